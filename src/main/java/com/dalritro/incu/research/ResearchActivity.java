/*
 * Shows a paged list of research activities, with pull-down refresh, pull-up loading of more rows,
 * and a detail screen opened by tapping a row. Each network call runs on its own thread and
 * reports to InnerHandler. InnerHandler holds the activity weakly and works on the main thread: it
 * merges rows into mList through changDataSource, updates the list view's refresh and load-more
 * states, or starts ResearchSubActivity with the fetched detail. Each page is LOAD_LIST_COUNT
 * rows. The first load and refresh start at offset 0, and loading more starts at the current mList
 * size. mList is shared with the adapter.
 */
package com.dalritro.incu.research;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.common.ipowerlistview.IPowerListView;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.research.list.ResearchInfo;
import com.dalritro.incu.research.list.ResearchMainAdapter;
import com.dalritro.incu.research.sub.ResearchSubActivity;
import com.dalritro.incu.research.sub.ResearchSubInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ResearchActivity
 * @Description: 科研活动列表界面
 */
public class ResearchActivity extends AbsFunctionActivity implements IPowerListView.IXListViewListener, AdapterView.OnItemClickListener{
	/**
	 * Assigned in onCreate before any worker thread starts, since every thread posts through it.
	 */
	private InnerHandler mUIHandler;//声明一个Handler对象
	private ProgressDialog progressDialog;
	/**
	 * Used only for the detail fetch and closed by DisMiss, separately from the first-load dialog.
	 */
	private ProgressDialog subProgressDialog;
	private ResearchNetProccessor netProc;//网络处理类
	private IPowerListView mListView;
	private ResearchMainAdapter mAdapter;//设置适配器
	private List<ResearchInfo> mList = new ArrayList<ResearchInfo>();//用来存放加载好的数据
	
	// 定义要加载的列表条目的数目为10
	private static final int LOAD_LIST_COUNT = 10;// 十个

	// 定义每种事件处理的状态码
	private static final int WHAT_DID_LOAD_DATA = 0;//判断加载是否成功状态码
	/**
	 * Whenever a list request fails, loadData posts this code. A failed refresh or load-more then
	 * also posts its own error code, so the handler gets both messages, in that order.
	 */
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	private static final int WHAT_DID_REFRESH = 2;
	private static final int WHAT_DID_MORE = 3;
	private static final int SUB_DATA_LOADED = 4;
	private static final int SUB_DATA_UNLOADED = 5;
	private static final int WHAT_DID_REFRESH_ERROR = 6;
	private static final int WHAT_DID_MORE_ERROR = 7;
	
	//弱引用持有Activity，避免内存泄漏
	private static class InnerHandler extends Handler {
		/**
		 * The weak reference lets the activity be collected while messages are still queued;
		 * handleMessage returns early once it is gone.
		 */
		private WeakReference<ResearchActivity> mActivityReference;

		public InnerHandler(ResearchActivity activity) {
			mActivityReference = new WeakReference<ResearchActivity>(activity);
		}

