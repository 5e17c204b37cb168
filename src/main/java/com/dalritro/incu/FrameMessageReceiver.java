package com.dalritro.incu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalritro.incu.user.UserFlag;
import com.dalritro.incu.user.UserInfo;

/**
 * Turns frame broadcasts into tab reloads on the main screen. The int extra names a message: login
 * success reloads the tabs for the stored user's flag, and logout reloads the public tabs.
 */
public class FrameMessageReceiver extends BroadcastReceiver {
	
	private final int DEFAULT_MESSAGE=-1000;
	
	private FrameMainActivity mainActivity;
	
	private GlobalInfo globalInfo;

	public FrameMessageReceiver(FrameMainActivity mainActivity) {
		super();
		
		this.mainActivity = mainActivity;
		
		this.globalInfo=GlobalInfo.getInstance();
	}
	
	private void login(UserFlag userFlag)
	{
		switch (userFlag) {
		case FLAG_PUBLIC:
			mainActivity.loadPublicFunctions();
			break;
		case FLAG_TEACHER:
			mainActivity.loadTeacherFunctions();
			break;
		case FLAG_STUDENT:
			mainActivity.loadStudentFunctions();
			break;

		default:
			break;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String messageKey=mainActivity.getResources().getString(R.string.frame_message);
		// A broadcast without the extra yields -1000, which matches no case and is ignored.
		int message=intent.getIntExtra(messageKey, DEFAULT_MESSAGE);
		switch (message) {
		case R.id.MESSAGE_LOGIN_SUCCESS:
			
			// The sender must store a UserInfo in GlobalInfo before broadcasting, because getFlag
			// is called on it directly.
			UserInfo userInfo=globalInfo.getUserInfo();
			login(userInfo.getFlag());
			break;
			
		case R.id.MESSAGE_LOGOUT:
			login(UserFlag.FLAG_PUBLIC);
			break;

		default:
			break;
		}
	}
}
