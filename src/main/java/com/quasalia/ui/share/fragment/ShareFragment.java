/*
 * Shows a bottom share sheet. newInstance puts the callbacks in static fields and the rest in an
 * arguments Bundle, and onAttach reads that Bundle back. initViews then binds the views, sizes the
 * status-bar strip and the items, and builds a SharePresenter from those values before asking it
 * to set up the menu. The presenter drives the sheet through the IShareView methods: reset hides
 * items, setBottomMentItem shows them one type at a time, and two methods toggle the scroll rows.
 * Taps go through onViewClick to the presenter or the ShareListener, and closing plays the entry
 * animation in reverse before finishing the host activity.
 */
package com.quasalia.ui.share.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.utils.DisplayUtil;
import com.quasalia.R;
import com.quasalia.common.ApiUrlManager;
import com.quasalia.entity.Share;
import com.quasalia.ui.share.listener.ShareListener;
import com.quasalia.ui.share.presenter.ISharePresenter;
import com.quasalia.ui.share.presenter.impl.SharePresenter;
import com.quasalia.ui.share.view.IShareView;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.share.ShareSdkUtils;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.ref.WeakReference;

public class ShareFragment extends BaseLazyFragment implements IShareView
{
    /**
     * Set only by share type 9 in setBottomMentItem and never cleared, so once true the linWeixin
     * icon calls shareToWeChatFriend instead of shareToWeChat for the rest of this fragment's
     * life.
     */
    private boolean hasWxMiniProgram = false;
    @BindView(R.id.firstBarMenu)
    HorizontalScrollView firstBarMenu;
    @BindView(R.id.secondBarMenu)
    HorizontalScrollView secondBarMenu;
    @BindView(R.id.linCancle)
    LinearLayout linCancle;
    @BindView(R.id.linMenuMain)
    LinearLayout linMenuMain;
    @BindView(R.id.linearLayout_ciclefriend)
    LinearLayout linCiclefriend;
    @BindView(R.id.linearLayout_weixin)
    LinearLayout linWeixin;
    @BindView(R.id.linearLayout_qq)
    LinearLayout linQQ;
    @BindView(R.id.linearLayout_qzone)
    LinearLayout linQzone;
    @BindView(R.id.LinearLayout_dingtalk)
    LinearLayout linearDingTalk;
    @BindView(R.id.LinearLayout_sinaweibo)
    LinearLayout linSina;
    @BindView(R.id.linRewardRule)
    LinearLayout linRewardRule;
    @BindView(R.id.linCopy)
    LinearLayout linCopy;
    @BindView(R.id.linRefresh)
    LinearLayout linRefresh;
    @BindView(R.id.linReport)
    LinearLayout linReport;
    @BindView(R.id.linCollection)
    LinearLayout linCollection;
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    private String mComeFrom;
    /**
     * These three are static, so they are shared by every instance: each newInstance call
     * overwrites them, and a fragment created earlier then sees the callbacks passed to the latest
     * call.
     */
    private static WeakReference<BaseWebViewClient> mWebViewClient;
    private static ShareListener mShareListener;
    private static ShareSdkUtils.ISendCallBack mISendCallBack;
    /**
     * Reassigned by both showAnim and dismissOperation, so these hold only the animators of the
     * most recently built set.
     */
    private ObjectAnimator shadeAlpha;
    private ObjectAnimator statusBarAlpha;
    private ObjectAnimator dialogContentAlpha;
    private ObjectAnimator dialogContentTranY;
    private ISharePresenter mSharePresenter;
    private int mEnterType;
    private Share mSpecialShare;

