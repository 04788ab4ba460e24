/*
 * Hosts one OnlineShoppingFragment, which is built from the jump type, platform type and target id
 * read from the launching intent. initializeViews depends on prepareData having filled those
 * fields first. Every touch sends its raw coordinates to the fragment before normal dispatch. Key
 * presses go to a parent activity when one exists.
 */
package com.syrora.ui.shopping.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talvotix.base.AbsAppCompatActivity;
import com.syrora.R;
import com.syrora.ui.shopping.fragment.OnlineShoppingFragment;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

public class OnlineShoppingHomeActivity extends AbsAppCompatActivity {

    private final static String TAG = OnlineShoppingHomeActivity.class.getSimpleName();

    /**
     * These are the expected platform_type values, and the intent default of 0 matches neither of
     * them.
     */
    public final static int PLAT_FORM_TYPE_TB = 1;
    public final static int PLAT_FORM_TYPE_JD = 2;

    @ActivityProtocolExtra("jumpType")
    int jumpType = 0;

    @ActivityProtocolExtra("platform_type")
    int platformType;

    @ActivityProtocolExtra("id")
    String targetId;

    private OnlineShoppingFragment shoppingFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Raw coordinates are relative to the screen, not to whichever view receives the event.
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();
        // The fragment stays null until initializeViews runs, so touches before that only go
        // through normal dispatch.
        if (null != shoppingFragment) {
            shoppingFragment.changeTeachView(x, y);
        }
        // Normal dispatch always continues, so the fragment only observes the touch and never
        // consumes it.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void initializeViews() {
        shoppingFragment = OnlineShoppingFragment.newInstance(platformType, targetId, jumpType);

        // commitAllowingStateLoss still adds the fragment after state has been saved, but the add
        // may then be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.content, shoppingFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void prepareData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing int extra leaves 0 here, and a missing id leaves targetId null.
            jumpType = intent.getIntExtra("jumpType", 0);
            platformType = intent.getIntExtra("platform_type", 0);
            targetId = intent.getStringExtra("id");
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_content_layout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Activity parent = getParent();
        // getParent is non-null only when this activity is embedded as a child, and in that case
        // the parent's result replaces local handling.
        if (parent != null) {
            // 按键交给父Activity处理
            return parent.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
