/*
 * Fetches an image over the network on a new background thread and hands the outcome back through
 * a Handler to the thread that called loadDrawable. loadImageFromUrl does the blocking fetch and
 * decode, and returns null on any failure. loadDrawable turns that null or drawable into a failure
 * or success message, and handling that message invokes the caller's ImageCallback.
 */
package com.dalritro.incu.news.List;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("HandlerLeak")
public class AsyncImageLoader {

	private static final int SUCCESS_GET_IMAGE = 0;// 获取成功
	private static final int FAILTURE_GET_IMAGE = 1;// 获取失败
	private static final String TAG = "AsyncImageLoader";
	
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable,String imageUrl);
		
		public void imagefailed();
	}

	public void loadDrawable(final String imageUrl,
			final ImageCallback imageCallback) {
		// The Handler binds to the Looper of the thread that calls loadDrawable. Callers must
		// therefore be on a Looper thread, such as the UI thread, and the callback then runs on
		// that thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				switch (message.what) {
				case SUCCESS_GET_IMAGE:
					// 表示成功获取图片
					imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
					break;
				case FAILTURE_GET_IMAGE:
					//表示网络出错
					imageCallback.imagefailed();
					break;
				default:
					break;
				}
			}
		};
		
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl);
				Message message = null;
				// A null drawable covers a malformed URL, a failed fetch and undecodable data
				// alike, and all of these reach the caller as the same imagefailed call.
				if (drawable != null) {
					message = handler.obtainMessage(SUCCESS_GET_IMAGE, drawable);
				} else {
					message = handler.obtainMessage(FAILTURE_GET_IMAGE);
				}
				handler.sendMessage(message);
			}
		}.start();
	}

	public static Drawable loadImageFromUrl(String url) {
		URL m;
		InputStream i = null;
		try {
			m = new URL(url);
			i = (InputStream) m.getContent();
		} catch (MalformedURLException e1) {
			// a null stream yields a null drawable
		} catch (IOException e) {
			// a null stream yields a null drawable
		}
		
		Drawable d = Drawable.createFromStream(i, "src");
		try {
			// The stream is closed only after createFromStream has read it, and a close failure
			// does not discard the decoded drawable.
			if (i != null) {
				i.close();
			}
		} catch (IOException e) {
			// the drawable is already read
		}
		return d;
	}
	
}
