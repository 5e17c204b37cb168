package com.dalritro.incu;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalritro.incu.home.HomeActivity;

import org.junit.Test;

/**
 * The start: launches the manifest's launcher activity under Robolectric with the server stand-in running,
 * and prints what the first screen shows. Run it with the command in README.md.
 */
public class AppStart extends AppTestSupport {

	@Test
	public void start() {
		FrameMainActivity frame = startFrame();
		StringBuilder out = new StringBuilder("\n== 掌上校园 ==\n底部选项卡:");
		RadioGroup bar = (RadioGroup) frame.findViewById(R.id.tabBtnHome).getParent();
		for (int i = 0; i < bar.getChildCount(); i++) {
			out.append(' ').append(((RadioButton) bar.getChildAt(i)).getText());
		}
		HomeActivity home = tab(frame, HomeActivity.class);
		LinearLayout news = (LinearLayout) home.findViewById(R.id.homeNewsList);
		waitUntil("home news", () -> news.getChildCount() > 0);
		out.append("\n首页新闻:\n");
		for (int i = 0; i < news.getChildCount(); i++) {
			out.append("  ").append(((TextView) news.getChildAt(i).findViewById(R.id.homeItemText)).getText()).append('\n');
		}
		System.out.println(out);
	}
}
