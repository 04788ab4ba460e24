/*
 * Hosts the shopping cart screen full-screen and, while it is in the foreground, broadcasts
 * ActivityToken events over EventBus tagged with its own hashCode. onCreate sets the title bar and
 * adds a ShoppingCartFragment into contentView. Each onResume after the first posts code 3, and
 * every onResume starts a main-looper heartbeat that posts code 4 at once and then every 60
 * seconds until onPause removes it.
 */
package com.syrora.shoppingcart;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.talvotix.base.QuasaliaCommonBaseActivity;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.syrora.R;
import com.syrora.search.SearchTabHelper;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartActivity extends QuasaliaCommonBaseActivity {
    @ActivityProtocolExtra("platformType")
    int platformType = 1;
    @ActivityProtocolExtra("is_new_open")
    int isNewOpen;
    private ShoppingCartFragment fragment;

    /**
     * Bound to the main looper, so the heartbeat and its EventBus posts run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private SearchTabHelper searchTab = new SearchTabHelper();

    /**
     * Posts code 4 with this activity's hashCode, then reschedules itself after 60,000 ms, so it
     * repeats until onPause calls removeCallbacks.
     */
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new ActivityToken(4, ShoppingCartActivity.this.hashCode()));
            // 每60秒执行一次
            handler.postDelayed(this, 60 * 1000);
        }
    };

    /**
     * Stays false until the first onResume, so code 3 is posted only when the activity comes back,
     * not on first display.
     */
    private boolean hasResumed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fh_main_activity_shopping_cart;
    }

    public int getIs_new_open() {
        return isNewOpen;
    }

    public int getPlatformType() {
        return platformType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
        initTitle();
        initFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must stop here because onResume posts the task again; without this, each pause and
        // resume would add another 60-second chain.
        handler.removeCallbacks(heartbeatTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasResumed) {
            EventBus.getDefault().post(new ActivityToken(3, hashCode()));
        }
        hasResumed = true;
        // Runs the first tick on the next pass of the loop, so a code 4 event goes out right after
        // each resume.
        handler.post(heartbeatTask);
    }

    private void initTitle() {
        try {
            getTitleBar().setCustomTitleBar(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFragment() {
        try {
            fragment = ShoppingCartFragment.newInstance();
            // If this throws, the exception is only printed and the screen stays without its cart
            // fragment.
            getSupportFragmentManager().beginTransaction().add(R.id.contentView, fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public SearchTabHelper getSearchTab() {
        return searchTab;
    }
}
