/*
 * Shows a tip screen with two HTML texts taken from the session, falling back to string resources,
 * plus a check image whose state is stored in the session. On OK it sends the user on to a product
 * taken from the intent. prepareData reads the session texts and the intent extras before
 * initializeViews fills the texts. clickEvent records a click, then chooses between
 * JumpUtil.openProduct, TaobaoUtil.showTaobao4pid and a URL built by FhRelationController,
 * depending on keyword length, login state, session switches and whether the Taobao app is
 * installed. onActivityResult reruns that path after a login result for request code 323.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchResultData;
import com.quasalia.relation.FhRelationController;
import com.quasalia.track.ClickTracker;
import com.quasalia.utils.ClickSerachResultGoodUtil;
import com.quasalia.utils.CgfRecommandClickUtil;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StringUtil;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayTipsActivity extends AbsFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Session.getInstance() stored in prepareData; it supplies the tip texts, the check flag and
     * one short-keyword read, while other session calls here go through the inherited mSession.
     */
    Session session;
    @BindView(R.id.tvNoRedPacketPayTipUp)
    TextView mTvNoRedPacketPayTipUp;
    @BindView(R.id.tvNoRedPacketPayTipDown)
    TextView mTvNoRedPacketPayTipDown;
    @BindView(R.id.btnOk)
    Button mBtnOk;
    @BindView(R.id.linCheck)
    LinearLayout mLinCheck;
    @BindView(R.id.ivCheck)
    ImageView mIvCheck;
    @BindView(R.id.tvCheckTips)
    TextView mTvCheckTips;
    private String contentUp;
    private String contentDown;
    private boolean fromLogin;
    private String cCode;
    private String keyWord;
    String TAG = "PayTipsActivity";
    private Recommand recommand;
    private BottomTip bottomTip;
    private FhRelationController fhRelationController;

    @Override
    public void setContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2132, new Class[]{}, void.class).isSupported) {return;}

        setContentView(R.layout.activity_pay_tips);
        ButterKnife.bind(this);
    }

    @Override
    public void prepareData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2133, new Class[]{}, void.class).isSupported) {return;}

        session = Session.getInstance();
        //获取红包支付提示文案
        contentUp = session.getRedPacketPayTipContent1();
        contentDown = session.getRedPacketPayTipContent2();
        Intent intent = getIntent();
        fromLogin = intent.getBooleanExtra("is_from_login", false);
        cCode = intent.getStringExtra("ccode");
        keyWord = intent.getStringExtra("keyword");
        // Either extra may be null; clickEvent checks each one and, when both are present, handles
        // the Recommand first and then the BottomTip.
        recommand = (Recommand) intent.getSerializableExtra("project_info");
        bottomTip = (BottomTip) intent.getSerializableExtra("bottom_tip");
        fhRelationController = FhRelationController.getInstance();
    }

    @Override
    public void initializeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2134, new Class[]{}, void.class).isSupported) {return;}

        // Each non-empty text is rendered as HTML in its own view, and an empty one hides its
        // view; only when both are empty are the default string resources shown in both views.
        if (StringUtil.isNotEmpty(contentUp) || StringUtil.isNotEmpty(contentDown)) {
            if (StringUtil.isNotEmpty(contentUp)) {
                try {
                    mTvNoRedPacketPayTipUp.setVisibility(View.VISIBLE);
                    mTvNoRedPacketPayTipUp.setText(Html.fromHtml(contentUp));
                } catch (Exception e) {
                    mTvNoRedPacketPayTipUp.setVisibility(View.GONE);
                    e.printStackTrace();
                    StatisticsUtil.reportTryCatchException(mContext, e);
                }
            } else {
                mTvNoRedPacketPayTipUp.setVisibility(View.GONE);
            }
            if (StringUtil.isNotEmpty(contentDown)) {
                try {
                    mTvNoRedPacketPayTipDown.setVisibility(View.VISIBLE);
                    mTvNoRedPacketPayTipDown.setText(Html.fromHtml(contentDown));
                } catch (Exception e) {
                    mTvNoRedPacketPayTipDown.setVisibility(View.GONE);
                    e.printStackTrace();
                    StatisticsUtil.reportTryCatchException(mContext, e);
                }
            } else {
                mTvNoRedPacketPayTipDown.setVisibility(View.GONE);
            }
        } else {
            mTvNoRedPacketPayTipUp.setVisibility(View.VISIBLE);
            mTvNoRedPacketPayTipDown.setVisibility(View.VISIBLE);
            mTvNoRedPacketPayTipUp.setText(getString(R.string.pay_tips_content_up));
            mTvNoRedPacketPayTipDown.setText(getString(R.string.pay_tips_content_down));
        }
    }

    @Override
    public void initializeData() {
    }


    /**
     * ButterKnife routes clicks on both the OK button and the check image here through
     * PayTipsActivity_ViewBinding.
     */
    @OnClick({R.id.btnOk, R.id.ivCheck})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2135, new Class[]{View.class}, void.class).isSupported) {return;}

        switch (view.getId()) {
            case R.id.btnOk:
                clickEvent();
                break;
            case R.id.ivCheck:
                // Toggles the stored flag and shows the new state: a stored true becomes false
                // with the unchecked image, and a stored false becomes true with the selected
                // image.
                boolean checkStatus = session.getUserSwitchRedPacketTip();
                if (checkStatus) {
                    mIvCheck.setImageResource(R.drawable.btn_check_uncheck);
                } else {
                    mIvCheck.setImageResource(R.drawable.btn_check_selected);
                }
                session.setUserSwitchRedPacketPayTip(!checkStatus);
                break;
        }
    }

    /**
     * Opens the Recommand product and relies on recommand being non-null, which holds because it
     * is only called inside clickEvent's null check. The first matching case wins: cash gift, with
     * the token filled into its URL; then no Taobao app; then the product type switched off in
     * TaobaoUtil. Next, when the short-keyword switch is on or the keyword exceeds the limit, it
     * uses showTaobao4pid; otherwise it uses the promotion URL.
     */
    private void dealJumpLogic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2137, new Class[]{}, void.class).isSupported) {return;}

        CgfRecommandClickUtil.track(mContext, recommand);
        // Set before any of the branches below, so every jump receives the flag.
        recommand.setNotShowPopAnimationView(true);
        boolean cashGiftFlag = mSession.isOpenUseCashGift(recommand.isHasCashGift());
        if (cashGiftFlag) {
            String url = recommand.getGoldTransforUrl();
            // The session token is written into the URL under the name "token", and the result is
            // stored back on recommand before it is opened.
            String goldTransforUrl = StringUtils.replaceTokenReg(url, "token", mSession.getToken());
            recommand.setGoldTransforUrl(goldTransforUrl);
            JumpUtil.openProduct(mActivity, null, recommand, "come_from_app_cgf_product", goldTransforUrl, "");
            finish();
        } else {
            if (!TaobaoUtil.getInstance().checkIsInstallTb(mActivity)) {
                JumpUtil.openProduct(mActivity, null, recommand, "come_from_app_cgf_product",
                        recommand.getAppPromotionUrl(), "");
                finish();
            } else {
                if (!TaobaoUtil.getInstance().checkProductSwitch(recommand.getProductType())) {
                    JumpUtil.openProduct(mActivity, null, recommand, "come_from_app_cgf_product",
                            recommand.getAppPromotionUrl(), "");
                    finish();
                } else {
                    boolean openTbForShortKeyword = session.getOpenTbForShortKeyword();
                    if (openTbForShortKeyword || ClickSerachResultGoodUtil.isKeyWordExceed(keyWord)) {
                        clickEvent(recommand, keyWord);
                        TaobaoUtil.getInstance().showTaobao4pid(mActivity,
                                recommand.getNumIid(), recommand.getPid(), recommand);
                        // The activity finishes one second later rather than at once, so it stays
                        // alive while showTaobao4pid runs; posting through mIvCheck runs the
                        // finish on the main thread.
                        mIvCheck.postDelayed(() -> finish(), 1000);
                    } else {
                        JumpUtil.openProduct(mActivity, null, recommand, "come_from_app_cgf_product",
                                recommand.getAppPromotionUrl(), "");
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Handles the OK button and the post-login retry. For a Recommand, it records the click and
     * then branches on whether the keyword exceeds the limit in ClickSerachResultGoodUtil. If it
     * does, needsRelation and login status choose between the relation path and dealJumpLogic. If
     * it does not, the short-keyword switch chooses between the native product page and the
     * relation or dealJumpLogic choice. A BottomTip, if present, is then opened according to its
     * open-native type.
     */
    private void clickEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2136, new Class[]{}, void.class).isSupported) {return;}

        boolean openTbForShortKeyword = mSession.getOpenTbForShortKeyword();

        LogUtil.d(TAG + "openTbForShortKeyword:" + openTbForShortKeyword);

        if (recommand != null) {
            clickEvent(recommand, keyWord);
            if (ClickSerachResultGoodUtil.isKeyWordExceed(keyWord)) {
                // When needsRelation() is false, the method returns right after this branch, so a
                // BottomTip is not handled on this path. Logged-out users go to
                // JumpUtil.openProduct with 323, the request code onActivityResult checks.
                if (!fhRelationController.needsRelation()) {
                    if (mSession.isLogin()) {
                        // The cast relies on recommand being a SearchResultData.ResultBean; any
                        // other Recommand type throws ClassCastException here.
                        jumpUseFhRelation((SearchResultData.ResultBean) recommand, keyWord);
                    } else {
                        JumpUtil.openProduct(mActivity, false, 323, "come_from", "", recommand, 1);
                    }
                    return;
                } else {
                    if (mSession.isLogin()) {
                        dealJumpLogic();
                    } else {
                        JumpUtil.openProduct(mActivity, false, 323, "come_from", "", recommand, 1);
                    }
                }
            } else {
                // With the short-keyword switch off, a short keyword opens the native product page
                // with cCode and ends the method.
                if (!openTbForShortKeyword) {
                    JumpUtil.openProduct(mActivity, recommand,
                            recommand.getNumIid(), cCode, "native_search_result");
                    finish();
                    return;
                } else {
                    boolean isUseFhRelation = QuasaliaApplication.getInstance().isUseFhRelation();
                    boolean isBindTb = QuasaliaApplication.getInstance().isBindTbId();
                    // The relation path is taken only when the application uses it and no Taobao
                    // id is bound; otherwise dealJumpLogic decides.
                    if (isUseFhRelation && !isBindTb && recommand != null) {
                        if (mSession.isLogin()) {
                            jumpUseFhRelation((SearchResultData.ResultBean) recommand, keyWord);
                        } else {
                            JumpUtil.openProduct(mActivity, false, 323, "come_from", "", recommand, 1);
                        }
                    } else {
                        dealJumpLogic();
                    }
                }
            }
        }
        if (bottomTip != null) {
            bottomTip.setOpenDetailType(1);
            bottomTip.setNotShowPopAnimationView("1");
            // Type 1 opens the bottom-tip product page directly, 2 follows the same install and
            // product-switch checks as dealJumpLogic, and 4 opens the link with the session token
            // filled in. Any other value only tracks the click and leaves the screen open.
            int openLevel = bottomTip.getOpenNativeType();
            // New-data-source tips use their promotion URL; the others use the plain link.
            String link = bottomTip.getNewDataSource() ? bottomTip.getAppPromotionUrl() : bottomTip.getLink();
            if (openLevel == 1) {
                bottomTip.setOpenDetailType(1);
                JumpUtil.openBottomTipProduct(mActivity, bottomTip, bottomTip.getTbid(), bottomTip.getCcode());
                finish();
            } else {
                CgfRecommandClickUtil.track(mContext, bottomTip);
                if (openLevel == 2) {
                    bottomTip.setOpenDetailType(1);
                    bottomTip.setLQJType(2);
                    if (!TaobaoUtil.getInstance().checkIsInstallTb(mActivity)) {
                        JumpUtil.openProduct(mActivity, bottomTip, null,
                                "come_from_app_cgf_product", link, "");
                        finish();
                    } else {
                        if (!TaobaoUtil.getInstance().checkProductSwitch(bottomTip.getProductType())) {
                            JumpUtil.openProduct(mActivity, bottomTip, null,
                                    "come_from_app_cgf_product", link, "");
                            finish();
                        } else {
                            TaobaoUtil.getInstance().showTaobao4pid(mActivity, bottomTip.getTbid(), bottomTip.getPid(), bottomTip);
                            mIvCheck.postDelayed(() -> finish(), 1000);
                        }
                    }
                } else if (openLevel == 4) {
                    link = StringUtils.replaceTokenReg(link, "token", Session.getInstance().getToken());
                    bottomTip.setLink(link);
                    bottomTip.setAppPromotionUrl(link);
                    JumpUtil.openProduct(mActivity, bottomTip, null,
                            "come_from_app_cgf_product", link, "");
                    finish();
                }
            }
        }
    }

    /**
     * 点击
     */
    private void clickEvent(Recommand mRecommand, String mSearchKeyword) {
        // Sends a click record to ClickTracker, using the final price when it is non-empty and the
        // last price otherwise; a null item records nothing.
        if (PatchProxy.proxy(new Object[]{mRecommand, mSearchKeyword}, this, changeQuickRedirect, false, 2138, new Class[]{Recommand.class, String.class}, void.class).isSupported) {return;}

        if (mRecommand != null) {
            ClickTracker.track(mRecommand.getAppPromotionUrl(), mSession.getUserId(), mSearchKeyword,
                    mRecommand.getID(), mRecommand.getMallProductID(), "", String.valueOf(mRecommand.getPosition()),
                    mRecommand.getProductType(), StringUtil.isNotEmpty(mRecommand.getFinallyPrice()) ? mRecommand.getFinallyPrice() : mRecommand.getLastPrice(),
                    mRecommand.getReturnPrice(), mRecommand.getComeFrom());
        }
    }

    /**
     * 走关联逻辑
     */
    private void jumpUseFhRelation(SearchResultData.ResultBean mRecommand, String searchkeyword) {
        // Replaces the item's promotion URL with the relation URL. It then opens that URL at once
        // if FhRelationController reports a login, or after a successful TaobaoUtil login. On
        // login failure nothing is opened and the screen stays.
        if (PatchProxy.proxy(new Object[]{mRecommand, searchkeyword}, this, changeQuickRedirect, false, 2139, new Class[]{SearchResultData.ResultBean.class, String.class}, void.class).isSupported) {return;}

        StatisticsUtil.onEvent(mActivity, StatisticsUtil.EVENT_JUMP_FH_RELATION);
        String url = getUseFhRelationUrl(mRecommand.getFHRelationTransferUrl(), searchkeyword);
        mRecommand.setAppPromotionUrl(url);
        if (isAlibcLogin()) {
            switchToCommonProductActivity(url);
            finish();
        } else {
            TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(int i) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 2146, new Class[]{Integer.TYPE}, void.class).isSupported) {return;}

                    switchToCommonProductActivity(url);
                    finish();
                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
        }
    }


    /**
     * 跳转到公共的跳详情页面
     */
    private void switchToCommonProductActivity(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2140, new Class[]{String.class}, void.class).isSupported) {return;}

        JumpUtil.openProduct(mActivity, (BottomTip) null, (Recommand) null, "come_from_app_cgf_product", url,
                "");
    }

    /**
     * 获取关联链接
     */
    private String getUseFhRelationUrl(String fHRelationTransferUrl, String mSearchKeyword) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fHRelationTransferUrl, mSearchKeyword}, this, changeQuickRedirect, false, 2141, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {return (String) proxyResult.result;}


        // An empty keyword keeps level 1, a keyword over 15 characters gives 2, and a shorter one
        // gives 2 only with the short-keyword switch on. For example, "red shoes" with the switch
        // off gives 1, while a 20-character keyword gives 2 either way.
        int level = 1;
        boolean mOpenShortSearchKeywordStatus = mSession.getOpenTbForShortKeyword();
        if (StringUtil.isNotEmpty(mSearchKeyword)) {
            if (mSearchKeyword.length() > 15) {
                level = 2;
            } else {
                if (!mOpenShortSearchKeywordStatus) {
                    level = 1;
                } else {
                    level = 2;
                }
            }
        }
        return fhRelationController.buildUrl(fHRelationTransferUrl, level);
    }


    /**
     * 是否有Tb免登，并且登录
     */
    private boolean isAlibcLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2142, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {return ((Boolean) proxyResult.result).booleanValue();}

        return fhRelationController.isLoggedIn();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 2143, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, void.class).isSupported) {return;}

        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 (Activity.RESULT_CANCELED), with data carrying if_login true and
        // request code 323, reruns clickEvent, so the jump is retried once the returned data
        // reports a login.
        if (resultCode == 0 && data != null &&
                data.getBooleanExtra("if_login", false)) {
            if (requestCode == 323) {
                clickEvent();
            }
        }
    }
}
