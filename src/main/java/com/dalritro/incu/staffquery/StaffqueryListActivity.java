/*
 * Fetches the staff list matching the query string from the "address" extra, shows it, and opens
 * StaffqueryItemActivity for a tapped row. onCreate binds the adapter to mstaffInfos, builds a
 * loadData (whose constructor shows the progress dialog) and runs it on a new thread. The thread
 * posts the result or an error message to InnerHandler. InnerHandler runs on the UI thread, closes
 * the dialog and refills mstaffInfos in place.
 */
package com.dalritro.incu.staffquery;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StaffqueryListActivity extends AbsFunctionChildActivity{
	private staffListAdapter staffListAdapter;
	/**
	 * The adapter holds this same list object, so the handler refreshes the screen by changing its
	 * contents and calling notifyDataSetChanged rather than replacing it.
	 */
	private List<StaffInfo> mstaffInfos = new ArrayList<StaffInfo>();
	private ListView staffListView;
	private StaffNetProccessor staffInfonetPro;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	private static String NOTFOUNDMESSAGE = "没有找到相符的人员信息";
	private InnerHandler mUIHandler;
	private ProgressDialog progressDialog;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staffuquery_list);
		// Created on the main thread, so its messages are handled there.
		mUIHandler = new InnerHandler(this);
		staffListView = (ListView)findViewById(R.id.staffquery_listView);
		
		//获取intent中的address，去加载相应条件的数据
		Intent intent = getIntent();
		String theAddress = intent.getStringExtra("address");
		
		staffListAdapter = new staffListAdapter(this, mstaffInfos);
		staffListView.setAdapter(staffListAdapter);
		staffInfonetPro = new StaffNetProccessor();
		new Thread(new loadData(theAddress)).start();
		
		staffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Extras are copied field by field under the keys StaffqueryItemActivity reads.
				StaffInfo staffInfo = (StaffInfo) staffListView.getItemAtPosition(position);
				Intent intent = new Intent(StaffqueryListActivity.this, StaffqueryItemActivity.class);
				String gh = staffInfo.getGh();
				String xm = staffInfo.getXm();
				String csrq = staffInfo.getCsrq();
				String titles = staffInfo.getTitles();
				String sex = staffInfo.getSex();
				String eLevel = staffInfo.geteLevel();
				String eBackground = staffInfo.geteBackground();
				String dwmc = staffInfo.getDwmc();
				intent.putExtra("gh", gh);
				intent.putExtra("xm", xm);
				intent.putExtra("csrq", csrq);
				intent.putExtra("titles", titles);
				intent.putExtra("sex", sex);
				intent.putExtra("eLevel", eLevel);
				intent.putExtra("eBackground", eBackground);
				intent.putExtra("dwmc", dwmc);
				startActivity(intent);
			}
		});
	}
	/*
	 * 多线程加载
	 */
    class loadData implements Runnable {
		String address = null;
		/**
		 * The constructor shows the dialog, so it must run on the UI thread, before the worker
		 * starts.
		 */
		public loadData(String address) {
			progressDialog = ProgressDialog.show(StaffqueryListActivity.this,
					StaffqueryListActivity.this.getString(R.string.wait),
					StaffqueryListActivity.this.getString(R.string.loaddata),
					true);
			this.address = address;
		}

			@Override
			public void run() {
				Message msg;
				try {
					// This local list shadows the field; it is handed over in the message and
					// copied into the field only on the UI thread.
					List<StaffInfo> mstaffInfos = staffInfonetPro.getStaffListData(address);
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, mstaffInfos);
				} catch (JSONValidatorException e) {
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR, e.getMessage());
				}
				msg.sendToTarget();
			}
	}

	/*
	 * 为了防止内存泄露
	 */
	private static class InnerHandler extends Handler {

		private WeakReference<StaffqueryListActivity> mActivityReference;

		public InnerHandler(StaffqueryListActivity activity) {
			mActivityReference = new WeakReference<StaffqueryListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The activity is held weakly; once it has been collected, late messages are dropped.
			if (mActivityReference.get() == null) {
				return;
			}
			ProgressDialog progressDialog = mActivityReference.get().progressDialog;
			if (progressDialog != null) {
				progressDialog.cancel();
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					ArrayList<StaffInfo> mstaffInfData = (ArrayList<StaffInfo>) msg.obj;
					// An empty result shows a toast and leaves any earlier rows in place.
					if(mstaffInfData.size() == 0){
						Toast.makeText(mActivityReference.get(),NOTFOUNDMESSAGE,Toast.LENGTH_SHORT).show();
					} else {
						mActivityReference.get().mstaffInfos.clear();
						for (StaffInfo staffInfo : mstaffInfData) {
							mActivityReference.get().mstaffInfos.add(staffInfo);
						}
					}
					mActivityReference.get().staffListAdapter.notifyDataSetChanged();
				}
				break;
			case WHAT_DID_LOAD_DATA_ERROR:
				String errorMsg = (String) msg.obj;
				Toast.makeText(mActivityReference.get(), errorMsg, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog if the activity ends before the handler has done so.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
