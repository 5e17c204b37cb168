/*
 * Serializable holder for a drawing point's order text and data text.
 */
package com.dalritro.incu.schoolbus.bean;

import java.io.Serializable;

/**
 * 
* @ClassName: GpointsInfo
* @Description: 画图用的点信息
 *
 */
public class GpointsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String porder;
	private String pdata;
	public String getPorder() {
		return porder;
	}
	public void setPorder(String porder) {
		this.porder = porder;
	}
	public String getPdata() {
		return pdata;
	}
	public void setPdata(String pdata) {
		// The first call stores the text and later calls append to it, joining pdata text that SAX
		// splits over several characters() calls.
		if (this.pdata==null) {
			this.pdata = pdata;
		} else {
			this.pdata = this.pdata + pdata;
		}
	}

}
