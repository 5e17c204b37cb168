/*
 * Shows one staff member's details, passed in as eight string extras by StaffqueryListActivity,
 * then loads their photo in the background. A worker thread asks StaffNetProccessor for the photo
 * address using gh and downloads the image with getHttpBitmap. It then posts the result to the UI
 * thread, which hides the image view when there is no address.
 */
package com.dalritro.incu.staffquery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StaffqueryItemActivity extends AbsFunctionChildActivity {

	private StaffNetProccessor staffInfonetPro;
	private String gh;
	private String xm;
	private String csrq;
	private String titles;
	private String sex;
	private String eLevel;
	private String eBackground;
	private String dwmc;
	private TextView ghTextView;
	private TextView xmTextView;
	private TextView sexTextView;
	private TextView birthTextView;
	private TextView xwTextView;
	private TextView zcTextView;
	private TextView xlTextView;
	private TextView szdwTextView;
	private ImageView imgView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_item_info);
		Intent intent = getIntent(); 
		ghTextView = (TextView)findViewById(R.id.Staff_gh);
		xmTextView = (TextView)findViewById(R.id.Staff_xm);
		sexTextView = (TextView)findViewById(R.id.Staff_sex);
		birthTextView = (TextView)findViewById(R.id.Staff_birthday);
		xwTextView = (TextView)findViewById(R.id.Staff_xw);
		zcTextView = (TextView)findViewById(R.id.Staff_zc);
		xlTextView = (TextView)findViewById(R.id.Staff_xl);
		szdwTextView = (TextView)findViewById(R.id.Staff_szdw);
		imgView = (ImageView)findViewById(R.id.stuffImg);
		// Extra keys must match those put by StaffqueryListActivity; a missing key yields null,
		// and setText then shows empty text.
		gh = intent.getStringExtra("gh");
		xm = intent.getStringExtra("xm");
		csrq = intent.getStringExtra("csrq");
		titles = intent.getStringExtra("titles");
		sex = intent.getStringExtra("sex");
		eLevel = intent.getStringExtra("eLevel");
		dwmc = intent.getStringExtra("dwmc");
		eBackground = intent.getStringExtra("eBackground");
		ghTextView.setText(gh);
		xmTextView.setText(xm);
		sexTextView.setText(sex);
		birthTextView.setText(csrq);
		xwTextView.setText(eLevel);
		zcTextView.setText(titles);
		xlTextView.setText(eBackground);
		szdwTextView.setText(dwmc);
		
		// Created here for the worker thread below, which is the only place it is used.
		staffInfonetPro = new StaffNetProccessor();
		// The photo's address and the photo are fetched on a worker thread; the view is changed on
		// the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String staffImgUrl = null;
				try {
					staffImgUrl = staffInfonetPro.getStaffImgUrl(gh);
				} catch (JSONValidatorException e) {
					e.printStackTrace();
				}
				// A JSONValidatorException above leaves the address null, so a failed lookup is
				// treated the same as having no photo.
				final boolean noImg = staffImgUrl == null;
				final Bitmap bitmap = noImg ? null : getHttpBitmap(staffImgUrl);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (noImg) {
							imgView.setVisibility(View.GONE);
						} else {
							// A failed download gives a null bitmap here, which leaves the view
							// visible but with no image.
							imgView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}
	 /**
	  * Downloads and decodes an image, returning null on any exception or when BitmapFactory
	  * cannot decode the data. It blocks, so it must run off the UI thread; only the connect
	  * timeout is set, so reads use the connection's default.
	  */
	 public static Bitmap getHttpBitmap(String url) {   
	        URL myFileURL;   
	        Bitmap bitmap = null;   
	        try {   
	            myFileURL = new URL(url);   
	            //获得连接   
	            HttpURLConnection conn=(HttpURLConnection)myFileURL.openConnection();   
	            //设置连接超时时间为10000毫秒   
	            conn.setConnectTimeout(10000);   
	            //连接设置获得数据流   
	            conn.setDoInput(true);   
	            //不使用缓存   
	            conn.setUseCaches(false);   
	            //得到数据流   
	            InputStream is = conn.getInputStream();   
	            //解析得到图片   
	            bitmap = BitmapFactory.decodeStream(is);   
	            //关闭数据流   
	            is.close();
	        } catch (Exception e) {   
	            e.printStackTrace();   
	        }   
	          
	        return bitmap;   
	          
	    }   
	
}
