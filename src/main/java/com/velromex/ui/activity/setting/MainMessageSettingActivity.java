/*
 * Message do-not-disturb settings page for one message group, with behaviour split by the isFHApp,
 * isXyApp and isYmApp flags: FH works with messageType, while XY and YM work with groupId and
 * groupName. Callers open it through startByFH or startByXYOrYM, which put the extras that
 * prepareData reads. On open it builds a MessagePresenter whose callback view matches the flavour,
 * restores the checkbox from SharedPreferMagic when offline, and asks the presenter for the
 * current switch. For XY/YM, a click sends a set request, and the callback flips the box and
 * stores the new state once the server reports success; for FH, the presenter's state drives the
 * LoadingView.
 */
package com.velromex.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotix.base.AbsAppCompatActivity;
import com.talvotix.presf.SharedPreferMagic;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.refresh.GlobalLoadingViewController;
import com.velromex.R;
import com.velromex.common.ReportManagerXY;
import com.velromex.common.ReportManagerYM;
import com.velromex.entity.fh.MessageFHSwitchGetBean;
import com.velromex.entity.fh.MessageFHSwitchSetBean;
import com.velromex.entity.xy.MessageXYSwitchGetBean;
import com.velromex.entity.xy.MessageXYSwitchSetBean;
import com.velromex.presenter.MessagePresenter;
import com.velromex.ui.view.IMessageView;
import com.velromex.utils.ActivityUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.DensityUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.concurrent.TimeUnit;

public class MainMessageSettingActivity extends AbsAppCompatActivity implements LoadingView.OnSubmitBtnClickListener {
    public static final String MESSAGE_TYPE = "message_type";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    /**
     * Default group id used by prepareData when the GROUP_ID extra is missing.
     */
    public static final int MESSAGE_GROUP_ID_SERVICE = 2;

