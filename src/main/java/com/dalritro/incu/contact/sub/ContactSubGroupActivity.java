/*
 * Browses a contact directory grouped into up to three unit levels (wxdwlb, then yjdwmc, then
 * ejdwmc) as a sectioned list, with one screen per level. Each screen takes a TransBean holding
 * the rows to show, the full row set, a map whose keys are unit paths, and a version string used
 * as the title. A tap is routed by the row's hidden data text. Empty text means a person, who is
 * cloned, given a unit and an address path, and opened in ContactSubActivity. Otherwise the
 * "="-joined unit path is parsed, and this activity is started again with the rows that
 * filterOtherLevelData picks for that unit.
 */
package com.dalritro.incu.contact.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.contact.bean.SectionListAdapter;
import com.dalritro.incu.contact.bean.SectionListItem;
import com.dalritro.incu.contact.bean.SectionListView;
import com.dalritro.incu.contact.bean.SimpleBean;
import com.dalritro.incu.contact.bean.TransBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactSubGroupActivity extends AbsFunctionChildActivity {
	private SectionListAdapter sectionAdapter;
	private StandardArrayAdapter arrayAdapter;
	private SectionListView listView;
	
	/**
	 * Version text from the TransBean; it is shown as the title and handed on to each nested
	 * screen.
	 */
	private String curVerion = "";
	
	/**
	 * Rows shown on this screen; the same list backs StandardArrayAdapter.
	 */
	List<SectionListItem> listData;
	/**
	 * The full row set, searched by filterOtherLevelData and findOneContactByName_Phone.
	 */
	List<SectionListItem> oldData;

	/**
	 * Keys are unit paths joined with "=", e.g. "A=X" or "A=X=1"; only the keys are read, by the
	 * two getLevel*SubItemSectionData helpers.
	 */
	private Map<String,String> allLevelInfo = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_sub_group);//引入描述的layout
        
        // 取出相应的数据
        Intent intent = getIntent();
        TransBean transBean = (TransBean)intent.getSerializableExtra(getResources().getString(R.string.contactparam));
        listData = transBean.getNowData();
        oldData = transBean.getAllData();
        allLevelInfo = transBean.getAllLevelInfo();
        curVerion = transBean.getVersion();
        
        arrayAdapter = new StandardArrayAdapter(this, R.id.contactName, listData); 
        sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter, "");
        
		listView = (SectionListView) findViewById(R.id.section_list_view_group);
		listView.setAdapter(sectionAdapter);
		
        super.setTitleText(curVerion);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        TextView name = (TextView) view.findViewById(R.id.contactName);
		        TextView phone = (TextView) view.findViewById(R.id.contactPhone);
		        TextView data = (TextView) view.findViewById(R.id.dataHidden);
		        TextView wxzwView = (TextView) view.findViewById(R.id.wxzwHidden);
				SectionListItem sectionListItem = (SectionListItem) parent.getItemAtPosition(position);
				
				// getView clears dataHidden for person rows and writes the unit path for unit
				// rows, so this text alone decides between the two cases.
				if("".equals(data.getText().toString())){
		            String phone_sub = phone.getText().toString().substring(phone.getText().toString().indexOf("-")+1);
                    SimpleBean simpleBean = sectionListItem.item.clone();
                    
                    int level = returnTheLevelForBean(simpleBean);
                    if(level == 1){
                    	// This changes a copy of the bean held in listData. Unit gets the deepest
                    	// name and address gets the path, e.g. level 3 gives "A>B>C".
                    	simpleBean.setUnit(simpleBean.getWxdwlb());
                    	simpleBean.setAddress(simpleBean.getWxdwlb());
                    }else if(level == 2){
                    	simpleBean.setUnit(simpleBean.getYjdwmc());
                    	simpleBean.setAddress(simpleBean.getWxdwlb() + ">" + simpleBean.getYjdwmc());
                    }else if(level == 3){
                    	simpleBean.setUnit(simpleBean.getEjdwmc());
                    	simpleBean.setAddress(simpleBean.getWxdwlb() + ">" + simpleBean.getYjdwmc() + ">" + simpleBean.getEjdwmc());
                    }
                    
                    // The shown phone text is the office number already joined with its area code
                    // by getPhoneNumber, e.g. "010-1234", so the detail screen dials the combined
                    // number.
                    simpleBean.setPhone(phone.getText().toString());
                    // The second number is joined with its area code zzdhqh in the same way.
                    simpleBean.setZzdh(getPhoneNumber_sub(simpleBean.getZzdhqh(),simpleBean.getZzdh()));
                    
                    Bundle bundle = new Bundle();

                    bundle.putSerializable(getResources().getString(R.string.contactparam), simpleBean);
                    
                    Intent intent = new Intent(ContactSubGroupActivity.this, ContactSubActivity.class);
                    intent.putExtras(bundle);
                    
                    startActivity(intent);		
				}else{
					SimpleBean simpleBean = new SimpleBean();
					// getView writes two or three parts for unit rows, so "A=X" gives level 2 and
					// "A=X=1" gives level 3; that count becomes the level passed to
					// filterOtherLevelData.
					String[] dataArr = data.getText().toString().split("=");
					simpleBean.setWxdwlb(dataArr[0]);
					simpleBean.setYjdwmc(dataArr[1]);
					if(dataArr.length == 3){
						simpleBean.setEjdwmc(dataArr[2]);
					}
		
	                TransBean transBean = new TransBean();
	                transBean.setAllData(oldData);
	                transBean.setNowData(filterOtherLevelData(dataArr.length,simpleBean));
	                transBean.setVersion(curVerion);
			        Bundle bundle = new Bundle();
			        bundle.putSerializable(getResources().getString(R.string.contactparam), transBean);
			        
			        // Starting this class again stacks one screen per level, so Back returns to
			        // the parent level.
			        Intent intent = new Intent(ContactSubGroupActivity.this, ContactSubGroupActivity.class);
				    // 再将bundle对象装入intent对象
			        intent.putExtras(bundle);
			        
			        startActivity(intent);
				}
			}
		});
	}

	
	/**
	 * Searches oldData in order for the first row with this name. A non-empty phone must then
	 * equal bgdh, and a non-empty wxzw must equal the row's wxzw. Because the wxzw check resets
	 * flag, a non-empty wxzw alone decides the match.
	 */
	private SimpleBean findOneContactByName_Phone(String name ,String phone,String wxzw){
		boolean flag = false;
		for(SectionListItem sectionItem:oldData){
			if(sectionItem.item.getName().equals(name)){
				flag = true;
				if(!"".equals(phone) && phone != null){
					flag = false;
					if(phone.equals(sectionItem.item.getBgdh())){
						flag = true;
					}
				}
				
				if(!"".equals(wxzw)){
					flag = false;
					if(wxzw.equals(sectionItem.item.getWxzw())){
						flag = true;
					}
				}
				
				if(flag){
					return sectionItem.item;	
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Level 1 keeps top-level person rows (no yjdwmc and no ejdwmc) in oldData order, and after
	 * each run with the same wxdwlb it appends that unit's second-level unit rows. Example: top
	 * rows A, A, B give A, A, A's sub-units, B, B's sub-units. level1SectionData records every
	 * wxdwlb seen, so units with only deeper rows still get their sub-units at the end. Level 2
	 * keeps the chosen unit's person rows and then its third-level units; level 3 keeps only
	 * person rows. At levels 2 and 3, preTag stays null and the map stays empty.
	 */
	private List<SectionListItem> filterOtherLevelData(int level,SimpleBean simpleBean){
		List<SectionListItem> result = new ArrayList<SectionListItem>();
		String preTag = null;
		boolean isExec = false;
		Map<String,String> level1SectionData = new LinkedHashMap<String,String>();
		for(SectionListItem sectionItem:oldData){
			if(level == 1){
				level1SectionData.put(sectionItem.item.getWxdwlb(), "1");
				if(sectionItem.item.getYjdwmc() == null && sectionItem.item.getEjdwmc() == null){
					if(preTag != null && !sectionItem.item.getWxdwlb().equals(preTag)){
						//需要添加一级节点中对应的可展示的二级节点
						result.addAll(getLevel1SubItemSectionData(preTag));
						level1SectionData.remove(preTag);
					}
					result.add(sectionItem);
					
					preTag = sectionItem.item.getWxdwlb();
					isExec = false;
				}
			}else if(level == 2){
				if(sectionItem.item.getYjdwmc() != null && sectionItem.item.getEjdwmc() == null){
					if(sectionItem.item.getWxdwlb().equals(simpleBean.getWxdwlb()) && sectionItem.item.getYjdwmc().equals(simpleBean.getYjdwmc())){
						 // The row is cloned so that relabeling its section does not change the
						 // shared row in oldData.
						 sectionItem = sectionItem.clone();
						 sectionItem.section = sectionItem.item.getWxdwlb() + ">" + sectionItem.item.getYjdwmc();
						 result.add(sectionItem);
					}
				}
			}else if(level == 3){
				if(sectionItem.item.getYjdwmc() != null && sectionItem.item.getEjdwmc() != null){
					if(sectionItem.item.getWxdwlb().equals(simpleBean.getWxdwlb()) && sectionItem.item.getYjdwmc().equals(simpleBean.getYjdwmc()) && sectionItem.item.getEjdwmc().equals(simpleBean.getEjdwmc())){
						 sectionItem = sectionItem.clone();
						 sectionItem.section = sectionItem.item.getWxdwlb() + ">" + sectionItem.item.getYjdwmc() + ">" + sectionItem.item.getEjdwmc();
						 result.add(sectionItem);
					}
				}
			}
		}
		
		//补全一级节点中对应的可展示的二级节点
		if(!isExec && preTag != null) {
			result.addAll(getLevel1SubItemSectionData(preTag));
			level1SectionData.remove(preTag);
		}
		
		// Only units that were never flushed as preTag remain in the map at this point.
		for(String key:level1SectionData.keySet()){
			result.addAll(getLevel1SubItemSectionData(key));
		}
		
		if(level == 2){
			result.addAll(getLevel2SubItemSectionData(simpleBean.getWxdwlb() + "=" + simpleBean.getYjdwmc()));
		}
		return result;
	}
	
	
	/**
	 * Builds one non-leaf row per distinct second part among keys containing wxdwlb + "=", with
	 * wxdwlb as its section. Example: keys "A=X", "A=X=1", "A=Y", "B=Z" with "A" give rows X and
	 * Y. "A=X=1" repeats X, and "B=Z" ends the scan. The scan stops at the first non-matching key
	 * after a match, so it relies on the matching keys being adjacent in iteration order.
	 */
	private List<SectionListItem> getLevel1SubItemSectionData(String wxdwlb){
		List<SectionListItem> result = new ArrayList<SectionListItem>();
		boolean hasTarget = false;
		Map<String,String> map_ = new HashMap<String, String>();
		
		for(String key:allLevelInfo.keySet()){
			if(key.indexOf(wxdwlb + "=") != -1){
				hasTarget = true;
				String[] data = key.split("=");
				if(data.length >= 2 && map_.get(wxdwlb + data[1]) == null){
					SimpleBean record = new SimpleBean();
					record.setWxdwlb(data[0]);
					record.setYjdwmc(data[1]);
					record.setName(data[1]);
					record.setNotLeaf(true);
					
					// The notLeaf flag makes getView show the office icon and write "A=X" as data,
					// so tapping this row opens level 2.
					SectionListItem sectionListItem = new SectionListItem(record, record.getWxdwlb());
					result.add(sectionListItem);
					
					map_.put(wxdwlb + data[1], "1");
				}
			}else {
				if(hasTarget){  //已经过了规律
					break;
				}
			}
		}
		
		return result;
	}
	
	
	/**
	 * Works like the level-1 helper, but it needs three parts and uses the section "A>X". Example:
	 * with "A=X", the key "A=X" does not contain "A=X=" and is skipped, while "A=X=1" and "A=X=2"
	 * give rows 1 and 2.
	 */
	private List<SectionListItem> getLevel2SubItemSectionData(String dwlb_yjdw){
		List<SectionListItem> result = new ArrayList<SectionListItem>();
		boolean hasTarget = false;
		Map<String,String> map_ = new HashMap<String, String>();
		
		for(String key:allLevelInfo.keySet()){
			if(key.indexOf(dwlb_yjdw + "=") != -1){
				hasTarget = true;
				String[] data = key.split("=");				
				if(data.length >= 3 && map_.get(dwlb_yjdw + data[2]) == null){
					SimpleBean record = new SimpleBean();
					record.setWxdwlb(data[0]);
					record.setYjdwmc(data[1]);
					record.setEjdwmc(data[2]);
					record.setName(data[2]);
					record.setNotLeaf(true);
					
					SectionListItem sectionListItem = new SectionListItem(record, data[0] + ">" + data[1]);
					result.add(sectionListItem);
					
					map_.put(dwlb_yjdw + data[2], "1");
				}
			}else {
				if(hasTarget){  //已经过了规律
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 合并办公电话
	 */
	private String getPhoneNumber(SimpleBean simpleBean){
		return getPhoneNumber_sub(simpleBean.getBgdhqh(),simpleBean.getBgdh());
	}
	
	/**
	 * Example: "010" and "1234" give "010-1234"; a null area code gives "1234"; a null number
	 * gives "" even when an area code is present.
	 */
	private String getPhoneNumber_sub(String qh,String hm) {
		StringBuilder sb = new StringBuilder();
		
		if(qh != null && hm != null){
			sb.append(qh);
			sb.append("-");
			sb.append(hm);
		}else if(hm != null){
			sb.append(hm);
		}
		
		return sb.toString();
	}
	
	/**
	 * Level 1 when yjdwmc is null, 2 when only ejdwmc is null, otherwise 3.
	 */
	private int returnTheLevelForBean(SimpleBean simpleBean){
		return simpleBean.getYjdwmc() == null?1:simpleBean.getEjdwmc() == null?2:3;
	}
	
	
	/**
	 * Renders the rows of listData, using a Holder on each view's tag so that recycled views skip
	 * the lookups.
	 */
	private class StandardArrayAdapter extends ArrayAdapter<SectionListItem> {
		private List<SectionListItem> mydata;

		public StandardArrayAdapter(Context context, int textViewResourceId, List<SectionListItem> items) {
			super(context, textViewResourceId, items);
			this.mydata = items;
		}

		/**
		 * Defers to ArrayAdapter, which reports every row as enabled, so both person rows and unit
		 * rows are clickable.
		 */
		public boolean isEnabled(int position) {
			return super.isEnabled(position);
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				LayoutInflater vi = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);

				convertView = vi.inflate(R.layout.contact_list_view_record, null);
				
				holder.name = (TextView) convertView.findViewById(R.id.contactName);
				holder.phone = (TextView) convertView.findViewById(R.id.contactPhone);
				holder.data = (TextView) convertView.findViewById(R.id.dataHidden);
				holder.wxzw = (TextView) convertView.findViewById(R.id.wxzwHidden);
				holder.imageView = (ImageView)convertView.findViewById(R.id.preIcon);
				
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

		    SimpleBean currentItem = mydata.get(position).item;
		    
			holder.name.setText(currentItem.getName());
			holder.wxzw.setText(currentItem.getWxzw() == null ? "" : currentItem.getWxzw());
			// Both branches set the phone and data text, because a recycled view may still hold a
			// previous row's values, and the click handler reads them.
			if(!currentItem.isNotLeaf()){
				holder.phone.setText(getPhoneNumber(currentItem));
				holder.data.setText("");
				
				holder.imageView.setImageResource(R.drawable.icon_contact);
			}else{
				holder.imageView.setImageResource(R.drawable.icon_office);		
				// A null ejdwmc gives "A=X", which opens level 2; otherwise "A=X=1" gives level 3.
				if(currentItem.getEjdwmc() == null){
					holder.data.setText(currentItem.getWxdwlb() + "=" + currentItem.getYjdwmc());
				}else{
					holder.data.setText(currentItem.getWxdwlb() + "=" + currentItem.getYjdwmc() + "=" + currentItem.getEjdwmc());
				}
				holder.phone.setText("");
			}
			
			return convertView;
		}
	}

	/**
	 * Caches a row's child views so that findViewById runs only once per inflated row.
	 */
	static class Holder {
		TextView name;
		TextView wxzw;
		TextView phone;
		TextView data;
		ImageView imageView;
	}
}
