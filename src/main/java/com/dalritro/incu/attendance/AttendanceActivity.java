/*
 * Shows one month of a user's attendance records in a list and lets the user swipe between months.
 * onCreate wires up the list, the gesture detector and the flipper, shows a progress dialog and
 * calls loadRemoteData. On a worker thread, loadRemoteData asks for the newest month on the first
 * load, fetches that month's records and posts one of four message codes to mUIHandler. The
 * handler updates the title and the list, closes the dialog and plays the page flip. curYearMonth,
 * canFip and isPre are shared by the worker, the handler and onFling: onFling moves curYearMonth
 * before loading, and the handler moves it back if the load fails.
 */
package com.dalritro.incu.attendance;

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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.attendance.bean.AttSummary;
import com.dalritro.incu.attendance.bean.Attdetail;
import com.dalritro.incu.contact.bean.SectionListAdapter;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.wage.bean.WageCommons;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 考勤查询功能
 */
@SuppressWarnings("deprecation")
public class AttendanceActivity extends AbsFunctionChildActivity implements GestureDetector.OnGestureListener,View.OnTouchListener {
	
	AttendNetProccessor attendNetProccessor;
	//主标题—根据用户名和考勤年份同时生成
	//应该是$year年$month月考勤情况
	protected static final String ATTEND_TITLE = "$year年$month月考勤情况";
	//第二标题，真实的是考勤统计情况$cds $jtbts $Qqs $wcs
	private static final String ATTD_TITLE = "迟到:$cds 交通补贴:$jtbts 全勤天数:$Qqs 误餐天数:$wcs";
	//异常消息id
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	//正常消息id
	private static final int WHAT_DID_LOAD_DATA = 0;
	//数据为空
	private static final int WHAT_DID_DATA_EMPTY = -1;
	
	/**
	 * Posted when the server reports no newest month at all. WHAT_DID_DATA_EMPTY is different: it
	 * means the chosen month has no rows.
	 */
	private static final int WHAT_DID_NO_ATT_DATA = 2;
	private ProgressDialog progressDialog;
	
	/**
	 * The adapter holds this same list instance, so the handler refreshes the display by clearing
	 * and refilling it and then calling notifyDataSetChanged.
	 */
	private List<Attdetail> listViewData;
	private StandardArrayAdapter arrayAdapter;
	private ListView attendlistview;
	//当前年月
	private String curYearMonth="";
	//最新一个月份
	private String nearYearMonth;
	//用户是否可以滑动翻页，当没有考勤信息时不能翻页
	private boolean canFip = true;
    private TextView head_title;
    
    //Title 考勤标题
    private TextView attendTitle;
    
    private TextView attend_title;
    //自定义Section适配器
    private SectionListAdapter sectionAdapter;
    
    //控制显示，隐藏
    private final int VISABLE = View.VISIBLE;
    private final int INVISABLE = View.INVISIBLE;
    private String attendTtitleStr;
    
	//当前登录用户的工号
	private String gh="";
	/**@Fields detector : 监听滑动手势 */ 
	private GestureDetector detector;
	private ViewFlipper flipper;
    //格式化yyyyMM
 	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");
	/**
	 * 标表翻页方向：0 首次加载，1 下一个月，2 上一个月
	 */
	private int isPre = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 		attendNetProccessor = new AttendNetProccessor();
		// 设置布局视图
		setContentView(R.layout.function_attendance);
		
		attendlistview = (ListView) findViewById(R.id.attend_list_view);
		listViewData = new ArrayList<Attdetail>();
		// getView is overridden and never calls super, so the id passed here is not used to build
		// rows.
		arrayAdapter = new StandardArrayAdapter(this, R.id.mc,listViewData);
		attendlistview.setAdapter(arrayAdapter);

