/*
 * Shows a paged news list with pull-to-refresh and load-more, and opens an item's full content in
 * NewsSubActivity. Each network call runs on a new thread through NewsNetProccessor, and the
 * results come back as messages to InnerHandler. InnerHandler does the work on the UI thread: it
 * changes mList, notifies the adapter, stops the list animations and dismisses the progress
 * dialogs. Refresh and load-more turn off pulling down while their fetch runs, and both the
 * success and the error case of each turn it back on.
 */
package com.dalritro.incu.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.common.ipowerlistview.IPowerListView;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.news.List.NewsInfo;
import com.dalritro.incu.news.List.NewsMainAdapter;
import com.dalritro.incu.news.sub.NewsSubActivity;
import com.dalritro.incu.news.sub.SubViewInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewsMoreActivity extends AbsFunctionChildActivity implements
		IPowerListView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * Codes that the worker threads send to InnerHandler, each handled by one case in
	 * handleMessage.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	private static final int WHAT_DID_REFRESH = 2;
	private static final int WHAT_DID_MORE = 3;
	private static final int SUB_DATA_LOADED = 4;
	private static final int SUB_DATA_UNLOADED = 5;
	private static final int WHAT_DID_REFRESH_ERROR = 6;
	private static final int WHAT_DID_MORE_ERROR = 7;

	/**
	 * Page size, so each list fetch asks for ten items starting at an offset.
	 */
	private static final int LOAD_LIST_COUNT = 10;

	private InnerHandler mUIHandler;
	private NewsNetProccessor netProc;

	private NewsMainAdapter mAdapter;
	private IPowerListView mListView;
	// List集合数据
	private List<NewsInfo> mList = new ArrayList<NewsInfo>();
	private ProgressDialog progressDialog;
	private ProgressDialog subProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_news);

		// Created on the UI thread, so handleMessage runs there and may touch views.
		mUIHandler = new InnerHandler(this);

		mListView = (IPowerListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);

		mAdapter = new NewsMainAdapter(this, mList, mListView);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);

		netProc = new NewsNetProccessor();

		// This blocking dialog stays up until the first load either succeeds or reports an error
		// to InnerHandler.
		progressDialog = ProgressDialog.show(this,
				getString(R.string.wait), getString(R.string.loaddata), true);

		loadData();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialogs from outliving the activity's window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (subProgressDialog != null) {
			subProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Runs on a worker thread. On a validation error it posts WHAT_DID_LOAD_DATA_ERROR itself and
	 * returns null. A failed refresh or load-more therefore sends two messages: this one, which
	 * shows the toast, and its own error code.
	 */
	private List<NewsInfo> loadData(int start) {
		List<NewsInfo> newNewsInfoList = null;
		try {
			newNewsInfoList = this.netProc.getListData(start, LOAD_LIST_COUNT);
		} catch (JSONValidatorException ex) {
			Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR,
					ex.getMessage());
			msg.sendToTarget();
		}

		return newNewsInfoList;
	}

	private void loadData() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				// On failure nothing more is sent here, because loadData(int) has already posted
				// the error that closes the progress dialog.
				List<NewsInfo> newNewsInfoList = loadData(0);
				if (newNewsInfoList != null) {
					Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA,
							newNewsInfoList);
					msg.sendToTarget();
				}
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 刷新时，使得上拉加载无效，当刷新成功后，再加载更多
				mListView.unableToPullDowning();
				List<NewsInfo> newNewsInfoList = loadData(0);
				Message msg = null;
				if (newNewsInfoList != null) {
					msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH,
							newNewsInfoList);
				}else{
					msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH_ERROR);
				}
					msg.sendToTarget();
			}
		}).start();
	}

	@Override
	public void onLoadMore() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mListView.unableToPullDowning();
				// The offset is the current list size. For example, after two full pages it is 20,
				// which requests items 20 to 29.
				List<NewsInfo> newNewsInfoList = loadData(mList.size());
				Message msg = null;
				if (newNewsInfoList != null) {
					msg =  mUIHandler.obtainMessage(WHAT_DID_MORE, newNewsInfoList);
				}else{
					msg = mUIHandler.obtainMessage(WHAT_DID_MORE_ERROR);
				}
				msg.sendToTarget();
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final NewsInfo newsInfo = (NewsInfo) mListView
				.getItemAtPosition(position);

		subProgressDialog = ProgressDialog.show(NewsMoreActivity.this, getString(R.string.wait),
				getString(R.string.loaddata), true);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = null;
				try {
					SubViewInfo subViewInfo = netProc.getObjectData(newsInfo.getId());
					msg = mUIHandler.obtainMessage(SUB_DATA_LOADED,subViewInfo);		
				} catch (Exception e) {
					msg = mUIHandler.obtainMessage(SUB_DATA_UNLOADED);
				}
		   
												
				msg.sendToTarget();
			}
		}).start();
	}
	
	/**
	 * Appends newList to mList, clearing mList first when whetherClear is true: refresh replaces
	 * the items, while the first load and load-more append. The list is changed in place because
	 * the adapter holds this same reference.
	 */
	private void changDataSource(List<NewsInfo> newList, boolean whetherClear) {
		if (whetherClear) {
			mList.clear();
		}
		for (NewsInfo mNewsInfo : newList) {
			mList.add(mNewsInfo);
		}
	}

	/**
	 * Toggles pull-to-refresh only. disable runs when the first load fails with an empty list, and
	 * a later successful load-more turns it back on.
	 */
	private void enable() {
		this.mListView.setPullRefreshEnable(true);
	}

	private void disable() {
		this.mListView.setPullRefreshEnable(false);
	}
	
	//匿名内部类会有内存泄露风险
	private static class InnerHandler extends Handler {
		/**
		 * A weak reference lets the activity be collected while messages are still queued, and
		 * handleMessage returns early once the activity is gone.
		 */
		private WeakReference<NewsMoreActivity> mActivityReference;
		public InnerHandler(NewsMoreActivity activity) {
			mActivityReference = new WeakReference<NewsMoreActivity>(activity);
		}
		
		/**
		 * Closes the item-detail dialog and is called only from handleMessage, after its check
		 * that the activity still exists.
		 */
		void DisMiss(){
			ProgressDialog subProgressDialog = mActivityReference.get().subProgressDialog;
			if (subProgressDialog != null) {
				subProgressDialog.cancel();
				subProgressDialog.dismiss();
			}
		}

		@Override
		public void handleMessage(Message msg) {
			if (mActivityReference.get() == null) {
				return;
			}
			ProgressDialog progressDialog = mActivityReference.get().progressDialog;
			IPowerListView mListView = mActivityReference.get().mListView;
			
			// 通过执行线程把从服务器端得到数据删除，然后重新加入
			switch (msg.what) {
			// 包括服务器端的所有数据
			case WHAT_DID_LOAD_DATA:
				mActivityReference.get().changDataSource((List<NewsInfo>) msg.obj, false);
				mActivityReference.get().mAdapter.notifyDataSetChanged();

				// onCreate creates progressDialog before the first load starts, so it is set by
				// the time this message arrives.
				progressDialog.cancel();
				progressDialog.dismiss();
				
				break;

			case WHAT_DID_LOAD_DATA_ERROR:
				if (mActivityReference.get().progressDialog != null) {
					mActivityReference.get().progressDialog.cancel();
					mActivityReference.get().progressDialog.dismiss();
				}
				
				mListView.stopRefresh();
				// When items are already shown, only the load-more footer is stopped. With an
				// empty list, the view shows a reload state and pull-to-refresh is turned off.
				if (mActivityReference.get().mList.size() != 0) {
					mListView.stopLoadMore();
				} else {
					mListView.showReload();
					mActivityReference.get().disable();
				}
				
				// msg.obj carries the exception message that loadData(int) attached.
				Toast.makeText(mActivityReference.get(),(String)msg.obj,Toast.LENGTH_SHORT).show();	
				
				break;

			// 只保留第一数据,并且在结束刷新后，使得上拉可用
			case WHAT_DID_REFRESH:
				mListView.enableToPullDowning();

				mActivityReference.get().changDataSource((List<NewsInfo>) msg.obj, true);
				mActivityReference.get().mAdapter.notifyDataSetChanged();
				
			    mListView.stopRefresh();

				break;

			case WHAT_DID_MORE:
				mListView.enableToPullDowning();

				mActivityReference.get().changDataSource((List<NewsInfo>) msg.obj, false);
				mActivityReference.get().mAdapter.notifyDataSetChanged();

				mListView.stopLoadMore();
				
				// Turns pull-to-refresh back on, since the empty-list error path may have turned
				// it off.
				mActivityReference.get().enable();

				break;

			case WHAT_DID_REFRESH_ERROR:
				mListView.stopRefresh();
				mListView.enableToPullDowning();
				break;
			case WHAT_DID_MORE_ERROR:
				mListView.stopLoadMore();
				mListView.enableToPullDowning();
				break;
			case SUB_DATA_LOADED:
				DisMiss();
				// A null result closes the dialog but opens no screen.
				if (msg.obj != null) {
					SubViewInfo subViewInfo = (SubViewInfo)msg.obj;
					// The article HTML gets a line break and a viewport meta tag in front. It is
					// sent with the server URL to NewsSubActivity under keys read from string
					// resources.
					String htmlData = "<br/><meta name=\"viewport\" content=\"width=350, user-scalable=yes, target-densitydpi=device-dpi\" />" + subViewInfo.getContent();
					String serverUrl = subViewInfo.getServerUrl();
					
					Intent intent = new Intent(mActivityReference.get(), NewsSubActivity.class);
					intent.putExtra(mActivityReference.get().getResources().getString(R.string.newsSubContent), htmlData);
					intent.putExtra(mActivityReference.get().getResources().getString(R.string.newsSubServerUrl), serverUrl);
					
					mActivityReference.get().startActivity(intent);
				}
				break;
			case SUB_DATA_UNLOADED:
				DisMiss();			
				Toast.makeText(mActivityReference.get(),
						"网络连接异常，请检查网络设置", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		}
	}
}
