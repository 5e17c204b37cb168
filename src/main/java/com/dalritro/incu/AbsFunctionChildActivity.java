/*
 * Base class for screens pushed on top of the tabs. It clears the fullscreen window flag, plays a
 * slide-in transition on creation and the reverse one on finish, and wraps each content view in a
 * FunctionChildActivityView whose left header button closes the screen. Unlike the tab base class,
 * it goes through Activity.setContentView rather than the window.
 */
package com.dalritro.incu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

// 子Activity必继承自该类
public abstract class AbsFunctionChildActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 取消全屏
		getWindow().setFlags(
				~WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Called during creation so the slide-in and push animations replace the default opening
		// transition.
		overridePendingTransition(R.anim.slide_left_in,
				R.anim.stack_push);
	}
	
	@Override
	public void setContentView(int layoutResID)
	{
		LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(layoutResID, null);
		super.setContentView(buildView(contentView));
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(buildView(view));
	}
	
	@Override
	public void setContentView(View view,ViewGroup.LayoutParams params) {
		super.setContentView(buildView(view),params);
	}
	
	private View buildView(View contentView)
	{
		FunctionChildActivityView functionActivityView=new FunctionChildActivityView(this);
		
		FrameLayout content=(FrameLayout)functionActivityView.findViewById(R.id.content);
		content.addView(contentView);
		
		Button backBtn=(Button)functionActivityView.findViewById(R.id.head_left);
		// The back button always finishes; a subclass that sets another listener through
		// getLeftButton replaces this one.
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		return functionActivityView;
	}
	
	protected void setTitleText(String text)
	{
		TextView title=(TextView)findViewById(R.id.head_title);
		title.setText(text);
	}
	
	protected Button getRightButton()
	{
		return (Button)findViewById(R.id.head_right);
	}
	
	protected Button getLeftButton()
	{
		return (Button)findViewById(R.id.head_left);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Placed after super.finish so the pop and slide-out animations replace the default
		// closing transition.
		overridePendingTransition(R.anim.stack_pop,
				R.anim.slide_right_out);
	}

}
