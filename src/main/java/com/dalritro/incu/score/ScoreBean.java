/*
 * Carries the student id, year and term of one ScoreActivity row; it is set as the row's tag and
 * read back on click.
 */
package com.dalritro.incu.score;

public class ScoreBean {
	// 查询的学号
	private String studentId;
	// 查询的学年
	private String year;
	// 查询的学期
	private String term;

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String xh) {
		this.studentId = xh;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String xnh) {
		this.year = xnh;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String xqm) {
		this.term = xqm;
	}
}