    /**
     * The callbacks are not put in the Bundle, which holds only parcelable or serializable values;
     * they go to static fields, while enterType, specialShare and comeFrom go into the arguments
     * for onAttach to restore.
     */
    public static ShareFragment newInstance(int enterType,Share specialShare
            , String comeFrom
            ,WeakReference<BaseWebViewClient>
                                                    webExtraListener, ShareListener
                                                    shareListener, ShareSdkUtils.ISendCallBack sendCallBack)
    {
        mWebViewClient = webExtraListener;
        mShareListener = shareListener;
        mISendCallBack = sendCallBack;

        Bundle bundle = new Bundle();
        bundle.putInt("enterType", enterType);
        bundle.putSerializable("specialShare", specialShare);
        bundle.putString("come_from", comeFrom);
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    /**
     * Views must be bound before initStatusBar and setLayoutParams touch them. The presenter is
     * created from the fields onAttach filled, and IShareView callbacks from it reach the bound
     * views.
     */
    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        initStatusBar();
        setLayoutParams();
        mSharePresenter = new SharePresenter(mActivity, this,mComeFrom,mSpecialShare,mEnterType,mWebViewClient,
                mISendCallBack);
        mSharePresenter.setupBottomMenu();
        showAnim();
    }

    /**
     * From KitKat up, statusBarFix takes the full width and the height from DisplayUtil.getStatusBarHeight, then gets a
     * colour. Below KitKat only setStatusBarTranslucent applies.
     */
    private void initStatusBar() {
        StatusBarUtil.setStatusBarTranslucent(mActivity, true);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.KITKAT) {
            int height = DisplayUtil.getStatusBarHeight(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, height);
            statusBarFix.setLayoutParams(params);
            // On M and up, or when either vendor check in StatusBarUtil matches, the strip takes
            // the shade colour. Otherwise the window gets FLAG_TRANSLUCENT_STATUS and the strip
            // gets status_bar_fix_color at half opacity.
            if ((StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu()) || (sdk >= Build.VERSION_CODES
                    .M)) {
                statusBarFix.setBackgroundColor(ContextCompat.getColor(mActivity, R.color
                        .bottom_tip_dialog_shade_color));
            } else {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams
                        .FLAG_TRANSLUCENT_STATUS);
                statusBarFix.setBackgroundColor(ContextCompat.getColor(mActivity, R.color
                        .status_bar_fix_color));
                statusBarFix.setAlpha(0.5f);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }

    /**
     * Only forwards to ShareListener.onMomentsClick, and does nothing when no listener was passed
     * to newInstance; the local copy reads the static field once.
     */
    @Override
    public void startWaitProgress() {
        ShareListener shareListener = mShareListener;
        if (shareListener != null) {
            shareListener.onMomentsClick();
        }
    }

    /**
     * Hides eight of the eleven item views; linQzone, linearDingTalk and linCollection keep
     * whatever visibility they already had.
     */
    @Override
    public void reset() {
        linCiclefriend.setVisibility(View.GONE);
        linWeixin.setVisibility(View.GONE);
        linQQ.setVisibility(View.GONE);
        linSina.setVisibility(View.GONE);
        linRewardRule.setVisibility(View.GONE);
        linCopy.setVisibility(View.GONE);
        linRefresh.setVisibility(View.GONE);
        linReport.setVisibility(View.GONE);
    }

    /**
     * Called once per share type to turn items on. Apart from case 0, every case only makes a view
     * visible, so hiding is left to reset or case 0. Example: calls with 2 and then 6 leave
     * linWeixin and linCopy shown.
     */
    @Override
    public void setBottomMentItem(int shareType,String source) {
        switch (shareType) {
            case 0:
                // only copy link and refresh stay visible
                linCiclefriend.setVisibility(View.GONE);
                linWeixin.setVisibility(View.GONE);
                linQQ.setVisibility(View.GONE);
                linSina.setVisibility(View.GONE);
                linRewardRule.setVisibility(View.GONE);
                linCopy.setVisibility(View.VISIBLE);
                linRefresh.setVisibility(View.VISIBLE);
                linReport.setVisibility(View.GONE);
                break;
            case 2:
                linWeixin.setVisibility(View.VISIBLE);
                break;
            case 1:
                linCiclefriend.setVisibility(View.VISIBLE);
                break;
            case 4:
                linSina.setVisibility(View.VISIBLE);
                break;
            case 3:
                linQQ.setVisibility(View.VISIBLE);
                break;
            case 11:
                linearDingTalk.setVisibility(View.VISIBLE);
                break;
            case 10:
                linQzone.setVisibility(View.VISIBLE);
                break;
            case 6:
                linCopy.setVisibility(View.VISIBLE);
                break;
            case 12:
                linCollection.setVisibility(View.VISIBLE);
                break;
            case 7:
                linRefresh.setVisibility(View.VISIBLE);
                break;
            // Shows the same linWeixin item as case 2, but also hands source to the presenter and
            // sets hasWxMiniProgram, which changes what a tap on that icon calls.
            case 9:
                hasWxMiniProgram = true;
                mSharePresenter.setSource(source);
                linWeixin.setVisibility(View.VISIBLE);
                break;
            // Any other type is ignored and leaves every item as it was.
            default:
                break;
        }
    }

