package com.oblatia.ecomain.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.TopTitleButtonDo;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.ui.sale.ChannelListFragment;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;

import java.util.List;

/**
 * The sale home page's view work: its title (text, or an image title when there is one), search
 * hint and right icon, the banner mask, the brand top text, and the channel list dialog, kept in
 * the child fragment manager under ChannelListFragment's tag for the page type.
 */
public class SaleHomeHelper {
    private final Context context;

    public SaleHomeHelper(Context context) {
        this.context = context;
    }

    public boolean isNightMode() {
        return AppModeUtils.isNightMode();
    }

    /** A tap on the minimal title bar's search box opens the search page. */
    public void setupTitleBar(TitleBarCommon titleBar, final Activity activity) {
        View search = titleBar == null ? null : titleBar.findViewById(R.id.titlebar_bstyle_search_container);
        if (search == null) return;
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcoRouter.open(activity, "/search");
            }
        });
    }

    public void setSearchHint(TitleBarCommon titleBar, String defaultWords) {
        TextView hint = titleBar == null ? null : (TextView) titleBar.findViewById(R.id.titlebar_bstyle_title);
        if (hint != null && !TextUtils.isEmpty(defaultWords)) hint.setHint(defaultWords);
    }

    public void setTitle(Activity activity, TitleBarCommon titleBar, String title, String imageTitle, List<TopTitleButtonDo> buttons, boolean isSaleHomePage) {
        bindTitle(titleBar, title, imageTitle);
    }

    public void setTopTitle(View rootView, String title, String imageTitle, List<TopTitleButtonDo> buttons, boolean isSaleHomePage, boolean isFullImageTitle, boolean isCleanFragment) {
        bindTitle(rootView, title, imageTitle);
    }

    /** Shows the image title when there is a URL, else the text title. */
    private void bindTitle(View parent, String title, String imageTitle) {
        if (parent == null) return;
        TextView text = (TextView) parent.findViewById(R.id.titlebar_bstyle_title);
        LoaderImageView image = (LoaderImageView) parent.findViewById(R.id.titlebar_bstyle_image_title);
        boolean showImage = image != null && !TextUtils.isEmpty(imageTitle);
        if (showImage) display(image, imageTitle);
        ViewUtils.setVisible(image, showImage);
        if (text != null) {
            ViewUtils.setVisible(text, !showImage);
            if (!showImage) text.setText(title);
        }
    }

    public void showRightIcon(LoaderImageView rightIcon, String picture, final String redirectUrl) {
        if (rightIcon == null) return;
        display(rightIcon, picture);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcoRouter.open(v.getContext(), redirectUrl);
            }
        });
    }

    public void loadBannerMask(LoaderImageView bannerMask, String maskUrl) {
        if (bannerMask == null) return;
        display(bannerMask, maskUrl);
        ViewUtils.setVisible(bannerMask, true);
    }

    public void setBrandTopText(LinearLayout brandTopText, String topText) {
        if (brandTopText == null) return;
        TextView text = brandTopText.getChildCount() > 0 && brandTopText.getChildAt(0) instanceof TextView
                ? (TextView) brandTopText.getChildAt(0) : null;
        if (text == null) {
            text = new TextView(brandTopText.getContext());
            brandTopText.addView(text, 0);
        }
        text.setText(topText);
    }

    private void display(LoaderImageView view, String url) {
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.scaleType = ImageView.ScaleType.FIT_CENTER;
        ImageLoader2.getInstance().display(context, view, url, options, null);
    }

    private static String tag(boolean isSaleHomePage) {
        return isSaleHomePage ? ChannelListFragment.INDEX_TAG : ChannelListFragment.SPECIAL_TAG;
    }

    /** Opens the channel list over containerId, making it on first use; the list tells listener of a pick. */
    public void showChannelList(FragmentManager fm, Bundle args, boolean isSaleHomePage, int containerId,
                                List<SaleChannelTypeDo> channels, ChannelListFragment.ChannelListListener listener) {
        Fragment found = fm.findFragmentByTag(tag(isSaleHomePage));
        ChannelListFragment list = found instanceof ChannelListFragment ? (ChannelListFragment) found : new ChannelListFragment();
        list.setArgs(args);
        list.setListener(listener);
        list.setChannels(channels);
        if (found == null) {
            fm.beginTransaction().setCustomAnimations(R.anim.channel_list_in, R.anim.channel_list_out)
                    .add(containerId, list, tag(isSaleHomePage)).commitAllowingStateLoss();
        } else {
            list.showChannels(channels);
            fm.beginTransaction().setCustomAnimations(R.anim.channel_list_in, R.anim.channel_list_out)
                    .show(list).commitAllowingStateLoss();
        }
    }

    public void dismissChannelList(FragmentManager fm, boolean isSaleHomePage) {
        Fragment found = fm == null ? null : fm.findFragmentByTag(tag(isSaleHomePage));
        if (found instanceof ChannelListFragment && !found.isHidden()) ((ChannelListFragment) found).hideAllowingStateLoss();
    }
}
