/*
 * Receives a page's HTML from script running in a WebView and writes it to a cache file on a
 * background task. The file path is the module's current HTML data path with "-cache.html"
 * appended.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.webkit.JavascriptInterface;

import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.task.task.RunnableTask;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

public class WebModuleJS {

	private WebHtmlModule mModule;

	public WebModuleJS(WebHtmlModule mModule){
		this.mModule = mModule;
	}

	/**
	 * The annotation lets page script call this method once the object is registered on a WebView.
	 * Such calls arrive off the UI thread.
	 */
	@JavascriptInterface
	public void showSource(final String html) {
		// The path is read from the module at call time, before the task is queued.
		final String mFile = mModule.getCurrentHtmlDataPath() + "-cache.html";
		// 在后台任务中把网页源码写入缓存文件
		RunnableTask runnable= new RunnableTask("savehtml", "savehtml", new Runnable() {

			@Override
			public void run() {
				BufferedSink bs = null;
				try {
					// If either the path or the HTML is empty, nothing is written and any existing
					// cache file stays.
					if(!StringUtils.isEmpty(mFile) && !StringUtils.isEmpty(html)) {
						File myFile = new File(mFile);
						if (myFile.exists()) {
							myFile.delete();
						}
						bs = Okio.buffer(Okio.sink(new File(mFile)));
						bs.write(html.getBytes());
						bs.flush();
					}
				} catch (Exception e) {
					// Failures are only printed. The script that called showSource never learns
					// that the write failed.
					e.printStackTrace();
				} finally {
					// Closing in finally releases the file even when the write throws.
					if(bs != null) {
						try {
							bs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}, true);
		TaskManager.getInstance().submitRunnable("savehtml", runnable);

	}
}
