/*
 * Displays the logged-in teacher's timetable for one day and marks the days that have classes on a
 * calendar control. onCreate wires the calendar, list and gesture detector, then starts both
 * loads. Picking a date, a horizontal fling or a user change reloads the day, and a month change
 * reloads the class-day marks. Each load runs on a new thread that calls ScheduleNetProccessor,
 * stores the result in a shared field and posts a code to mUIHandler. On the main thread,
 * mUIHandler updates the title, list, dialog, calendar and flip animation. curYearMonth holds the
 * day as yyyyMMdd, and beginTime and endTime hold the month range.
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

/**
 * 教师课程表<br>
 *
 */
public class ScheduleActivity extends AbsFunctionActivity implements GestureDetector.OnGestureListener, View.OnTouchListener{


    /** 课表活动中handler处理数据后页面跳转的值. */
    private static final int WHAT_DID_LOAD_DATA = 0;
    
    /** handler处理网络异常的值. */
    private static final int WHAT_DID_DATA_EMPTY = -1;

    /** handler处理返回数据有异常的值. */
    private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
    
    /** handler处理一个月中有课日期数据的值. */
    private static final int WHAT_DID_LOAD_DATA_ONE_MONTH = 2;
	
	/** 老师课程表的标题. */
	protected static final String SCHEDULE_TITLE = "$year年$month月$day日排课情况";
	
	/** 老账号. */
	private String oldGh = "";
	
	/** url中传递的  年月日(20120608). */
	private String curYearMonth= "20120627" ;
	
	/** 获得服务器端返回一个月中有课的数据. */
	private String[] oneMonthData = null ;
	
	/** 日历控件. */
	private IPowerCalendar iPowerCalendar = null ;
	
	/** 日期转换成的年月日格式. */
	SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyyMMdd");
    
    /** 当前月开始的日期. */
    private String beginTime;
    
    /** 当前月结束的日期. */
    private String endTime ;
    
	/** 课程表页面当前时间的标题. */
	private TextView scheduleTitle;
	
	/** 课程表当前时间当前用户的课表内容. */
	private ListView scheduleListView;
	
	/** 课程表样式处理的Adapter. */
	private StandardArrayAdapter arrayAdapter;
	
	/** 课程表网络数据加载. */
    private ScheduleNetProccessor scheduleNetProccessor;
	
	/** 当前页加载的数据体. */
	private List<ScheduleInfo> listData = new ArrayList<ScheduleInfo>();
    
	/** 课表界面进度调用. */
	private ProgressDialog progressDialog;
	
	/** 手势页面切换器. */
    private ViewFlipper flipper;
    
    /** 手势监听器. */
    private GestureDetector detector;
    
    /** 应用标识.在手势接触事件中判断使用. */
    private int isPre = 0;
    
	/** 列表适配器. */
	SimpleAdapter listAdapter; 

	/** 获取的课表数据集合. */
	List<ScheduleInfo> redata;

	List<Map<String, String>> mapData = new ArrayList<Map<String, String>>();

