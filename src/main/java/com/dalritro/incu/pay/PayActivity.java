/*
 * A screen that loads the current user's funding projects and shows one tappable row for each.
 * onCreate shows a progress dialog and calls load, whose worker thread asks PayNetProccessor for
 * the data. The thread posts either the JSONArray or the validator's error message to mUIHandler.
 * On the main thread the handler closes the dialog, then either builds the rows or shows a toast.
 * Each row keeps its project number in its tag and its name in its content description, and
 * onClick reads both back to start the activity named by PATH with them as extras.
 */
package com.dalritro.incu.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class PayActivity extends AbsFunctionChildActivity implements View.OnClickListener {

    private PayNetProccessor netProc;

    /**
     * Message codes that tell mUIHandler whether load succeeded or hit a validation error.
     */
    private static final int WHAT_DID_LOAD_DATA = 0;
    private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
    /**
     * Resolved by reflection in onClick, so a wrong name only prints a ClassNotFoundException and
     * no screen opens.
     */
    private static final String PATH = "com.dalritro.incu.pay.sub.PaySubActivity";

    private ProgressDialog progressDialog;

    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_DID_LOAD_DATA:
                    if (progressDialog != null) {
                        progressDialog.cancel();
                        progressDialog.dismiss();
                    }
                    // The object is null when the loader caught a JSONException; then no rows are
                    // built and no error is shown.
                    if (msg.obj != null) {
                        JSONArray data = (JSONArray) msg.obj;
                        PayActivity.this.buildFunctionsView(data);
                    }
                    break;
                case WHAT_DID_LOAD_DATA_ERROR:
                    if (progressDialog != null) {
                        progressDialog.cancel();
                        progressDialog.dismiss();
                    }
                    String errorMessage = (String) msg.obj;
                    Toast.makeText(PayActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.function_pay);

        progressDialog = ProgressDialog.show(this, getString(R.string.wait), getString(R.string.loaddata), true);
        netProc = new PayNetProccessor();
        setTitleText("经费查询");

        // The logged-in user's name is sent as the ryh query value.
        load(GlobalInfo.getInstance().getUserInfo().getUserName());
    }

    private void load(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = null;
                try {
                    JSONArray data = netProc.getListData(id);
                    msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, data);
                } catch (JSONValidatorException e) {
                    // Exactly one of the two branches assigns msg, so a validation failure still
                    // reaches the handler and closes the dialog.
                    msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR, e.getMessage());
                }

                msg.sendToTarget();
            }
        }).start();
    }

    private void buildFunctionsView(JSONArray sectionArray) {
        if (sectionArray != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Each call appends a new section view, so loading twice would list the projects
            // twice.
            LinearLayout list = (LinearLayout) findViewById(R.id.payMainList);
            View sectionView = buildSectionView(sectionArray, inflater);
            list.addView(sectionView);
        }
    }

    private View buildSectionView(JSONArray sectionArray, LayoutInflater inflater) {
        View sectionView = inflater.inflate(R.layout.pay_list_section, null);
        LinearLayout sectionList = (LinearLayout) sectionView.findViewById(R.id.paySectionList);
        int length = sectionArray.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject functionObject = sectionArray.getJSONObject(i);
                String name = functionObject.getString("xmmc");
                String number = functionObject.getString("xmbh");
                View functionView = inflater.inflate(R.layout.pay_list_item, null);
                // The tag and the content description double as storage for the project number and
                // name that onClick reads back.
                functionView.setTag(number);
                functionView.setContentDescription(name);
                TextView textView = (TextView) functionView.findViewById(R.id.payItemText);
                textView.setText(name);
                sectionList.addView(functionView);
                functionView.setOnClickListener(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sectionView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        // These casts hold because only rows from buildSectionView register this listener.
        String payDepartmentsNumber = (String) v.getTag();
        String payDepartmentsName = (String) v.getContentDescription();
        Class<Activity> activityClass;
        try {
            activityClass = (Class<Activity>) Class.forName(PATH);
            Intent functionIntent = new Intent(PayActivity.this, activityClass);
            // The extra keys are taken from string resources, so the receiving screen can read
            // them by the same names.
            functionIntent.putExtra(getResources().getString(R.string.payDepartmentsNumber), payDepartmentsNumber);
            functionIntent.putExtra(getResources().getString(R.string.payDepartmentsName), payDepartmentsName);
            startActivity(functionIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog if the activity is destroyed before load finishes, so its window
        // does not outlive the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