		/**
		 * Dereferences the activity without a check, so it is only called from handleMessage after
		 * that check.
		 */
		void DisMiss() {
			if (mActivityReference.get().subProgressDialog != null) {
				mActivityReference.get().subProgressDialog.cancel();
				mActivityReference.get().subProgressDialog.dismiss();
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (mActivityReference.get() == null) {
				return;
			}
			ProgressDialog progressDialog = mActivityReference.get().progressDialog;
			IPowerListView mListView = mActivityReference.get().mListView;
			switch (msg.what) {//返回状态码分别进行解析;
			/****************************************************************
			 * WHAT_DID_LOAD_DATA:加载数据完成 
			 * WHAT_DID_LOAD_DATA_ERROR:加载数据失败
			 * WHAT_DID_REFRESH:下拉刷新数据完成 
			 * WHAT_DID_MORE:上拉加载更多的数据完成
			 ****************************************************************/
			case WHAT_DID_LOAD_DATA://状态为加载成功
				// Appends rather than clears, because mList is still empty on the first load.
				mActivityReference.get().changDataSource((List<ResearchInfo>) msg.obj, false);
				// 刷新适配器,从头开始
				mActivityReference.get().mAdapter.notifyDataSetChanged();
				progressDialog.cancel();
				progressDialog.dismiss();
				// Pull-to-refresh is turned on only after the first page arrives.
				mListView.setPullRefreshEnable(true);
				break;

			case WHAT_DID_LOAD_DATA_ERROR://加载失败
				DisMiss();
				if (progressDialog != null) {//首次加载失败时关闭进度条
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				// This code also follows failed refresh and load-more requests, so both pull
				// states are stopped. With rows present only load-more is ended; with none, the
				// reload view is shown and refresh is disabled.
				mListView.stopRefresh();
				if (mActivityReference.get().mList.size() != 0) {
					mListView.stopLoadMore();
				} else {
					mListView.showReload();
					mListView.setPullRefreshEnable(false);
				}
				// msg.obj holds the exception message text posted by loadData.
				Toast.makeText(mActivityReference.get(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case WHAT_DID_REFRESH://下拉刷新
				// Refresh clears mList and refills it with the page fetched from offset 0.
				mActivityReference.get().changDataSource((List<ResearchInfo>) msg.obj, true);
				mActivityReference.get().mAdapter.notifyDataSetChanged();
				mListView.stopRefresh();
				break;
			case WHAT_DID_MORE://上拉加载更多
				// The next page is appended after the existing rows.
				mActivityReference.get().changDataSource((List<ResearchInfo>) msg.obj,false);
				mActivityReference.get().mAdapter.notifyDataSetChanged();
				mListView.stopLoadMore();
				mListView.setPullRefreshEnable(true);
				break;
			case SUB_DATA_LOADED:
				DisMiss();
				if (msg.obj == null) {//验证结果是否为空
					break;
				}
				ResearchSubInfo subViewInfo = (ResearchSubInfo) msg.obj;
				// The detail content is prefixed with a line break before being passed on as HTML
				// text.
				String htmlData = "<br/>"+subViewInfo.getContent();//文本内容
				String serverUrl = subViewInfo.getServerUrl();//附件内容
				/* 启动子Activity */
				Intent intent = new Intent(mActivityReference.get(), ResearchSubActivity.class);					
				// Both extras use keys from string resources, which ResearchSubActivity must read
				// with the same keys.
				intent.putExtra(mActivityReference.get().getResources().getString(R.string.researchSubContent), htmlData);
				intent.putExtra(mActivityReference.get().getResources().getString(R.string.researchSubServerUrl), serverUrl);
				mActivityReference.get().startActivity(intent);
				break;
			case SUB_DATA_UNLOADED:
				DisMiss();
				Toast.makeText(mActivityReference.get(), "网络连接异常，请检查网络设置", Toast.LENGTH_SHORT).show();
				break;
			case WHAT_DID_REFRESH_ERROR://下拉刷新失败
				mListView.stopRefresh();
				mListView.enableToPullDowning();
				break;
			case WHAT_DID_MORE_ERROR://上拉加载更多失败
				mListView.stopLoadMore();
				mListView.enableToPullDowning();
				break;
				
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.function_news);
		mUIHandler = new InnerHandler(this);//初始化handler对象
		//部分赋值
		setTitleText("科研活动");
		
		/*初始化ListView*/
		mListView = (IPowerListView)findViewById(R.id.xListView);	
		// Loading more is allowed from the start; refresh is enabled by the handler once data
		// arrives.
		mListView.setPullLoadEnable(true);//允许上拉加载更多
		// The adapter is given mList itself, so changDataSource plus notifyDataSetChanged updates
		// the rows.
		mAdapter = new ResearchMainAdapter(this, mList, mListView);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		
		netProc = new ResearchNetProccessor();			
		// 在加载过程中设置进度条
		progressDialog = ProgressDialog.show(this,
				this.getString(R.string.wait), this.getString(R.string.loaddata),
				true);
		loadData();//加载数据
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (subProgressDialog != null) {
			subProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	private void loadData() {		
		new Thread(new Runnable() {
			
			@Override
			public void run(){
				// On failure loadData has already posted the error, so nothing more is sent here.
				List<ResearchInfo> newResearchInfoList = loadData(0);
				if (newResearchInfoList != null) {
					Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, newResearchInfoList);
					msg.sendToTarget();
				}
			}				
		}).start();
	}
	/**
	 * 
	 * @param start：指示从哪个地方开始读取数据
	 * @return
	 */
	private List<ResearchInfo> loadData(int start) {
		// Stays null when the request throws, which is how callers pick their own error code.
		List<ResearchInfo> newResearchInfoList = null;
		try {//进行加载
			newResearchInfoList = netProc.getListData(start, LOAD_LIST_COUNT);
		} catch (JSONValidatorException ex) {//错误返回
			Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR, ex.getMessage());
			msg.sendToTarget();
		}
		return newResearchInfoList;
	}
	//刷新,下拉重新加载数据
	@Override
	public void onRefresh() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg;
				List<ResearchInfo> newResearchInfoList = loadData(0);//重新加载数据			
				if (newResearchInfoList != null) {
					msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH,newResearchInfoList);
				} else {
					msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH_ERROR);
				}
				msg.sendToTarget();
			}
		}).start();

	}
	//加载更多数据。上拉
	@Override
	public void onLoadMore() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg;

				// With 20 rows loaded, this requests offset 20 with a count of 10.
				List<ResearchInfo> newResearchInfoList = loadData(mList.size());

				if (newResearchInfoList != null) {
					msg = mUIHandler.obtainMessage(WHAT_DID_MORE, newResearchInfoList);
				} else {
					msg = mUIHandler.obtainMessage(WHAT_DID_MORE_ERROR);
				}
				msg.sendToTarget();
			}
		}).start();
	}

	// 点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Captured as final so the worker thread can read the item's id.
		final ResearchInfo researchInfo = (ResearchInfo) mListView.getItemAtPosition(position);//返回当前点击项对应的对象
		// 加载详情时显示进度条
		subProgressDialog = ProgressDialog.show(this,this.getString(R.string.wait), this.getString(R.string.loaddata),true);
		new Thread(new Runnable() {	
			@Override
			public void run()  {
				Message msg;
				ResearchSubInfo subViewInfo = null;
				try {
					subViewInfo = netProc.getObjectData(researchInfo.getId());//连接网络，获取该条目的详情
					msg = mUIHandler.obtainMessage(SUB_DATA_LOADED, subViewInfo);
				} catch (Exception e) {
					msg = mUIHandler.obtainMessage(SUB_DATA_UNLOADED);
				}
				msg.sendToTarget();
			}
		}).start();
	}
	//更新数据源，控制数据的入口
	private void changDataSource(List<ResearchInfo> newList,boolean whetherClear) {
		// True only for refresh; the first load and load-more append.
		if(whetherClear){
			mList.clear();//清空集合
		}
		for (ResearchInfo mResearchInfo : newList) {
			mList.add(mResearchInfo);
		}
	}
}
