/*
 * Shows the expense detail list for one department. onCreate reads the department number and name
 * from the launching intent, opens a progress dialog and binds the adapter to the shared list
 * field, then calls load. load fetches rows on a new thread and posts either the rows or a failure
 * code to mUIHandler. On the main thread, the handler closes the dialog and then either appends
 * the rows, shortens the title and shows the row count, or shows a failure toast. The list field
 * is written only inside the handler.
 */
package com.dalritro.incu.pay.sub;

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

/**
 * @ClassName: PaySubActivity
 * @Description: 部门经费明细列表界面
 */
@SuppressLint("HandlerLeak")
public class PaySubActivity extends AbsFunctionChildActivity {

	/**
	 * Values carried in Message.what to tell the handler whether the fetch succeeded; they only
	 * need to differ from each other.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;//判断加载是否成功状态码
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	private PaySubNetProccessor netProc;//网络处理类
	private ProgressDialog progressDialog;
	private String payDepartmentsNumber;
	private String payDepartmentsName;
	private IPowerListView mListView = null;
	private PayAdapter adapter = null;//设置适配器
	private TextView paySumTextView; 
	/**
	 * The same list object is held by the adapter, so it must be changed in place and never
	 * reassigned.
	 */
	private List<PaySubData> list = new ArrayList<PaySubData>();//用来存放加载好的数据
	
	/**
	 * Created in a field initializer during construction on the main thread, so handleMessage runs
	 * on the main looper and may touch views.
	 */
	private Handler mUIHandler = new Handler() {//声明一个handler对象，
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {//返回状态码分别进行解析;
			case WHAT_DID_LOAD_DATA://状态为加载成功
				if (progressDialog != null) {//关闭进度条
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				// Text that cannot be parsed comes as an error, not as a null result. On a null
				// result the dialog is already closed, but the title and count stay unchanged.
				if (msg.obj == null) {//验证结果是否为空
					break;
				}
				List<PaySubData> data = (List<PaySubData>) msg.obj;
				// Rows are appended to what the list already holds, not swapped in.
				for (PaySubData mPaySubData : data) {//将获取到的结果添加到集合List里
					list.add(mPaySubData);
				}
				//进行头部内容处理
				if(payDepartmentsName.length()>11){//判断标题是否过长
					// A 15-character name keeps its first 11 characters plus "...", giving 14
					// characters; names of 11 characters or fewer are shown unchanged.
					payDepartmentsName = payDepartmentsName.substring(0,11)+"...";
				}
				setTitleText(payDepartmentsName);
				//进行总数量统计
				paySumTextView.setText(list.size()+"笔");
				// This must come after the list change so the adapter redraws with the new rows.
				adapter.notifyDataSetChanged();//刷新数据适配器
				
				break;
			case WHAT_DID_LOAD_DATA_ERROR://加载失败
				if (progressDialog != null) {//关闭进度条
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				Toast.makeText(PaySubActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pay_sub_activity);
		setTitleText("部门经费");
		// 在加载过程中设置进度条
		progressDialog = ProgressDialog.show(this,
				this.getString(R.string.wait), this.getString(R.string.loaddata),
				true);
		/*初始化ListView*/
		adapter = new PayAdapter(this, list);//设置适配器
		mListView = (IPowerListView) findViewById(R.id.iPowerListView1);
		mListView.setPullLoadEnable(false);//禁止加载更多
		mListView.setPullRefreshEnable(false);//禁止刷新
		mListView.setAdapter(adapter);
		/*加载网络*/
		netProc = new PaySubNetProccessor();//网络处理对象
		// Both extras are looked up under keys taken from string resources, so the starting
		// activity must use the same resource strings.
		payDepartmentsNumber = getIntent().getStringExtra(getResources().getString(R.string.payDepartmentsNumber));
		payDepartmentsName = getIntent().getStringExtra(getResources().getString(R.string.payDepartmentsName));	
		/*初始化当前赋值*/
		paySumTextView = (TextView) findViewById(R.id.paySumText);
				
		// Called last, so the department number is set before the worker thread reads it and the
		// views exist before the handler uses them.
		load();
	}

	/**
	 * @Title: load
	 * @Description: 开启的新线程,加载数据
	 */
	private void load() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = null;
				try {	
					List<PaySubData> data = netProc.getListData(payDepartmentsNumber);
					// obtainMessage binds the message to mUIHandler, and sendToTarget queues it on
					// the main thread.
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, data);
				} catch (JSONValidatorException e) {//如果报错，则传状态码
					// The failure message carries no object; the handler shows a fixed toast.
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR);
				}
				msg.sendToTarget();	
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog if it is still showing, so it does not outlive the activity's window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
