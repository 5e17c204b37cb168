/*
 * Tests of the contact directory tab after a teacher logs in. rows() turns the list adapter into a
 * list of strings that is compared whole, and tap() clicks a row by the name it shows. The tests
 * follow units into ContactSubGroupActivity and people into ContactSubActivity, and check the
 * dial, message and add-contact intents, search filtering, SAXContact parsing, and the newer
 * directory that is offered by a dialog and downloaded through the header's right button. rows and
 * tap are public and static, so other test classes can call them.
 */
package com.dalritro.incu.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritro.incu.AppTestSupport;
import com.dalritro.incu.FrameMainActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.contact.bean.SAXContact;
import com.dalritro.incu.contact.bean.SectionListItem;
import com.dalritro.incu.contact.bean.SimpleBean;
import com.dalritro.incu.contact.sub.ContactSubActivity;
import com.dalritro.incu.contact.sub.ContactSubGroupActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ContactActivityTest extends AppTestSupport {

	private ContactActivity contactTab() {
		FrameMainActivity frame = startFrame();
		login(frame, "t1001", "t1001pw");
		ContactActivity contact = chooseTab(frame, R.id.tabBtnContact, ContactActivity.class);
		// The directory loads after the tab opens, so this waits until the adapter has any row.
		waitUntil("directory", () -> rows(contact, R.id.section_list_view).size() > 0);
		return contact;
	}

	/** The list's rows: "[section]" for a header, else the name shown. */
	public static List<String> rows(Activity activity, int listId) {
		ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// A SectionListItem gives the person's or unit's name; any other item is a section
			// header, shown in brackets by its toString, as in "[计算机学院]".
			rows.add(item instanceof SectionListItem ? ((SectionListItem) item).item.getName() : "[" + item + "]");
		}
		return rows;
	}

	/** Taps the row showing that name, as a user would. */
	public static void tap(Activity activity, int listId, String name) {
		ListView list = (ListView) activity.findViewById(listId);
		// indexOf takes the first row with that name; the assert then requires the row to exist
		// and the adapter to report it enabled.
		int position = rows(activity, listId).indexOf(name);
		assertTrue(name, position >= 0 && list.getAdapter().isEnabled(position));
		// The row's view comes straight from the adapter, so a row that is off screen can still be
		// tapped; its position also serves as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void directoryListsUnitsSearchesAndOpensUnitsAndPeople() {
		ContactActivity contact = contactTab();
		assertEquals("[[校长办公室], 张志远, 刘晓红, 综合科, [计算机学院], 王建国, 软件工程系, [外国语学院], 赵明]",
				rows(contact, R.id.section_list_view).toString());
		assertEquals("通讯录(20240101)", text(contact, R.id.head_title));
		EditText query = (EditText) contact.findViewById(R.id.contacteditView);
		// Searching by a number leaves one match, under a "[搜索]" header; clearing the text brings
		// back the full directory for the taps below.
		query.setText("8509700");
		assertEquals("[[搜索], 赵明]", rows(contact, R.id.section_list_view).toString());
		query.setText("");

		tap(contact, R.id.section_list_view, "软件工程系");
		ContactSubGroupActivity unit = opened(contact, ContactSubGroupActivity.class);
		assertEquals("[[计算机学院>软件工程系], 李芳, 软件教研室]", rows(unit, R.id.section_list_view_group).toString());
		tap(unit, R.id.section_list_view_group, "李芳");
		ContactSubActivity person = opened(unit, ContactSubActivity.class);
		assertEquals("计算机学院>软件工程系", text(person, R.id.ctitle));
		assertEquals("系主任", text(person, R.id.cwxzw));
		person.findViewById(R.id.office_phone).performClick();
		// The office phone starts a dial with a tel: URI, and the message button starts
		// ACTION_SENDTO with the mobile number.
		assertEquals("tel:0431-85095011", shadowOf(person).getNextStartedActivity().getDataString());
		person.findViewById(R.id.csendMessage).performClick();
		Intent sms = shadowOf(person).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO + " smsto:13904315011", sms.getAction() + " " + sms.getDataString());
		person.findViewById(R.id.caddLocalct).performClick();
		// Adding to local contacts puts the name, the office phone in PHONE and the mobile in
		// TERTIARY_PHONE of one INSERT_OR_EDIT intent.
		Intent add = shadowOf(person).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, add.getAction());
		assertEquals("李芳 0431-85095011 13904315011", add.getStringExtra(ContactsContract.Intents.Insert.NAME) + " "
				+ add.getStringExtra(ContactsContract.Intents.Insert.PHONE) + " "
				+ add.getStringExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE));
	}

	@Test
	public void openingAPersonTwiceShowsTheSameNumbers() {
		ContactActivity contact = contactTab();
		// The same person is opened twice; the numbers must not change between the first and
		// second opening.
		for (int i = 0; i < 2; i++) {
			tap(contact, R.id.section_list_view, "王建国");
			ContactSubActivity person = opened(contact, ContactSubActivity.class);
			assertEquals("0431-85096001", text(person, R.id.czzdh));
			assertEquals("0431-85095001", text(person, R.id.cbgdh));
		}
	}

	@Test
	public void peopleOfTheDownloadedDirectoryOpenWithTheirNumbers() {
		ContactActivity contact = contactTab();
		contact.findViewById(R.id.head_right).performClick();
		waitUntil("downloaded directory", () -> text(contact, R.id.head_title).equals("通讯录(20240901)"));
		tap(contact, R.id.section_list_view, "吴敏");// an extension number without area code
		// The number is shown as the directory gives it, without an added area code.
		assertEquals("85097000-803", text(opened(contact, ContactSubActivity.class), R.id.cbgdh));
		tap(contact, R.id.section_list_view, "人工智能系");
		ContactSubGroupActivity unit = opened(contact, ContactSubGroupActivity.class);
		// Two openings from the unit's list must also show the same mobile number.
		for (int i = 0; i < 2; i++) {
			tap(unit, R.id.section_list_view_group, "李芳");
			assertEquals("0431-85096011", text(opened(unit, ContactSubActivity.class), R.id.czzdh));
		}
	}

	@Test
	public void aRecordWithoutItsFirstLevelUnitIsLeftOut() throws Throwable {
		// The first Book has no wxdwlb element and the second has one, so only 乙 may come back.
		String xml = "<list version=\"1\"><Book name=\"甲\"><wxzw>干事</wxzw><bgdh>85090003</bgdh></Book>"
				+ "<Book name=\"乙\"><wxdwlb>校长办公室</wxdwlb><bgdh>85090004</bgdh></Book></list>";
		List<SimpleBean> beans = new SAXContact().getDatas(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals("[乙 校长办公室]", beans.stream().map(b -> b.getName() + " " + b.getWxdwlb()).collect(Collectors.toList()).toString());
	}

	@Test
	public void aFirstLevelUnitFoundBySearchOpensAsInTheFirstLevelList() {
		ContactActivity contact = contactTab();
		((EditText) contact.findViewById(R.id.contacteditView)).setText("计算机");
		// A search can match people and a first-level unit at once; here the unit row comes after
		// the people.
		assertEquals("[[搜索], 王建国, 李芳, 周强, 计算机学院]", rows(contact, R.id.section_list_view).toString());
		tap(contact, R.id.section_list_view, "计算机学院");
		ContactSubGroupActivity unit = opened(contact, ContactSubGroupActivity.class);
		// Opened from a search, the unit must list the same rows as when it is opened from the
		// first-level list.
		assertEquals("[[计算机学院], 王建国, 软件工程系]", rows(unit, R.id.section_list_view_group).toString());
	}

	@Test
	public void newerVersionIsOfferedIgnoreStoresItAndUpdateReplacesTheDirectory() {
		ContactActivity contact = contactTab();
		waitUntil("new version dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "服务器上有新版本的通讯录，是否更新？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button ignores the offer and stores the server's version under
		// contact_jump_version.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals("20240901", PreferenceManager.getDefaultSharedPreferences(contact).getString("contact_jump_version", ""));

		// The update is still possible through the header's right button after it has been
		// ignored.
		contact.findViewById(R.id.head_right).performClick();
		waitUntil("downloaded directory", () -> text(contact, R.id.head_title).equals("通讯录(20240901)"));
		// Rows 7 to 9 are the last section of the downloaded directory, which now has a second
		// person.
		assertEquals("[[外国语学院], 赵明, 陈新]", rows(contact, R.id.section_list_view).subList(7, 10).toString());
		EditText query = (EditText) contact.findViewById(R.id.contacteditView);
		query.setText("软件");// units of the bundled directory only
		// With no match there are no rows at all, not even the "[搜索]" header.
		assertEquals("[]", rows(contact, R.id.section_list_view).toString());
		query.setText("智能");
		assertEquals("[[搜索], 人工智能系, 智能教研室]", rows(contact, R.id.section_list_view).toString());
		tap(contact, R.id.section_list_view, "人工智能系");
		ContactSubGroupActivity unit = opened(contact, ContactSubGroupActivity.class);
		assertEquals("[[计算机学院>人工智能系], 李芳, 智能教研室]", rows(unit, R.id.section_list_view_group).toString());
	}
}