    @BindView(R.id.status_bar_fix)
    View status_bar_fix;
    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.cb_message_switch)
    CheckBox cbMessageSwitch;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    /**
     * Set by ButterKnife.bind in setContentView and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Created in initPresenter and left null if none of the three flags is set, so every use
     * checks it first.
     */
    MessagePresenter presenter;

    int messageType;// fh的参数
    int groupId;// xy/ym的参数
    String groupName;// xy/ym的参数

    /**
     * Kept in a field so that onDestroy can remove the very Runnable that was posted.
     */
    private final Runnable showNoNetworkRunnable = this::showNoNetwork;

    /**
     * FH 版本的跳转
     */
    public static void startByFH(Activity activity, int messageType) {
        Intent intent = new Intent(activity, MainMessageSettingActivity.class);
        intent.putExtra(MESSAGE_TYPE, messageType);
        ActivityUtil.startIntentSafely(activity, intent);
    }

    /**
     * XY/YM 版本的跳转
     */
    public static void startByXYOrYM(Activity activity, int groupId, String groupName) {
        Intent intent = new Intent(activity, MainMessageSettingActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_NAME, groupName);
        ActivityUtil.startIntentSafely(activity, intent);
    }

    @Override
    protected void prepareData() {
        Intent intent = getIntent();
        if (isFHApp) {
            messageType = intent.getIntExtra(MESSAGE_TYPE, 0);
        } else if (isXyApp || isYmApp) {
            // With no extras, groupId becomes 2 (MESSAGE_GROUP_ID_SERVICE) and groupName is null.
            groupId = intent.getIntExtra(GROUP_ID, MESSAGE_GROUP_ID_SERVICE);
            groupName = intent.getStringExtra(GROUP_NAME);
        }
    }

    @Override
    protected void setContentView() {
        // Any flavour other than FH or XY, including none being set, gets the YM layout.
        int layoutId = isFHApp ? R.layout.fh_message_fh_activity_main_message_setting : isXyApp ? R.layout.fh_message_xy_activity_main_message_setting : R.layout.fh_message_ym_activity_main_message_setting;
        setContentView(layoutId);
        // Must follow setContentView, since the @BindView fields are looked up in the layout just
        // inflated and every method below uses them.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeViews() {
        if (isFHApp) {
            setStatusBarFix(status_bar_fix, R.color.fh_message_F3F4F5, true);
        } else if (isXyApp) {
            setStatusBarFix(status_bar_fix, R.color.fh_message_FAFAFA, true);
        } else if (isYmApp) {
            setStatusBarFix(status_bar_fix, R.color.fh_message_F5F5F5, true);
        }

        initTitleBar();
        initPresenter();
        initLoadingView();
        restoreSwitchFromPrefs();
        initListener();
    }

    @Override
    protected void initializeData() {
        getData();
    }

    /**
     * 无网络时从SP中恢复免打扰开关状态
     */
    private void restoreSwitchFromPrefs() {
        // Runs only when offline; when online, onSwitchLoaded sets the box from the server
        // instead. FH has no stored value, so its box is left as inflated.
        if (NetUtil.isNetworkAvailable(mActivity)) {
            return;
        }
        if (isXyApp) {
            cbMessageSwitch.setChecked(SharedPreferMagic.getInstance().isOpenMessageXYNotDisturb(groupId));

        } else if (isYmApp) {
            cbMessageSwitch.setChecked(SharedPreferMagic.getInstance().isOpenMessageYMNotDisturb(groupId));
        }
    }

    private void getData() {
        if (presenter != null) {
            if (isFHApp) {
                // The result comes back through onSwitchLoaded of the view given in initPresenter;
                // XY and YM share loadXySwitch.
                presenter.loadFhSwitch(messageType);
            } else if (isXyApp || isYmApp) {
                presenter.loadXySwitch(groupId);
            }
        }
    }

    private void initPresenter() {
        if (isFHApp) {
            presenter = new MessagePresenter(mActivity, new IMessageView.IMessageFH.IMessageFHSettingView() {
                @Override
                public void onSwitchUpdated(MessageFHSwitchSetBean switchSetBean, int switchState) {
                    // For FH, the set result only updates the loading view, and the box keeps the
                    // state the click gave it.
                    showLoadingState(switchState);
                }

                @Override
                public void onSwitchLoaded(MessageFHSwitchGetBean switchGetBean, int switchState) {
                    showLoadingState(switchState);
                    if (switchGetBean == null) {
                        return;
                    }
                    // 处理更新UI
                    int status = switchGetBean.getData();
                    if (cbMessageSwitch != null) {
                        // Status 1 checks the box, and any other value unchecks it.
                        cbMessageSwitch.setChecked(status == 1);
                    }
                }
            });
        } else if (isXyApp || isYmApp) {
            presenter = new MessagePresenter(mActivity, new IMessageView.IMessageXY.IMessageXYSettingView() {
                @Override
                public void onSwitchUpdated(MessageXYSwitchSetBean switchSetBean, int switchState) {
                    if (switchSetBean == null) {
                        return;
                    }
                    MessageXYSwitchSetBean.DataBean dataBean = switchSetBean.getData();
                    if (dataBean == null) {
                        return;
                    }
                    // The box is flipped only on success. The click handler has already reset it
                    // to the stored state, so flipping gives the requested state. Example: stored
                    // false, box unchecked, request sends 1, success checks the box and saves
                    // true.
                    if (dataBean.isSettingSuc()) {
                        if (cbMessageSwitch != null) {
                            boolean status = !cbMessageSwitch.isChecked();
                            cbMessageSwitch.setChecked(status);
                            // 保存免打扰状态
                            saveNotDisturbPref(status);
                            ReportManagerYM.getInstance().reportSetSwitch(groupName, status);
                        }
                    }
                }

                @Override
                public void onSwitchLoaded(MessageXYSwitchGetBean switchGetBean, int switchState) {
                    if (switchGetBean == null) {
                        return;
                    }
                    MessageXYSwitchGetBean.DataBean dataBean = switchGetBean.getData();
                    if (dataBean == null) {
                        return;
                    }
                    // 处理更新UI
                    int status = dataBean.getSwitchStatus();
                    if (cbMessageSwitch != null) {
                        cbMessageSwitch.setChecked(status == 1);
                    }
                    // Keeps the preference in step with the server, since the offline restore and
                    // the click handler both read it.
                    saveNotDisturbPref(status == 1);
                }
            });
        }
    }

    private void initLoadingView() {
        if (isFHApp) {
            // FH starts in the loading state and retries through onLoadingSubmitBtnClick; XY/YM
            // hide the view and never pass load states to it.
            loadingView.showLoading();
            loadingView.setOnLoadingBtnClickListener(this);
        } else {
            loadingView.setGone();
        }
    }

    /**
     * Stores nothing for FH; the flag decides whether the XY or the YM key is written for groupId.
     */
    private void saveNotDisturbPref(boolean onDestruct) {
        if (isXyApp) {
            SharedPreferMagic.getInstance().setOpenMessageXYNotDisturb(groupId, onDestruct);
        } else if (isYmApp) {
            SharedPreferMagic.getInstance().setOpenMessageYMNotDisturb(groupId, onDestruct);
        }
    }

    private void showLoadingState(int state) {
        // The state comes unchanged from the FH presenter callbacks; the second argument is null.
        GlobalLoadingViewController.getDefault().showLoadingView(loadingView, null, state);
    }

    private void initTitleBar() {
        fl_back.setVisibility(View.VISIBLE);
        tv_title.setText("消息设置");
        if (isFHApp) {
            iv_back.setImageResource(R.drawable.talvotix_btn_back);
            // The cast expects iv_back's parent to be a FrameLayout. The button is set to 35dp
            // square with a 9dp left margin, converted to pixels for this screen, and
            // requestLayout applies the change.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_back.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(mActivity, 35.0f);
            layoutParams.height = DensityUtil.dip2px(mActivity, 35.0f);
            layoutParams.leftMargin = DensityUtil.dip2px(mActivity, 9.0f);
            iv_back.requestLayout();
        } else if (isXyApp) {
            iv_back.setImageResource(R.drawable.fh_message_back);
        } else if (isYmApp) {
            iv_back.setImageResource(R.drawable.talvotix_btn_back);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_back.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(mActivity, 35.0f);
            layoutParams.height = DensityUtil.dip2px(mActivity, 35.0f);
            layoutParams.leftMargin = DensityUtil.dip2px(mActivity, 9.0f);
            iv_back.requestLayout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending showNoNetwork from touching loadingView after the activity is destroyed.
        HandlerUtil.getHandler().removeCallbacks(showNoNetworkRunnable);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initListener() {
        // throttleFirst passes only the first click in each 500 ms window, so quick repeated taps
        // call finish once.
        RxView.clicks(fl_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::finishOnBack);
        cbMessageSwitch.setOnClickListener(new SwitchClickListener() {
            @Override
            public void onClick(View v) {
                // 先恢复点击前的状态，等接口结果再更新
                if (isFHApp) {
                    // A CheckBox toggles itself before onClick runs, so for FH the box already
                    // shows the new state, which is sent below as 1 when checked and 0 when not.
                    cbMessageSwitch.setChecked(cbMessageSwitch.isChecked());

                } else if (isXyApp) {
                    // XY/YM undo the toggle by reading the stored preference, so the box shows the
                    // last known server state until the reply arrives.
                    cbMessageSwitch.setChecked(SharedPreferMagic.getInstance().isOpenMessageXYNotDisturb(groupId));

                } else if (isYmApp) {
                    cbMessageSwitch.setChecked(SharedPreferMagic.getInstance().isOpenMessageYMNotDisturb(groupId));
                }
                if (presenter != null) {
                    if (isFHApp) {
                        presenter.setFhSwitch(messageType, cbMessageSwitch.isChecked()?1:0);
                    } else if (isXyApp || isYmApp) {
                        // Sends 1 when the restored box is unchecked, asking to switch on, and 2
                        // when it is checked; onSwitchLoaded treats 1 as on.
                        presenter.setXySwitch(groupId, !cbMessageSwitch.isChecked()?1:2);
                        // xy版本上报开关点击
                        if (isXyApp) {
                            ReportManagerXY.getInstance().reportDetailEvent(mActivity, groupName);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载失败视图的重试点击
     */
    @Override
    public void onLoadingSubmitBtnClick() {
        loadingView.showLoading();
        // Reloads only when a network is available; otherwise the no-network view is posted.
        if (NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            getData();
        } else {
            // The loading state shown above stays up for 300 ms before the no-network view
            // replaces it; onDestroy cancels this post.
            HandlerUtil.getHandler().postDelayed(showNoNetworkRunnable, 300);
        }
    }

    // 显示无网络或请求挂掉时的异常界面
    private void showNoNetwork() {
        loadingView.showNoNetwork();
    }

    private void finishOnBack(Void v) {
        finish();
    }

    /** The destroy body, as the advice's closure around it runs it. */
    static void destroyAndUnbind(MainMessageSettingActivity activity, org.aspectj.lang.JoinPoint point) {
        // Cleanup happens in onDestroy itself: the pending Runnable is removed and the ButterKnife
        // bindings are released.
        activity.onDestroy();
    }

    /** The switch's click listener; the click advice's closure runs its body through handleClick. */
    abstract static class SwitchClickListener implements View.OnClickListener {
        static void handleClick(SwitchClickListener listener, View view, org.aspectj.lang.JoinPoint point) {
            listener.onClick(view);
        }
    }
}
