/*
 * Shows a school calendar web page whose address comes from the server. onCreate sets up a
 * zoomable WebView and calls load, which shows a progress dialog and starts a thread that asks
 * SchoolCalendarNetProccessor for the page URL. The thread stores the URL in scInfo and posts a
 * success or error code to mUIHandler. On the main thread the handler closes the dialog, then
 * either loads the URL into the WebView or shows a network error toast.
 */
package com.dalritro.incu.schoolcalendar;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;

/**
 * 校历页面 
 *
 */
public class SchoolCalendarActivity extends AbsFunctionChildActivity {
    
    /**
     * Message codes the loading thread sends to mUIHandler: 0 means scInfo holds a URL, 1 means
     * the fetch or parse failed.
     */
    private static final int WHAT_DID_LOAD_DATA = 0;
    private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
    // 网络数据处理
    private SchoolCalendarNetProccessor scProc;
    private WebView webView;
    private ProgressDialog progressDialog;
    /**
     * Written by the worker thread before it sends the success message, and read by the handler
     * only after that message arrives.
     */
    private String scInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_calendar);
        webView = (WebView) this.findViewById(R.id.schoolcalendar);
        // Starts at 25 percent scale so a wide calendar page fits on screen; the built-in zoom
        // controls let the user enlarge it.
        webView.setInitialScale(25);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        scProc = new SchoolCalendarNetProccessor();
        load();
    }

    private void load() {
        progressDialog = ProgressDialog.show(this, getString(R.string.wait),
                getString(R.string.loaddata), true);
        new Thread(new Runnable() {

            public void run() {

                // 处理数据
                Message msg;
                try {
                    // getData either returns a non-null URL or throws JSONValidatorException, so
                    // only one of the two message codes is ever sent.
                    scInfo = scProc.getData();
                    
                    // 输出网络地址
                    Log.i("网络地址：", scInfo);
                    
                    msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
                } catch (JSONValidatorException e) {
                    msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR);
                }
                msg.sendToTarget();
            }

        }).start();
    }
    


    /**
     * Created as a field while the activity is built on the main thread, so its messages run on
     * the main thread, where the dialog and WebView may be touched.
     */
    private Handler mUIHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case WHAT_DID_LOAD_DATA:
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
                webView.loadUrl(scInfo);
                break;
            case WHAT_DID_LOAD_DATA_ERROR:
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
                Toast.makeText(SchoolCalendarActivity.this,
                        "网络连接异常，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    };
}
