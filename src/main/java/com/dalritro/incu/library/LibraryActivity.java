/*
 * Opens the mobile library page in an embedded WebView and signs the request URL with the current
 * user's name and today's date. onCreate sets up the view and shows a blocking progress dialog. It
 * installs a client that keeps navigation in the view, closes the dialog when a page finishes, and
 * shows a toast and an alert when a load fails.
 */
package com.dalritro.incu.library;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.user.UserInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
public class LibraryActivity extends AbsFunctionChildActivity {

	private final static String LIBRARY_BASE_URL = "http://library.example/go.php?dw=2002&userid=%s&sn=%s";
	private final static String mTitleText = "移动图书馆";
	private ProgressDialog progressBar;
	private WebView library;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.library_main);
		// 设置界面标题
		setTitleText(LibraryActivity.mTitleText);

		this.library = (WebView) findViewById(R.id.library);
		this.library.getSettings().setJavaScriptEnabled(true);
		this.library.getSettings().setPluginsEnabled(false);
		this.library.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Built once here so the error callback can reuse the same dialog for every failed load.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("网络连接异常，请检查网络设置").setPositiveButton("确定", null).create();
		this.progressBar = ProgressDialog.show(this,
				getString(R.string.wait), getString(R.string.loaddata), true);
		this.library.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this same view and returning true keeps navigation inside
				// the activity.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// This fires for every page, including the blank page loaded after an error, so
				// the dialog is dismissed only while it is still showing.
				if (LibraryActivity.this.progressBar.isShowing()) {
					LibraryActivity.this.progressBar.dismiss();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(LibraryActivity.this, description,
						Toast.LENGTH_SHORT).show();
				// Replaces the WebView's own error page with an empty page before the alert
				// appears.
				LibraryActivity.this.library.loadUrl("about:blank");
				alertDialog.show();
			}
		});
		this.library.loadUrl(generateLibraryUrl());
	}

	// The user name fills the first placeholder and the MD5 of date, name and salt fills the
	// second. The signature therefore changes with each calendar day on the device clock.
	private String generateLibraryUrl() {
		// Used when no user is logged in, so the URL is still signed.
		String userName = "000000";
		UserInfo userInfo = GlobalInfo.getInstance().getUserInfo();
		if (userInfo != null) {
			userName = userInfo.getUserName();
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",
				Locale.getDefault());
		String dateFlag = format.format(new Date());

		// 签名原文: 日期 + 用户名 + 盐值
		String suffix = dateFlag + userName + "YOUR_SN_SALT";

		String sn = md5s(suffix);

		return String.format(LIBRARY_BASE_URL, userName, sn);
	}

	private String md5s(String plainText) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(plainText.getBytes());
			byte b[] = md.digest();

			int i;

			StringBuffer buf = new StringBuffer("");
			// Turns each digest byte into two lowercase hex digits. A byte of -1 becomes 255 and
			// "ff", and a byte of 10 becomes "0a" through the leading zero, so 16 bytes give 32
			// characters.
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}

			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog if the activity ends before any page has finished, so its window is
		// not left attached.
		if (this.progressBar.isShowing()) {
			this.progressBar.dismiss();
		}
		super.onDestroy();
	}
}
