package com.dalritro.incu.research.list;

import android.graphics.drawable.Drawable;

/**
 * 科研列表项：img为图片地址，image为已加载的图片，times为图片加载失败后还可重试的次数
 */
public class ResearchInfo {
	private String id;
	private String title;
	private String introduction;
	private String img;
	private Drawable image;
	private int times = 3;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public Drawable getImage() {
		return image;
	}

	public void setImage(Drawable image) {
		this.image = image;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}
}
