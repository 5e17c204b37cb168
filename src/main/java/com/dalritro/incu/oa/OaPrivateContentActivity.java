/*
 * Shows one personal item passed in by the list screen. The title and a header line of type,
 * submitter, time, flow name and node name come from Intent extras. The HTML content, with
 * attachment names and a closing browser notice appended, is rendered in a WebView.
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
 * 个人公告的详情内容
 */
public class OaPrivateContentActivity extends AbsFunctionChildActivity {
	private String content;
	private String created;
	private String flowName;
	private String nodeName;
	private String source;
	private String title;
	private String type;
	private String fileNameString = "附件:";
	private String tipeNameString = "类型:";
	private String creatorStirng = " 提交人：";
	private String createdStirng = " 发布时间：";
	private String inforeString = "由于移动终端不支持插件，请使用浏览器登录查看附件";
	private String flowNameString = "流名：";
	private String nodeNameString = "节点名：";
	private TextView oadetails;
	private TextView oaPrivateTitle;
	private WebView webView;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_private_content);
		oaPrivateTitle = (TextView) findViewById(R.id.oadetailsa_title);
		oadetails = (TextView) findViewById(R.id.oadetailsa_type);
		webView = (WebView) findViewById(R.id.oaa_body);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		content = getIntent().getStringExtra("content");
		// Unchecked cast of the list that OaMoreActivity puts under "attachments".
		List<AttachmentInfo> attachmentInfos = (List<AttachmentInfo>) getIntent()
				.getSerializableExtra("attachments");
		for (int i = 0; i < attachmentInfos.size(); i++) {
			String fileName = attachmentInfos.get(i)
					.getFileName();
			// Attachments without a name are skipped. The rest are HTML-escaped and appended as
			// list items, each with its own label line.
			if (fileName != null) {
				content = content + "<br>" + fileNameString + "<br>" + "<li>"
						+ TextUtils.htmlEncode(fileName);
			}
		}
		created = getIntent().getStringExtra("created");
		flowName = getIntent().getStringExtra("flowName");
		nodeName = getIntent().getStringExtra("nodeName");
		source = getIntent().getStringExtra("source");
		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");
		oaPrivateTitle.setText(title);
		// The labels are joined directly, so the time runs straight into the flow-name label.
		oadetails.setText(tipeNameString + type + creatorStirng + source
				+ createdStirng + created + flowNameString + flowName
				+ nodeNameString + nodeName);
		// The notice is appended last, after every attachment line.
		content = content + "<br><br><br>" + "(" + "<font color=\"#2d4780\">"
				+ inforeString + ")";

		// No base URL is given, so relative links in the content have nothing to resolve against.
		webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
	}
}
