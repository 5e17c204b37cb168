/*
 * Runs the home screen: a list of news headlines, an entry that opens the university introduction,
 * a login/logout button with the signed-in user's card and scrolling notices, and an app update
 * check. Network work runs on short-lived worker threads that report back through mUIHandler, and
 * its message codes decide what the UI thread does next. The news list reloads only when more than
 * an hour has passed since the last successful load, which twoDate records. Login swaps the
 * introduction panel for the user card and a notice marquee, and logout reverses this.
 */
package com.dalritro.incu.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.home.login.ApkVer;
import com.dalritro.incu.home.login.LoginActivity;
import com.dalritro.incu.home.login.LoginStaticStore;
import com.dalritro.incu.inform.InformActivity;
import com.dalritro.incu.inform.InformInfo;
import com.dalritro.incu.news.List.NewsInfo;
import com.dalritro.incu.news.NewsNetProccessor;
import com.dalritro.incu.news.sub.NewsSubActivity;
import com.dalritro.incu.news.sub.SubViewInfo;
import com.dalritro.incu.user.UserFlag;
import com.dalritro.incu.user.UserInfo;
import com.dalritro.incu.wage.bean.WageCommons;
import com.dalritro.incu.yellowpage.bean.FileUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class HomeActivity extends AbsFunctionActivity implements OnClickListener{
	/**
	 * Message codes that worker threads send to mUIHandler; each one is handled in the switch
	 * below.
	 */
	private static final int LIST_DID_LOAD_DATA = 0;
	private static final int LIST_LOAD_DATA_ERROR = 1;
	private static final int SUB_DID_LOAD_DATA = 2;
	private static final int SUB_LOAD_DATA_ERROR = 3;
	private static final int INTRODUCE_DID_LOAD_DATA = 4;
	private static final int INTRODUCE_LOAD_DATA_ERROR = 5;
	private static final int WHAT_DID_SUCCESS_DL_DATA = 7;
	private static final int WHAT_DID_NEW_APK_DATA = 8;
	private static final int WHAT_DID_LOAD_DOWNLOAD_ERROR = 9;
	/**
	 * Number of headlines requested per page; only page 0 is ever loaded.
	 */
	private static final int LOAD_LIST_COUNT = 6;
	/**
	 * Created during construction on the UI thread, so it is bound to the main looper and runs
	 * every case on the UI thread, whichever thread sent the message.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LIST_DID_LOAD_DATA:
				dismissProgress();
				showNewsInfo((List<NewsInfo>) msg.obj);
				break;
			case LIST_LOAD_DATA_ERROR:
				dismissProgress();
				Toast.makeText(HomeActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case SUB_DID_LOAD_DATA:
				dismissProgress();
				// A null detail result only closes the progress dialog; no page is opened.
				if(msg.obj != null){
					SubViewInfo subViewInfo = (SubViewInfo)msg.obj;
					// The viewport tag asks the detail WebView to lay the content out 350 pixels
					// wide with zoom allowed. The HTML and server URL travel as extras keyed by
					// string resources.
					String htmlData = "<br/><meta name=\"viewport\" content=\"width=350, user-scalable=yes, target-densitydpi=device-dpi\" />" + subViewInfo.getContent();
					String serverUrl = subViewInfo.getServerUrl();
					Intent intent = new Intent(HomeActivity.this,
							NewsSubActivity.class);
					intent.putExtra(getResources().getString(
							R.string.newsSubContent), htmlData);
					intent.putExtra(getResources().getString(
							R.string.newsSubServerUrl), serverUrl);
					startActivity(intent);
				}
				break;
			case SUB_LOAD_DATA_ERROR:
			case INTRODUCE_LOAD_DATA_ERROR:	
				dismissProgress();
				Toast.makeText(HomeActivity.this, "网络连接异常，请检查网络设置", Toast.LENGTH_SHORT).show();
				break;
			case INTRODUCE_DID_LOAD_DATA:
				dismissProgress();
				String htmlData = "<br/><meta name=\"viewport\" content=\"width=350, user-scalable=yes, target-densitydpi=device-dpi\" />" + (String)msg.obj;
				Intent vintent = new Intent(HomeActivity.this, NewsSubActivity.class);
				vintent.putExtra(getResources().getString(R.string.newsSubContent), htmlData);
				// Introduction content has no server URL, so an empty string is passed for that
				// extra.
				vintent.putExtra(getResources().getString(R.string.newsSubServerUrl), "");
				startActivity(vintent);
				break;
			case WHAT_DID_SUCCESS_DL_DATA:
				Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            // Opens the downloaded file with the APK MIME type so that the system package
	            // installer handles it.
	            intent.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
	            startActivity(intent);
				break;
			case WHAT_DID_NEW_APK_DATA:
				final ApkVer serverApkVer = (ApkVer)msg.obj;
				ApkVer curApkVer = getCurrApkVer();
				// If the installed version cannot be read, the check is skipped and no dialog
				// appears.
				if(curApkVer!=null){
					if(isNewApkVersion(serverApkVer.getVerCode(),curApkVer.getVerCode())){
						// The resource text carries CurVer and SerVer placeholders. For example,
						// server 12 and installed 10 turn "CurVer to SerVer" into "10 to 12".
						String messageTip = getVersionTip(getResources().getString(R.string.vquit), serverApkVer.getVerCode(), curApkVer.getVerCode());
						new AlertDialog.Builder(HomeActivity.this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle(R.string.vprompt)
						.setMessage(messageTip)
						.setNegativeButton(R.string.vcancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) { }
						})
						.setPositiveButton(R.string.vconfirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								// The download runs off the UI thread. Any exception during
								// cleanup or download ends with the download-error toast.
								new Thread(new Runnable() {
									@Override
									public void run() {
										File file;
										Message msg;
										try {
											String url = introduceProc.buildRemoteApkUpdatePath();
											FileUtils fileUtils = new FileUtils();
											fileUtils.deleteAllFile("newapk");
											file = fileUtils.writeNewApkbyUrl("newapk", "INCU.apk", url);	
										} catch (Exception ex) {
											Log.e("APK下载失败", String.valueOf(ex.getMessage()));
											msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DOWNLOAD_ERROR);
											msg.sendToTarget();
											return;
										}
			    						// Installation is offered only if the file exists and its
			    						// signing certificates match the running app's; otherwise
			    						// the same error toast is shown.
			    						if (file != null && file.exists() && matchesInstalledSignature(file)) {
											msg = mUIHandler.obtainMessage(WHAT_DID_SUCCESS_DL_DATA, file);
										} else {
											msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DOWNLOAD_ERROR);
										}
										msg.sendToTarget();
									}
								}).start();				
							}
						})
						.show();
					}	
				}
				break;
			case WHAT_DID_LOAD_DOWNLOAD_ERROR:
				Toast.makeText(HomeActivity.this, "下载APK失败，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};
	private NewsNetProccessor newsNetProc;
	private HomeNetProccessor introduceProc;
	private ProgressDialog progressDialog;
	private Button rightBtn;
	/**
	 * Matched in onActivityResult to recognise the login screen's result.
	 */
	private final int LOGIN_REQUEST_CODE = 0;
	private GlobalInfo mGlobalInfo;
	private WebView marqueeWebView;
	private SimpleDateFormat sDateFormat;
	/**
	 * Time of the last successful news load, in sDateFormat's pattern. Starting at the epoch makes
	 * the first hourly check pass.
	 */
	private String twoDate = "1970-01-01 00:00:00";
	private View userInfoView;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so entry 0 is Sunday.
	 */
	String[] weekDays = new String[]{"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_home);
		
		mGlobalInfo = GlobalInfo.getInstance();
		rightBtn = super.getRightButton();
		rightBtn.setText(getResources().getString(R.string.login));
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The button label doubles as the login state: the login label opens LoginActivity
				// for a result, and any other label logs out.
				if (rightBtn.getText().equals(getResources().getString(R.string.login))) {
					Intent child = new Intent(HomeActivity.this,
							LoginActivity.class);
					startActivityForResult(child, LOGIN_REQUEST_CODE);
				} else {
					// Logout clears the global user, tells the frame, restores the button label,
					// and hides the marquee and user card while showing the introduction panel
					// again.
					mGlobalInfo.setUserInfo(null);
					HomeActivity.this.sendMessageToFrame(R.id.MESSAGE_LOGOUT);
					rightBtn.setText(getResources().getString(R.string.login));
					findViewById(R.id.marquee_home).setVisibility(View.GONE);
					findViewById(R.id.homeUserInfo).setVisibility(View.GONE);
					findViewById(R.id.homeUniversity).setVisibility(View.VISIBLE);
				}
			}
		});
		
		newsNetProc = new NewsNetProccessor();
		introduceProc = new HomeNetProccessor();
		
		LinearLayout introduceLayout = (LinearLayout) this.findViewById(R.id.homeUniversity);
		introduceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The introduction is fetched on a worker thread; any exception becomes
				// INTRODUCE_LOAD_DATA_ERROR.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message msg;
						try {
							String data = introduceProc.getChnData();
							msg = mUIHandler.obtainMessage(INTRODUCE_DID_LOAD_DATA, data);
						} catch (Exception e) {
							msg = mUIHandler.obtainMessage(INTRODUCE_LOAD_DATA_ERROR);
						}
						msg.sendToTarget();
					}
				}).start();
			}});
		
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting and then reparsing drops milliseconds, so both times compare at one-second
        // precision. Against the epoch start value the gap is far over 3,600,000 ms, so a new
        // activity loads news at once.
        String oneDate = sDateFormat.format(new Date());
        try {
			Date dt1 = sDateFormat.parse(oneDate);
			Date dt2 = sDateFormat.parse(twoDate);
			if(dt1.getTime() - dt2.getTime() > 60 * 60 * 1000){
				loadNewsData();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		userInfoView = this.findViewById(R.id.homeUserInfo);
		// The update check runs once each time the activity is created.
		requestNewVersionData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOGIN_REQUEST_CODE) {
			// Only a result code equal to the success id counts as a login; any other result
			// leaves the screen unchanged.
			if (resultCode == R.id.MESSAGE_LOGIN_SUCCESS) {
				HomeActivity.this.sendMessageToFrame(R.id.MESSAGE_LOGIN_SUCCESS);
				rightBtn.setText(getResources().getString(R.string.logout));
				showUserInfo();
				// The flag is read on the UI thread before the worker starts, and kept final so
				// the thread can capture it.
				final int userFlag = GlobalInfo.getInstance().getUserInfo().getFlag().getFlag();
				new Thread(new Runnable() {
					public void run() {
						String marqueeInfo="";
						try {
							List<InformInfo> marquees = 
								introduceProc.getMarqueeListData(userFlag);
							// Titles are joined with five &nbsp entities between them. A validator
							// error leaves the string empty, which later means no marquee.
							for(int j=0;j<marquees.size();j++){
								marqueeInfo = marqueeInfo+marquees.get(j).getXxbt()
								+"&nbsp&nbsp&nbsp&nbsp&nbsp";
								}
						} catch (JSONValidatorException e) {
							e.printStackTrace();
						}
						final boolean hasMarquee = !marqueeInfo.equals("");
						final String marqueeHtml = "<marquee><font color=#143270  size=3>"+marqueeInfo+"</font><marquee>";
						mUIHandler.post(new Runnable() {
							public void run() {
								// Rechecks that a user is still logged in, because logout may have
								// happened while the notices were loading.
								if (hasMarquee && mGlobalInfo.getUserInfo() != null) {
									marqueeWebView = (WebView) findViewById(R.id.marquee_home);
									marqueeWebView.setVisibility(View.VISIBLE);
									marqueeWebView.loadDataWithBaseURL(null, marqueeHtml,"text/html", "UTF-8",null);
									marqueeWebView.setOnTouchListener(new View.OnTouchListener() { 
										@Override
										public boolean onTouch(View v, MotionEvent event) { 
											if(event.getAction() == MotionEvent.ACTION_DOWN){ 
												Intent intent = new Intent(HomeActivity.this,InformActivity.class);
												startActivity(intent);
											}    
											// Returning true consumes every touch, so the marquee
											// does not scroll by touch. The notices screen opens
											// on the press rather than the release.
											return true; 
									    }
									});
								}
							}
						});
					}
				}).start();
				// These views switch immediately, without waiting for the marquee thread.
				userInfoView.setVisibility(View.VISIBLE);
				findViewById(R.id.homeUniversity).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onLoad() {
		try {
			String secDate = sDateFormat.format(new Date());
			Date dt1 = sDateFormat.parse(secDate);
			Date dt2 = sDateFormat.parse(twoDate);
			if(dt1.getTime() - dt2.getTime() > 60 * 60 * 1000){
				loadNewsData();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (userInfoView.getVisibility() == View.VISIBLE) {
			setDateInfo();
		}
	}
	
	private void setDateInfo(){
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; for example, Wednesday is 4,
		// giving index 3. MONTH is zero-based, hence the +1 below.
		int week = calendar.get(Calendar.DAY_OF_WEEK)-1;
		((TextView)userInfoView.findViewById(R.id.dateWeek)).setText(weekDays[week]);
		((TextView)userInfoView.findViewById(R.id.dateDay)).setText(Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
		((TextView)userInfoView.findViewById(R.id.dateMonth)).setText((calendar.get(Calendar.MONTH)+1)+"月");
	}
	
	/**
	 * Fills the user card from the global user info. Teachers see one title field and have their
	 * first login recorded once; others see their category.
	 */
	private void showUserInfo() {
		UserInfo userInfo = mGlobalInfo.getUserInfo();

		((TextView) userInfoView.findViewById(R.id.homeXm)).setText(userInfo.getXm());
		((TextView) userInfoView.findViewById(R.id.homeDwmc)).setText(userInfo.getDwmc());
		((TextView) userInfoView.findViewById(R.id.homeMessage)).setText(userInfo.getMessage());
		
		if (userInfo.getFlag() == UserFlag.FLAG_TEACHER) {
			((TextView) userInfoView.findViewById(R.id.homeIntroduce)).setText(userInfo.getRzzgmc());
			if (!LoginStaticStore.hasTeaLogin(this)) {
				LoginStaticStore.setHasTeacherLogin(this);
			}
		} else {
			((TextView) userInfoView.findViewById(R.id.homeIntroduce)).setText(userInfo.getXslb());
			// A plain string comparison: any value other than exactly "0" shows the arrears alert
			// with that amount.
			if (!userInfo.getQfje().equals("0")) {
				new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("提示")
				.setMessage("您已欠费"+userInfo.getQfje()+"元")
				.setPositiveButton("确定", null)
				.show();
			}
		}
		setDateInfo();
	}

	/**
	 * On a validator error it posts LIST_LOAD_DATA_ERROR itself and returns null, so the caller
	 * only has to post success.
	 */
	private List<NewsInfo> loadData(int page) {
		List<NewsInfo> newNewsInfoList = null;
		try {
			newNewsInfoList = newsNetProc.getListData(page, LOAD_LIST_COUNT);
		} catch (JSONValidatorException ex) {
			Message msg = mUIHandler.obtainMessage(LIST_LOAD_DATA_ERROR, ex.getMessage());
			msg.sendToTarget();
		}
		return newNewsInfoList;
	}
	
	private void loadNewsData() {
		// Shown before the worker starts; either list handler case closes it.
		progressDialog = ProgressDialog.show(this,getString(R.string.wait), getString(R.string.loaddata), true);
		new Thread(new Runnable() {
			public void run() {
				List<NewsInfo> newNewsInfoList = loadData(0);
				if (newNewsInfoList != null) {
					Message msg = mUIHandler.obtainMessage(LIST_DID_LOAD_DATA,newNewsInfoList);
					// twoDate advances only when a list arrives, so a failed load is tried again
					// at the next onLoad check.
					twoDate = sDateFormat.format(new Date());
					msg.sendToTarget();
				}
			}
		}).start();
	}
	
	/**
	 * Rebuilds the headline list from scratch. Each row carries its news id in its tag, and
	 * onClick reads it back; an empty list leaves no rows.
	 */
	private void showNewsInfo(List<NewsInfo> newsList) {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout newsSectionList = (LinearLayout) this.findViewById(R.id.homeNewsList);
		newsSectionList.removeAllViewsInLayout();
		int position = 1;
		View functionView = null;
		for (NewsInfo info : newsList) {
			inflater.inflate(R.layout.home_list_item, null);
			String tile = info.getTitle();
			String id = info.getId();
			functionView = inflater.inflate(R.layout.home_list_item, null);
			functionView.setTag(id);
			TextView textView = (TextView) functionView.findViewById(R.id.homeItemText);
			textView.setText(tile);
			functionView.setOnClickListener(this);
			// Rows are numbered from 1, and the total count is passed along with the position.
			WageCommons.setBackgroundDrawable(functionView, position++, newsList.size(), 0, this);
			newsSectionList.addView(functionView);
		}
		// hide the bottom divider of the last item
		if (functionView != null) {
			View button = functionView.findViewById(R.id.homeItemButtom);
			button.setVisibility(View.GONE);
		}
	}

	private void dismissProgress() {
		// Still null if no dialog has been shown yet, for example when an introduction result
		// arrives first.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		progressDialog = ProgressDialog.show(this, "请稍等...","获取新闻中...", true);
		final String id = (String)v.getTag();
		new Thread(new Runnable() {
			public void run() {
				Message msg;
				try {
					SubViewInfo subViewInfo = newsNetProc.getObjectData(id);
					msg = mUIHandler.obtainMessage(SUB_DID_LOAD_DATA,subViewInfo);
				} catch (Exception ex) {
					msg = mUIHandler.obtainMessage(SUB_LOAD_DATA_ERROR);
				}
				msg.sendToTarget();
			}
		}).start();
	}
	
	private void requestNewVersionData() {
		new Thread(new Runnable() {
			public void run() {
				try {
					ApkVer apkVer = introduceProc.getNewApkVersion();
					// A null result or a version code of -1 sends nothing. Exceptions are only
					// logged, so a failed check is silent to the user.
					if (apkVer != null && apkVer.getVerCode() != -1) {
						Message msg = mUIHandler.obtainMessage(WHAT_DID_NEW_APK_DATA, apkVer);
						msg.sendToTarget();
					}
				} catch (Exception ex) {
					Log.e("错误", String.valueOf(ex.getMessage()));
				}
			}
		}).start();
	}
	
	/**
	 * A strict comparison: equal codes such as 12 and 12 report no update.
	 */
	private boolean isNewApkVersion(Integer verCode,Integer curVercode){
		return verCode>curVercode;
	}
	
	/**
	 * Reads the installed package's versionCode and versionName, and returns null if that package
	 * name cannot be found.
	 */
	private ApkVer getCurrApkVer(){
		ApkVer apkVer = new ApkVer();
		try {
			String apkName = "com.dalritro.incu";
			PackageInfo packageInfo=getPackageManager().getPackageInfo(apkName, 0);
			apkVer.setApkName(apkName);
			apkVer.setVerCode(packageInfo.versionCode);
			apkVer.setVerName(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("解析当前版本号失败", e.getLocalizedMessage());
			apkVer = null;
		}	
		return apkVer;
	}
	
	private boolean matchesInstalledSignature(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// The archive is accepted only if it parses, declares this app's package name, and carries
		// at least one signature.
		if (archive == null || !getPackageName().equals(archive.packageName)
				|| archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Compares the two signature arrays element by element and in order, so a different
			// count or order fails.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	private String getVersionTip(String oldStr,Integer serV,Integer curV){
		// Each placeholder is replaced once, at its first occurrence.
		return oldStr.replaceFirst("CurVer", String.valueOf(curV)).replaceFirst("SerVer", String.valueOf(serV));
	}
}
