/*
 * Static predicates that classify an ad CRModel by its source name and source_type. They decide
 * how the ad is handled on each page and whether a video needs mixing.
 */
package com.quavolix.crsdk.model;

import android.text.TextUtils;

import com.quavolix.crsdk.util.UrlUtil;
import com.oblatia.app.common.util.StringCheckUtils;

public class CRSource {
    public final static String MYAD = "myad";
    public final static String MYE = "mye";

    //api对接的广告Source判断
    public static boolean isAPISource(CRModel ad)
    {
        // source_type 1 marks an ad delivered through the interface, and a null ad gives false.
        return ad != null && ad.source_type == 1;
    }

    public static boolean isSDKSource(String source)
    {
        boolean isSDK = false;
        return isSDK;
    }

    public static boolean isCheckClickOnceSource(CRModel ad)
    {
        // The ad must not be null, since source is read before any check. Returns true only for
        // interface ads whose source is exactly one of two fixed names.
        return !TextUtils.isEmpty(ad.source) && ad.source_type == 1 && (ad.source.equals("inmobi") || ad.source.equals("inmobivideo"));
    }

    public static boolean isOpenScreenSDKSource(CRModel ad)
    {
        // This and every page-specific check below apply the same rule: a non-empty source on an
        // interface ad.
        return !TextUtils.isEmpty(ad.source) && isAPISource(ad);
    }

    /***
     * 社区首页逻辑
     */
    public static boolean isHomeItemSDKSource(CRModel ad)
    {
            return !StringCheckUtils.isEmpty(ad.source) && isAPISource(ad);
    }


    public static boolean isCommunityHomeItemSDKSource(CRModel ad){
        return !StringCheckUtils.isEmpty(ad.source) && isAPISource(ad);
    }

    public static boolean isTopicItemSDKSource(CRModel ad)
    {
        return !StringCheckUtils.isEmpty(ad.source) && isAPISource(ad);
    }

    public static boolean isTopicDetailItemSDKSource(CRModel ad)
    {
        return !StringCheckUtils.isEmpty(ad.source) && isAPISource(ad);
    }

    public static boolean isPregnancyHomeItemSDKSource(CRModel ad)
    {
        return !StringCheckUtils.isEmpty(ad.source) && isAPISource(ad);
    }

    public static boolean isPregnancyHomeTopicItemSDKSource(CRModel ad)
    {
        return !StringCheckUtils.isEmpty(ad.source) && isAPISource(ad);
    }

    public static boolean isPregnancyTodayItemSDKSource(CRModel ad)
    {
        return !StringCheckUtils.isEmpty(ad.source) && isAPISource(ad);
    }

    public static boolean isNewsDetailItemSDKSource(CRModel ad)
    {
        return !StringCheckUtils.isEmpty(ad.source) && isAPISource(ad);
    }

    public static boolean isNewsDetailHeaderSDKSource(CRModel ad)
    {
        return !StringCheckUtils.isEmpty(ad.source) && isAPISource(ad);
    }
    public static boolean isCommunityHomeBannerItemSDKSource(CRModel ad)
    {
        return !StringCheckUtils.isEmpty(ad.source) && isAPISource(ad);
    }

    public static boolean isTopicBannerItemSDKSource(CRModel ad)
    {
        return !StringCheckUtils.isEmpty(ad.source) && isAPISource(ad);
    }

    public static boolean isTopicDetailHeaderSDKSource(CRModel ad)
    {
        return !StringCheckUtils.isEmpty(ad.source) && isAPISource(ad);
    }

    public static boolean isMyeVideo(CRModel ad){
        // Exact, case-sensitive match against MYE. An empty or null source gives false, but a null
        // ad throws.
        return TextUtils.isEmpty(ad.source) ? false :ad.source.equals(MYE);
    }

    public static boolean isBrandVideo(CRModel ad){
        return TextUtils.isEmpty(ad.source) ? false :ad.source.equals(MYAD);
    }
    public static boolean isVideoSource(CRModel ad) {
        // True for either video source, MYE or MYAD.
        return  !TextUtils.isEmpty(ad.source) && (ad.source.equals(MYE) || ad.source.equals(MYAD)) ;
    }

    public static boolean isNeedVideoMix(CRModel ad){
        // A null ad gives false. MYE videos always need mixing, MYAD videos only when scheme_uri
        // passes UrlUtil.isWebProtocol, and any other source never does.
        boolean b = false;
       if(ad != null){
           if(isMyeVideo(ad)){
               b = true;
           }else if(isBrandVideo(ad)){
               if (UrlUtil.isWebProtocol(ad.scheme_uri)){
                   b = true;
               }else{
                   b = false;
               }
           }
       }
        return b;
    }


}
