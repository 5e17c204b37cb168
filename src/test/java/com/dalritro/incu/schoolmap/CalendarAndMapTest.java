package com.dalritro.incu.schoolmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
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

import org.junit.Test;

import java.io.File;

public class CalendarAndMapTest extends AppTestSupport {

	@Test
	public void calendarLoadsTheAddressTheServerGives() {
		SchoolCalendarActivity calendar = openFromMore(startFrame(), SchoolCalendarActivity.class);
		WebView web = (WebView) calendar.findViewById(R.id.schoolcalendar);
		waitUntil("calendar page", () -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://app.campus.example:880/school/calendar.html", shadowOf(web).getLastLoadedUrl());
	}

	private static TouchView mapView(SchoolmapActivity map) {
		return (TouchView) ((LinearLayout) map.findViewById(R.id.schoomlmapLinear)).getChildAt(0);
	}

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
		waitUntil("main campus map", () -> shownWidth(map) == 200);
		File cached = new File(Environment.getExternalStorageDirectory(), "schoolMapFile/map-main.png");
		assertTrue(cached.isFile());

		((RadioButton) campuses.getChildAt(1)).performClick();
		waitUntil("east campus map", () -> shownWidth(map) == 150);

		cached.setLastModified(1000000L);
		SchoolmapActivity again = openFromMore(frame, SchoolmapActivity.class);
		waitUntil("main campus map again", () -> shownWidth(again) == 200);
		assertEquals(1000000L, cached.lastModified());
	}

	private static void touch(TouchView view, int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
		}
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static float[] matrix(TouchView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void pinchZoomsTheMapAndDragStopsAtTheScreenEdges() {
		SchoolmapActivity map = openFromMore(startFrame(), SchoolmapActivity.class);
		waitUntil("main campus map", () -> shownWidth(map) == 200);
		TouchView view = mapView(map);
		int screen = map.getWindowManager().getDefaultDisplay().getWidth();
		float fit = matrix(view)[Matrix.MSCALE_X];
		assertEquals(screen, 200 * fit, 0.5f);
		touch(view, MotionEvent.ACTION_DOWN, 100);
		touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200);
		touch(view, MotionEvent.ACTION_MOVE, 50, 250);
		assertEquals(2 * fit, matrix(view)[Matrix.MSCALE_X], 0.01f);
		touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 250);
		touch(view, MotionEvent.ACTION_MOVE, 5000);
		assertEquals(0, matrix(view)[Matrix.MTRANS_X], 0.5f);
		touch(view, MotionEvent.ACTION_MOVE, -5000);
		assertEquals(screen - 400 * fit, matrix(view)[Matrix.MTRANS_X], 0.5f);
	}
}
