/*
 * Hosts the sale home screen. It turns swipe-back off, places a status-bar view ahead of the
 * fragment container and attaches one home fragment, using the B-style or the default variant as
 * SaleStyleManager reports. Each method first asks PatchProxy whether the call is handled
 * elsewhere, and when the result is supported the normal body is skipped or the proxied result is
 * returned. currentFragment is set when the fragment is attached and read again in onPause.
 */
package com.oblatia.ecomain.ui.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.helper.VolumeKeyHelper;
import com.oblatia.ecobase.manager.SaleStyleManager;
import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.StatusBarUtils;
import com.oblatia.ecomain.R;
import com.oblatia.framework.config.ConfigManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SaleActivity extends EcoBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    VolumeKeyHelper homeDelegate;

    /**
     * The same tag is used to add the fragment and to look it up again, so a fragment the
     * FragmentManager restores after recreation is reused rather than duplicated.
     */
    private final String fragmentTag = "home_fragment_tag";//fragmenti的TAG
    private EcoBaseFragment currentFragment = null;

    /**
     * Builds an intent that can be started from a non-Activity context such as a notification,
     * which is why FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static Intent getNotifyIntent(Context c) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c}, null, changeQuickRedirect, true, 11299, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        } else {
            Intent intent = new Intent(c, SaleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_home;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupLayout looks views up with findViewById, so it runs after super.onCreate, and the
        // fragment is added only once the container is in place; null is passed, so a new fragment
        // gets no arguments.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11300, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            StatusBarUtils.setTranslucent(this, false);
            setSwipeBackEnable(false);

            homeDelegate = new VolumeKeyHelper(this);

            setupLayout();
            addHomeFragment(null);
        }
    }

    private void setupLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11301, new Class[0], Void.TYPE).isSupported) {
            LinearLayout mLinearContainer = (LinearLayout) findViewById(R.id.linear_container);
            FrameLayout mContainer = (FrameLayout) findViewById(R.id.container);

            // 状态栏适配
            if (mLinearContainer != null) {
                // Clearing the linear container and re-adding the status view before the fragment
                // container puts the status view first; if linear_container is absent the layout
                // is left as inflated.
                mLinearContainer.removeAllViews();
                View statusView = StatusBarUtils.createStatusBarView(this, 255);
                // On M and later the status view is white, on KitKat through Lollipop it uses
                // black_b, and below KitKat it gets no background.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    statusView.setBackgroundResource(android.R.color.white);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    statusView.setBackgroundColor(getResources().getColor(R.color.black_b));
                }

                mLinearContainer.addView(statusView);
                mLinearContainer.addView(mContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }


        }
    }

    @Override
    public void initTitleBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11302, new Class[0], Void.TYPE).isSupported) {
            super.initTitleBar();
            titleBarCommon.setCustomTitleBar(LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }

    private void addHomeFragment(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 11303, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mTransaction = mFragmentManager.beginTransaction();

            // A fragment found under the tag is reused, so nothing is committed. One that is not
            // an EcoBaseFragment is ignored, and a new fragment is then added under the same tag.
            Fragment fragmentTemp = mFragmentManager.findFragmentByTag(fragmentTag);
            if (fragmentTemp != null && fragmentTemp instanceof EcoBaseFragment) {
                currentFragment = (EcoBaseFragment) fragmentTemp;
            }
            if (currentFragment == null) {
                if (SaleStyleManager.getInstance().isHomeBStyle()) {
                    currentFragment = new SaleHomeBStyleFragment();
                } else {
                    currentFragment = new SaleHomeFragment();
                    // Only the default fragment is told its origin: 2 when this activity is a
                    // SaleHomeActivity, otherwise 0.
                    int from = (this instanceof SaleHomeActivity) ? 2 : 0;
                    ((SaleHomeFragment) currentFragment).setComeFrom(from);
                }

                if (bundle != null) {
                    currentFragment.setArgs(bundle);
                }
                mTransaction.add(R.id.container, currentFragment, fragmentTag);
                // commitAllowingStateLoss does not throw if the activity state has already been
                // saved.
                mTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 11304, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Volume keys are never consumed here: the helper is notified only in test or dev
            // environments, and the event still goes to the parent activity if embedded, or to the
            // default handling otherwise.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (ConfigManager.getInstance(getApplicationContext()).isTestEnv() ||
                        ConfigManager.getInstance(getApplicationContext()).isDevEnv()) {
                    homeDelegate.onVolumeKeyPressed();
                }
            }
            return getParent() != null ? getParent().onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11305, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            postMapData("setStatusBarTranslucent", true);

        }
    }

    /**
     * Wraps one key and value in a new HashMap and posts it on the default EventBus, so
     * subscribers must tell messages apart by the map key; onResume uses this for the
     * "setStatusBarTranslucent" message.
     */
    public void postMapData(String key, Object data) {
        if (!PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, 11306, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            Map<String, Object> map = new HashMap();
            map.put(key, data);
            EventBus.getDefault().post(map);
        }
    }

    public void setStatusBarTranslucent(boolean data) {
        if (!PatchProxy.proxy(new Object[]{new Byte(data ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11307, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            Boolean statusBarTranslucent = data;
            // Translucency changes only when StatusBarUtils reports support and the SDK is below
            // O; on O and later the call does nothing.
            if (StatusBarUtils.isTranslucentSupported() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                StatusBarUtils.setTranslucent(this, statusBarTranslucent);
            }
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11308, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            // Only the two home fragment types get a pause hook: the default one resets its mask
            // state and the B-style one restarts its top notification.
            if (currentFragment != null) {
                if (currentFragment instanceof SaleHomeFragment) {
                    ((SaleHomeFragment) currentFragment).resetMaskState();
                } else if (currentFragment instanceof SaleHomeBStyleFragment) {
                    ((SaleHomeBStyleFragment) currentFragment).restartTopNotify();
                }
            }
        }
    }
}
