/*
 * Shows a video item page in a WebView and, at the same time, fetches that page with Jsoup on a
 * worker thread to find a source tag's src. That src, with every ".." removed, is appended to the
 * list URL from NewsVideoWebActivity to form mVideoUrl. Tapping the image opens
 * NewsVideoPlayerActivity with that URL once it is known, and the image button closes the screen.
 * InnerHandler shows fetch errors as toasts and fetches again when neither a page nor an error
 * came back.
 */
package com.dalritro.incu.newsvideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class NewsVideoWebItemActivity extends AbsFunctionChildActivity {
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	private static final int WHAT_DID_LOAD_DATA_NULL = 2;
	private String mVideoUrl; // 视频URL
	private String mJsonUrl;
	private InnerHandler mUIHandler;
	/**
	 * Removed wherever it appears in the src before the src is joined to the list URL.
	 */
	private static final String DATA_KEY = "..";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_new_item);
		setTitleText(this.getString(R.string.videonews));
		mUIHandler = new InnerHandler(this);
		WebView mNewsVideoItemView = (WebView) findViewById(R.id.mVideoItemView);
		ImageView mImageView = (ImageView) findViewById(R.id.mImageView);
		ImageButton mImageButton = (ImageButton) findViewById(R.id.mImageButton);
		Intent intent = this.getIntent();
		String htmlUrl = intent.getStringExtra("htmlUrl");
		// Base for buildFullUrl; it must not be null, because the StringBuffer constructor throws
		// on a null string.
		mJsonUrl = intent.getStringExtra("mJsonUrl");
		mNewsVideoItemView.setWebViewClient(new MyWebViewClient());
		mImageView.setOnClickListener(listener);
		mImageButton.setOnClickListener(listener);
		mNewsVideoItemView.loadUrl(htmlUrl); 
		Log.i("htmlUrl", htmlUrl);
		// The WebView renders the page for viewing, while this separate fetch only extracts the
		// video source.
		LoadHtmlPage(htmlUrl);
	}

	/**
	 * An IOException sends its message, which the handler shows; the page is not fetched again. On
	 * success, mVideoUrl is set on this worker thread. The handler ignores the WHAT_DID_LOAD_DATA
	 * message.
	 */
	private void LoadHtmlPage(final String currentUrl) {
		new Thread(new Runnable() {
			Document document;

			@Override
			public void run() {
				Message msg;
				try {
					// Connect and read time out after 7000 ms.
					document = Jsoup.connect(currentUrl).timeout(7000).get();
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, null);

				} catch (IOException e) {
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR,
							e.getMessage());
				}
				// getSrc runs here on the worker thread, before the message is sent.
				if (document != null) {
					getSrc(document);
				}else if (msg.what != WHAT_DID_LOAD_DATA_ERROR){
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_NULL,
							currentUrl);
				}
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * 设置项栏目地址
	 */
	private String buildFullUrl(String strUrl) {
		// Plain concatenation: base B plus "/media/a.mp4" gives B followed by "/media/a.mp4", with
		// no separator added or removed.
		StringBuffer urlBuffer = new StringBuffer(mJsonUrl);
		urlBuffer.append(strUrl);
		return urlBuffer.toString();
	}

	private void getSrc(Document document) {
		if (document != null) {
			Elements elements = document.getElementsByTag("source");
			// Elements.attr gives the src of the first matched element that has one, or an empty
			// string if none does.
			String videosrc = elements.select("[src]").attr("src");
			 // For example, "../media/a.mp4" becomes "/media/a.mp4".
			 if (videosrc.contains(DATA_KEY)) {
				 videosrc = videosrc.replace(DATA_KEY, "");
			 }
			// An empty src leaves mVideoUrl null, so image taps do nothing.
			mVideoUrl = videosrc.length() > 0 ? buildFullUrl(videosrc) : null;
			Log.i("mVideoUrl", "----"+mVideoUrl);
		} 
	}
	

	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.mImageView:
				// Taps are ignored until the worker thread has found a source.
				if(mVideoUrl != null && mVideoUrl.length() >0){
					intent = new Intent(NewsVideoWebItemActivity.this,NewsVideoPlayerActivity.class);
					intent.setData(Uri.parse(mVideoUrl));
					startActivity(intent);
				}
				 
				break;

			case R.id.mImageButton:
				finish();
				break;

			}
		}
	};
	 

	/**
	 * Static with a weak reference so a pending message does not keep the activity alive; messages
	 * after it is collected are dropped.
	 */
	private static class InnerHandler extends Handler {

		private WeakReference<NewsVideoWebItemActivity> mActivityReference;

		public InnerHandler(NewsVideoWebItemActivity activity) {
			mActivityReference = new WeakReference<NewsVideoWebItemActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mActivityReference.get() == null) {
				return;
			}
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA_ERROR:
				String erroerMsg = (String) msg.obj;
				Toast.makeText(mActivityReference.get(), erroerMsg,
						Toast.LENGTH_SHORT).show();
				break;
			case WHAT_DID_LOAD_DATA_NULL:
				String currentUrl = (String) msg.obj;

				// Fetches the same URL again when the fetch gave neither a page nor an error.
				mActivityReference.get().LoadHtmlPage(currentUrl);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			return false;
		}
	}

	// Web视图
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) { 
			// Loads every link in this WebView instead of handing it to another app; returning
			// true stops the default navigation.
			view.loadUrl(url);
			return true;
		}
	}


}
