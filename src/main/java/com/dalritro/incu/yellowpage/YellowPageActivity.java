/*
 * Shows a filterable, sectioned phone directory parsed from a locally stored XML file, and
 * downloads a fresh file from a remote service when none is stored or the user asks for it.
 * onCreate either parses the stored file or starts a background download. Worker threads report
 * back to mUIHandler by message code, and the handler parses the downloaded file on the UI thread.
 * A separate version check sends the parsed version to the server and offers to update, cancel, or
 * skip that version, with the skipped version kept in default shared preferences. oldData holds
 * the full parse result, while listData, shared with the adapter, holds the filtered rows rebuilt
 * on each keystroke.
 */
package com.dalritro.incu.yellowpage;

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
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.yellowpage.bean.FileUtils;
import com.dalritro.incu.yellowpage.bean.SAXYellowPage;
import com.dalritro.incu.contact.bean.SectionListAdapter;
import com.dalritro.incu.contact.bean.SectionListItem;
import com.dalritro.incu.contact.bean.SectionListView;
import com.dalritro.incu.contact.bean.SimpleBean;
import com.dalritro.incu.yellowpage.sub.YellowPageSubActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* 黄页 */
public class YellowPageActivity extends AbsFunctionActivity {
	/**
	 * Recreated on each parseXML call; its getVersion result becomes curVerion after parsing.
	 */
	private SAXYellowPage saxYellowPage;

	private ProgressDialog progressDialog;
	private ProgressDialog parseprogressDialog;

	private FileUtils fileUtils;
	/**
	 * Set by the download thread from the last path segment of the download URL, then read by the
	 * handler on WHAT_DID_LOAD_DATA to parse that file.
	 */
	private String downloadfileName = "";    //下载的XML文件名称
	/**
	 * Sent to the server by both the version check and the update-path query; stays empty until a
	 * file has been parsed with a non-empty version.
	 */
	private String curVerion = "";   // 当前版本号
	/**
	 * Written by the version-check thread before it posts WHAT_DID_NEW_YELLOW_DATA, then read by
	 * the handler to compare against the skipped version and by the skip button to store it.
	 */
	private String remoteVer="";	//远程最新版本

	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");

	private YellowPageNetProccessor yellowPageNetProccessor;
	private SectionListAdapter sectionAdapter;

	/**
	 * The list the adapter displays; parseXML and refreshQuery clear and refill it in place so the
	 * adapter keeps the same reference.
	 */
	List<SectionListItem> listData;
	/**
	 * Full unfiltered parse result; every filter pass starts from this list.
	 */
	List<SectionListItem> oldData;
	private SectionListView listView;
	private EditText queryEdit;        // 筛选查询编辑框
	private StandardArrayAdapter arrayAdapter;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	private static final int WHAT_DID_NEW_YELLOW_DATA = 2;
	private static final int WHAT_DID_DATA_EMPTY = -1;

	private Button rightBtn;

