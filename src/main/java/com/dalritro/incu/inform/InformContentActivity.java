/*
 * Shows one notice. The title comes from the launching Intent, and a worker thread fetches the
 * notice by the fbh passed in as theId, then posts the result to InnerHandler on the UI thread.
 * The handler closes the progress dialog and stores fbh, fbrq and xxnr in the activity's fields.
 * It then writes the number-and-date line to a TextView and loads xxnr into the WebView as HTML;
 * on failure it shows the error text in a toast.
 */
package com.dalritro.incu.inform;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;

import java.lang.ref.WeakReference;

public class InformContentActivity extends AbsFunctionChildActivity {

	/**
	 * With code 0, obj is an InformInfo, and with code 1 it is the error text.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;

	/**
	 * 通知公告列表：通知公告标题
	 */
	private TextView titleTextView;

	/**
	 * 通知公告列表：通知公告信息（编号，发布时间）
	 */
	private TextView contentView;

	/**
	 * 通知公告列表：通知公告内容
	 */
	private WebView infromWebView;

	/**
	 * 消息处理类
	 */
	private InformNetProccessor informNetPrc;
	/**
	 * 进度提示框
	 */
	private ProgressDialog progressDialog;
	/**
	 * 通知公告标题
	 */
	private String title;
	/**
	 * 通知公告内容
	 */
	private String content;
	/**
	 * 唯一性标识符
	 */
	private String theId;
	/**
	 * 发布日期
	 */
	private String date;

	private InnerHandler mUIHandler;

	/**
	 * Holds the activity weakly, so a late reply does not keep it alive; the two label strings
	 * serve only to build the number-and-date line.
	 */
	private static class InnerHandler extends Handler {
		/**
		 * 通知公告中找出对应：编号信息
		 */
		private String idString = "编号：";
		/**
		 * 通知公告中找出对应：发布日期信息
		 */
		private String dataString = "   发布日期：";
		/**
		 * 当调用WeakReference的get()方法时，返回的就是它所引用的InformContentActivity对象
		 */
		private WeakReference<InformContentActivity> mActivityReference;

		public InnerHandler(InformContentActivity activity) {
			mActivityReference = new WeakReference<InformContentActivity>(
					activity);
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
				// getContentData returns an object on every success; if parsing failed, it threw and
				// the error branch runs instead.
				if (null != msg.obj) {
					InformInfo informInfo = (InformInfo) msg.obj;

					// theId is replaced by the fbh returned in the response.
					mActivityReference.get().theId = informInfo.getFbh();
					mActivityReference.get().date = informInfo.getFbrq();
					mActivityReference.get().content = informInfo.getXxnr();
					// For fbh 7 and fbrq X the line reads 编号：7   发布日期：X.
					mActivityReference.get().contentView.setText(idString
							+ mActivityReference.get().theId + dataString
							+ mActivityReference.get().date);
					// The content string is rendered as UTF-8 HTML with no base URL.
					mActivityReference
							.get()
							.infromWebView
							.loadDataWithBaseURL(null,
									mActivityReference.get().content,
									"text/html", "utf-8", null);
				}
				break;
			case WHAT_DID_LOAD_DATA_ERROR:
				String errorMsg = (String) msg.obj;
				Toast.makeText(mActivityReference.get(), errorMsg,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inform_content);
		// The handler, informNetPrc and theId from the Intent must all be set before Download(),
		// which reads all three on the worker thread.
		mUIHandler = new InnerHandler(this);
		this.setTitleText(getString(R.string.informDetails));
		titleTextView = (TextView) this.findViewById(R.id.infrom__content_title);
		contentView = (TextView) this.findViewById(R.id.inform_the_content);
		infromWebView = (WebView) this.findViewById(R.id.inform_body);
		// If the extra is absent, getStringExtra gives null, and the request path then ends with
		// fbh=null.
		title = this.getIntent().getStringExtra("title");
		theId = this.getIntent().getStringExtra("theId");
		titleTextView.setText(title);
		informNetPrc = new InformNetProccessor();
		Download();
	}

	/**
	 * The dialog opened here is closed by InnerHandler on either message, or by onDestroy.
	 */
	private void Download() {
		progressDialog = ProgressDialog.show(InformContentActivity.this,
				getString(R.string.wait), getString(R.string.loaddata), true);

		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg;
				try {
					InformInfo infromInfo = informNetPrc
							.getContentData(theId);
					msg = mUIHandler
							.obtainMessage(WHAT_DID_LOAD_DATA, infromInfo);
				} catch (JSONValidatorException e) {
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR,
							e.getMessage());
				}
				msg.sendToTarget();
			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog so it does not outlive the activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
