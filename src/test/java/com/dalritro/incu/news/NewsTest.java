/*
 * Drives the paged news lists of NewsActivity and NewsMoreActivity against the stub CampusServer:
 * the first page, the next page from the footer, pull-to-refresh, the detail page, and failures
 * made by putting an endpoint path into CampusServer.DOWN. Each path is removed again in a finally
 * block so that later tests see the endpoint working. The static helpers row, text, picture and
 * pull work on any ListView and are also used by ResearchTest, so a change to them affects both
 * suites. In these lists position 0 is the pull header, and news rows start at position 1.
 */
package com.dalritro.incu.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.common.ipowerlistview.IPowerListView;
import com.dalritro.incu.news.List.NewsInfo;
import com.dalritro.incu.news.sub.NewsSubActivity;
import com.dalritro.incu.stub.CampusServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class NewsTest extends AppTestSupport {

	/**
	 * Path of the news list endpoint, added to CampusServer.DOWN to make the first load fail.
	 */
	private static final String LIST = "/app/commonsAction/queryNewNews.json";

	@Test
	public void newsListPagesRefreshesAndOpensAnItem() {
		NewsMoreActivity news = newsMore();
		IPowerListView list = (IPowerListView) news.findViewById(R.id.xListView);
		waitUntil("first page", () -> list.getCount() == 12);
		// The header at position 0 is zero pixels high while nobody is pulling.
		assertEquals(0, list.getChildAt(0).getHeight());
		assertEquals("学校召开新学期工作会议", text(list, 1, R.id.newsTitle));
		assertEquals("学校召开新学期工作会议，详情请点击查看。", text(list, 1, R.id.newsIntroduction));
		assertEquals("新生军训顺利结束", ((NewsInfo) list.getItemAtPosition(10)).getTitle());
		waitUntil("image", () -> ((NewsInfo) list.getItemAtPosition(1)).getImage() != null);
		// Row 1's loaded image no longer comes from a resource, while row 3 still shows the
		// image_news_cell placeholder.
		assertTrue(picture(list, 1) != R.drawable.image_news_cell);
		assertEquals(R.drawable.image_news_cell, picture(list, 3));

		list.findViewById(R.id.ipowerlistview_footer_content).performClick();
		waitUntil("next page", () -> list.getCount() == 16);
		assertEquals("研究生学术论坛举行", ((NewsInfo) list.getItemAtPosition(14)).getTitle());
		// The dialog is taken before the pull, so assertSame can tell whether the pull's touches
		// also tapped a row and showed a new loading dialog.
		Dialog loading = ShadowDialog.getLatestDialog();
		pull(list, 400);
		assertSame("the pull opened an item", loading, ShadowDialog.getLatestDialog());
		// A refresh drops the list back to the first page, from 16 positions to 12.
		waitUntil("refresh", () -> list.getCount() == 12);

		list.performItemClick(row(list, 2), 2, 2);
		waitUntil("news page", () -> shadowOf(news).peekNextStartedActivity() != null);
		NewsSubActivity page = opened(news, NewsSubActivity.class);
		String html = shadowOf((WebView) page.findViewById(R.id.newsWebView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("计算机学院举办程序设计竞赛的详细报道"));
	}

	@Test
	public void failedFirstLoadShowsToastAndReloadThenLoads() {
		FrameMainActivity frame = startFrame();
		login(frame, "s2002", "s2002pw");
		IPowerListView list;
		CampusServer.DOWN.add(LIST);
		try {
			list = (IPowerListView) openFromMore(frame, NewsMoreActivity.class).findViewById(R.id.xListView);
			// Position -1 makes text search the whole list, which reaches the footer's hint text.
			waitUntil("reload", () -> "加载失败，点击重新加载".equals(text(list, -1, R.id.ipowerlistview_footer_hint_textview)));
		} finally {
			CampusServer.DOWN.remove(LIST);
		}
		assertEquals("网络异常，未从网络获取数据！", ShadowToast.getTextOfLatestToast());
		// The load failed, yet the loading dialog must already be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		list.findViewById(R.id.ipowerlistview_footer_content).performClick();
		waitUntil("reloaded", () -> list.getCount() == 12);
		assertEquals("查看更多", text(list, -1, R.id.ipowerlistview_footer_hint_textview));
	}

	@Test
	public void itemWhoseContentFailsShowsNetworkToastAndOpensNothing() {
		NewsActivity news = openFromMore(startFrame(), NewsActivity.class);
		IPowerListView list = (IPowerListView) news.findViewById(R.id.xListView);
		waitUntil("first page", () -> list.getCount() == 12);
		CampusServer.DOWN.add("/app/commonsAction/queryNewsContent.json");
		try {
			list.performItemClick(row(list, 1), 1, 1);
			waitUntil("toast", () -> "网络连接异常，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			CampusServer.DOWN.remove("/app/commonsAction/queryNewsContent.json");
		}
		// A failed content request must not start the detail screen.
		assertNull(shadowOf(news).getNextStartedActivity());
	}

	@Test
	public void leavingWhileTheListLoadsClosesItsWaitDialog() {
		for (Class<? extends Activity> screen : Arrays.asList(NewsActivity.class, NewsMoreActivity.class)) {
			// Only create, start and resume are called, so the first load is still running and its
			// dialog is showing when the activity is torn down.
			ActivityController<? extends Activity> news = Robolectric.buildActivity(screen).create().start().resume();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			news.pause().stop().destroy();
			assertFalse(screen.getSimpleName(), dialog.isShowing());
		}
	}

	private NewsMoreActivity newsMore() {
		FrameMainActivity frame = startFrame();
		login(frame, "s2002", "s2002pw");
		return openFromMore(frame, NewsMoreActivity.class);
	}

	/** The shown row of that list position. */
	public static android.view.View row(ListView list, int position) {
		// ListView keeps children only for rows on screen, so the position is shifted by the first
		// visible one. A position that is off screen gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The text of a view in the row of that position, or in the list's header/footer for -1. */
	public static String text(ListView list, int position, int id) {
		// With a negative position the whole list is searched, which is how the header and footer
		// texts are reached.
		return ((TextView) (position < 0 ? list : row(list, position)).findViewById(id)).getText().toString();
	}

	/** The resource of the row's picture: the placeholder's, or none (-1) for a loaded image. */
	public static int picture(ListView list, int position) {
		// Robolectric reports -1 as the resource id of a drawable not created from a resource.
		return shadowOf(((ImageView) row(list, position).findViewById(R.id.newsImg)).getDrawable()).getCreatedFromResId();
	}

	/** Drags the list down by dy pixels from its first row, lets go and lets a tap's delay pass. */
	public static void pull(ListView list, int dy) {
		// The touch starts at (10, 10) and moves down in 50-pixel steps up to 10 + dy. For dy =
		// 400 that is nine moves, the last at y = 410. All events carry time 0.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 10; y <= 10 + dy; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		// Release happens at 10 + dy even when dy is not a multiple of 50 and the last move
		// stopped short of it.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
		// Advancing the main looper by a second lets any delayed click that the touches queued run
		// before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
