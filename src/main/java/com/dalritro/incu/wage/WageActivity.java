/*
 * Shows the logged-in user's pay slip for one month. loadRemoteData fetches the month's data
 * through WageNetProccessor on a background thread and posts a message to mUIHandler. On the UI
 * thread, mUIHandler fills the overview and detail panels, shows an empty-month state, or reports
 * an error. A horizontal fling shifts curYearMonth by one month and reloads, and the ViewFlipper
 * animates only after that load returns; a failed load undoes the shift. onLoad reloads only when
 * the user name differs from oldGh, and tapping the subsidy panel opens WageSubActivity for that
 * user.
 */
package com.dalritro.incu.wage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dalritro.incu.AbsFunctionActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.wage.bean.PersionPayInfo;
import com.dalritro.incu.wage.bean.PersionPayRecord;
import com.dalritro.incu.wage.bean.WageCommons;
import com.dalritro.incu.wage.sub.WageSubActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WageActivity extends AbsFunctionActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {

	/**
	 * 页面中可用的变量
	 */

	// 当数据集为空时的handler msg.what 值
	private static final int WHAT_DID_DATA_EMPTY = -1;

	// 正常加载时的handler msg.what 值
	private static final int WHAT_DID_LOAD_DATA = 0;

	// 异常加载时的handler msg.what 值
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	
	// 核实补助时跳转
	private static final int WHAT_DID_DATA_JUMP = 2;

	// 页面顶部时间text
	private TextView wageTitle;
	// 总览界面的3个label
	private TextView mustPayTextView;
	private TextView mustLossTextView;
	private TextView realPayTextView;
	// 工资条明细标题
	private TextView detailTitle;

	// 总览面板
	private LinearLayout overViewllyout;
	// 明细面板
	private LinearLayout detailViewllyout;
	// 补助部分
	private LinearLayout subsidyViewllyout;

	// 最近有工资数据的年月
	private String nearYearMonth;

	// 当前工资条的 查询的年月[201312]
	private String curYearMonth = "";
	/**
	 * getTitle replaces $year and $month in these templates with parts of curYearMonth.
	 */
	private static final String WAGE_TITLE = "$year年$month月工资条";
	private static final String WAGE_DETAIL_TITLE = "$year年$month月工资条明细";

	// 网络连接业务逻辑实现类
	private WageNetProccessor wageNetProccessor;

	/**
	 * Replaced each time a load starts; the handler closes whichever dialog is current.
	 */
	private ProgressDialog progressDialog;

	private final int VISABLE = View.VISIBLE;
	private final int INVISABLE = View.INVISIBLE;

	// 左右轻扫
	private GestureDetector detector;
	/**
	 * Animated by animYourPage once a fling's load has returned.
	 */
	private ViewFlipper flipper;
	private ScrollView scrollView;

	// 比较用[GH]
	private String oldGh = "";

	// 日期格式解析类
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");

	// 个人工资信息
	private PersionPayInfo persionPayInfo = new PersionPayInfo();

	// 标记是否需要动画[0-false,1-right-to-left,2-left-to-right]
	private int isPre = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before loadRemoteData runs at the end of onCreate.
		wageNetProccessor = new WageNetProccessor();
		// 读取XML布局
		setContentView(R.layout.function_wage);

		overViewllyout = (LinearLayout) findViewById(R.id.overviewLinearLayout);
		detailViewllyout = (LinearLayout) findViewById(R.id.detailLinearLayout);
		subsidyViewllyout = (LinearLayout) findViewById(R.id.subsidyLinearLayout);
		
		subsidyViewllyout.setOnClickListener(new myonclickListen());
		// 绑定总览面板数据
		mustPayTextView = (TextView) findViewById(R.id.mustPay);
		mustLossTextView = (TextView) findViewById(R.id.mustloss);
		realPayTextView = (TextView) findViewById(R.id.realPay);
		wageTitle = (TextView) findViewById(R.id.overviewTit);
		// 绑定明细面板title
		detailTitle = (TextView) findViewById(R.id.detailTit);
		detector = new GestureDetector(this);
		flipper = (ViewFlipper) findViewById(R.id.wageViewFlipper);

		scrollView = (ScrollView) findViewById(R.id.wageScrollView);
		// Without this listener, flings made over the scrolling content would not reach the
		// gesture detector.
		scrollView.setOnTouchListener(this);

		// 初次加载数据
		oldGh = GlobalInfo.getInstance().getUserInfo().getUserName();
		// The LOAD_DATA and DATA_EMPTY branches of mUIHandler use progressDialog without a null
		// check, so a dialog is shown before every loadRemoteData call.
		progressDialog = ProgressDialog.show(WageActivity.this,
				getString(R.string.wait), getString(R.string.loaddata), true);
		loadRemoteData();

	}
	/**
	 * Does not start the activity itself; it posts WHAT_DID_DATA_JUMP, and mUIHandler builds the
	 * intent.
	 */
	private class myonclickListen implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Message msg =mUIHandler.obtainMessage(WHAT_DID_DATA_JUMP);
			msg.sendToTarget();
		}
	}
	@Override
	public void onLoad() {
		// Reloads only when the logged-in user changed. Clearing curYearMonth makes the load fetch
		// that user's latest month with data, and clearing isPre keeps an earlier fling's flip out of it.
		if (!oldGh.equals(GlobalInfo.getInstance().getUserInfo().getUserName())) {
			// 当工号发生变化的时候则进入平滑加载
			curYearMonth = "";
			isPre = 0;
			progressDialog = ProgressDialog.show(WageActivity.this,
					getString(R.string.wait), getString(R.string.loaddata),
					true);
			loadRemoteData();
			oldGh = GlobalInfo.getInstance().getUserInfo().getUserName();
		}
		super.onLoad();
	}

	/**
	 * 具体页面的动画
	 */
	private void animYourPage() {
		// isPre is 1 after a right-to-left fling (showNext) and 2 after a left-to-right one
		// (showPrevious). The scroll view is moved back near its top before the flip.
		if (isPre != 0) {
			if (isPre == 1) {
				scrollView.scrollTo(10, 10);
				flipper.showNext();
			} else if (isPre == 2) {
				scrollView.scrollTo(10, 10);
				flipper.showPrevious();
			}
		}
	}

	/**
	 * Used for a month with no data; wageTitle stays visible so the user still sees which month is
	 * shown.
	 */
	private void hiddenAllComp() {
		// 先隐藏所有的和数据有关的组件
		overViewllyout.setVisibility(INVISABLE);
		detailTitle.setVisibility(INVISABLE);
		detailViewllyout.setVisibility(INVISABLE);
		subsidyViewllyout.setVisibility(INVISABLE);
	}

	/**
	 * Runs the network calls off the UI thread. Every path ends by sending exactly one message to
	 * mUIHandler, which updates the views.
	 */
	private void loadRemoteData() {

		Thread loadDataThread = new Thread(new Runnable() {

			@SuppressLint("HandlerLeak")
			@Override
			public void run() {
				try {
					// An empty curYearMonth means no month is chosen yet: the latest month with
					// data is used, or the current month if the server returns an empty string.
					if ("".equals(curYearMonth)) {
						nearYearMonth = wageNetProccessor
								.getMaxWageMonth(GlobalInfo.getInstance()
										.getUserInfo().getUserName());
						curYearMonth = nearYearMonth;
						if ("".equals(curYearMonth)) {
							// 没有默认值的时候
							curYearMonth = getYearStr(0);
						}
					}
					persionPayInfo = wageNetProccessor
							.getWageDataByOneYearMonth(
									GlobalInfo.getInstance().getUserInfo()
											.getUserName(), curYearMonth);

					// Data that is not valid is treated as a month without pay data, not as an
					// error.
					if (!persionPayInfo.isValible()) {
						// 如果数据为空的时候，是没有data数据的处理
						Message msg = mUIHandler.obtainMessage(WHAT_DID_DATA_EMPTY);
						msg.sendToTarget();
						return;
					}
				} catch (JSONValidatorException e) {
					Log.e("个人工资加载数据失败",e.getMessage());
					// If the latest-month lookup itself threw, curYearMonth is still empty, so it
					// falls back to the current month; the title and later flings then have a
					// month to work from.
					if ("".equals(curYearMonth)) {
						// 没有默认值的时候
						curYearMonth = getYearStr(0);
					}
					Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR);
					msg.sendToTarget();
					return;
				}
				// The handler reads the persionPayInfo field directly; that field was assigned
				// above, before this message is sent.
				Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, persionPayInfo.getOverview());
				msg.sendToTarget();

			}

		});
		loadDataThread.start();
	}

	/**
	 * For example, 3500 becomes "¥3500元".
	 */
	private String getRMBPfix(Object oldStr) {
		return "¥" + oldStr + "元";
	}

	/**
	 * 获取当前年月，或将当前查询年月按月偏移后的年月
	 */
	private String getYearStr(int flag) {
		// flag 0 returns the current month; any other value shifts curYearMonth by that many
		// months, and Calendar carries the change into the year: "201312" with flag 1 gives
		// "201401".
		Calendar calendar = Calendar.getInstance();
		String resultStr = "";
		if (flag == 0) {
			resultStr = simpleDateFormat.format(calendar.getTime());
		} else {
			try {
				Date date = simpleDateFormat.parse(curYearMonth);
				calendar.setTime(date);
				calendar.add(Calendar.MONTH, flag);
			} catch (ParseException e) {
				Log.e("解析curYearMonth失败", e.getMessage());
			}
			resultStr = simpleDateFormat.format(calendar.getTime());
		}
		return resultStr;
	}

	/**
	 * 关于总览页面的描绘
	 * 
	 * @param overview
	 */
	private void initOverviewLayout(List<PersionPayRecord> overview) {
		// The overview list must hold at least three records, read by position as the three
		// totals.
		mustPayTextView.setText(getRMBPfix(overview.get(0).getXmje()));
		WageCommons.setBackgroundDrawable(
				(LinearLayout) mustPayTextView.getParent(), 1, 3, 0, this);

		mustLossTextView.setText(getRMBPfix(overview.get(1).getXmje()));
		WageCommons.setBackgroundDrawable(
				(LinearLayout) mustLossTextView.getParent(), 2, 3, 0, this);

		realPayTextView.setText(getRMBPfix(overview.get(2).getXmje()));
		WageCommons.setBackgroundDrawable(
				(LinearLayout) realPayTextView.getParent(), 3, 3, 0, this);
		overViewllyout.setVisibility(VISABLE);
	}

	/**
	 * 动态拼接可变的明细面板
	 * 
	 * @param detailList
	 */
	private void initDetailLayout(List<PersionPayRecord> detailList) {
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Clears the rows of the month shown before, so they don't pile up across loads.
		detailViewllyout.removeAllViews();
		int i = 0;
		for (PersionPayRecord record : detailList) {
			i++;
			View view = vi.inflate(R.layout.wage_info_detail_record, null);
			// i counts from 1, so it equals the list size on the last record only.
			if (i == detailList.size()) {
				// 最后一条隐藏掉底部的分割线
				view.findViewById(R.id.detail_line).setVisibility(View.INVISIBLE);
			}
			TextView mc = (TextView) view.findViewById(R.id.mc);
			TextView je = (TextView) view.findViewById(R.id.je);
			// Passes the row's 1-based position and the total row count.
			WageCommons.setBackgroundDrawable(view, i, detailList.size(), 0,
					this);
			mc.setText(record.getMxxmmc());
			je.setText(getRMBPfix(record.getXmje()));
			detailViewllyout.addView(view);
		}
		detailViewllyout.setVisibility(VISABLE);
	}

	/**
	 * For "201312", stripping the last two digits gives year "2013", and stripping the first four
	 * digits plus one optional leading zero gives month "12"; "201403" gives month "3".
	 */
	private String getTitle(String oldStr, String curYearMonth) {
		return oldStr
				.replace("$year", curYearMonth.replaceFirst("\\d{2}$", ""))
				.replace("$month", curYearMonth.replaceFirst("^\\d{4}[0]?", ""));
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The test uses horizontal distance, not velocity: the down and up x positions must differ
		// by more than 220 pixels.
		int topFlingVelocity = 220;
		boolean result = false;
		if ((e1.getX() - e2.getX()) > topFlingVelocity) {
			// 由右向左轻拂屏幕
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_left_out));
			isPre = 1;
			// The month is shifted before loading; the error branch of mUIHandler shifts it back
			// if the load fails.
			curYearMonth = getYearStr(1);
			progressDialog = ProgressDialog.show(this,
					getString(R.string.wait), getString(R.string.loaddata),
					true);
			loadRemoteData();
			result = true;

		} else if ((e1.getX() - e2.getX()) < -topFlingVelocity) {
			// 由左向右轻拂屏幕
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_right_out));
			isPre = 2;
			curYearMonth = getYearStr(-1);
			progressDialog = ProgressDialog.show(this,
					getString(R.string.wait), getString(R.string.loaddata),
					true);
			loadRemoteData();
			result = true;
		}
		return result;
	}

	// 页面切换
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches outside the scroll view go straight to the gesture detector.
		return detector.onTouchEvent(event);
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// 接口UI刷新
	private Handler mUIHandler = new Handler() {
		@SuppressLint("ParserError")
		public void handleMessage(Message msg) {
			// Runs on the UI thread, where the views may be changed.
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				wageTitle
						.setText(getTitle(WAGE_TITLE, curYearMonth));
				detailTitle.setText(getTitle(WAGE_DETAIL_TITLE,
						curYearMonth));
				initOverviewLayout(persionPayInfo.getOverview());
				initDetailLayout(persionPayInfo.getDetail());
				subsidyViewllyout.setVisibility(VISABLE);
				detailTitle.setVisibility(VISABLE);
				progressDialog.cancel();
				progressDialog.dismiss();
				// Flips only after the new content is filled in, so the incoming page already
				// shows the new month.
				animYourPage();
				break;
			case WHAT_DID_DATA_EMPTY:
				hiddenAllComp();
				wageTitle
						.setText(getTitle(WAGE_TITLE, curYearMonth));
				progressDialog.cancel();
				progressDialog.dismiss();
				Toast.makeText(WageActivity.this, "您该月无工资信息", Toast.LENGTH_SHORT)
						.show();
				// A month with no data still flips, matching the month the title now shows.
				animYourPage();
				break;

			case WHAT_DID_LOAD_DATA_ERROR:
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				Toast.makeText(WageActivity.this, "网络连接异常，请检查网络设置",
						Toast.LENGTH_SHORT).show();
				// The flip is skipped on error. After a fling the month shift is undone so
				// curYearMonth again matches the page on screen, while a first load only sets the
				// title.
				if (isPre == 0) {
					wageTitle.setText(getTitle(WAGE_TITLE,
							curYearMonth));
				} else if (isPre == 1) {
					// 加载失败，撤销向后翻月
					curYearMonth = getYearStr(-1);
				} else if (isPre == 2) {
					// 加载失败，撤销向前翻月
					curYearMonth = getYearStr(1);
				}
				break;
				
			case WHAT_DID_DATA_JUMP:
				// Passes the current user name under a key read from a string resource.
				Intent intent =new Intent(WageActivity.this,WageSubActivity.class);
				intent.putExtra(getResources().getString(R.string.wagesubsidegh), GlobalInfo.getInstance().getUserInfo().getUserName());
				startActivity(intent);	
				break;
			}
		};
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		detector.onTouchEvent(event);
		// Returning false lets the scroll view handle the same touch after the detector has seen
		// it, so scrolling still works.
		return false;
	}

	@Override
	protected void onDestroy() {
		// Closes any dialog still open when the activity is destroyed.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
