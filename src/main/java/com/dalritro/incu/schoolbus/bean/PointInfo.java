/*
 * One school bus stop. It is written through setters only and is Serializable, so it can be passed
 * as a Serializable value.
 */
package com.dalritro.incu.schoolbus.bean;

import java.io.Serializable;

/**
 * 校车站点：编号、站名、经度、纬度
 */
public class PointInfo implements Serializable {

	/**
	 * A fixed version id lets Java serialization read stored instances without computing an id
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String zdbh;
	private String zdmc;
	private String zdx;
	private String zdy;

	public void setZdbh(String zdbh) {
		this.zdbh = zdbh;
	}

	public void setZdmc(String zdmc) {
		this.zdmc = zdmc;
	}

	public void setZdx(String zdx) {
		this.zdx = zdx;
	}

	public void setZdy(String zdy) {
		this.zdy = zdy;
	}
}
