/*
 * Shows the school years and terms that have scores for the signed-in user, and opens a detail
 * screen for the row that is tapped. onCreate puts up a progress dialog and calls load. load
 * fetches a JSON array through ScoreNetProccessor on a worker thread and posts it, or the error
 * text, to mUIHandler. On the main thread the handler closes the dialog and then either builds one
 * row per item or shows a toast. Each row carries a ScoreBean tag, which onClick turns into Intent
 * extras for the screen named by PATH.
 */
package com.dalritro.incu.score;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * 成绩查询
 */
@SuppressLint("HandlerLeak")
public class ScoreActivity extends AbsFunctionChildActivity implements
		OnClickListener {
	/**
	 * Class.forName resolves this in onClick, so it must stay the fully qualified name of
	 * ScoreSubActivity; otherwise a tap only prints a ClassNotFoundException.
	 */
	private static final String PATH = "com.dalritro.incu.score.sub.ScoreSubActivity";
	private ScoreNetProccessor netProc;

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;

	private ProgressDialog progressDialog;

	/**
	 * Built on the main thread during construction, so it binds to the main looper and
	 * handleMessage may touch the views and the dialog.
	 */
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				// ScoreListJSONLoader returns a null array when parsing fails, and a null array
				// adds no rows.
				if (msg.obj != null) {
					JSONArray data = (JSONArray) msg.obj;
					buildFunctionsView(data);
				}
				break;
			case WHAT_DID_LOAD_DATA_ERROR:
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				String errorText = (String) msg.obj;
				Toast.makeText(ScoreActivity.this, errorText, Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.function_score);
		// Shown before load starts, so the dialog already exists when the handler comes to close
		// it.
		progressDialog = ProgressDialog.show(ScoreActivity.this,
				getString(R.string.wait), getString(R.string.loaddata), true);
		netProc = new ScoreNetProccessor();

		this.setTitleText("成绩查询");

		load(GlobalInfo.getInstance().getUserInfo().getUserName());
	}

	/**
	 * The request runs on a new thread and its result comes back only as a Message, because only
	 * mUIHandler may change views.
	 */
	private void load(final String id) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg;
				try {
					JSONArray data = netProc.getListData(id);
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, data);
				} catch (JSONValidatorException e) {
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR,
							e.getMessage());
				}
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * Each call appends another section to scoreMainList.
	 */
	private void buildFunctionsView(JSONArray sectionArray) {
		if (sectionArray != null) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout list = (LinearLayout) findViewById(R.id.scoreMainList);
			View sectionView = buildSectionView(sectionArray, inflater);
			list.addView(sectionView);
		}
	}

	private View buildSectionView(JSONArray sectionArray,
			LayoutInflater inflater) {
		View sectionView = inflater.inflate(R.layout.score_list_section, null);
		LinearLayout sectionList = (LinearLayout) sectionView
				.findViewById(R.id.scoreSectionList);
		// An item that fails to parse is skipped after its stack trace is printed, and the
		// remaining items still show.
		final int lenght = sectionArray.length();
		for (int i = 0; i < lenght; i++) {
			try {
				final ScoreBean beanData = new ScoreBean();
				JSONObject functionObject = sectionArray.getJSONObject(i);
				// Every bean takes the signed-in user name as its student id, not a value from the
				// item.
				String studentId = GlobalInfo
						.getInstance().getUserInfo().getUserName();
				String scoreYear = functionObject.getString("xn");
				String scoreSchoolTerm = functionObject
						.getString("xqm");
				View functionView = inflater.inflate(R.layout.score_list_item,
						null);
				beanData.setStudentId(studentId);
				beanData.setYear(scoreYear);
				beanData.setTerm(scoreSchoolTerm);
				functionView.setTag(beanData);

				TextView scoreYearTextView = (TextView) functionView
						.findViewById(R.id.scoreYearTextView);
				scoreYearTextView.setText(scoreYear + "学年");
				TextView TermTextView = (TextView) functionView
						.findViewById(R.id.scoreSchoolTermTextView);
				TermTextView.setText(change(scoreSchoolTerm));
				sectionList.addView(functionView);
				// onClick reads back the tag set above.
				functionView.setOnClickListener(this);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return sectionView;
	}

	/**
	 * Maps term code "1" to 上学期 and "2" to 下学期; any other value, such as "3", is returned
	 * unchanged.
	 */
	private String change(String xueqi) {		
		if(xueqi.equals("1")){
			xueqi="上学期";
		}else if(xueqi.equals("2")){
			xueqi="下学期";
		}
		return xueqi;
	}

	@Override
	public void onClick(View v) {
		// Only rows from buildSectionView register this listener, and each of them has a ScoreBean
		// tag.
		final ScoreBean scoreBean = (ScoreBean) v.getTag();
		try {
			Class<Activity> activityClass = (Class<Activity>) Class
					.forName(PATH);
			Intent functionIntent = new Intent(this, activityClass);
			// ScoreSubActivity reads these extras back using the same string-resource keys, so
			// both sides must keep the keys in step.
			functionIntent.putExtra(getResources().getString(R.string.xh),
					scoreBean.getStudentId());
			functionIntent.putExtra(getResources().getString(R.string.xqm),
					scoreBean.getTerm());
			functionIntent.putExtra(getResources().getString(R.string.xn),
					scoreBean.getYear());
			startActivity(functionIntent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		// If the activity ends before loading finishes, the dialog is dismissed here so it is not
		// left behind.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
