/*
 * Checks the funding screen for user t1001: the project list shows two rows, and tapping the first
 * opens PaySubActivity, whose entry count, shortened title and first entry row are compared. The
 * test waits for paySectionList to exist because the project rows are only added once the reply
 * has been handled.
 */
package com.dalritro.incu.pay;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.pay.sub.PaySubActivity;

import org.junit.Test;

public class PayActivityTest extends AppTestSupport {

	@Test
	public void listsLedProjectsAndOpensOnesEntries() {
		FrameMainActivity frame = startFrame();
		login(frame, "t1001", "t1001pw");
		PayActivity pay = openFromMore(frame, PayActivity.class);
		waitUntil("projects", () -> pay.findViewById(R.id.paySectionList) != null);
		ViewGroup projects = (ViewGroup) pay.findViewById(R.id.paySectionList);
		assertEquals(2, projects.getChildCount());
		assertEquals("程序设计课程改革", ((TextView) projects.getChildAt(1).findViewById(R.id.payItemText)).getText().toString());
		projects.getChildAt(0).performClick();
		PaySubActivity entries = opened(pay, PaySubActivity.class);
		TextView sum = (TextView) entries.findViewById(R.id.paySumText);
		waitUntil("entries", () -> sum.getText().length() > 0);
		assertEquals("3笔", sum.getText().toString());
		// The header shows the project name cut short and ending in three dots.
		assertEquals("移动校园信息服务平台建...", ((TextView) entries.findViewById(R.id.head_title)).getText().toString());
		ListView list = (ListView) entries.findViewById(R.id.iPowerListView1);
		android.view.View first = list.getAdapter().getView(1, null, list);
		// The voucher, date and amount texts are joined with spaces, and the amount has a yen sign
		// and two decimals.
		assertEquals("购买服务器 2013-10-12 ¥12800.00", ((TextView) first.findViewById(R.id.pzText)).getText() + " "
				+ ((TextView) first.findViewById(R.id.dateText)).getText() + " " + ((TextView) first.findViewById(R.id.sumText)).getText());
	}
}
