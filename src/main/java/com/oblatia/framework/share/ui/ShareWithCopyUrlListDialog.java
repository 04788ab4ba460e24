/*
 * Share dialog that adds a second row at the bottom for saving the image and copying the link. The
 * main targets come from flags on shareInfo, and the parent's own save button is marked hidden so
 * saving moves to the bottom row. The bottom container gets one item per bottom type, each wired
 * to a CopyUrlItemClickListener. When no bottom type applies, the bottom scroll view and its
 * divider are hidden.
 */
package com.oblatia.framework.share.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.app.common.share.ShareConfig;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.ShareTypeChoseListener;
import com.oblatia.framework.share.controller.ShareResultCallback;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部显示保存图片和复制url的分享弹窗
 */
public class ShareWithCopyUrlListDialog extends ShareListDialog {
    /**
     * Recomputed each time the bottom row is set up.
     */
    protected ShareType[] shareTypes2;  // 底部的分享类型 (保存图片、复制链接)


    public ShareWithCopyUrlListDialog(Builder builder) {
        super(builder);
    }

    public ShareWithCopyUrlListDialog(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener chooseShareInfo) {
        super(activity, shareInfo, chooseShareInfo);
    }

    public ShareWithCopyUrlListDialog(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener chooseShareInfo, ShareResultCallback callback) {
        super(activity, shareInfo, chooseShareInfo, callback);
    }

    /**
     * 获取默认的分享项; 子类可修改以重新定制分享项顺序、分享项可见性；分享功能不可用时请在该方法中进行过滤
     */
    @Override
    protected ShareType[] getDefaultShareTypes() {
        // Fixed order: WX_CIRCLES, WX_FRIENDS, then DOUYIN and XHS when supported, then
        // QQ_FRIENDS, QQ_ZONE, SINA, and SHARE_TALK last when dynamics are shown.
        List<ShareType> data = new ArrayList<>();
        data.add(ShareType.WX_CIRCLES);
        data.add(ShareType.WX_FRIENDS);

        // Reads shareInfo directly, so it must be non-null whenever this method is called.
        if (shareInfo.isSupportDouyinShare()) {
            data.add(ShareType.DOUYIN);
        }

        if (shareInfo.isSupportXHSShare()) {
            data.add(ShareType.XHS);
        }

        data.add(ShareType.QQ_FRIENDS);
        data.add(ShareType.QQ_ZONE);
        data.add(ShareType.SINA);
        if (shareInfo.isShowDynamic()) {
            //添加分享到动态的选项
            data.add(ShareType.SHARE_TALK);
        }

        // Example: with DOUYIN supported and XHS and dynamics off, the array holds six types.
        return data.toArray(new ShareType[0]);
    }

    /*
     * 初始化底部显示分享图片和复制url
     * */
    @Override
    protected void hideBottomViews() {

        // The types come from the current shareInfo flags and saveButtonHidden.
        shareTypes2 = buildCopyUrlShareTypes();
        if (shareTypes2.length > 0) { //如果长度大于0显示底部view，否则隐藏底部view
            bottomScrollView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            bottomScrollView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            // Returning here leaves the bottom container without items.
            return;
        }

        for (int i = 0; i < shareTypes2.length; ++i) {
            ShareType type = shareTypes2[i];

            // Items use the same layout as the main row, so it has to contain ivShare and tvShare.
            View view = viewFactory.getLayoutInflater().inflate(ShareConfig.getItemLayoutId(), null);

            ImageView imageView = (ImageView) view.findViewById(R.id.ivShare);
            SkinManager.getInstance().applySkinIcon(imageView, type.getIconId());
            TextView textView = (TextView) view.findViewById(R.id.tvShare);
            textView.setText(type.getTitleId());


            // The tag records the item's type, as the main row does.
            view.setTag(type);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.rightMargin = ShareConfig.getItemRightMargin();//项间添加固定的间距
            view.setLayoutParams(param);
            bottomShareContainer.addView(view);

            // Each listener keeps its own type, while the main row reads the type from the view
            // tag.
            view.setOnClickListener(new CopyUrlItemClickListener(this, type));
        }
    }

    /*
     * 初始化分享和保存图片按钮
     * */
    @Override
    protected void initShareTypes(Activity activity, BaseShareInfo shareInfo, ShareTypeChoseListener chooseShareInfo) {
        // Set before calling the parent so its initialisation already sees the save button as
        // hidden.
        saveButtonHidden = true; //底部已有保存图片的功能
        super.initShareTypes(activity, shareInfo, chooseShareInfo);
    }


    /**
     * 构造底部的分享类型
     */
    protected ShareType[] buildCopyUrlShareTypes() {

        List<ShareType> data = new ArrayList<ShareType>();

        // SAVE_IMAGE is added only when the parent's save button is hidden and the content allows
        // saving, so saving is not offered in both places.
        if (saveButtonHidden && shareInfo.isShowSaveButton()) {
            // 保存图片
            data.add(ShareType.SAVE_IMAGE);
        }

        if (shareInfo.isShowCopyUrl()) {
            // 复制URL
            data.add(ShareType.COPY_URL);
        }

        // Example: save and copy both allowed gives [SAVE_IMAGE, COPY_URL]; neither allowed gives
        // an empty array, which hides the bottom row.
        return data.toArray(new ShareType[data.size()]);

    }


}
