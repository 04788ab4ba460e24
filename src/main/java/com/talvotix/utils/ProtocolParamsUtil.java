/*
 * Pulls named parameters, such as a product id or mall name, out of a fastjson JSONObject or a
 * URL-like string. Several key spellings are tried in turn, and each later try runs only while the
 * result is still empty. JSON input is read by key. String input goes through Android's Uri query
 * parsing, falling back to RegexUtil.getLinkValue, which splits on "&" for strings without a query
 * part. Exceptions are printed and swallowed instead of thrown.
 */
package com.talvotix.utils;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.library.util.EmptyCheckUtil;

public class ProtocolParamsUtil {

    /**
     * Keys are tried in the order ProductId, productid, productId, each only if the previous
     * result was empty. Any argument that is neither type returns "".
     */
    public static String getProductId(Object productStr){
        String productIdStr="";
        try {
            if(productStr instanceof String){
                productIdStr=GendanManager.getParaNameValue((String) productStr, "ProductId");
                if(!EmptyCheckUtil.isNotEmpty(productIdStr)){
                    productIdStr=GendanManager.getParaNameValue(( String) productStr, "productid");
                }
                if(!EmptyCheckUtil.isNotEmpty(productIdStr)){
                    productIdStr=GendanManager.getParaNameValue(( String) productStr, "productId");
                }
            }

            // The two instanceof branches exclude each other, so only one lookup chain runs per
            // call.
            if(productStr instanceof JSONObject){
                productIdStr=((JSONObject) productStr).getString("ProductId");
                if(!EmptyCheckUtil.isNotEmpty(productIdStr)){
                    productIdStr=((JSONObject) productStr).getString("productid");
                }
                if(!EmptyCheckUtil.isNotEmpty(productIdStr)){
                    productIdStr=((JSONObject) productStr).getString("productId");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return productIdStr;
    }

    public static String getMallName(Object jsonObject){
        String mallName="";
        try {
            // Each name is also tried in lower case, so the full order is Mall, mall,
            // redirectMall, redirectmall, RedirectMall, redirectmall.
            mallName=getParamValueWithLowerCase(jsonObject, "Mall");
            if(!EmptyCheckUtil.isNotEmpty(mallName)){
                mallName= getParamValueWithLowerCase(jsonObject, "redirectMall");
            }
            if(!EmptyCheckUtil.isNotEmpty(mallName)){
                mallName= getParamValueWithLowerCase(jsonObject, "RedirectMall");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return mallName;
    }

    public static String getParamValue(Object jsonObject,String paramValue){
        return getParamValueWithLowerCase(jsonObject,paramValue);
    }

    /**
     * Tries paramValue as given, then its lower-case form, e.g. "Mall" then "mall". An argument
     * that is neither a JSONObject nor a String gives "".
     */
    public static String getParamValueWithLowerCase(Object jsonObject,String paramValue){
        String valueStr="";
        try {
            if (jsonObject instanceof JSONObject) {
                valueStr = ((JSONObject) jsonObject).getString(paramValue);
                if (!EmptyCheckUtil.isNotEmpty(valueStr)) {
                    valueStr = ((JSONObject) jsonObject).getString(paramValue.toLowerCase());
                }
            }
            if (jsonObject instanceof String){
                String url=(String)jsonObject;

                valueStr=getUrlParamValue(url,paramValue);
                if (!EmptyCheckUtil.isNotEmpty(valueStr)) {
                    valueStr = getUrlParamValue(url,paramValue.toLowerCase());
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return valueStr;
    }

    public static String getUrlParamValue(String url,String paramName){
        if(!EmptyCheckUtil.isNotEmpty(url)){
            return "";
        }
        if(!EmptyCheckUtil.isNotEmpty(paramName)){
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            // Android's Uri throws UnsupportedOperationException for opaque URIs such as
            // "mailto:x", and the catch below turns that into "".
            String paramValueStr=uri.getQueryParameter(paramName);
            if(EmptyCheckUtil.isNotEmpty(paramValueStr)){
                return paramValueStr;
            }
            // Fallback for strings without a parsable query. For example, "Mall=m&x=1" has no "?",
            // so getQueryParameter returns null, and the split on "&" then finds "m".
            paramValueStr= RegexUtil.getLinkValue(url,paramName);
            return paramValueStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }



}
