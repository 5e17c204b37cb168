/*
 * Shows a contact directory read from an XML file on external storage and grouped into up to three
 * unit levels (wxdwlb, yjdwmc, ejdwmc). onCreate either parses the stored file at once or
 * downloads one first; parseXML then turns the records into oldData, fills the unit-key maps and
 * builds the cached first-level list that the list shows. Typing in the query box rebuilds
 * listData from oldData and those maps. Tapping a person opens a detail screen, and tapping a unit
 * row opens a sub-list. Two worker threads (version check, download) report back only through
 * mUIHandler, which parses the download or offers an update on the UI thread.
 */
package com.dalritro.incu.contact;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.contact.bean.SAXContact;
import com.dalritro.incu.contact.bean.SectionListAdapter;
import com.dalritro.incu.contact.bean.SectionListItem;
import com.dalritro.incu.contact.bean.SectionListView;
import com.dalritro.incu.contact.bean.SimpleBean;
import com.dalritro.incu.contact.bean.TransBean;
import com.dalritro.incu.contact.sub.ContactSubActivity;
import com.dalritro.incu.contact.sub.ContactSubGroupActivity;
import com.dalritro.incu.yellowpage.bean.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class ContactActivity extends AbsFunctionActivity {
	/**
	 * Message codes that the worker threads post to mUIHandler.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	private static final int WHAT_DID_NEW_CONTACT_DATA = 2;
	private static final int WHAT_DID_DATA_EMPTY = -1;
	private SAXContact saxContact;
	/**
	 * Written by the version-check thread before it posts WHAT_DID_NEW_CONTACT_DATA, so the
	 * handler reads the remote version it was told about.
	 */
	private String remoteVer = "";
	private String downloadfileName = "";// 从网络上下载后保存的文件名
	/**
	 * Version taken from the last parsed XML; it stays empty until a parse yields one, and it is
	 * what the version check and the update path are built from.
	 */
	private String curVerion = "";
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");

	List<SectionListItem> listData;
	private SectionListAdapter sectionAdapter;
	private StandardArrayAdapter arrayAdapter;
	private ContactNetProccessor contactNetProccessor;
	private ProgressDialog progressDialog;
	private ProgressDialog parseprogressDialog;
	private Button rightBtn;
	private FileUtils fileUtils;
	/**
	 * Cached so an empty search can restore the start view without filtering oldData again.
	 */
	List<SectionListItem> firstLevelDisplayData = new ArrayList<SectionListItem>();// 第一层次的列表项
	/**
	 * A LinkedHashMap keeps keys in the order records first appear, and the sub-unit scans below
	 * depend on that order to stop early.
	 */
	private Map<String, String> allLevelInfo = null;// key:wxdwlb or
													// wxdwlb=yjdwmc or
													// wxdwlb=yjdwmc=ejdw
	private Map<String, String> firstLevelInfo = new HashMap<String, String>();// key:wxdwlb
	/**
	 * Value is the second-level name alone, which is what search matches against.
	 */
	private Map<String, String> secLevelInfo = new HashMap<String, String>();// key:wxdwlb=yjdwmc
	/**
	 * Value is the third-level name alone, which is what search matches against.
	 */
	private Map<String, String> thrLevelInfo = new HashMap<String, String>();// key:wxdwlb=yjdwmc=ejdw

	List<SectionListItem> oldData;// 所有的通讯录数据
	private SectionListView listView;
	private EditText queryEdit;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_contact);

		queryEdit = (EditText) findViewById(R.id.contacteditView);
		queryEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				refreshQuery();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		listData = new ArrayList<SectionListItem>();
		oldData = new ArrayList<SectionListItem>();
		listData.addAll(oldData);
		// ArrayAdapter keeps this same listData list, so later clear/addAll on listData followed
		// by notifyDataSetChanged is how every view refresh works.
		arrayAdapter = new StandardArrayAdapter(this, R.id.contactName, listData);
		sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter, "");
		listView = (SectionListView) this.findViewById(R.id.section_list_view);
		listView.setAdapter(sectionAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows carry hidden fields set in getView: dataHidden is empty for a person and
				// holds the "="-joined unit path for a unit row, and wxzwHidden helps tell apart
				// people who share a name.
				TextView nameTxt = (TextView) view.findViewById(R.id.contactName);
				TextView phoneTxt = (TextView) view.findViewById(R.id.contactPhone);
				TextView dataTxt = (TextView) view.findViewById(R.id.dataHidden);
				TextView wxzwTxt = (TextView) view.findViewById(R.id.wxzwHidden);
				if ("".equals(dataTxt.getText().toString())) {
					// 通向详细内容的页面跳转
					String bgdh = phoneTxt.getText().toString();// 显示的办公电话（区号-号码）
					// The returned bean is the record held in oldData; the setters below change a copy,
					// so the stored record stays as it was.
					SimpleBean simpleBean = findOneContactByName_Phone(nameTxt.getText().toString(), bgdh,
							wxzwTxt.getText().toString()).clone();
					// Level comes from which unit names are null; e.g. yjdwmc "Office" and ejdwmc
					// null gives level 2, unit "Office" and address "Dept>Office".
					int level = returnTheLevelForBean(simpleBean);
					if (level == 1) {
						simpleBean.setUnit(simpleBean.getWxdwlb());
						simpleBean.setAddress(simpleBean.getWxdwlb());
					} else if (level == 2) {
						simpleBean.setUnit(simpleBean.getYjdwmc());
						simpleBean.setAddress(simpleBean.getWxdwlb() + ">" + simpleBean.getYjdwmc());
					} else if (level == 3) {
						simpleBean.setUnit(simpleBean.getEjdwmc());
						simpleBean.setAddress(simpleBean.getWxdwlb() + ">" + simpleBean.getYjdwmc() + ">"
								+ simpleBean.getEjdwmc());
					}
					simpleBean.setPhone(phoneTxt.getText().toString());
					// Replaces zzdh with its area-code form, e.g. zzdhqh "010" and zzdh "123"
					// become "010-123".
					simpleBean.setZzdh(getPhoneNumber_sub(simpleBean.getZzdhqh(), simpleBean.getZzdh()));// 专用电话
					Bundle bundle = new Bundle();
					bundle.putSerializable(getResources().getString(R.string.contactparam), simpleBean);

					Intent intent = new Intent(ContactActivity.this, ContactSubActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					// 通向子层次的页面跳转
					SimpleBean simpleBean = new SimpleBean();
					// A level-1 unit row built by search has a null yjdwmc, which getView
					// concatenates as "W=null"; that gives ["W","null"], the case tested below.
					// Second- and third-level rows split into two or three names.
					String[] dataArr = dataTxt.getText().toString().split("=");
					simpleBean.setWxdwlb(dataArr[0]);
					simpleBean.setYjdwmc(dataArr[1]);
					if (dataArr.length == 3) {
						simpleBean.setEjdwmc(dataArr[2]);
					}
					TransBean transBean = new TransBean();
					transBean.setAllData(oldData);
					transBean.setVersion("\u901a\u8baf\u5f55(" + curVerion + ")");
					if ("null".equals(dataArr[1])) {// 搜索出的一级单位：显示第一层次列表中该单位的一组
						List<SectionListItem> unitData = new ArrayList<SectionListItem>();
						for (SectionListItem ref : firstLevelDisplayData) {
							if (ref.section.equals(dataArr[0])) {
								unitData.add(ref);
							}
						}
						transBean.setNowData(unitData);
					} else {
						// Two parts select the members and third-level units under W/A; three
						// parts select the members of W/A/B.
						transBean.setNowData(filterOtherLevelData(dataArr.length, simpleBean));
					}
					transBean.setAllLevelInfo(allLevelInfo);
					Bundle bundle = new Bundle();
					bundle.putSerializable(getResources().getString(R.string.contactparam), transBean);
					Intent intent = new Intent(ContactActivity.this, ContactSubGroupActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		// getXMLPath returns "" when no contact file is present. In that case the data is
		// downloaded and parsed later by mUIHandler; otherwise it is parsed here on the UI thread.
		ContactInitUtils.checkContactInitExec(this);// 首次使用时从assets拷贝通讯录
		fileUtils = new FileUtils();// 实例化后遍历该目录
		String contactfileName = fileUtils.getXMLPath("contact");
		if ("".equals(contactfileName)) {
			progressDialog = ProgressDialog.show(ContactActivity.this, getString(R.string.wait),
					getString(R.string.loaddata), true);
			loadRemoteData();
		} else {
			parseXML(contactfileName);
		}

		rightBtn = super.getRightButton();
		rightBtn.setText(getResources().getString(R.string.yupdate));
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(ContactActivity.this, getString(R.string.wait),
						getString(R.string.loaddata), true);
				loadRemoteData();
			}
		});
		// Runs after a synchronous parse, so curVerion already holds the file's version; on the
		// download path it is still empty at this point.
		requestNewVersionData();
	}

	/**
	 * Asks the server in the background whether a newer version than curVerion exists. data[0] is
	 * the Boolean answer and data[1] the remote version. Any exception, a network failure
	 * included, is only logged, so no prompt appears.
	 */
	private void requestNewVersionData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (contactNetProccessor == null) {
						contactNetProccessor = new ContactNetProccessor();
					}
					Object[] data = contactNetProccessor.hasNewContactVersion(curVerion);
					remoteVer = String.valueOf(data[1]);// 从远程获得最新的版本信息
					if ((Boolean) data[0]) {
						Message msg = mUIHandler.obtainMessage(WHAT_DID_NEW_CONTACT_DATA);
						msg.sendToTarget();
					}
				} catch (Exception e) {
					Log.e("\u9519\u8bef", String.valueOf(e.getMessage()));
				}
			}
		}).start();
	}

	/**
	 * Linear scan of oldData used to turn a tapped row's shown text back into its record.
	 */
	private SimpleBean findOneContactByName_Phone(String name, String phone, String wxzw) {
		for (SectionListItem ref : oldData) {
			if (ref.item.getName().equals(name)) {
				boolean flag = true;
				// name must match, and a non-empty phone must equal the shown office number (area code
				// joined as getPhoneNumber does). When wxzw is non-empty, its match alone decides,
				// because flag is reset. The first matching record wins; the result is null when none
				// matches.
				if (!"".equals(phone) && phone != null) {
					flag = false;
					// Compares against the same formatting the row used, e.g. bgdhqh "010" and
					// bgdh "88" give "010-88".
					if (phone.equals(getPhoneNumber(ref.item))) {
						flag = true;
					}
				}
				if (!"".equals(wxzw)) {
					flag = false;
					if (wxzw.equals(ref.item.getWxzw())) {
						flag = true;
					}
				}
				if (flag) {
					return ref.item;
				}
			}
		}
		return null;
	}

	/**
	 * Called after every change to listData, so the list's header state follows whether there is
	 * anything to show.
	 */
	private void setTheFirstHeadVisible() {
		// 有数据时显示头部,否则隐藏
		if (listData.size() > 0) {
			listView.setVisible(true);
		} else {
			listView.setVisible(false);
		}
	}

	/**
	 * Reads contact/<ctfileName> under the storage root and rebuilds all derived state on the UI
	 * thread. If anything throws, oldData and listData keep their previous contents and only a
	 * toast is shown. The version and title are still updated afterwards, and curVerion keeps its
	 * old value when the parser reports none.
	 */
	private void parseXML(String ctfileName) {
		parseprogressDialog = ProgressDialog.show(ContactActivity.this, getString(R.string.wait),
				getString(R.string.loaddata), true);
		saxContact = new SAXContact();
		try {
			oldData = convertToSectionData(saxContact.getDatas(new FileInputStream(new File(fileUtils.getSDPATH()
					+ "contact/" + ctfileName))));
			listData.clear();
			firstLevelDisplayData.clear();
			// Level 1 never reads the bean argument, so null is accepted here.
			firstLevelDisplayData.addAll(filterOtherLevelData(1, null));
			listData.addAll(firstLevelDisplayData);// 页面首次加载显示第一层次数据
			setTheFirstHeadVisible();
			arrayAdapter.notifyDataSetChanged();
		} catch (Throwable e) {
			Log.e("\u901a\u8baf\u5f55Xml\u89e3\u6790\u5931\u8d25", String.valueOf(e.getMessage()));
			Toast.makeText(ContactActivity.this, "\u901a\u8baf\u5f55\u89e3\u6790\u5f02\u5e38,\u8bf7\u91cd\u65b0\u66f4\u65b0!", Toast.LENGTH_SHORT)
					.show();
		}
		if (saxContact.getVersion() != null) {
			curVerion = saxContact.getVersion();
		}
		if (!"".equals(curVerion)) {
			super.setTitleText("\u901a\u8baf\u5f55(" + curVerion + ")");
		}
		parseprogressDialog.cancel();
		parseprogressDialog.dismiss();
	}

	/**
	 * Wraps every bean in a SectionListItem whose section is its wxdwlb and records each unit path
	 * once. Keys grow as "W", "W=A", "W=A=B". E.g. W "Dept", A "Office", B null adds "Dept" to
	 * firstLevelInfo and "Dept=Office"→"Office" to secLevelInfo and allLevelInfo. The maps are
	 * cleared first so a re-parse keeps no old units. A bean with a null yjdwmc but a set ejdwmc
	 * yields the key "W=B".
	 */
	private List<SectionListItem> convertToSectionData(List<SimpleBean> data) {
		List<SectionListItem> result = new ArrayList<SectionListItem>(data.size());
		if (allLevelInfo == null) {// 如果为空则实例化
			allLevelInfo = new LinkedHashMap<String, String>();
		} else {// 否则初始化
			allLevelInfo.clear();
		}
		firstLevelInfo.clear();
		secLevelInfo.clear();
		thrLevelInfo.clear();
		for (SimpleBean bean : data) {
			StringBuilder sb = new StringBuilder();
			sb.append(bean.getWxdwlb());
			firstLevelInfo.put(bean.getWxdwlb(), "1");// 此处应取唯一的，故element当前值并未用到

			if (bean.getYjdwmc() != null) {
				sb.append("=");
				sb.append(bean.getYjdwmc());
				secLevelInfo.put(sb.toString(), bean.getYjdwmc());// 放入map中用于模糊匹配
			}

			if (bean.getEjdwmc() != null) {
				sb.append("=");
				sb.append(bean.getEjdwmc());
				thrLevelInfo.put(sb.toString(), bean.getEjdwmc());// 放入map中用于模糊匹配
			}

			if (allLevelInfo.get(sb.toString()) == null) {// 以元素中组合的类别作为即时信息key
				allLevelInfo.put(sb.toString(), "1");
			}
			SectionListItem item = new SectionListItem(bean, bean.getWxdwlb());
			result.add(item);
		}
		return result;
	}

	/*
	 * 过滤出指定层次要显示的数据
	 */
	private List<SectionListItem> filterOtherLevelData(int level, SimpleBean simpleBean) {
		// Level 1 walks oldData in order, keeps people with no sub-unit, and when wxdwlb changes
		// appends the finished unit's second-level unit rows after its members. This groups
		// correctly only when records of one unit are contiguous. E.g. [Dept p1, Dept/Office p2,
		// Lab p3] gives [p1, Office row, p3, Lab's unit rows]. Levels 2 and 3 need a non-null
		// simpleBean.
		List<SectionListItem> result = new ArrayList<SectionListItem>();
		String preTag = null;
		Map<String, String> level1SectionData = new LinkedHashMap<String, String>();
		for (SectionListItem ref : oldData) {
			if (level == 1) {
				level1SectionData.put(ref.item.getWxdwlb(), "1");
				if (preTag != null && !ref.item.getWxdwlb().equals(preTag)) {
					result.addAll(getLevel1SubItemSectionData(preTag));// 找出第一层级下的下属单位
					level1SectionData.remove(preTag);
				}
				if (ref.item.getYjdwmc() == null && ref.item.getEjdwmc() == null) {
					result.add(ref);
				}
				preTag = ref.item.getWxdwlb();// 保存前一个元素的值,用于制定检查是否已经包含了该元素
			} else if (level == 2) {
				if (ref.item.getYjdwmc() != null && ref.item.getEjdwmc() == null
						&& ref.item.getWxdwlb().equals(simpleBean.getWxdwlb())
						&& ref.item.getYjdwmc().equals(simpleBean.getYjdwmc())) {
					// Cloned so the new section label does not alter the item held in oldData.
					ref = ref.clone();
					ref.section = ref.item.getWxdwlb() + ">" + ref.item.getYjdwmc();
					result.add(ref);
				}
			} else if (level == 3) {
				if (ref.item.getYjdwmc() != null && ref.item.getEjdwmc() != null
						&& ref.item.getWxdwlb().equals(simpleBean.getWxdwlb())
						&& ref.item.getYjdwmc().equals(simpleBean.getYjdwmc())
						&& ref.item.getEjdwmc().equals(simpleBean.getEjdwmc())) {
					ref = ref.clone();
					ref.section = ref.item.getWxdwlb() + ">" + ref.item.getYjdwmc() + ">" + ref.item.getEjdwmc();
					result.add(ref);
				}
			}
		}
		// Only level 1 sets preTag; this flushes the sub-unit rows of the last run, which the
		// in-loop check never reaches.
		if (preTag != null) {
			result.addAll(getLevel1SubItemSectionData(preTag));// 找出第一层级下的下属单位
			level1SectionData.remove(preTag);// 找出最后一条记录
		}
		for (String key : level1SectionData.keySet()) {
			result.addAll(getLevel1SubItemSectionData(key));// 找出第一层级下的下属单位
		}
		// After the level-2 members come the distinct third-level unit rows under W/A.
		if (level == 2) {
			result.addAll(getLevel2SubItemSectionData(simpleBean.getWxdwlb() + "=" + simpleBean.getYjdwmc()));// 找出第二层级及仅有的两层级的数据
		}
		return result;
	}

	/**
	 * Builds one non-leaf row per distinct second-level name under wxdwlb, with section wxdwlb.
	 * indexOf can match "W=" inside another unit's key, so the first segment is checked exactly.
	 * Scanning stops at the first non-matching key after a match, which relies on insertion order.
	 * E.g. keys "Dept", "Dept=Office", "Dept=Office=Desk", "Dept=Lab", "Shop" give rows Office and
	 * Lab and stop at "Shop".
	 */
	private List<SectionListItem> getLevel1SubItemSectionData(String wxdwlb) {
		List<SectionListItem> result = new ArrayList<SectionListItem>();
		boolean hasTarget = false;
		Map<String, String> seen = new HashMap<String, String>();
		for (String key : allLevelInfo.keySet()) {
			if (key.indexOf(wxdwlb + "=") != -1) {
				String[] data = key.split("=");
				if (!data[0].equals(wxdwlb)) {
					Log.i("", "not equals" + key);
					continue;
				}
				hasTarget = true;
				// The seen map drops repeats such as "Dept=Office" and "Dept=Office=Desk", which
				// both carry Office.
				if (data.length >= 2 && seen.get(wxdwlb + data[1]) == null) {// 说明有两个以上层次的数据,此时第二个index是二级单位
					SimpleBean record = new SimpleBean();
					record.setWxdwlb(data[0]);
					record.setYjdwmc(data[1]);
					record.setName(data[1]);// 这个是显示的名称
					record.setNotLeaf(true);// 非叶子
					SectionListItem ref = new SectionListItem(record, record.getWxdwlb());
					result.add(ref);
					seen.put(wxdwlb + data[1], "1");
				}
			} else {
				if (hasTarget) {// 如果存在则说明已经拿到了所有二级单位数据
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Works like the level-1 scan one level down: the keys "W=A=B", "W=A=B", "W=A=C" give rows B
	 * and C with section "W>A", and the scan stops at the first key after the matches that lacks
	 * the "W=A=" prefix.
	 */
	private List<SectionListItem> getLevel2SubItemSectionData(String dwlb_yjdw) {
		List<SectionListItem> result = new ArrayList<SectionListItem>();
		boolean hasTarget = false;
		Map<String, String> seen = new HashMap<String, String>();
		for (String key : allLevelInfo.keySet()) {
			if (key.indexOf(dwlb_yjdw + "=") != -1) {
				hasTarget = true;
				String[] data = key.split("=");
				if (data.length >= 3 && seen.get(dwlb_yjdw + data[2]) == null) {// 说明有三个层次的数据,此时第三个index是三级单位
					SimpleBean record = new SimpleBean();
					record.setWxdwlb(data[0]);
					record.setYjdwmc(data[1]);
					record.setEjdwmc(data[2]);
					record.setName(data[2]);// 这个是显示的名称
					record.setNotLeaf(true);// 非叶子
					SectionListItem ref = new SectionListItem(record, data[0] + ">" + data[1]);
					result.add(ref);
					seen.put(dwlb_yjdw + data[2], "1");
				}
			} else {
				if (hasTarget) {// 说明已经拿到了所有的三级单位数据
					break;
				}
			}
		}
		return result;
	}

	/*
	 * 采用模糊匹配即可
	 */
	private void refreshQuery() {
		// Runs on every text change. Matching is a case-sensitive substring test, so "Off" finds
		// "Office" but not "office".
		String text = queryEdit.getText().toString();
		listData.clear();
		if (!"".equals(text)) {
			for (SectionListItem ref : oldData) {
				// For oldData items the section is their wxdwlb, so this matches the top unit, the
				// name or the office number.
				if ((ref.section.indexOf(text) != -1 || ref.item.getName().indexOf(text) != -1)
						|| (ref.item.getBgdh() != null && ref.item.getBgdh().indexOf(text) != -1)) {// 如果所属单位或者名称包含，或者电话包含
					// Cloned so the search section label does not replace the unit section stored
					// in oldData.
					ref = ref.clone();
					ref.section = "\u641c\u7d22";
					listData.add(ref);
				}
			}
			// Unit rows follow the people: every top, second and third unit whose name contains
			// the text becomes a non-leaf row that opens its sub-list when tapped.
			for (String key : firstLevelInfo.keySet()) {
				if (key.indexOf(text) != -1) {// 一层次的根据字符串过滤数据
					SimpleBean record = new SimpleBean();
					record.setWxdwlb(key);
					record.setName(key);// 这个是显示的名称
					record.setNotLeaf(true);// 非叶子
					SectionListItem ref = new SectionListItem(record, "\u641c\u7d22");
					listData.add(ref);
				}
			}
			for (String key : secLevelInfo.keySet()) {
				if (secLevelInfo.get(key).indexOf(text) != -1) {
					String[] dataArr = key.split("=");
					SimpleBean record = new SimpleBean();
					record.setWxdwlb(dataArr[0]);
					record.setYjdwmc(dataArr[1]);
					record.setName(dataArr[1]);// 这个是显示的名称
					record.setNotLeaf(true);// 非叶子
					SectionListItem ref = new SectionListItem(record, "\u641c\u7d22");
					listData.add(ref);
				}
			}
			for (String key : thrLevelInfo.keySet()) {
				if (thrLevelInfo.get(key).indexOf(text) != -1) {
					String[] dataArr = key.split("=");
					SimpleBean record = new SimpleBean();
					record.setWxdwlb(dataArr[0]);
					record.setYjdwmc(dataArr[1]);
					record.setEjdwmc(dataArr[2]);
					record.setName(dataArr[2]);// 这个是显示的名称
					record.setNotLeaf(true);// 非叶子
					SectionListItem ref = new SectionListItem(record, "\u641c\u7d22");
					listData.add(ref);
				}
			}
		} else {
			listData.addAll(firstLevelDisplayData);// 初始化为第一层次的数据
		}
		setTheFirstHeadVisible();
		arrayAdapter.notifyDataSetChanged();
	}

	/**
	 * Renders listData directly (mydata is the same list) and writes the hidden row fields that
	 * the click handler in onCreate decodes.
	 */
	private class StandardArrayAdapter extends ArrayAdapter<SectionListItem> {
		private List<SectionListItem> mydata;

		public StandardArrayAdapter(Context context, int textViewResourceId, List<SectionListItem> objects) {
			super(context, textViewResourceId, objects);
			mydata = objects;
		}

		@Override
		public boolean isEnabled(int position) {
			return super.isEnabled(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Rows are recycled; the Holder stored in the tag avoids repeated findViewById calls.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.contact_list_view_record, null);
				holder = new Holder();
				holder.name = (TextView) convertView.findViewById(R.id.contactName);
				holder.phone = (TextView) convertView.findViewById(R.id.contactPhone);
				holder.data = (TextView) convertView.findViewById(R.id.dataHidden);
				holder.wxzw = (TextView) convertView.findViewById(R.id.wxzwHidden);
				holder.imageView = (ImageView) convertView.findViewById(R.id.preIcon);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			SimpleBean item = mydata.get(position).item;
			holder.name.setText(item.getName());
			// Always set, empty when null, so a recycled row never passes a previous person's wxzw
			// to the lookup.
			holder.wxzw.setText((item.getWxzw() == null ? "" : item.getWxzw()));
			if (!item.isNotLeaf()) {
				holder.phone.setText(getPhoneNumber(item));
				// An empty dataHidden is what marks the row as a person when it is tapped.
				holder.data.setText("");
				holder.imageView.setImageResource(R.drawable.icon_contact);
			} else {
				holder.imageView.setImageResource(R.drawable.icon_office);
				if (item.getEjdwmc() == null) {
					holder.data.setText(item.getWxdwlb() + "=" + item.getYjdwmc());
				} else {
					holder.data.setText(item.getWxdwlb() + "=" + item.getYjdwmc() + "=" + item.getEjdwmc());
				}
				holder.phone.setText("");
			}
			return convertView;
		}

	}

	static class Holder {
		TextView name;
		TextView phone;
		TextView data;
		TextView wxzw;
		ImageView imageView;
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread, where
	 * the worker threads cannot touch views.
	 */
	private Handler mUIHandler = new Handler() {
		@SuppressLint("ParserError")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				progressDialog.cancel();
				progressDialog.dismiss();
				// Parsing happens here, on the UI thread, with the file name that loadRemoteData
				// extracted.
				parseXML(downloadfileName);
				break;
			case WHAT_DID_LOAD_DATA_ERROR:
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				Toast.makeText(ContactActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT)
						.show();
				break;
			case WHAT_DID_DATA_EMPTY:
				progressDialog.cancel();
				progressDialog.dismiss();
				Toast.makeText(ContactActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case WHAT_DID_NEW_CONTACT_DATA:
				String jumpVer = getMustJumpVer();
				// Prompts unless the remote version is the one the user chose to skip; an empty
				// remote version always prompts. E.g. skipped "v7" and remote "v7" shows nothing,
				// while remote "v8" shows the dialog.
				if (remoteVer.equals("") || !jumpVer.equals(remoteVer)) {// 忽略判断
					new AlertDialog.Builder(ContactActivity.this).setIcon(android.R.drawable.ic_dialog_info)
							.setTitle(R.string.cprompt).setMessage(R.string.cinfo) // Set
																					// Dialog
																					// Message
							.setNegativeButton(R.string.ccancel, // Set Dialog
																	// Button for
																	// "No"
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// 不做任何处理
								}
							}).setPositiveButton(R.string.cconfirm, // Set
																	// Dialog
																	// Button for
																	// "Yes"
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									progressDialog = ProgressDialog.show(ContactActivity.this,
											getString(R.string.wait), getString(R.string.loaddata), true);
									loadRemoteData();
								}
							}).setNeutralButton(R.string.cjumpinfo,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {// 忽略本次更新
									// Storing remoteVer makes later checks that report the same
									// version stay silent until a newer one appears.
									setJumpVersion(remoteVer);
								}
							}).show(); // Display the constructed alert toast
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 设置忽略更新的版本
	 */
	public void setJumpVersion(String curVer) {
		// Stored in the default shared preferences under a key from a string resource; commit
		// writes synchronously.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ContactActivity.this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(getResources().getString(R.string.cjumpver), curVer);
		editor.commit();
	}

	/**
	 * 获得必须跳过的版本
	 */
	public String getMustJumpVer() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ContactActivity.this);
		// Returns "" when no version has been skipped yet.
		return preferences.getString(getResources().getString(R.string.cjumpver), "");
	}

	// 从服务器下载更新的通讯录文件
	private void loadRemoteData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (contactNetProccessor == null) {
						contactNetProccessor = new ContactNetProccessor();
					}
					// The update path is derived from curVerion, so the server can choose the file
					// from the version held now.
					String url = contactNetProccessor.buildXMLRemotePath(File.separator
							+ contactNetProccessor.getXMLUpdatePath(curVerion));
					// Takes the text after the last "/", e.g. ".../files/contact_v2.xml" gives
					// "contact_v2.xml". With no match, downloadfileName keeps its previous value.
					Pattern p = Pattern.compile("[^/]+$");// 提取文件名
					Matcher m = p.matcher(url);
					if (m.find()) {
						downloadfileName = m.group();
					}
					InputStream input = fileUtils.getInputStreamFromURL(url);// 先取得下载流，失败时保留旧的通讯录文件
					// Clearing the directory before writing leaves the new download as its only
					// file.
					fileUtils.deleteAllFile("contact");
					fileUtils.write2SDFromInput("contact", downloadfileName, input);
				} catch (Exception e) {
					Log.e("\u901a\u8baf\u5f55\u52a0\u8f7d\u6570\u636e\u5931\u8d25", String.valueOf(e.getMessage()));
					Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR);
					msg.sendToTarget();
					// Returning here keeps the success message from being posted after a failure.
					return;
				}
				Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * 获得办公电话
	 */
	private String getPhoneNumber(SimpleBean simpleBean) {
		return getPhoneNumber_sub(simpleBean.getBgdhqh(), simpleBean.getBgdh());
	}

	/**
	 * Joins the area code and number only when both exist: ("010","88") gives "010-88",
	 * (null,"88") gives "88", and a null number gives "" even when an area code is present.
	 */
	private String getPhoneNumber_sub(String qh, String hm) {
		StringBuilder sb = new StringBuilder();
		if (qh != null && hm != null) {
			sb.append(qh);
			sb.append("-");
			sb.append(hm);
		} else if (hm != null) {
			sb.append(hm);
		}
		return sb.toString();
	}

	/**
	 * 获得bean的层次
	 */
	private int returnTheLevelForBean(SimpleBean simpleBean) {
		// A bean with a null yjdwmc counts as level 1 even if its ejdwmc is set.
		if (simpleBean.getYjdwmc() == null) {
			return 1;
		} else if (simpleBean.getEjdwmc() == null) {
			return 2;
		} else {
			return 3;
		}
	}
}
