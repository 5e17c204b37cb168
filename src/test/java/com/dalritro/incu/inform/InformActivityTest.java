/*
 * Tests of the notice list that opens from Home's marquee, the content screen of a notice, and the
 * toast shown when the user's flag has no notices. openNotices logs in with the password that
 * these tests form as the user name plus "pw". It then touches the marquee and returns the
 * InformActivity started. The flag test instead changes the logged-in user's flag and opens the
 * notices from the More screen.
 */
package com.dalritro.incu.inform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.home.HomeActivity;
import com.dalritro.incu.more.MoreActivity;
import com.dalritro.incu.user.UserFlag;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InformActivityTest extends AppTestSupport {

	/** Logs in and touches Home's marquee, which opens the notices. */
	private InformActivity openNotices(String user) {
		HomeActivity home = login(startFrame(), user, user + "pw");
		waitUntil("marquee", () -> home.findViewById(R.id.marquee_home).getVisibility() == View.VISIBLE);
		// A single touch-down at (0, 0) is enough to open the notices.
		home.findViewById(R.id.marquee_home).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		return opened(home, InformActivity.class);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void noticesOfTheUsersFlagOpenWithTheirContent() {
		InformActivity inform = openNotices("s2001");
		ListView list = (ListView) inform.findViewById(R.id.inform_list);
		// The student's flag has three notices; the row is then built from the adapter at position
		// 1.
		waitUntil("notices", () -> list.getAdapter().getCount() == 3);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("关于期末考试安排的通知", text(row, R.id.inform_title));
		// The list shows the number and date in brackets with wide spacing, while the content
		// screen shows them without brackets.
		assertEquals("【编号：2026119        发布日期：2026-12-08】", text(row, R.id.inform_the_content));

		list.performItemClick(row, 1, 1);
		InformContentActivity content = opened(inform, InformContentActivity.class);
		// The notice's details load after the screen opens, so this waits for the number and date
		// text to be filled.
		waitUntil("notice content", () -> text(content.getWindow().getDecorView(), R.id.inform_the_content).length() > 0);
		assertEquals("关于期末考试安排的通知", text(content.getWindow().getDecorView(), R.id.infrom__content_title));
		assertEquals("编号：2026119   发布日期：2026-12-08", text(content.getWindow().getDecorView(), R.id.inform_the_content));
		String html = shadowOf((WebView) content.findViewById(R.id.inform_body)).getLastLoadDataWithBaseURL().data;
		// The body is checked in the HTML last loaded into the inform_body WebView.
		assertTrue(html, html.contains("本学期期末考试于1月5日至1月16日进行"));
	}

	@Test
	public void flagWithoutNoticesGetsTheToast() {
		FrameMainActivity frame = startFrame();
		login(frame, "t1002", "t1002pw");
		chooseTab(frame, R.id.tabBtnMore, MoreActivity.class); // the teacher's list, before the flag changes
		// The flag is changed on the user info held by GlobalInfo after login, so the notices are
		// then asked for FLAG_PUBLIC, which has none.
		GlobalInfo.getInstance().getUserInfo().setFlag(UserFlag.FLAG_PUBLIC);
		openFromMore(frame, InformActivity.class);
		waitUntil("toast", () -> "暂时没有通知公告哦！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
