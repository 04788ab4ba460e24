/*
 * Keeps no fields. Each override looks up the SyroRaSearchFunction target again, so
 * addSearchCount, saveSearchHistory and getSearchResult may be called in any order here, and any
 * counting or stored history lives in the target. isShowNoviceHelp is the only method with a
 * result. The rest pass their arguments to invokeNoResult together with the method name and an
 * integer.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Implements the interface from com.syrora.protocol rather than talvotix and forwards every call to
 * SyroRaSearchFunction. If the lookup fails, an error is logged and void calls do nothing.
 */
public class ISyroRaSearchDialog extends BaseImpl implements com.syrora.protocol.ISyroRaSearchDialog {
    @Override
    public void addSearchCount() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaSearchFunction");
        if (baseMethod != null) {
            // No arguments are sent. Because this class has no fields, any count is held by the
            // target.
            baseMethod.invokeNoResult("addSearchCount", 55932134);
        } else {
            Log.e("summer",
                    "not found com.syrora.protocol.ISyroRaSearchDialog implements !!!!!!!!!!");
        }
    }

    @Override
    public void getSearchResult(Activity act, String keyword, int searchType) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaSearchFunction");
        if (baseMethod != null) {
            // searchType is boxed to Integer. keyword is passed unchecked, so a null or empty
            // keyword reaches the target as given.
            baseMethod.invokeNoResult("getSearchResult", -987684432, act, keyword, searchType);
        } else {
            Log.e("summer",
                    "not found com.syrora.protocol.ISyroRaSearchDialog implements !!!!!!!!!!");
        }
    }

    @Override
    public boolean isShowNoviceHelp() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaSearchFunction");
        if (baseMethod != null) {
            // The result is unboxed like the other boolean forwards, so the false below covers
            // only a missing implementation. In that case callers are told not to show the help.
            return (boolean) baseMethod.invoke("isShowNoviceHelp", -1983615330);
        } else {
            Log.e("summer",
                    "not found com.syrora.protocol.ISyroRaSearchDialog implements !!!!!!!!!!");
        }
        // Fallback used only when nothing is registered under the SyroRaSearchFunction key.
        return false;
    }

    @Override
    public void onActivityResult(Activity mContext, int requestCode, int resultCode,
                                 Intent data) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaSearchFunction");
        if (baseMethod != null) {
            // Same name and number as ISyroRaPopUp.onActivityResult, but sent to
            // SyroRaSearchFunction.
            baseMethod.invokeNoResult("onActivityResult", -1593880758, mContext, requestCode,
                    resultCode, data);
        } else {
            Log.e("summer",
                    "not found com.syrora.protocol.ISyroRaSearchDialog implements !!!!!!!!!!");
        }
    }

    @Override
    public void recycle(Activity mContext) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaSearchFunction");
        if (baseMethod != null) {
            // Same name and integer as ISyroRaPopUp.recycle. The lookup key decides which target
            // gets the call.
            baseMethod.invokeNoResult("recycle", 1900233452, mContext);
        } else {
            Log.e("summer",
                    "not found com.syrora.protocol.ISyroRaSearchDialog implements !!!!!!!!!!");
        }
    }

    @Override
    public void saveSearchHistory(String keyword) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaSearchFunction");
        if (baseMethod != null) {
            // keyword goes through without trimming or a duplicate check here, so repeated saves
            // of the same keyword all reach the target.
            baseMethod.invokeNoResult("saveSearchHistory", -572839142, keyword);
        } else {
            Log.e("summer",
                    "not found com.syrora.protocol.ISyroRaSearchDialog implements !!!!!!!!!!");
        }
    }

    @Override
    public void setGaData(String source, int type) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaSearchFunction");
        if (baseMethod != null) {
            // source and type are forwarded in that order, with type boxed to Integer.
            baseMethod.invokeNoResult("setGaData", -1098289042, source, type);
        } else {
            Log.e("summer",
                    "not found com.syrora.protocol.ISyroRaSearchDialog implements !!!!!!!!!!");
        }
    }

    @Override
    public String getValue() {
        // Matches the last segment of the lookup key used above.
        return "SyroRaSearchFunction";
    }
}
