/*
 * Holds one classroom's name and its per-period idle flags; the array is stored and returned as
 * is, so callers share it.
 */
package com.dalritro.incu.classroom.sub;

/**
 * 一间教室某天的空闲情况：idle依次为第1至12节，"0"为空闲，"1"为占用
 */
public class ClassroomSubInfo {
	private String classroomName;
	private String[] idle;

	public String getClassroomName() {
		return classroomName;
	}

	public void setClassroomName(String classroomName) {
		this.classroomName = classroomName;
	}

	public String[] getIdle() {
		return idle;
	}

	public void setIdle(String[] idle) {
		this.idle = idle;
	}
}