	/**
	 * Created during activity construction, so it handles messages on the main thread, letting
	 * worker threads trigger dialogs, parsing and toasts safely on the UI.
	 */
	private Handler mUIHandler = new Handler() {

		@SuppressLint("ParserError")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:

				// Closes the dialog shown before loadRemoteData, then parses the file just
				// written, by the name the download thread stored.
				progressDialog.cancel();
				progressDialog.dismiss();

				parseXML(downloadfileName);

				break;

			case WHAT_DID_LOAD_DATA_ERROR:
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				Toast.makeText(YellowPageActivity.this, "网络连接异常，请检查网络设置", Toast.LENGTH_SHORT).show();
				break;

			case WHAT_DID_DATA_EMPTY:
				progressDialog.cancel();
				progressDialog.dismiss();
				Toast.makeText(YellowPageActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

				break;
				
			case WHAT_DID_NEW_YELLOW_DATA:
				
				String jumpVer = getMustJumpVer();
				
				// The prompt appears unless the server's version equals the one the user chose to
				// skip, and an empty remote version always prompts; e.g. skipped "v1" with remote
				// "v2" prompts, while remote "v1" shows nothing.
				if (remoteVer.equals("") || !jumpVer.equals(remoteVer)) {
				
					new AlertDialog.Builder(YellowPageActivity.this).setIcon(android.R.drawable.ic_dialog_info)
							.setTitle(R.string.yprompt).setMessage(R.string.yinfo).setNegativeButton(R.string.ycancel,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									}).setPositiveButton(R.string.yconfirm, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {

									// The dialog is shown before starting the download so the
									// success and error branches above have one to close.
									progressDialog = ProgressDialog.show(YellowPageActivity.this,
											getString(R.string.wait), getString(R.string.loaddata), true);

									loadRemoteData();

								}
							}).setNeutralButton(R.string.yjumpinfo,new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Stores the remote version so this prompt stays hidden until
									// the server reports a different one.
									setJumpVersion(remoteVer);
								}
							}).show();
				}

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.function_yellowpage);

		// 筛选框
		queryEdit = (EditText) findViewById(R.id.yelloweditView);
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
		// listData is still empty here, so both lists start empty.
		oldData.addAll(listData);

		// The adapter wraps the same listData object, so in-place changes show up after
		// notifyDataSetChanged.
		arrayAdapter = new StandardArrayAdapter(this, R.id.yellowName, listData);
		sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter, "");

		listView = (SectionListView) findViewById(R.id.section_list_view);
		listView.setAdapter(sectionAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Reads the row's values back from its views, including the hidden unit and
				// address fields filled by getView, to build the bean for the detail screen.
				TextView name = (TextView) view.findViewById(R.id.yellowName);
				TextView phone = (TextView) view.findViewById(R.id.yellowPhone);
				TextView unit = (TextView) view.findViewById(R.id.unitHidden);
				TextView address = (TextView) view.findViewById(R.id.addressHidden);

				SimpleBean yellowData = new SimpleBean();
				yellowData.setName(name.getText().toString());
				yellowData.setPhone(phone.getText().toString());
				yellowData.setUnit(unit.getText().toString());
				yellowData.setAddress(address.getText().toString());

				Bundle bundle = new Bundle();
				// The extra's key comes from a string resource, so the detail screen must read the
				// bean under that same key.
				bundle.putSerializable(getResources().getString(R.string.yellowparam), yellowData);

				Intent intent = new Intent(YellowPageActivity.this, YellowPageSubActivity.class);
				intent.putExtras(bundle);

				// 启动子页面
				startActivity(intent);

			}
		});

		fileUtils = new FileUtils();
		
		String ctfileName = fileUtils.getXMLPath("ctsub");
		
		// An empty name means no stored file was found, so the directory is downloaded; otherwise
		// the stored file is parsed synchronously on the UI thread.
		if("".equals(ctfileName)){
			progressDialog = ProgressDialog.show(this, getString(R.string.wait), getString(R.string.loaddata), true);
			loadRemoteData();
		}else{
			parseXML(ctfileName);
		}
		
		rightBtn = super.getRightButton();
		rightBtn.setText(getResources().getString(R.string.yupdate));
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(YellowPageActivity.this, getString(R.string.wait),getString(R.string.loaddata), true);

				loadRemoteData();
			}
		});
		
		// If a download was started instead of a parse, curVerion may still be empty when this
		// check sends it.
		requestNewVersionData();
		
	}
	
	/**
	 * Toggles the list view's visible flag by whether any row remains, e.g. hiding it when a
	 * filter matches nothing.
	 */
	private void setTheFirstHeadVisible(){
		if(listData.size()>0){
			listView.setVisible(true);
		}else{
			listView.setVisible(false);
		}
	}

	// 本地XML解析
	private void parseXML(String ctfileName) {

		parseprogressDialog = ProgressDialog.show(this, getString(R.string.wait), getString(R.string.loaddata), true);

		saxYellowPage = new SAXYellowPage();

		try {
			// The file is read from the SD path plus "ctsub/" plus the name; on any failure
			// (missing file, bad XML) the error is only logged and the list keeps its previous
			// rows.
			oldData = convertToSectionData(saxYellowPage.getDatas(new FileInputStream(new File(fileUtils.getSDPATH()+"ctsub/"+ ctfileName))));
			listData.clear();
			listData.addAll(oldData);
			setTheFirstHeadVisible();
			arrayAdapter.notifyDataSetChanged();
		} catch (Throwable e) {
			Log.e("黄页Xml解析失败", String.valueOf(e.getMessage()));
		}

		// 获取Xml版本号
		curVerion = saxYellowPage.getVersion();
		if(!"".equals(curVerion)){
			//修改标题
			super.setTitleText("黄页"+"("+curVerion+")");
		}
		parseprogressDialog.cancel();
		parseprogressDialog.dismiss();
	}

	private List<SectionListItem> convertToSectionData(List<SimpleBean> data) {

		List<SectionListItem> result = new ArrayList<SectionListItem>();

		for (SimpleBean bean : data) {
			// Each bean's unit becomes its section label, so rows that share a unit fall under one
			// header.
			SectionListItem item = new SectionListItem(bean, bean.getUnit());
			result.add(item);
		}

		return result;
	}

	// 列表中搜索
	private void refreshQuery() {
		String text = queryEdit.getText().toString();

		listData.clear();

		for (SectionListItem sectionItem : oldData) {
			// Case-sensitive substring test on section, name and phone; an empty query matches
			// every row and restores the full list, and "12" keeps a row whose phone is "5512".
			if (sectionItem.section.indexOf(text) != -1 || sectionItem.item.getName().indexOf(text) != -1 || sectionItem.item.getPhone().indexOf(text) != -1) {
				listData.add(sectionItem);
			}
		}
		setTheFirstHeadVisible();
		arrayAdapter.notifyDataSetChanged();
	}

	// 加适配器
	private class StandardArrayAdapter extends ArrayAdapter<SectionListItem> {
		/**
		 * Same list object as listData, so position indexes the currently filtered rows.
		 */
		private List<SectionListItem> mydata;

		public StandardArrayAdapter(Context context, int textViewResourceId, List<SectionListItem> items) {
			super(context, textViewResourceId, items);
			mydata = items;
		}

		@Override
		public boolean isEnabled(int position) {
			return super.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			// Reuses the recycled row view and inflates a new one only when none is given.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.yellowpage_list_view_record, null);
			}

			SimpleBean currentItem = mydata.get(position).item;

			if (currentItem != null) {
				TextView name = (TextView) view.findViewById(R.id.yellowName);
				TextView phone = (TextView) view.findViewById(R.id.yellowPhone);
				TextView unit = (TextView) view.findViewById(R.id.unitHidden);
				TextView address = (TextView) view.findViewById(R.id.addressHidden);

				if (name != null) {
					name.setText(currentItem.getName());
					phone.setText(currentItem.getPhone());
					unit.setText(currentItem.getUnit());
					address.setText(currentItem.getAddress());
				}
			}
			return view;
		}
	}

	/*
	 * 检查最新版本
	 */
	private void requestNewVersionData() {

		// Runs off the UI thread; data[0] is the new-version flag and data[1] the remote version,
		// as built by getBooleanObjectJsonData. A message is posted only when the flag is true,
		// and errors are only logged.
		new Thread(new Runnable() {
			public void run() {

				try {

					if (yellowPageNetProccessor == null) {

						yellowPageNetProccessor = new YellowPageNetProccessor();

					}

					// 获取远程最新版本
					Object[] data = yellowPageNetProccessor.hasNewYellowPageVersion(curVerion);
					// Set before posting so the handler sees the current remote version.
					remoteVer = String.valueOf(data[1]);
					if((boolean)data[0]){
						Message msg = mUIHandler.obtainMessage(WHAT_DID_NEW_YELLOW_DATA);
						msg.sendToTarget();
					}	

				} catch (Exception e) {
					Log.e("错误", String.valueOf(e.getMessage()));
				}

			}
		}).start();
	}
	
	/*
	 * 从远程服务获取数据
	 */
	private void loadRemoteData() {
		
		// Any failure while resolving the path, opening the stream or writing the file posts the
		// error code and returns, so the success code is sent only after the write finishes.
		new Thread(new Runnable() {
			public void run() {
				
                try {

					if (yellowPageNetProccessor == null) {

						yellowPageNetProccessor = new YellowPageNetProccessor();

					}

					// 获取XML数据包地址
					String url = yellowPageNetProccessor
							.buildXMLRemotePath(File.separator + yellowPageNetProccessor.getXMLUpdatePath(curVerion));

					// Takes the text after the last slash as the local file name, e.g.
					// ".../data/ct_1.xml" gives "ct_1.xml"; if nothing matches, downloadfileName
					// keeps its previous value.
					Pattern pattern = Pattern.compile("[^/]+$");
					Matcher matcher = pattern.matcher(url);
					if (matcher.find()) {
						downloadfileName = matcher.group();
					}

					InputStream input = fileUtils.getInputStreamFromURL(url);// 先取得下载流，失败时保留旧的数据文件

                    // 删除旧的数据文件
                    fileUtils.deleteAllFile("ctsub");

					fileUtils.write2SDFromInput("ctsub", downloadfileName, input);

				} catch (Exception e) {
					Log.e("黄页加载数据失败", String.valueOf(e.getMessage()));
					Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR);
					msg.sendToTarget();
					return;
				}

				Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
				msg.sendToTarget();
			}
		}).start();

	}
	
	/**
	 * Saves under a key taken from a string resource; commit writes synchronously.
	 */
	public void setJumpVersion(String curVer){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this); 
		SharedPreferences.Editor editor = preferences.edit(); 
		editor.putString(getResources().getString(R.string.yjumpver), curVer); 
		editor.commit(); 
	}
	
	/**
	 * Returns "" when no version has been skipped.
	 */
	public String getMustJumpVer(){
	
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this); 
	    return preferences.getString(getResources().getString(R.string.yjumpver), ""); 
	}

}
