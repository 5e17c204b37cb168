/*
 * Main tab screen. It builds a TabHost from a RadioGroup layout in which each RadioButton's tag is
 * the fully qualified class name of the activity shown in that tab. Checking a button moves a
 * highlight image under it and selects the tab with the same tag; selecting a tab reflects on that
 * class's static instance field and calls onLoad. A broadcast receiver registered here lets other
 * screens swap the tab set for the public, teacher or student layout after login or logout. The
 * back key asks for confirmation and then ends the process.
 */
package com.dalritro.incu;

import java.lang.reflect.Field;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.dalritro.incu.home.login.LoginStaticStore;

public class FrameMainActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener, TabHost.OnTabChangeListener {
	
	private FrameLayout tabLayout;
	private RadioGroup tabView;
	private ImageView tabItemActiveBackgroud;
	private TabHost tabHost;
	/**
	 * Left edge of the checked button, used as the start position of the next highlight move;
	 * reset to 0 when the tab bar is rebuilt.
	 */
	private int currentX;
	private RadioButton radioBtnHome;
	private FrameMessageReceiver messageRceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.main);
		
		GlobalInfo globalInfo=GlobalInfo.getInstance();
		// Set before any tab content runs, so GlobalInfo's preference methods have a context.
		globalInfo.setContext(this);
		
		messageRceiver=new FrameMessageReceiver(this);
		IntentFilter filter=new IntentFilter(getResources().getString(R.string.frame_action));
		this.registerReceiver(messageRceiver, filter);

		tabHost = getTabHost();
		tabLayout = (FrameLayout) findViewById(R.id.tabLayout);
		
		// Created once and re-added each time the tab bar is rebuilt.
		tabItemActiveBackgroud=new ImageView(this);
		tabItemActiveBackgroud.setImageResource(R.drawable.tabitem_active);
		

		loadPublicFunctions();
		
		// Set after the first load, so tabs added while the first tab set is built do not reach
		// onTabChanged; later reloads run with it in place.
		tabHost.setOnTabChangedListener(this);
	}

	@Override
	public void onTabChanged(String tabId) {
		try {
			String activityName = tabHost.getCurrentTabTag();

			// getField also finds public static fields inherited from AbsFunctionActivity, so
			// every tab class resolves to the same shared instance field.
			Field activityInstance = Class.forName(activityName).getField(
					"instance");

			LoadAble loadAbleImplement = (LoadAble) activityInstance.get(null);

			loadAbleImplement.onLoad();
		} catch (Exception e) {
			// Any failure, such as an unknown class, a missing field, a null instance or a class
			// that is not LoadAble, is printed and the tab change goes on without onLoad.
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton item = (RadioButton) group.findViewById(checkedId);

		MoveBg.moveFrontBg(tabItemActiveBackgroud, currentX, item.getLeft(), 0, 0);
		currentX=item.getLeft();

		// The button's tag doubles as the tab tag, matching the spec tags built in loadFunctions.
		tabHost.setCurrentTabByTag((String) item.getTag());
	}

	private void loadFunctions(int tabViewFileID) {
		// Detaches the old tab bar and the highlight image; adding the highlight again while it
		// still had a parent would fail.
		tabLayout.removeAllViews();
		
		//重新加载选项面板，渲染背景
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		tabView = (RadioGroup) inflater.inflate(tabViewFileID,null);
		tabLayout.addView(tabView);
		// Added after the RadioGroup, so the FrameLayout draws the highlight above the buttons.
		tabLayout.addView(tabItemActiveBackgroud);
		tabView.setOnCheckedChangeListener(this);

		tabHost.clearAllTabs();
		int count=tabView.getChildCount();
		for (int i=0;i<count;i++) {
			// Every child of the group must be a RadioButton whose tag is a class name.
			RadioButton item = (RadioButton) tabView.getChildAt(i);
			String activityName = (String) item.getTag();

			try {
				Class<Activity> functionActivityClass = (Class<Activity>) Class
						.forName(activityName);
				
				Intent functionIntent = new Intent(this, functionActivityClass);
				TabHost.TabSpec spec = tabHost.newTabSpec(activityName)
						.setIndicator(activityName).setContent(functionIntent);
				tabHost.addTab(spec);
			} catch (ClassNotFoundException e) {
				// A tab whose class cannot be loaded is skipped, but its button stays in the bar.
				e.printStackTrace();
			}
		}
		
		// Each tab layout must contain a button with id tabBtnHome; its measured size sets the
		// highlight size.
		radioBtnHome = (RadioButton) tabView.findViewById(R.id.tabBtnHome);
		radioBtnHome.getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
	}
	
	ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {  
		  
        @Override  
        public boolean onPreDraw() {  
            // Runs before the first draw after measuring, when the home button's size is known, so
            // the highlight starts at x = 0.
            currentX=0;
            ViewGroup.LayoutParams para =tabItemActiveBackgroud.getLayoutParams();  
            para.height = radioBtnHome.getMeasuredHeight();  
            para.width = radioBtnHome.getMeasuredWidth(); 
            Log.i("addOnPreDrawListener","radioBtn.getMeasuredWidth()"+radioBtnHome.getMeasuredWidth());
            tabItemActiveBackgroud.setLayoutParams(para);  
            // Removed here so the sizing runs once per rebuild; returning true lets the draw go
            // ahead.
            radioBtnHome.getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);  
            return true;  
        }
    };  

	public void loadPublicFunctions() {
		if (LoginStaticStore.hasTeaLogin(this))
			loadFunctions(R.layout.tab_public_hastea);
		else
			loadFunctions(R.layout.tab_public);
	}

	public void loadTeacherFunctions() {
		loadFunctions(R.layout.tab_teacher);
	}

	public void loadStudentFunctions() {
		loadFunctions(R.layout.tab_student);
	}
	
	//此处用来响应手机上的退出键
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
		    // Only the first key-down without repeats opens the dialog, so holding the key does
		    // not stack dialogs; key-ups and repeats are still consumed.
		    if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
		    {
		        new AlertDialog.Builder(this)
		            .setIcon(android.R.drawable.ic_dialog_info)
		            .setTitle(R.string.prompt)
		            .setMessage(R.string.quit)
		            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                }
		            })
		            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {
		                	unregisterReceiver(messageRceiver);
		                	finish();
		                	System.exit(0);
		                }
		            })
		            .show();
		    }
		    return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(messageRceiver);
		super.onDestroy();
	}

}
