/*
 * Specializes the shared input bar for small-video pages: it inflates its own layout into itself
 * and builds the praise view and its helper from that layout. inflateInputLayout and initPraiseUI
 * override base hooks. Until initPraiseUI runs, the getters return null and the other praise
 * overrides skip the missing view or helper.
 */
package com.oblatia.period.base.widget.inputbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velmefen.seeyou.community.ui.views.attitude.PraiseAttitudeView;
import com.velmefen.seeyou.community.ui.views.attitude.utils.PraiseAttitudeViewHelper;
import com.velmefen.seeyou.community.ui.views.attitude.utils.SmallVideoPraiseAttitudeViewHelper;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.period.base.R;

/**
 * 社区输入框
 */
public class SmallVideoCommonInputBar extends CommonInputBar {
    /**
     * Both are set only in initPraiseUI and are null before it.
     */
    private PraiseAttitudeView praiseAttitudeView;
    private SmallVideoPraiseAttitudeViewHelper praiseAttitudeViewHelper;

    public SmallVideoCommonInputBar(Context context) {
        super(context);
    }

    public SmallVideoCommonInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoCommonInputBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PraiseAttitudeView getPraiseAttitudeView() {
        return praiseAttitudeView;
    }

    public PraiseAttitudeViewHelper getPraiseAttitudeViewHelper() {
        return praiseAttitudeViewHelper;
    }

    @Override
    public void inflateInputLayout(Context context) {
        // Attaches the inflated layout to this bar (attachToRoot true), so its ids are found
        // through this bar's findViewById.
        ViewFactory.from(context).getLayoutInflater().inflate(R.layout.layout_common_input_bar_smallvideo, this, true);
    }

    @Override
    protected void initPraiseUI() {
        // The id must exist in the small-video layout inflated above.
        praiseAttitudeView = (PraiseAttitudeView) findViewById(R.id.common_input_parise_button);
        // The helper receives the view found just above; if the id were missing it would be handed
        // null.
        praiseAttitudeViewHelper = new SmallVideoPraiseAttitudeViewHelper(getContext(), this.praiseAttitudeView);
    }

    @Override
    public void isNeedShowZero(boolean isNeedShowZero) {
        // Stores the flag and sets the helper's default count text to "0" when a helper exists.
        this.isNeedShowZero = isNeedShowZero;
        if (praiseAttitudeViewHelper != null) {
            praiseAttitudeViewHelper.setDefaultCountText("0");
        }
    }

    @Override
    public void setPraiseViewVisible(boolean isVisible) {
        if (this.praiseAttitudeView == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        if (isVisible) {
            praiseAttitudeView.setVisibility(View.VISIBLE);
        } else {
            praiseAttitudeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDefaultPraiseIcon() {
        if (praiseAttitudeViewHelper != null) {
            // Delegates to the helper and has no effect before initPraiseUI.
            praiseAttitudeViewHelper.showDefaultIcon();
        }
    }

}
