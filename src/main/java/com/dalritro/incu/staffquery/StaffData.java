/*
 * One dropdown option. toString returns only the label, so an ArrayAdapter shows it, while
 * getValue keeps the number.
 */
package com.dalritro.incu.staffquery;

/**
 * 下拉框的一项：显示的文字和发送给服务器的值
 */
public class StaffData {

	private String text;
	private int value;

	public StaffData(String text, int value) {
		this.text = text;
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		return text;
	}
}
