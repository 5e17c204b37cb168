/*
 * Holds one course result (name, nature, score and pass flag); ScoreSubJSONLoader fills it from
 * one JSON item and ScoreAdapter reads it.
 */
package com.dalritro.incu.score.sub;

public class ScoreSubData {
	// 课程性质
	private String ksxz;
	// 课程成绩
	private String score;
	// 名称
	private String name;
	// 是否及格
	private String pass;

	public String getNature() {
		return ksxz;
	}

	public void setNature(String xz) {
		this.ksxz = xz;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String chengji) {
		this.score = chengji;
	}

	public String getName() {
		return name;
	}

	public void setName(String kecheng) {
		this.name = kecheng;
	}

	public String getPass() {
		return pass;
	}

	/**
	 * ScoreAdapter colors the score by this value: "1" gray, "0" red.
	 */
	public void setPass(String whetherPass) {
		this.pass = whetherPass;
	}
}
