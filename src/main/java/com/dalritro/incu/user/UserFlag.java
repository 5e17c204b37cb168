/*
 * Three user kinds, each with a fixed integer code (0, 1 or 2) returned by getFlag.
 */
package com.dalritro.incu.user;

public enum UserFlag {

	FLAG_PUBLIC(0),
	FLAG_TEACHER(1),
	FLAG_STUDENT(2);

	private int mFlag;

	private UserFlag(int flag) {
		this.mFlag = flag;
	}

	public int getFlag() {
		return mFlag;
	}
}
