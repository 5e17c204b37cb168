/*
 * Tests the attendance screen for two teacher accounts against the stub server: one has records in
 * several months and is paged by swiping, the other has none. attendance logs in and opens the
 * screen from More, then waits with ScheduleActivityTest's waitLoaded.
 */
package com.dalritro.incu.attendance;

import static com.dalritro.incu.schedule.ScheduleActivityTest.waitLoaded;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AttendanceActivityTest extends AppTestSupport {

	/** Logs the teacher in and opens 考勤查询 from the More tab. */
	private AttendanceActivity attendance(String user) {
		FrameMainActivity frame = startFrame();
		login(frame, user, user + "pw");
		AttendanceActivity attendance = openFromMore(frame, AttendanceActivity.class);
		waitLoaded("attendance");
		return attendance;
	}

	private static String title(AttendanceActivity attendance) {
		return ((TextView) attendance.findViewById(R.id.head_title)).getText().toString();
	}

	/** The records listed: name and time of each. */
	private static String records(AttendanceActivity attendance) {
		ListView list = (ListView) attendance.findViewById(R.id.attend_list_view);
		List<String> rows = new ArrayList<String>();
		// getView with no recycled view builds every row, so all records are read, not just those
		// laid out on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.attend_mc)).getText() + " " + ((TextView) row.findViewById(R.id.attend_sj)).getText());
		}
		return rows.toString();
	}

	@Test
	public void latestMonthFirstAndSwipingGoesToOtherMonths() {
		AttendanceActivity attendance = attendance("t1001");
		assertEquals("2024年9月考勤情况", title(attendance));
		assertEquals("[上班签到 2024-09-02 07:51, 迟到 2024-09-02 08:12, 下班签退 2024-09-03 17:40]", records(attendance));
		View list = attendance.findViewById(R.id.attend_list_view);
		// A left-to-right swipe goes back one month (9 to 8) and right-to-left goes forward, so
		// two forward swipes from August reach October.
		swipe(list, 50, 350);
		waitLoaded("previous month");
		assertEquals("2024年8月考勤情况", title(attendance));
		assertEquals("[上班签到 2024-08-30 07:55, 下班签退 2024-08-30 17:32]", records(attendance));
		swipe(list, 350, 50);
		waitLoaded("next month");
		swipe(list, 350, 50);
		waitLoaded("month after");
		assertEquals("2024年10月考勤情况", title(attendance));
		// A month without records empties the list and shows a toast, while the title still names
		// the month.
		assertEquals("[]", records(attendance));
		assertEquals("您该月无考勤信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPersonWithoutRecordsIsToldSo() {
		AttendanceActivity attendance = attendance("t1002");
		// With no records at all, the title no longer names a month.
		assertEquals("无考勤信息", title(attendance));
		assertEquals("您无考勤信息", ShadowToast.getTextOfLatestToast());
	}
}
