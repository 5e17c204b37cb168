package com.dalritro.incu.research.list;

import com.dalritro.incu.news.List.NewsInfo;

/**
 * 科研列表项：与新闻列表项相同（img为图片地址，image为已加载的图片，times为图片加载失败后还可重试的次数）
 */
public class ResearchInfo extends NewsInfo {
}
