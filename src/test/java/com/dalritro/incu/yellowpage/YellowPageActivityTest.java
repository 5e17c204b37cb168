/*
 * Covers the yellow pages tab and the yellow pages screen opened from the more menu, reading and
 * tapping rows with ContactActivityTest's helpers. The list shows each unit's header row ahead of
 * its entries. Typing in the search field filters the rows, and opening an entry shows its unit,
 * address and phone, which starts a call. One test compares the saved file with the served one,
 * then marks the file's path DOWN and checks that a failed update leaves the saved copy as it was.
 * The last test feeds small XML straight to SAXYellowPage.
 */
package com.dalritro.incu.yellowpage;

import static com.dalritro.incu.contact.ContactActivityTest.rows;
import static com.dalritro.incu.contact.ContactActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.contact.bean.SimpleBean;
import com.dalritro.incu.stub.CampusServer;
import com.dalritro.incu.yellowpage.bean.FileUtils;
import com.dalritro.incu.yellowpage.bean.SAXYellowPage;
import com.dalritro.incu.yellowpage.sub.YellowPageSubActivity;
import com.dalritro.incu.yellowpage.sub.YellowPageSub_moreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class YellowPageActivityTest extends AppTestSupport {

	/**
	 * Each unit is shown in brackets ahead of its entries.
	 */
	private static final String ALL = "[[后勤服务], 校医院, 水电维修, [保卫处], 保卫处值班室, [图书馆], 图书馆总服务台]";

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.head_title)).getText().toString();
	}

	@Test
	public void tabListsEntriesUnderUnitsSearchesAndOpensAnEntry() {
		YellowPageActivity yellow = chooseTab(startFrame(), R.id.tabBtnYellowpage, YellowPageActivity.class);
		// The title carries the file's version in parentheses, so its appearance means the list
		// has loaded.
		waitUntil("yellow pages", () -> title(yellow).equals("黄页(20240905)"));
		assertEquals(ALL, rows(yellow, R.id.section_list_view).toString());
		// Row 0 is the header [后勤服务], which the adapter reports as not enabled.
		assertFalse("a header row is not tapped", ((ListView) yellow.findViewById(R.id.section_list_view)).getAdapter().isEnabled(0));
		((EditText) yellow.findViewById(R.id.yelloweditView)).setText("保卫");
		// No wait is used, so the filter must apply as soon as the text changes.
		assertEquals("[[保卫处], 保卫处值班室]", rows(yellow, R.id.section_list_view).toString());

		tap(yellow, R.id.section_list_view, "保卫处值班室");
		YellowPageSubActivity entry = opened(yellow, YellowPageSubActivity.class);
		assertEquals("保卫处 行政楼101室", ((TextView) entry.findViewById(R.id.yunit)).getText() + " "
				+ ((TextView) entry.findViewById(R.id.yaddress)).getText());
		// Robolectric records the started intent instead of dialling, so its action and tel: data
		// can be read back.
		entry.findViewById(R.id.yphone).performClick();
		Intent call = shadowOf(entry).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:0431-85090110", call.getAction() + " " + call.getDataString());
	}

	@Test
	public void downloadSavesTheServedFileAndAFailedUpdateKeepsIt() throws Exception {
		YellowPageActivity yellow = chooseTab(startFrame(), R.id.tabBtnYellowpage, YellowPageActivity.class);
		waitUntil("yellow pages", () -> title(yellow).equals("黄页(20240905)"));
		// The saved copy lives under the path getSDPATH returns.
		File saved = new File(new FileUtils().getSDPATH() + "ctsub/yellowpage.xml");
		byte[] served = Files.readAllBytes(new File("stubs/server/data/files/contact/yellowpage.xml").toPath());
		assertEquals(new String(served, StandardCharsets.UTF_8), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
		// While listed, the server answers 503 for the file; the finally removes it for later
		// tests.
		CampusServer.DOWN.add("/contact/yellowpage.xml");
		try {
			yellow.findViewById(R.id.head_right).performClick();
			waitUntil("failed update", () -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			CampusServer.DOWN.remove("/contact/yellowpage.xml");
		}
		assertEquals("网络连接异常，请检查网络设置", ShadowToast.getTextOfLatestToast());
		// After the failed update the saved file must still hold the served bytes.
		assertEquals(new String(served, StandardCharsets.UTF_8), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void moreScreenListsTheSameEntries() {
		FrameMainActivity frame = startFrame();
		login(frame, "t1001", "t1001pw");
		YellowPageSub_moreActivity more = openFromMore(frame, YellowPageSub_moreActivity.class);
		waitUntil("yellow pages", () -> title(more).equals("黄页(20240905)"));
		assertEquals(ALL, rows(more, R.id.section_list_view).toString());
		tap(more, R.id.section_list_view, "校医院");
		YellowPageSubActivity entry = opened(more, YellowPageSubActivity.class);
		assertEquals("0431-85090120", ((TextView) entry.findViewById(R.id.yphone)).getText().toString());
	}

	@Test
	public void entryWithoutFieldsAndFileWithoutVersionGiveEmptyTexts() throws Throwable {
		SAXYellowPage sax = new SAXYellowPage();
		// A Book with only a name and a unit.
		String xml = "<list><Book name=\"校车\"><unit>后勤服务</unit></Book></list>";
		SimpleBean bean = sax.getDatas(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).get(0);
		// Missing phone and address come back as "", not null, so the joined text ends in "||".
		assertEquals("校车|后勤服务||", bean.getName() + "|" + bean.getUnit() + "|" + bean.getPhone() + "|" + bean.getAddress());
		// A file without a version gives an empty version.
		assertEquals("", sax.getVersion());
	}
}
