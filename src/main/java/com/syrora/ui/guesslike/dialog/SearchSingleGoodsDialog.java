/*
 * Shows one search result as a modal goods card in one of two layouts chosen by layoutType: 1
 * gives the compact layout with a promotion list and price curve, while other values (except -1)
 * give the normal layout with shop info and discount tags. The constructor stores the result and
 * calls initView, which inflates the layout and finds its views. The caller then sets the listener
 * and tip flag and calls bindData, which fills those views through a fresh FlowTagHelper. Clicks
 * pass through the AnnaReceiver hooks and the AspectJFix aspect to handleClick, and show and
 * dismiss register and release the ZmJsfDialog statistics helper.
 */
package com.syrora.ui.guesslike.dialog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quasalia.aspect.AspectJFix;
import com.talvotix.utils.ViewUtil;
import com.talvotix.view.dialog.QuasaliaDialog;
import com.syrora.R;
import com.syrora.entity.SearchResultEntity;
import com.syrora.entity.TagEntity;
import com.syrora.media.ZmJsfDialog;
import com.syrora.ui.guesslike.adapter.QyListAdapter;
import com.syrora.ui.guesslike.ga.SearchDialogGaController;
import com.syrora.ui.guesslike.item.SearchResultItem;
import com.syrora.utils.FlowTagHelper;
import com.syrora.utils.SpanHelper;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.library.util.EmptyCheckUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.ui.utils.DensityUtil;
import com.oblatia.sdk.core.StringCheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchSingleGoodsDialog extends QuasaliaDialog implements View.OnClickListener {

    /**
     * When null, each of the three buttons only dismisses the dialog.
     */
    private SearchSingleGoodsDialogListener listener;

    /**
     * Read only by bindTitles in the main package, so it must be set before bindData to have any
     * effect.
     */
    private boolean btnTipEnabled;

    public interface SearchSingleGoodsDialogListener {
        void onGoBuy(SearchResultEntity searchResultEntity);

        void onSearchMore();

        void onClose();
    }

    private SearchResultEntity resultEntity;
    /**
     * Position of the result: 2 shows the search-more button, and the value is sent with every
     * analytics report.
     */
    private int position;

    private String topTitle;
    /**
     * Picks the layout and binding path; -1 is only the initial value, since the constructor
     * assigns it before initView reads it.
     */
    private int layoutType = -1;
    private ImageView goodsImage;
    private ImageView guessLikeLogo;

    private TextView titleText;
    private TextView shopNickText;
    private TextView volumeText;
    private TextView rmbText;
    private TextView finalPriceText;
    private TextView originPriceText;
    private TextView finalPricePreText;
    private TextView originPricePreText;
    private TextView curvePlatformText;
    private TextView curveOriginPriceText;
    private TextView curveFinalPricePreText;
    private ImageView priceCurveArrow;
    private ImageView closeButton;

    private TextView goBuyButton;
    private TextView searchMoreButton;
    private TextView btnTipText;
    private TextView topTitleText;
    /**
     * shopInfoLayout, discountTagLayout and finalPricePreText are found only for the normal
     * layout; the curve views, finalPriceInfoLayout and qyInfoList only for the compact one, so
     * each set stays null in the other layout.
     */
    private LinearLayout shopInfoLayout;
    private View goodsUpperCover;
    private ConstraintLayout finalPriceInfoLayout;

    private View couponInfoView;
    private ImageView couponArrow;
    private TextView couponPrePriceText;
    private TextView couponSuffText;

    private TagFlowLayout discountTagLayout;
    /**
     * Created by initHelper at the start of each bindData call; every bind method depends on it.
     */
    private FlowTagHelper dialogHelper;
    /**
     * Created and bound in initView, registered in show and released in dismiss.
     */
    private ZmJsfDialog statisticsHelper;

    private RecyclerView qyInfoList;

    /**
     * The fields must be assigned before initView, which reads layoutType to choose and inflate
     * the layout.
     */
    public SearchSingleGoodsDialog(Context context, SearchResultEntity resultEntity, int position, int layoutType, String topTitle) {
        super(context);
        this.resultEntity = resultEntity;
        this.position = position;
        this.layoutType = layoutType;
        this.topTitle = topTitle;
        initView();
    }

    /**
     * Reports a result-type event for this position and result; handleClick passes 3 for
     * search-more and convertSearchType(position) for go-buy.
     */
    private void recordGaAction(int type) {
        SearchDialogGaController controller = SearchDialogGaController.Companion.getInstanceLazy();
        controller.reportResultType(position, type, resultEntity);
    }

    /**
     * Sends the search-result report and the helper's exposure on each show.
     */
    private void recordExposure() {
        SearchDialogGaController.Companion.getInstanceLazy().reportSearchResultType(this.position, this.resultEntity);

        if (statisticsHelper != null) {
            statisticsHelper.reportExposure();
        }
    }

    public SearchSingleGoodsDialog setListener(SearchSingleGoodsDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public SearchSingleGoodsDialog setBtnTipEnabled(boolean z) {
        btnTipEnabled = z;
        return this;
    }

    /**
     * Call after construction and after setBtnTipEnabled. Without a content view it returns at
     * once; with a null resultEntity it returns after setting the search-more visibility and
     * creating the helper.
     */
    public SearchSingleGoodsDialog bindData() {
        if (getDialogContentView() == null) {
            return this;
        }
        // Example: position 2 shows tvSearchMore, while positions 0, 1 or 3 hide it.
        boolean showSearchMore = position == 2;
        ViewUtil.showHideView(searchMoreButton, showSearchMore);

        initHelper();

        if (resultEntity == null) {
            return this;
        }
        // Must branch the same way as initView, since each bind path uses views found only for its
        // own layout.
        if (isCompactLayout()) {
            bindCompactGoods();
        } else {
            bindNormalGoods();
        }

        bindTitles();

        // An empty topTitle leaves whatever text the layout already holds.
        if (!StringUtils.isEmpty(topTitle)) {
            topTitleText.setText(topTitle);
        }

        String btnText = resultEntity.getBtnText();
        goBuyButton.setText(btnText);

        return this;
    }

    /**
     * Normal layout uses a corner size of 10 and a 73x27 dp logo, against 8 and 54x20 dp in the
     * compact path.
     */
    private void bindNormalGoods() {
        dialogHelper.loadDefaultImage(goodsImage, resultEntity.getPictUrl(), 10);
        dialogHelper.setRoundBackground(goodsUpperCover, 10, "#05000000");
        int width = DensityUtil.dpToPx(73);
        int height = DensityUtil.dpToPx(27);
        dialogHelper.showProductImage(null, guessLikeLogo, resultEntity.getGuessImg(), width, height);

        String shopTitle = resultEntity.getShopTitle();
        String volume = resultEntity.getVolumeStr();
        dialogHelper.setTwoTexts(shopNickText, volumeText, shopTitle, volume);
        // Hides the whole shop row only when neither text view is VISIBLE after setTwoTexts.
        if (!isVisibleView(shopNickText) && !isVisibleView(volumeText)) {
            ViewUtil.showHideView(shopInfoLayout, false);
        } else {
            ViewUtil.showHideView(shopInfoLayout, true);
        }
        bindTags();
        bindPriceInfo();
    }

    private void bindCompactGoods() {
        dialogHelper.loadDefaultImage(goodsImage, resultEntity.getPictUrl(), 8);
        dialogHelper.setRoundBackground(goodsUpperCover, 8, "#05000000");

        int width = DensityUtil.dpToPx(54);
        int height = DensityUtil.dpToPx(20);
        dialogHelper.showProductImage(null, guessLikeLogo, resultEntity.getGuessImg(), width, height);

        dialogHelper.setTwoTexts(shopNickText, volumeText, resultEntity.getShopTitle(), resultEntity.getVolumeStr());
        bindPromotions();
        bindCurvePrice();
    }

    private void bindPriceInfo() {
        // Final price is drawn at the px2sp_44 and px2sp_32 text sizes; the original price goes
        // through setPriceTextIfDiff with the reserve and final prices.
        dialogHelper.bindPriceWithUnit(finalPricePreText, rmbText, finalPriceText, R.dimen.px2sp_44, R.dimen.px2sp_32, resultEntity.getFinalPricePreStr(), resultEntity.getFinalPriceStr());
        dialogHelper.setPriceTextIfDiff(originPriceText, resultEntity.getReservePrice(), resultEntity.getFinalPrice());
    }

    /**
     * Compact layout only: the reserve price is shown with a ¥ prefix and hidden when empty, and
     * the platform labels are set or hidden by the helper.
     */
    private void bindCurvePrice() {
        dialogHelper.setTextOrHide(originPricePreText, resultEntity.getPlatform());
        ViewUtil.showHideView(originPriceText, !StringUtils.isEmpty(resultEntity.getReservePrice()));
        // The text is set even when the view is hidden, so an empty reserve price leaves a lone ¥
        // that stays out of sight.
        originPriceText.setText("¥" + resultEntity.getReservePrice());
        dialogHelper.setTextOrHide(curvePlatformText, resultEntity.getPlatform());
        dialogHelper.setPriceText(curveOriginPriceText, resultEntity.getReservePrice());
        dialogHelper.bindAmountViews(finalPriceInfoLayout, priceCurveArrow, curveFinalPricePreText, rmbText, finalPriceText, resultEntity.getFinalPricePreStr(), resultEntity.getFinalPriceStr());
    }

    /**
     * Picks the tag source by package, testing isSheep first: that package builds tags and hides
     * the layout when none come back, the main package passes a single-dialog params object, and
     * any other package shows one tag view built from the coupon, tlj and rebate strings, hidden
     * only when all three are empty. Exceptions are printed and leave the layout as it was.
     */
    private void bindTags() {
        try {
            if (AppPackages.isSheep()) {
                List<TagEntity> tagItems = dialogHelper.buildSearchTags(resultEntity, true);
                if (EmptyCheckUtil.isNotEmpty(tagItems)) {
                    this.discountTagLayout.setVisibility(View.VISIBLE);
                    this.discountTagLayout.setExtraLineSpace(0, 1f);
                    this.discountTagLayout.setRemoveLastLineExtraSpace(true);
                    dialogHelper.setTagEntities(discountTagLayout, tagItems);
                } else {
                    this.discountTagLayout.setVisibility(View.GONE);
                }
            } else if (AppPackages.isMainPackage()) {
                TagEntity.Params params = new TagEntity.Params();
                params.isSingleDialog = true;
                dialogHelper.setFlowTagsWithParams(discountTagLayout, resultEntity, params);
            } else {
                String couponAmountStr = resultEntity.getCouponAmountStr();
                String tljStr = resultEntity.getTljStr();
                String rebateAmountStr = resultEntity.getRebateAmountStr();
                if (EmptyCheckUtil.isNotEmptyStr(couponAmountStr) || EmptyCheckUtil.isNotEmptyStr(tljStr) || EmptyCheckUtil.isNotEmptyStr(
                        rebateAmountStr)) {
                    this.discountTagLayout.setVisibility(View.VISIBLE);
                    dialogHelper.setSingleTagView(discountTagLayout, R.layout.fh_main_search_single_goods_tags, couponAmountStr, tljStr, rebateAmountStr);
                } else {
                    this.discountTagLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the compact promotion list, hiding it when the list is empty. Every row gets the
     * longest promotion content as its label: for contents "a", "abc" and null the label is "abc",
     * and on a tie the first one wins because the compare is strict.
     */
    private void bindPromotions() {
        try {
            List<SearchResultEntity.Promotion> promotionList = resultEntity.getPromotionList();
            if (!EmptyCheckUtil.isNotEmpty(promotionList)) {
                ViewUtil.showHideView(qyInfoList, false);
                return;
            }

            ViewUtil.showHideView(qyInfoList, true);
            List<MultiItemEntity> list = new ArrayList<>();
            String maxContent = "";
            for (int i = 0; i < promotionList.size(); i++) {
                SearchResultEntity.Promotion promotion = promotionList.get(i);
                String content = promotion != null ? promotion.content : null;
                if (content != null && content.length() > maxContent.length()) {
                    maxContent = content;
                }
            }
            for (SearchResultEntity.Promotion item : promotionList) {
                // Null entries count for nothing in the label scan and get no row here.
                if (item != null) {
                    SearchResultItem multiItemEntity = new SearchResultItem();
                    multiItemEntity.promotion = item;
                    multiItemEntity.searchResult = resultEntity;
                    multiItemEntity.label = maxContent;
                    list.add(multiItemEntity);
                }
            }
            qyInfoList.setLayoutManager(new LinearLayoutManager(mContext));
            // Nested scrolling is off so the list does not run its own scroll inside the dialog.
            qyInfoList.setNestedScrollingEnabled(false);
            QyListAdapter qyListAdapter = new QyListAdapter(list, mContext);
            qyInfoList.setAdapter(qyListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main package sets the title with promotion tags, the shop name with title tags, the coupon
     * rounding info and the button tip; the tip shows only when it is non-empty and btnTipEnabled
     * is true. Every other package sets only the title with title tags. Exceptions are printed and
     * the rest of bindData continues.
     */
    private void bindTitles() {
        try {
            if (AppPackages.isMainPackage()) {
                dialogHelper.setTitleWithTags(titleText, resultEntity.getTitleDisplay(), resultEntity.getPromotion_tag_list());
                dialogHelper.setTitleWithTags(shopNickText, resultEntity.getShopTitle(), resultEntity.getTitleTagList());
                dialogHelper.bindPredictRoundingUp(couponInfoView, couponArrow, couponPrePriceText, couponSuffText, resultEntity);

                if (btnTipText != null) {
                    String btnTip = resultEntity.getBtnTip();
                    if (!StringCheckUtil.isNotEmpty(btnTip) || !btnTipEnabled) {
                        btnTipText.setVisibility(View.GONE);
                    } else {
                        btnTipText.setText(btnTip);
                        btnTipText.setVisibility(View.VISIBLE);
                    }

                }
            } else if (AppPackages.isSheep()) {
                dialogHelper.setTitleWithTags(titleText, resultEntity.getTitleDisplay(), resultEntity.getTitleTagList());
            } else {
                dialogHelper.setTitleWithTags(titleText, resultEntity.getTitleDisplay(), resultEntity.getTitleTagList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compact means exactly layoutType 1.
     */
    private boolean isCompactLayout() {
        return layoutType == 1;
    }

    private boolean isVisibleView(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * -1 yields 0 instead of a layout id; 1 picks the _qy layout and every other value the normal
     * one.
     */
    @Override
    public int getLayoutId() {
        if (layoutType == -1) {
            return 0;

        }
        return isCompactLayout() ? R.layout.fh_main_search_single_goods_dialog_qy : R.layout.fh_main_search_single_goods_dialog;
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mDialogView = inflater.inflate(getLayoutId(), null);
        setContentView(mDialogView);

        // Back press and outside touches cannot close the dialog; only the buttons or the listener
        // end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        goodsImage = (ImageView) findDialogViewById(R.id.ivGoodsImg);
        guessLikeLogo = (ImageView) findDialogViewById(R.id.ivGuessLikeLogo);
        titleText = (TextView) findDialogViewById(R.id.tvTitle);
        shopNickText = (TextView) findDialogViewById(R.id.tvShopNick);
        volumeText = (TextView) findDialogViewById(R.id.tvVolume);
        rmbText = (TextView) findDialogViewById(R.id.tvRmb);
        finalPriceText = (TextView) findDialogViewById(R.id.tvFinalPriceText);
        originPriceText = (TextView) findDialogViewById(R.id.tvOriginPrice);
        goBuyButton = (TextView) findDialogViewById(R.id.tvGoBuy);
        searchMoreButton = (TextView) findDialogViewById(R.id.tvSearchMore);
        btnTipText = (TextView) findDialogViewById(R.id.fmssgdq_tv_btn_tip);
        closeButton = (ImageView) findDialogViewById(R.id.ivClose);
        topTitleText = (TextView) findDialogViewById(R.id.tvTopTitle);
        goodsUpperCover = findDialogViewById(R.id.flGoodsUpperCover);
        couponInfoView = findDialogViewById(R.id.clCouDanInfo);
        couponArrow = (ImageView) findDialogViewById(R.id.ivCDArrowUp);
        couponPrePriceText = (TextView) findDialogViewById(R.id.tvCDPre);
        couponSuffText = (TextView) findDialogViewById(R.id.tvCDSuff);

        // Only the views of the chosen layout are looked up, which is why bindData must branch on
        // the same test.
        if (isCompactLayout()) {
            findCurveViews();
        } else {
            findLayoutViews();
        }

        // These three are used without null checks, so both layouts must contain tvGoBuy, ivClose
        // and tvSearchMore.
        goBuyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        searchMoreButton.setOnClickListener(this);

        statisticsHelper = new ZmJsfDialog(mDialogView, getActivity(), "3");

        statisticsHelper.bind();
    }

    /**
     * Badge height is 12 in the compact layout and 14 in the normal one; the round tag style is
     * the same for both.
     */
    private void initHelper() {
        dialogHelper = new FlowTagHelper(mContext);
        SpanHelper.BgSpanStyle bgStyle = new SpanHelper.BgSpanStyle();
        bgStyle.height = isCompactLayout() ? 12 : 14;
        bgStyle.defaultImg = R.drawable.tag_placeholder;

        SpanHelper.RoundSpanStyle roundStyle = new SpanHelper.RoundSpanStyle();
        roundStyle.height = 16f;
        roundStyle.textSize = 10f;
        roundStyle.marginRight = 4f;
        roundStyle.textColor = R.color.trans_color;

        dialogHelper.useStyles(bgStyle, roundStyle);
    }

    private void findLayoutViews() {
        shopInfoLayout = (LinearLayout) findDialogViewById(R.id.llShopInfo);
        discountTagLayout = (TagFlowLayout) findDialogViewById(R.id.tflDiscountInfo);
        finalPricePreText = (TextView) findDialogViewById(R.id.tvFinalPricePreText);
    }

    private void findCurveViews() {
        originPricePreText = (TextView) findDialogViewById(R.id.tvOriginPricePrePlatform);
        curveOriginPriceText = (TextView) findDialogViewById(R.id.tvCurveOriginPrice);
        curvePlatformText = (TextView) findDialogViewById(R.id.tvCurvePlatform);
        curveFinalPricePreText = (TextView) findDialogViewById(R.id.tvCurveFinalPricePreText);
        priceCurveArrow = (ImageView) findDialogViewById(R.id.ivPriceCurveArrow);
        qyInfoList = (RecyclerView) findDialogViewById(R.id.rvQyInfo);
        finalPriceInfoLayout = (ConstraintLayout) findDialogViewById(R.id.clFinalPriceInfo);
    }

    /**
     * Reports exposure after super.show; registration errors are printed and do not stop the
     * dialog from showing.
     */
    @Override
    public void show() {
        super.show();
        recordExposure();

        try {
            if (statisticsHelper != null) {
                statisticsHelper.register();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must stay above the static block, because static initializers run in text order and this
     * null initializer would otherwise overwrite the value that initJoinPointInfo sets.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    // The Anna hook may intercept the click; otherwise it runs through the click aspect.
    @Override
    public void onClick(View v) {
        try {
            // A true result from onMethodEnter sends the click to onIntercept and returns early,
            // so neither handleClick nor onMethodExit runs.
            if (AnnaReceiver.onMethodEnter("com.syrora.ui.guesslike.dialog.SearchSingleGoodsDialog", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.syrora.ui.guesslike.dialog.SearchSingleGoodsDialog", this, "onClick", new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, SearchSingleGoodsDialog.this, SearchSingleGoodsDialog.this, v);
            // The state array order (dialog, view, join point) must match the casts in
            // SearchSingleGoodsClickClosure.run.
            AspectJFix.aspectOf().blockSimSerialNumber(new SearchSingleGoodsClickClosure(new Object[]{SearchSingleGoodsDialog.this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.syrora.ui.guesslike.dialog.SearchSingleGoodsDialog", this, "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Dispatches on the view id and ignores any other id. Go-buy records
     * convertSearchType(position) and search-more records type 3 before the listener is called,
     * while close records nothing; with no listener each action only dismisses the dialog.
     */
    static final void handleClick(SearchSingleGoodsDialog obj, View v, JoinPoint joinPoint) {
        int vId = v.getId();
        if (vId == R.id.ivClose) {
            if (obj.listener != null) {
                obj.listener.onClose();
            } else {
                obj.dismiss();
            }

        } else if (vId == R.id.tvGoBuy) {
            obj.recordGaAction(SearchDialogGaController.Companion.getInstanceLazy().convertSearchType(obj.position));
            if (obj.listener != null) {
                obj.listener.onGoBuy(obj.resultEntity);
            } else {
                obj.dismiss();
            }
        } else if (vId == R.id.tvSearchMore) {
            obj.recordGaAction(3);
            if (obj.listener != null) {
                obj.listener.onSearchMore();
            } else {
                obj.dismiss();
            }
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPointInfo();
    }

    /**
     * Runs once at class load from the static block, before any onClick can read clickJoinPoint.
     */
    private static void initJoinPointInfo() {
        Factory factory = new Factory("SearchSingleGoodsDialog.java",
                SearchSingleGoodsDialog.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.syrora.ui.guesslike.dialog.SearchSingleGoodsDialog", "android.view.View", "v", "", "void"), 390);
    }

    /**
     * Releases the statistics helper after super.dismiss; errors are printed so dismissal still
     * completes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if (statisticsHelper != null) {
                statisticsHelper.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
