/*
 * Runs named HttpInterceptor objects around each HttpHelper request. Interceptors are registered
 * by key in a static map, so adding one with an existing key replaces the old one. beforeExecute
 * builds an InterceptRequest from the listener or from the raw arguments and passes it through the
 * interceptors in ascending priority, each seeing the previous one's output. afterExecute hands
 * that request and the HttpResult to the interceptors in the same order. Both methods are
 * synchronized on the singleton, so concurrent requests pass through interception one at a time.
 */
package com.oblatia.sdk.common.http;

import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor.InterceptRequest;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpInterceptorManager {
    private static HttpInterceptorManager instance;
    private static final String TAG = "HttpHelperInterceptorManager";
    /**
     * ConcurrentHashMap rejects null keys and values; addInterceptor rejects empty keys before
     * they get here.
     */
    private static Map<String,HttpInterceptor> interceptors = new ConcurrentHashMap<>();
    /**
     * Static although set through an instance method, so every caller shares the one listener.
     */
    private static HttpHelper.CreateInterceptorDataListener createInterceptorDataListener;

    /**
     * Lets the app supply its own InterceptRequest; null when no listener is set or when the
     * listener returns null.
     */
    private synchronized InterceptRequest createInterceptorData(String url, int type, HttpBizProtocol protocol, HttpParams requestType){
        if (createInterceptorDataListener != null){
           return createInterceptorDataListener.createInterceptorData(url,type, protocol,requestType);
        }
        return null;
    }

    public static HttpInterceptor getInterceptor(String name){
        return interceptors.get(name);
    }

    /**
     * Double-checked creation under the class lock.
     */
    public static HttpInterceptorManager getInstance(){
        if (instance == null){
            synchronized (HttpInterceptorManager.class){
                if (instance == null){
                    instance = new HttpInterceptorManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null interceptor is ignored, but a non-null one with an empty key throws RuntimeException.
     */
    public static void addInterceptor(HttpInterceptor interceptor){
        if (interceptor != null){
            if (StringUtils.isNotEmpty(interceptor.getKey())){
               interceptors.put(interceptor.getKey(),interceptor);
            }else {
                throw new RuntimeException("httpInterceptor name is empty!");
            }
        }
    }

    public static void removeInterceptor(String name){
        interceptors.remove(name);
    }

    /**
     * Sorts a copy, so the map is untouched; lower priority runs first, e.g. priorities 5, 1, 3
     * run as 1, 3, 5, and equal priorities keep the map's iteration order, which ConcurrentHashMap
     * leaves undefined.
     */
    private ArrayList<HttpInterceptor> getSortedInterceptors(){
        ArrayList<HttpInterceptor> list = new ArrayList<>();
        list.addAll(interceptors.values());
        Collections.sort(list, new Comparator<HttpInterceptor>() {
            @Override
            public int compare(HttpInterceptor o1, HttpInterceptor o2) {
                return o1.getPriority() - o2.getPriority();
            }
        });
        return list;
    }

    /**
     * Interceptors change result in place and the same object is returned; an exception from one
     * is printed and the rest still run.
     */
    public synchronized <T> HttpResult<T> afterExecute(InterceptRequest interceptRequest,HttpResult<T> result){
        try{
            long threadIdStart = Thread.currentThread().getId();
            if (interceptors != null){
                ArrayList<HttpInterceptor> interceptorlList = getSortedInterceptors();
                for (int i = 0; i < interceptorlList.size(); i++) {
                    HttpInterceptor interceptor = interceptorlList.get(i);
                    try {
                        interceptor.processResult(interceptRequest,result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            long threadIdEnd = Thread.currentThread().getId();
            // The thread id is read before and after the loop, and any difference is logged.
            if (threadIdEnd != threadIdStart){
                LogUtils.m(TAG,"afterExecute\u7ebf\u7a0bID\u4e0d\u4e00\u81f4\uff0cthreadIdStart\uff1a"+(threadIdStart)+" threadIdEnd:"+(threadIdEnd)+" \u9700\u8981\u6392\u67e5\u4ee3\u7801\u903b\u8f91\uff01\uff01");
            }
        }catch (Exception e){
            LogUtils.m(TAG,e.getLocalizedMessage());
        }
        return result;
    }

    @Cost
    public synchronized InterceptRequest beforeExecute(String url, int type, HttpBizProtocol protocol, HttpParams requestType) {
        // The listener's request takes priority; falling back to the raw arguments means the
        // returned value is never null.
        InterceptRequest interceptRequest = createInterceptorData(url,type, protocol,requestType);
        if (interceptRequest == null){
            interceptRequest = new InterceptRequest(url,type,protocol,requestType);
        }
        try{
            long threadIdStart = Thread.currentThread().getId();
            if (interceptors != null){
                ArrayList<HttpInterceptor> interceptorlList = getSortedInterceptors();
                for (int i = 0; i < interceptorlList.size(); i++) {
                    HttpInterceptor interceptor = interceptorlList.get(i);
                    long startload = System.currentTimeMillis();
                    try {
                        // A null return keeps the current request, so an interceptor may change it
                        // in place or return a replacement; one that throws is skipped.
                        InterceptRequest temp = interceptor.processRequest(interceptRequest);
                        if (temp != null){
                            interceptRequest = temp;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long endTime = System.currentTimeMillis();
                    // Logs each interceptor's key, priority and elapsed milliseconds.
                    LogUtils.i(TAG,"\u6267\u884c\u62e6\u622a\u5668beforeExecute\uff1a"+interceptor.getKey()+"==>level:"+interceptor.getPriority()+"\u8017\u65f6\uff1a"+(endTime-startload));
                }
            }
            long threadIdEnd = Thread.currentThread().getId();
            if (threadIdEnd != threadIdStart){
                LogUtils.m(TAG,"beforeExecute \u7ebf\u7a0bID\u4e0d\u4e00\u81f4\uff0cthreadIdStart\uff1a"+(threadIdStart)+" threadIdEnd:"+(threadIdEnd)+" \u9700\u8981\u6392\u67e5\u4ee3\u7801\u903b\u8f91\uff01\uff01");
            }
        }catch (Exception e){}
        return interceptRequest;
    }



    public void setCreateInterceptorDataListener(HttpHelper.CreateInterceptorDataListener createInterceptorDataListener) {
        HttpInterceptorManager.createInterceptorDataListener = createInterceptorDataListener;
    }
}
