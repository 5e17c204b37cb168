/*
 * Tests the teacher and student timetable tabs: today's title and periods, calendar days marked as
 * class days, picking a day, swiping to the day before, moving to the next month, and running
 * without saved login info. TEACHER and STUDENT hold the expected periods() text for each weekday,
 * and today() checks the current weekday against them, so the stub data must repeat every week.
 * Calendar day cells are found by tags in yyyyMMdd form built by first(), and titles are built by
 * title() with the same date arithmetic.
 */
package com.dalritro.incu.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.stub.CampusServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleActivityTest extends AppTestSupport {

	private static final String MONDAY = "[第1节 数据结构 第一教学楼101 计算机2301班, 第2节 数据结构 第一教学楼101 计算机2301班]";
	/** The teacher's periods by Calendar.DAY_OF_WEEK (1 = Sunday). */
	private static final String[] TEACHER = { "", "[]", MONDAY, "[]", "[第3节 操作系统 第二教学楼205 计算机2201班,计算机2202班]", "[]",
			"[第1节 数据结构 实验楼302 计算机2301班]", "[]" };
	/**
	 * Laid out like TEACHER, with index 0 unused, so Calendar.TUESDAY (3) picks the student's two
	 * algebra periods.
	 */
	private static final String[] STUDENT = { "", "[]", "[第1节 数据结构 第一教学楼101 计算机2301班]",
			"[第1节 高等数学 第三教学楼301 计算机2301班, 第2节 高等数学 第三教学楼301 计算机2301班]", "[]",
			"[第5节 大学英语 外语楼203 计算机2301班]", "[]", "[]" };

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The periods listed: order, course, place and classes of each. */
	static String periods(Activity schedule) {
		ListView list = (ListView) schedule.findViewById(R.id.schedule_list_view);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Each row becomes, for example, "第1节 数据结构 第一教学楼101 计算机2301班". toString joins rows
			// with ", ", while a row with two classes keeps their own comma without a space.
			rows.add(text(row, R.id.sorder) + " " + text(row, R.id.sname) + " " + text(row, R.id.saddress) + " " + text(row, R.id.sclassdetail));
		}
		return rows.toString();
	}

	/** The first day of that weekday in the month that is shown, as the calendar's tag (yyyyMMdd). */
	private static String first(int weekday, int monthsAhead) {
		// Moves from today by monthsAhead months, goes to day 1 and steps forward to the weekday
		// wanted, so the result always falls within the first seven days. If the month starts on a
		// Friday, a Wednesday takes five steps and lands on the 6th.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.MONTH, monthsAhead);
		day.set(Calendar.DAY_OF_MONTH, 1);
		while (day.get(Calendar.DAY_OF_WEEK) != weekday) {
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return new SimpleDateFormat("yyyyMMdd").format(day.getTime());
	}

	/** The title for that day (yyyyMMdd), days later. */
	private static String title(String yyyyMMdd, int days) throws Exception {
		Calendar day = Calendar.getInstance();
		day.setTime(new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd));
		day.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy年MM月dd日排课情况").format(day.getTime());
	}

	/** Waits until the progress dialog of the last request is closed. */
	public static void waitLoaded(String what) {
		// The latest dialog is taken when this is called, so the request that shows it must
		// already have started. A request that shows its dialog later is not waited for.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitUntil(what, () -> !progress.isShowing());
	}

	private <T extends Activity> T today(FrameMainActivity frame, Class<T> cls, String[] week) throws Exception {
		T schedule = chooseTab(frame, R.id.tabBtnSchedule, cls);
		String today = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
		waitUntil("today's timetable", () -> text(schedule.getWindow().getDecorView(), R.id.stitle).length() > 0);
		assertEquals(title(today, 0), text(schedule.getWindow().getDecorView(), R.id.stitle));
		// Today's weekday indexes the table, so Monday compares against TEACHER[2] or STUDENT[2].
		assertEquals(week[Calendar.getInstance().get(Calendar.DAY_OF_WEEK)], periods(schedule));
		return schedule;
	}

	@Test
	public void teacherTabShowsTodayMarksClassDaysAndLoadsPickedAndSwipedDays() throws Exception {
		FrameMainActivity frame = startFrame();
		login(frame, "t1001", "t1001pw");
		ScheduleActivity schedule = today(frame, ScheduleActivity.class, TEACHER);
		View calendar = schedule.findViewById(R.id.teaCalend);
		String wednesday = first(Calendar.WEDNESDAY, 0);
		// The marks appear only after the month's class days have loaded, hence the wait. A
		// Tuesday in the same month must stay unmarked.
		waitUntil("class days marked", () -> calendar.findViewWithTag(wednesday).isActivated());
		assertFalse(calendar.findViewWithTag(first(Calendar.TUESDAY, 0)).isActivated());

		calendar.findViewWithTag(wednesday).performClick();
		waitLoaded("picked day");
		assertEquals(title(wednesday, 0), text(schedule.getWindow().getDecorView(), R.id.stitle));
		assertEquals(TEACHER[Calendar.WEDNESDAY], periods(schedule));

		// The toast record is cleared, so the check below sees only the toast shown for the day
		// the swipe loads.
		ShadowToast.reset();
		// This swipe must move to the previous day, as the title check below expects.
		swipe(schedule.findViewById(R.id.schedule_list_view), 50, 350);
		waitLoaded("day before");
		assertEquals(title(wednesday, -1), text(schedule.getWindow().getDecorView(), R.id.stitle));
		assertEquals("[]", periods(schedule));
		assertEquals("没有您该天排课信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void studentTabShowsTodayAndLoadsPickedDayAndNextMonthsClassDays() throws Exception {
		FrameMainActivity frame = startFrame();
		login(frame, "s2001", "s2001pw");
		StuScheduleActivity schedule = today(frame, StuScheduleActivity.class, STUDENT);
		View calendar = schedule.findViewById(R.id.stuCalend);
		waitUntil("class days marked", () -> calendar.findViewWithTag(first(Calendar.TUESDAY, 0)).isActivated());
		String thursday = title(first(Calendar.THURSDAY, 0), 0);
		calendar.findViewWithTag(first(Calendar.THURSDAY, 0)).performClick();
		// day and month loads share one progress dialog: wait for each one's own result
		waitUntil("picked day", () -> text(schedule.getWindow().getDecorView(), R.id.stitle).equals(thursday));
		assertEquals(STUDENT[Calendar.THURSDAY], periods(schedule));

		// the rows change on the main thread, where the list is told of it
		String tuesday = title(first(Calendar.TUESDAY, 0), 0);
		calendar.findViewWithTag(first(Calendar.TUESDAY, 0)).performClick();
		waitForMessage(schedule, 0);
		ListView list = (ListView) schedule.findViewById(R.id.schedule_list_view);
		// If the ListView was not told of the new rows, its count would differ from the adapter's.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		waitUntil("Tuesday", () -> text(schedule.getWindow().getDecorView(), R.id.stitle).equals(tuesday));
		assertEquals(STUDENT[Calendar.TUESDAY], periods(schedule));

		calendar.findViewById(R.id.btn_next_month).performClick();
		// The next month's Tuesdays are marked and its Wednesdays are not.
		waitUntil("next month's class days", () -> calendar.findViewWithTag(first(Calendar.TUESDAY, 1)).isActivated());
		assertFalse(calendar.findViewWithTag(first(Calendar.WEDNESDAY, 1)).isActivated());

		// A class-days reply that is not a list must end in the network error toast.
		CampusServer.EMPTY.add("/iChangDa/commonsAction/getStudentCurriPartTime.json");
		try {
			calendar.findViewById(R.id.btn_next_month).performClick();
			waitUntil("class days that are no list", () -> "网络连接异常，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			CampusServer.EMPTY.remove("/iChangDa/commonsAction/getStudentCurriPartTime.json");
		}
	}

	@Test
	public void timetableWorksWhenLoginInfoIsNotSaved() throws Exception {
		FrameMainActivity frame = startFrame();
		// Saving of login info is turned off before the login, and today's timetable must still
		// load.
		GlobalInfo.getInstance().setSaveLoginInfo(false);
		login(frame, "t1001", "t1001pw");
		today(frame, ScheduleActivity.class, TEACHER);
	}
}
