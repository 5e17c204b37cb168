/*
 * Logs in as the unit head t1001 and opens WorkerActivity from the more menu. The first test waits
 * for the headcount, then walks the view tree to collect every text with a given id, which gives
 * the table's columns person by person. The second drags the table body with three touch events
 * and checks that the column header scrolls by the same amount.
 */
package com.dalritro.incu.worker;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class WorkerActivityTest extends AppTestSupport {

	/** The texts of all views with that id under root, in order. */
	private static List<String> texts(View root, int id) {
		// Depth-first with the root before its children, so texts come in layout order; each view
		// found with the id is taken to be a TextView.
		List<String> texts = new ArrayList<String>();
		if (root.getId() == id) {
			texts.add(((TextView) root).getText().toString());
		}
		// A view that is not a ViewGroup ends the loop at once, so leaves add only their own text.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
		}
		return texts;
	}

	@Test
	public void unitHeadSeesOneRowPerPersonOfTheUnit() {
		FrameMainActivity frame = startFrame();
		login(frame, "t1001", "t1001pw");
		WorkerActivity page = openFromMore(frame, WorkerActivity.class);
		TextView count = (TextView) page.findViewById(R.id.workerHowManyPeopleText);
		waitUntil("unit staff", () -> count.getText().length() > 0);
		assertEquals("3人", count.getText().toString());
		View grid = page.findViewById(R.id.workerContainer);
		assertEquals("[王建国, 李芳, 王丽]", texts(grid, R.id.workersNameTextView).toString());
		// The header labels share one id, so they come back as a list like the data cells.
		assertEquals("[职称, 聘用时间, 出生年月, 工号]", texts(grid, R.id.workersColumnTextView).toString());
		assertEquals("[教授, 讲师, 副教授(三级)]", texts(grid, R.id.workerDesignation).toString());
		assertEquals("[1995-07-01, 2010-09-01, 2004-07-01]", texts(grid, R.id.workerHireDate).toString());
		assertEquals("[1970-03-12, 1985-09-01, 1982-04-18]", texts(grid, R.id.workerBirthday).toString());
		assertEquals("[t1001, t1002, t1004]", texts(grid, R.id.workerId).toString());
	}

	@Test
	public void draggingTheTableMovesTheColumnHeaderAlong() {
		FrameMainActivity frame = startFrame();
		login(frame, "t1001", "t1001pw");
		WorkerActivity page = openFromMore(frame, WorkerActivity.class);
		waitUntil("unit staff", () -> page.findViewById(R.id.workerId) != null);
		// Lets pending layout finish so the drag starts on views that have been measured.
		idle();
		// Three parents up from a cell and from a header label are the views that scroll.
		View content = (View) page.findViewById(R.id.workerId).getParent().getParent().getParent();
		View header = (View) page.findViewById(R.id.workersColumnTextView).getParent().getParent().getParent();
		long t = android.os.SystemClock.uptimeMillis();
		// The finger moves from x 200 to 120, a drag of 80 pixels to the left, so the content must
		// scroll 80 and the header must follow to 80.
		content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 120, 50, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 120, 50, 0));
		assertEquals(80, content.getScrollX());
		assertEquals(80, header.getScrollX());
	}
}
