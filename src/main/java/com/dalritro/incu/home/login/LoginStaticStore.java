/*
 * Static state shared by the login flow: the last entered name, the cimage path from a failed
 * login, and the entered verCode, read and written by LoginActivity, ValiCodeActivity and
 * LoginNetProccessor. Two helpers record and read a teacher-login marker in the default
 * SharedPreferences.
 */
package com.dalritro.incu.home.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalritro.incu.R;
import com.dalritro.incu.common.net.AbsNetProccessor;

public class LoginStaticStore extends AbsNetProccessor{
	public static String perUserId;
	
	public static String cimage;
	
	public static String verCode;

	public static String getPerUserId() {
		// Throws NullPointerException while no name is recorded, which is why LoginActivity checks
		// perUserId for null first.
		return formatZero(perUserId);
	}

	public static void setPerUserId(String perUserId) {
		LoginStaticStore.perUserId = perUserId;
	}

	public static String getCimage() {
		// Null or empty values pass through unchanged; otherwise the stored path gets the server
		// base prefixed.
		return cimage == null || "".equals(cimage)? cimage : "http://app.university.example:880" + LoginStaticStore.cimage;
	}

	public static void setCimage(String cimage) {
		LoginStaticStore.cimage = cimage;
	}

	public static String getVerCode() {
		return verCode;
	}

	public static void setVerCode(String verCode) {
		LoginStaticStore.verCode = verCode;
	}
	
	public static String formatZero(String oldStr) {		
		// Removes only leading zeros: 00120 becomes 120, and 000 becomes empty.
		return oldStr.replaceFirst("^0+", "");
	}
	
	public static void setHasTeacherLogin (Context context) {
		SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pf.edit();
		
		editor.putString(context.getResources().getString(R.string.chastea), "1");
		editor.commit();
	}
	
	public static boolean hasTeaLogin (Context context) {
		SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(context);
		
		
		// The marker counts as set only for the exact value 1; a missing key defaults to empty and
		// reads false.
		return "1".equals(
				pf.getString(context.getResources().getString(R.string.chastea), ""));
	}
}
