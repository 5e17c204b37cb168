/*
 * Shows one yellow-page record taken from the intent's serializable extra, whose key is a string
 * resource. Tapping the phone field starts a call when a number is present.
 */
package com.dalritro.incu.yellowpage.sub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.contact.bean.SimpleBean;

/**
 * 黄页详细信息：显示yellowparam传入的记录，点击电话拨号
 */
public class YellowPageSubActivity extends AbsFunctionChildActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellopage_sub_info_top);

		// The extra must be present: without it the cast gives null and the calls that follow
		// throw.
		final SimpleBean yellowBean = (SimpleBean) getIntent().getSerializableExtra(getResources().getString(R.string.yellowparam));

		((TextView) findViewById(R.id.yunit)).setText(yellowBean.getUnit());
		((TextView) findViewById(R.id.yname)).setText(yellowBean.getName());
		((TextView) findViewById(R.id.yaddress)).setText(yellowBean.getAddress());
		TextView phone = (TextView) findViewById(R.id.yphone);
		phone.setText(yellowBean.getPhone());
		// 没有号码时不响应点击
		if (yellowBean.getPhone() != null && !"".equals(yellowBean.getPhone())) {
			phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 发送拨打电话请求
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + yellowBean.getPhone()));
					// ACTION_CALL dials at once instead of opening the dialer, which requires the
					// CALL_PHONE permission.
					startActivity(intent);
				}
			});
		}
	}
}
