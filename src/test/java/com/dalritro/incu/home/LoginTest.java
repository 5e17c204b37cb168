/*
 * Tests of login, logout, saved and automatic login, the captcha, the app update check and Home's
 * banner. openLogin builds LoginActivity from the intent Home started for a result, and the
 * captcha screen's outcome is handed back to it with receiveResult, because Robolectric only
 * records started activities. asOnDevice installs a SecurityManager for the length of some steps,
 * so that a network connection made on the main thread fails as it does on a device.
 * HomeCalls.captcha supplies the correct captcha code for a user.
 */
package com.dalritro.incu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.home.login.LoginActivity;
import com.dalritro.incu.home.login.ValiCodeActivity;
import com.dalritro.incu.inform.InformActivity;
import com.dalritro.incu.news.sub.NewsSubActivity;
import com.dalritro.incu.settings.SettingsActivity;
import com.dalritro.incu.stub.HomeCalls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Calendar;

public class LoginTest extends AppTestSupport {

	private ShadowActivity.IntentForResult request;

	/** Home's "登录" button: the login screen that it opens. */
	private LoginActivity openLogin(HomeActivity home) {
		home.findViewById(R.id.head_right).performClick();
		// Robolectric records the started activity without running it, so the login screen is
		// built here from the recorded intent.
		request = shadowOf(home).getNextStartedActivityForResult();
		return Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
	}

