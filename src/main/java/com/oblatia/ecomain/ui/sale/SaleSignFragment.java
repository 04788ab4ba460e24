/*
 * Drives the sign-in channel: a red envelope check, then sign data loading, a sign dialog and a
 * coin fly-in animation. initExtras starts the red envelope load, whose result sets
 * SignStateManager state 1 (envelope dialog shown) or 2. State 2, a finished envelope or the
 * dialog's result then lead to onChannelReady. For signed-in users on a sign channel,
 * onChannelReady loads sign data through signLoader, falling back to cached check data on failure;
 * applySignData updates the IUcoinView and may show a SignDialog. A dialog button starts a path
 * animation whose points setAnimationPoints must supply beforehand.
 */
package com.oblatia.ecomain.ui.sale;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.event.UmengEventHelper;
import com.oblatia.ecobase.data.CheckDataModel;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.data.SignModel;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.manager.SignCacheManager;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.manager.LinkJumpManager;
import com.oblatia.ecobase.model.RedEnvelopeDo;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.utils.AnimUtils;
import com.oblatia.ecobase.view.redenvelope.RedEnvelopeCallback;
import com.oblatia.ecobase.view.redenvelope.RedEnvelopeDialog;
import com.oblatia.ecobase.view.redenvelope.RedEnvelopeLoader;
import com.oblatia.ecobase.view.SignDialog;
import com.oblatia.ecobase.view.sign.SignDataLoader;
import com.oblatia.ecobase.view.sign.SignStateManager;
import com.oblatia.ecobase.view.ucoin.IUcoinView;
import com.oblatia.ecomain.R;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.ScreenUtils;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * 频道-签到
 */
