/*
 * Shows the HTML body of one research news item in a WebView with zoom enabled. The body and its
 * server URL come from intent extras keyed by string resources, and a failure while loading the
 * page shows a network-error toast.
 */
package com.dalritro.incu.research.sub;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;

/**
 * 科研消息子页面的详细内容
 */
public class ResearchSubActivity extends AbsFunctionChildActivity {

	private static final String TAG = "ResearchSubActivity";


	/**
	 * 初始化 内容页面
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.research_sub_view);
		// 接收展示内容数据主体部分
		String text = this.getIntent().getStringExtra(this.getResources().getString(R.string.researchSubContent));
		Log.i(TAG, "数据" + text);
		// 接收url
		String url = this.getIntent().getStringExtra(this.getResources().getString(R.string.researchSubServerUrl));
		// findviewByID
		WebView newsSubContent = (WebView)findViewById(R.id.researchWebView);
		// loadDataWithBaseURL uses the passed URL as its base, so relative links and images in the
		// HTML resolve against it. Any exception in this block, including a null WebView, ends in
		// the toast.
		try {
			// 装载数据
			newsSubContent.loadDataWithBaseURL(url, text, "text/html", "UTF-8",null);
			// 设置WebView属性，显示内置缩放控件
			WebSettings webSettings = newsSubContent.getSettings();
			webSettings.setBuiltInZoomControls(true);
			//支持缩放
			webSettings.setSupportZoom(true);
		} catch (Exception e) {
			// 出错提示
			Toast.makeText(ResearchSubActivity.this, "网络连接异常，请检查网络设置", Toast.LENGTH_SHORT).show();
		}


	}
}
