/*
 * Shows buildings with their free classroom counts and opens ClassroomSubActivity for a tapped
 * entry. Nothing loads in onCreate. onLoad calls Download while the list is empty, and Download
 * fetches on a worker thread and posts the result to mUIHandler. The handler closes the progress
 * dialog and refills the adapter's shared list in place. On an error it instead shows a toast and
 * a reload text that calls Download again.
 */
package com.dalritro.incu.classroom;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.classroom.sub.ClassroomSubActivity;
import com.dalritro.incu.common.ipowerlistview.IPowerListView;
import com.dalritro.incu.common.json.JSONValidatorException;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ClassroomActivity extends AbsFunctionActivity implements AdapterView.OnItemClickListener{

	/* UI Elements */
	private IPowerListView mListView;
	private ProgressDialog progressDialog;
	
	/**
	 * Hidden until a load fails; tapping it retries the load.
	 */
	private TextView reloadTextView;
	
	/* Adapter */
	private ClassroomAdapter mAdapter;
	/**
	 * Shared with the adapter, so it is refilled and never replaced.
	 */
	private List<ClassroomInfo> mList;
	/* Data */
	private ClassroomNetProccessor netProc;
	/**
	 * Message codes: 0 carries the list, and 1 carries the error text.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = WHAT_DID_LOAD_DATA+1;
	public ClassroomActivity(){
		mList = new ArrayList<ClassroomInfo>();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_classroom);
		setTitleText("空闲教室");
		mListView = (IPowerListView) findViewById(R.id.kxjsListView);
		reloadTextView = (TextView) findViewById(R.id.classroomReloadTextView);
		// Starts hidden, and only the error branch makes it visible.
		reloadTextView.setVisibility(View.GONE);
		reloadTextView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Download();
				
			}
			
		});
		
		// Both pull gestures are off, so loads come only from onLoad or the reload text.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mAdapter = new ClassroomAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		netProc = new ClassroomNetProccessor();
	}
	
	private void Download(){
		// A dialog that the user cannot cancel, which blocks another reload tap until the handler
		// closes it.
		progressDialog = ProgressDialog.show(this,
                getString(R.string.wait), getString(R.string.loaddata), true);
		new Thread(new Runnable(){
			@Override
			public void run() {
				Message msg;
				try{
					// Fetching and parsing run here, off the UI thread; mUIHandler is used only to
					// obtain and send the message.
					List<ClassroomInfo> data = netProc.getListData();
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA,data);
				}catch(JSONValidatorException e){
					 // Only validation errors become the message that the toast shows.
					 msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR,e.getMessage());
				}
				msg.sendToTarget();
			}
		 	}
		).start();
	}
	@Override
	public void onLoad(){
		// An empty list means no load has succeeded yet; later calls keep the loaded rows.
		if(mList.size()==0){
			Download();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ClassroomInfo classroomInfo = (ClassroomInfo) mListView.getItemAtPosition(position);
		Intent intent = new Intent(ClassroomActivity.this,
				ClassroomSubActivity.class);
		String jxlh = classroomInfo.getJxlh();
		String name = classroomInfo.getJxlmc();
		String roomCount = classroomInfo.getRoomCount();
		// The three extras use these exact keys, so the receiving activity must read the same
		// strings.
		intent.putExtra("教室名称",name);
		intent.putExtra("教学楼号", jxlh);
		intent.putExtra("教室数量", roomCount);
		startActivity(intent);
	}
	private void dismissProgress() {
		// Null until the first Download call.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}
	/**
	 * Created in a field initializer while the activity is built on the UI thread, so it binds to
	 * that thread's looper.
	 */
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				dismissProgress();
				// A success hides any retry text left by an earlier failure.
				reloadTextView.setVisibility(View.GONE);
				// A null list keeps the current rows; a reply that cannot be parsed comes as an error.
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<ClassroomInfo> data = (List<ClassroomInfo>) msg.obj;
					// Cleared before refilling, so a second load replaces the rows instead of
					// appending; 8 buildings loaded after 8 leave 8 rows.
					mList.clear();
					for(ClassroomInfo classroomInfo : data){
					mList.add(classroomInfo);
					}
					mAdapter.notifyDataSetChanged();
				}	
				break;
			case WHAT_DID_LOAD_DATA_ERROR:
				dismissProgress();
				String erroerMsg = (String) msg.obj;
				reloadTextView.setVisibility(View.VISIBLE);
				Toast.makeText(ClassroomActivity.this, erroerMsg,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	};
}
