/*
 * Login screen. It reads the name and password and either submits them on a worker thread or, when
 * a cimage is pending for the same user, first opens ValiCodeActivity and submits after it
 * returns. The worker posts LOGIN_SUCCESS or LOGIN_FIALD to mUIHandler. On success the handler
 * stores the user in GlobalInfo and finishes with MESSAGE_LOGIN_SUCCESS; on failure it shows a
 * toast. The loading flag blocks overlapping submissions until a failure or a cancelled code entry
 * clears it.
 */
package com.dalritro.incu.home.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.user.UserInfo;

/**
 * 登录功能
 */
public class LoginActivity extends AbsFunctionChildActivity implements
		View.OnTouchListener, View.OnClickListener {

	private EditText txtUserName, txtPassword;

	private Button btnLogin;

	private AlphaAnimation fadeOutAnimation, fadeInAnimation;

	private ProgressDialog progressDialog;

	private LoginNetProccessor netProc;

	/**
	 * if the login request have loading now
	 */
	private boolean loading;

	private GlobalInfo mGlobalInfo;

	private final int LOGIN_SUCCESS = 0;
	private final int LOGIN_FIALD = 1;

	/**
	 * The handler is created on the main thread, so handleMessage runs there and may touch views
	 * even when the login worker sends the message.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN_SUCCESS:
				UserInfo userInfo = (UserInfo) msg.obj;
				mGlobalInfo.setUserInfo(userInfo);

				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}

				setResult(R.id.MESSAGE_LOGIN_SUCCESS);
				finish();
				break;
			case LOGIN_FIALD:
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				Toast.makeText(LoginActivity.this, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				// Only failures clear loading; on success the activity finishes instead.
				loading = false;
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_login);

		/* 设置左边与标题区域的提示文字 */
		getLeftButton().setText("取消");
		setTitleText("格物致新 厚德泽人");

		txtUserName = (EditText) findViewById(R.id.txtUserName);
		txtPassword = (EditText) findViewById(R.id.txtPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);

		btnLogin.setOnTouchListener(this);
		btnLogin.setOnClickListener(this);

		// Two 200 ms fades dim the button to 0.4 alpha on press and restore it on release;
		// fillAfter keeps each final alpha.
		fadeOutAnimation = new AlphaAnimation(1f, 0.4f);
		fadeOutAnimation.setDuration(200);
		fadeOutAnimation.setFillAfter(true);
		fadeInAnimation = new AlphaAnimation(0.4f, 1f);
		fadeInAnimation.setDuration(200);
		fadeInAnimation.setFillAfter(true);
		netProc = new LoginNetProccessor();

		mGlobalInfo = GlobalInfo.getInstance();

		loading = false;

		if (mGlobalInfo.whetherSaveLoginInfo()) {
			LoginInfo loginInfo = mGlobalInfo.getLoginInfo();
			if (loginInfo != null) {
				txtUserName.setText(loginInfo.getUserName());
				txtPassword.setText(loginInfo.getPassword());
				if (mGlobalInfo.whetherAutoLogin()) {
					// Auto-login reuses the click path with a null view, which works because
					// onClick never reads its argument.
					onClick(null);
				}
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			btnLogin.startAnimation(fadeOutAnimation);
			break;
		case MotionEvent.ACTION_UP:
			btnLogin.startAnimation(fadeInAnimation);
			break;
		}
		return super.onTouchEvent(event);
	}

	public void onClick(View v) {
		if (!loading) {
			loading = true;
			String userName = txtUserName.getText().toString();
			String password = txtPassword.getText().toString();

			if (userName.equals("") || password.equals("")) {
				mUIHandler.obtainMessage(LOGIN_FIALD, "用户名或密码不能为空！")
						.sendToTarget();
			} else {
				/* Check If User Input Code */
				if ((LoginStaticStore.perUserId == null || LoginStaticStore.getPerUserId().equals(LoginStaticStore.formatZero(userName)))
						&& LoginStaticStore.cimage != null) {
					// The code screen opens only when a failed attempt stored a cimage and either
					// no name is recorded yet or the recorded name matches this one once leading
					// zeros are dropped; for example, 00123 and 123 count as the same user.
					Intent child = new Intent(LoginActivity.this, ValiCodeActivity.class);
					LoginActivity.this.startActivityForResult(child, 0);
				} else {
					this.submitLoginForm(userName, password);
				}
			}
			
			// 记录用户输入的用户名，用于后续判断是否验证码相关
			LoginStaticStore.setPerUserId(userName);
		}
	}

	private void submitLoginForm(final String userName, final String password) {
		progressDialog = ProgressDialog.show(this,
				getString(R.string.wait), "正在登录中...", true);
		// The request runs off the main thread, and results reach the UI only through mUIHandler.
		new Thread(new Runnable() {
			public void run() {
				UserInfo userInfo = null;
				try {
					LoginInfo loginInfo = new LoginInfo();
					loginInfo.setUserName(userName);
					loginInfo.setPassword(password);
					userInfo = netProc.getObjectData(loginInfo);
				} catch (JSONValidatorException e) {
					mUIHandler.obtainMessage(LOGIN_FIALD, e.getMessage())
							.sendToTarget();
					return;
				}

				// Each failure refreshes the stored cimage: a non-empty one arms the code screen
				// for the next attempt, and an absent or empty one disarms it.
				if (!userInfo.isSuccess()) {
					if (null != userInfo.getCimage()
							&& !"".equals(userInfo.getCimage()))
						LoginStaticStore.cimage = userInfo.getCimage();
					else
						LoginStaticStore.cimage = null;
					mUIHandler.obtainMessage(LOGIN_FIALD, "用户名或密码错误！")
							.sendToTarget();
				} else {
					mUIHandler.obtainMessage(LOGIN_SUCCESS, userInfo)
							.sendToTarget();
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 0 is the code screen. On success the pending cimage is cleared and the form is
		// resubmitted from the current fields, now with the stored verCode, which buildUrl
		// appends. Any other result from that screen only re-enables login.
		if (requestCode == 0 && resultCode == R.id.MESSAGE_LOGIN_SUCCESS) {
			LoginStaticStore.cimage = null;
			System.out.println(11);
			String userName = txtUserName.getText().toString();
			String password = txtPassword.getText().toString();
			this.submitLoginForm(userName, password);
		} else if (requestCode == 0) {
			loading = false;
		}
	}
}
