/*
 * Shows a paged list of research items fetched from the server, and opens a detail screen when one
 * is tapped. Every network call runs on a new worker thread that calls the shared
 * ResearchNetProccessor and posts a message to InnerHandler, which runs on the main thread and is
 * the only place that changes mList, refreshes the adapter or switches the list view's pull
 * states. mList is handed to ResearchMainAdapter by reference, so clearing or appending to it and
 * then calling notifyDataSetChanged is how new rows reach the screen. Pull-to-refresh is switched
 * on only after a page has loaded without error.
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

import com.dalritro.incu.AbsFunctionChildActivity;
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

public class ResearchMoreActivity extends AbsFunctionChildActivity
implements IPowerListView.IXListViewListener,AdapterView.OnItemClickListener{
	
	private IPowerListView mListView;
	private InnerHandler mUIHandler;
	private ResearchNetProccessor netProc;
	/**
	 * Shown in onCreate for the first page and closed by WHAT_DID_LOAD_DATA or
	 * WHAT_DID_LOAD_DATA_ERROR; subProgressDialog covers the detail request started by one tap.
	 */
	private ProgressDialog progressDialog;
	private ProgressDialog subProgressDialog;
	
	private static final int WHAT_DID_LOAD_DATA=0;//有数据是的标识Item
    private static final int WHAT_DID_LOAD_DATA_ERROR=1;//数据连接错误

    private static final int WHAT_DID_REFRESH=2;//刷新
    private static final int WHAT_DID_MORE=3;//加载更多
    
    /**
     * Results of the detail request started in onItemClick; SUB_DATA_LOADED carries a
     * ResearchSubInfo in obj.
     */
    private static final int SUB_DATA_LOADED=4;
    private static final int SUB_DATA_UNLOADED=5;
    
    private static final int WHAT_DID_REFRESH_ERROR=6;//刷新时数据加载错误
    private static final int WHAT_DID_MORE_ERROR=7;//加载更多错误
    /**
     * Page size sent as the size parameter; each page after the first starts at the number of rows
     * already held.
     */
    private static final int LOAD_LIST_COUNT=10;//每一页显示的数据数
    
    private ResearchMainAdapter mAdapter;//Adapter实例
    private List<ResearchInfo> mList=new ArrayList<ResearchInfo>();//数据源
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_news);
		
		// The handler is created on the main thread, so messages sent from the worker threads are
		// handled there.
		mUIHandler=new InnerHandler(this);
		setTitleText( "科研活动" );
		mListView=(IPowerListView)findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);//允许加载更多
		
		//初始化adapter
		mAdapter=new ResearchMainAdapter(this,mList,mListView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		netProc=new ResearchNetProccessor();
		// The blocking dialog stays up until the first result arrives; loadData runs last because
		// its worker thread uses netProc and mUIHandler, which must already be set.
		progressDialog=ProgressDialog.show(this, getString(R.string.wait), getString(R.string.loaddata), true);
		loadData();
	}

	@Override
	protected void onDestroy() {
		// Any dialog still showing when the activity is destroyed is closed here.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (subProgressDialog != null) {
			subProgressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * Runs on a worker thread. It returns null when validation fails or the body does not parse as
	 * a JSON array, and WHAT_DID_LOAD_DATA_ERROR has then already been sent.
	 */
	private List<ResearchInfo> loadData(int start){
		List<ResearchInfo> newResearchInfoList=null;
		try{
			newResearchInfoList=netProc.getListData(start, LOAD_LIST_COUNT);
		}catch(JSONValidatorException ex){
			Message msg=mUIHandler.obtainMessage(
					WHAT_DID_LOAD_DATA_ERROR,ex.getMessage());
			msg.sendToTarget();
		}
		return newResearchInfoList;
	}
	
	//从服务器获取数据
		private  void loadData(){
			new Thread(new Runnable(){
				@Override
				public void run() {
					List<ResearchInfo> newResearchInfoList=loadData(0);
					if(newResearchInfoList!=null){
						Message msg=mUIHandler.obtainMessage(
								WHAT_DID_LOAD_DATA,newResearchInfoList);
						msg.sendToTarget();
					}
				}
			}).start();
		}
		
		//listiview 刷新数据的方法
		@Override
		public void onRefresh() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					List<ResearchInfo> newNewsInfoList=loadData(0);
					if(newNewsInfoList!=null){
						Message msg=mUIHandler.obtainMessage(
								WHAT_DID_REFRESH,newNewsInfoList);
						msg.sendToTarget();
					}else{
						Message msg=mUIHandler.obtainMessage(WHAT_DID_REFRESH_ERROR);
						msg.sendToTarget();
					}
				}
			}).start();
		}

		//listiview 加载更多的方法
		@Override
		public void onLoadMore() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The offset is the count of rows held: with 20 rows it asks for start 20,
					// size 10.
					List<ResearchInfo> newNewsInfoList=loadData(mList.size());
					if(newNewsInfoList!=null){
						Message msg=mUIHandler.obtainMessage(
								WHAT_DID_MORE,newNewsInfoList);
						msg.sendToTarget();
					}else{
						Message msg=mUIHandler.obtainMessage(WHAT_DID_MORE_ERROR);
						msg.sendToTarget();
					}
				}
			}).start();

		}
		
		//listiview 点击事件的监听
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Captured as final so the worker thread can read the item's id.
			final ResearchInfo researchInfo=(ResearchInfo)mListView.getItemAtPosition(position);
			subProgressDialog=ProgressDialog.show(this, getString(R.string.wait), getString(R.string.loaddata), true);
			new Thread(new Runnable(){
				@Override
				public void run(){
					Message msg;
					try{
						ResearchSubInfo subViewInfo=netProc.getObjectData(researchInfo.getId());
						msg=mUIHandler.obtainMessage(SUB_DATA_LOADED,subViewInfo);
					}catch(Exception ex){
						msg=mUIHandler.obtainMessage(SUB_DATA_UNLOADED);
					}
					msg.sendToTarget();
				}
			}).start();
		}
		
		//改变数据源
		private void changDataSource(List<ResearchInfo> newList,boolean whetherClear){
			if(whetherClear){
				mList.clear();
			}
			for(ResearchInfo mResearchInfo:newList){
				mList.add(mResearchInfo);
			}
		}
		
		
	    /**
	     * Static with a weak reference, so a queued message does not keep a destroyed activity
	     * alive; handleMessage drops messages once the reference is cleared.
	     */
	    private static class InnerHandler extends Handler{
	    	private WeakReference<ResearchMoreActivity> mActivityReference;
	    	public InnerHandler(ResearchMoreActivity activity){
	    		mActivityReference=new WeakReference<ResearchMoreActivity>(activity);
	    	}
	    	/**
	    	 * Reads the activity without a null check, so it is called only after handleMessage
	    	 * has checked it.
	    	 */
	    	void DisMiss(){
	    		ProgressDialog subProgressDialog= mActivityReference.get().subProgressDialog;
				if(subProgressDialog!=null){
					subProgressDialog.cancel();
					subProgressDialog.dismiss();
				}
	    	}
	    	@Override
	    	public void handleMessage(Message msg){
	    		if(mActivityReference.get()==null){
	    			return;
	    		}
	    		ProgressDialog progressDialog= mActivityReference.get().progressDialog;
	    		IPowerListView mListView=mActivityReference.get().mListView;
	    		switch(msg.what){
	    		case SUB_DATA_LOADED:
	    			DisMiss();
					// A null result only closes the dialog; no screen is opened.
					if(msg.obj!=null){
						ResearchSubInfo subViewInfo=(ResearchSubInfo)msg.obj;
						// The content is passed on with a leading line break, and the server URL
						// was set by ResearchNetProccessor.getObjectData; both extras use string
						// resource values as keys.
						String htmlData="<br/>"+subViewInfo.getContent();
						String serverUrl=subViewInfo.getServerUrl();
						Intent intent=new Intent(mActivityReference.get(),ResearchSubActivity.class);
						intent.putExtra(
								mActivityReference.get().getResources().getString(R.string.researchSubContent),
								htmlData);
						intent.putExtra(
								mActivityReference.get().getResources().getString(R.string.researchSubServerUrl),
								serverUrl);
						mActivityReference.get().startActivity(intent);
						
					}
					break;
    			case SUB_DATA_UNLOADED:
					DisMiss();		
					Toast.makeText(mActivityReference.get(),"网络连接异常，请检查网络设置",Toast.LENGTH_SHORT).show();
					break;
	    		case WHAT_DID_LOAD_DATA:
	    			// The first page is appended to the still-empty list.
	    			mActivityReference.get().changDataSource(
		    		(List<ResearchInfo>)msg.obj,false);//刷新数据
	    			mActivityReference.get().mAdapter.notifyDataSetChanged();
					progressDialog.cancel();
					progressDialog.dismiss();
                    mListView.setPullRefreshEnable(true);//加载完数据后开启下拉
	    			break;
	    		case WHAT_DID_LOAD_DATA_ERROR:
	    			DisMiss();
					if(progressDialog!=null){//首次加载失败时关闭进度条
						progressDialog.cancel();
						progressDialog.dismiss();
					}
					mListView.stopRefresh();
					// With rows on screen only the load-more footer is stopped; with none, the
					// reload view is shown instead.
					if(mActivityReference.get().mList.size()!=0){
						mListView.stopLoadMore();
					}else{
						mListView.showReload();
						mListView.setPullRefreshEnable(false);//出错后不启下拉
					}
					// obj is the exception message passed from loadData(int).
					Toast.makeText(mActivityReference.get(),(String)msg.obj,Toast.LENGTH_SHORT).show();
	    			break;
	    		case WHAT_DID_REFRESH://刷新成功
	    			// A refresh replaces every row with the new first page.
	    			mActivityReference.get().changDataSource(
			    		(List<ResearchInfo>) msg.obj, true);
	    			mActivityReference.get().mAdapter.notifyDataSetChanged();
                    mListView.stopRefresh();
	    			break;
	    		case WHAT_DID_MORE://加载更多
	    			mActivityReference.get().changDataSource(
		    		(List<ResearchInfo>) msg.obj, false);
	    			mActivityReference.get().mAdapter.notifyDataSetChanged();
                    mListView.stopLoadMore();
                    mListView.setPullRefreshEnable(true);//没有错误加载更多后再开启下拉
	    			break;
	    		case WHAT_DID_REFRESH_ERROR:
	    			mListView.stopRefresh();
	    			mListView.enableToPullDowning();//刷新失败后可以再下拉刷新
	    			break;
	    		case WHAT_DID_MORE_ERROR:
	    			mListView.stopLoadMore();//加载更多失败后停止加载
	    			mListView.enableToPullDowning();//加载更多失败后可以下拉刷新
	    			break;
	    		default:
	    			break;
	    		}
	    	}
	    }
		
	
}
