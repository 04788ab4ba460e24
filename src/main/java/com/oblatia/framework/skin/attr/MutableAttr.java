package com.oblatia.framework.skin.attr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;

/** One skinnable attribute of a view made in code: its name and the resource it takes. */
public class MutableAttr {

    public enum TYPE {
        TEXT_COLOR("textColor"), BACKGROUND("background"), SRC("src");

        private final String realName;

        TYPE(String realName) {
            this.realName = realName;
        }

        public String getRealName() {
            return realName;
        }
    }

    public final String attrName;
    public final int resId;

    public MutableAttr(String attrName, int resId) {
        this.attrName = attrName;
        this.resId = resId;
    }

    /** Sets the resource on the view; an attribute the view does not have is left out. */
    public void apply(View view) {
        if (TYPE.TEXT_COLOR.realName.equals(attrName) && view instanceof TextView) {
            SkinManager.getInstance().setTextColor((TextView) view, resId);
        } else if (TYPE.BACKGROUND.realName.equals(attrName)) {
            SkinManager.getInstance().setViewBackground(view, resId);
        } else if (TYPE.SRC.realName.equals(attrName) && view instanceof ImageView) {
            SkinManager.getInstance().setImageDrawable((ImageView) view, resId);
        }
    }
}
