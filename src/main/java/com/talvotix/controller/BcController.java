/*
 * Turns a shared link or code string into a product open request. openByCode pulls product,
 * promotion and tracking values out of the string and folds them into an extra-parameter map. When
 * an open code is present, it first reports an order match through IOrderMatch and then hands
 * everything to TaobaoUtil.openByCode. The string is read either as a JSON payload or as plain
 * named parameters, and each value is looked up under a second spelling when the first comes back
 * empty. No state is kept beyond the lazily built singleton.
 */
package com.talvotix.controller;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.talvotix.protocol.IOrderMatch;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.TurnChain;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.dilutions.util.StringUtils;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.Map;

/**
 * Reachable only through getInstance, since the constructor is private; one instance serves every
 * caller because openByCode keeps all its values in locals.
 */
public class BcController {

    /**
     * Log prefix, joined to the message with no separator, so the title log reads
     * BcControllertitle: followed by the title.
     */
    String TAG = "BcController";

    private BcController() {
    }

    /**
     * volatile so a thread that sees a non-null value in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile BcController mInstance;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer one from each creating an instance.
     */
    public static BcController getInstance() {
        if (mInstance == null) {
            synchronized (BcController.class) {
                if (mInstance == null) {
                    mInstance = new BcController();
                }
            }
        }
        return mInstance;
    }

