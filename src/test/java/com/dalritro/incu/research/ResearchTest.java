/*
 * Covers the research lists, both the tab version ResearchActivity and the More version
 * ResearchMoreActivity, using NewsTest's static helpers for rows, texts, pictures and pulls. The
 * tests cover paging, pull refresh, the detail page's HTML and base URL, a first load that fails
 * because its path is in CampusServer.DOWN, and a reply that is not a list because its path is in
 * CampusServer.EMPTY. A last test destroys the activities while a load is running and checks that
 * each dialog closes. Each path put into DOWN or EMPTY is removed in a finally block.
 */
package com.dalritro.incu.research;

import static com.dalritro.incu.news.NewsTest.picture;
import static com.dalritro.incu.news.NewsTest.pull;
import static com.dalritro.incu.news.NewsTest.row;
import static com.dalritro.incu.news.NewsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.common.ipowerlistview.IPowerListView;
import com.dalritro.incu.research.list.ResearchInfo;
import com.dalritro.incu.research.sub.ResearchSubActivity;
import com.dalritro.incu.stub.CampusServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ResearchTest extends AppTestSupport {

	/**
	 * Path of the research list endpoint, marked down or empty by the failure tests.
	 */
	private static final String LIST = "/iChangDa/commonsAction/querySciencas.json";

	@Test
	public void researchTabPagesRefreshesAndShowsAnItemsPage() {
		FrameMainActivity frame = startFrame();
		ResearchActivity research = chooseTab(frame, R.id.tabBtnResearch, ResearchActivity.class);
		IPowerListView list = (IPowerListView) research.findViewById(R.id.xListView);
		waitUntil("first page", () -> list.getCount() == 12);
		assertEquals("智能电网关键技术研究获国家自然科学基金资助", text(list, 1, R.id.newsTitle));
		assertEquals("新能源材料实验室通过省级验收，详情请点击查看。", text(list, 2, R.id.newsIntroduction));
		waitUntil("image", () -> ((ResearchInfo) list.getItemAtPosition(1)).getImage() != null);
		assertEquals(R.drawable.image_news_cell, picture(list, 3));

		list.findViewById(R.id.ipowerlistview_footer_content).performClick();
		// The next page adds two entries, taking the list from 12 to 14 positions.
		waitUntil("next page", () -> list.getCount() == 14);
		assertEquals("科研成果转化签约金额创新高", ((ResearchInfo) list.getItemAtPosition(12)).getTitle());
		pull(list, 400);
		waitUntil("refresh", () -> list.getCount() == 12);

		list.performItemClick(row(list, 2), 2, 2);
		waitUntil("research page", () -> shadowOf(research).peekNextStartedActivity() != null);
		ResearchSubActivity page = opened(research, ResearchSubActivity.class);
		WebView web = (WebView) page.findViewById(R.id.researchWebView);
		assertEquals("<br/><h3>新能源材料实验室通过省级验收</h3><p>新能源材料实验室通过省级验收的详细内容。</p>",
				shadowOf(web).getLastLoadDataWithBaseURL().data);
		// The content is loaded with this base URL, so relative links in the HTML resolve against
		// the research server.
		assertEquals("http://research.example:880", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
	}

	@Test
	public void moreScreenFailedFirstLoadClosesDialogAndReloads() {
		ResearchMoreActivity more;
		// The endpoint is down before the frame starts and stays down through the login and the
		// opening of the screen.
		CampusServer.DOWN.add(LIST);
		try {
			FrameMainActivity frame = startFrame();
			login(frame, "t1002", "t1002pw");
			more = openFromMore(frame, ResearchMoreActivity.class);
			waitUntil("toast", () -> "网络异常，未从网络获取数据！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			CampusServer.DOWN.remove(LIST);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		IPowerListView list = (IPowerListView) more.findViewById(R.id.xListView);
		// After the failure the footer offers to reload, and clicking it must fetch the first
		// page.
		assertEquals("加载失败，点击重新加载", text(list, -1, R.id.ipowerlistview_footer_hint_textview));
		list.findViewById(R.id.ipowerlistview_footer_content).performClick();
		waitUntil("reloaded", () -> list.getCount() == 12);
		list.performItemClick(row(list, 1), 1, 1);
		waitUntil("research page", () -> shadowOf(more).peekNextStartedActivity() != null);
		ResearchSubActivity page = opened(more, ResearchSubActivity.class);
		String html = shadowOf((WebView) page.findViewById(R.id.researchWebView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("智能电网关键技术研究获国家自然科学基金资助的详细内容。"));
	}

	@Test
	public void moreScreenFirstLoadOfAReplyThatIsNoListClosesDialog() {
		// The endpoint's reply is not a list, and the screen must show the invalid JSON toast and
		// close its dialog.
		CampusServer.EMPTY.add(LIST);
		try {
			FrameMainActivity frame = startFrame();
			login(frame, "t1002", "t1002pw");
			openFromMore(frame, ResearchMoreActivity.class);
			waitUntil("toast", () -> "非法的JSON数据！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			CampusServer.EMPTY.remove(LIST);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void leavingWhileTheListOrAnItemLoadsClosesItsWaitDialog() {
		// Built on its own and only resumed, so the first load's dialog is still showing when the
		// tab is destroyed.
		ActivityController<ResearchActivity> tab = Robolectric.buildActivity(ResearchActivity.class).create().start().resume();
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		tab.pause().stop().destroy();
		assertFalse(first.isShowing());

		ActivityController<ResearchMoreActivity> more = Robolectric.buildActivity(ResearchMoreActivity.class).setup();
		IPowerListView list = (IPowerListView) more.get().findViewById(R.id.xListView);
		waitUntil("first page", () -> list.getCount() == 12);
		// Tapping an item shows a second dialog while its content loads, and destroy must close
		// that one too.
		list.performItemClick(row(list, 1), 1, 1);
		Dialog item = ShadowDialog.getLatestDialog();
		assertTrue(item.isShowing());
		more.pause().stop().destroy();
		assertFalse(item.isShowing());
		// The test still waits and idles after destroy, so work from the item request that was in
		// flight finishes within this test.
		waitForMessage(more.get(), 4);
		idle();
	}
}
