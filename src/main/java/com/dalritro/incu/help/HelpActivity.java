/*
 * Shows a help page in an embedded WebView, with a blocking progress dialog while it loads.
 * onCreate builds the dialog and a network-error alert, then installs a WebViewClient that keeps
 * link navigation inside the view and closes the dialog when a page finishes. On a load error it
 * shows the reported description and the alert. Only then does it start loading the fixed help
 * URL.
 */
package com.dalritro.incu.help;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;

public class HelpActivity extends AbsFunctionChildActivity{
	private static final String HELP_URL = "http://campus.example/help";
	private WebView helpWebView;
	private ProgressDialog progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		setTitleText(getString(R.string.help));
		
		helpWebView = (WebView) findViewById(R.id.helpWebView);
		helpWebView.getSettings().setPluginsEnabled(false);
		// Scroll bars are drawn over the page content, so they take no layout width.
		helpWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("网络连接异常，请检查网络设置").setPositiveButton("确定", null).create();
		progressBar = ProgressDialog.show(this, getString(R.string.wait), getString(R.string.loaddata), true);
		helpWebView.setWebViewClient(new WebViewClient() {  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            	// Loading the URL here and returning true keeps followed links in this WebView
            	// rather than handing them to another app.
            	view.loadUrl(url);
            	return true;  
            }
            
            public void onPageFinished(WebView view, String url) {
            	if(progressBar.isShowing())
					progressBar.dismiss();
            }
            
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
            	Toast.makeText(HelpActivity.this, description, Toast.LENGTH_SHORT).show();
            	// Replaces the failed page with an empty one, so the partial error page is not
            	// left on screen.
            	helpWebView.loadUrl("about:blank");
            	alertDialog.show();
            }
        }); 
		
		helpWebView.loadUrl(HELP_URL);
	}
	
	@Override
	protected void onDestroy() {
		// Closes the dialog if no page finished loading before the activity is destroyed.
		if(progressBar.isShowing())
			progressBar.dismiss();
		super.onDestroy();
	}
}
