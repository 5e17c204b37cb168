/*
 * Shows the notice list. On creation it opens a progress dialog and starts a worker thread that
 * asks InformNetProccessor for the list matching the current user's flag. The result or the error
 * text comes back through InnerHandler on the UI thread, which closes the dialog, copies the items
 * into mInformInfos (the list InformAdapter reads) and refreshes the view. Tapping a row opens
 * InformContentActivity with that notice's title and fbh as extras.
 */
package com.dalritro.incu.inform;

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
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InformActivity extends AbsFunctionChildActivity implements AdapterView.OnItemClickListener {

	/**
	 * Message codes shared by the worker thread and InnerHandler: with code 0, obj carries a
	 * List<InformInfo>, and with code 1 it carries the error text.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;

	/**
	 * 消息列表
	 */
	private ListView infromListView;
	/**
	 * 消息适配器
	 */
	private InformAdapter mInformAdapter;
	/**
	 * 消息处理类
	 */
	private InformNetProccessor informNetPrc;
	/**
	 * 进度提示框
	 */
	private ProgressDialog progressDialog;
	private InnerHandler mUIHandler;

	/**
	 * Static and holding the activity only weakly, so a pending message keeps no reference to a
	 * destroyed activity; once get() yields null, the message is ignored.
	 */
	private static class InnerHandler extends Handler {
		/**
		 * 当调用WeakReference的get()方法时，返回的就是它所引用的InformActivity对象
		 */
		private WeakReference<InformActivity> mActivityReference;

		public InnerHandler(InformActivity activity) {
			mActivityReference = new WeakReference<InformActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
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
				if (null != msg.obj) {
					List<InformInfo> data = (List<InformInfo>) msg.obj;
					// An empty result keeps whatever items are already shown and only raises a
					// toast.
					if (data.size() == 0) {
						Toast.makeText(mActivityReference.get(), "暂时没有通知公告哦！",
								Toast.LENGTH_SHORT).show();
					} else {
						// The contents are replaced in place because the adapter holds this same
						// list object; assigning a new list to the field would leave the adapter
						// showing the old one.
						mActivityReference.get().mInformInfos.clear();
						for (InformInfo mInformInfo : data) {
							mActivityReference.get().mInformInfos
									.add(mInformInfo);
						}
					}
				}
				// This also runs when obj is null; list text that cannot be parsed comes as an error
				// message instead.
				mActivityReference.get().mInformAdapter.notifyDataSetChanged();
				break;
			case WHAT_DID_LOAD_DATA_ERROR:
				progressDialog.cancel();
				progressDialog.dismiss();
				String errorMsg = (String) msg.obj;
				Toast.makeText(mActivityReference.get(), errorMsg,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	/**
	 * Owned by the activity but shared with InformAdapter, and changed only inside handleMessage
	 * on the UI thread.
	 */
	private List<InformInfo> mInformInfos = new ArrayList<InformInfo>();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.function_inform);
		infromListView = (ListView) this.findViewById(R.id.inform_list);
		this.setTitleText(getString(R.string.inform));
		// The handler and informNetPrc must exist before Download(), since the worker thread uses
		// both.
		mUIHandler = new InnerHandler(this);
		mInformAdapter = new InformAdapter(this, mInformInfos);
		infromListView.setAdapter(mInformAdapter);
		informNetPrc = new InformNetProccessor();
		Download();
		infromListView.setOnItemClickListener(this);
	}

	/**
	 * The dialog opened here is closed by InnerHandler when either message arrives, or by
	 * onDestroy.
	 */
	private void Download() {
		progressDialog = ProgressDialog.show(InformActivity.this,
				getString(R.string.wait), getString(R.string.loaddata), true);

		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg;

				try {
					List<InformInfo> infromInfos = informNetPrc
							.getListData(GlobalInfo.getInstance().getUserInfo()
									.getFlag().getFlag());
					// obtainMessage sets mUIHandler as the target, so sendToTarget runs
					// handleMessage on the thread that created the handler, not on this worker.
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA,
							infromInfos);
				} catch (JSONValidatorException e) {
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR, e.getMessage());
				}
				msg.sendToTarget();
			}
		}).start();

	}

	/**
	 * getItemAtPosition returns the adapter's getItem, the InformInfo for that row; its fbh is
	 * what InformContentActivity uses to fetch the body.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 通过传入进来的position参数识别listView中条目对应的序号
		InformInfo informInfo = (InformInfo) infromListView
				.getItemAtPosition(position);
		Intent intent = new Intent(this, InformContentActivity.class);
		String title = informInfo.getXxbt();
		String theId = informInfo.getFbh();
		intent.putExtra("title", title);
		intent.putExtra("theId", theId);
		startActivity(intent);

	}

	/**
	 * Dismisses the dialog so it is not left attached to a finishing activity.
	 */
	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
