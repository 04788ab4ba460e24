package com.velmefen.seeyou.ui.event;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.oblatia.period.base.event.BaseResultEvent;
import com.oblatia.sdk.common.http.HttpResult;
import com.velmefen.seeyou.ui.activity.my.binding.model.BindingPhoneDetailModel;

/** The answer of a bind-info request for one bind type; model is its data, null unless it succeeded. */
public class BindingDetailEvent extends BaseResultEvent {
    public final int bindType;
    public BindingPhoneDetailModel model;

    public BindingDetailEvent(HttpResult result, int bindType, long id) {
        super(result, id);
        this.bindType = bindType;
        if (success && data != null) {
            model = JSON.parseObject(data, BindingPhoneDetailModel.class, Feature.SupportNonPublicField);
        }
    }
}
