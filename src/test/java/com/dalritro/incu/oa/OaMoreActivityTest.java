/*
 * Tests the OA screen for teachers: the public document list with the pinned notice first, opening
 * public and personal documents, the head_right button that switches between the public list and
 * the recent personal list, the toast for a user with nothing recent, and the timeout toast for a
 * session key the server does not accept. row makes each view straight from the adapter with
 * getView(position, null, list), so rows can be read whether or not the ListView has laid them
 * out. All users log in with their id plus "pw" as the password.
 */
package com.dalritro.incu.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class OaMoreActivityTest extends AppTestSupport {

	private OaMoreActivity openOa(String user) {
		FrameMainActivity frame = startFrame();
		login(frame, user, user + "pw");
		return openFromMore(frame, OaMoreActivity.class);
	}

	private static ListView list(OaMoreActivity oa) {
		return (ListView) oa.findViewById(R.id.oaPublic_list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void publicListShowsPinnedFirstAndOpensADocument() {
		OaMoreActivity oa = openOa("t1001");
		ListView list = list(oa);
		waitUntil("public documents", () -> list.getAdapter().getCount() == 3);
		View pinned = row(list, 0);
		// The expected texts keep their leading spaces, and the comparisons are exact.
		assertEquals(" 【通知】", text(pinned, R.id.type));
		assertEquals("关于2024年暑假放假安排的通知", text(pinned, R.id.adTitle));
		assertEquals(" 单位：校长办公室", text(pinned, R.id.creator));
		assertEquals("   发布时间：06-20", text(pinned, R.id.createTime));
		// Only the pinned row shows topImg; row 1 has it GONE.
		assertEquals(View.VISIBLE, pinned.findViewById(R.id.topImg).getVisibility());
		assertEquals("2024年科研工作会议纪要", text(row(list, 1), R.id.adTitle));
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.topImg).getVisibility());

		list.performItemClick(pinned, 0, 0);
		OaContentActivity content = opened(oa, OaContentActivity.class);
		// text takes a View, so the content screen's views are searched from its decor view.
		assertEquals("关于2024年暑假放假安排的通知", text(content.getWindow().getDecorView(), R.id.oadetails_title));
		assertEquals("类型:通知发布部门：校长办公室 发布人：刘海 发布时间：06-20",
				text(content.getWindow().getDecorView(), R.id.oadetails_mid_content));
		String html = shadowOf((WebView) content.findViewById(R.id.oa_body)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.startsWith("<p>各单位：经研究") && html.contains("<li>暑假值班表.xls"));
	}

	@Test
	public void personalListOfTheLastDaysOpensADocumentAndSwitchesBack() {
		OaMoreActivity oa = openOa("t1001");
		ListView list = list(oa);
		waitUntil("public documents", () -> list.getAdapter().getCount() == 3);
		Button right = (Button) oa.findViewById(R.id.head_right);
		right.performClick();
		// After the click the button names the list the user can go back to, not the one now
		// shown.
		assertEquals("内部公告", right.getText().toString());
		waitUntil("personal documents", () -> list.getAdapter().getCount() == 2);
		assertEquals("只显示最近四天的未读邮件和待办事宜", ShadowToast.getTextOfLatestToast());
		View first = row(list, 0);
		assertEquals("【待办 】", text(first, R.id.type));
		assertEquals(" 发件人：李芳", text(first, R.id.creator));
		// The expected date is today in ISO form yyyy-MM-dd with its first five characters cut
		// off, which leaves MM-dd.
		assertEquals("    发布时间：" + LocalDate.now().toString().substring(5), text(first, R.id.createTime));

		list.performItemClick(first, 0, 0);
		OaPrivateContentActivity content = opened(oa, OaPrivateContentActivity.class);
		assertEquals("请审批计算机学院实验室采购申请", text(content.getWindow().getDecorView(), R.id.oadetailsa_title));
		assertTrue(text(content.getWindow().getDecorView(), R.id.oadetailsa_type).endsWith("流名：采购审批节点名：院长审批"));
		String html = shadowOf((WebView) content.findViewById(R.id.oaa_body)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<li>采购清单.doc"));

		right.performClick();
		assertEquals("个人信息", right.getText().toString());
		// A second click restores the label and puts an OaPublicAdapter back on the same ListView.
		assertTrue(list.getAdapter() instanceof OaPublicAdapter);
		// The count is checked only after the newest dialog closes, which marks the end of the
		// public reload.
		waitUntil("public reloaded", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void userWithoutRecentDocumentsGetsTheToast() {
		OaMoreActivity oa = openOa("t1002");
		waitUntil("public documents", () -> list(oa).getAdapter().getCount() == 3);
		oa.findViewById(R.id.head_right).performClick();
		waitUntil("toast", () -> "最近没有您的未读邮件和待办事宜".equals(ShadowToast.getTextOfLatestToast()));
		// t1002 has no recent documents, so the personal list is empty once the toast has shown.
		assertEquals(0, list(oa).getAdapter().getCount());
	}

	@Test
	public void staleSessionKeyShowsTimedOutLogin() {
		FrameMainActivity frame = startFrame();
		login(frame, "t1001", "t1001pw");
		// The key is overwritten after login, so the OA screen's first request carries a key the
		// server did not issue, and the timeout toast is expected.
		GlobalInfo.getInstance().getUserInfo().setKey("stale");
		openFromMore(frame, OaMoreActivity.class);
		waitUntil("toast", () -> "登录超时，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