    /**
     * Runs before the views are created, so mComeFrom, mSpecialShare and mEnterType are ready when
     * initViews builds the presenter; with no arguments they stay null, null and 0.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mComeFrom = bundle.getString("come_from");
            mSpecialShare = (Share) bundle.getSerializable("specialShare");
            mEnterType = bundle.getInt("enterType");
        }
    }
    @OnClick({R.id.imgBtnCollection, R.id.imgBtnCopy, R.id.ImageView_qzone,
            R.id.imgBtnRewardRule, R.id.imgBtnRefresh, R.id.ImageView_qq,
            R.id.ImageView_weixin, R.id.ImageView_sinaweibo, R.id
            .ImageView_ciclefriend, R.id.share_cancel,R.id.ImageView_dingtalk,R.id.linCancle})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ImageView_ciclefriend:
                mSharePresenter.shareToMoments();
                break;
            // Both the shade area and the cancel button close the sheet through the same
            // animation.
            case R.id.linCancle:
            case R.id.share_cancel:
                dismissOperation();
                break;
            case R.id.ImageView_sinaweibo:
                mSharePresenter.shareToWeibo();
                break;
            case R.id.ImageView_weixin:
                if(hasWxMiniProgram)
                {
                    mSharePresenter.shareToWeChatFriend();
                }else{
                    mSharePresenter.shareToWeChat();
                }
                break;
            case R.id.ImageView_qq:
                mSharePresenter.shareToQqFriend();
                break;
            case R.id.ImageView_qzone:
                mSharePresenter.shareToQzone();
                break;
            case R.id.ImageView_dingtalk:
                mSharePresenter.shareToDingTalk();
                break;
            // Opens the page ApiUrlManager returns, titled with award_rule, then closes the sheet,
            // which finishes this activity once the animation ends.
            case R.id.imgBtnRewardRule:
                RouteUtil.openBrowser(mActivity, ApiUrlManager.getInstance2().getAwardRule(), mActivity.getString(R.string.award_rule));
                dismissOperation();
                break;
            case R.id.imgBtnCopy:
                // Copy and collection check the network first; when it is down they show a short
                // toast and return, leaving the sheet open.
                if (!NetUtil.isNetworkAvailable(mActivity)) {
                    ToastUtil.getInstance().showShort(mActivity.getResources().getString(R.string.no_network));
                    return;
                }
                mSharePresenter.copy();
                break;
            // Refresh and collection are passed to the ShareListener with codes 7 and 11, and
            // neither closes the sheet here.
            case R.id.imgBtnRefresh:
                if (mShareListener != null) {
                    mShareListener.onClick(7);
                }
                break;
            case R.id.imgBtnCollection:
                if (!NetUtil.isNetworkAvailable(mActivity)) {
                    ToastUtil.getInstance().showShort(mActivity.getResources().getString(R.string.no_network));
                    return;
                }
                if (mShareListener != null)
                {
                    mShareListener.onClick(11);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        linCancle.clearAnimation();
        statusBarFix.clearAnimation();
        linMenuMain.clearAnimation();
    }

    /**
     * Reverses showAnim over the same 420 ms: the menu slides down by its current height while it,
     * the shade and the status strip fade from 1 to 0. The first row is scrolled back to its start
     * and the host activity is finished only from the end listener.
     */
    @Override
    public void dismissOperation() {
        shadeAlpha = ObjectAnimator.ofFloat(linCancle, "alpha", 1f, 0f);
        statusBarAlpha = ObjectAnimator.ofFloat(statusBarFix, "alpha", 1f, 0f);
        dialogContentAlpha = ObjectAnimator.ofFloat(linMenuMain, "alpha", 1f, 0f);
        dialogContentTranY = ObjectAnimator.ofFloat(linMenuMain, "translationY", 0, linMenuMain
                .getHeight());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(dialogContentTranY, dialogContentAlpha, shadeAlpha,
                statusBarAlpha);
        animatorSet.setDuration(420);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // firstBarMenu is null once the bindings are cleared, so the scroll reset is
                // skipped then, but finish still runs.
                if(firstBarMenu!=null){
                    firstBarMenu.scrollTo(0,0);
                }
                mActivity.finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }


