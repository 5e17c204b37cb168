/*
 * Mutable holder for one worker's five text fields: name, designation, hire date, birthday and id.
 * WorkerListJSONLoader fills them with the setters, and WorkerFixedGridSample reads them to fill
 * the grid. Each field stays null until it is set.
 */
package com.dalritro.incu.worker;

public class WorkerBaseInfo {
	private String workerName        = null;
	private String workerDesignation = null;
	private String hireDate          = null;
	private String birthday          = null;
	private String workerId          = null;
	public String getWorkerName() {
		return workerName;
	}
	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}
	public String getWorkerDesignation() {
		return workerDesignation;
	}
	public void setWorkerDesignation(String workerDesignation) {
		this.workerDesignation = workerDesignation;
	}
	public String getHireDate() {
		return hireDate;
	}
	public void setHireDate(String hireDate) {
		this.hireDate = hireDate;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getWorkerId() {
		return workerId;
	}
	public void setWorkerId(String workerId) {
		this.workerId = workerId;
	}

}
