/*
 * Chooses the top-bar text when the WebView title is read back. A fixed title from the constructor
 * wins. Otherwise the WebView's own title is used unless the client reports a load error. Titles
 * containing '/', '=' or '?' clear the bar, and one login page title becomes a short fixed label.
 * A title set through setTmpTitle replaces any other usable page title. The client and TextView
 * are held weakly, so a collected view is simply not updated.
 */
package com.talvotix.webclient.view;

import android.webkit.WebView;
import android.widget.TextView;

import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;

import java.lang.ref.WeakReference;

public class WebReadTitleImp implements BaseWebViewClient.IwebReadTitle{
	//指定的页面标题，非空时优先显示
	private String mWebTitle;
	//用于判断页面是否加载出错
	private WeakReference<BaseWebViewClient> mWebViewClient; 
	//顶部栏显示页面标题
	private WeakReference<TextView> mTopBarText;
	private String mTmpTitle;

	public WebReadTitleImp(BaseWebViewClient webViewClient,String title,TextView topBarTittle){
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
	public void onBackReadTitle(WebView webView) {
		if(null != webView){
			String title = null;
			// The title is read when there is no client, the client was collected, or it reports
			// no error. On error the title stays null and the bar is cleared, unless a fixed title
			// exists.
			if(mWebViewClient == null || null == mWebViewClient.get() || !mWebViewClient.get().isWebError()){
				title = webView.getTitle();
			}
			if(EmptyCheckUtil.isNotEmpty(mWebTitle)){
				setText(mWebTitle);
			}else{
				if(EmptyCheckUtil.isNotEmpty(title)){
					LogUtil.d(title);
					// For example, a title 'page?id=1' contains '?' and clears the bar.
					if(!title.contains("/") && !title.contains("=") && !title.contains("?")){
						if("手机淘宝网 - 会员登录".equals(title)){
							setText("淘宝");
						}else{
							// mTmpTitle replaces only a title that passed the checks above; when
							// the page title is empty, it is ignored.
							if(EmptyCheckUtil.isNotEmpty(mTmpTitle)){
								setText(mTmpTitle);
							} else {
								setText(title);
							}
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
	
	public void setTmpTitle(String title){
		this.mTmpTitle = title;
	}

}