	private void submit(LoginActivity login, String userName, String password, String toast) {
		((EditText) login.findViewById(R.id.txtUserName)).setText(userName);
		((EditText) login.findViewById(R.id.txtPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		// With a null toast the caller checks the outcome itself, as when a captcha screen is
		// expected instead of a message.
		if (toast != null) {
			waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	private static String text(android.app.Activity parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String marquee(HomeActivity home) {
		WebView web = (WebView) home.findViewById(R.id.marquee_home);
		waitUntil("marquee", () -> web.getVisibility() == View.VISIBLE);
		// The marquee's content is the HTML last given to loadDataWithBaseURL.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** Runs the steps as a device would: no network on the main thread, and no exit of the process. */
	private static void asOnDevice(Runnable steps) {
		// checkPermission is left empty so that all other checks pass, including the
		// setSecurityManager(null) in the finally block. checkConnect throws only when the
		// connecting thread is the main looper's, and checkExit stops System.exit from ending the
		// test run.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkConnect(String host, int port) {
				if (Looper.getMainLooper().isCurrentThread()) {
					throw new NetworkOnMainThreadException();
				}
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			steps.run();
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void teacherLoginShowsTeacherTabsUserPanelAndNoticeMarquee() {
		FrameMainActivity frame = startFrame();
		HomeActivity[] logged = new HomeActivity[1];
		// The array holds the result because a lambda cannot assign to a local variable.
		asOnDevice(() -> logged[0] = login(frame, "t1001", "t1001pw"));
		HomeActivity home = logged[0];
		assertNotNull(frame.findViewById(R.id.tabBtnWage));
		assertEquals("注销", text(home, R.id.head_right));
		assertEquals("王建国", text(home, R.id.homeXm));
		assertEquals("计算机学院", text(home, R.id.homeDwmc));
		assertEquals("欢迎使用掌上校园", text(home, R.id.homeMessage));
		assertEquals("教授", text(home, R.id.homeIntroduce));
		Calendar today = Calendar.getInstance();
		// weekDays is indexed from Sunday at 0, hence DAY_OF_WEEK minus 1.
		assertEquals(home.weekDays[today.get(Calendar.DAY_OF_WEEK) - 1], text(home, R.id.dateWeek));
		assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), text(home, R.id.dateDay));
		assertEquals((today.get(Calendar.MONTH) + 1) + "月", text(home, R.id.dateMonth));
		assertEquals(View.GONE, home.findViewById(R.id.homeUniversity).getVisibility());
		String marquee = marquee(home);
		// A teacher's marquee holds the teacher notices and not the student one; the student test
		// checks the reverse.
		assertTrue(marquee, marquee.contains("关于开展年度教职工考核工作的通知") && marquee.contains("关于2027年寒假放假安排的通知"));
		assertFalse(marquee, marquee.contains("关于期末考试安排的通知"));
		// A single touch-down on the marquee opens InformActivity.
		home.findViewById(R.id.marquee_home).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(InformActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void studentLoginShowsStudentTabsCategoryAndArrears() {
		FrameMainActivity frame = startFrame();
		HomeActivity home = login(frame, "s2001", "s2001pw");
		assertNotNull(frame.findViewById(R.id.tabBtnPayment));
		assertEquals("本科生", text(home, R.id.homeIntroduce));
		// This student owes a fee, so logging in shows a dialog with the amount.
		assertEquals("您已欠费1200元", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		String marquee = marquee(home);
		assertTrue(marquee, marquee.contains("关于期末考试安排的通知"));
		assertFalse(marquee, marquee.contains("关于开展年度教职工考核工作的通知"));
	}

	@Test
	public void emptyPasswordAndAnIncompleteReplyAreRefused() {
		LoginActivity login = openLogin(tab(startFrame(), HomeActivity.class));
		// Each refusal must leave the login screen open.
		submit(login, "t1002", "", "用户名或密码不能为空！");
		assertFalse(login.isFinishing());
		// a student whose record has no arrears field
		submit(login, "s2003", "s2003pw", "非法的JSON数据！");
		assertFalse(login.isFinishing());
		// No user info may be set after either refusal.
		assertNull(GlobalInfo.getInstance().getUserInfo());
	}

	@Test
	public void wrongPasswordIsRefusedAndThenTheCaptchaMustBeGiven() {
		// Run under asOnDevice, so the captcha image and the logins must load off the main thread.
		asOnDevice(this::captchaAfterWrongPassword);
	}

	private void captchaAfterWrongPassword() {
		HomeActivity home = tab(startFrame(), HomeActivity.class);
		LoginActivity login = openLogin(home);
		// After one wrong password, each further attempt first asks for a captcha.
		submit(login, "t1002", "wrong", "用户名或密码错误！");
		// the captcha screen left with the back key: the next tap asks for it again
		submit(login, "t1002", "t1002pw", null);
		// The captcha request of the previous submit, answered as cancelled as if the back key had
		// been pressed.
		ShadowActivity.IntentForResult cancelled = shadowOf(login).getNextStartedActivityForResult();
		shadowOf(login).receiveResult(cancelled.intent, android.app.Activity.RESULT_CANCELED, null);
		// The first round gives the wrong code "0000"; null means the correct code from
		// HomeCalls.captcha.
		String[] codes = {"0000", null};
		for (String code : codes) {
			submit(login, "t1002", "t1002pw", null);
			ShadowActivity.IntentForResult vcRequest = shadowOf(login).getNextStartedActivityForResult();
			assertEquals(ValiCodeActivity.class.getName(), vcRequest.intent.getComponent().getClassName());
			ValiCodeActivity vc = Robolectric.buildActivity(ValiCodeActivity.class, vcRequest.intent).setup().get();
			waitUntil("captcha image", () -> ((ImageView) vc.findViewById(R.id.vcodeImg)).getDrawable() != null);
			EditText field = (EditText) vc.findViewById(R.id.txtVcode);
			vc.findViewById(R.id.btnvcLogin).performClick();
			// An empty code and a two-letter code are each refused with a toast before the code is
			// sent.
			assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
			field.setText("AB");
			vc.findViewById(R.id.btnvcLogin).performClick();
			assertEquals("验证码长度不足", ShadowToast.getTextOfLatestToast());
			field.setText(code != null ? code : HomeCalls.captcha("t1002"));
			vc.findViewById(R.id.btnvcLogin).performClick();
			assertTrue(vc.isFinishing());
			// The captcha screen's own result code is handed back to the login screen.
			shadowOf(login).receiveResult(vcRequest.intent, shadowOf(vc).getResultCode(), null);
			if (code != null) {
				// With a wrong code the server answers with the wrong-password toast and the login
				// screen stays open.
				waitUntil("wrong code refused", () -> "用户名或密码错误！".equals(ShadowToast.getTextOfLatestToast()) && !login.isFinishing());
			}
		}
		waitUntil("login with the captcha", login::isFinishing);
		// Success ends the login screen with R.id.MESSAGE_LOGIN_SUCCESS as its result code.
		assertEquals(R.id.MESSAGE_LOGIN_SUCCESS, shadowOf(login).getResultCode());
	}

	@Test
	public void logoutShowsThePublicTabsWithContactsOnceATeacherLoggedIn() {
		FrameMainActivity frame = startFrame();
		HomeActivity home = login(frame, "t1002", "t1002pw");
		home.findViewById(R.id.head_right).performClick();
		idle();
		assertNull(GlobalInfo.getInstance().getUserInfo());
		assertNotNull(frame.findViewById(R.id.tabBtnContact));
		assertNull(frame.findViewById(R.id.tabBtnYellowpage));
		assertEquals("登录", text(home, R.id.head_right));
		assertEquals(View.GONE, home.findViewById(R.id.homeUserInfo).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.marquee_home).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.homeUniversity).getVisibility());
	}

	@Test
	public void savedLoginFillsTheScreenAndAutoLoginLogsInAtOnce() {
		FrameMainActivity frame = startFrame();
		HomeActivity home = login(frame, "s2002", "s2002pw");
		// Logging out first means the settings and login screens show what the successful login
		// saved.
		home.findViewById(R.id.head_right).performClick();
		idle();
		SettingsActivity settings = openFromMore(frame, SettingsActivity.class);
		CheckBox save = (CheckBox) settings.findViewById(R.id.checkSavePsw);
		assertTrue(save.isChecked());
		settings.findViewById(R.id.checkAutoLogin).performClick();
		// Turning on automatic login disables the save-password box.
		assertFalse(save.isEnabled());
		LoginActivity login = openLogin(home);
		assertEquals("s2002", text(login, R.id.txtUserName));
		assertEquals("s2002pw", text(login, R.id.txtPassword));
		// The login screen finishes with no tap, because automatic login is on.
		waitUntil("auto login", login::isFinishing);
		assertEquals(R.id.MESSAGE_LOGIN_SUCCESS, shadowOf(login).getResultCode());
	}

	@Test
	public void newerServerVersionOffersTheUpdateAndTheUnsignedApkIsRefused() throws Exception {
		startFrame();
		// Gives the version check time to answer; the device's version is not older, so only the
		// progress dialog is shown.
		Thread.sleep(500);
		idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		// a device with an older build than the stand-in's version 1
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.dalritro.incu").versionCode = 0;
		// A second frame repeats the check, now with versionCode 0.
		startFrame();
		waitUntil("update dialog", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message names the device's version (0) and the server's version (1).
		assertEquals("当前版本为0，服务器上的最新版本为1，是否下载更新？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("refused apk", () -> "下载APK失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		File apk = new File(Environment.getExternalStorageDirectory(), "newapk/INCU.apk");
		// The refused download is still on external storage, and its text contains "without a
		// signature".
		assertTrue(Files.readString(apk.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1).contains("without a signature"));
	}

	@Test
	public void bannerOpensTheIntroductionAndHomeStays() {
		HomeActivity home = tab(startFrame(), HomeActivity.class);
		asOnDevice(() -> {
			// Under asOnDevice the introduction page must load off the main thread; the wait ends
			// once an activity is started.
			home.findViewById(R.id.homeUniversity).performClick();
			waitUntil("introduction", () -> shadowOf(home).peekNextStartedActivity() != null);
		});
		// Opening the introduction must not finish Home.
		assertFalse(home.isFinishing());
		NewsSubActivity page = opened(home, NewsSubActivity.class);
		String html = shadowOf((WebView) page.findViewById(R.id.newsWebView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("学校始建于1958年"));
	}
}
