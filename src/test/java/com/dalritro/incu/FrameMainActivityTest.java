/*
 * Robolectric tests of the main frame against the stub server from AppTestSupport. The first
 * checks the bottom bar and that Home lists six news items in server order. The second taps an
 * item and follows the started activity into its WebView. The third presses Back and cancels the
 * quit dialog. Each test starts a fresh frame, so they don't depend on one another's order.
 */
package com.dalritro.incu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalritro.incu.home.HomeActivity;
import com.dalritro.incu.news.sub.NewsSubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FrameMainActivityTest extends AppTestSupport {

	@Test
	public void startShowsPublicTabsAndNewestSixNewsOnHome() {
		FrameMainActivity frame = startFrame();
		RadioGroup bar = (RadioGroup) frame.findViewById(R.id.tabBtnHome).getParent();
		// No login happens before this, so these are the tabs shown without a user.
		assertEquals(5, bar.getChildCount());
		assertTrue(frame.findViewById(R.id.tabBtnYellowpage) != null);
		HomeActivity home = tab(frame, HomeActivity.class);
		LinearLayout list = (LinearLayout) home.findViewById(R.id.homeNewsList);
		// The list fills after a worker thread replies, so the test waits for exactly six rows
		// before reading them.
		waitUntil("home news", () -> list.getChildCount() == 6);
		assertEquals("学校召开新学期工作会议", ((TextView) list.getChildAt(0).findViewById(R.id.homeItemText)).getText().toString());
		assertEquals("外国语学院举办英语演讲比赛", ((TextView) list.getChildAt(5).findViewById(R.id.homeItemText)).getText().toString());
		// The last row hides its homeItemButtom view.
		assertEquals(View.GONE, list.getChildAt(5).findViewById(R.id.homeItemButtom).getVisibility());
	}

	@Test
	public void tappingNewsOpensItsPage() {
		FrameMainActivity frame = startFrame();
		HomeActivity home = tab(frame, HomeActivity.class);
		LinearLayout list = (LinearLayout) home.findViewById(R.id.homeNewsList);
		waitUntil("home news", () -> list.getChildCount() == 6);
		list.getChildAt(1).performClick();
		// The page starts only after the tap's load, so the test waits for it to be queued before
		// opened consumes it.
		waitUntil("news page", () -> shadowOf(home).peekNextStartedActivity() != null);
		NewsSubActivity page = opened(home, NewsSubActivity.class);
		android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.newsWebView);
		// The article is loaded as HTML data with a base URL, so its relative links resolve
		// against the server address asserted below.
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("计算机学院举办程序设计竞赛的详细报道"));
		assertEquals("http://campus.example:880", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
	}

	@Test
	public void backKeyAsksToQuitAndCancelKeepsTheApp() {
		FrameMainActivity frame = startFrame();
		// Only ACTION_DOWN is sent, so the dialog must appear on key down alone.
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定要退出掌上校园吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(frame.isFinishing());
	}
}
