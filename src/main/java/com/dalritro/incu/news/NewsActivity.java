/*
 * Shows a paged news list with pull-to-refresh and load-more, and opens an article page when an
 * item is tapped. Each fetch runs on a new worker thread through NewsNetProccessor and posts its
 * result or failure as a Message to InnerHandler. On the main thread, the handler updates mList,
 * notifies the adapter, resets the list view's refresh and load-more states and closes progress
 * dialogs. A tapped item's detail is fetched the same way and passed to NewsSubActivity as HTML.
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

public class NewsActivity extends AbsFunctionChildActivity implements
        IPowerListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Message codes that the worker threads send to InnerHandler; each one is handled by its own
     * case in handleMessage.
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
     * Page size passed with every list request.
     */
    private static final int LOAD_LIST_COUNT = 10;
    /**
     * The same list instance is handed to the adapter, so changes appear after
     * notifyDataSetChanged.
     */
    private List<NewsInfo> mList = new ArrayList<NewsInfo>();
    private NewsMainAdapter mAdapter;
    private IPowerListView mListView;
    private NewsNetProccessor netProc;
    /**
     * Shown during the first page load; subProgressDialog is shown during an article fetch.
     */
    private ProgressDialog progressDialog;
    private ProgressDialog subProgressDialog;
    private InnerHandler mUIHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.function_news);
        mUIHandler = new InnerHandler(this);
        mListView = (IPowerListView) findViewById(R.id.xListView);
        // Enables the load-more footer, which calls onLoadMore.
        mListView.setPullLoadEnable(true);
        mAdapter = new NewsMainAdapter(this, mList, mListView);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setXListViewListener(this);
        netProc = new NewsNetProccessor();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Dialogs still open when the activity ends are dismissed so their windows are not left
        // attached.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (subProgressDialog != null) {
            subProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void onLoad() {

        // 需要先判断界面数据是否有数据再进行加载，否则会重复加载
        if (mList.size() == 0) {
            loadData();
        }
    }

    /**
     * Static, and holds the activity only through a weak reference, so queued messages don't keep
     * a finished activity alive. Each message is dropped once the activity is gone.
     */
    private static class InnerHandler extends Handler {

        private WeakReference<NewsActivity> mActivityReference;

        public InnerHandler(NewsActivity activity) {
            mActivityReference = new WeakReference<NewsActivity>(activity);
        }

        private void dismissProgress() {
            ProgressDialog progressDialog = mActivityReference.get().progressDialog;
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        }

        private void dismissSubProgress() {
            ProgressDialog subProgressDialog = mActivityReference
                    .get().subProgressDialog;
            if (subProgressDialog != null) {
                subProgressDialog.cancel();
                subProgressDialog.dismiss();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (mActivityReference.get() == null) {
                return;
            }
            IPowerListView mListView = mActivityReference.get().mListView;
            switch (msg.what) {
                // First page: items are appended without clearing, since this path only runs while
                // the list is empty.
                case WHAT_DID_LOAD_DATA:
                    mActivityReference.get().changDataSource(
                            (List<NewsInfo>) msg.obj, false);
                    mActivityReference.get().mAdapter.notifyDataSetChanged();
                    dismissProgress();
                    break;
                // Sent by loadData(int) on any validation failure, so a failed refresh or
                // load-more also reaches this case before its own error case. If items are already
                // shown, only the load-more footer stops. If none are shown, a reload view appears
                // and pull-to-refresh is turned off.
                case WHAT_DID_LOAD_DATA_ERROR:
                    mListView.stopRefresh();

                    if (mActivityReference.get().mList.size() != 0) {
                        mListView.stopLoadMore();
                    } else {
                        mListView.showReload();
                        mActivityReference.get().disable();
                    }
                    dismissProgress();
                    Toast.makeText(mActivityReference.get(), (String) msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                // Refresh replaces the list: the true flag clears the old items before the first
                // page is added again.
                case WHAT_DID_REFRESH:
                    mListView.enableToPullDowning();
                    mActivityReference.get().changDataSource(
                            (List<NewsInfo>) msg.obj, true);
                    mActivityReference.get().mAdapter.notifyDataSetChanged();

                    mListView.stopRefresh();

                    break;

                // Load-more appends the next page and turns pull-to-refresh back on, which the
                // empty-list error case may have turned off.
                case WHAT_DID_MORE:
                    mListView.enableToPullDowning();
                    mActivityReference.get().changDataSource(
                            (List<NewsInfo>) msg.obj, false);
                    mActivityReference.get().mAdapter.notifyDataSetChanged();

                    mListView.stopLoadMore();
                    mActivityReference.get().enable();
                    break;
                case SUB_DATA_LOADED:
                    dismissSubProgress();
                    if (msg.obj != null) {
                        SubViewInfo subViewInfo = (SubViewInfo) msg.obj;
                        // Prefixes the article HTML with a viewport tag that fixes the width at
                        // 350 and allows zoom. The content and the server URL go to
                        // NewsSubActivity under keys read from string resources.
                        String htmlData = "<br/><meta name=\"viewport\"" +
                                " content=\"width=350, user-scalable=yes, target-densitydpi=device-dpi\" />"
                                + subViewInfo.getContent();
                        String serverUrl = subViewInfo.getServerUrl();
                        Intent intent = new Intent(mActivityReference.get(),
                                NewsSubActivity.class);
                        intent.putExtra(mActivityReference.get().getResources()
                                .getString(R.string.newsSubContent), htmlData);
                        intent.putExtra(mActivityReference.get().getResources()
                                .getString(R.string.newsSubServerUrl),
                                serverUrl);
                        mActivityReference.get().startActivity(intent);
                    }
                    break;
                // Sent on any exception from the article fetch.
                case SUB_DATA_UNLOADED:
                    dismissSubProgress();
                    Toast.makeText(mActivityReference.get(),
                            "网络连接异常，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                // Both error cases stop the indicator and allow pull-down again, which the worker
                // blocked when it started.
                case WHAT_DID_REFRESH_ERROR:
                    mListView.stopRefresh();
                    mListView.enableToPullDowning();
                    break;
                case WHAT_DID_MORE_ERROR:
                    mListView.stopLoadMore();
                    mListView.enableToPullDowning();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on a worker thread. On a JSONValidatorException it posts the message to the handler and
     * returns null, so callers only need to handle null.
     */
    private List<NewsInfo> loadData(int startIndex) {
        List<NewsInfo> newNewsInfoList = null;
        try {
            newNewsInfoList = netProc.getListData(startIndex,LOAD_LIST_COUNT);
        } catch (JSONValidatorException ex) {
            Message msg = mUIHandler.obtainMessage(
                    WHAT_DID_LOAD_DATA_ERROR, ex.getMessage());
            msg.sendToTarget();
        }
        return newNewsInfoList;
    }

    private void loadData() {
        // Shown before the thread starts and closed by the handler on either the success or the
        // error message.
        progressDialog = ProgressDialog.show(this, getString(R.string.wait),
                getString(R.string.loaddata), true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NewsInfo> newNewsInfoList = loadData(0);
                // On null, the error was already posted by loadData(int), so nothing more is sent
                // here.
                if (newNewsInfoList != null) {
                    Message msg = mUIHandler.obtainMessage(
                            WHAT_DID_LOAD_DATA, newNewsInfoList);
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
                // Pull-down stays blocked until the handler receives the refresh result or error.
                mListView.unableToPullDowning();
                List<NewsInfo> newNewsInfoList = loadData(0);
                Message msg;
                if (newNewsInfoList != null) {
                    msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH,
                            newNewsInfoList);
                } else {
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
                // 加载期间禁止下拉
                mListView.unableToPullDowning();
                // The current item count is the next page's offset: with 10 items shown, the
                // request starts at 10 and asks for 10 more.
                List<NewsInfo> newNewsInfoList = loadData(mList.size());
                Message msg;
                if (newNewsInfoList != null) {                
                    msg = mUIHandler.obtainMessage(WHAT_DID_MORE,
                            newNewsInfoList);
                } else {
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
        // Blocks the screen while the article is fetched; it is closed in both the loaded and the
        // unloaded cases.
        subProgressDialog = ProgressDialog.show(this, getString(R.string.wait),
                getString(R.string.loaddata), true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg;
                try {
                    // Any exception here, not only a validation error, becomes SUB_DATA_UNLOADED.
                    SubViewInfo subViewInfo = netProc.getObjectData(newsInfo
                            .getId());
                    msg = mUIHandler.obtainMessage(SUB_DATA_LOADED,
                            subViewInfo);
                } catch (Exception ex) {
                    msg = mUIHandler.obtainMessage(SUB_DATA_UNLOADED);
                }
                msg.sendToTarget();
            }
        }).start();
    }

    /**
     * Appends newList to mList, clearing mList first when whetherClear is true. Called only from
     * handleMessage, on the main thread.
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
     * enable and disable switch pull-to-refresh. disable is used when the first load fails with
     * nothing shown, and enable after a successful load-more.
     */
    private void enable() {
        mListView.setPullRefreshEnable(true);
    }

    private void disable() {
        mListView.setPullRefreshEnable(false);
    }

}