    /**
     * Parses code and, only if it yields an open code, reports the order match and opens the item.
     * A null code fails at contains, and that exception is caught below like any other.
     */
    public void openByCode(Activity activity, String code) {

        try {
            // Every value starts empty so that fields a branch never assigns still reach the map
            // helpers as empty strings rather than null.
            String productId = "";
            String productIncId = "";
            String ccode = "";
            String subccode = "";
            String mall = "";
            String img = "";
            String title = "";
            String pid = "";
            String openCode = "";
            String relationId = "";
            String materialSourceUrl = "";
            String extParams = "";
            String liveId = "";
            // 领券跳转参数
            String couponActivityId = "";
            String vegasCode = "";
            String pageType = "";
            String flRate = "";
            String dlRate = "";
            String maxDlRate = "";
            String isvUserId = "";
            // A code containing params= is parsed as a JSON payload, and any other code is read as
            // named parameters. The JSON branch never reads the coupon and rate fields, and the
            // parameter branch never reads extParams, so those values stay empty on the other
            // path.
            if (code.contains("params=")) {
                // fastjson's getString returns null for an absent key, so a field falls back to
                // its second spelling when the first is missing or empty, and it ends up null when
                // both are absent.
                JSONObject jsonObject = StringUtils.getParamsJson(code);
                productId = jsonObject.getString("ProductId");
                if (!EmptyCheckUtil.isNotEmpty(productId))
                    productId = jsonObject.getString("productid");
                productIncId = jsonObject.getString("ProductIncId");
                if (!EmptyCheckUtil.isNotEmpty(productIncId))
                    productIncId = jsonObject.getString("productincid");
                ccode = jsonObject.getString("Ccode");
                if (!EmptyCheckUtil.isNotEmpty(ccode))
                    ccode = jsonObject.getString("ccode");
                subccode = jsonObject.getString("SubCcode");
                if (!EmptyCheckUtil.isNotEmpty(subccode))
                    subccode = jsonObject.getString("subccode");
                mall = jsonObject.getString("Mall");
                if (!EmptyCheckUtil.isNotEmpty(mall))
                    mall = jsonObject.getString("mall");
                img = jsonObject.getString("Img");
                if (!EmptyCheckUtil.isNotEmpty(img))
                    img = jsonObject.getString("img");
                title = jsonObject.getString("Title");
                if (!EmptyCheckUtil.isNotEmpty(title))
                    title = jsonObject.getString("title");
                pid = jsonObject.getString("pid");
                if (!EmptyCheckUtil.isNotEmpty(pid))
                    pid = jsonObject.getString("Pid");
                openCode = jsonObject.getString("code");
                if (!EmptyCheckUtil.isNotEmpty(openCode))
                    openCode = jsonObject.getString("Code");
                relationId = jsonObject.getString("relationId");
                if (!EmptyCheckUtil.isNotEmpty(relationId))
                    relationId = jsonObject.getString("relationid");
                materialSourceUrl = jsonObject.getString("materialSourceUrl");
                if (!EmptyCheckUtil.isNotEmpty(materialSourceUrl))
                    materialSourceUrl = jsonObject.getString("materialsourceurl");
                // Four spellings are tried in turn, stopping at the first non-empty one, so a
                // payload that names the map extMap still supplies it.
                extParams = jsonObject.getString("extParams");
                if (!EmptyCheckUtil.isNotEmpty(extParams))
                    extParams = jsonObject.getString("extparams");
                if (!EmptyCheckUtil.isNotEmpty(extParams))
                    extParams = jsonObject.getString("extMap");
                if (!EmptyCheckUtil.isNotEmpty(extParams))
                    extParams = jsonObject.getString("extmap");
                liveId = jsonObject.getString("liveid");
                if (!EmptyCheckUtil.isNotEmpty(liveId))
                    liveId = jsonObject.getString("LiveId");
                if (!EmptyCheckUtil.isNotEmpty(liveId))
                    liveId = jsonObject.getString("liveId");

            } else {
                // Same pattern against the raw string: if pid comes back empty and Pid holds a
                // value such as abc, pid becomes abc.
                pid = GendanManager.getParaNameValue(code, "pid");
                if (!EmptyCheckUtil.isNotEmpty(pid))
                    pid = GendanManager.getParaNameValue(code, "Pid");
                openCode = GendanManager.getParaNameValue(code, "code");
                if (!EmptyCheckUtil.isNotEmpty(openCode))
                    openCode = GendanManager.getParaNameValue(code, "Code");
                liveId = GendanManager.getParaNameValue(code, "liveid");
                if (!EmptyCheckUtil.isNotEmpty(liveId))
                    liveId = GendanManager.getParaNameValue(code, "LiveId");
                if (!EmptyCheckUtil.isNotEmpty(liveId))
                    liveId = GendanManager.getParaNameValue(code, "liveId");
                if (!EmptyCheckUtil.isNotEmpty(liveId))
                    liveId = GendanManager.getParaNameValue(code, "liveId");

                productId = GendanManager.getParaNameValue(code, "ProductId");
                if (!EmptyCheckUtil.isNotEmpty(productId))
                    productId = GendanManager.getParaNameValue(code, "productid");
                productIncId = GendanManager.getParaNameValue(code, "ProductIncId");
                if (!EmptyCheckUtil.isNotEmpty(productIncId))
                    productIncId = GendanManager.getParaNameValue(code, "productincid");
                ccode = GendanManager.getParaNameValue(code, "Ccode");
                if (!EmptyCheckUtil.isNotEmpty(ccode))
                    ccode = GendanManager.getParaNameValue(code, "ccode");
                subccode = GendanManager.getParaNameValue(code, "SubCcode");
                if (!EmptyCheckUtil.isNotEmpty(subccode))
                    subccode = GendanManager.getParaNameValue(code, "subccode");
                mall = GendanManager.getParaNameValue(code, "Mall");
                if (!EmptyCheckUtil.isNotEmpty(mall))
                    mall = GendanManager.getParaNameValue(code, "mall");
                img = GendanManager.getParaNameValue(code, "Img");
                if (!EmptyCheckUtil.isNotEmpty(img))
                    img = GendanManager.getParaNameValue(code, "img");
                title = GendanManager.getParaNameValue(code, "Title");
                if (!EmptyCheckUtil.isNotEmpty(title))
                    title = GendanManager.getParaNameValue(code, "title");

                couponActivityId = GendanManager.getParaNameValue(code, "couponActivityId");
                if (!EmptyCheckUtil.isNotEmpty(couponActivityId))
                    couponActivityId = GendanManager.getParaNameValue(code, "couponactivityid");
                vegasCode = GendanManager.getParaNameValue(code, "vegasCode");
                if (!EmptyCheckUtil.isNotEmpty(vegasCode))
                    vegasCode = GendanManager.getParaNameValue(code, "vegascode");
                pageType = GendanManager.getParaNameValue(code, "pageType");
                if (!EmptyCheckUtil.isNotEmpty(pageType))
                    pageType = GendanManager.getParaNameValue(code, "pagetype");
                flRate = GendanManager.getParaNameValue(code, "flRate");
                if (!EmptyCheckUtil.isNotEmpty(flRate))
                    flRate = GendanManager.getParaNameValue(code, "flrate");
                dlRate = GendanManager.getParaNameValue(code, "dlRate");
                if (!EmptyCheckUtil.isNotEmpty(dlRate))
                    dlRate = GendanManager.getParaNameValue(code, "dlrate");
                maxDlRate = GendanManager.getParaNameValue(code, "maxDlRate");
                if (!EmptyCheckUtil.isNotEmpty(maxDlRate))
                    maxDlRate = GendanManager.getParaNameValue(code, "maxdlrate");
                isvUserId = GendanManager.getParaNameValue(code, "isvUserId");
                if (!EmptyCheckUtil.isNotEmpty(isvUserId))
                    isvUserId = GendanManager.getParaNameValue(code, "isvuserid");
                materialSourceUrl = GendanManager.getParaNameValue(code, "materialSourceUrl");
                if (!EmptyCheckUtil.isNotEmpty(materialSourceUrl))
                    materialSourceUrl = GendanManager.getParaNameValue(code, "materialsourceurl");
                relationId = GendanManager.getParaNameValue(code, "relationId");
                if (!EmptyCheckUtil.isNotEmpty(relationId))
                    relationId = GendanManager.getParaNameValue(code, "relationid");

            }
            // The map is first built from the extParams JSON. In the parameter branch extParams is
            // still the empty string at this point. The fallback is therefore fed only by values
            // that the parameter branch fills.
            Map<String, String> exMap = TaobaoUtil.getInstance().jsonToExtParams(extParams);
            // 没有json 拿曲线救国的方式
            if (exMap == null)
                exMap = TaobaoUtil.getInstance().getExtMap(couponActivityId, vegasCode, pageType, flRate, dlRate, maxDlRate, isvUserId);

            // 统一字段带入
            if (EmptyCheckUtil.isNotEmpty(productId))
                exMap.put("productId", productId);
            // Each shared field is written only when non-empty, so an empty value never overwrites
            // an entry the map already carries, while a non-empty one replaces it.
            if (EmptyCheckUtil.isNotEmpty(ccode))
                exMap.put("ccode", ccode);
            // Map keys differ from the variable names: the increment id goes in as productincid
            // and, two lines down, img goes in as shareImg.
            if (EmptyCheckUtil.isNotEmpty(productIncId))
                exMap.put("productincid", productIncId);
            if (EmptyCheckUtil.isNotEmpty(mall))
                exMap.put("mall", mall);
            if (EmptyCheckUtil.isNotEmpty(img))
                exMap.put("shareImg", img);
            // The title is stored after TurnChain.getTitle, while the log line below prints the
            // raw title.
            if (EmptyCheckUtil.isNotEmpty(title))
                exMap.put("title", TurnChain.getTitle(title));
            LogUtil.d(TAG + "title:" + title);

            // Without an open code, no order match is reported, nothing is opened, and the method
            // returns quietly.
            if (EmptyCheckUtil.isNotEmpty(openCode)) {
                // The match is reported before the open call, using the IOrderMatch implementation
                // that ProtocolInterpreter supplies.
                IOrderMatch iOrderMatch = ProtocolInterpreter.getDefault().create(IOrderMatch.class);
                iOrderMatch.personMatchOrder(activity, pid, productId, mall, productIncId);

                // liveId and relationId travel as separate arguments rather than through the
                // merged map.
                TaobaoUtil.getInstance().openByCode(activity, openCode, liveId, productId, pid, relationId, materialSourceUrl, exMap);

            }

        } catch (Exception e) {
            // Any exception from parsing, the map helpers or the open calls ends here and is only
            // printed, so the caller gets no signal that nothing was opened.
            e.printStackTrace();
        }
        return;
    }
}
