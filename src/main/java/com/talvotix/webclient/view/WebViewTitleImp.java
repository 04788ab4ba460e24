/*
 * Sets the top-bar text from the title the WebView reports, by the same rules as WebReadTitleImp
 * but with no temporary title. A constructor title wins. A load error or an empty title clears the
 * bar, titles with '/', '=' or '?' are cleared, and one login page title maps to a fixed label. A
 * collected client counts as no error, and a collected view is skipped.
 */
package com.talvotix.webclient.view;

import android.webkit.WebView;
import android.widget.TextView;

import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.interfaces.IwebViewTitle;
import com.library.util.EmptyCheckUtil;

import java.lang.ref.WeakReference;

public class WebViewTitleImp implements IwebViewTitle{
	//指定的页面标题，非空时优先显示
	private String mWebTitle;
	//用于判断页面是否加载出错
	private WeakReference<BaseWebViewClient> mWebViewClient; 
	//顶部栏显示页面标题
	private WeakReference<TextView> mTopBarText;

	public WebViewTitleImp(BaseWebViewClient webViewClient,String title,TextView topBarTittle){
		if(null != webViewClient){
			this.mWebViewClient = new WeakReference<BaseWebViewClient>(webViewClient);
		}
		if(topBarTittle != null){
			this.mTopBarText = new WeakReference<TextView>(topBarTittle);
		}
		this.mWebTitle = title;
	}
	
	private void setText(String text){
		if(mTopBarText != null && mTopBarText.get() != null){
			mTopBarText.get().setText(text);
		}
	}
	
	/**
	 * 获取webview title
	 */
	@Override
	public void onReceivedTitle(WebView webView,String title) {
		// Blanking the incoming title on error sends it to the empty-title branch; for example, an
		// error page titled 'Error' shows nothing.
		if(mWebViewClient != null && null != mWebViewClient.get() && mWebViewClient.get().isWebError()){
			title = "";
		}
		if(EmptyCheckUtil.isNotEmpty(mWebTitle)){
			setText(mWebTitle);
		}else{
			if(EmptyCheckUtil.isNotEmpty(title)){
				// For example, 'a=b' contains '=' and clears the bar, while 'Home' is shown as is.
				if(!title.contains("/") && !title.contains("=") && !title.contains("?")){
					if("手机淘宝网 - 会员登录".equals(title)){
						setText("淘宝");
					}else{
						setText(title);
					}
				}else{
					setText("");
				}
			}else{
				setText("");
			}
		}
	}
}
