package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.oblatia.interlocution.ui.sendpanel.PopBottomBarNew;

import java.util.ArrayList;
import java.util.List;

/**
 * The send panel's view: it holds the panel modules (the bottom bars, the pop container and the
 * emoji and photo panels) that SendPanelManager drives. The emoji and photo panels may be laid
 * out as ViewStubs, inflated on the first inflateLayout.
 */
public class SendPanel extends LinearLayout {

    public SendPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SendPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public PopContainer getPopContainer() {
        return find(this, PopContainer.class);
    }

    public NormalBottomBar getNormalBottomBar() {
        return find(this, NormalBottomBar.class);
    }

    public PopBottomBar getPopBottomBar() {
        return find(this, PopBottomBar.class);
    }

    public PopBottomBarNew getPopBottomBarNew() {
        return find(this, PopBottomBarNew.class);
    }

    @Nullable
    public EmojiPanel getEmojiPanel() {
        return find(this, EmojiPanel.class);
    }

    @Nullable
    public PhotoPanel getPhotoPanel() {
        return find(this, PhotoPanel.class);
    }

    /** Inflates the panels still laid out as stubs; true once none is left. */
    public boolean inflateLayout() {
        inflateStubs(this);
        return true;
    }

    /** The ids of the panel's modules, whose touches pass through while the panel is open. */
    public int[] getSubIds() {
        List<View> modules = new ArrayList<>();
        collect(this, SendPanelModule.class, modules);
        int[] ids = new int[modules.size() + 1];
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
        ids[0] = getId();
        for (int i = 0; i < modules.size(); i++) {
            View module = modules.get(i);
            if (module.getId() == NO_ID) {
                module.setId(generateViewId());
            }
            ids[i + 1] = module.getId();
        }
        return ids;
    }

    private static void inflateStubs(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewStub) {
                child = ((ViewStub) child).inflate();
            }
            if (child instanceof ViewGroup) {
                inflateStubs((ViewGroup) child);
            }
        }
    }

    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        List<View> found = new ArrayList<>();
        collect(group, type, found);
        return found.isEmpty() ? null : type.cast(found.get(0));
    }

    private static void collect(ViewGroup group, Class<? extends View> type, List<View> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                out.add(child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, type, out);
            }
        }
    }
}
