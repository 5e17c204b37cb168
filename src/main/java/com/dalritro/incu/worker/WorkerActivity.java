/*
 * Shows the staff list for the signed-in user: onCreate opens a wait dialog and starts a
 * background thread that fetches the list through WorkerNetProccessor. The thread reports back
 * only by posting a message to mUIHandler, so every view change happens on the thread that built
 * the activity. A success message builds a WorkerFixedGridSample, puts it in the container and
 * shows the head count; an error message shows its text as a toast. Either message closes the
 * dialog.
 */
package com.dalritro.incu.worker;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;

import java.util.List;

/***
  * 单位人员
  * 
  */
@SuppressLint("HandlerLeak")
public class WorkerActivity extends AbsFunctionChildActivity{

	/***
	 * UI 刷新数据
	 */
	private final static int WHAT_DID_LOAD_DATA = 0;

	/***
	 * UI 刷新数据错误
	 */
	private final static int WHAT_DID_LOAD_DATA_ERROR = 1;

	/***
	 * 网络数据处理器
	 */
	private WorkerNetProccessor netProc = null;

	/***
	 * 等待对话框
	 */
	private ProgressDialog progressDialog = null;


	private TextView           SumPeopleTextView = null;
	private WorkerFixedGridSample mFixedGridSample = null;
	//容器
	private LinearLayout mContainer = null;
	/**
	 * Created in a field initializer with no Looper given, so it binds to the thread that
	 * constructs the activity, which is the UI thread.
	 */
	private Handler mUIHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}

				// A response that cannot be read as an array comes as an error; on a null list the
				// dialog still closes and nothing is added.
				if (msg.obj != null) {
					// 获取数据成功，执行下一步操作

					List<WorkerBaseInfo> data = (List<WorkerBaseInfo>) msg.obj;
					mFixedGridSample = new WorkerFixedGridSample(WorkerActivity.this, data);
					// The count is the list size followed by 人; a list of 12 workers shows "12人".
					SumPeopleTextView.setText(new StringBuilder(String.valueOf(data.size())).append("人").toString());
					// load runs once per onCreate, so the container holds one grid.
					mContainer.addView(mFixedGridSample);
				}
				break;
			case WHAT_DID_LOAD_DATA_ERROR:
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				// 发error 提示信息
				String errorMessage = (String) msg.obj;
				Toast.makeText(WorkerActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_worker);
		// The views are looked up before load starts, so they are set by the time the handler
		// needs them.
		mContainer = (LinearLayout) findViewById(R.id.workerContainer);
		SumPeopleTextView = (TextView) findViewById(R.id.workerHowManyPeopleText);
		// 提示用户
		progressDialog = ProgressDialog.show(this, getString(R.string.wait), getString(R.string.loaddata), true);
		// Must exist before load, because the worker thread calls netProc directly.
		netProc = new WorkerNetProccessor();
		setTitleText("单位人员");
		// The user name is used as the id; WorkerNetProccessor sends it as the gh query parameter.
		load(GlobalInfo.getInstance().getUserInfo().getUserName());
	}

	/**
	 * 加载数据
	 * 
	 * @param id
	 */
	private void load(final String id) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 耗时操作
				Message msg;
				try {
					List<WorkerBaseInfo> data = netProc.getListData(id);
					// Messages come from mUIHandler, so sendToTarget delivers them to that
					// handler.
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, data);
				} catch (JSONValidatorException e) {
					// Only JSONValidatorException is turned into an error message.
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR, e.getMessage());
				}
				msg.sendToTarget();
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// Closing the dialog here keeps it from outliving its activity's window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
