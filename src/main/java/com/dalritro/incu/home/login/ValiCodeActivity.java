/*
 * Code-entry screen opened by LoginActivity. It downloads the cimage as a bitmap on a worker
 * thread, shows it, and accepts a code of at least four characters from either the enter key or
 * the button. An accepted code is stored in LoginStaticStore, and the screen finishes with
 * MESSAGE_LOGIN_SUCCESS, which makes LoginActivity resubmit the form. Leaving the screen any other
 * way gives a different result, which only re-enables login.
 */
package com.dalritro.incu.home.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionActivity;
import com.dalritro.incu.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class ValiCodeActivity extends AbsFunctionActivity {
	private EditText editTextVcode;
	private ImageView imageView;
	private Button loginBtn;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_login_vcode);
		loginBtn = (Button) findViewById(R.id.btnvcLogin);
		imageView = (ImageView) findViewById(R.id.vcodeImg);
		new Thread(new Runnable() {
			public void run() {
				// The download runs off the main thread, and the bitmap is posted back to the UI
				// thread to set the image; it is null if fetching or decoding failed.
				final Bitmap bitmap = getHttpBitmap(LoginStaticStore.getCimage());
				runOnUiThread(new Runnable() {
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		}).start();

		editTextVcode = (EditText) findViewById(R.id.txtVcode);
		editTextVcode.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					// Enter is consumed even when fewer than four characters are typed, so a short
					// code does nothing instead of reaching the field.
					if (ValiCodeActivity.this.editTextVcode.getText().length() >= 4) {
						String etString = ValiCodeActivity.this.editTextVcode
								.getText().toString();

						// 存进缓存
						LoginStaticStore.setVerCode(etString);

						ValiCodeActivity.this
								.setResult(R.id.MESSAGE_LOGIN_SUCCESS);
						ValiCodeActivity.this.finish();
					}

					return true;
				}

				return false;
			}
		});
		editTextVcode.requestFocus();

		// After 500 ms the soft keyboard is toggled once, and the timer cancels itself after that
		// single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) ValiCodeActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}

		}, 500);

		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strVcode = ValiCodeActivity.this.editTextVcode.getText()
						.toString();

				// This uses the same four-character minimum as the enter key, but each rejection
				// shows a toast.
				if ("".equals(strVcode)) {
					Toast.makeText(ValiCodeActivity.this, "请输入验证码",
							Toast.LENGTH_SHORT).show();
				} else if (strVcode.length() < 4) {
					Toast.makeText(ValiCodeActivity.this, "验证码长度不足",
							Toast.LENGTH_SHORT).show();
				} else {
					// 发送到缓存
					LoginStaticStore.setVerCode(strVcode);
					ValiCodeActivity.this
							.setResult(R.id.MESSAGE_LOGIN_SUCCESS);
					ValiCodeActivity.this.finish();
				}
			}
		});
	}

	private Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		// 必须初始化null，否则会因为if判断出现烂掉的情况
		InputStream is = null;
		HttpURLConnection conn = null;

		try {
			myFileUrl = new URL(url);
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setConnectTimeout(0);
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, and an IOException (including a
			// malformed or null URL) also leaves bitmap null, so any failure yields null.
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

}
