/*
 * Lists OA items in one ListView that switches between public announcements and the user's
 * personal mail and to-do items. The right button's label names the list to switch to, and both
 * the click handler and onItemClick read that label to know which list is showing. Each download
 * shows a blocking progress dialog and fetches on a new thread through OaNetProccessor. The thread
 * posts the result or an error text to InnerHandler, which on the UI thread closes the dialog,
 * copies the data into the shared backing list and refreshes the adapter. Tapping a row opens the
 * matching detail activity with the row's fields as extras.
 */
package com.dalritro.incu.oa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * OA公告与个人信息列表，右上角按钮切换两种列表
 */
public class OaMoreActivity extends AbsFunctionChildActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Both adapters are recreated on each switch but keep pointing at the same list objects below.
	 * Earlier rows therefore show until a new download arrives.
	 */
	private OaPublicAdapter mOaPublicAdapter;
	private OaPrivateAdapt mOaPrivateAdapter;
	private ListView oaListView;
	private Button rightBtn;
	private static final String toastMessage = "最近没有您的未读邮件和待办事宜";
	private static final String toastForeDayMessage = "只显示最近四天的未读邮件和待办事宜";

	/**
	 * Backing lists shared with the adapters. They are only changed inside InnerHandler, on the UI
	 * thread, before notifyDataSetChanged.
	 */
	private List<OaPublicInfo> oaPublicInfoList = new ArrayList<OaPublicInfo>();
	private List<OaPrivateInfo> oaPrivateInfoList = new ArrayList<OaPrivateInfo>();

	protected static final int OaPublicInfo = 0;
	/**
	 * Message codes sent from the download threads to InnerHandler.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	private static final int WHAT_DID_LOAD_DATA_PRIVATE = 2;
	private OaNetProccessor netProc;
	private ProgressDialog progressDialog;
	private InnerHandler mUIHandler;

	/**
	 * Static handler that holds the activity weakly, so a pending message does not keep a finished
	 * activity alive.
	 */
	private static class InnerHandler extends Handler {
		private WeakReference<OaMoreActivity> mActivityReference;

		public InnerHandler(OaMoreActivity activity) {
			this.mActivityReference = new WeakReference<OaMoreActivity>(
					activity);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Once the activity has been collected there is nothing left to update.
			if (mActivityReference.get() == null) {
				return;
			}
			// Any result, data or error, ends the wait, so the dialog opened by the last download
			// is closed first.
			ProgressDialog progressDialog = mActivityReference.get().progressDialog;
			if (progressDialog != null) {
				progressDialog.cancel();
				progressDialog.dismiss();
			}

			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// A null list is ignored and the current rows stay. Otherwise the rows are
				// replaced, not appended to.
				if (msg.obj != null) {
					List<OaPublicInfo> data = (List<OaPublicInfo>) msg.obj;
					mActivityReference.get().oaPublicInfoList.clear();
					for (OaPublicInfo mOaPublicInfo : data) {
						mActivityReference.get().oaPublicInfoList
								.add(mOaPublicInfo);
					}
					mActivityReference.get().mOaPublicAdapter
							.notifyDataSetChanged();
				}
				break;
			case WHAT_DID_LOAD_DATA_ERROR:
				// Carries the JSONValidatorException message from either download.
				String errorMsg = (String) msg.obj;
				Toast.makeText(mActivityReference.get(), errorMsg,
						Toast.LENGTH_SHORT).show();
				break;
			case WHAT_DID_LOAD_DATA_PRIVATE:
				// A parse failure in OaPrivateListJSONData comes as an error message. An empty list
				// only shows a toast and keeps whatever private items were loaded before.
				if (msg.obj != null) {
					List<OaPrivateInfo> data = (List<OaPrivateInfo>) msg.obj;
					if (data.size() == 0) {
						Toast.makeText(mActivityReference.get(), toastMessage,
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(mActivityReference.get(),
								toastForeDayMessage, Toast.LENGTH_SHORT).show();
						mActivityReference.get().oaPrivateInfoList.clear();
						for (OaPrivateInfo mOaPrivateInfo : data) {
							mActivityReference.get().oaPrivateInfoList
									.add(mOaPrivateInfo);
						}
					}

				}
				// Runs for every private result, including a null or empty list.
				mActivityReference.get().mOaPrivateAdapter
						.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_oa);

		// Created before any download starts, because the worker threads post through it.
		mUIHandler = new InnerHandler(OaMoreActivity.this);
		oaListView = (ListView) findViewById(R.id.oaPublic_list);
		rightBtn = super.getRightButton();
		rightBtn.setText(getResources().getString(R.string.oaPrivate));
		rightBtn.setVisibility(View.VISIBLE);
		setTitleText(getResources().getString(R.string.oaPrivate));
		rightBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The label oaPrivate means the public list is showing. This branch switches to
				// the private list and relabels the button so it can switch back.
				if (rightBtn.getText().equals(
						getResources().getString(R.string.oaPrivate))) {
					rightBtn.setText(R.string.oaPublic);

					mOaPrivateAdapter = new OaPrivateAdapt(OaMoreActivity.this,
							oaPrivateInfoList);
					// A new processor is made on each switch. A download thread reads the netProc
					// field only when it runs.
					netProc = new OaNetProccessor();
					oaListView.setAdapter(mOaPrivateAdapter);
					DownloadOaPrivateData();
				} else {
					rightBtn.setText(R.string.oaPrivate);
					mOaPublicAdapter = new OaPublicAdapter(OaMoreActivity.this,
							oaPublicInfoList);
					oaListView.setAdapter(mOaPublicAdapter);
					netProc = new OaNetProccessor();
					DownloadOaPublic();
				}
			}
		});

		// Starts on the public list, with the button offering the private one.
		mOaPublicAdapter = new OaPublicAdapter(this, oaPublicInfoList);
		oaListView.setAdapter(mOaPublicAdapter);
		netProc = new OaNetProccessor();
		DownloadOaPublic();
		oaListView.setOnItemClickListener(this);

	}

	/**
	 * 下载内部公告数据
	 */
	private void DownloadOaPublic() {
		// Indeterminate dialog that the handler closes when the result or error arrives. The
		// reference is overwritten if another download starts first.
		progressDialog = ProgressDialog.show(OaMoreActivity.this,
				getString(R.string.wait), getString(R.string.loaddata), true);

		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg;
				try {
					// Network access and parsing run off the UI thread. Only
					// JSONValidatorException is turned into an error message.
					List<OaPublicInfo> data = netProc.getPublicListData();
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, data);
				} catch (JSONValidatorException e) {
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR,
							e.getMessage());
				}
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * 下载个人信息数据
	 */
	private void DownloadOaPrivateData() {
		progressDialog = ProgressDialog.show(OaMoreActivity.this,
				getString(R.string.wait), getString(R.string.loaddata), true);

		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg;
				try {
					// The current user's name from GlobalInfo is sent as the account parameter gh.
					List<OaPrivateInfo> data = netProc.getPrivateListData(GlobalInfo.getInstance().getUserInfo().getUserName());
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_PRIVATE, data);
				} catch (JSONValidatorException e) {
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR,
							e.getMessage());
				}
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * 没有下载过数据时再下载数据。
	 */
	public void onLoad() {
		// Only fetches the public list, and only while it holds no items.
		if (oaPublicInfoList.size() == 0) {
			DownloadOaPublic();
		}
	}

	// 点击进入公告内容页面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The label tells which adapter is set: oaPrivate means public rows, oaPublic means
		// private rows, and any other label does nothing.
		if (this.rightBtn.getText().equals(
				getResources().getString(R.string.oaPrivate))) {
			OaPublicInfo oaPublicInfo = (OaPublicInfo) oaListView
					.getItemAtPosition(position);
			Intent intent = new Intent(this, OaContentActivity.class);
			String content = oaPublicInfo.getContent();
			String title = oaPublicInfo.getTitle();
			String creator=oaPublicInfo.getCreator();
			String created=oaPublicInfo.getCreated();
			String url=oaPublicInfo.getUrl();
			String createDept=oaPublicInfo.getCreateDept();
			String type=oaPublicInfo.getType();
			List<AttachmentInfo> attachments = oaPublicInfo.getList();
			intent.putExtra("title", title);
			intent.putExtra("type", type);
			intent.putExtra("created", created);
			intent.putExtra("creator", creator);
			intent.putExtra("url", url);
			intent.putExtra("createDept", createDept);
			intent.putExtra("content", content);
			// The cast selects the Serializable overload. Both detail activities read the list
			// back with getSerializableExtra.
			intent.putExtra("attachments", (Serializable) attachments);
			intent.putExtra("mPostion", position);
			this.startActivity(intent);
		} else if (this.rightBtn.getText().equals(
				getResources().getString(R.string.oaPublic))) {
			OaPrivateInfo oaPrivateInfo = (OaPrivateInfo) oaListView
					.getItemAtPosition(position);
			Intent intent = new Intent(this, OaPrivateContentActivity.class);
			String content = oaPrivateInfo.getContent();
			String created=oaPrivateInfo.getCreated();
			String docSize=oaPrivateInfo.getDocSize();
			String flowName=oaPrivateInfo.getFlowName();
			String nodeName=oaPrivateInfo.getNodeName();
			int readMark=oaPrivateInfo.getReadMark();
			String source=oaPrivateInfo.getSource();
			String  title=oaPrivateInfo.getTitle();
			String type=oaPrivateInfo.getType();
			String url=oaPrivateInfo.getUrl();
			List<AttachmentInfo> attachments = oaPrivateInfo.getList();
			intent.putExtra("content", content);
			intent.putExtra("created", created);
			intent.putExtra("docSize", docSize);
			intent.putExtra("flowName", flowName);
			intent.putExtra("nodeName", nodeName);
			intent.putExtra("readMark", readMark);
			intent.putExtra("source", source);
			intent.putExtra("title", title);
			intent.putExtra("type", type);
			intent.putExtra("url", url);
			intent.putExtra("attachments", (Serializable) attachments);
			intent.putExtra("mPostion", position);
			this.startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog that is still showing when the activity ends while a download is
		// running.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
