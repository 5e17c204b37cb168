/*
 * Shows two check boxes bound to the shared GlobalInfo login flags and writes each change straight
 * back to it. Turning auto-login on also forces save-password on and locks that box; turning it
 * off unlocks it.
 */
package com.dalritro.incu.settings;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;

public class SettingsActivity extends AbsFunctionChildActivity {
	private GlobalInfo globalInfo;
	
	CheckBox checkSavePsw = null;
	CheckBox checkAutoLogin = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_settings);
		globalInfo = GlobalInfo.getInstance();
		checkSavePsw = (CheckBox)findViewById(R.id.checkSavePsw);
		checkAutoLogin = (CheckBox)findViewById(R.id.checkAutoLogin);
		checkSavePsw.setChecked(globalInfo.whetherSaveLoginInfo());
		checkAutoLogin.setChecked(globalInfo.whetherAutoLogin());
		// Listeners are attached only after the initial setChecked calls above, so loading the
		// stored values neither writes them back nor shows a toast.
		checkSavePsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				globalInfo.setSaveLoginInfo(isChecked);		
				if(isChecked){
					Toast.makeText(SettingsActivity.this, "保存密码成功", Toast.LENGTH_SHORT).show();
				}
			}
		});
		checkAutoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				globalInfo.setAutoLogin(isChecked);
				if(isChecked){
					globalInfo.setSaveLoginInfo(isChecked);
					// If the box was unchecked, this fires the save-password listener, which
					// stores true again and shows its own toast too.
					checkSavePsw.setChecked(true);
					Toast.makeText(SettingsActivity.this, "自动登录修改成功", Toast.LENGTH_SHORT).show();
				}
				checkSavePsw.setEnabled(!isChecked);
			}
		});
		// Sets the starting lock state, because the listener only runs on later changes.
		checkSavePsw.setEnabled(!checkAutoLogin.isChecked());
	}
}
