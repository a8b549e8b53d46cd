/*
 * Serializable holder for one upload: the file plus the integer file type and thumbnail values
 * that UploadTask sends as form fields beside the file content.
 */
package com.seldevex.care.core;

import java.io.File;
import java.io.Serializable;

public final class FilePost implements Serializable {
	private File file;
	private int fileType;
	private int thumbnail;
	
	public final int getFileType() {
		return fileType;
	}
	public final void setFileType(int fileType) {
		this.fileType = fileType;
	}
	public final void setFile(File file) {
		this.file = file;
	}
	public final int getThumbnail() {
		return thumbnail;
	}
	public final void setThumbnail(int thumbnail) {
		this.thumbnail = thumbnail;
	}
	public final File getFile() {
		return file;
	}
	
	@Override
	public final String toString() {
		return "FilePost [fileType=" + fileType + ", thumbnail=" + thumbnail
				+ ", file=" + file + "]";
	}
}