    /**
     * The menu slides up from its height to 0 while the menu, the shade and the strip fade in
     * together over 420 ms. getHeight is read at call time, so the slide distance is whatever
     * height the menu has when initViews reaches this.
     */
    private void showAnim() {
        shadeAlpha = ObjectAnimator.ofFloat(linCancle, "alpha", 0f, 1f);
        statusBarAlpha = ObjectAnimator.ofFloat(statusBarFix, "alpha", 0f, 1f);
        dialogContentAlpha = ObjectAnimator.ofFloat(linMenuMain, "alpha", 0f, 1f);
        dialogContentTranY = ObjectAnimator.ofFloat(linMenuMain, "translationY", linMenuMain
                .getHeight(), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(dialogContentTranY, dialogContentAlpha, shadeAlpha,
                statusBarAlpha);
        animatorSet.setDuration(420);
        animatorSet.start();
    }
    /**
     * Showing either row also reveals linMenuMain if it was gone. Hiding a row leaves linMenuMain
     * as it is, so hiding both rows leaves the container visible but empty.
     */
    @Override
    public void isShowFirstBarMenu(boolean isShow) {
        if (isShow) {
            firstBarMenu.setVisibility(View.VISIBLE);
            if(linMenuMain.getVisibility()== View.GONE)
            {
                linMenuMain.setVisibility(View.VISIBLE);
            }
        } else {
            firstBarMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowSecondBarMenu(boolean isShow) {
        if (isShow) {
            secondBarMenu.setVisibility(View.VISIBLE);
            if(linMenuMain.getVisibility()== View.GONE)
            {
                linMenuMain.setVisibility(View.VISIBLE);
            }
        } else {
            secondBarMenu.setVisibility(View.GONE);
        }

    }

    /**
     * Each item gets devWidth / 5.5, truncated to an int. With devWidth 1080 that is 196, so five
     * items and half of a sixth fit in a row as wide as devWidth.
     */
    private void setLayoutParams() {
        int linWidth = (int) (Session.getInstance().getDevWidth() / 5.5f);
        LogUtil.d("ShareActivity==>linWidth:" + linWidth);
        linCiclefriend.getLayoutParams().width = linWidth;
        linWeixin.getLayoutParams().width = linWidth;
        linQQ.getLayoutParams().width = linWidth;
        linQzone.getLayoutParams().width = linWidth;
        linearDingTalk.getLayoutParams().width = linWidth;
        linSina.getLayoutParams().width = linWidth;
        linRewardRule.getLayoutParams().width = linWidth;
        linRefresh.getLayoutParams().width = linWidth;
        linReport.getLayoutParams().width = linWidth;
        linCopy.getLayoutParams().width = linWidth;
        linCollection.getLayoutParams().width = linWidth;
    }

}
