/*
 * Shows the course scores for the student, term and year that ScoreActivity passes in the Intent.
 * onCreate connects an adapter over list to the list view with pulling disabled, reads the three
 * extras and calls load. load calls ScoreSubNetProccessor on a worker thread. mUIHandler closes
 * the progress dialog and then either appends the results to list, shows the course count and
 * refreshes the adapter, or shows a fixed failure toast.
 */
package com.dalritro.incu.score.sub;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.common.ipowerlistview.IPowerListView;
import com.dalritro.incu.common.json.JSONValidatorException;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ScoreSubActivity extends AbsFunctionChildActivity {
	private ScoreSubNetProccessor netProc;

	private String xh;
	private String xn;
	private String xqm;

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;

	private IPowerListView mListView=null;
	private ProgressDialog progressDialog;
	private TextView scoreHowManyTextView;
	
	private ScoreAdapter adapter = null;
	/**
	 * The adapter holds this same instance, so change it only on the main thread and follow each
	 * change with notifyDataSetChanged.
	 */
	private List<ScoreSubData> list = new ArrayList<ScoreSubData>();

	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				if (msg.obj != null) {
					List<ScoreSubData> data = (List<ScoreSubData>) msg.obj;
					for (ScoreSubData mScoreSubData : data) {
						list.add(mScoreSubData);
					}
					// The count is the size of list after appending; for example, 5 courses shows
					// "5门".
					scoreHowManyTextView.setText(list.size() + "门");
					adapter.notifyDataSetChanged();
				}
				break;
			case WHAT_DID_LOAD_DATA_ERROR:
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				Toast.makeText(ScoreSubActivity.this, "获取失败", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.score_sub_activity);

		progressDialog = ProgressDialog.show(ScoreSubActivity.this,
				getString(R.string.wait), getString(R.string.loaddata), true);
		// Created before setAdapter and before load, so the adapter exists by the time the handler
		// refreshes it.
		adapter = new ScoreAdapter(this, list);

		mListView = (IPowerListView)findViewById(R.id.iPowerListView1);
		scoreHowManyTextView=(TextView)findViewById(R.id.howMuchCourse);
		
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setAdapter(adapter);

		netProc = new ScoreSubNetProccessor();
		// These keys are the same string resources ScoreActivity uses when it puts the extras; a
		// missing extra gives null.
		xh = getIntent().getStringExtra(getResources().getString(R.string.xh));
		xn = getIntent().getStringExtra(getResources().getString(R.string.xn));
		xqm = getIntent()
				.getStringExtra(getResources().getString(R.string.xqm));

		this.setTitleText("成绩查询");

		load();
	}

	private void load() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg;
				try {
					List<ScoreSubData> data = netProc
							.getListData(xh, xqm, xn);
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, data);
				} catch (JSONValidatorException e) {
					// The exception's message is not passed on; the handler shows its own fixed
					// text instead.
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR);
				}
				msg.sendToTarget();
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