public class SaleSignFragment extends SaleChannelFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = SaleSignFragment.class.getSimpleName();

    /**
     * Created lazily by onChannelReady; createReactInstanceManager and updatePregnancyLayout use
     * it and assume it already exists.
     */
    SignDataLoader signLoader;

    int pendingCount;

    /**
     * Coin display that receives updateUcoin and isLogin calls; it is set through setUcoinView and
     * read through loadMoreData.
     */
    public IUcoinView ucoinView;

    /**
     * The sign dialog last shown, if any. onResume skips reloading while it is showing, and
     * applySignData dismisses it before creating a new one.
     */
    SignDialog signDialog;

    /**
     * Start point of the coin path animation and a second point; all stay zero until
     * setAnimationPoints supplies them.
     */
    private int[] sourcePoint = new int[2];
    private int[] targetPoint = new int[2];

    /**
     * ucoinStartPoint[0] anchors the icon slide in backToTopWithKey; ucoinEndPoint gives the path
     * end and the number text's starting x.
     */
    private int[] ucoinStartPoint = new int[2];
    private int[] ucoinEndPoint = new int[2];


    /**
     * True until the path animation reaches its trigger time, so the update listener calls
     * backToTopWithKey once and not on every later frame.
     */
    private boolean animationPending = true;

    public static SaleSignFragment newInstance(Bundle args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 11594,
                new Class[]{Bundle.class}, SaleSignFragment.class);
        if (proxy.isSupported) {
            return (SaleSignFragment) proxy.result;
        }

        SaleSignFragment fragment = new SaleSignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setAnimationPoints(int[] source, int[] target, int[] ucoinStart, int[] ucoinEnd) {
        if (PatchProxy.proxy(new Object[]{source, target, ucoinStart, ucoinEnd}, this, changeQuickRedirect, false, 11595,
                new Class[]{int[].class, int[].class, int[].class, int[].class}, void.class).isSupported) {
            return;
        }

        // All four arrays must be non-null with at least two entries; otherwise none is stored and
        // the previous points stay. The arrays are kept by reference, not copied.
        if (source != null && source.length >= 2 && target != null && target.length >= 2 && ucoinStart != null && ucoinStart.length >= 2 && ucoinEnd != null && ucoinEnd.length >= 2) {
            this.sourcePoint = source;
            this.targetPoint = target;
            this.ucoinStartPoint = ucoinStart;
            this.ucoinEndPoint = ucoinEnd;
            Logger.debug(TAG, " initAnimationPoint:  source x: " + source[0] + ", y: " + source[1] + ", target x: " + target[0] + ", y: " + target[1]);
        }
    }

    /**
     * 频道-签到
     */
    public static SaleSignFragment newInstanceFromType(SaleChannelTypeDo typeDo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{typeDo}, null, changeQuickRedirect, true, 11596,
                new Class[]{SaleChannelTypeDo.class}, SaleSignFragment.class);
        if (proxy.isSupported) {
            return (SaleSignFragment) proxy.result;
        }

        SaleSignFragment fragment = new SaleSignFragment();
        // Unlike newInstance, this sets the channel model instead of arguments.
        fragment.setChannelModel(typeDo);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11597, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Uses the activity's application context, so the fragment must already be attached when
        // onCreate runs.
        UmengEventHelper.getInstance().onEvent(getActivity().getApplicationContext(), "zxtm", -323, "首页签到");
    }

    @Override
    public void initExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11598, new Class[0], void.class).isSupported) {
            return;
        }

        // Exposure records for this page use page id 002 and a channelid-prefixed page key. The
        // common params add the channel id and sign=true.
        getExposureRecordManager().setPageInfo("002", "channelid" + getChannelModel().id);

        TreeMap<String, String> options = ExposureParamManager.getInstance().buildParams("002000000");
        options.put("channelid", String.valueOf(getChannelModel().id));
        options.put("sign", String.valueOf(true));
        getExposureRecordManager().setCommonParams(options);
    }

    @Override
    public void refreshFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11599, new Class[0], void.class).isSupported) {
            return;
        }

        // Only clears exposure state for page 002; the superclass refresh is not called.
        StatisticsManager.getInstance().resetExposure("002");
    }

    private void backToTopWithKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11600, new Class[0], void.class).isSupported) {
            return;
        }

        // Exits when the activity is gone or finishing, or when either coin view is missing from
        // its layout.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ImageView ucoinView = (ImageView) getActivity().findViewById(R.id.iv_ucoin_icon);
        TextView ucoinNumView = (TextView) getActivity().findViewById(R.id.tv_ucoin_sign);
        if (ucoinView == null || ucoinNumView == null) {
            return;
        }
        // Worked example: ucoinStartPoint[0]=100, icon width 40 and number width 60 give ux=80.
        // The icon moves from 100 to 80-40-5dp, so its right edge ends 5 dp left of where the
        // number lands at ux.
        int ux = ucoinStartPoint[0] + ucoinView.getWidth() - ucoinNumView.getWidth();
        if (ucoinView != null) {
            int last_ux = ux - ucoinView.getWidth() - ScreenUtils.dpToPx(getContext(), 5.0F);
            AnimUtils.translateView(ucoinView, ucoinStartPoint[0], last_ux, 300, null);
        }

        if (ucoinNumView != null) {
            // The number shows SignStateManager's total currency, then slides from
            // ucoinEndPoint[0] to ux over 300 ms.
            ucoinNumView.setText("" + SignStateManager.getTotalCurrency());
            AnimUtils.translateView(ucoinNumView, ucoinEndPoint[0], ux, 300, null);
        }

    }

    private void resetScrollState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11601, new Class[0], void.class).isSupported) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The flying coin view; without it nothing is animated.
        final View animSource = getActivity().findViewById(R.id.iv_ucoin_animation_source);
        if (animSource != null) {
            AnimUtils.PathUpdateListener listener = new AnimUtils.PathUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onPathUpdate(ValueAnimator animation, float[] values) {
                    if (PatchProxy.proxy(new Object[]{animation, values}, this, changeQuickRedirect, false, 11612,
                            new Class[]{ValueAnimator.class, float[].class}, void.class).isSupported) {
                        return;
                    }

                    if (animSource == null) {
                        return;
                    }
                    // values must carry an x and a y translation; shorter or null arrays skip the
                    // frame.
                    if (values == null || values.length < 2) {
                        return;
                    }
                    animSource.setTranslationX(values[0]);
                    animSource.setTranslationY(values[1]);
                    long currentTime = animation.getCurrentPlayTime();
                    if (animationPending) {
                        // currentTime*10/600 reaches 3 at 180 ms of the 600 ms path (1800/600=3,
                        // while 179 ms gives 2). The icon and number slide therefore starts about
                        // 30% into the flight, and clearing animationPending keeps later frames
                        // from repeating it.
                        int fir_sf_int = (int) (currentTime * 10 / 600);
                        if (fir_sf_int >= 3) {
                            animationPending = false;
                            backToTopWithKey();
                        }
                    }
                }
            };
            // animatePath runs directly on the main thread; from other threads it is posted to the
            // view's queue, which runs on the UI thread. The path goes from sourcePoint to 30
            // right of ucoinEndPoint's x over 600 ms.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                AnimUtils.animatePath(sourcePoint[0], sourcePoint[1], ucoinEndPoint[0] + 30, ucoinEndPoint[1], 600, animSource, listener, null, animatorListener);
            } else {
                animSource.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11613, new Class[0], void.class).isSupported) {
                            return;
                        }

                        AnimUtils.animatePath(sourcePoint[0], sourcePoint[1], ucoinEndPoint[0] + 30, ucoinEndPoint[1], 600, animSource, listener, null, animatorListener);
                    }
                });
            }
        }
    }

    /**
     * Attached to the path animation. When it ends, the flying coin is hidden and the coin icon
     * plays the shake animation; start, cancel and repeat do nothing.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11610, new Class[]{Animator.class}, void.class).isSupported) {
                return;
            }

            // The end callback can arrive after the activity is finishing, so the view lookups are
            // skipped then.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            View animSourceView = getActivity().findViewById(R.id.iv_ucoin_animation_source);
            if (animSourceView != null) {
                animSourceView.setVisibility(View.GONE);
            }
            Animation ucoinShakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_animation_xy);
            ImageView ucoinView = (ImageView) getActivity().findViewById(R.id.iv_ucoin_icon);
            if (ucoinShakeAnimation != null && ucoinView != null) {
                ucoinView.startAnimation(ucoinShakeAnimation);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11602, new Class[0], void.class).isSupported) {
            return;
        }

        super.onResume();

        long userId = BizHelper.getInstance().getUserId();
        // Sign data is reloaded on resume only when three things hold: the envelope step is done,
        // SignStateManager allows signing for this user id with true as first argument, and no
        // sign dialog is showing. Otherwise a resume while a dialog is open would load again.
        boolean canSign = (SignStateManager.isRedEnvelopeDone() && SignStateManager.canSign(true, String.valueOf(userId))) && (signDialog == null || !signDialog.isShowing());
        if (!canSign) {
            return;
        }
        onChannelReady();
    }

    @Override
    public void initExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11603, new Class[0], void.class).isSupported) {
            return;
        }

        super.initExtras();
        // Starts the flow: the red envelope load decides when onChannelReady first runs.
        initReactView();
    }

    @Override
    public void onChannelReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11604, new Class[0], void.class).isSupported) {
            return;
        }

        super.onChannelReady();
        // Continues only when the envelope step is finished or the state is 2, which
        // initReactView's callbacks set just before calling here. The channel must also be flagged
        // as a sign channel.
        if (!SignStateManager.isRedEnvelopeDone() && 2 != SignStateManager.getState()) {
            return;
        }
        if (!getChannelModel().isSign) {
            return;
        }
        if (getChannelModel().getChannelPageType() == 2) {
        }
        // The loader is built once here and reused, so createReactInstanceManager and
        // updatePregnancyLayout depend on this method having run.
        if (signLoader == null) {
            signLoader = new SignDataLoader();
        }
        // Signed-out users get no sign request; if a coin view exists, it is told the user is not
        // logged in.
        if (LinkJumpManager.getInstance().isLoggedIn()) {
            createReactInstanceManager();
        } else {
            if (loadMoreData() != null) {
                loadMoreData().isLogin(false);
            }
        }
    }

    public void initReactView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11605, new Class[0], void.class).isSupported) {
            return;
        }

        RedEnvelopeLoader loader = new RedEnvelopeLoader();
        loader.load(new ReLoadCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadSyccess(String promotional_data, Serializable modelData) {
                onRedEnvelopeLoaded(promotional_data, (RedEnvelopeDo) modelData);
            }

            @Override
            public Class<RedEnvelopeDo> getDataClass() {
                return RedEnvelopeDo.class;
            }

            public void onRedEnvelopeLoaded(String promotional_data, RedEnvelopeDo modelData) {
                if (PatchProxy.proxy(new Object[]{promotional_data, modelData}, this, changeQuickRedirect, false, 11614,
                        new Class[]{String.class, RedEnvelopeDo.class}, void.class).isSupported) {
                    return;
                }

                // An envelope counts as available only with a non-empty picture URL. Without one,
                // or when the envelope is already done, state 2 is set before onChannelReady,
                // whose state check needs it; otherwise state 1 is set and the envelope dialog
                // shown instead.
                boolean avalible = modelData != null && !TextUtils.isEmpty(modelData.getPictureUrl());
                if (!avalible || SignStateManager.isRedEnvelopeDone()) {//没有处于告知红包态，显示频道，否则显示发红包
                    SignStateManager.setState(2);
                    onChannelReady();
                    return;
                }
                SignStateManager.setState(1);
                showRedEnvelope(modelData);
            }

            @Override
            public void loadFail(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 11615,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }

                // A failed envelope load is treated like no envelope, so the channel still loads.
                SignStateManager.setState(2);
                onChannelReady();
            }
        });
    }

    private void showRedEnvelope(RedEnvelopeDo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11606, new Class[]{RedEnvelopeDo.class}, void.class).isSupported) {
            return;
        }

        RedEnvelopeDialog redEnvelopeDialog = RedEnvelopeDialog.create(getContext(), data, 0);
        // The success flag is not inspected; any result the dialog reports leads to
        // onChannelReady.
        redEnvelopeDialog.setCallback(new RedEnvelopeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11616,
                        new Class[]{boolean.class}, void.class).isSupported) {
                    return;
                }

                onChannelReady();
            }
        });
        redEnvelopeDialog.show();

        // The exposure record is built after the dialog is shown and wrapped in try/catch. An
        // exception while building it only prints a stack trace and does not affect the dialog.
        try {
            ExposureRecordDo recordDo = ExposureRecordDo.getDo("sign_red_envelope", String.valueOf(0));
            recordDo.redirectUrl = data.redirectUrl;
            exposureRecord(10000, recordDo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Requires signLoader, which onChannelReady creates before calling here.
     */
    public void createReactInstanceManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11607, new Class[0], void.class).isSupported) {
            return;
        }

        signLoader.load(new ReLoadCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadSyccess(String promotional_data, Serializable modelData) {
                onSignModelLoaded(promotional_data, (SignModel) modelData);
            }

            @Override
            public Class<SignModel> getDataClass() {
                return SignModel.class;
            }

            public void onSignModelLoaded(String promotional_data, SignModel modelData) {
                if (PatchProxy.proxy(new Object[]{promotional_data, modelData}, this, changeQuickRedirect, false, 11617,
                        new Class[]{String.class, SignModel.class}, void.class).isSupported) {
                    return;
                }

                // A null model does nothing. A model without check data falls back to the cached
                // check data, and so does a load failure.
                if (modelData != null) {
                    CheckDataModel checkDataModel = modelData.getCheck_data();
                    if (checkDataModel != null) {
                        // Shared sign state is updated first. A result already signed today is
                        // also cached under eco_sign_cache_file, the key updatePregnancyLayout
                        // reads back, and the loader is notified.
                        SignStateManager.updateSignState(checkDataModel.today_check, checkDataModel.total_currency);
                        if (checkDataModel.getToday_check()) {
                            signLoader.saveCache(getApplicationContext(), checkDataModel, "eco_sign_cache_file");
                            signLoader.notifySigned();
                        }
                        if (checkDataModel != null) {
                            //统一保存CheckDataModel到CheckDataManager
                            SignCacheManager.getInstance().saveCheckData(getContext(), checkDataModel);
                            applySignData(checkDataModel);
                        }
                    } else {
                        updatePregnancyLayout();
                    }
                }
            }

            @Override
            public void loadFail(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 11618,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                updatePregnancyLayout();
            }
        });

    }

    /**
     * 加载签到数据
     **/
    public void updatePregnancyLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11608, new Class[0], void.class).isSupported) {
            return;
        }

        // Fallback path: the last cached check data is applied if present; otherwise the coin view
        // shows not signed with 0.
        CheckDataModel checkDataModel = signLoader.readCache(getApplicationContext(), "eco_sign_cache_file");
        if (checkDataModel != null) {
            applySignData(checkDataModel);
        } else {
            loadMoreData().updateUcoin(false, 0);
        }
    }

    /**
     * 显示签到效果
     **/
    private void applySignData(CheckDataModel checkDataModel) {
        if (PatchProxy.proxy(new Object[]{checkDataModel}, this, changeQuickRedirect, false, 11609, new Class[]{CheckDataModel.class}, void.class).isSupported) {
            return;
        }

        if (checkDataModel != null) {
            // Signed today: the coin view shows the total currency. Not signed: it shows 0, and if
            // canSign(false, userId) allows it, a new SignDialog replaces any showing one.
            if (checkDataModel.today_check) {
                loadMoreData().updateUcoin(true, checkDataModel.total_currency);
            } else {
                loadMoreData().updateUcoin(false, 0);
                long userId = BizHelper.getInstance().getUserId();
                boolean canSign = SignStateManager.canSign(false, String.valueOf(userId));
                if (canSign) {//满足条件，签到
                    if (signDialog != null && signDialog.isShowing()) {
                        signDialog.dismiss();
                        signDialog = null;
                    }
                    // The new dialog gets the coin view when one is set, and signDialogListener
                    // handles its button.
                    signDialog = SignDialog.create(getContext(), checkDataModel, 0);
                    if (loadMoreData() != null) {
                        signDialog.setUcoinView(loadMoreData());
                    }
                    signDialog.setCallback(signDialogListener);
                    signDialog.show();
                }
            }
        } else {
            loadMoreData().updateUcoin(false, 0);
        }
    }

    private SignDialog.Callback signDialogListener = new SignDialog.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onButtonClick(String action) {
            if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 11611, new Class[]{String.class}, void.class).isSupported) {
                return;
            }

            // The button's action string is not inspected. On devices whose Build.BRAND matches
            // the checked brand, ignoring case, the path animation is skipped and only the icon
            // and number slide runs. Elsewhere the path animation runs and starts that slide at
            // 180 ms.
            if (!Build.BRAND.equalsIgnoreCase("Coolpad")) {
                resetScrollState();
            } else {
                backToTopWithKey();
            }
        }
    };

    /**
     * Returns the IUcoinView from setUcoinView, null until one is set.
     */
    public IUcoinView loadMoreData() {
        return ucoinView;
    }

    public void setUcoinView(IUcoinView ucoinView) {
        this.ucoinView = ucoinView;
    }

}
