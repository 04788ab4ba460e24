/*
 * Receives HTML from a page's JavaScript and writes it to a file chosen beforehand with setFile.
 * processHTML clears the path before writing, so each setFile allows at most one write.
 */
package com.oblatia.framework.ui.webview.module;

import android.webkit.JavascriptInterface;

import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

@Deprecated
public class WebModuleJS {
    private String mFile;

    @JavascriptInterface
    public void processHTML(String html){
        BufferedSink bufferedSink = null;
        String file;
        // The path is read and cleared under the lock because JavaScript interface calls run on a
        // WebView background thread while setFile is called from another thread.
        synchronized (this) {
            file = mFile;
            mFile = null;
        }
        try {
            if(!StringUtils.isEmpty(file) && !StringUtils.isEmpty(html)){
              // The sink overwrites the file, and getBytes() encodes the text with the platform
              // default charset.
              bufferedSink =  Okio.buffer(Okio.sink(new File(file)));
                bufferedSink.write(html.getBytes());
                bufferedSink.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try{
                if(bufferedSink!=null){
                    bufferedSink.close();
                }
            }catch (IOException ioe){
                ioe.printStackTrace();
            }
        }
    }

    public synchronized void setFile(String internalHtmlPath) {
        mFile = internalHtmlPath;
    }
}
