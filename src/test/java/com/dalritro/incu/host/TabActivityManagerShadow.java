/*
 * Robolectric shadow of LocalActivityManager. startActivity builds a tab's activity once, through
 * create, start, postCreate and resume, and keeps its controller by tab id. On later switches it
 * pauses the current activity and resumes the chosen one. currentId marks the shown tab for
 * getCurrentActivity, and getActivity reads the same map.
 */
package com.dalritro.incu.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part: starts each tab's activity as the system would, keeps it by id, pauses the current one
 * and resumes the chosen one, so that the real TabHost shows it.
 */
@Implements(LocalActivityManager.class)
public class TabActivityManagerShadow {

	private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<>();
	private String currentId;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> controller = activities.get(id);
		// Choosing the tab already shown returns its window without a pause or resume.
		if (id.equals(currentId) && controller != null) {
			return controller.get().getWindow();
		}
		if (currentId != null && activities.containsKey(currentId)) {
			activities.get(currentId).pause();
		}
		if (controller == null) {
			// The class comes from the intent's component; a missing class throws
			// ClassNotFoundException and a class that is not an Activity fails in asSubclass.
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
			activities.put(id, controller);
		} else {
			controller.resume();
		}
		currentId = id;
		return controller.get().getWindow();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		// Null until the first startActivity.
		return currentId == null ? null : activities.get(currentId).get();
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> controller = activities.get(id);
		return controller == null ? null : controller.get();
	}
}
