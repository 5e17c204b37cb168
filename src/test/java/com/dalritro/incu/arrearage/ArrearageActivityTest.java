/*
 * Tests the payment tab after logging in as a student. One test checks that the fees-due and
 * arrears sections each list their rows and totals; the other checks that tapping a row starts no
 * activity. rows flattens a section into one string with "item fee;" per row, so each list is
 * compared in one assert.
 */
package com.dalritro.incu.arrearage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;

import org.junit.Test;

public class ArrearageActivityTest extends AppTestSupport {

	/** The rows of that section, "item fee" each. */
	private static String rows(ArrearageActivity tab, int list) {
		// Each section has its own arrearageSectionList, so the lookup starts inside the section's
		// id to keep the two lists apart.
		ViewGroup rows = (ViewGroup) tab.findViewById(list).findViewById(R.id.arrearageSectionList);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			shown.append(((TextView) rows.getChildAt(i).findViewById(R.id.arrearageItemText)).getText()).append(' ')
					.append(((TextView) rows.getChildAt(i).findViewById(R.id.arrearageFeeText)).getText()).append(';');
		}
		return shown.toString();
	}

	@Test
	public void tabShowsFeesDueAndArrearsWithTotals() {
		FrameMainActivity frame = startFrame();
		login(frame, "s2001", "s2001pw");
		ArrearageActivity tab = chooseTab(frame, R.id.tabBtnPayment, ArrearageActivity.class);
		TextView arrearsTotal = (TextView) tab.findViewById(R.id.arrearageTotal);
		// The arrears total stays empty until the reply is shown, so its text serves as the sign
		// that loading has finished.
		waitUntil("arrears", () -> arrearsTotal.getText().length() > 0);
		assertEquals("2013-2014学年学费: 5000.00;2013-2014学年住宿费: 1200.00;2013-2014学年教材费: 350.50;", rows(tab, R.id.mustPagoList));
		// 6550.50 is 5000.00 + 1200.00 + 350.50; the arrears total below, 1200.00, is 1000.00 +
		// 200.00.
		assertEquals("总计：6550.50", ((TextView) tab.findViewById(R.id.mustPagoTotal)).getText().toString());
		assertEquals("2012-2013学年学费: 1000.00;2012-2013学年住宿费: 200.00;", rows(tab, R.id.arrearageList));
		assertEquals("总计：1200.00", arrearsTotal.getText().toString());
	}

	@Test
	public void tappingARowOpensNothing() {
		FrameMainActivity frame = startFrame();
		login(frame, "s2001", "s2001pw");
		ArrearageActivity tab = chooseTab(frame, R.id.tabBtnPayment, ArrearageActivity.class);
		waitUntil("arrears", () -> tab.findViewById(R.id.arrearageItemText) != null);
		// Peeking before the click records what was queued last, possibly null, so assertSame
		// shows that the click queued nothing new.
		Intent lastStarted = shadowOf(tab).peekNextStartedActivity();
		((ViewGroup) tab.findViewById(R.id.arrearageItemText).getParent().getParent()).performClick();
		idle();
		assertSame(lastStarted, shadowOf(tab).peekNextStartedActivity());
	}
}
