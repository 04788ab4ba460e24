/*
 * Small string helpers: random alphanumeric codes, the first or last three characters of a string,
 * and a random UUID string used as a trace id.
 */
package com.talvotix.utils;

import com.library.util.EmptyCheckUtil;

import java.util.Random;
import java.util.UUID;

public class RandomUtil {


    public static String getRandom() {
        Random r=new Random();
        String str="";
        for(int i=0;i<6;i++){
            // nextInt(62) picks an index into the 62-character alphabet below (10 digits, 26
            // capitals, 26 lower-case letters), so every character is equally likely. A new Random
            // is created on each call.
            int n=r.nextInt(62);
            String s="1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            str+=s.substring(n, n+1);
        }
        return str;
    }


    public static String getRandom(int size) {
        Random r=new Random();
        String str="";
        // A size of zero or less skips the loop and returns "".
        for(int i=0;i<size;i++){
            int n=r.nextInt(62);
            String s="1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            str+=s.substring(n, n+1);
        }
        return str;
    }


    public static String getString3End(String str) {
        if(EmptyCheckUtil.isNotEmpty(str)){
            int strSize=str.length();
            // Strings shorter than three characters give "" rather than themselves, e.g. "ab"
            // gives "" and "abcd" gives "bcd".
            if(strSize>3){
                return str.substring(strSize-3);
            }else if(str.length()==3){
                return str;
            }else {
                return "";
            }

        }else {
            return "";
        }
    }

    public static String getString3Start(String str) {
        if(EmptyCheckUtil.isNotEmpty(str)){
            if(str.length()>3){
                return str.substring(0,3);
            }else if(str.length()==3){
                return str;
            }else {
                return "";
            }

        }else {
            return "";
        }
    }

    public static String getTqTraceid() {
        // Produces the standard 36-character hyphenated form of a random version-4 UUID.
        String traceId = String.valueOf(UUID.randomUUID());
        return traceId;
    }
}
