package com.oblatia.ecobase.view.redenvelope;

import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.model.RedEnvelopeDo;

/**
 * Hands the sign page its red envelope. No envelope request is in the tree, so the envelope is the
 * one RedEnvelopeDo defines (getTempRedEnvelopeDo).
 */
public class RedEnvelopeLoader {

    public void load(ReLoadCallBack<RedEnvelopeDo> callBack) {
        RedEnvelopeDo data = RedEnvelopeDo.getTempRedEnvelopeDo();
        if (data == null) {
            callBack.loadFail(-1, "no red envelope");
        } else {
            callBack.loadSyccess("red_envelope", data);
        }
    }
}
