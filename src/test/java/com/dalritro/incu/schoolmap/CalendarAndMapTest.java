/*
 * Drives the school calendar and campus map screens under Robolectric, opening each from the
 * frame's more menu with the helpers of AppTestSupport. The calendar tests check three things. The
 * WebView loads the address the server's calendar call returns. An empty reply brings the
 * network-error toast and no page. The page is not loaded by the time waitForMessage returns. The
 * map tests take the TouchView out of the map area and wait for a bitmap of a known width. They
 * then check campus switching, the file cache on external storage, and fitting, pinch zoom and
 * drag limits, all read from the view's image matrix.
 */
package com.dalritro.incu.schoolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.schoolcalendar.SchoolCalendarActivity;
import com.dalritro.incu.stub.CampusServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class CalendarAndMapTest extends AppTestSupport {

	/**
	 * Server path of the calendar call; while it is in CampusServer.EMPTY the server answers an
	 * empty JSON object there.
	 */
	private static final String CALENDAR = "/iChangDa/commonsAction/queryWxXLHttpUrl.json";

	@Test
	public void calendarLoadsTheAddressTheServerGives() {
		SchoolCalendarActivity calendar = openFromMore(startFrame(), SchoolCalendarActivity.class);
		WebView web = (WebView) calendar.findViewById(R.id.schoolcalendar);
		waitUntil("calendar page", () -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://app.campus.example:880/school/calendar.html", shadowOf(web).getLastLoadedUrl());

		// With the path listed, the reply has no address, so the second opening must show the
		// network-error toast, leave no dialog showing and load no URL; the finally removes the
		// path so later tests get the real reply.
		CampusServer.EMPTY.add(CALENDAR);
		try {
			SchoolCalendarActivity again = openFromMore(startFrame(), SchoolCalendarActivity.class);
			waitUntil("error", () -> "网络连接异常，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertNull(shadowOf((WebView) again.findViewById(R.id.schoolcalendar)).getLastLoadedUrl());
		} finally {
			CampusServer.EMPTY.remove(CALENDAR);
		}
	}

	@Test
	public void calendarPageIsLoadedOnTheMainThread() {
		// The activity is only created here, without the frame, so the WebView can be checked
		// right after waitForMessage with 0 returns; a URL already loaded at that point fails the
		// test with the worker message below.
		SchoolCalendarActivity calendar = Robolectric.buildActivity(SchoolCalendarActivity.class).create().get();
		WebView web = (WebView) calendar.findViewById(R.id.schoolcalendar);
		waitForMessage(calendar, 0);
		assertNull("WebView called from the worker", shadowOf(web).getLastLoadedUrl());
		waitUntil("calendar page", () -> shadowOf(web).getLastLoadedUrl() != null);
	}

	/**
	 * The TouchView is reached as child 0 of the map area, because the lookup goes by the
	 * container's id.
	 */
	private static TouchView mapView(SchoolmapActivity map) {
		return (TouchView) ((LinearLayout) map.findViewById(R.id.schoomlmapLinear)).getChildAt(0);
	}

	/**
	 * Width of the shown bitmap, or 0 before any drawable is set; the tests wait for 180 to know
	 * the main campus map arrived and for 80 for the east campus map.
	 */
	private static int shownWidth(SchoolmapActivity map) {
		TouchView view = mapView(map);
		return view.getDrawable() == null ? 0 : ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void mapShowsOneButtonPerCampusAndKeepsTheMapsInTheCache() {
		FrameMainActivity frame = startFrame();
		SchoolmapActivity map = openFromMore(frame, SchoolmapActivity.class);
		RadioGroup campuses = (RadioGroup) map.findViewById(R.id.schoolmap_RadioGroup);
		assertEquals(2, campuses.getChildCount());
		assertEquals("本部校区 ", ((RadioButton) campuses.getChildAt(0)).getText().toString());
		waitUntil("main campus map", () -> shownWidth(map) == 180);
		File cached = new File(Environment.getExternalStorageDirectory(), "schoolMapFile/map-main.png");
		assertTrue(cached.isFile());

		((RadioButton) campuses.getChildAt(1)).performClick();
		waitUntil("east campus map", () -> shownWidth(map) == 80);

		// Backdating the cached main map to 1000000 ms lets the next opening prove it reads the
		// cache: writing the file again would change the modification time.
		cached.setLastModified(1000000L);
		SchoolmapActivity again = openFromMore(frame, SchoolmapActivity.class);
		waitUntil("main campus map again", () -> shownWidth(again) == 180);
		assertEquals(1000000L, cached.lastModified());
	}

	/** One touch event; xy holds each pointer's x and y. */
	private static void touch(TouchView view, int action, float... xy) {
		// One pointer per x,y pair with ids 0, 1, …; for example (100,100,200,100) gives two
		// pointers at (100,100) and (200,100), and an odd trailing value is dropped by the integer
		// division.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times are 0 and precisions 1, and the event goes straight to onTouchEvent without
		// dispatch, so the view sees only the action and the pointer positions.
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static float[] matrix(TouchView view) {
		// The nine values are in Matrix's layout; the test reads MSCALE_X as the current zoom.
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	/** Where the view draws its image, in the view's own coordinates. */
	private static RectF shown(TouchView view) {
		// Mapping the image's intrinsic bounds through the image matrix gives where it is drawn;
		// with scale 2 and x translation 10, a 180-wide image spans 10 to 370.
		RectF rect = new RectF(0, 0, view.getDrawable().getIntrinsicWidth(), view.getDrawable().getIntrinsicHeight());
		view.getImageMatrix().mapRect(rect);
		return rect;
	}

	private static void assertFittedAndCentred(TouchView view) {
		RectF rect = shown(view);
		// Fitted means the drawn image lies inside the view, allowing half a pixel for rounding.
		assertTrue(rect.toString(), rect.left >= -0.5f && rect.top >= -0.5f
				&& rect.right <= view.getWidth() + 0.5f && rect.bottom <= view.getHeight() + 0.5f);
		// It must fill the width or the height, so it is as large as fits.
		assertTrue(rect.toString(), Math.abs(rect.width() - view.getWidth()) < 0.5f || Math.abs(rect.height() - view.getHeight()) < 0.5f);
		// Equal margins on left and right, and on top and bottom, mean it is centred.
		assertEquals(rect.left, view.getWidth() - rect.right, 0.5f);
		assertEquals(rect.top, view.getHeight() - rect.bottom, 0.5f);
	}

	@Test
	public void mapFillsTheAreaBelowTheButtonsIsFittedZoomsAndDragsToEachEdge() {
		SchoolmapActivity map = openFromMore(startFrame(), SchoolmapActivity.class);
		waitUntil("main campus map", () -> shownWidth(map) == 180);
		TouchView view = mapView(map);
		LinearLayout area = (LinearLayout) map.findViewById(R.id.schoomlmapLinear);
		// The map area must start right under the campus buttons, and the view must take the
		// area's whole size.
		assertEquals(map.findViewById(R.id.schoolmap_RadioGroup).getBottom(), area.getTop());
		assertEquals(area.getWidth() + "x" + area.getHeight(), view.getWidth() + "x" + view.getHeight());
		assertTrue(view.getHeight() > 200);
		assertFittedAndCentred(view);
		// Later scales are checked as multiples of this fitted scale.
		float fit = shown(view).width() / view.getDrawable().getIntrinsicWidth();

		// The two fingers start 100 pixels apart; moving them to 50 and 250 makes the gap 200, so
		// the scale must double.
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		touch(view, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
		assertEquals(2 * fit, matrix(view)[Matrix.MSCALE_X], 0.01f);
		// Moving to -150 and 450 makes the gap 600, six times the start, yet the assertion
		// requires the scale to stop at four times the fit.
		touch(view, MotionEvent.ACTION_MOVE, -150, 100, 450, 100);
		assertEquals(4 * fit, matrix(view)[Matrix.MSCALE_X], 0.01f);
		// After the second finger lifts, the remaining moves drag; dragging 5000 pixels either way
		// must stop with an image edge on the matching view edge, first top-left at 0,0 and then
		// bottom-right at the view's size.
		touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -150, 100, 450, 100);
		touch(view, MotionEvent.ACTION_MOVE, 5000, 5000);
		assertEquals(0 + "," + 0, Math.round(shown(view).left) + "," + Math.round(shown(view).top));
		touch(view, MotionEvent.ACTION_MOVE, -5000, -5000);
		assertEquals(view.getWidth() + "," + view.getHeight(), Math.round(shown(view).right) + "," + Math.round(shown(view).bottom));

		((RadioButton) ((RadioGroup) map.findViewById(R.id.schoolmap_RadioGroup)).getChildAt(1)).performClick();
		waitUntil("east campus map", () -> shownWidth(map) == 80);
		assertFittedAndCentred(view);
	}
}
