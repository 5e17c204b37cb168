/*
 * Shows the campus video list page in a WebView. A background thread asks NewsVideoNetProccessor
 * for the page URL, and InnerHandler receives the result on the UI thread, closes the progress
 * dialog, and loads the URL or shows the error as a toast. Links whose file name is all digits
 * before the extension open in NewsVideoWebItemActivity along with the list URL; other links stay
 * in this WebView. Back steps through WebView history before leaving.
 */
package com.dalritro.incu.newsvideo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;

import java.lang.ref.WeakReference;

/**
 * 视频新闻
 */
public class NewsVideoWebActivity extends AbsFunctionChildActivity {
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	private WebView mWebView;
	private InnerHandler mUIHandler;
	private ProgressDialog mProgressDialog;
	private String mJsonUrl;
	private NewsVideoNetProccessor net;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_news_list);
		// Created before Download() so the worker thread has a handler to post to.
		mUIHandler = new InnerHandler(this);
		setTitleText(this.getString(R.string.videonews));
		mWebView = (WebView) findViewById(R.id.newsvideo);
		mWebView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY); 
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.requestFocus();
		Download();
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog if the activity goes away while loading, so it is not left on a
		// destroyed window.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	private void Download() {
		mProgressDialog = ProgressDialog.show(this,
				this.getString(R.string.wait),
				this.getString(R.string.loaddata), true);
		// The network call runs off the UI thread; each outcome becomes exactly one message sent
		// back through mUIHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg;
				try {
					net = new NewsVideoNetProccessor();
					String data = net.getNewsData();
					// data can be null when the response lacks a url key; the handler then only
					// closes the dialog.
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, data);

				} catch (JSONValidatorException e) {
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR,
							e.getMessage());
				}

				msg.sendToTarget();
			}
		}).start();
	}

	public void onLoad() {
		// Reloads only while no list URL has arrived.
		if (mJsonUrl == null) {
			Download();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through WebView history; only with no history left does the superclass
		// handle it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static with a weak reference so a pending message does not keep a finished activity alive;
	 * messages arriving after it is collected are dropped.
	 */
	private static class InnerHandler extends Handler {

		private WeakReference<NewsVideoWebActivity> mActivityReference;

		public InnerHandler(NewsVideoWebActivity activity) {
			mActivityReference = new WeakReference<NewsVideoWebActivity>(
					activity);
		}

		private void dismissProgress() {
			ProgressDialog progressDialog = mActivityReference.get().mProgressDialog;
			if (progressDialog != null) {
				progressDialog.cancel();
				progressDialog.dismiss();
			}
		}

		@Override
		public void handleMessage(Message msg) {
			if (mActivityReference.get() == null) {
				return;
			}
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				dismissProgress();
				if(msg.obj != null){
					// Kept so item pages can be given the list URL as their base.
					mActivityReference.get().mJsonUrl = (String) msg.obj;
					mActivityReference.get().mWebView
					.loadUrl(mActivityReference.get().mJsonUrl);
				}
				 
				break;
			case WHAT_DID_LOAD_DATA_ERROR:
				dismissProgress();
				String erroerMsg = (String) msg.obj;
				Toast.makeText(mActivityReference.get(), erroerMsg,
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	}

	// Web视图
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 // Example: a path ending "/123.html" has last segment "123.html", which splits on
			 // dots to "123", all digits, so the item activity opens; one ending "/index.htm"
			 // gives "index" and loads here. URLs without ".htm" also load here.
			 if(url.indexOf(".htm") != -1){
				 String[] path = url.split("/");
				 String[] str = path[path.length-1].split("\\.");
				 System.out.println(str[0]);
					if (str[0].matches("\\d+")) {
						Intent intent = new Intent(NewsVideoWebActivity.this,NewsVideoWebItemActivity.class);
						intent.putExtra("htmlUrl",url);
						intent.putExtra("mJsonUrl", mJsonUrl);
				 		startActivity(intent);
					}else{
						view.loadUrl(url); 
					}
				}else{
					view.loadUrl(url); 
				} 
			 // Returning true stops the WebView navigating on its own, since each branch above
			 // already decides.
			 return true;
		}
	}
	 

}
