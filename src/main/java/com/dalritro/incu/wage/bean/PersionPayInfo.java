/*
 * Holds the overview and detail record lists from one pay query. Both lists stay null until they
 * are set.
 */
package com.dalritro.incu.wage.bean;

import java.util.List;

public class PersionPayInfo {
	private List<PersionPayRecord> overview;
	private List<PersionPayRecord> detail;
	
	/**
	 * True only when both lists are set and non-empty. For example, three overview records with an
	 * empty detail list gives false.
	 */
	public boolean isValible(){
		return overview != null && detail != null && overview.size() >0 && detail.size() >0;
	}
	
	public List<PersionPayRecord> getOverview() {
		return overview;
	}
	public void setOverview(List<PersionPayRecord> overview) {
		this.overview = overview;
	}
	public List<PersionPayRecord> getDetail() {
		return detail;
	}
	public void setDetail(List<PersionPayRecord> detail) {
		this.detail = detail;
	}


	

}
