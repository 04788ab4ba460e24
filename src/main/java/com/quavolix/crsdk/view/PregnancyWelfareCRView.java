/*
 * Builds a vertical list of welfare ad items. This is not an Android View itself: it holds an
 * inflated container that getView returns for the caller to attach. The constructor inflates the
 * container with the request config's inflater if it has one, otherwise with ViewFactory's.
 * fillViewByMyAD appends one item per model in list order and hides the divider on the last item.
 * Each item shortens its title and subtitle, loads an icon, and on click consults
 * ViewUtil.interceptJump, may call the config's click listener, posts a click statistic and marks
 * the model clicked. Items are only ever appended, so each call adds to what earlier calls built.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.List;

/**
 * @类描述 广告实现，好孕广告位
 */
public class PregnancyWelfareCRView extends BaseView {
    private static final String TAG = "PregnancyWelfareCRView";
    private Context mContext;
    /**
     * Supplies the optional inflater, the activity passed to interceptJump, and the click listener
     * used by every item.
     */
    private CRRequestConfig mCRRequestConfig;
    private LinearLayout mLlWelfareContainer;
    private View mView;

    public PregnancyWelfareCRView(Context context, CRRequestConfig crRequestConfig) {
        mContext = context;
        mCRRequestConfig = crRequestConfig;
        // Prefers the inflater carried by the request config; the item inflation below makes the
        // same choice.
        if (crRequestConfig.getLayoutInflater() == null) {
            mView = ViewFactory.from(mContext).getLayoutInflater(mContext).inflate(R.layout.ad_pregnancy_welfare_item_container,
                    null);
        } else {
            mView = crRequestConfig.getLayoutInflater().inflate(R.layout.ad_pregnancy_welfare_item_container,
                    null);
        }
        // Every item row is added to this LinearLayout.
        mLlWelfareContainer = (LinearLayout) mView.findViewById(R.id.welfare_item_container);
    }

    public View getView() {
        return mView;
    }

    public void fillViewByMyAD(List<CRModel> adModelList) {
        // Only the final index passes isLast = true, so with 3 models items 0 and 1 show a divider
        // and item 2 hides it. An empty list adds nothing.
        for (int i = 0; i < adModelList.size(); i++) {
            CRModel CRModel = adModelList.get(i);
            fillViewByMyAD(CRModel, i == adModelList.size() - 1);
        }
    }

    private void fillViewByMyAD(final CRModel crModel, boolean isLast) {
        // Any exception while building an item is printed and only that item is skipped; items
        // already added stay.
        try {
            View view = null;
            if (mCRRequestConfig.getLayoutInflater() == null) {
                view = ViewFactory.from(mContext).getLayoutInflater(mContext).inflate(R.layout.ad_pregnancy_welfare_item,
                        null);
            } else {
                view = mCRRequestConfig.getLayoutInflater().inflate(R.layout.ad_pregnancy_welfare_item, null);
            }
            LoaderImageView ivIcon = (LoaderImageView) view.findViewById(R.id.iv_icon);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
            View divider = view.findViewById(R.id.divider);
            if (isLast) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            // The title is cut to its first 4 chars with no ellipsis: a 6-char title shows chars
            // 0–3. substring counts UTF-16 units.
            if (crModel.getTitle().length() > 4) {
                tvTitle.setText(crModel.getTitle().substring(0, 4));
            } else {
                tvTitle.setText(crModel.getTitle());
            }
            // The subtitle is cut to 8 chars and followed by "…", so a 10-char subtitle becomes
            // its first 8 chars plus the ellipsis.
            if (crModel.sub_title.length() > 8) {
                tvContent.setText(crModel.sub_title.substring(0, 8) + "…");
            } else {
                tvContent.setText(crModel.sub_title);
            }
            // Stays empty when the model has no images, and is still passed to the loader with the
            // default holder set.
            String iconUrl = "";
            if (crModel.images != null && crModel.images.size() > 0) {
                iconUrl = crModel.images.get(0);
            }
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.showAnimation = true;
            options.defaultHolder = R.drawable.apk_faxian_welfare;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            options.forceSize = true;
            // A square icon of 15 × 4 = 60dp, for example 180px at density 3. forceSize applies
            // this size to the load.
            options.height = ScreenUtils.dp2px(mContext, 15f * 4);
            options.width = options.height;
            ImageLoader2.getInstance().displayImage(mContext, ivIcon, iconUrl, options, null);
            llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.PregnancyWelfareCRView$1", this, "onClick",
                            new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.view.PregnancyWelfareCRView$1", this, "onClick",
                                new Object[]{view}, "V");
                    } else {
                        try {
                            // The config's click listener runs only when interceptJump returns
                            // false. The click statistic and the isClicked flag are applied in
                            // both cases.
                            if (!ViewUtil.interceptJump(mCRRequestConfig.getActivity(), crModel)) {
                                if (mCRRequestConfig.getOnCRClickListener() != null) {
                                    mCRRequestConfig.getOnCRClickListener().onClick(crModel);
                                }
                            }
                            CRController.getInstance().postStatics(crModel, ACTION.CLICK);
                            crModel.isClicked = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.PregnancyWelfareCRView$1", this, "onClick",
                                new Object[]{view}, "V");
                    }
                }
            });
            // Rows are appended in call order, under any rows added earlier.
            mLlWelfareContainer.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
