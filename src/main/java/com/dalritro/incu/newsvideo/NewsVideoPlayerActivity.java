/*
 * Plays a video whose URI arrives as the launching Intent's data, in a VideoView with a media
 * controller. An indeterminate progress dialog stays up until the player is prepared or reports an
 * error. Back closes the activity.
 */
package com.dalritro.incu.newsvideo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;

public class NewsVideoPlayerActivity extends AbsFunctionChildActivity {
	private ProgressDialog dialog;
	private VideoView vView;// 视频播放控件
	private Uri videoUrl; // 视频路径
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
                ~WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_news_player);
		setTitleText(this.getString(R.string.videonews));
		// Shown before playback starts and closed by either listener below, so both the prepared
		// and the error path must dismiss it or it stays on screen.
		dialog = ProgressDialog.show(this, this.getString(R.string.wait), this.getString(R.string.loaddata), true); // 显示一个进度条
		vView = (VideoView) this.findViewById(R.id.vView); // 实例化VideoView
		Intent intent = this.getIntent(); // 得到上一个Activity传递过来的Intent
		videoUrl = intent.getData(); // 取出传过来的Uri
		MediaController mMediaController = new MediaController(this);
		// Anchoring to the VideoView places the play and pause bar over the video.
		mMediaController.setAnchorView(vView);
		vView.setMediaController(mMediaController);
		vView.setOnErrorListener(new MediaPlayer.OnErrorListener() { // 加载错误事件的重新处理
			public boolean onError(MediaPlayer mp, int what, int extra) { // 加载错误进度条不在显示
				dialog.dismiss();
				return false; // 返回false会执行onCompletion事件
			}
		});
		vView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { // 数据加载完毕事件的处理
			public void onPrepared(MediaPlayer mp) {
				dialog.dismiss(); // 进度条不在显示
			}
		});
		// Listeners are registered before the URI is set so an early prepare or error event still
		// reaches them.
		vView.setVideoURI(videoUrl); // 为VideoView设置路径
		vView.start(); // VideoView开始加载
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			return false;
		}
	}
}
