/*
 * Extracts host names and IP text from strings, InetAddress and InetSocketAddress by splitting
 * their toString output on "/" and ":". It also swaps a URL's host for an IP. The address methods
 * return "" rather than throwing on null or unparsable input.
 */
package com.oblatia.common.apm.util;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

public class HostUtils {


    /**
     * 去除端口号
     * @param host
     * @return
     */
    public static String stripPort(String host){
        if (TextUtils.isEmpty(host)){
            return "";
        }
        try {
            // For "example.com:8080" the split yields ["example.com","8080"], and the part before
            // the first colon is returned. Input without a colon comes back unchanged.
            if(host.contains(":")){
                String [] urls = host.split(":");
                return urls[0];
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return host;
    }

    /**
     * 获取service地址
     * @param address
     * @return
     */
    public static String hostFromSocketAddress(InetSocketAddress address) {

        if (address == null){
            return "";
        }
        try {
            // InetSocketAddress.toString gives "name/ip:port". A non-empty name is returned as is;
            // otherwise the ip is returned with its port cut off.
            String[] ips = address.toString().split("/");
            if(ips.length == 2){
                if(!TextUtils.isEmpty(ips[0])){
                    return ips[0];
                }else if (ips[1] != null){
                    if(ips[1].contains(":")){
                        // lastIndexOf cuts only the trailing port, so any colons inside an IPv6
                        // address are kept.
                        return ips[1].substring(0, ips[1].lastIndexOf(':'));
                    }
                    return ips[1];
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取IP地址
     * @param address
     * @return
     */
    public static String hostFromInetAddress(InetAddress address) {

        if (address == null){
            return "";
        }
        try {
            // InetAddress.toString gives "name/ip", with an empty name when none is known, so
            // index 1 holds the literal address either way.
            String[] ips = address.toString().split("/");
            if(ips.length == 2){
                if (!TextUtils.isEmpty(ips[1])){
                    return ips[1];
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取service地址
     * @param address
     * @return
     */
    public static String ipFromSocketAddress(InetSocketAddress address) {

        if (address == null){
            return "";
        }
        try {
            String[] ips = address.toString().split("/");
            if(ips.length == 2){
                if (!TextUtils.isEmpty(ips[1])){
                    if(ips[1].contains(":")){
                        return ips[1].substring(0, ips[1].lastIndexOf(':'));
                    }
                    return ips[1];
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将url中的host替换为ip
     * @param url
     * @param ip
     * @return
     */
    public static String replaceHost(String url, String ip){

        if(TextUtils.isEmpty(ip)){
            return url;
        }
        // A null url throws here, outside the try. A url that already holds the ip is returned
        // unchanged.
        if(url.contains(ip)){
            return url;
        }

        try {
            URL url1 = new URL(url);
            if(!TextUtils.isEmpty(url1.getHost())){
                // String.replace swaps every occurrence of the host text, including any in the
                // path or query. A malformed URL is caught and leaves url unchanged.
                url = url.replace(url1.getHost(), ip);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return url;
    }
}
