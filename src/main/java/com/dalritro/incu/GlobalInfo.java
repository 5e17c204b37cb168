/*
 * Process-wide holder of the current user and of login settings kept in the default shared
 * preferences. The single instance is created on the first getInstance call with no locking. Every
 * preference method needs setContext to have been called first, which FrameMainActivity does in
 * onCreate. setUserInfo keeps the user in memory and, when saving login info is enabled, writes
 * its name and password, which getLoginInfo reads back.
 */
package com.dalritro.incu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalritro.incu.home.login.LoginInfo;
import com.dalritro.incu.user.UserInfo;

public class GlobalInfo {

	private static GlobalInfo mInstance = null;

	private Context mContext;		// 用来获取sp
	
	private UserInfo mUserInfo;		// 记录用户信息
	
	private GlobalInfo()
	{	
	}
	
	public static GlobalInfo getInstance()
	{
		if (mInstance == null) {

			mInstance = new GlobalInfo();
		}
		
		return mInstance;
	}
	
	public boolean whetherSaveLoginInfo()
	{
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(mContext);
		
		// Saving login info defaults to on when it was never set.
		return sp.getBoolean(mContext.getResources().getString(R.string.storage_saveLoginInfo), true);
	}
	
	public void setSaveLoginInfo(boolean whetherSave)
	{
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(mContext);
		
		SharedPreferences.Editor editor = sp.edit();

		editor.putBoolean(mContext.getResources().getString(R.string.storage_saveLoginInfo),
				whetherSave);
		// commit writes synchronously; its success flag is ignored.
		editor.commit();
		
	}
	
	public boolean whetherAutoLogin()
	{
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(mContext);
		
		// Auto login defaults to off when it was never set.
		return sp.getBoolean(mContext.getResources().getString(R.string.storage_autoLogin), false);
	}
	
	public void setAutoLogin(boolean whetherAuto)
	{
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(mContext);
		
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(mContext.getResources().getString(R.string.storage_autoLogin),
				whetherAuto);
		editor.commit();
	}
	
	public LoginInfo getLoginInfo()
	{
		LoginInfo result=null;
		
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(mContext);
		
		String userName=sp.getString(mContext.getResources().getString(R.string.storage_userName), "");
		String password=sp.getString(mContext.getResources().getString(R.string.storage_password), "");
		
		// Returns null unless both the name and the password are stored and non-empty.
		if(!userName.equals("")&&!password.equals(""))
		{
			result=new LoginInfo();
			result.setUserName(userName);
			result.setPassword(password);
		}
		
		return result;
	}
	
	public void setUserInfo(UserInfo value)
	{
		if(value != null){
			
			// Keeps the result of value.clone() rather than the caller's object.
			mUserInfo=value.clone();
			
			if (whetherSaveLoginInfo()) {
			
				SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(mContext);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString(mContext.getResources().getString(R.string.storage_userName),
						mUserInfo.getUserName());
				editor.putString(mContext.getResources().getString(R.string.storage_password),
						mUserInfo.getPassword());
						editor.commit();
			}
		}else{
			// Clearing the user leaves the stored name and password in preferences.
			mUserInfo = null;
		}
	}

	public UserInfo getUserInfo() {
		return mUserInfo;
	}
	
	public void setContext(Context mContext) {
		this.mContext = mContext;
	}
	
}
