package com.dalritro.incu.arrearage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.user.UserFlag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows two sections for the current user: fees that must be paid ("pago") and arrears
 * ("arrearage"). Data is loaded on a background thread and drawn through mUIHandler.
 */
public class ArrearageActivity extends AbsFunctionActivity implements View.OnClickListener{
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	private ProgressDialog progressDialog = null;
	private ProgressDialog subProgressDialog = null;
	private ArrearageNetProccessor netProc = null;
	private UserFlag currentFlag = null;
	
	
	// UI handler
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the UI thread, so every view change requested by the loader thread goes
			// through these messages.
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				buildFunctions((JSONObject)msg.obj);
				progressDialog.cancel();
				progressDialog.dismiss();
				break;
			case WHAT_DID_LOAD_DATA_ERROR:
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				
				// For errors, msg.obj is the text to show: either the validator message or the
				// fixed no-data text.
				Toast msgToast = Toast.makeText(ArrearageActivity.this, (String)msg.obj, Toast.LENGTH_SHORT);
				msgToast.show();
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		netProc = new ArrearageNetProccessor();
		// set content view.
		setContentView(R.layout.function_arrearage);
		
		// show the progress dialog
		progressDialog = ProgressDialog.show(this, getString(R.string.wait), getString(R.string.loaddata), true);
		// load at first.
		loadData();
	}
	
	@Override
	public void onLoad() {
		// Reloads through the same background path, but the progress dialog is not shown again.
		loadData();
	}
	
	/**
	 * "arrearage" must hold a JSON object; if it is missing, getJSONObject throws and neither
	 * section is drawn. A missing "pago" leaves only its section out.
	 */
	private void buildFunctions(JSONObject obj) {
		try {
			JSONObject pagoInfo = obj.optJSONObject("pago");
			JSONObject arrearageInfo = obj.getJSONObject("arrearage");
			buildFunctionsView(pagoInfo, arrearageInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * build functions view
	 * @param pagoInfo
	 * @param arrearageInfo
	 */
	private void buildFunctionsView(JSONObject pagoInfo,JSONObject arrearageInfo) {
		try {
			LinearLayout list = (LinearLayout)findViewById(R.id.mustPagoList);
			// Clears rows from an earlier load so that a reload does not add them twice.
			list.removeAllViews();
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			
			String total;
			if (pagoInfo != null) {
				TextView pagotitle = (TextView)findViewById(R.id.pagotitleText);
				// Fixed 100 x 40 pixel size for the section title.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(100, 40);
				pagotitle.setLayoutParams(param);
				
				total = "总计：" + pagoInfo.getString("total");
				// "details" is a JSON array stored as a string, so it is parsed a second time.
				String details = pagoInfo.getString("details");
				JSONArray original = new JSONArray(details);
				JSONArray functionInfo = new JSONArray();
				
				for (int i = 0; i < original.length(); i += 1) {
						JSONObject item = original.getJSONObject(i);
						JSONObject mapItem = new JSONObject();
						// The row title joins year, "学年" and item name, e.g. sfxn "2020-2021" and
						// sfxmmc "学费" give "2020-2021学年学费:".
						mapItem.put("title", item.getString("sfxn") + "学年" + item.getString("sfxmmc") + ":");
						mapItem.put("fee", item.getString("tzje"));
						functionInfo.put(mapItem);
				}
				JSONArray totalList = new JSONArray();
				
				View view = buildSectionView(functionInfo, inflater);
			
				list.addView(view);
				TextView arrearageTotal = (TextView)findViewById(R.id.mustPagoTotal);
				arrearageTotal.setText(total);
			}

			LinearLayout list2 = (LinearLayout)findViewById(R.id.arrearageList);
			list2.removeAllViews();
			if (arrearageInfo != null) {
				TextView pagotitle = (TextView)findViewById(R.id.arrearageTitleText);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(100, 40);
				pagotitle.setLayoutParams(param);
				 
				total = "总计：" + arrearageInfo.getString("total");
				String details = arrearageInfo.getString("details");
				JSONArray original = new JSONArray(details);
				JSONArray functionInfo = new JSONArray();
				
				for (int i = 0; i < original.length(); i += 1) {
					JSONObject item = original.getJSONObject(i);
					JSONObject mapItem = new JSONObject();
					// Arrears rows read qfxn and qfje where must-pay rows read sfxn and tzje.
					mapItem.put("title", item.getString("qfxn") + "学年" + item.getString("sfxmmc") + ":");
					mapItem.put("fee", item.getString("qfje"));
					functionInfo.put(mapItem);
				}
				JSONArray totalList = new JSONArray();
				totalList.put(total);
				View view = buildSectionView(functionInfo, inflater);
				list2.addView(view);
				
				TextView arrearageTotal = (TextView)findViewById(R.id.arrearageTotal);
				arrearageTotal.setText(total);
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * build section view
	 * @param list
	 * @param inflater
	 * @return the section view holding one row per item
	 */
	private View buildSectionView(JSONArray list, LayoutInflater inflater) {
		// Inflated without a parent; the caller adds the returned view to its list.
		View view = inflater.inflate(R.layout.arrearage_list_section, null);
		LinearLayout sectionList = (LinearLayout)view.findViewById(R.id.arrearageSectionList);
		
		
		for (int i = 0; i < list.length(); i++) {
			try {
				JSONObject item = list.getJSONObject(i);
				int resId = this.getResources().getIdentifier("", "drawable", this.getPackageName());
				View itemView = inflater.inflate(R.layout.arrearage_list_item, null);
				
				TextView title = (TextView)itemView.findViewById(R.id.arrearageItemText);
				title.setText(item.getString("title"));
				
				TextView arrearageFee = (TextView)itemView.findViewById(R.id.arrearageFeeText);
				arrearageFee.setText(item.getString("fee"));
				
				// set the on click
				itemView.setOnClickListener(this);
				
				sectionList.addView(itemView);
				
				// hide the bottom view of the row.
				View arrowView = (View)itemView.findViewById(R.id.arrearageItemButtom);
				arrowView.setVisibility(View.GONE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		
		return view;
	}
	
	/**
	 * load the arrearage and must-pay data of a student.
	 * @param xh student number
	 * @return object holding "arrearage" and "pago", or null after a validator error
	 */
	private JSONObject loadData(String xh) {
		// On a validator error, the message is posted from here and null is returned, so the caller
		// posts nothing more. Otherwise an object is returned.
		JSONObject arrearagePagoInfo = new JSONObject();
		
		try {
			JSONObject arrearageInfo = netProc.getListData(xh);
			JSONObject mustPagoInfo = netProc.getMustPagoListData(xh);
			arrearagePagoInfo.put("arrearage", arrearageInfo);
			arrearagePagoInfo .put("pago",mustPagoInfo);
		} catch (JSONValidatorException ex) {
			Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR, ex.getMessage());
			msg.sendToTarget();
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return arrearagePagoInfo;
	}
	
	// loads the data of the current user in a background thread
	private void loadData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The signed-in user name is used as the student number xh.
				String xh = GlobalInfo.getInstance().getUserInfo().getUserName();
				
				JSONObject arrearageInfoList = loadData(xh);
				
				
				if (arrearageInfoList != null) {
					JSONObject arrearageInfo = null;
					JSONObject mustPagoInfo = null;
					
					try{
						// If "arrearage" is missing, "pago" is never read, so both stay null and
						// the no-data error is posted.
						arrearageInfo = arrearageInfoList.getJSONObject("arrearage");
						mustPagoInfo = arrearageInfoList.getJSONObject("pago");
					} catch(JSONException e) {
						e.printStackTrace();
					}
					
					if (arrearageInfo == null && mustPagoInfo == null) {
						// no data
						Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR, "没有相关的数据");
						msg.sendToTarget();
					} else {
						// load data  success
						Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, arrearageInfoList);
						msg.sendToTarget();
					}
				}
			}
		}).start();
	}

	/**
	 * on Click
	 */
	@Override
	public void onClick(View v) {
		// The tag must be the full class name of an Activity; an unknown name is only logged.
		// No row is given a tag, so a tap opens nothing.
		String activityName = (String)v.getTag();
		if (activityName == null) {
			return;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<Activity> clazz = (Class<Activity>)Class.forName(activityName);
			Intent functionIntent = new Intent(this, clazz);
			this.startActivity(functionIntent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	

	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
