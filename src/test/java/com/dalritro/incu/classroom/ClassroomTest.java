/*
 * Robolectric tests that drive the free-classroom screens through the frame and helpers of
 * AppTestSupport. They cover the building list loaded from CampusServer, the reload after that
 * request is made to fail, a building's rooms for today and the days reached by swiping, room rows
 * that scroll with the header, and the teacher's entry from the More screen. showsDay turns room
 * 101's period cells into a string and compares it with FREE_101, so the served timetable and that
 * table must agree. CampusServer.DOWN is reached statically and outlives a test, so any path put
 * into it is taken out in a finally block.
 */
package com.dalritro.incu.classroom;

import static com.dalritro.incu.news.NewsTest.row;
import static com.dalritro.incu.news.NewsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.classroom.sub.ClassroomSubActivity;
import com.dalritro.incu.stub.CampusServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

public class ClassroomTest extends AppTestSupport {

	/**
	 * Path of the building-list request; the first test adds it to CampusServer.DOWN so that the
	 * first load fails.
	 */
	private static final String BUILDINGS = "/iChangDa/commonsAction/getAllJxlhRefData.json";
	/** Free periods of room 101 in 第一教学楼 by day of week (Sunday first), as the stand-in's timetable books it. */
	private static final String[] FREE_101 = { "✓✓✓✓✓✓✓✓✓✓✓✓", "----✓✓✓✓✓✓✓✓", "✓✓✓✓----✓✓✓✓", "✓✓✓✓✓✓✓✓--✓✓",
			"--✓✓--✓✓✓✓✓✓", "✓✓--✓✓--✓✓✓✓", "--✓✓✓✓✓✓✓✓✓✓" };
	/**
	 * The twelve period cells of a room row, in the order showsDay reads them; each FREE_101 entry
	 * has one character per cell.
	 */
	private static final int[] CELLS = { R.id.curriculum1, R.id.curriculum2, R.id.curriculum3, R.id.curriculum4, R.id.curriculum5,
			R.id.curriculum6, R.id.curriculum7, R.id.curriculum8, R.id.curriculum9, R.id.curriculum10, R.id.curriculum11, R.id.curriculum12 };

