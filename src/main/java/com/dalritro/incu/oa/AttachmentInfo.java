/*
 * Serializable holder for one OA document attachment; size and URL are kept as strings exactly as
 * set.
 */
package com.dalritro.incu.oa;

import java.io.Serializable;

/**
 * OA公文的附件：文件名、大小、地址
 */
public class AttachmentInfo implements Serializable {

	/**
	 * Fixed version id, so serialized copies stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String fileName;
	private String fileSize;
	private String fileUrl;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
