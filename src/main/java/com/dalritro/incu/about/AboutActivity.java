/*
 * Shows an about screen: onCreate inflates the layout, sets the title, looks up two text views and
 * fills them with an indented version line and the about text. getVersion reads the running
 * package's info through the package manager and joins a localized label, the version name, a dot
 * and the version code. Any exception there is logged, and a localized fallback text is returned
 * instead.
 */
package com.dalritro.incu.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;

public class AboutActivity extends AbsFunctionChildActivity{

	private TextView versionTextView = null;
	private TextView contentTextView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about_activity);
		setTitleText(getString(R.string.about));
		
		// These lookups only find the views after setContentView has inflated the layout; called
		// earlier they return null.
		this.versionTextView = (TextView) findViewById(R.id.versionTextView);
		this.contentTextView = (TextView) findViewById(R.id.contentTextView);
		
		this.versionTextView.setText("        " + getVersion());
		this.contentTextView.setText("        " + getString(R.string.about_content));
	}
	
	/**
	 * get version string
	 * @return version name and version code, or a fallback text if the package info is not found
	 */
	public String getVersion() {
		String versionInfo = null;
		
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			
			String versionName = info.versionName;
			int versionCode = info.versionCode;
			
			// Example: versionName "1.2" and versionCode 5 give the label followed by "1.2.5".
			versionInfo = getString(R.string.version_name) + versionName + "." + versionCode; 
			
		} catch (Exception e) {
			e.printStackTrace();
			versionInfo = getString(R.string.can_not_find_version_name);
		}
		
		
		return versionInfo;
	}
}
