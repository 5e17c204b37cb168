/*
 * Builds the "more" screen, a list of function rows grouped in sections and read from a JSON asset
 * chosen by the user's role: public, student or teacher. onLoad calls buildFunctions, which
 * rebuilds only when the role or the teacher-login state has changed since the last build, except
 * for teachers, who are rebuilt every time. buildFunctionsView makes one view per section, and
 * buildSectionView inflates one row per item and hides rows the user's rights don't allow. Each
 * row carries its activity class name as its tag, so onClick can start that activity by
 * reflection.
 */
package com.dalritro.incu.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.incu.AbsFunctionActivity;
import com.dalritro.incu.GlobalInfo;
import com.dalritro.incu.R;
import com.dalritro.incu.home.login.LoginStaticStore;
import com.dalritro.incu.user.UserFlag;
import com.dalritro.incu.wage.bean.WageCommons;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @ClassName: {@link MoreActivity}
 *
 * @Description: 更多模块展示
 */

public class MoreActivity extends AbsFunctionActivity implements
		View.OnClickListener {

	/**
	 * Role used for the last build. It starts null, so the first call differs from any role and
	 * builds the list.
	 */
	private UserFlag currentFlag;
	private boolean currentTeaLogin;// 上次构建时是否有教工登录过，决定黄页是否显示
	/**
	 * 构建模块视图
	 */
	private void buildFunctions() {
		GlobalInfo globalInfo = GlobalInfo.getInstance();
		UserFlag flag;
		// With no logged-in user, the public list is used.
		if (globalInfo.getUserInfo() != null) {
			flag = globalInfo.getUserInfo().getFlag();
		} else {
			flag = UserFlag.FLAG_PUBLIC;
		}

		// Teacher lists are rebuilt on every load, skipping the change check.
		if(flag == UserFlag.FLAG_TEACHER){
			loadTeacherFunctions();
		}else{
			
			if (this.currentFlag != flag || this.currentTeaLogin != LoginStaticStore.hasTeaLogin(this)) {
				switch (flag) {
				case FLAG_PUBLIC:
					loadPublicFunctions();
					break;
				case FLAG_TEACHER:
					loadTeacherFunctions();
					break;
				case FLAG_STUDENT:
					loadStudentFunctions();
					break;
				// Any other role leaves the views already shown in place.
				default:
	
					break;
				}
			}
			
		}
		
		// Both values are recorded after every call so the next load can compare against them.
		this.currentFlag = flag;
		this.currentTeaLogin = LoginStaticStore.hasTeaLogin(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_more);
	}

	@Override
	public void onLoad() {
		// Called each time this page is loaded; the change check in buildFunctions makes repeat
		// loads cheap.
		buildFunctions();
	}

	/**
	 * 加载公众模块列表
	 */
	private void loadPublicFunctions() {
		buildFunctionsView(getFunctions("more_public.json"));
	}

	/**
	 * 加载教工模块列表
	 */
	private void loadTeacherFunctions() {
		buildFunctionsView(getFunctions("more_teacher.json"));
	}

	/**
	 * 加载学生模块列表
	 */
	private void loadStudentFunctions() {
		buildFunctionsView(getFunctions("more_student.json"));
	}

	/**
	 * 模块视图构建过程
	 * 
	 * @param sectionArray
	 */
	private void buildFunctionsView(JSONArray sectionArray) {
		// A null array, from a missing asset or bad JSON, leaves the views already shown
		// untouched.
		if (sectionArray != null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout list = (LinearLayout) findViewById(R.id.moreList);
			// Cleared first so a rebuild replaces the previous role's sections instead of adding
			// to them.
			list.removeAllViews();

			for (int i = 0; i < sectionArray.length(); i++) {
				try {
					JSONArray functionArray = sectionArray.getJSONArray(i);
					View sectionView = buildSectionView(functionArray, inflater);
					list.addView(sectionView);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 模块视图对象构建过程
	 * 
	 * @param functionArray
	 *            由JSONArray构成
	 * @param inflater
	 *            传入父类为LayoutInflater中的LayoutInflater
	 * @return View结构对象
	 */
	private View buildSectionView(JSONArray functionArray,
			LayoutInflater inflater) {
		View sectionView = inflater.inflate(R.layout.more_list_section, null);
		LinearLayout sectionList = (LinearLayout) sectionView
				.findViewById(R.id.moreSectionList);
		View functionView =null;
		// i walks every item, while j counts only the rows still shown. Each hidden fund, member
		// or staff-query row steps j back so the next shown row takes its place: with items A, a
		// hidden fund row and B, A gets position 1 and B gets position 2.
		for (int i = 0, j = 0; i < functionArray.length(); i++, j++) {
			
			try {
				
				JSONObject item = functionArray.getJSONObject(i);
				
				String name = item.getString("name");
				String imageName = item.getString("image");
				// Resolves the image name to a drawable id in this package; an unknown name gives
				// 0.
				int imageResource = getResources().getIdentifier(imageName,
						"drawable", super.getPackageName());
				String activityName = item.getString("activity");
				boolean isVisile =false;

				/* 部分模块是否显示与用户授权有关 */

				functionView = inflater.inflate(R.layout.more_list_item, null);
				
				// onClick reads this tag as the fully qualified class to start.
				functionView.setTag(activityName);
				ImageView imageView = (ImageView) functionView
						.findViewById(R.id.moreItemImage);
				imageView.setImageResource(imageResource);
				TextView textView = (TextView) functionView
						.findViewById(R.id.moreItemText);
				textView.setText(name);
				isVisile = true;			
				// Fund, member and staff-query rows are hidden when the matching user field is
				// "0". The yellow-page row is hidden while no teacher has logged in.
				if ("more_fund".equals(imageName)) {
					if (GlobalInfo.getInstance().getUserInfo().getXmfzr()
							.equals("0")) {
						functionView.setVisibility(View.GONE);
						isVisile = false;
						j--;
					}
				}
				if ("more_member".equals(imageName)) {
					if (GlobalInfo.getInstance().getUserInfo().getDwfzr()
							.equals("0")) {
						functionView.setVisibility(View.GONE);
						isVisile = false;
						j--;
					}
				}
				if ("more_yellowpage".equals(imageName)) {
					if(!LoginStaticStore.hasTeaLogin(this)){
					isVisile=false;
					functionView.setVisibility(View.GONE);
					}
				}
				if ("more_staffquery".equals(imageName)) {
					if(GlobalInfo.getInstance().getUserInfo().getLead().equals("0")){
					isVisile=false;
					functionView.setVisibility(View.GONE);
					j--;
					}
				}
		
				if(isVisile&&functionView.getVisibility()==View.GONE){
					functionView.setVisibility(View.VISIBLE);				
				}
				functionView.setOnClickListener(this);

				if(isVisile){
					// Only shown rows get a background, chosen from their 1-based visible position
					// and the section's item count.
					WageCommons.setBackgroundDrawable(functionView, j + 1,functionArray.length(),0, this);	
				}
				
				sectionList.addView(functionView);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// Applies to the last row inflated in the section, whether or not that row is shown.
		functionView.findViewById(R.id.moreItemButtom).setVisibility(View.GONE);
		return sectionView;
	}

	/**
	 * 读取json文件
	 */
	private JSONArray getFunctions(String fileName) {

		// Reads an asset as a JSON array of sections, each an array of objects with name, image
		// and activity. Returns null if reading or parsing fails.
		JSONArray jsonArray = null;
		AssetFile assetFile = new AssetFile(this, fileName);
		byte[] data = null;

		try {
			data = assetFile.getData();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (data != null) {
			// The bytes are decoded with the platform default charset.
			String json = new String(data);
			try {
				jsonArray = new JSONArray(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}

	/**
	 * 模块响应事件
	 */
	@Override
	public void onClick(View v) {

		// 传入模块标识(为配置文件的activity)

		String activityName = (String) v.getTag();

		// The tag must name an Activity class. An unknown name only prints a stack trace, and
		// nothing opens.
		try {
			@SuppressWarnings("unchecked")
			Class<Activity> activityClass = (Class<Activity>) Class
					.forName(activityName);
			Intent functionIntent = new Intent(this, activityClass);
			startActivity(functionIntent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}
}
