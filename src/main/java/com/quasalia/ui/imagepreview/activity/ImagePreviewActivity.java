/*
 * Full-screen pager of images whose URLs, position list and start index come from the launching
 * Intent. prepareData fills these fields and makes the URL list non-null, and initializeViews
 * relies on that when it builds the adapter and the "current/total" counter. The counter is shown
 * only when there is more than one image. A page change swaps the current fragment, updates the
 * counter and posts the new index on an event bus. Back presses go to the current fragment rather
 * than the default handling.
 */
package com.quasalia.ui.imagepreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.ui.imagepreview.adapter.ImagePagerAdapter;
import com.quasalia.ui.imagepreview.fragment.ImagePreviewFragment;
import com.quasalia.ui.imagepreview.listener.OnLoadListener;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.utils.EventBusHelper2;

import java.util.ArrayList;

public class ImagePreviewActivity extends AbsAppCompatActivity implements OnLoadListener {
    private int mSelectedPos;
    private ArrayList<String> mImgUrls;
    private ArrayList<String> mImgPositions;
    private ImagePagerAdapter mAdapter;
    /**
     * Tracks the page on screen so that onBackPressed reaches the fragment the user is actually
     * looking at.
     */
    private ImagePreviewFragment mCurrentFragment;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.linPicCount)
    LinearLayout linPicCount;
    @BindView(R.id.tvPicCount)
    TextView tvPicCount;

    @Override
    protected boolean isFullScreenNoStatus() {
        return true;
    }

    @Override
    protected void initializeData() {
    }

    private void initPicCountView() {
        int mImgCount = mImgUrls.size();
        if (mImgCount <= 1) {
            linPicCount.setVisibility(View.GONE);
        } else {
            // The index is zero-based, so start index 0 of 4 images shows 1/4.
            tvPicCount.setText((mSelectedPos + 1) + "/" + mImgCount);
            linPicCount.setVisibility(View.VISIBLE);
        }
    }

    private void initViewPager() {
        // Caps the pages kept alive on each side at three; 2 images give a limit of 2, and 10
        // images give 3.
        pager.setOffscreenPageLimit(mImgUrls.size() <= 3 ? mImgUrls.size() : 3);
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mImgUrls, pager, mImgPositions, mSelectedPos);
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(mSelectedPos);
        // The adapter builds all fragments up front, so this returns the existing one for the
        // start index, or null when the index is past the list, for example index 5 with 3 URLs.
        mCurrentFragment = mAdapter.getItem(mSelectedPos);
        setViewPagerListener();
    }

    @Override
    protected void initializeViews() {
        initViewPager();
        initPicCountView();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so closing is left to the fragment; with an empty URL list there is
        // no fragment and the press does nothing.
        if (mCurrentFragment != null)
            mCurrentFragment.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already in place while the base class's
        // creation code runs.
        isUseCustomAnimation = true;
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void prepareData() {
        FloatViewUtil.getInstance().hideFloatView();
        Intent intent = getIntent();
        if (intent != null) {
            mImgUrls = intent.getStringArrayListExtra("image_urls");
            mImgPositions = intent.getStringArrayListExtra("image_positions");
            // Defaults to the first image when the extra is missing; mImgPositions can stay null
            // and is passed to the adapter as is.
            mSelectedPos = intent.getIntExtra("image_selected_index", 0);
        }
        // A non-null list lets initViewPager and initPicCountView call size() safely; an empty
        // list hides the counter and gives the adapter zero pages.
        if (mImgUrls == null)
            mImgUrls = new ArrayList<>();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onLoadSuccess() {

    }

    public void setViewPagerListener() {

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mAdapter != null) {
                    // This returns the stored fragment instance for that page, not a fresh one, so
                    // the state kept in it carries over.
                    mCurrentFragment = mAdapter.getItem(position);
                    if (mCurrentFragment != null) {
                        mCurrentFragment.updateFrom(position);
                        mCurrentFragment.setViewPager(pager);
                        // Visibility stands for "more than one image" as set in initPicCountView,
                        // so single-image previews never update a count.
                        if (linPicCount.getVisibility() == View.VISIBLE)
                            tvPicCount.setText((position + 1) + "/" + mAdapter.getCount());
                        // Posts the new zero-based index under this key for any subscriber to the
                        // event bus.
                        EventBusHelper2.getInstance().postKeyValue("event_bus_key_switch_cx_detail_pb_img", position);
                    }
                }
            }
        });
    }

}
