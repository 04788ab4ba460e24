package com.qiyukf.unicorn.protocol.attach.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bot's list of steps (nodes): a label, a title, the steps with the current one marked, the hint
 * shown when there is none, and a "more" action; showComplete is whether all steps show.
 */
public class BubbleNodeListTmp extends YsfAttachmentBase {
    @AttachTag("label")
    private String label;
    @AttachTag("emptyListHint")
    private String emptyListHint;
    private transient boolean showComplete;
    private ActionBean title = new ActionBean();
    private ActionBean actionBean;
    private List<ListBean> list = new ArrayList<>();

    @Override
    protected void afterParse(JSONObject object) {
        BotTemplates.Reader<ActionBean> reader = new BotTemplates.Reader<ActionBean>() {
            @Override
            public ActionBean read(JSONObject o) {
                return new ActionBean(o);
            }
        };
        ActionBean t = BotTemplates.object(object, "title", reader);
        title = t == null ? new ActionBean() : t;
        actionBean = BotTemplates.object(object, "action", reader);
        list = BotTemplates.objects(object, "list", new BotTemplates.Reader<ListBean>() {
            @Override
            public ListBean read(JSONObject o) {
                return new ListBean(o);
            }
        });
    }

    public String getLabel() {
        return label;
    }

    public String getEmptyListHint() {
        return emptyListHint;
    }

    public ActionBean getTitle() {
        return title;
    }

    public ActionBean getActionBean() {
        return actionBean;
    }

    public List<ListBean> getList() {
        return list;
    }

    public boolean isShowComplete() {
        return showComplete;
    }

    public void setShowComplete(boolean showComplete) {
        this.showComplete = showComplete;
    }

    /** A text with what a tap does: type "url" opens target. */
    public static class ActionBean extends BotTemplates.Action {
        public ActionBean() {
            super(new JSONObject());
        }

        ActionBean(JSONObject o) {
            super(o);
        }
    }

    /** One step: title, description, and "1" when it is the current one. */
    public static class ListBean {
        private final String title;
        private final String desc;
        private final String is_current;

        ListBean(JSONObject o) {
            title = o.optString("title");
            desc = o.optString("desc");
            is_current = o.optString("is_current");
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIs_current() {
            return is_current;
        }
    }
}
