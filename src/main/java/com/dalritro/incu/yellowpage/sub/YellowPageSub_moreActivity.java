/*
 * Shows a searchable, sectioned yellow-page list read from an XML file in the ctsub folder on
 * external storage. When no file is stored, or when the title-bar button is pressed, it downloads
 * that file on a background thread. The download reports back through mUIHandler, whose success
 * case runs parseXML on the saved file. parseXML fills oldData as the full set and copies it into
 * listData, the list the row adapter shows. Typing in the search box refilters oldData into
 * listData, and tapping a row sends its fields to YellowPageSubActivity.
 */
package com.dalritro.incu.yellowpage.sub;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.yellowpage.YellowPageNetProccessor;
import com.dalritro.incu.yellowpage.bean.FileUtils;
import com.dalritro.incu.yellowpage.bean.SAXYellowPage;
import com.dalritro.incu.contact.bean.SectionListAdapter;
import com.dalritro.incu.contact.bean.SectionListItem;
import com.dalritro.incu.contact.bean.SectionListView;
import com.dalritro.incu.contact.bean.SimpleBean;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YellowPageSub_moreActivity  extends AbsFunctionChildActivity {
	private EditText queryEdit;
	private Button rightBtn;
	private ProgressDialog progressDialog,parseprogressDialog;
	private YellowPageNetProccessor yellowPageNetProccessor;
	private SectionListView listView;
	/**
	 * listData is the list the adapter renders and stays the same object, so it is only cleared
	 * and refilled; oldData holds the full parsed set that searches filter from and is replaced on
	 * each successful parse.
	 */
	List<SectionListItem> listData,oldData;
	private FileUtils fileUtils;
	//从服务器加载数据后的状态值
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	private static final int WHAT_DID_DATA_EMPTY = -1;
	/**
	 * Set by the download thread and read by the handler's success case; if no last URL segment is
	 * matched it keeps its previous value.
	 */
	private String downloadfileName = "";
	private SAXYellowPage saxYellowPage;
	/**
	 * Version read from the last parsed file; it is empty until a parse yields one, and it is
	 * passed to getXMLUpdatePath when building the download URL.
	 */
	private String curVerion = "";

	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");
	private MoreStandardArrayAdapter arrayAdapter;
	private SectionListAdapter sectionAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_yellowpage);
		queryEdit = (EditText)findViewById(R.id.yelloweditView);
		queryEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Refilters on every keystroke, so the list follows the current query.
				refreshQuery();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		listData = new ArrayList();
		oldData = new ArrayList();
		oldData.addAll(listData);
		// The adapter is given listData itself, so clearing and refilling listData, then calling
		// notifyDataSetChanged, updates the rows without a new adapter.
		arrayAdapter = new MoreStandardArrayAdapter(this,R.id.yellowName,listData);
		sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter,"");
		listView = (SectionListView)findViewById(R.id.section_list_view);
		listView.setAdapter(sectionAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//取得点中的item的数据
				TextView name = (TextView)view.findViewById(R.id.yellowName);
				TextView phone = (TextView)view.findViewById(R.id.yellowPhone);
				// The unit and address come from hidden views that getView fills, so the tapped
				// row carries all four fields without a lookup in listData.
				TextView unit = (TextView)view.findViewById(R.id.unitHidden);
				TextView address = (TextView)view.findViewById(R.id.addressHidden);
				
				SimpleBean yellowData = new SimpleBean();
				yellowData.setName(name.getText().toString());
				yellowData.setPhone(phone.getText().toString());
				yellowData.setUnit(unit.getText().toString());
				yellowData.setAddress(address.getText().toString());
				
				//讲对象数据传递到选中的item要显示的层
				Bundle bundle = new Bundle();
				bundle.putSerializable(getResources().getString(R.string.yellowparam),yellowData);
				Intent intent = new Intent(YellowPageSub_moreActivity.this, YellowPageSubActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		fileUtils = new FileUtils();
	    String ctfileName = fileUtils.getXMLPath("ctsub");
	    // An empty path from getXMLPath means no stored file, so data is downloaded first and
	    // parsed when the handler reports success; otherwise the stored file is parsed right away
	    // on the UI thread.
	    if("".equals(ctfileName)){
	    	progressDialog = ProgressDialog.show(this,
					getString(R.string.wait),
					getString(R.string.loaddata), true);
			loadRemoteData();
	    }else{
	    	parseXML(ctfileName);
	    }	
		    // The title-bar button starts a fresh download whether or not a local file exists.
		    rightBtn = super.getRightButton();
			rightBtn.setText(getResources().getString(R.string.yupdate));
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					progressDialog = ProgressDialog.show(YellowPageSub_moreActivity.this,
							getString(R.string.wait),
							getString(R.string.loaddata), true);
					loadRemoteData();
				}
			});
	    }
	private void setTheFirstHeadVisible(){
		// Only ever makes the list visible; an empty result leaves its visibility as it was.
		if(listData.size()>0){
			listView.setVisible(true);
		}
	}
	private void parseXML(String ctfileName){
		parseprogressDialog = ProgressDialog.show(this,
				getString(R.string.wait),
				getString(R.string.loaddata), true);
		saxYellowPage = new SAXYellowPage();
    	try {
			// Each parsed bean becomes one section item. The file path is the SD path plus ctsub/
			// plus the given name.
			oldData = convertToSectionData(saxYellowPage.getDatas(new FileInputStream(new File(fileUtils.getSDPATH()+"ctsub/"+ctfileName))));
			listData.clear();
			listData.addAll(oldData);
			setTheFirstHeadVisible();
			arrayAdapter.notifyDataSetChanged();
		} catch (Throwable e) {
    		Log.e("黄页Xml解析失败", String.valueOf(e.getMessage()));
		}
    	// The version is read even after a failed parse, and the title changes only when it is
    	// non-empty, e.g. version 1.2 gives 黄页(1.2).
    	curVerion = saxYellowPage.getVersion();
    	if(!"".equals(curVerion)){
    		super.setTitleText("黄页"+"("+curVerion+")");
    	}
    	parseprogressDialog.cancel();
    	parseprogressDialog.dismiss();
	}
	
	private List<SectionListItem> convertToSectionData(List<SimpleBean> data){
		List<SectionListItem> result = new ArrayList<SectionListItem>();
		for(SimpleBean var : data){
			// The unit is stored as the item's section, which refreshQuery also searches.
			SectionListItem item = new SectionListItem(var,var.getUnit());
			result.add(item);
		}
		return result;
	}
	
	private void refreshQuery(){
		String text = queryEdit.getText().toString();
		listData.clear();
		for(SectionListItem var : oldData){
			// Plain substring match on section, name or phone. An empty query matches every entry
			// because indexOf("") is 0, and "110" keeps any entry whose phone contains 110.
			if(var.section.indexOf(text)!=-1||var.item.getName().indexOf(text)!=-1||var.item.getPhone().indexOf(text)!=-1){
					listData.add(var);
			}				
		}
		setTheFirstHeadVisible();
		arrayAdapter.notifyDataSetChanged();
		
	}
	
	private void loadRemoteData() {
		// Network and file I/O run off the UI thread; results come back only as messages to
		// mUIHandler, which dismisses the dialog.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try{
					if(yellowPageNetProccessor == null)
						yellowPageNetProccessor = new YellowPageNetProccessor();
					String url = yellowPageNetProccessor.buildXMLRemotePath(File.separator+yellowPageNetProccessor.getXMLUpdatePath(curVerion));
					//从远程路径中取出文件名
					Pattern my_pattern = Pattern.compile("[^/]+$");
				    Matcher my_match = my_pattern.matcher(url);
				    if (my_match.find())
				    	downloadfileName = my_match.group();
					// The success message is sent only after this call returns without throwing.
					fileUtils.write2SDFromInput("ctsub", downloadfileName, fileUtils.getInputStreamFromURL(url));
				}catch(Exception e){
					Log.e("黄页加载数据失败", String.valueOf(e.getMessage()));
					Message msg=mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR);  
					msg.sendToTarget(); 
					return;
				}
				Message msg=mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);  
				msg.sendToTarget();
			}
		}).start();
	}
	
	/**
	 * Created with the activity on the UI thread, so its messages are handled there and may touch
	 * views and dialogs.
	 */
	private Handler mUIHandler = new Handler(){
		@SuppressLint("ParserError")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA://加载远程数据成功
				progressDialog.cancel();
				progressDialog.dismiss();
				// Parses the file just saved, which also refreshes oldData, listData and the title
				// version.
				parseXML(downloadfileName);
				break;  
			 case WHAT_DID_LOAD_DATA_ERROR:
				 if(progressDialog != null){
						progressDialog.cancel();
						progressDialog.dismiss();
					}
					Toast.makeText(YellowPageSub_moreActivity.this,
							"网络连接异常，请检查网络设置", Toast.LENGTH_SHORT).show();
				 break;
			 case WHAT_DID_DATA_EMPTY:
				 progressDialog.cancel();
				progressDialog.dismiss();
				Toast.makeText(YellowPageSub_moreActivity.this,
						"网络异常", Toast.LENGTH_SHORT).show();
	             break;
	            default:
	                break;
	            }
		};
	};
	private class MoreStandardArrayAdapter extends ArrayAdapter<SectionListItem> {
		/**
		 * The same list object as listData, so rows show the current filter result.
		 */
		private List<SectionListItem> mydata;
		public MoreStandardArrayAdapter(Context context, int textViewResourceId,
				List<SectionListItem> items) {
			super(context, textViewResourceId, items);
			this.mydata = items;
		}
		
		//判断List中指定的item的是否enable
		@Override
		public boolean isEnabled(int position) {
			return super.isEnabled(position);
	}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
	        // Recycled rows are reused; a new row is inflated only when none is passed in.
	        if (view == null) {
	            LayoutInflater vi = 
	                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            view = vi.inflate(R.layout.yellowpage_list_view_record, null);
	        }
	        SimpleBean o = mydata.get(position).item;
	        if (o != null) {
	                TextView yellowName= (TextView) view.findViewById(R.id.yellowName);
	                TextView yellowPhone= (TextView) view.findViewById(R.id.yellowPhone);
	                TextView unitHidden = (TextView) view.findViewById(R.id.unitHidden);
	                TextView addressHidden = (TextView) view.findViewById(R.id.addressHidden);
	                
	                // The hidden unit and address views are filled here so the click handler can
	                // read them back from the row.
	                if (yellowName != null) {
	                      yellowName.setText(o.getName());    
	                      yellowPhone.setText(o.getPhone());
	                      unitHidden.setText(o.getUnit());
	                      addressHidden.setText(o.getAddress());
	               }
	        	}
			return view;
		}
		
	}
}
