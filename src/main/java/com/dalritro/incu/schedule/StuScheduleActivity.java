/*
 * Shows a student's class schedule for one day in a list, next to a calendar that marks the days
 * that have classes. Picking a calendar day, swiping the list, or a change of logged-in user sets
 * curYearMonth and starts loadRemoteData on a worker thread. That thread refills listData on the
 * UI thread, then posts WHAT_DID_LOAD_DATA so mUIHandler updates the title, list and flipper.
 * Changing the calendar month sets beginTime and endTime and starts loadRemoteDataForOneMonth,
 * whose result reaches the calendar through WHAT_DID_LOAD_DATA_ONE_MONTH. Each load shows
 * progressDialog first, the handler dismisses it, and any failure posts WHAT_DID_LOAD_DATA_ERROR
 * instead.
 */
package com.dalritro.incu.schedule;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dalritro.incu.AbsFunctionActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.common.ipowercalendar.IPowerCalendar;
import com.dalritro.incu.schedule.bean.ScheduleInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StuScheduleActivity extends AbsFunctionActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {

	/**
	 * Template filled by getTitle, which replaces $year, $month and $day with pieces of a yyyyMMdd
	 * string.
	 */
	protected static final String SCHEDULE_TITLE = "$year年$month月$day日排课情况";

	/**
	 * Message codes sent from the loader threads to mUIHandler; each one selects one branch of
	 * handleMessage.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;

	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;

	private static final int WHAT_DID_LOAD_DATA_ONE_MONTH = 2;

	private StandardArrayAdapter arrayAdapter;

	/**
	 * Start of the range sent with the month query, in yyyyMMdd; it is set together with endTime
	 * by initNowBegin_endTime and by the month-change listener.
	 */
	private String beginTime;

	/** 手势检测器 **/
	private GestureDetector detector;

	private String endTime;

	private ViewFlipper flipper;

	SimpleAdapter listAdapter;

	/** 数据加载过程中的等待条 **/
	private ProgressDialog progressDialog;

	/** 课程表列表 **/
	private ListView scheduleListView;

	private ScheduleNetProccessor scheduleNetProccessor;

	private TextView scheduleTitle;

	/**
	 * User name used for the last load; onLoad compares it with the current user to decide whether
	 * to reload.
	 */
	private String oldXh = "";

	/**
	 * 当前日历下的年月,生成格式为 yyyyMMdd
	 */
	private String curYearMonth = "20120627";

	/**
	 * Shared yyyyMMdd format used for every date string here, and also to parse curYearMonth back
	 * in getYearStr.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

	private IPowerCalendar iPowerCalendar = null;

	/**
	 * Days returned by the month query; the worker thread writes it before posting
	 * WHAT_DID_LOAD_DATA_ONE_MONTH, and the handler reads it for that message.
	 */
	private String[] oneMonthData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.function_schedule_stu);

		scheduleNetProccessor = new ScheduleNetProccessor();

		scheduleTitle = (TextView) findViewById(R.id.stitle);

		// 绑定课程表数据
		scheduleListView = (ListView) findViewById(R.id.schedule_list_view);
		scheduleListView.setOnTouchListener(this);
		// The adapter holds listData itself, so refilling listData and calling
		// notifyDataSetChanged redraws the list without creating a new adapter.
		arrayAdapter = new StandardArrayAdapter(this, R.id.saddress, listData);

		// 日历
		iPowerCalendar = (IPowerCalendar) findViewById(R.id.stuCalend);

		// 生成当前日历下的年月
		curYearMonth = formatDate(iPowerCalendar.GetTodayDate(),
				simpleDateFormat);
		// Sets beginTime and endTime from the calendar's start date, because the first month query
		// at the end of onCreate reads them.
		initNowBegin_endTime();
		oldXh = GlobalInfo.getInstance().getUserInfo().getUserName();

		flipper = (ViewFlipper) findViewById(R.id.scheduleStuViewFlipper);
		// 手势检测
		detector = new GestureDetector(this);
		// 日历相关事件监听器
		iPowerCalendar
				.setOnDateChangedListener(new IPowerCalendar.OnDateChangedListener() {
					public void onDateChanged(Calendar date) {
						curYearMonth = formatDate(date, simpleDateFormat);
						// A calendar pick jumps straight to a day, so isPre 0 keeps animYourPage
						// from flipping the page.
						isPre = 0;
						progressDialog = ProgressDialog.show(
								StuScheduleActivity.this,
								getString(R.string.wait),
								getString(R.string.loaddata), true);
						loadRemoteData();
					}
				});

		iPowerCalendar.setOnMonthChangedListener(new IPowerCalendar.OnMonthChangedListener() {

			public void onMonthChanged(Calendar startDate, Calendar endDate) {
				beginTime = formatDate(startDate, simpleDateFormat);
				endTime = formatDate(endDate, simpleDateFormat);
				loadMonthData();
			}

		});

		scheduleListView.setAdapter(arrayAdapter);

		progressDialog = ProgressDialog.show(this, getString(R.string.wait),
				getString(R.string.loaddata), true);
		// Both loads run at the same time and share one progressDialog field; whichever result
		// message arrives first dismisses it.
		loadRemoteData();
		loadRemoteDataForOneMonth();
	}

	public void onLoad() {
		// The day is reset to today and both queries are repeated only when a different user is
		// logged in than at the last load. oldXh is updated afterwards, so a later call for the
		// same user does nothing.
		if (!oldXh.equals(GlobalInfo.getInstance().getUserInfo().getUserName())) {
			// 生成当前日历下的年月
			curYearMonth = formatDate(iPowerCalendar.GetTodayDate(),
					simpleDateFormat);
			isPre = 0;
			progressDialog = ProgressDialog.show(this,
					getString(R.string.wait), getString(R.string.loaddata),
					true);
			loadRemoteData();
			loadRemoteDataForOneMonth();
			oldXh = GlobalInfo.getInstance().getUserInfo().getUserName();
		}

		super.onLoad();
	}

	private void loadMonthData() {
		progressDialog = ProgressDialog.show(this, getString(R.string.wait),
				getString(R.string.loaddata), true);
		// Runs after the month listener has set beginTime and endTime, so the query covers the
		// newly shown month.
		loadRemoteDataForOneMonth();
	}

	/** 初始化开始结束时间 **/
	private void initNowBegin_endTime() {
		beginTime = formatDate(iPowerCalendar.GetStartDate(), simpleDateFormat);
		endTime = formatDate(
				iPowerCalendar.GetEndDate(iPowerCalendar.GetStartDate()),
				simpleDateFormat);

	}

	private String formatDate(Calendar cal, SimpleDateFormat sdf) {
		return sdf.format(cal.getTime());
	}

	/** 数据列表 **/
	private List<ScheduleInfo> listData = new ArrayList<ScheduleInfo>();

	/**
	 * 获取相对当前日期偏移若干天后的日期字符串
	 * 
	 * @param whichPage
	 *            0:今天的日期，其他：在当前日期上偏移的天数
	 * @return yyyyMMdd 格式的日期
	 */
	private String getYearStr(final int whichPage) {
		// With whichPage 0 the result is today's date and curYearMonth is ignored. Otherwise
		// curYearMonth is parsed and shifted by whichPage days; for example, "20120630" with 1
		// gives "20120701", because a DAY_OF_YEAR add rolls over into the next month. If parsing
		// fails, the add is skipped and today's date is returned.
		String retYear = "";
		Calendar calendar = Calendar.getInstance();
		if (whichPage == 0) {
			retYear = simpleDateFormat.format(calendar.getTime());
		} else {
			// 解析当前日期
			try {
				Date date = simpleDateFormat.parse(curYearMonth);
				calendar.setTime(date);
				calendar.add(Calendar.DAY_OF_YEAR, whichPage);
			} catch (ParseException e) {
				Log.e("解析curYearMonth失败", e.getMessage());
			}

			retYear = simpleDateFormat.format(calendar.getTime());
		}

		return retYear;
	}

	/**
	 * Direction of the last swipe: 1 means next day, 2 means previous day, 0 means none.
	 * animYourPage reads it after the data arrives.
	 */
	private int isPre = 0;
	List<Map<String, String>> mapData = new ArrayList<Map<String, String>>();

	private Handler mUIHandler = new Handler() {

		@SuppressLint("ParserError")
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// 更新日期标题
				scheduleTitle.setText(getTitle(SCHEDULE_TITLE, curYearMonth));
				// 通知listview数据发生变化
				arrayAdapter.notifyDataSetChanged();
				// 让listview滚动到第一项
				scheduleListView.setSelection(0);
				// 取消、释放进度条
				progressDialog.cancel();
				progressDialog.dismiss();

				/**
				 * 页面动画
				 */
				animYourPage();

				// The toast reflects the new day, because the refill of listData was queued on the
				// UI thread ahead of this message.
				if (listData.size() == 0) {
					Toast.makeText(StuScheduleActivity.this, "没有您该天排课信息",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case WHAT_DID_LOAD_DATA_ERROR:
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				Toast.makeText(StuScheduleActivity.this, "网络连接异常，请检查网络设置",
						Toast.LENGTH_SHORT).show();
				break;
			case WHAT_DID_LOAD_DATA_ONE_MONTH:
				progressDialog.cancel();
				progressDialog.dismiss();
				// Copies the array into a new list that the calendar uses for its marked days.
				iPowerCalendar.setRecordList(new ArrayList<String>(Arrays
						.asList(oneMonthData)));
				break;

			default:
				break;
			}

		}

	};

	/**
	 * 页面动画
	 */
	private void animYourPage() {
		// The flip waits until the new day's data is shown, so the animation reveals the loaded
		// list rather than the old one.
		if (isPre != 0) {
			if (isPre == 1) {
				flipper.showNext();
			} else if (isPre == 2) {
				flipper.showPrevious();
			}
		}
	}

	private String getTitle(final String oldStr, final String curYearMonth) {
		// For example, "20120627" gives year "2012", month "06" and day "27". The string needs at
		// least six characters or substring throws.
		String year = curYearMonth.substring(0, 4);
		String month = curYearMonth.substring(4, 6);
		String day = curYearMonth.substring(6);

		return oldStr.replace("$year", year)
				.replace("$month", month).replace("$day", day);
	}

	@SuppressLint("HandlerLeak")
	private void loadRemoteDataForOneMonth() {
		// 异步执行
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					oneMonthData = scheduleNetProccessor
							.queryStudentHasClassDayPath(GlobalInfo
									.getInstance().getUserInfo()
									.getUserName(), beginTime, endTime);
				} catch (Exception e) {
					Log.e("课程表加载数据失败", String.valueOf(e.getMessage()));
					// On failure only the error message is sent, and the return skips the success
					// message, so each load posts exactly one message.
					Message message = mUIHandler
							.obtainMessage(WHAT_DID_LOAD_DATA_ERROR);
					message.sendToTarget();
					return;
				}

				Message message = mUIHandler
						.obtainMessage(WHAT_DID_LOAD_DATA_ONE_MONTH);
				message.sendToTarget();
			}
		}).start();
	}

	/**
	 * 加载学生课程表
	 */
	private void loadRemoteData() {
		// 异步执行
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final List<ScheduleInfo> reData = scheduleNetProccessor
							.queryStudentScheduleData(GlobalInfo.getInstance()
									.getUserInfo().getUserName(), curYearMonth);
					// 列表数据只在主线程修改，排在下面的消息之前
					runOnUiThread(new Runnable() {
						public void run() {
							listData.clear();
							listData.addAll(reData);

							System.out.println(listData.size());
						}
					});
				} catch (Exception e) {
					Log.e("课程表加载数据失败", String.valueOf(e.getMessage()));
					Message message = mUIHandler
							.obtainMessage(WHAT_DID_LOAD_DATA_ERROR);
					message.sendToTarget();
					return;
				}

				Message message = mUIHandler
						.obtainMessage(WHAT_DID_LOAD_DATA);
				message.sendToTarget();
			}
		}).start();
	}

	/** 数据适配器,用于适配列表结点 **/
	private class StandardArrayAdapter extends ArrayAdapter<ScheduleInfo> {

		private List<ScheduleInfo> mydata;

		public StandardArrayAdapter(final Context context, final int resource,
				final List<ScheduleInfo> items) {
			super(context, resource, items);
			mydata = items;
		}

		@Override
		public boolean isEnabled(int position) {
			// Returning false makes every row non-clickable and non-selectable.
			return false;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			View view = null;
			// 每次都生成新的列表项视图
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				view = vi.inflate(R.layout.schedule_sub_record, null);
			}

			ScheduleInfo currentItem = mydata.get(position);
			if (currentItem != null) {
				// 设置该项目中的相关文本
				final TextView name = (TextView) view.findViewById(R.id.sname);
				final TextView address = (TextView) view
						.findViewById(R.id.saddress);
				final TextView order = (TextView) view.findViewById(R.id.sorder);
				final TextView detail = (TextView) view
						.findViewById(R.id.sclassdetail);
				// Text is set only if the inflated row has an sname view; the other three views
				// are then used without their own null checks.
				if (name != null) {
					name.setText(currentItem.getSname());
					// 教室地址
					address.setText(currentItem.getSaddress());
					// 属于第几节课
					order.setText(currentItem.getSorder());
					// 班级信息
					detail.setText(currentItem.getSclassdetail());
				}

			}
			return view;
		}

	}

	public boolean onTouch(View v, MotionEvent event) {
		// Passes list touches to the detector for swipe detection; returning false lets the
		// ListView still handle its own scrolling.
		detector.onTouchEvent(event);
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true on the down event lets the detector keep tracking the gesture, so that
		// onFling can fire.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean ret = false;
		// A fling changes the day only when the horizontal travel exceeds 220 pixels. For example,
		// a start x of 500 and an end x of 200 gives 300, so the next day loads; the mirror case
		// loads the previous day. Shorter flings return false.
		if ((e1.getX() - e2.getX()) > 220) {// 下一页
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_left_out));
			isPre = 1;
			// The animations set above are played only later, by animYourPage, once
			// WHAT_DID_LOAD_DATA arrives.
			curYearMonth = getYearStr(1);
			progressDialog = ProgressDialog.show(StuScheduleActivity.this,
					getString(R.string.wait), getString(R.string.loaddata),
					true);
			loadRemoteData();
			ret = true;
		}
		if ((e1.getX() - e2.getX()) < -220) {// 上一页

			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_right_out));
			isPre = 2;
			curYearMonth = getYearStr(-1);
			progressDialog = ProgressDialog.show(StuScheduleActivity.this,
					getString(R.string.wait), getString(R.string.loaddata),
					true);
			loadRemoteData();
			ret = true;
		}

		return ret;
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
}
