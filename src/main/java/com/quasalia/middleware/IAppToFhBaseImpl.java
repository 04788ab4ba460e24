/*
 * Offers two helper calls for a protocol. One encrypts a collection id through ParamEncryptUtil;
 * the other filters a map of gift data before passing it to OutAppGiftUtils for reporting. Both
 * catch every exception, so failures are only logged.
 */
package com.quasalia.middleware;

import com.quasalia.utils.ParamEncryptUtil;
import com.quasalia.utils.outapp.OutAppGiftUtils;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

@Protocol("IAppToFhBaseSummer")
public class IAppToFhBaseImpl {

    /**
     * 获取加密后的收藏id
     * @param collectionId
     * @return
     */
    public String getEncryptCollectionId(String collectionId) {
        try {
            // Null or empty ids, and ids whose encryption throws, come back unchanged rather than
            // encrypted.
            if (StringUtils.isNotEmpty(collectionId)) {
                return ParamEncryptUtil.encryptParams(collectionId);
            } else {
                return collectionId;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return collectionId;
        }
    }

    /**
     * 上报站外礼包信息，过滤空键和空值
     *
     * @param data
     */
    public void postOutAppGiftInfo(Map<String, Object> data) {
        try {
            if (data != null && !data.isEmpty()) {
                // Builds a new map and leaves the caller's map untouched. Entries with a null or
                // empty key or a null value are dropped, so {"a":1, "":2, "b":null} reports only
                // {"a":1}.
                HashMap<String, Object> results = new HashMap<>();
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    String key = entry.getKey();
                    Object val = entry.getValue();
                    if (StringUtils.isNotEmpty(key) && val != null) {
                        results.put(entry.getKey(), entry.getValue());
                    }
                }
                // Reporting still happens when filtering removed every entry, which sends an empty
                // map.
                OutAppGiftUtils.Companion.getInstance().reportGift(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
