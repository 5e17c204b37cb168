/*
 * Logs in as t1001 and drives the staff query screen. Each test fills the name field, or the age
 * range with the title and sex spinners, then taps search and reads the names from
 * StaffqueryListActivity's adapter. A matching row opens StaffqueryItemActivity. There the first
 * test checks the detail fields and a shown photo, the second a hidden one. While the detail
 * opens, the first test swaps the default ProxySelector to record any connection asked for on the
 * main looper's thread. A search that finds nobody must toast a message.
 */
package com.dalritro.incu.staffquery;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StaffqueryTest extends AppTestSupport {

	/**
	 * Passwords follow the user name plus "pw", the same rule the other tests use to log in.
	 */
	private StaffqueryActivity queryAs(String user) {
		FrameMainActivity frame = startFrame();
		login(frame, user, user + "pw");
		return openFromMore(frame, StaffqueryActivity.class);
	}

	private StaffqueryListActivity search(StaffqueryActivity query) {
		query.findViewById(R.id.seach_staffu_btn).performClick();
		// opened returns the activity the search click started.
		return opened(query, StaffqueryListActivity.class);
	}

	/**
	 * Names are joined by spaces and trimmed, so two matches give "李芳 王丽" and an empty list gives
	 * "".
	 */
	private String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.append(((StaffInfo) list.getAdapter().getItem(i)).getXm()).append(' ');
		}
		return names.toString().trim();
	}

	private StaffqueryItemActivity openRow(StaffqueryListActivity page, ListView list, int position) {
		// The row view comes fresh from the adapter, and its position also serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return opened(page, StaffqueryItemActivity.class);
	}

	private String text(StaffqueryItemActivity item, int id) {
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	@Test
	public void byNameListsMatchesAndOpensDetailWithPhoto() {
		StaffqueryActivity query = queryAs("t1001");
		((EditText) query.findViewById(R.id.input_name)).setText("王");
		StaffqueryListActivity page = search(query);
		ListView list = (ListView) page.findViewById(R.id.staffquery_listView);
		waitUntil("staff list", () -> list.getAdapter().getCount() > 0);
		assertEquals("王建国", names(list));
		// Every connection asks the proxy selector on its own thread: none may be the UI thread.
		List<String> onUiThread = new ArrayList<String>();
		// The original selector is kept so the finally can put it back even when waiting for the
		// photo fails.
		ProxySelector system = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// Only requests made on the main looper's thread are recorded, by path.
				if (Looper.getMainLooper().isCurrentThread()) {
					onUiThread.add(uri.getPath());
				}
				// Answering NO_PROXY keeps every connection direct, so the swap only adds the
				// recording.
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		StaffqueryItemActivity item;
		ImageView photo;
		try {
			item = openRow(page, list, 0);
			photo = (ImageView) item.findViewById(R.id.stuffImg);
			waitUntil("photo", () -> photo.getDrawable() != null);
		} finally {
			ProxySelector.setDefault(system);
		}
		// "[]" means no request path was recorded on the main thread.
		assertEquals("[]", onUiThread.toString());
		assertEquals("t1001 王建国 男 1970-03-12 博士 教授 研究生 计算机学院", String.join(" ", text(item, R.id.Staff_gh),
				text(item, R.id.Staff_xm), text(item, R.id.Staff_sex), text(item, R.id.Staff_birthday), text(item, R.id.Staff_xw),
				text(item, R.id.Staff_zc), text(item, R.id.Staff_xl), text(item, R.id.Staff_szdw)));
		assertEquals(View.VISIBLE, photo.getVisibility());
	}

	@Test
	public void byAgeRankAndSexListsMatchesAndHidesMissingPhoto() {
		StaffqueryActivity query = queryAs("t1001");
		((EditText) query.findViewById(R.id.input_fromAge)).setText("40");
		((EditText) query.findViewById(R.id.input_toAge)).setText("50");
		((Spinner) query.findViewById(R.id.staffu_reTitle)).setSelection(1);
		((Spinner) query.findViewById(R.id.staffu_sex)).setSelection(2);
		// Runs pending main-looper work so the spinner selections take effect before the search is
		// clicked.
		idle();
		StaffqueryListActivity page = search(query);
		ListView list = (ListView) page.findViewById(R.id.staffquery_listView);
		waitUntil("staff list", () -> list.getAdapter().getCount() > 0);
		assertEquals("李芳 王丽", names(list));
		// Row 1 is 王丽, whose title comes with full-width parentheses and who has no photo, so the
		// image view must end up GONE.
		StaffqueryItemActivity item = openRow(page, list, 1);
		assertEquals("副教授（三级）", text(item, R.id.Staff_zc));
		waitUntil("photo hidden", () -> item.findViewById(R.id.stuffImg).getVisibility() == View.GONE);
	}

	@Test
	public void noMatchSaysSo() {
		StaffqueryActivity query = queryAs("t1001");
		((EditText) query.findViewById(R.id.input_name)).setText("不存在");
		search(query);
		waitUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有找到相符的人员信息", ShadowToast.getTextOfLatestToast());
	}
}
