/*
 * Checks the video news web screens: NewsVideoWebActivity loads the list page, and its
 * WebViewClient sends item pages to NewsVideoWebItemActivity and loads other links in place. On
 * the item screen the play image starts NewsVideoPlayerActivity with the media address, and an
 * item page that fails to load shows one error toast. Link taps are made by calling
 * shouldOverrideUrlLoading directly with the address.
 */
package com.dalritro.incu.newsvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.R;
import com.dalritro.incu.stub.CampusServer;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewsVideoTest extends AppTestSupport {

	@Test
	public void videoLinkOpensItsPageWhosePlayImageStartsTheVideo() throws Exception {
		NewsVideoWebActivity videos = openFromMore(startFrame(), NewsVideoWebActivity.class);
		WebView web = (WebView) videos.findViewById(R.id.newsvideo);
		waitUntil("list page", () -> shadowOf(web).getLastLoadedUrl() != null);
		String listUrl = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://ios.campus.example:880/newsvideo", listUrl);
		// The user taps the first link of the list page that the WebView shows.
		String link = Jsoup.connect(listUrl).get().select("a[href]").first().absUrl("href");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);

		NewsVideoWebItemActivity item = opened(videos, NewsVideoWebItemActivity.class);
		assertEquals(link, shadowOf((WebView) item.findViewById(R.id.mVideoItemView)).getLastLoadedUrl());
		// The image is clicked again on every poll until a start is seen, so the test does not
		// depend on when the item screen has its video address.
		waitUntil("video address", () -> {
			item.findViewById(R.id.mImageView).performClick();
			return shadowOf(item).peekNextStartedActivity() != null;
		});
		Intent play = shadowOf(item).peekNextStartedActivity();
		assertEquals("http://ios.campus.example:880/newsvideo/media/301.mp4", play.getDataString());
		NewsVideoPlayerActivity player = opened(item, NewsVideoPlayerActivity.class);
		assertEquals(play.getDataString(), shadowOf((VideoView) player.findViewById(R.id.vView)).getVideoURIString());
	}

	@Test
	public void linkToOtherPageLoadsInTheList() {
		NewsVideoWebActivity videos = openFromMore(startFrame(), NewsVideoWebActivity.class);
		WebView web = (WebView) videos.findViewById(R.id.newsvideo);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A link that is not an item page loads in the list's own WebView and starts no activity.
		client.shouldOverrideUrlLoading(web, "http://ios.campus.example:880/newsvideo/about.htm");
		assertEquals("http://ios.campus.example:880/newsvideo/about.htm", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(videos).getNextStartedActivity());
	}

	@Test
	public void videoPageThatFailsToLoadShowsItsErrorAndIsNotFetchedAgain() throws Exception {
		NewsVideoWebActivity videos = openFromMore(startFrame(), NewsVideoWebActivity.class);
		WebView web = (WebView) videos.findViewById(R.id.newsvideo);
		waitUntil("list page", () -> shadowOf(web).getLastLoadedUrl() != null);
		CampusServer.DOWN.add("/newsvideo/html/301.htm");
		try {
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ios.campus.example:880/newsvideo/html/301.htm");
			opened(videos, NewsVideoWebItemActivity.class);
			waitUntil("error", () -> ShadowToast.shownToastCount() > 0);
			// The pause and the extra idle give a second fetch, or its toast, time to appear, so
			// the count check below can catch a repeat.
			Thread.sleep(500);
			idle();
		} finally {
			CampusServer.DOWN.remove("/newsvideo/html/301.htm");
		}
		assertEquals(1, ShadowToast.shownToastCount());
		// The toast carries the fetch error text with status 503 and the page's address, as the
		// stub replies for a path in DOWN.
		assertEquals("HTTP error fetching URL. Status=503, URL=[http://ios.campus.example:880/newsvideo/html/301.htm]",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingWhileTheListLoadsClosesItsWaitDialog() {
		// The screen is only created, started and resumed, so the list is still loading when it is
		// torn down, and its dialog must close then.
		ActivityController<NewsVideoWebActivity> videos = Robolectric.buildActivity(NewsVideoWebActivity.class).create().start().resume();
		Dialog dialog = ShadowDialog.getLatestDialog();
		videos.pause().stop().destroy();
		assertFalse(dialog.isShowing());
	}
}
