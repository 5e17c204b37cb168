/*
 * Checks the More tab of the main frame: which entries it lists before any login, after a teacher
 * or a student logs in, and after the Home tab's head_right button is used, plus what some entries
 * open. sections reads the screen back as one list of entry names per section, skipping rows that
 * are not VISIBLE, and each test compares that list's toString with an expected string. click
 * finds an entry by its exact text in any section, hidden rows included, and clicks it. The
 * library test rebuilds the signed address the app should load, so the test and the app must
 * compute the same day stamp.
 */
package com.dalritro.incu.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.about.AboutActivity;
import com.dalritro.incu.help.HelpActivity;
import com.dalritro.incu.home.HomeActivity;
import com.dalritro.incu.library.LibraryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoreActivityTest extends AppTestSupport {

	/** The sections of the More list, each as its entries' names, hidden ones left out. */
	private static List<List<String>> sections(MoreActivity more) {
		ViewGroup list = (ViewGroup) more.findViewById(R.id.moreList);
		List<List<String>> result = new ArrayList<List<String>>();
		for (int i = 0; i < list.getChildCount(); i++) {
			ViewGroup section = (ViewGroup) list.getChildAt(i).findViewById(R.id.moreSectionList);
			List<String> names = new ArrayList<String>();
			for (int j = 0; j < section.getChildCount(); j++) {
				// Rows for entries the user may not use stay in the view tree, so visibility is
				// the only sign that they are shown. Without this check they would be counted in
				// every expected list.
				if (section.getChildAt(j).getVisibility() == View.VISIBLE) {
					names.add(((TextView) section.getChildAt(j).findViewById(R.id.moreItemText)).getText().toString());
				}
			}
			result.add(names);
		}
		return result;
	}

	/**
	 * Walks the sections in order and clicks the first row whose text equals the name, whether or
	 * not it is visible. An unknown name fails the test with an AssertionError instead of passing
	 * without a click.
	 */
	private static void click(MoreActivity more, String name) {
		ViewGroup list = (ViewGroup) more.findViewById(R.id.moreList);
		for (int i = 0; i < list.getChildCount(); i++) {
			ViewGroup section = (ViewGroup) list.getChildAt(i).findViewById(R.id.moreSectionList);
			for (int j = 0; j < section.getChildCount(); j++) {
				if (((TextView) section.getChildAt(j).findViewById(R.id.moreItemText)).getText().toString().equals(name)) {
					section.getChildAt(j).performClick();
					return;
				}
			}
		}
		throw new AssertionError("no entry " + name);
	}

	private MoreActivity more(FrameMainActivity frame) {
		return chooseTab(frame, R.id.tabBtnMore, MoreActivity.class);
	}

	@Test
	public void publicListHidesTheYellowPagesUntilATeacherLoggedIn() {
		// With no login there are three sections of 2, 3 and 3 entries, and 黄页 is not among them.
		assertEquals("[[校园资讯, 视频新闻], [校历, 校园地图, 移动图书馆], [设置, 帮助, 关于我们]]", sections(more(startFrame())).toString());
	}

	@Test
	public void publicListShowsTheYellowPagesOnceATeacherLoggedInAndOut() {
		FrameMainActivity frame = startFrame();
		// 黄页 is checked to be absent first, so the final assertion shows a change made by the
		// login and the click.
		assertFalse(sections(more(frame)).toString().contains("黄页"));
		chooseTab(frame, R.id.tabBtnHome, HomeActivity.class);
		HomeActivity home = login(frame, "t1002", "t1002pw");
		home.findViewById(R.id.head_right).performClick();
		idle();
		// After the teacher's login and the head_right click, the second section starts with 黄页
		// and the other sections match the list shown before any login.
		assertEquals("[[校园资讯, 视频新闻], [黄页, 校历, 校园地图, 移动图书馆], [设置, 帮助, 关于我们]]", sections(more(frame)).toString());
	}

	@Test
	public void teacherListShowsEntriesByTheUsersRights() {
		FrameMainActivity frame = startFrame();
		login(frame, "t1003", "t1003pw");
		// Compared with the list shown before login, the teacher gets two more news entries, a
		// whole section of office entries, and 空闲教室 and 黄页 ahead of the calendar entries.
		assertEquals("[[校园资讯, 视频新闻, 科研活动, 通知公告], [办公OA, 考勤查询, 经费查询, 校园卡], "
				+ "[空闲教室, 黄页, 校历, 校园地图, 移动图书馆], [设置, 帮助, 关于我们]]", sections(more(frame)).toString());
	}

	@Test
	public void studentListAfterAStudentLogsIn() {
		FrameMainActivity frame = startFrame();
		login(frame, "s2002", "s2002pw");
		// The student gets the same extra news entries as the teacher, but a section with only
		// 成绩查询 and 校园卡, and no 黄页.
		assertEquals("[[校园资讯, 视频新闻, 科研活动, 通知公告], [成绩查询, 校园卡], [校历, 校园地图, 移动图书馆], [设置, 帮助, 关于我们]]",
				sections(more(frame)).toString());
	}

	@Test
	public void entryStartsTheActivityItNames() {
		MoreActivity more = more(startFrame());
		click(more, "校园资讯");
		// Only the target class of the started Intent is checked; the news screen itself is never
		// built here.
		assertEquals("com.dalritro.incu.news.NewsActivity", shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheVersionAndTheText() {
		MoreActivity more = more(startFrame());
		click(more, "关于我们");
		AboutActivity about = opened(more, AboutActivity.class);
		// The expected text keeps the eight leading spaces, and the comparison is exact, so a
		// change to that padding fails the test.
		assertEquals("        版本：1.0.1", ((TextView) about.findViewById(R.id.versionTextView)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.contentTextView)).getText().toString().contains("掌上校园"));
	}

	@Test
	public void helpLoadsTheHelpPageAndClosingItEndsItsWaitDialog() {
		MoreActivity more = more(startFrame());
		click(more, "帮助");
		// The activity is built by hand from the started Intent, not through opened, so the test
		// keeps the controller and can destroy the activity later.
		ActivityController<HelpActivity> help = Robolectric.buildActivity(HelpActivity.class, shadowOf(more).getNextStartedActivity()).setup();
		assertEquals("http://campus.example/help", shadowOf((WebView) help.get().findViewById(R.id.helpWebView)).getLastLoadedUrl());
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog && wait.isShowing());
		// Destroying the help screen while its page is still shown must dismiss the ProgressDialog
		// that was captured above.
		help.destroy();
		assertFalse(wait.isShowing());
	}

	@Test
	public void libraryUrlIsSignedForTheUserOrThePublic() throws Exception {
		FrameMainActivity frame = startFrame();
		MoreActivity more = more(frame);
		click(more, "移动图书馆");
		// Before any login the address is signed for the user id 000000.
		assertEquals(libraryUrl("000000"), loadedLibraryUrl(opened(more, LibraryActivity.class)));
		login(frame, "t1002", "t1002pw");
		// The tab is chosen again after the login, and the entry is clicked on that tab's
		// activity.
		click(more(frame), "移动图书馆");
		assertEquals(libraryUrl("t1002"), loadedLibraryUrl(opened(more, LibraryActivity.class)));
	}

	private static String loadedLibraryUrl(LibraryActivity library) {
		return shadowOf((WebView) library.findViewById(R.id.library)).getLastLoadedUrl();
	}

	/**
	 * Builds the expected address: today's date as yyyyMMdd, the user id and a fixed salt are
	 * joined, hashed with MD5 and written as 32 hex digits. The date is read again here, so a run
	 * that crosses midnight can sign a different day than the app did.
	 */
	private static String libraryUrl(String user) throws Exception {
		String signed = new SimpleDateFormat("yyyyMMdd").format(new Date()) + user + "YOUR_SN_SALT";
		// Signum 1 keeps digests whose first bit is set from being read as negative, and %032x
		// adds back the leading zeros a digest starting with zero bytes would lose.
		String sn = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes())));
		return "http://library.example/go.php?dw=2002&userid=" + user + "&sn=" + sn;
	}
}
