/*
 * Tests the campus card screen for a logged-in student: the list of recent transactions, sideways
 * dragging that scrolls the header and the rows together, and leaving while the load is still
 * running. text reads a TextView's content under any given view.
 */
package com.dalritro.incu.campuscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;

public class CampusCardActivityTest extends AppTestSupport {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheHoldersRecentTransactionsNewestFirst() {
		FrameMainActivity frame = startFrame();
		login(frame, "s2001", "s2001pw");
		CampusCardActivity card = openFromMore(frame, CampusCardActivity.class);
		waitUntil("transactions", () -> text(card.getWindow().getDecorView(), R.id.mTxtVwTotal).length() > 0);
		// Three rows: the newest, 2013-12-20, is row 0 and the oldest, 2013-12-18, is row 2.
		assertEquals("3 笔", text(card.getWindow().getDecorView(), R.id.mTxtVwTotal));
		assertEquals("张小明的近期交易", text(card.getWindow().getDecorView(), R.id.head_title));
		ListView list = (ListView) card.findViewById(android.R.id.list);
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("2013-12-20 11:45 ￥12.50 餐费 第二食堂", text(newest, R.id.date) + " " + text(newest, R.id.money) + " "
				+ text(newest, R.id.subject) + " " + text(newest, R.id.department));
		// The amount is drawn in the card colour resource.
		assertEquals(card.getResources().getColor(R.color.card), ((TextView) newest.findViewById(R.id.money)).getCurrentTextColor());
		assertEquals("2013-12-18 07:32", text(list.getAdapter().getView(2, null, list), R.id.date));
	}

	@Test
	public void draggingSidewaysMovesTheHeaderAndRowsTogether() {
		FrameMainActivity frame = startFrame();
		login(frame, "s2001", "s2001pw");
		CampusCardActivity card = openFromMore(frame, CampusCardActivity.class);
		ListView list = (ListView) card.findViewById(android.R.id.list);
		// Waits for three laid-out children, because the drag acts on rows that are shown.
		waitUntil("rows", () -> list.getChildCount() == 3);
		// Drags 100 px to the left at height 60, slowly enough not to fling.
		drag(list, 250, 150, 60);
		int header = ((ViewGroup) card.findViewById(R.id.head)).getChildAt(1).getScrollX();
		assertTrue(header > 0);
		// The last row's child 1 scrolls by the same offset as the header, while its child 0 stays
		// put.
		assertEquals(header, ((ViewGroup) list.getChildAt(2)).getChildAt(1).getScrollX());
		assertEquals(0, ((ViewGroup) list.getChildAt(2)).getChildAt(0).getScrollX());
	}

	@Test
	public void leavingWhileLoadingClosesTheDialogAndTheLateReplyIsDropped() {
		login(startFrame(), "s2001", "s2001pw");
		// Built without setup or idle, so the load has started but its reply cannot be handled
		// before the dialog is checked.
		ActivityController<CampusCardActivity> card = Robolectric.buildActivity(CampusCardActivity.class).create().start().resume();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		card.pause().stop().destroy();
		assertFalse(dialog.isShowing());
		// The screen is collected before the reply arrives, as the system may do: its handler's weak reference is cleared.
		Handler handler = ReflectionHelpers.getField(card.get(), "mUIHandler");
		((WeakReference<?>) ReflectionHelpers.getField(handler, "mActivityReference")).clear();
		// Waits off the main looper until the reply message is queued; idle then delivers it to a
		// handler whose activity is gone, and the test passes if nothing throws.
		waitForMessage(card.get(), CampusCardActivity.WHAT_DID_LOAD_DATA);
		idle();
	}
}
