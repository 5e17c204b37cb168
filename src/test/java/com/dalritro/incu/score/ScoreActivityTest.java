/*
 * Logs in as a student, opens the score screen from the more menu and reads the term rows in their
 * shown order, newest first. Tapping the third term opens ScoreSubActivity. The test waits for its
 * course count, then builds course rows straight from the adapter and checks their texts and score
 * colours: 85 in gray, and 58 and "不合格" in red.
 */
package com.dalritro.incu.score;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.score.sub.ScoreSubActivity;

import org.junit.Test;

public class ScoreActivityTest extends AppTestSupport {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void termsOpenTheirCoursesWithFailedScoresInRed() {
		FrameMainActivity frame = startFrame();
		login(frame, "s2001", "s2001pw");
		ScoreActivity score = openFromMore(frame, ScoreActivity.class);
		// The term list is waited for until it exists, since it appears only after the terms load.
		waitUntil("terms", () -> score.findViewById(R.id.scoreSectionList) != null);
		ViewGroup terms = (ViewGroup) score.findViewById(R.id.scoreSectionList);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < terms.getChildCount(); i++) {
			shown.append(text(terms.getChildAt(i), R.id.scoreYearTextView)).append(' ')
					.append(text(terms.getChildAt(i), R.id.scoreSchoolTermTextView)).append(';');
		}
		assertEquals("2013-2014学年 上学期;2012-2013学年 下学期;2012-2013学年 上学期;", shown.toString());
		// Child 2 is the 2012-2013 first term, whose courses are checked below.
		terms.getChildAt(2).performClick();
		ScoreSubActivity courses = opened(score, ScoreSubActivity.class);
		TextView count = (TextView) courses.findViewById(R.id.howMuchCourse);
		waitUntil("courses", () -> count.getText().length() > 0);
		assertEquals("4门", count.getText().toString());
		ListView list = (ListView) courses.findViewById(R.id.iPowerListView1);
		// Rows are built by the adapter with no layout pass; positions 1, 2 and 4 are the courses
		// the test checks.
		View passed = list.getAdapter().getView(1, null, list);
		View failed = list.getAdapter().getView(2, null, list);
		assertEquals("高等数学 必修 85", text(passed, R.id.courseNameTextView) + " " + text(passed, R.id.natureTextView) + " "
				+ text(passed, R.id.scoreTextView));
		assertEquals("大学英语 58", text(failed, R.id.courseNameTextView) + " " + text(failed, R.id.scoreTextView));
		assertEquals(Color.GRAY, ((TextView) passed.findViewById(R.id.scoreTextView)).getCurrentTextColor());
		assertEquals(Color.RED, ((TextView) failed.findViewById(R.id.scoreTextView)).getCurrentTextColor());
		View failedByWord = list.getAdapter().getView(4, null, list);
		assertEquals("军事理论 不合格", text(failedByWord, R.id.courseNameTextView) + " " + text(failedByWord, R.id.scoreTextView));
		assertEquals(Color.RED, ((TextView) failedByWord.findViewById(R.id.scoreTextView)).getCurrentTextColor());
	}
}
