/*
 * Shows a welcome pager of three blank ImageViews and opens MainActivity, with a register_guide
 * extra, when the user swipes left on the last page. Each guarded method first asks the Robust
 * PatchProxy whether a patch handles the call and returns at once if so, using the patch's result
 * where one is needed. initializeData builds the view list that initializeViews hands to the
 * adapter, so it must run first. The page listener keeps currentIndex up to date for the touch
 * listener.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class WelcomActivity extends AbsFragmentActivity {

    private ViewPager mLayoutWelcome;
    private ArrayList<View> listViews;
    protected int currentIndex;
    /**
     * X position of the last ACTION_DOWN, used as the start point of the swipe measured in
     * onTouch.
     */
    private int lastX = 0;
    /**
     * Static hook passed to PatchProxy by every guarded method, together with that method's own
     * numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2352, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2353, new Class[0], Void.TYPE).isSupported)
            return;
        setContentView(R.layout.activity_welcom);

    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Three views means the last page index is 2, which the touch listener compares against.
        listViews = new ArrayList<View>();
        ImageView iv = new ImageView(getApplicationContext());
        ImageView iv1 = new ImageView(getApplicationContext());
        ImageView iv2 = new ImageView(getApplicationContext());
        listViews.add(iv);
        listViews.add(iv1);
        listViews.add(iv2);
    }

    @Override
    public void initializeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLayoutWelcome = (ViewPager) findViewById(R.id.vPager);
        com.quasalia.ui.my.adapter.OrderDetailAdapter mPagerAdapter = new com.quasalia.ui.my.adapter.OrderDetailAdapter(listViews);
        mLayoutWelcome.setAdapter(mPagerAdapter);
        mLayoutWelcome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mLayoutWelcome.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2356, new Class[]{View.class, MotionEvent.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                boolean ret = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Swiping left on the last page opens the main screen
                        if (lastX - event.getX() > 100.0F && currentIndex == listViews.size() - 1 && !isFinishing()) {
                            Intent intent = new Intent(WelcomActivity.this, MainActivity.class);
                            intent.putExtra("register_guide", "register_guide");
                            startActivity(intent);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
                // Returns false so the ViewPager still gets the event and pages normally.
                return ret;
            }

        });
    }
}
