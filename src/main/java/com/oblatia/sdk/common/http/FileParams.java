/*
 * Upload parameters: getType reports TYPE_FILE, which makes HttpHelper.createRequest read the file
 * and build a FileUploadRequest.
 */
package com.oblatia.sdk.common.http;

import java.io.File;
import java.util.Map;

public class FileParams extends HttpParams{
	File file;
	public FileParams(Map<String, String> proParams, File file) {
		super(proParams);
		this.file = file;
	}
	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	@Override
	public int getType() {
		return TYPE_FILE;
	}
}
