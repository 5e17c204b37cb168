/*
 * Shows which rooms of one building are idle on a chosen day. onCreate reads the building from the
 * Intent, takes today as the start date and loads data on a background thread. A horizontal fling
 * on the top view shifts the stored date by one day and loads again. InnerHandler runs the results
 * on the main thread: it updates the date labels, refills the list shared with the adapter and
 * flips the ViewFlipper page. The radio group picks a time-of-day segment by installing a fresh
 * adapter with mode 0 to 3.
 */
package com.dalritro.incu.classroom.sub;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClassroomSubActivity extends AbsFunctionChildActivity {
	/**
	 * Keys 288, 290 and 291 are Intent extra names read in initView; 289 is the title and 292 is
	 * appended to the room count.
	 */
	private static final String CLASSROOM_NAME = "教室名称";
	private static final String TITLE_TEXT = "空闲教室";
	private static final String CLASSROOM_NUMBER = "教室数量";
	private static final String BUDILING_NUMBER = "教学楼号";
	private static final String CLASSROOM_TOTAL = "间教室";
	/**
	 * Minimum horizontal travel, in the same units as MotionEvent.getX, that a fling needs before
	 * it changes the day.
	 */
	private static final int FLING_MIN_DISTANCE = 80;
	/**
	 * Message.what codes that loadData sends to InnerHandler.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, so SUNDAY (1) maps to index 0 and SATURDAY (7) maps
	 * to 6.
	 */
	private static final String[] WEEKDAYS = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private GestureDetector mGestureDetector;
	private ClassroomNetProccessor netProc = null;
	private ViewFlipper flipper;
	private RelativeLayout mHead;
	private ListView mListView;
	private LinearLayout topView = null;
	/**
	 * Short month-and-day pattern used only for the date label.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
	/**
	 * Eight-digit year, month and day pattern, used both to build the request date and to parse it
	 * back when shifting days.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Direction of the pending page flip for animYourPage: 0 means none, 1 means next day, 2 means
	 * previous day.
	 */
	private int isPre = 0;
	private String dateShowInTextView;
	/**
	 * Holds the full yyyyMMdd date that is sent in the request and used as the base for the next
	 * one-day shift.
	 */
	private String curYearMonth;
	private String curWeek;
	/**
	 * Shared with the adapter. InnerHandler clears and refills this same object so that the
	 * adapter sees the new rows.
	 */
	private List<ClassroomSubInfo> subInfoList = new ArrayList<ClassroomSubInfo>();
	private ClassroomAdapter myAdapter;
	private RadioGroup mRadioGroup;
	private RadioButton todayRadioButton;
	private TextView weekTextView;
	private TextView dateTextView;
	private ProgressDialog progressDialog;
	private int showLinearLayout = 0;
	/**
	 * Building number from the Intent, passed as loId in every request.
	 */
	private String jxlh;
	private InnerHandler mUIHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.classroom_sub_activity);
		setTitleText(TITLE_TEXT);
		mUIHandler = new InnerHandler(this);
		initView();
		try {
			// getDayStr must run before loadData, because the worker thread reads curYearMonth.
			// With flag 0 it parses nothing.
			curYearMonth = getDayStr(0);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		mGestureDetector = new GestureDetector(new MyOnGestureListener());
		netProc = new ClassroomNetProccessor();
		// The result is handled on the main thread only after onCreate returns, so myAdapter is
		// assigned below before the handler calls notifyDataSetChanged on it.
		loadData();
		// Touches on the top view feed the gesture detector. Making the view long-clickable lets
		// its own onTouchEvent claim the gesture after ACTION_DOWN, so the later move and up
		// events needed to detect a fling keep arriving.
		topView.setOnTouchListener(new MyOnTouchListener());
		topView.setLongClickable(true);
		// Touches on the header and the list are both replayed on the header scroll view, whose
		// listeners then scroll every row.
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		mListView.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		myAdapter = new ClassroomAdapter(this, subInfoList, mHead, showLinearLayout);
		mListView.setAdapter(myAdapter);
	}

	private void initView() {
		// Dismissed by InnerHandler when the first load finishes, whether it succeeded or failed.
		progressDialog = ProgressDialog.show(this, this.getString(R.string.wait),
				this.getString(R.string.loaddata), true);
		String name = this.getIntent().getStringExtra(CLASSROOM_NAME);
		String roomCount = this.getIntent().getStringExtra(CLASSROOM_NUMBER);
		jxlh = this.getIntent().getStringExtra(BUDILING_NUMBER);

		flipper = (ViewFlipper) findViewById(R.id.classroomContainer);
		mRadioGroup = (RadioGroup) findViewById(R.id.classroomRadioGroup);
		todayRadioButton = (RadioButton) findViewById(R.id.today);
		topView = (LinearLayout) findViewById(R.id.classroomTopView);
		TextView buildingNameTextView = (TextView) findViewById(R.id.budingName);
		buildingNameTextView.setText(name);
		TextView buildingCountTextView = (TextView) findViewById(R.id.budingCount);
		buildingCountTextView.setText(roomCount + CLASSROOM_TOTAL);
		dateTextView = (TextView) findViewById(R.id.classDateTextView);
		// These labels are set again by InnerHandler after each successful load.
		dateTextView.setText(dateShowInTextView);
		weekTextView = (TextView) findViewById(R.id.classroomWeekTextView);
		weekTextView.setText(curWeek);
		mHead = (RelativeLayout) findViewById(R.id.mHead);
		mListView = (ListView) findViewById(R.id.mListView);
	}
	
	class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHead.findViewById(R.id.horizontalScrollView);
			// Returns false so the touched view still handles the event itself, for example so the
			// list can keep scrolling vertically.
			headSrcrollView.onTouchEvent(arg1);
			return false;
		}

	}
	
	class MyOnGestureListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
				// e1 is where the gesture started and e2 is where it ended. If the start x is 300
				// and the end x is 150, the difference of 150 exceeds 80, so the gesture counts as
				// a left swipe to the next day.
				if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE) {
					flipper.setInAnimation(AnimationUtils.loadAnimation(
							ClassroomSubActivity.this, R.anim.slide_left_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(
							ClassroomSubActivity.this, R.anim.slide_left_out));
					isPre = 1;
					try {
						// If parsing throws, curYearMonth keeps its old value and the same day is
						// requested again.
						curYearMonth = getDayStr(1);
					} catch (ParseException e1a) {
						e1a.printStackTrace();
					}
					progressDialog = ProgressDialog.show(
							ClassroomSubActivity.this,
							ClassroomSubActivity.this.getString(R.string.wait),
							ClassroomSubActivity.this
									.getString(R.string.loaddata), true);
					// The page flips later, in InnerHandler through animYourPage, once data has
					// arrived; only the animations are set here.
					loadData();
					return true;
				} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE) {
					flipper.setInAnimation(AnimationUtils.loadAnimation(
							ClassroomSubActivity.this, R.anim.slide_right_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(
							ClassroomSubActivity.this, R.anim.slide_right_out));
					isPre = 2;
					try {
						curYearMonth = getDayStr(-1);
					} catch (ParseException e1b) {
						e1b.printStackTrace();
					}
					progressDialog = ProgressDialog.show(
							ClassroomSubActivity.this,
							ClassroomSubActivity.this.getString(R.string.wait),
							ClassroomSubActivity.this
									.getString(R.string.loaddata), true);
					loadData();
					return true;
				}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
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

	class MyOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent arg1) {
			ClassroomSubActivity.this.mGestureDetector.onTouchEvent(arg1);
			return false;
		}
	}

	private void animYourPage() {
		// Uses the isPre value set by the last fling; 0, as at start-up, leaves the current page.
		if (isPre == 0) {
		} else if (isPre == 1) {
			flipper.showNext();
		} else if (isPre == 2) {
			flipper.showPrevious();
		}
	}

	/**
	 * Returns the yyyyMMdd string and, as side effects, sets dateShowInTextView and curWeek. Flag
	 * 0 uses the current time; any other flag parses curYearMonth and adds that many days.
	 * Calendar.add carries across months and years, so the last day of a month plus 1 becomes the
	 * first day of the next.
	 */
	private String getDayStr(int flag) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		if (flag == 0) {
			dateShowInTextView = simpleDateFormat.format(calendar.getTime());
			int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			curWeek = WEEKDAYS[w];
		} else {
			Date date = dateFormat.parse(curYearMonth);
			calendar.setTime(date);
			calendar.add(Calendar.DATE, flag);
			int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			curWeek = WEEKDAYS[w];
			dateShowInTextView = simpleDateFormat.format(calendar.getTime());
		}
		return dateFormat.format(calendar.getTime());
	}

	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		// Sets the segment visibility in the first allDay layout found in the activity, then
		// replaces the adapter with one whose mode matches the button: 0 for the whole day, 1 for
		// morning, 2 for afternoon, 3 for evening. setAdapter rebinds all rows, so every row
		// applies the new mode.
		@Override
		public void onCheckedChanged(RadioGroup arg0, int checkedId) {
			LinearLayout whichClassLayout = (LinearLayout) ClassroomSubActivity.this.findViewById(R.id.allDay);
			LinearLayout morning = (LinearLayout) whichClassLayout.findViewById(R.id.linMorning);
			LinearLayout afternoon = (LinearLayout) whichClassLayout.findViewById(R.id.linAfternoon);
			LinearLayout evening = (LinearLayout) whichClassLayout.findViewById(R.id.linEvening);
			switch (checkedId) {
			case R.id.today:
				morning.setVisibility(View.VISIBLE);
				afternoon.setVisibility(View.VISIBLE);
				evening.setVisibility(View.VISIBLE);
				myAdapter = new ClassroomAdapter(ClassroomSubActivity.this, subInfoList, mHead, 0);
				mListView.setAdapter(myAdapter);
				break;
			case R.id.moring:
				morning.setVisibility(View.VISIBLE);
				afternoon.setVisibility(View.GONE);
				evening.setVisibility(View.GONE);
				myAdapter = new ClassroomAdapter(ClassroomSubActivity.this, subInfoList, mHead, 1);
				mListView.setAdapter(myAdapter);
				break;

			case R.id.afternoon:
				morning.setVisibility(View.GONE);
				afternoon.setVisibility(View.VISIBLE);
				evening.setVisibility(View.GONE);
				myAdapter = new ClassroomAdapter(ClassroomSubActivity.this, subInfoList, mHead, 2);
				mListView.setAdapter(myAdapter);
				break;

			case R.id.evening:
				morning.setVisibility(View.GONE);
				afternoon.setVisibility(View.GONE);
				evening.setVisibility(View.VISIBLE);
				myAdapter = new ClassroomAdapter(ClassroomSubActivity.this, subInfoList, mHead, 3);
				mListView.setAdapter(myAdapter);
				break;

			default:
				break;
			}
		}
	};

	private void loadData() {
		// The network call runs off the main thread. The message carries either the record list or
		// the exception message string, and InnerHandler tells them apart by what.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = null;
				try {
					// curYearMonth and jxlh are read when the thread runs, not when loadData is
					// called.
					List<ClassroomSubInfo> subClassroomData = netProc.getclassroomSubJSONData(
							curYearMonth, jxlh);
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, subClassroomData);
				} catch (JSONValidatorException e) {
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR, e.getMessage());
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private static class InnerHandler extends Handler {
		/**
		 * A weak reference, so a queued message does not keep a finished activity in memory.
		 */
		private WeakReference<ClassroomSubActivity> mActivityReference;

		public InnerHandler(ClassroomSubActivity activity) {
			mActivityReference = new WeakReference<ClassroomSubActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ClassroomSubActivity mClassroomSubActivity = mActivityReference.get();
			if (mClassroomSubActivity == null) {
				return;
			}
			ProgressDialog progressDialog = mClassroomSubActivity.progressDialog;
			if (progressDialog != null) {
				// Runs for both success and failure so the wait dialog never stays open.
				progressDialog.cancel();
				progressDialog.dismiss();
			}

			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				mClassroomSubActivity.dateTextView.setText(mClassroomSubActivity.dateShowInTextView);
				mClassroomSubActivity.weekTextView.setText(mClassroomSubActivity.curWeek);
				// The radio listener is attached only after a successful load. Checking today
				// afterwards can fire it and reset the segment to the whole day.
				mClassroomSubActivity.mRadioGroup.setOnCheckedChangeListener(mClassroomSubActivity.listener);
				mClassroomSubActivity.todayRadioButton.setChecked(true);
				// The page flips and the list is refilled only when data is present, so a null
				// result keeps the previous rows.
				if (msg.obj != null) {
					mClassroomSubActivity.animYourPage();
					@SuppressWarnings("unchecked")
					List<ClassroomSubInfo> subClassroomData = (List<ClassroomSubInfo>) msg.obj;
					// The list is refilled in place instead of replaced, because the adapter holds
					// a reference to this object.
					mClassroomSubActivity.subInfoList.clear();
					for (ClassroomSubInfo subInfo : subClassroomData) {
						mClassroomSubActivity.subInfoList.add(subInfo);
					}
					mClassroomSubActivity.myAdapter.notifyDataSetChanged();
				}
				break;

			case WHAT_DID_LOAD_DATA_ERROR:
				String errorMsg = (String) msg.obj;
				Toast.makeText(mClassroomSubActivity, errorMsg, Toast.LENGTH_SHORT)
						.show();
				break;

			default:
				break;
			}
		}
	}

}
