/*
 * Fills a single-column LinearGrid with one row per account model: avatar, nickname, a tag,
 * registration and last-login times, up to four login-method icons and an optional key/value line.
 * setData swaps the list and asks the grid to redraw, after which the grid calls getCount and
 * getView. The row for the current login shows a now-login tag and hides its more button; other
 * rows show the binding source, and their more button reports the row position through
 * ItemClickListener to the OnBindingDetailListener.
 */
package com.velmefen.seeyou.ui.activity.my.binding.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.my.binding.model.BindingUserModel;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.LinearGrid;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BindingDetailAdapter implements LinearGrid.GridAdapter {

    /**
     * Package-visible so that ItemClickListener can read it; it may be null, in which case clicks
     * do nothing.
     */
    OnBindingDetailListener listener;
    private LinearGrid gridView;
    private List<BindingUserModel> models;
    /**
     * Avatar size in pixels, taken from a dimension resource and truncated to int.
     */
    private int iconSize;
    /**
     * Binding source of the screen, coded 0 phone, 1 weibo, 2 wechat and 4 qq; it picks the tag
     * text of rows that are not the current login.
     */
    private int loginType;

    public BindingDetailAdapter(LinearGrid gridView, int loginType, OnBindingDetailListener listener) {
        this.gridView = gridView;
        this.listener = listener;
        iconSize = (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.list_icon_height_40);
        // One item per line, with a divider height of 7.
        this.gridView.setLine(1);
        this.gridView.setDividerHeight(7.0F);
        this.loginType = loginType;
    }

    private void loadHeadImage(final String avatarUrl, LoaderImageView avatarImg) {
        DisplayOptions options = new DisplayOptions();
        // The default user icon serves both as placeholder and on error; there is no loading image
        // and no fade, the load is retried on failure, and the target is an iconSize square.
        options.errorResId = options.placeholderResId = R.drawable.apk_all_usericon;
        options.loadingResId = 0;
        options.fadeDurationMs = 0;
        options.retryOnFailure = true;
        options.targetHeight = iconSize;
        options.targetWidth = iconSize;
        ImageLoader2.getInstance().displayUrl(AppContextHolder.getContext(), avatarImg, avatarUrl, options, null);
    }

    @Override
    public int getCount() {
        // A grid shown before setData has no rows.
        if (models == null) {
            return 0;
        }
        return models.size();
    }

    @Override
    public View getView(int position, View convertView) {
        // convertView is used only for its context and must be non-null; a new row is inflated on
        // every call, so views are never reused.
        ViewFactory factory = ViewFactory.from(convertView.getContext());
        convertView = factory.getLayoutInflater().inflate(R.layout.layout_binding_phone_detail_account_item, null);
        LoaderImageView headImg = convertView.findViewById(R.id.account_item_head_iv);
        TextView nameTv = convertView.findViewById(R.id.account_item_name_tv);
        TextView tagTv = convertView.findViewById(R.id.account_item_tag_tv);
        TextView regTimeTv = convertView.findViewById(R.id.account_item_reg_time_tv);
        TextView lastLoginTimeTv = convertView.findViewById(R.id.account_item_login_time_tv);
        ImageView loginType1 = convertView.findViewById(R.id.account_item_login_type1_iv);
        ImageView loginType2 = convertView.findViewById(R.id.account_item_login_type2_iv);
        ImageView loginType3 = convertView.findViewById(R.id.account_item_login_type3_iv);
        ImageView loginType4 = convertView.findViewById(R.id.account_item_login_type4_iv);
        LinearLayout llMore = convertView.findViewById(R.id.account_item_more_ll);
        LinearLayout llOther = convertView.findViewById(R.id.account_item_other_ll);
        TextView otherTextKey = convertView.findViewById(R.id.account_item_other_key_tv);
        TextView otherTextValue = convertView.findViewById(R.id.account_item_other_value_tv);
        // Icon views in slot order, matched by index to the model's login types.
        final List<ImageView> imgLoginTypeList = new ArrayList<>();
        imgLoginTypeList.add(loginType1);
        imgLoginTypeList.add(loginType2);
        imgLoginTypeList.add(loginType3);
        imgLoginTypeList.add(loginType4);
        BindingUserModel model = models.get(position);
        loadHeadImage(model.getHeadUrl(), headImg);
        nameTv.setText(model.getNickName());
        if (model.isNowLogin()) {
            tagTv.setText(R.string.now_login);
            SkinManager.getInstance().setDrawableBackground(tagTv, R.drawable.tag_bg_red_shape);
            tagTv.setTextColor(0xFFFF4D88);
            llMore.setVisibility(View.GONE);
        } else {

            // Codes other than 0, 1, 2 and 4 keep the phone text.
            int tagTextId = R.string.phone_is_binding;
            switch (loginType) {
                case 4:
                    tagTextId = R.string.qq_is_binding;
                    break;
                case 0:
                    tagTextId = R.string.phone_is_binding;
                    break;
                case 1:
                    tagTextId = R.string.wb_is_binding;
                    break;
                case 2:
                    tagTextId = R.string.wx_is_binding;
                    break;
            }
            tagTv.setText(tagTextId);
            SkinManager.getInstance().setDrawableBackground(tagTv, R.drawable.tag_bg_gray_shape);
            SkinManager.getInstance().setTextColor(tagTv, R.color.black_b);

            llMore.setVisibility(View.VISIBLE);
        }

        regTimeTv.setText(model.getRegTime());
        lastLoginTimeTv.setText(model.getLastLoginTime());

        // The model may list at most four login types, one per icon slot, since a fifth index
        // would fail in imgLoginTypeList.get. The local loginType shadows the field and holds the
        // model's code; for example, [1, 5] shows the qq icon, then the wechat icon.
        List<Integer> loginTypes = model.getLoginTypes();
        for (int i = 0; i < loginTypes.size(); i++) {
            int loginType = loginTypes.get(i);
            ImageView imgLoginType = imgLoginTypeList.get(i);
            imgLoginType.setVisibility(View.VISIBLE);

            // These icon codes differ from the tag codes above (here 4 is phone and 1 is qq); an
            // unknown code keeps the phone icon.
            int id = R.drawable.icon_phone;
            switch (loginType) {
                case 4:
                    id = R.drawable.icon_phone;
                    break;
                case 1:
                    id = R.drawable.icon_qq;
                    break;
                case 3:
                    id = R.drawable.icon_youxiang;
                    break;
                case 5:
                    id = R.drawable.icon_vx;
                    break;
                case 2:
                    id = R.drawable.icon_weibo;
                    break;
                case 13:
                    id = R.drawable.icon_apple;
                    break;
            }
            imgLoginType.setImageResource(id);
        }
        // The extra line appears only when the model has a non-empty text key.
        if (StringUtils.isEmpty(model.getTextKey())) {
            llOther.setVisibility(View.GONE);
        } else {
            llOther.setVisibility(View.VISIBLE);
            otherTextKey.setText(model.getTextKey());
            otherTextValue.setText(model.getTextValue());
        }

        // The listener captures this row's position, so a click reports the index into the current
        // list.
        llMore.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }

    /**
     * Returns null instead of throwing when the list is null or the position is out of range.
     */
    public BindingUserModel getItem(int position) {
        try {
            return models.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The list is kept by reference; changes made to it later show only after another setData or
     * grid refresh.
     */
    public void setData(List<BindingUserModel> mData) {
        this.models = mData;
        gridView.notifyDataSetChanged();
    }

    /**
     * Receives the row position when a row's more button is clicked.
     */
    public interface OnBindingDetailListener {
        void onItemClick(int position);
    }

}