	/**
	 * 初始化方法.
	 * @param savedInstanceState  到 onSaveInstanceState（Bundle）
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_schedule);
		
		
		// Created before any load, since both loader threads started at the end of this method
		// call it.
		this.scheduleNetProccessor = new ScheduleNetProccessor();
		this.scheduleTitle = (TextView) findViewById(R.id.stitle);
        scheduleListView = (ListView)this.findViewById(R.id.schedule_list_view);
        
        // 课表列表适配器
        arrayAdapter = new StandardArrayAdapter(this, R.id.saddress, listData);
        // The adapter wraps listData itself, so the handler refreshes rows by clearing and
        // refilling that same list and calling notifyDataSetChanged.
        scheduleListView.setAdapter(arrayAdapter);
		// 手势监听
        scheduleListView.setOnTouchListener(this);
        // 日历控件
        iPowerCalendar = (IPowerCalendar) findViewById(R.id.teaCalend);
        // 得到当前的时间
        curYearMonth = formatDate(iPowerCalendar.GetTodayDate(), simpleDateFormat);
        // Must run after iPowerCalendar is found and before loadRemoteDataForOneMonth below, which
        // sends beginTime and endTime in its request.
        initNowBegin_endTime();
        // 获取当前的登录用户名
        oldGh = GlobalInfo.getInstance().getUserInfo().getUserName();
        // 手势监听布局容器
        flipper = (ViewFlipper)findViewById(R.id.scheduleViewFlipper);
        // 手势监听器
        detector = new GestureDetector(this);
		// 监听选择时间
		iPowerCalendar.setOnDateChangedListener(new IPowerCalendar.OnDateChangedListener() {
			/**
			 * 监听选择的时间，将其传入url.
			 * @param selectedDay
			 */
			public void onDateChanged(Calendar selectedDay) {
				// 获取选择的时间
				curYearMonth = formatDate(selectedDay, simpleDateFormat);
				// A date picked on the calendar is shown without a flip, so isPre goes back to 0
				// and animYourPage does nothing when this load ends.
				isPre = 0;
				// Kept in the shared field so the handler can close it once the worker thread
				// posts a result.
				progressDialog = ProgressDialog.show(ScheduleActivity .this, getString(R.string.wait) ,getString(R.string.loaddata), true);
		        loadRemoteData();
			}
		});
		// 监听月份的变化
		iPowerCalendar.setOnMonthChangedListener(new IPowerCalendar.OnMonthChangedListener() {
			/**
			 * 得到月份的切换的起始日期与结束日期.
			 * @param startDay 每月的起始日期.
			 * @param endDay 每月的结束日期.
			 */
			public void onMonthChanged(Calendar startDay, Calendar endDay) {
				// 传值
				beginTime = formatDate(startDay, simpleDateFormat); //开始时间
				endTime = formatDate(endDay, simpleDateFormat);	// 结束时间
				// Only the class-day marks are reloaded for the new month; the day list stays
				// until another date is chosen.
				loadMonthData();
			}
		});


		// Both loads start together and share this one dialog reference, and the first message
		// handled closes it.
		progressDialog = ProgressDialog.show(ScheduleActivity.this, getString(R.string.wait) ,getString(R.string.loaddata), true);
		loadRemoteData();
		loadRemoteDataForOneMonth();
	}

	/**
	 * 在此activity呈现给用户之前调用。
	 */
	@Override
	public void onLoad() {
		// 得到当前登录的用户名
		if (!oldGh.equals(GlobalInfo.getInstance().getUserInfo().getUserName())) {
			// A different logged-in user resets the view to today and reloads the day and month
			// marks. oldGh is updated afterwards, so a later onLoad with the same user reloads
			// nothing.
			curYearMonth = formatDate(iPowerCalendar.GetTodayDate(), simpleDateFormat);
			isPre = 0;
			progressDialog = ProgressDialog.show(ScheduleActivity .this, getString(R.string.wait) ,getString(R.string.loaddata), true);
	        loadRemoteData();
	        loadRemoteDataForOneMonth();
	        oldGh = GlobalInfo.getInstance().getUserInfo().getUserName();
		}
		super.onLoad();
		
	}
	
	/**
	 * 初始化时获取当月的首尾时间.
	 */
    private void initNowBegin_endTime() {
    	
		beginTime = formatDate(iPowerCalendar.GetStartDate(), simpleDateFormat);
		// The end of the range is derived from the same start date, and both ends use the same
		// yyyyMMdd format as curYearMonth.
		endTime = formatDate(iPowerCalendar.GetEndDate(iPowerCalendar.GetStartDate()), simpleDateFormat);
		
	}
    
	/**
	 * 月份切换后进行数据的刷新.
	 */
	private void loadMonthData() {

		// Replaces the reference in progressDialog; the month branch of the handler closes
		// whichever dialog the field holds by then.
		progressDialog = ProgressDialog.show(ScheduleActivity .this, getString(R.string.wait) ,getString(R.string.loaddata), true);
		// 加载一个月的数据
        loadRemoteDataForOneMonth();
	}

	/**
	 * 对日期格式进行处理.
	 * @param selectedDay 选择的日期.
	 * @param simpleDateFormat 格式.
	 * @return 返回处理后的日期.
	 */
	private String formatDate(Calendar selectedDay, SimpleDateFormat simpleDateFormat) {
		return simpleDateFormat.format(selectedDay.getTime());
	}

	/**
	 * 处理界面中的title<br>
	 * 20120628 -> xxxx年xx月xx日排课情况.
	 * @param oldStr
	 * @param curYearMonth
	 * @return XXXX年xx月xx日排课情况
	 */
	private String getTitle(String oldStr, String curYearMonth){
		// 分割数据 截取年月日
    	String year = curYearMonth.substring(0,4);
    	// Characters 0-3 give the year, 4-5 the month and 6 onward the day, each put in place of
    	// its placeholder by plain text replacement. A value shorter than 6 characters throws
    	// StringIndexOutOfBoundsException.
    	String month = curYearMonth.substring(4,6);
    	String day = curYearMonth.substring(6);
		return oldStr.replace("$year", year).replace("$month", month).replace("$day", day);
	}
    

	/**
	 * 加载某天的数据
	 */
	private void loadRemoteData () {
		// Runs the blocking query off the main thread. Only the message code crosses to
		// mUIHandler, which reads the result from redata when it handles WHAT_DID_LOAD_DATA.
		new Thread(new Runnable() {
			public void run() {
				// 创建消息对象
				Message m;
				// 调用远程接口解析Schedule
				try {
					// 得到课表数据集合
					redata = scheduleNetProccessor.queryTeacherScheduleData(GlobalInfo.getInstance().getUserInfo().getUserName(), curYearMonth);
				} catch (Exception e) {
					// String.valueOf turns an exception with no message into the text "null".
					Log.e("课程表加载数据失败", String.valueOf(e.getMessage()));
					// 加载失败的信息
					m = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR);
					 m.sendToTarget();
					 // Returning here keeps the success message from being sent after the error
					 // message.
					 return;
				}
				// 调用handleMessage
				 m = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
				 m.sendToTarget();
				
			}
		}).start();
		
	}
	
	/**
	 * 加载一个月中有课的日期
	 */
	private void loadRemoteDataForOneMonth() {
		// Same pattern as loadRemoteData, but the result goes to oneMonthData. A failure posts the
		// same error code as the day load, so the handler cannot tell which request failed.
		new Thread(new Runnable() {
			public void run() {
				Message m;
				// 调用远程接口解析Schedule
				try {
					// 得到有课日期集合
					oneMonthData = scheduleNetProccessor.queryTeacherHasClassDayPath(GlobalInfo.getInstance().getUserInfo().getUserName(), beginTime, endTime);
				} catch (Exception e) {
					Log.e("课程表加载数据失败", String.valueOf(e.getMessage()));
					m = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR);
					 m.sendToTarget();
					 return;
				}
				
				m = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ONE_MONTH);
				 m.sendToTarget();
				
			}
		}).start();
		
	}
	

	
	/** 网络访问线程之间的通信. */
    private Handler mUIHandler = new Handler() {
		@Override
		@SuppressLint("ParserError")
		public void handleMessage(Message msg) {
			
			// The Handler is created during field initialization on the main thread, so these
			// cases run there and read the fields the worker threads wrote before posting.
			switch(msg.what) {
			// 正常返回数据
			case WHAT_DID_LOAD_DATA:
				// 课程表的内容的标题内容
			    scheduleTitle.setText(getTitle(SCHEDULE_TITLE, curYearMonth));// 页面跳转后将正确的时间显示出来
			    // 清空值
			    listData.clear();
			    // 放入正确的数据体值
			    listData.addAll(redata);
				// 进行正常刷新，更新缓存数据到显示上
			    arrayAdapter.notifyDataSetChanged();
			    // mydata is the same list as listData, so this checks the refilled list. An empty
			    // day still clears the old rows before the toast.
			    if(arrayAdapter.mydata.size() == 0) {
			    	Toast.makeText(ScheduleActivity.this, "没有您该天排课信息", Toast.LENGTH_SHORT).show();
			    }
			    
			    // 初始化值
				scheduleListView.setSelection(0);
				
				progressDialog.cancel();
				progressDialog.dismiss();
				
				// 操作，展示动画
				animYourPage();
				break;
				// 消息处理返回出错
			case WHAT_DID_LOAD_DATA_ERROR:
				// Only this branch checks for a null dialog before closing it.
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();
				}
				Toast.makeText(ScheduleActivity.this, "网络连接异常，请检查网络设置", Toast.LENGTH_SHORT).show();
				break;
			// The calendar receives a new ArrayList built from oneMonthData rather than the
			// fixed-size Arrays.asList view.
			case WHAT_DID_LOAD_DATA_ONE_MONTH:
				// 取消对话框
				progressDialog.cancel();
				progressDialog.dismiss();
				// 有事件的天数
				// 标识当月中的有课的日期
				iPowerCalendar.setRecordList(new ArrayList<String>(Arrays.asList(oneMonthData)));

				break;
				
			case WHAT_DID_DATA_EMPTY:
				progressDialog.cancel();
				progressDialog.dismiss();
				Toast.makeText(ScheduleActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
				
			default:
				break;
			}
			
		}
	};

	/** 适配器 */
	private class StandardArrayAdapter extends ArrayAdapter<ScheduleInfo>{
		
		private List<ScheduleInfo>  mydata;
		
		public StandardArrayAdapter(Context context, int textViewResourceId, List<ScheduleInfo> hjList) {
            super(context, textViewResourceId, hjList);
            // Keeps a reference to the passed list, listData here, so it sees each clear and
            // addAll done by the handler.
            mydata = hjList;
        }

		/**
		 *  列表项不可点击.
		 */
		@Override
		public boolean isEnabled(int position){ 
			// Returning false for every position makes rows neither clickable nor selectable; the
			// list only displays data and passes swipes on.
			return false; 
		}
		
		/**
		 * 获取列表元素的视图。此视图必须是 LayoutParams 属性，此属性声明该视图的高度。
		 * @param position 要显示的项的位置 
		 * @param convertView 旧视图，用于重新使用(如果可能)。
		 * @param parent 附加视图的父对象  
		 * @return 返回view视图  
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent gives a fresh row view on each call.
                v = vi.inflate(R.layout.schedule_sub_record, null);
               }
            // 获取值
            ScheduleInfo schedule = mydata.get(position);
            // Null entries, and rows whose layout has no sname view, keep the inflated layout's
            // default text.
            if (schedule != null) {
                    TextView sname = (TextView) v.findViewById(R.id.sname);
                    TextView saddress = (TextView) v.findViewById(R.id.saddress);
                    TextView sorder = (TextView) v.findViewById(R.id.sorder);
                    TextView sdetail = (TextView) v.findViewById(R.id.sclassdetail);
                    // 赋值
                    if (sname != null) {
                          sname.setText(schedule.getSname());
                          saddress.setText(schedule.getSaddress());
                          sorder.setText(schedule.getSorder());
                          sdetail.setText(schedule.getSclassdetail());
                    }
            }
            return v;
		}
	}
	


	/**
	 * Returning true lets the GestureDetector go on to report a fling for this gesture.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
	
	/**
	 * Touches on the list go to the detector so a fling over it changes the day. Returning false
	 * lets the ListView still scroll.
	 */
	public boolean onTouch(View arg0, MotionEvent arg1) {
		detector.onTouchEvent(arg1);
		return false;
	}
	
	/**
	 * Touches outside the list reach the detector through the activity's own touch handling.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	/**
	 * 动画效果展示
	 */
	private void animYourPage(){
		// 使用了左右滑动
		if(isPre != 0){
			// isPre holds the last fling direction. 1 shows the next flipper child with the
			// left-slide animations set in onFling, 2 shows the previous child with the
			// right-slide ones, and 0 does no flip.
			if(isPre == 1){
				flipper.showNext();
			} else if(isPre == 2){
				flipper.showPrevious();
			}
		}
	}

	/** 滑动 **/
	public boolean onFling(MotionEvent e1, MotionEvent e2, float x, float y) {
		
		// e1 is where the fling started and e2 where it ended. A start x of 500 and an end x of
		// 250 gives 250 > 220, a left swipe to the next day.
		if(e1.getX() - e2.getX() > 220){
			// 左滑，切换到后一天
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
			isPre = 1;
			// The new day is counted from curYearMonth, not from today, so repeated swipes step
			// one day at a time.
			curYearMonth = getYearStr(1);
			progressDialog = ProgressDialog.show(ScheduleActivity .this, getString(R.string.wait) ,getString(R.string.loaddata), true);
	        loadRemoteData();
			return true;
			
		} else if(e1.getX() - e2.getX() < -220){
			// 右滑，切换到前一天
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));

			isPre = 2;
			// Calendar.add on DAY_OF_YEAR rolls the month and year too, so stepping back from the
			// first day of a month lands on the last day of the month before.
			curYearMonth = getYearStr(-1);
			progressDialog = ProgressDialog.show(ScheduleActivity .this, getString(R.string.wait) ,getString(R.string.loaddata), true);
	        loadRemoteData();
			return true;
		}
		// Flings of 220 pixels or less either way are not consumed and reload nothing.
		return false;
	}
	
	/** 
	 * 根据check的值得到相对当前选择日期的日期字符串.
	 * @param check 根据手势标志 1后一天，0今天，-1前一天
	 * @return 返回选择时间.
	 */
	private String getYearStr(int check) {
		// The Calendar starts at the current time, so check 0 formats today and ignores
		// curYearMonth.
		Calendar 	cal = Calendar.getInstance();
		// 获取系统时间
		if (check == 0) {
			return simpleDateFormat.format(cal.getTime());
			// 根据手势标志 1后一天，0今天，-1前一天
		}  else {
			try {
				// If curYearMonth cannot be parsed, the error is logged and cal keeps the current
				// time, so the result is today rather than a shifted day.
				Date date = simpleDateFormat.parse(curYearMonth);
				cal.setTime(date);
				// 当天+-1天
				cal.add(Calendar.DAY_OF_YEAR, check);
			} catch (ParseException e) {
				// 异常信息
				Log.e("解析curYearMonth失败",  e.getMessage());
			}
			
		}
		// 返回日期
		return simpleDateFormat.format(cal.getTime());
	}
	
	/**
	 * The remaining OnGestureListener callbacks do nothing and return false where a result is
	 * needed.
	 */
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
