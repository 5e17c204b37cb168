/*
 * Base class for screens shown inside the tab host. Every setContentView overload wraps the
 * caller's view in a FunctionActivityView, which supplies the toolbar and a content frame, and
 * hands the result straight to the window. On each resume the activity stores itself in the shared
 * static instance field, which FrameMainActivity reads by reflection on a tab change to call
 * onLoad. sendMessageToFrame broadcasts an int message under the action and extra key that
 * FrameMainActivity's receiver listens for.
 */
package com.dalritro.incu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

// TabHost子Activity必继承自该类
public abstract class AbsFunctionActivity extends Activity implements LoadAble {
	
	// 每次子Activity出现时，会记录子Activity到instance字段
	public static AbsFunctionActivity instance=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setContentView(int layoutResID)
	{
		LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so root layout attributes that need a parent are not applied.
		View contentView=inflater.inflate(layoutResID, null);
		
		Window window=getWindow();
		window.setContentView(buildView(contentView));
	}

	@Override
	public void setContentView(View view) {
		Window window=getWindow();
		window.setContentView(buildView(view));
	}
	
	@Override
	public void setContentView(View view,ViewGroup.LayoutParams params) {
		Window window=getWindow();
		window.setContentView(buildView(view),params);
	}
	
	private View buildView(View contentView)
	{
		FunctionActivityView functionActivityView=new FunctionActivityView(this);
		
		// The content layout must provide a FrameLayout with id content; the caller's view is
		// added to it, below the toolbar.
		FrameLayout content=(FrameLayout)functionActivityView.findViewById(R.id.content);
		content.addView(contentView);
		
		return functionActivityView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume, so the field holds whichever tab activity resumed last.
		instance=this;
	}
	
	// 发送消息到主窗口FrameMainActivity
	protected void sendMessageToFrame(int messageID)
	{
		Intent intent=new Intent();
		intent.putExtra(getResources().getString(R.string.frame_message), messageID);
		intent.setAction(getResources().getString(R.string.frame_action));
		sendBroadcast(intent);
	}
	
	protected void sendMessageToFrame(int messageID,Intent intent)
	{
		// The caller's intent is changed in place: its action and message extra are overwritten,
		// and any other extras it carries go out with the broadcast.
		intent.putExtra(getResources().getString(R.string.frame_message), messageID);
		intent.setAction(getResources().getString(R.string.frame_action));
		sendBroadcast(intent);
	}
	
	protected void setTitleText(String text)
	{
		// Header views exist only after setContentView; before that findViewById returns null.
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
	
	// 子类默认实现
	@Override
	public void onLoad() {
		
	}
}
