/*
 * Shows the current user's recent campus card transactions in a list with a header and a row
 * count. onCreate connects the list view to an adapter over mDataInfoList and then calls loadData.
 * loadData fetches the data by user name on a worker thread and posts either the result or the
 * error text to InnerHandler, which runs on the UI thread. The handler closes the progress dialog.
 * It then sets the title, refills the shared list in place and shows the count, or it shows a
 * toast. onLoad fetches again only while the list is still empty.
 */
package com.dalritro.incu.campuscard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.common.ipowerfixview.IpowerFixedListView;
import com.dalritro.incu.common.json.JSONValidatorException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CampusCardActivity extends AbsFunctionChildActivity {

	/* UI Elements */
	private InnerHandler mUIHandler;
	/**
	 * Shows the row count followed by the total suffix after each successful load.
	 */
	private TextView mTxtVwTotal;
	private IpowerFixedListView mListView;
	/**
	 * Opened by loadData and closed by the handler or by onDestroy; the handler reaches it through
	 * its weak reference.
	 */
	private ProgressDialog progressDialog;
	/* Adapter */
	private CampusCardAdapter mAdapter;

	/**
	 * Suffix appended to the row count, so three rows show as "3 笔".
	 */
	private static String total = " 笔";
	
	/**
	 * The adapter is given this same list instance, so the handler must clear and refill it rather
	 * than assign a new list.
	 */
	private List<DataInfo> mDataInfoList;
	/* Data */
	private CampusCardInfo campuscardInfo=null;
	private CampusCardNetProccessor campusCardNet;
	/**
	 * Message codes that choose the handler branch: 0 carries a CampusCardInfo, and 1 carries the
	 * error text.
	 */
	protected static final int WHAT_DID_LOAD_DATA = 0;
	protected static final int WHAT_DID_LOAD_DATA_ERROR = WHAT_DID_LOAD_DATA+1;
	
	public CampusCardActivity(){
		mDataInfoList = new ArrayList<DataInfo>() ;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campus_card);
		
		// Built on the UI thread before loadData runs, so the worker thread has a target and
		// messages are handled on the UI thread.
		mUIHandler = new InnerHandler(this);
		
		mListView = (IpowerFixedListView) findViewById(android.R.id.list);
		mListView.setHeader((LinearLayout)findViewById(R.id.head));
		
		mTxtVwTotal = (TextView) findViewById(R.id.mTxtVwTotal);

		campusCardNet = new CampusCardNetProccessor();
		mAdapter = new CampusCardAdapter(this,mDataInfoList);
		mListView.setAdapter(mAdapter);
		// Loads on every creation; onLoad repeats the load only while nothing has been shown.
		loadData();
	}


	public void loadData() {
		 // This four-argument show builds an indeterminate dialog that the user cannot cancel, so
		 // it stays up until the handler closes it.
		 progressDialog = ProgressDialog.show(this,
                 getString(R.string.wait), getString(R.string.loaddata), true);
		 new Thread(new Runnable(){

				@Override
				public void run() {
					Message msg;
					try{
						// Runs off the UI thread; getListData performs the network fetch and the
						// parse for the current user's name.
						campuscardInfo = campusCardNet.getListData(GlobalInfo.getInstance()
										.getUserInfo().getUserName() );
						msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA,campuscardInfo);
					}catch(JSONValidatorException e){
						 // Only a JSONValidatorException becomes an error message, and its text is
						 // what the toast shows.
						 msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR,e.getMessage());
					}
					// Whichever branch completes sends exactly one message to the handler.
					msg.sendToTarget();
				}}
		 ).start();
	 }
	

	@Override
	protected void onDestroy() {
		// Closes the dialog if the activity is destroyed before the result arrives.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	public void onLoad(){
		// An empty list means no rows have been shown yet, so a new load is needed; a filled list
		// is kept.
		if(mDataInfoList.size()==0){
		loadData();
		}
	}
	
	/**
	 * Static, with a weak reference, so a pending message does not keep a destroyed activity
	 * alive.
	 */
	private static class InnerHandler extends Handler {
		private WeakReference<CampusCardActivity> mActivityReference;

		public InnerHandler(CampusCardActivity activity) {
			mActivityReference = new WeakReference<CampusCardActivity>(activity);
		}

		
		@Override
		public void handleMessage(Message msg) {
			// Drops the message if the activity has already been collected.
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
					CampusCardInfo campuscardInfo = (CampusCardInfo) msg.obj;
					mActivityReference.get().setTitleText(campuscardInfo.getTitle());
					List<DataInfo> mspendList = campuscardInfo.getList();
					// Cleared and refilled in place because the adapter holds this same list; a
					// reply with 5 items leaves exactly 5 rows.
					mActivityReference.get().mDataInfoList.clear();
					for (DataInfo mDataInfo : mspendList) {
						mActivityReference.get().mDataInfoList.add(mDataInfo);
					}
					// The count comes from the refilled list, so 5 items give the text "5 笔".
					mActivityReference.get().mTxtVwTotal.setText(
							String.valueOf(
									mActivityReference.get().mDataInfoList.size())+total);
					mActivityReference.get().mAdapter.notifyDataSetChanged();
				}	
				break;
			case WHAT_DID_LOAD_DATA_ERROR:
				String erroerMsg = (String) msg.obj;
				Toast.makeText(mActivityReference.get(), erroerMsg,
						Toast.LENGTH_SHORT).show();
				break;
			}
			
		}
	}
}