	@Test
	public void tabListsBuildingsAndReloadsAfterAFailedLoad() {
		FrameMainActivity frame = startFrame();
		ClassroomActivity classroom;
		// The failure must be set before the tab is chosen, because choosing the tab makes the
		// first load.
		CampusServer.DOWN.add(BUILDINGS);
		try {
			classroom = chooseTab(frame, R.id.tabBtnClassroom, ClassroomActivity.class);
			waitUntil("toast", () -> "网络异常，未从网络获取数据！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Removed in finally so that a failed wait cannot leave the request failing for later
			// tests; the reload below needs it answered.
			CampusServer.DOWN.remove(BUILDINGS);
		}
		View reload = classroom.findViewById(R.id.classroomReloadTextView);
		assertEquals(View.VISIBLE, reload.getVisibility());
		reload.performClick();
		ListView list = (ListView) classroom.findViewById(R.id.kxjsListView);
		waitUntil("buildings", () -> list.getCount() == 5);
		assertEquals(View.GONE, reload.getVisibility());
		assertEquals("第一教学楼", text(list, 1, R.id.classroomName));
		assertEquals("5间教室", text(list, 1, R.id.classroomnumber));
		assertEquals("2间教室", text(list, 3, R.id.classroomnumber));
	}

	/** The Classroom tab's first building, opened as a user would. */
	private ClassroomSubActivity firstBuildingFromTheTab() {
		ClassroomActivity classroom = chooseTab(startFrame(), R.id.tabBtnClassroom, ClassroomActivity.class);
		ListView list = (ListView) classroom.findViewById(R.id.kxjsListView);
		waitUntil("buildings", () -> list.getCount() == 5);
		// Position 1 is the row that the first test reads as 第一教学楼.
		list.performItemClick(row(list, 1), 1, 1);
		return opened(classroom, ClassroomSubActivity.class);
	}

	@Test
	public void buildingShowsTodaysFreePeriodsSwipesDaysAndShowsPartsOfTheDay() {
		ClassroomSubActivity rooms = firstBuildingFromTheTab();
		assertEquals("第一教学楼", ((TextView) rooms.findViewById(R.id.budingName)).getText().toString());
		assertEquals("5间教室", ((TextView) rooms.findViewById(R.id.budingCount)).getText().toString());
		showsDay(rooms, 0);
		View head = rooms.findViewById(R.id.mHead);
		// Counted before any swipe so that the later check shows that binding rows for a new day
		// adds no listener to the header's scroll view.
		int listeners = headerListeners(head);

		View top = rooms.findViewById(R.id.classroomTopView);
		// A swipe from x 300 to 100 moves to the next day and one from 100 to 300 moves back, so
		// the sequence shows tomorrow, today, then yesterday.
		swipe(top, 300, 100);
		showsDay(rooms, 1);
		swipe(top, 100, 300);
		showsDay(rooms, 0);
		swipe(top, 100, 300);
		showsDay(rooms, -1);
		assertEquals("rows bound again add no header listeners", listeners, headerListeners(head));

		head.findViewById(R.id.horizontalScrollView).scrollTo(60, 0);
		ListView roomList = (ListView) rooms.findViewById(R.id.mListView);
		// the rows scroll smoothly: let the time pass and draw a frame
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		roomList.draw(new Canvas(Bitmap.createBitmap(roomList.getWidth(), roomList.getHeight(), Bitmap.Config.ARGB_8888)));
		// Row 4 is the last of the five rooms; it must have taken the header's scroll of 60.
		assertEquals(60, roomList.getChildAt(4).findViewById(R.id.horizontalScrollView).getScrollX());

		// Choosing the afternoon must hide the morning and evening parts in the header and in the
		// room rows alike.
		rooms.findViewById(R.id.afternoon).performClick();
		idle();
		View firstRoom = roomList.getChildAt(0);
		for (View part : new View[] { head, firstRoom }) {
			assertEquals(View.GONE, part.findViewById(R.id.linMorning).getVisibility());
			assertEquals(View.VISIBLE, part.findViewById(R.id.linAfternoon).getVisibility());
			assertEquals(View.GONE, part.findViewById(R.id.linEvening).getVisibility());
		}
	}

	@Test
	public void draggingARoomRowMovesTheHeaderAndEveryRow() {
		ClassroomSubActivity rooms = firstBuildingFromTheTab();
		showsDay(rooms, 0);
		ListView roomList = (ListView) rooms.findViewById(R.id.mListView);
		// A horizontal drag from x 250 to 150 at a height 20 pixels inside the second row, which
		// should scroll that row and through it the header.
		drag(roomList, 250, 150, roomList.getChildAt(1).getTop() + 20);
		int header = rooms.findViewById(R.id.mHead).findViewById(R.id.horizontalScrollView).getScrollX();
		assertTrue(header > 0);
		// Every visible row must end at the header's scroll position, not just the dragged one.
		for (int i = 0; i < roomList.getChildCount(); i++) {
			assertEquals("row " + i, header, roomList.getChildAt(i).findViewById(R.id.horizontalScrollView).getScrollX());
		}
	}

	@Test
	public void teachersMoreScreenListsBuildingsAndOpensTheirRooms() {
		FrameMainActivity frame = startFrame();
		login(frame, "t1002", "t1002pw");
		ClassroomMoreActivity classroom = openFromMore(frame, ClassroomMoreActivity.class);
		ListView list = (ListView) classroom.findViewById(R.id.kxjsListView);
		waitUntil("buildings", () -> list.getCount() == 5);
		assertEquals("实验楼", text(list, 3, R.id.classroomName));
		list.performItemClick(row(list, 3), 3, 3);
		ClassroomSubActivity rooms = opened(classroom, ClassroomSubActivity.class);
		ListView roomList = (ListView) rooms.findViewById(R.id.mListView);
		// 实验楼 has two rooms, and row 1 is 202.
		waitUntil("rooms", () -> roomList.getCount() == 2);
		assertEquals("202", text(roomList, 1, R.id.classroomName));
	}

	private static int headerListeners(View head) {
		// Reads by reflection the list held in the field mListeners of the header's scroll view;
		// its size is the number of registered listeners.
		return ((List<?>) ReflectionHelpers.getField(head.findViewById(R.id.horizontalScrollView), "mListeners")).size();
	}

	/** Waits for the rooms of today plus days, and checks the date, weekday and room 101's free periods. */
	private static void showsDay(ClassroomSubActivity rooms, int days) {
		Calendar day = Calendar.getInstance();
		// Calendar.add rolls over month and year ends, so the date asked for is always a real day.
		day.add(Calendar.DATE, days);
		String date = new SimpleDateFormat("MM月dd日").format(day.getTime());
		TextView dateView = (TextView) rooms.findViewById(R.id.classDateTextView);
		ListView list = (ListView) rooms.findViewById(R.id.mListView);
		// Waits for both the date label and five room rows, so the checks below do not read the
		// rows of the day shown before.
		waitUntil("rooms of " + date, () -> date.equals(dateView.getText().toString()) && list.getChildCount() == 5);
		assertEquals(new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(day.getTime()),
				((TextView) rooms.findViewById(R.id.classroomWeekTextView)).getText().toString());
		View room = list.getChildAt(0);
		assertEquals("101", ((TextView) room.findViewById(R.id.classroomName)).getText().toString());
		StringBuilder free = new StringBuilder();
		for (int cell : CELLS) {
			View view = room.findViewById(cell);
			// A cell counts as free only when its background was made from icon_checkmark; no
			// background or any other drawable gives "-".
			free.append(view.getBackground() != null && shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.icon_checkmark ? "✓" : "-");
		}
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday (4) selects index
		// 3, "✓✓✓✓✓✓✓✓--✓✓".
		assertEquals(FREE_101[day.get(Calendar.DAY_OF_WEEK) - 1], free.toString());
	}

}
