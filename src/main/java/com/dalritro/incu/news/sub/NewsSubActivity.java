/*
 * Shows a news article's HTML, passed in the launching Intent, inside a WebView, resolving
 * relative links and images against a server base URL that also comes in the Intent.
 */
package com.dalritro.incu.news.sub;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;

/**
 * 新闻子界面
 */
public class NewsSubActivity extends AbsFunctionChildActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_sub_activity);

		// Both extras are keyed by string resources, so the sender must put them under the same
		// resource strings.
		String data = this.getIntent().getStringExtra(getResources().getString(R.string.newsSubContent));
		String serverUrl = this.getIntent().getStringExtra(getResources().getString(R.string.newsSubServerUrl));

		WebView webView = (WebView) findViewById(R.id.newsWebView);
		// 设置编码格式
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 设置资源url
		try {
			// The base URL lets relative paths in the HTML resolve against the server; the
			// trailing null is the history URL.
			webView.loadDataWithBaseURL(serverUrl, data, "text/html", "UTF-8",
					null);
		} catch (Exception ex) {
			Toast.makeText(this, "网络连接异常，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}


}
