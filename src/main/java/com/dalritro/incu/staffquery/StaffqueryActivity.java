/*
 * Collects staff search criteria from a form and opens StaffqueryListActivity with them encoded as
 * a URL query string. Each spinner listener copies the chosen item's value into a field (sex,
 * title, reTitle, eduLevel). When either the search button or the title-bar confirm button is
 * pressed, the shared listener calls getAddress, which reads the text boxes and those four fields,
 * and passes the result as the "address" extra.
 */
package com.dalritro.incu.staffquery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("HandlerLeak")
public class StaffqueryActivity extends AbsFunctionChildActivity{
	private EditText nameEdit;
	private EditText fromAgeEdit;
	private EditText toAgeEdit;
	private Spinner sexSpinner;
	private Spinner titleSpinner;
	private Spinner reTitleSpinner;
	private Spinner eduLevelSpinner;
	private StaffSpinnerData spinnerData;
	/**
	 * The four filter fields start at 0 and hold the last value set by their spinner listeners;
	 * title's 0 matches no entry in its list (values 1 to 4) until its listener runs.
	 */
	private int sex = 0;
	private int title = 0;
	private int reTitle;
	private int eduLevel = 0;
	/**
	 * beginAge and endAge keep the last parsed ages; getAddress adds them to the query only when
	 * their text box is not empty.
	 */
	private int beginAge;
	private int endAge;
	private Button searchBtn;
	private Button rightBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staffquery_into);
		
		// The title bar's right button is a second search trigger and shares listener with
		// searchBtn.
		rightBtn = super.getRightButton();
		setTitleText(getResources().getString(R.string.staffQuery));
		rightBtn.setText(getResources().getString(R.string.confirm));
		rightBtn.setVisibility(View.VISIBLE);
		
		nameEdit =(EditText)findViewById(R.id.input_name);
		fromAgeEdit = (EditText)findViewById(R.id.input_fromAge);
		toAgeEdit =(EditText)findViewById(R.id.input_toAge);
		sexSpinner = (Spinner)findViewById(R.id.staffu_sex);
		titleSpinner = (Spinner)findViewById(R.id.staffu_title);
		reTitleSpinner= (Spinner)findViewById(R.id.staffu_reTitle);
		eduLevelSpinner = (Spinner)findViewById(R.id.staffu_eduLevel);
		
		spinnerData = new StaffSpinnerData();
		
		StaffData[] sexArrayData = spinnerData.getSexArrayData();
		ArrayAdapter<StaffData> sexAdapter = new ArrayAdapter<StaffData>(this, android.R.layout.simple_spinner_item, sexArrayData);
		sexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sexSpinner.setAdapter(sexAdapter);
		
		sexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same array the adapter was built from, so it always falls
				// inside it.
				StaffData sexDate = spinnerData.getSexArrayData()[position];
				sex = sexDate.getValue();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			
				
			}
			
		});
		
		
		StaffData[] titleArrayData = spinnerData.getTitleArrayData();
		ArrayAdapter<StaffData> titleAdapter = new ArrayAdapter<StaffData>(this, android.R.layout.simple_spinner_item, titleArrayData);
		titleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		titleSpinner.setAdapter(titleAdapter);
		
		titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				StaffData titleData = spinnerData.getTitleArrayData()[position];
				title = titleData.getValue();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
			
		});
		
		
		StaffData[] reTitleArrayData = spinnerData.getReTitleArrayData();
		ArrayAdapter<StaffData> reTitleAdapter = new ArrayAdapter<StaffData>(this, android.R.layout.simple_spinner_item, reTitleArrayData);
		reTitleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		reTitleSpinner.setAdapter(reTitleAdapter);
		
		reTitleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				StaffData reTitleData = spinnerData.getReTitleArrayData()[position];
				reTitle = reTitleData.getValue();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
			
		});
		
		
		StaffData[] eduLevelArrayData = spinnerData.getEduLevelArrayData();
		ArrayAdapter<StaffData> eduLevelAdapter = new ArrayAdapter<StaffData>(this, android.R.layout.simple_spinner_item, eduLevelArrayData);
		eduLevelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		eduLevelSpinner.setAdapter(eduLevelAdapter);
		eduLevelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				StaffData eduLevelData = spinnerData.getEduLevelArrayData()[position];
				eduLevel = eduLevelData.getValue();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
			
		});
		
		searchBtn = (Button)findViewById(R.id.seach_staffu_btn);
		searchBtn.setOnClickListener(listener);
		rightBtn.setOnClickListener(listener);
	}
	/**
	 * Field initialiser, so it exists before onCreate attaches it to both buttons.
	 */
	private View.OnClickListener listener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			String address=getAddress();
			Intent intent = new Intent(StaffqueryActivity.this, StaffqueryListActivity.class);
			intent.putExtra("address", address);
			// The list screen passes this string unchanged to StaffNetProccessor, which appends it
			// after "?" in the request URL.
			startActivity(intent);
		}
		
	};
	
	/*
	 * 获取输入的信息，并将其加入url生成地址返回
	 */
	private String getAddress(){
		// Every parameter except a leading name starts with "&", and a leading "&" is trimmed at
		// the end. Example: empty name, from-age 30, empty to-age and defaults elsewhere give
		// "&beginAge=30&reTitle=0&title=0&eduLevel=0&sex=0", trimmed to
		// "beginAge=30&reTitle=0&title=0&eduLevel=0&sex=0".
		String address ="";
		
		String nameInput = nameEdit.getText().toString();
		if(!nameInput.equals("")){
			try {
				// Percent-encoded so the name cannot break the query string; Java always supports
				// UTF-8, so the catch is not reached in practice.
				address += "xm=" + URLEncoder.encode(nameInput, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		String fromAge = fromAgeEdit.getText().toString();
		if(!("").equals(fromAge)){
			// parseInt needs a plain decimal integer; "030" becomes 30.
			beginAge = Integer.parseInt(fromAge);
			address += "&"+"beginAge="+beginAge;
		}
		
		String toAge = toAgeEdit.getText().toString();
		if(!("").equals(toAge)){
			endAge = Integer.parseInt(toAge);
			address += "&"+"endAge="+endAge;
		}
		
		
		// These four are always appended, so address is never empty at the check below and
		// substring(0,1) cannot throw.
		address += "&"+"reTitle="+reTitle+"&"+"title="+title+"&"+"eduLevel="+eduLevel+"&"+"sex="+sex;
		
		if(address.substring(0,1).equals("&")){
			address = address.substring(1,address.length());
		}
		
		return address;
	}
}
