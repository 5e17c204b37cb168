/*
 * Shows the details of one contact passed in the launching intent and turns its rows into actions.
 * The office, second and mobile number rows start a phone call through sendCall, but they get a
 * click listener only when that number is non-empty. The add row opens the system insert-or-edit
 * contact screen prefilled with the name and all three numbers. The message row opens an SMS
 * composer for the mobile number, or shows a toast when there is none. The bean is final so these
 * listeners can still read it after onCreate returns.
 */
package com.dalritro.incu.contact.sub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.contact.bean.SimpleBean;

public class ContactSubActivity extends AbsFunctionChildActivity {
	@Override
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.contact_sub_info);//引入描述的layout
	    
        // 取出相应的数据
        Intent intent = getIntent();
        // The key is the contactparam string resource, the same key ContactSubGroupActivity uses
        // when it puts the bean into the bundle.
        final SimpleBean contBean = (SimpleBean)intent.getSerializableExtra(getResources().getString(R.string.contactparam));
	    
        TextView title = (TextView)findViewById(R.id.ctitle);
        TextView name = (TextView)findViewById(R.id.cname);
        TextView depart = (TextView)findViewById(R.id.cdepart);
        TextView bgdh = (TextView)findViewById(R.id.cbgdh);
        TextView czzdh = (TextView)findViewById(R.id.czzdh);
        TextView cyddh = (TextView)findViewById(R.id.cyddh);
        TextView wxzw = (TextView)findViewById(R.id.cwxzw);
        
        name.setText(contBean.getName());
        depart.setText(contBean.getUnit());
        // Enumeration commas are swapped for ASCII commas, so "a、b" shows as "a,b"; a null value
        // shows as empty text.
        wxzw.setText(contBean.getWxzw() == null ? "" : contBean.getWxzw().replaceAll("、", ","));
        bgdh.setText(contBean.getPhone());
        czzdh.setText(contBean.getZzdh());
        cyddh.setText(contBean.getSjhm());
	    // The header shows the address, which the group screen fills with the unit path, e.g.
	    // "A>B>C".
	    title.setText(contBean.getAddress());
	    
	    // Without a number the row gets no listener, so a tap does nothing rather than dialing an
	    // empty "tel:" URI.
	    if(!isNULL(contBean.getPhone())){
		    LinearLayout officephone = (LinearLayout) findViewById(R.id.office_phone);
		    officephone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sendCall(contBean.getPhone());					
				}
			});
	    }
	    
	    if(!isNULL(contBean.getZzdh())){
		    LinearLayout layout_homephone = (LinearLayout) findViewById(R.id.layout_homephone);
		    layout_homephone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sendCall(contBean.getZzdh());					
				}
			});
	    }
	    
	    if(!isNULL(contBean.getSjhm())){
		    LinearLayout layout_phone = (LinearLayout) findViewById(R.id.layout_phone);
		    layout_phone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sendCall(contBean.getSjhm());					
				}
			});
	    }
	    
	    // This row is always active; null or empty numbers go into the extras as they are.
	    LinearLayout addToLocalCt = (LinearLayout) findViewById(R.id.caddLocalct);
	    addToLocalCt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_INSERT_OR_EDIT);   
		        i.setType("vnd.android.cursor.item/contact");  

	            i.putExtra(android.provider.ContactsContract.Intents.Insert.NAME, contBean.getName());   
	            i.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, contBean.getPhone());     
	            i.putExtra(android.provider.ContactsContract.Intents.Insert.SECONDARY_PHONE,contBean.getZzdh());   
	            i.putExtra(android.provider.ContactsContract.Intents.Insert.TERTIARY_PHONE, contBean.getSjhm());   
	            startActivity(i);  				
			}
		});
	    
	    LinearLayout sendMessage = (LinearLayout) findViewById(R.id.csendMessage);
	    sendMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	            if(contBean.getSjhm() != null && !"".equals(contBean.getSjhm())){
	                Uri smsToUri = Uri .parse("smsto:" + contBean.getSjhm());   
	                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);

	                
	                startActivity(intent);
	            }else{
                    Toast.makeText(ContactSubActivity.this, "抱歉,手机号码不存在", Toast.LENGTH_SHORT).show();
	            }				
			}
		});
	}

	//发送拨打电话请求
	private void sendCall(String num){
	    // ACTION_CALL starts the call at once instead of opening the dialer with the number filled
	    // in.
	    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
	    startActivity(intent);		
	}
	
	/**
	 * Only null and "" count as empty; a whitespace-only string counts as a number.
	 */
	private boolean isNULL(String value){
		if(value == null || "".equals(value)){
			return true;
		}else{
			return false;
		}
	}
}
