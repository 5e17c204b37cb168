package com.dalritro.incu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dalritro.incu.home.HomeActivity;
import com.dalritro.incu.home.login.LoginActivity;
import com.dalritro.incu.home.login.LoginStaticStore;
import com.dalritro.incu.more.MoreActivity;
import com.dalritro.incu.stub.CampusServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: the server stand-in, the frame as the system starts it, waiting for the worker
 * threads, and the child screens that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	@BeforeClass
	public static void startServer() throws Exception {
		CampusServer.start();
	}

	@Before
	public void forgetUser() {
		GlobalInfo.getInstance().setUserInfo(null);
		LoginStaticStore.cimage = null;
		LoginStaticStore.perUserId = null;
		LoginStaticStore.verCode = null;
	}

	/** The frame, started as the launcher starts it. */
	protected FrameMainActivity startFrame() {
		FrameMainActivity frame = Robolectric.buildActivity(FrameMainActivity.class).setup().get();
		idle();
		return frame;
	}

	/** The activity of the frame's tab for that class, or null while the tab was never shown. */
	protected <T extends Activity> T tab(FrameMainActivity frame, Class<T> cls) {
		return cls.cast(frame.getLocalActivityManager().getActivity(cls.getName()));
	}

	/** Chooses the tab of that bottom button and answers its activity. */
	protected <T extends Activity> T chooseTab(FrameMainActivity frame, int buttonId, Class<T> cls) {
		((RadioButton) frame.findViewById(buttonId)).setChecked(true);
		idle();
		return tab(frame, cls);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits, without running the main looper, until the screen's mUIHandler holds a message of that kind; fails after ten seconds. */
	protected static void waitForMessage(Activity screen, int what) {
		Handler handler = ReflectionHelpers.getField(screen, "mUIHandler");
		long end = System.currentTimeMillis() + 10000;
		while (!handler.hasMessages(what)) {
			assertTrue("timed out waiting for message " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A finger swipe across the view from fromX to toX. */
	protected static void swipe(View view, int fromX, int toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
		idle();
	}

	/** A slow finger drag across the view at height y from fromX to toX: too slow to fling. */
	protected static void drag(View view, int fromX, int toX, int y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, (fromX * 2 + toX) / 3, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, (fromX + toX * 2) / 3, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, toX, y, 0));
		idle();
	}

	/** Builds the activity that the given one started last, as the system would. */
	protected <T extends Activity> T opened(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("nothing started from " + from, intent != null);
		assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(cls.getName()));
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** Taps the More tab's entry for that screen and answers the screen it opens. */
	protected <T extends Activity> T openFromMore(FrameMainActivity frame, Class<T> cls) {
		MoreActivity more = chooseTab(frame, R.id.tabBtnMore, MoreActivity.class);
		more.findViewById(R.id.moreList).findViewWithTag(cls.getName()).performClick();
		return opened(more, cls);
	}

	/** Logs in through Home's button and the login screen, and hands the result back to Home. */
	protected HomeActivity login(FrameMainActivity frame, String userName, String password) {
		HomeActivity home = tab(frame, HomeActivity.class);
		home.findViewById(R.id.head_right).performClick();
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		shadowOf(home).getNextStartedActivity(); // the same start, also queued as a plain one
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
		((EditText) login.findViewById(R.id.txtUserName)).setText(userName);
		((EditText) login.findViewById(R.id.txtPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		waitUntil("login of " + userName, login::isFinishing);
		shadowOf(home).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		idle();
		return home;
	}
}
