/*
 * Declares, on top of ApiBase, one fixed endpoint descriptor for requesting an upload token; the
 * private constructor limits instances to that static field.
 */
package com.oblatia.framework.imageuploader.qiniu;

import com.oblatia.framework.http.host.ApiBase;

/**
 * Qiniu图片相关接口
 */
@Deprecated
public class API extends ApiBase {

	private API(String host, String path, int type) {
		super(host, path, type);
	}

	/** 生成七牛上传token */
	public static API QINIU_TOKEN_GET = new API(
			"https://data.brand-a.example", "/sc/upload_token.php", 0);
}
