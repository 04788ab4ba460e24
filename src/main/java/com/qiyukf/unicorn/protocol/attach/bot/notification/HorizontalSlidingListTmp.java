package com.qiyukf.unicorn.protocol.attach.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.model.BotProductListBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bot's sliding strip of products, with the action that asks for another batch; setScroll is
 * whether the strip has been put back to its start once.
 */
public class HorizontalSlidingListTmp extends YsfAttachmentBase {
    private transient boolean setScroll;
    private BotTemplates.Action action;
    private List<BotProductListBean> list = new ArrayList<>();

    @Override
    protected void afterParse(JSONObject object) {
        action = BotTemplates.object(object, "action", BotTemplates.Action.READER);
        list = BotTemplates.objects(object, "list", new BotTemplates.Reader<BotProductListBean>() {
            @Override
            public BotProductListBean read(JSONObject o) {
                return new BotProductListBean(o);
            }
        });
    }

    public boolean isSetScroll() {
        return setScroll;
    }

    public void setSetScroll(boolean setScroll) {
        this.setScroll = setScroll;
    }

    public BotTemplates.Action getAction() {
        return action;
    }

    public List<BotProductListBean> getList() {
        return list;
    }
}
