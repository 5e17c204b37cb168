/*
 * Shows the same building list as ClassroomActivity, but loads it as soon as the activity is
 * created and offers no reload control. onCreate opens the progress dialog, connects the shared
 * list to the adapter and then calls Download. Download's worker thread posts the result or the
 * error text to mUIHandler. The handler closes the dialog and either refills the list in place or
 * shows a toast. Tapping a row opens ClassroomSubActivity with that building's extras.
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
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.classroom.sub.ClassroomSubActivity;
import com.dalritro.incu.common.ipowerlistview.IPowerListView;
import com.dalritro.incu.common.json.JSONValidatorException;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ClassroomMoreActivity extends AbsFunctionChildActivity implements AdapterView.OnItemClickListener{

	/* UI Elements */
	private IPowerListView mListView;
	/**
	 * Opened in onCreate before Download runs, so the handler closes it without a null check.
	 */
	private ProgressDialog progressDialog;
	/* Adapter */
	private ClassroomAdapter mAdapter;
	/**
	 * Shared with the adapter and refilled in place.
	 */
	private List<ClassroomInfo> mList;
	/* Data */
	private ClassroomNetProccessor netProc;
	/**
	 * 0 carries the list, and 1 carries the error text.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = WHAT_DID_LOAD_DATA+1;
	public ClassroomMoreActivity(){
		mList = new ArrayList<ClassroomInfo>();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_classroom);
		setTitleText("空闲教室");
		// Must be shown before Download starts, because both handler branches call cancel on it.
		progressDialog = ProgressDialog.show(this,
                getString(R.string.wait), getString(R.string.loaddata),true);
		mListView = (IPowerListView) findViewById(R.id.kxjsListView);
		// Pull gestures are off, so the only load is the one that onCreate starts.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mAdapter = new ClassroomAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		netProc = new ClassroomNetProccessor();
		Download();
	}
	
	private void Download(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				Message msg;
				try{
					// Fetching and parsing run here, off the UI thread.
					List<ClassroomInfo> data = netProc.getListData();
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA,data);
				}catch(JSONValidatorException e){
					 // Only validation errors reach the toast.
					 msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR,e.getMessage());
				}
				msg.sendToTarget();
			}
		 	}
		).start();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ClassroomInfo classroomInfo = (ClassroomInfo) mListView.getItemAtPosition(position);
		Intent intent = new Intent(ClassroomMoreActivity.this,
				ClassroomSubActivity.class);
		String jxlh = classroomInfo.getJxlh();
		String name = classroomInfo.getJxlmc();
		String roomCount = classroomInfo.getRoomCount();
		// These are the same extra keys that ClassroomActivity uses, so the receiver must read
		// these strings.
		intent.putExtra("教室名称",name);
		intent.putExtra("教学楼号", jxlh);
		intent.putExtra("教室数量", roomCount);
		startActivity(intent);
	}
	/**
	 * Created during construction on the UI thread, so messages are handled there, and as an inner
	 * class it reaches the activity's fields directly.
	 */
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				progressDialog.cancel();
				progressDialog.dismiss();
				// A null list leaves the current rows in place; a reply that did not parse comes as an
				// error.
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<ClassroomInfo> data = (List<ClassroomInfo>) msg.obj;
					// The rows are replaced in place, so the adapter's list remains the same
					// object.
					mList.clear();
					for(ClassroomInfo classroomInfo : data){
					mList.add(classroomInfo);
					}
					mAdapter.notifyDataSetChanged();
				}	
				break;
			case WHAT_DID_LOAD_DATA_ERROR:
				progressDialog.cancel();
				progressDialog.dismiss();
				String erroerMsg = (String) msg.obj;
				// Without a retry control, the list keeps its previous contents after an error.
				Toast.makeText(ClassroomMoreActivity.this, erroerMsg,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	};
}
