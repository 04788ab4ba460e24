package com.quasalia.ui.test

import android.app.Activity
import android.os.Bundle
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * 定位测试页面：a local page in a web view asks the browser for the device's position and shows it.
 */
class TestWebviewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.setGeolocationEnabled(true)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback) {
                callback.invoke(origin, true, false)
            }
        }
        webView.loadDataWithBaseURL("https://localhost/", PAGE, "text/html", "utf-8", null)
    }

    companion object {
        private const val PAGE = "<html><body><p id='p'>定位中…</p><script>" +
                "var p=document.getElementById('p');" +
                "navigator.geolocation.getCurrentPosition(function(s){p.innerText=s.coords.latitude+','+s.coords.longitude;}," +
                "function(e){p.innerText='定位失败: '+e.message;});</script></body></html>"
    }
}
