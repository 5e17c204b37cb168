/*
 * Logs in, picks the wage tab of the frame and waits for the pay slip title. The tests then check
 * the latest month's totals and detail rows, and swiping across the slip to earlier and later
 * months. Tapping the subsidy panel opens WageSubActivity with that person's subsidies, or a toast
 * when there are none. A lifecycle callback built with java.lang.reflect.Proxy counts how often a
 * WageActivity is created.
 */
package com.dalritro.incu.wage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.wage.sub.WageSubActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

public class WageActivityTest extends AppTestSupport {

	private WageActivity wageTab(String user) {
		FrameMainActivity frame = startFrame();
		login(frame, user, user + "pw");
		// Waiting for text in the overview title means callers get a slip that has finished
		// loading.
		WageActivity wage = chooseTab(frame, R.id.tabBtnWage, WageActivity.class);
		waitUntil("slip", () -> text(wage, R.id.overviewTit).length() > 0);
		return wage;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of the rows of that panel, "name amount" each. */
	private static String rows(android.app.Activity a, int panel) {
		// Each row is read from its mc and je children and ends with ';', so an empty panel gives
		// "".
		ViewGroup list = (ViewGroup) a.findViewById(panel);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.append(((TextView) list.getChildAt(i).findViewById(R.id.mc)).getText()).append(' ')
					.append(((TextView) list.getChildAt(i).findViewById(R.id.je)).getText()).append(';');
		}
		return rows.toString();
	}

	/** A finger swipe across the slip from fromX to toX, then waits for the month's answer. */
	private void swipe(WageActivity wage, int fromX, int toX) {
		// Clearing toasts first means any toast checked after the swipe came from this swipe.
		ShadowToast.reset();
		String title = text(wage, R.id.overviewTit);
		View page = wage.findViewById(R.id.wageScrollView);
		// This calls the inherited swipe that takes a View; the wait below fails if the month
		// title never changes.
		swipe(page, fromX, toX);
		waitUntil("month after swipe", () -> !text(wage, R.id.overviewTit).equals(title));
	}

	@Test
	public void showsLatestSlipAndSwipesBetweenMonths() {
		// Activity.onCreate tells the application's lifecycle callbacks once per creation.
		AtomicInteger created = new AtomicInteger();
		// The proxy answers null to every callback, and only onActivityCreated for a WageActivity
		// is counted.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
					if (method.getName().equals("onActivityCreated") && args[0] instanceof WageActivity) {
						created.incrementAndGet();
					}
					return null;
				}));
		WageActivity wage = wageTab("t1001");
		// Exactly one creation shows the tab creates the activity once, not again on load.
		assertEquals(1, created.get());
		assertEquals("2013年12月工资条", text(wage, R.id.overviewTit));
		// Net pay is gross minus deductions: 6000.0 - 720.0 = 5280.0.
		assertEquals("¥6000.0元 ¥720.0元 ¥5280.0元", text(wage, R.id.mustPay) + " " + text(wage, R.id.mustloss) + " " + text(wage, R.id.realPay));
		assertEquals("2013年12月工资条明细", text(wage, R.id.detailTit));
		// The two deductions, 600.0 and 120.0, add up to the 720.0 shown.
		assertEquals("岗位工资 ¥3500.0元;薪级工资 ¥1500.0元;课时津贴 ¥1000.0元;住房公积金 ¥600.0元;个人所得税 ¥120.0元;",
				rows(wage, R.id.detailLinearLayout));
		// Swiping right, from 50 to 300, goes back a month; 5500.0 - 655.5 = 4844.5.
		swipe(wage, 50, 300);
		assertEquals("2013年11月工资条", text(wage, R.id.overviewTit));
		assertEquals("¥5500.0元 ¥655.5元 ¥4844.5元", text(wage, R.id.mustPay) + " " + text(wage, R.id.mustloss) + " " + text(wage, R.id.realPay));
		// Two left swipes go forward to December and then January 2014, which has no slip: the
		// toast says so and the overview is made INVISIBLE.
		swipe(wage, 300, 50);
		swipe(wage, 300, 50);
		assertEquals("2014年1月工资条", text(wage, R.id.overviewTit));
		assertEquals("您该月无工资信息", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, wage.findViewById(R.id.overviewLinearLayout).getVisibility());
	}

	@Test
	public void subsidyPanelOpensThatPersonsSubsidies() {
		WageActivity wage = wageTab("t1001");
		wage.findViewById(R.id.subsidyLinearLayout).performClick();
		// Runs the click's pending work so the subsidy screen has been started before opened looks
		// for it.
		idle();
		WageSubActivity sub = opened(wage, WageSubActivity.class);
		waitUntil("subsidies", () -> ((ViewGroup) sub.findViewById(R.id.subsideDetailLinearLayout)).getChildCount() > 0);
		assertEquals("交通补贴 ¥300.0元;通讯补贴 ¥150.0元;", rows(sub, R.id.subsideDetailLinearLayout));
		assertEquals("2013-12-05", text(sub, R.id.date));
	}

	@Test
	public void noSubsidiesSaysSo() {
		// t1002 has no subsidies, so the subsidy screen must answer with a toast.
		WageActivity wage = wageTab("t1002");
		wage.findViewById(R.id.subsidyLinearLayout).performClick();
		idle();
		opened(wage, WageSubActivity.class);
		waitUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您最近无补贴信息", ShadowToast.getTextOfLatestToast());
	}
}
