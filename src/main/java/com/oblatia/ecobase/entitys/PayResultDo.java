/*
 * Parses a semicolon-separated payment result string into a status, a memo and a result. Each part
 * keeps only the text between its first "{" and its first "}". For example,
 * resultStatus={A};memo={};result={B} gives resultStatus "A", memo "" and result "B". A null or
 * empty input leaves all three fields null.
 */
package com.oblatia.ecobase.entitys;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PayResultDo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String resultStatus;
    public String memo;
    public String result;

    public PayResultDo() {
    }

    public PayResultDo(String rawResult) {
        if (!TextUtils.isEmpty(rawResult)) {
            String[] resultParams = rawResult.split(";");
            try {
                for (int i = 0, len = resultParams.length; i < len; i++) {
                    try {
                        // The status and memo prefixes are matched loosely. The result check needs
                        // "result=" so that it does not also catch the resultStatus part.
                        if (resultParams[i].startsWith("resultS"))
                            resultStatus = getStr(resultParams[i]);
                        if (resultParams[i].startsWith("memo"))
                            memo = getStr(resultParams[i]);
                        if (resultParams[i].startsWith("result="))
                            result = getStr(resultParams[i]);
                    } catch (Exception e) {
                        // A part with no closing brace makes substring throw. Catching the error
                        // per part lets the remaining parts still be parsed.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getStr(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8153, new Class[]{String.class}, String.class);
        // Takes the first "{" and the first "}" found, so the value must not itself contain a "}".
        return proxy.isSupported ? (String) proxy.result : s.substring(s.indexOf("{") + 1, s.indexOf("}"));
    }
}
