/*
 * Shows one public announcement passed in by the list screen. Every field comes from Intent
 * extras. The header line joins the type, department, author and time behind fixed labels, and the
 * body is HTML rendered in a WebView. Attachment names are escaped and appended to the body as
 * list items, followed by a colored note that attachments must be opened in a browser.
 */
package com.dalritro.incu.oa;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;

import java.util.List;

/**
 * 公告详情展示页面
 */
public class OaContentActivity extends AbsFunctionChildActivity {
	private String type;
	private String content;
	private String title;
	private String created;
	private String creator;
	private String createDept;
	private String fileNameString = "附件:";
	private String tipeNameString = "类型:";
	private String createDeptStirng = "发布部门：";
	private String creatorStirng = " 发布人：";
	private String createdStirng = " 发布时间：";
	private String inforeString = "由于移动终端不支持插件，请使用浏览器登录查看附件";
	private TextView oadetailsMidContent;
	private TextView oadetailsTitle;
	private WebView webView;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_content);
		oadetailsMidContent = (TextView) findViewById(R.id.oadetails_mid_content);
		oadetailsTitle = (TextView) findViewById(R.id.oadetails_title);
		webView = (WebView) findViewById(R.id.oa_body);
		// Sets the WebView's default text encoding to match the UTF-8 passed to
		// loadDataWithBaseURL below.
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		type = getIntent().getStringExtra("type");
		content = getIntent().getStringExtra("content");
		// Unchecked cast of the Serializable list that OaMoreActivity puts under "attachments".
		List<AttachmentInfo> attachmentInfos = (List<AttachmentInfo>) getIntent()
				.getSerializableExtra("attachments");
		for (int i = 0; i < attachmentInfos.size(); i++) {
			String fileName = attachmentInfos.get(i)
					.getFileName();
			// Each attachment adds its own label line. htmlEncode escapes the name so characters
			// such as < or & show as text rather than markup, and String.valueOf first turns a
			// null name into the text null.
			content = content + "<br>" + fileNameString + "<br>" + "<li>"
					+ TextUtils.htmlEncode(String.valueOf(fileName));
		}
		title = getIntent().getStringExtra("title");
		created = getIntent().getStringExtra("created");
		creator = getIntent().getStringExtra("creator");
		createDept=getIntent().getStringExtra("createDept");
		oadetailsTitle.setText(title);
		oadetailsMidContent.setText(tipeNameString + type+createDeptStirng+createDept+ creatorStirng
				+ creator + createdStirng + created);
		content = content + "<br><br><br>" + "(" + "<font color=\"#2d4780\">"
				+ inforeString + ")";
		webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
	}
}