        head_title = (TextView)this.findViewById(R.id.head_title);
        attend_title = (TextView)this.findViewById(R.id.attend_title);
        //隐藏固定标题
		attend_title.setVisibility(android.view.View.GONE);
        //滑动监听
        detector = new GestureDetector(this);
        flipper =  (ViewFlipper)findViewById(R.id.attedViewFlipper);
        //设置点击监听
        attendlistview.setOnTouchListener(this);
        flipper.setOnTouchListener(this);
        //显示等待框
		progressDialog = ProgressDialog.show(this,
				getString(R.string.wait), getString(R.string.loaddata), true);
		// gh must be set before loadRemoteData, because every request is built from it.
		gh = GlobalInfo.getInstance().getUserInfo().getUserName();
		loadRemoteData();
	}
	/**
	 * 动画翻页
	 */
	private void animYourPage(){
		//如果可以进行动画显示的话
		if(canFip){
			//动画翻页：如果当前数据是刚刚加载的数据
			if(isPre==0){
				//不动画
			}
			//动画向左翻页(下一个月)：如果当前数据是请求的下一个月的数据
			else if(isPre==1){
				// Reached only from the handler after a load returns, so the page turns once the
				// new month's rows are already in the list.
				flipper.showNext();
			}
			//动画向右翻页(上一个月)：如果当前数据是请求的上一个月数据
			else if(isPre==2){
				flipper.showPrevious();
			}
		}
	}
	
	
	/**
	 * load data async
	 */
	private void loadRemoteData() {
		new Thread(new Runnable() {
			public void run() {
				//具体数据集合
				List<Attdetail> nowData;
				//获取数据的异常原因
				try {
					//当前月份为空则认为是第一次的URL请求，这时表明需要获取最新一个月月份
					if("".equals(curYearMonth)){
						// An empty curYearMonth marks the first load, so the newest month is
						// fetched only once. Later swipes work by offsetting from it.
						nearYearMonth = attendNetProccessor.getMaxAttendMonth(gh);
						//表示加载的是最新一个月份
						curYearMonth = nearYearMonth;
						
						//如果没有考勤数据则直接返回
						if(curYearMonth==null || "".equals(curYearMonth)){
							// Reset to "" so that a later call passes the check above as a first
							// load again. canFip false stops onFling from paging.
							curYearMonth = "";
							canFip = false;
							Message msg = mUIHandler.obtainMessage(WHAT_DID_NO_ATT_DATA);
							msg.sendToTarget();
							return;
						}
						canFip = true;
					}
					
					//根据当前月份加载该月份的数据
					nowData = attendNetProccessor.queryListViewData(gh, curYearMonth);
					//考勤明细表的数据为空。这是一中正常现象
					if(nowData==null || nowData.size()==0){
						//发送无考勤数据信息消息
						Message msg = mUIHandler.obtainMessage(WHAT_DID_DATA_EMPTY);
						msg.sendToTarget();
						return ;
					}	
				} catch (JSONValidatorException e) {
					Log.e("个人工资加载数据失败",e.getMessage());
					//当前月份为空则表明是第一次请求出错，表明是异常情况，curYearMonth初始为当前月份
					if("".equals(curYearMonth)){
						// A failed first load sets curYearMonth to the system month, for example
						// "201905", so later offsets start from a valid yyyyMM value.
						curYearMonth=getYearStr(0);
					}
					Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR);
					msg.sendToTarget();
					return ; 
				}
				// The records travel in msg.obj, and the WHAT_DID_LOAD_DATA case casts them back
				// to List<Attdetail>.
				Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA,nowData);
				msg.sendToTarget();
			}
		}).start();
	}
	

	/**
	 * 获取指定年月
	 * @param atMonths 相对当前年月偏移的月数，0 表示当前系统月份
	 */
	private String getYearStr(int atMonths){
		//表示使用当前系统月月份
		String momentYearMonth;

		//使用当前时间
 		Calendar calendar = Calendar.getInstance();
 		// An offset of 0 ignores curYearMonth and formats the system clock. Any other offset
 		// starts from curYearMonth: "201901" with -1 gives "201812", and "201912" with 1 gives
 		// "202001".
 		if(atMonths==0){
 			//直接格式化当前系统时间
 			momentYearMonth = this.simpleDateFormat.format(calendar.getTime());	
 		}else{
 			try {
				// If curYearMonth does not parse, setTime and add are skipped, and the method
				// returns the system month with no offset.
				Date date = this.simpleDateFormat.parse(curYearMonth);
				calendar.setTime(date);
				//date当前月份
		 		calendar.add(Calendar.MONTH, atMonths);
			} catch (ParseException e) {
				Log.e("解析curYearMonth失败",e.getMessage());
			}
 			//返回偏移后的年月
 			momentYearMonth = this.simpleDateFormat.format(calendar.getTime());	
 		}
 		return momentYearMonth;
	
	}
	
	/**
	 * 获取考勤第二个标题
	 * @param oldStr
	 * @param attSummary
	 */
	private String getSecondTit(String oldStr,AttSummary attSummary){
		// Returns "" when there is no summary or its cds is null. Otherwise each placeholder is
		// replaced by the matching field.
		if(attSummary==null || attSummary.getCds()==null){
			return "";
		}
		return oldStr.replace("$cds", attSummary.getCds()).replace("$jtbts", attSummary.getJtbts()).replace("$Qqs", attSummary.getQqs()).replace("$wcs", attSummary.getWcs());
	}
	
	/**
	 * 获取考勤第一个标题
	 * @param oldStr
	 * @param curYearMonth
	 */
	private String getTitle(String oldStr,String curYearMonth){
		//根据label动态生成新标题
		// curYearMonth must be six digits yyyyMM. For "201905", $year becomes "2019" and $month
		// becomes "5", because the leading zero is dropped. "201912" gives 2019 and 12.
		return oldStr.replace("$year", curYearMonth.replaceFirst("\\d{2}$", ""))
				.replace("$month", curYearMonth.replaceFirst("^\\d{4}[0]?", ""));
	}
	
	/**
	 * 准备主界面
	 */
	private Handler mUIHandler = new Handler() {
		@SuppressLint("ParserError")
		@Override
		public void handleMessage(Message msg) {
			// A Handler made with no arguments binds to the looper of the thread that creates it,
			// here the activity's thread, so worker results reach the views only through this
			// method.
			switch (msg.what) {
			// 正常消息
			case WHAT_DID_LOAD_DATA: {
			    head_title.setText(getTitle(AttendanceActivity.ATTEND_TITLE,curYearMonth));
				//设置pager数据
				listViewData.clear();
				//刷新列表数据集合
				listViewData.addAll((List<Attdetail>)msg.obj);
				// 刷新界面显示,此时直接刷新单一数据源与 sectionAdapter 无关
				arrayAdapter.notifyDataSetChanged();
				// 关闭屏幕提示
				progressDialog.cancel();
				progressDialog.dismiss();
				//animation 动画翻页 如果是第一次加载则不进行动画
				animYourPage();
				break;
			}
			// Undoes the month change made by onFling. After a failed swipe to the next month,
			// getYearStr(-1) turns "202001" back into "201912". No flip is played, so the visible
			// page stays on the old month.
			case WHAT_DID_LOAD_DATA_ERROR: {
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog.dismiss();

				}
				Toast.makeText(AttendanceActivity.this,"网络连接异常，请检查网络设置", Toast.LENGTH_SHORT)
						.show();
				//加载数据显示失败则需要回滚进行数据的复原
				if(isPre==0){
					//第一次的动画为空，则加载失败则无法显示，暂不做处理
				}
				//表明上一次动画是向左翻页
				else if(isPre==1){
					//当前数据应该变更为当前的数据
					curYearMonth=getYearStr(-1);
				}
				//表明上一次动画是向右翻页
				else if(isPre==2){
					//当前数据应该变更为当前的数据
					curYearMonth=getYearStr(1);
				}
				break;
			}
			case WHAT_DID_NO_ATT_DATA:{
				// canFip is already false when this arrives, so paging stays disabled while this
				// message is shown.
				head_title.setText(R.string.noattdatamsg);
				//设置pager数据
				listViewData.clear();
				// 刷新界面显示,此时直接刷新单一数据源与 sectionAdapter 无关
				arrayAdapter.notifyDataSetChanged();
				// 关闭屏幕提示
				progressDialog.cancel();
				progressDialog.dismiss();
				Toast.makeText(AttendanceActivity.this,"您无考勤信息", Toast.LENGTH_SHORT)
				.show();
				break;
			}
			case WHAT_DID_DATA_EMPTY:{
				// Unlike the error case, curYearMonth keeps the new month, so the title names it
				// and the page still turns.
				head_title.setText(getTitle(AttendanceActivity.ATTEND_TITLE, curYearMonth));
				attend_title.setText("");
				//设置pager数据
				listViewData.clear();
				// 刷新界面显示,此时直接刷新单一数据源与 sectionAdapter 无关
				arrayAdapter.notifyDataSetChanged();
				// 关闭屏幕提示
				progressDialog.cancel();
				progressDialog.dismiss();
				Toast.makeText(AttendanceActivity.this,"您该月无考勤信息", Toast.LENGTH_SHORT)
				.show();
				//animation 动画翻页 如果是第一次加载则不进行动画
				animYourPage();
			}
			default:
				break;
			}
		}
	};
	
	/**   
	 * <p>Title: onFling</p>   
	 * <p>Description:滑动监听 </p>   
	 * @param e1
	 * @param e2
	 * @param velocityX
	 * @param velocityY
	 * @return   
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		//如果可以翻页则执行翻页
		if(canFip){
			// A drag of more than 120 pixels from right to left moves to the next month, and one
			// from left to right moves to the previous month. Shorter drags return false.
			if (e1.getX() - e2.getX() > 120) {
				//不这直接将当前的年月增加加载完成并加载成功后更改为当前的月份
				
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));  
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
			
				//动画向左翻页(后一个月)
				isPre = 1;
				//表示加载的是下一个月份
				curYearMonth = this.getYearStr(1);
				//设置等待框
				progressDialog = ProgressDialog.show(AttendanceActivity.this,
						this.getString(R.string.wait), this.getString(R.string.loaddata), true);
				loadRemoteData();
				return true;
			} else if(e1.getX() - e2.getX() < -120){
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));  
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));  
				
				// isPre tells the handler which way to flip when the load succeeds and which way
				// to roll back when it fails.
				isPre = 2;
				//表示加载的是上一个月份
				curYearMonth = this.getYearStr(-1);
				//设置等待框
				progressDialog = ProgressDialog.show(AttendanceActivity.this,
						this.getString(R.string.wait), this.getString(R.string.loaddata), true);
				loadRemoteData();
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the list and the flipper still handle the touch themselves while the
		// detector watches it.
		detector.onTouchEvent(event);
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){     
	      return detector.onTouchEvent(event);     
      }     
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true lets the detector keep following the gesture, which it needs in order to
		// report onFling.
		return true;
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

	/**
	 * list item 适配器
	 */
	private class StandardArrayAdapter extends ArrayAdapter<Attdetail> {
		private List<Attdetail> mydata;

		public StandardArrayAdapter(Context context, int textViewResourceId,	List<Attdetail> items) {
			super(context, textViewResourceId, items);
			this.mydata = items;
		}
		
		/**
		 * 不可用指定Item
		 * 
		 * @return false
		 */
		@Override
		public boolean isEnabled(int position) {
			// Every row is disabled, so rows cannot be selected or clicked and serve only for
			// display.
			return false;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// 引入考勤记录显示页面
			if (view == null) {
				// A layout is inflated only when no recycled view is passed in. A recycled row is
				// refilled below.
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.attend_record_text, null);
			}
			Attdetail item = this.mydata.get(position);
			if (item != null) {
				TextView mc = (TextView) view.findViewById(R.id.attend_mc);
				TextView sj = (TextView) view.findViewById(R.id.attend_sj);
				if (mc != null) {
					mc.setText(item.getMc());
					sj.setText(item.getDate());
				}

			}
			// Called for every row, recycled or new, with a 1-based position and the total row
			// count.
			WageCommons.setBackgroundDrawable(view, position + 1, mydata.size(),
					0,AttendanceActivity.this);
			return view;
		}
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			// Dismissed here so that a dialog still showing from an unfinished load is not left
			// attached to the destroyed activity.
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
