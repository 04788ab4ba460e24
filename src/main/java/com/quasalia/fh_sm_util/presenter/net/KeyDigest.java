/*
 * Extends BaseMD5Util to reuse its getMD5 and builds AES key material for AesCipherUtil.
 * getNewEncrypt hashes encrypted followed by digest, or encrypted alone when digest is empty.
 */
package com.quasalia.fh_sm_util.presenter.net;

import com.talvotix.utils.BaseMD5Util;
import com.syrora.utils.TextFormatUtils;

public class KeyDigest extends BaseMD5Util {

    /**
     * digest 非空时对 encrypted + digest 取 MD5，否则只对 encrypted 取 MD5
     */
    public static String getNewEncrypt(String encrypted,String digest){
        StringBuffer stringBuffer = new StringBuffer();
        if (TextFormatUtils.isNotEmpty(digest)) {
            return getMD5(stringBuffer.append(encrypted).append(digest).toString());
        }else {
            return getMD5(encrypted);
        }
    }

    public static String empty = "";
}
