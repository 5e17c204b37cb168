/*
 * Carries a user name and password as plain strings, stored and returned unchanged, both null
 * until set.
 */
package com.dalritro.incu.home.login;

/**
 * 登录信息：用户名和密码
 */
public class LoginInfo {
	private String userName;
	private String password;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
