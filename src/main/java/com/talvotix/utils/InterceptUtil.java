/*
 * Decides whether a link opened from a page should be blocked, using rules that pair a page
 * fragment (district) with host fragments (links). interceptGo and isNeedIntercept run the same
 * matching and return opposite answers: a match gives false from the first and true from the
 * second. The static position field only holds the district of the rule examined last.
 */
package com.talvotix.utils;

import android.net.Uri;

import com.talvotix.entity.InterceptInfo;
import com.library.util.EmptyCheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 是否阻止导流
 */
public class InterceptUtil {
    static private String position;


    /**
     * A rule applies when pageUrl contains its district, and it blocks when the link's host
     * contains any of its entries. Example: district "detail" with entries ["shop"] blocks a link
     * whose host contains "shop" when opened from a page URL containing "detail". An empty rule
     * list, an empty pageUrl or a link without a host always allows.
     */
    public static boolean interceptGo(String pageUrl,String linkUrl,List<InterceptInfo> interceptInfoList){
        boolean isCanGo=true;
        String linkHost=Uri.parse(linkUrl).getHost();
        if(EmptyCheckUtil.isNotEmptyList(interceptInfoList)){
            for(int i=0;i<interceptInfoList.size();i++){
                InterceptInfo interceptInfo=interceptInfoList.get(i);
                if(interceptInfo!=null) {
                    position = interceptInfo.getDistrict();
                    if (!EmptyCheckUtil.isNotEmpty(pageUrl) || !pageUrl.contains(position)) {
                        continue;
                    }
                    ArrayList<String> sourceList = interceptInfo.getLinks();
                    if (EmptyCheckUtil.isNotEmptyList(sourceList)) {
                        for (int j = 0; j < sourceList.size(); j++) {
                            String data = sourceList.get(j);
                            // Scanning continues after a match, but once isCanGo is false nothing
                            // sets it back.
                            if (linkHost != null && linkHost.contains(data)) {
                                isCanGo = false;
                            }
                        }
                    }
                }
            }
        }
        return isCanGo;
    }

    /**
     * Mirrors interceptGo with the result inverted; the matching rule is the same.
     */
    public static boolean isNeedIntercept(String pageUrl,String linkUrl,List<InterceptInfo> interceptInfoList){
        boolean isIntercept=false;
        String linkHost=Uri.parse(linkUrl).getHost();
        if(EmptyCheckUtil.isNotEmptyList(interceptInfoList)){
            for(int i=0;i<interceptInfoList.size();i++){
                InterceptInfo interceptInfo=interceptInfoList.get(i);
                if(interceptInfo!=null) {
                    position = interceptInfo.getDistrict();
                    if (!EmptyCheckUtil.isNotEmpty(pageUrl) || !pageUrl.contains(position)) {
                        continue;
                    }
                    ArrayList<String> sourceList = interceptInfo.getLinks();
                    if (EmptyCheckUtil.isNotEmptyList(sourceList)) {
                        for (int j = 0; j < sourceList.size(); j++) {
                            String data = sourceList.get(j);
                            if (linkHost != null && linkHost.contains(data)) {
                                isIntercept=true;
                            }
                        }
                    }
                }
            }
        }
        return isIntercept;
    }
}
