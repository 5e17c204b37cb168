package com.dalritro.incu.research.sub;

import com.dalritro.incu.news.sub.SubViewInfo;

/**
 * 科研详细内容：与新闻详细内容相同（content为html正文，serverUrl为其相对地址的基准）
 */
public class ResearchSubInfo extends SubViewInfo {
}
