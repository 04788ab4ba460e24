/*
 * Shows a list of CRModel entries as a swipeable, optionally self-advancing banner carousel with a
 * row of indicator dots. For looping, the adapter pads the list with a copy of the last entry in
 * front and a copy of the first at the end. The page-change listener notices when a padded copy is
 * selected and, once scrolling stops, jumps without animation to the matching real page. A shared
 * main-thread Handler posts the auto-advance Runnable, which is rescheduled after each step, after
 * a touch ends and on attach. It is cancelled while a touch is in progress and on detach.
 */
package com.quavolix.crsdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CRViewPager extends FrameLayout {
	
	/**
	 * Reference aspect ratio; the pager's height is derived from its measured width with these two
	 * values.
	 */
	private final static int S_WIDTH = 640;
    private final static int S_HEIGHT = 264;

    private ViewPager mViewPager;
    private LinearLayout mLlIndicator;
    private int mIndicatorSelectedResId = R.drawable.pink_solid_circle;
    private int mIndicatorUnselectedResId = R.drawable.white_solid_circle;
    
    private CRViewPagerAdapter mAdapter;

    /**
     * The configured interval is in seconds; zero or less leaves mAutoScroll false, so no
     * auto-advance is ever posted.
     */
    private int mCarouselTimeInMillis = CRController.getInstance().getCRCacheManager().getADConfig().getCarouselInterval() * 1000;
    private boolean mIsCycle = true;
    private boolean mAutoScroll = mCarouselTimeInMillis > 0;

    // 用于修正ViewPager的位置，以达到循环滚动效果
    private int mFixPosition;

    /**
     * Static, so every instance shares it; removeCallbacks matches by Runnable identity, so each
     * view cancels only its own mRunnable.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            cancelScrollToNext();
            if (mViewPager == null) {
                return;
            }

            // Stops advancing once the view has left the window or its Activity is finishing;
            // returning here also leaves nothing rescheduled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isAttachedToWindow()) {
                return;
            }

            Context context = mViewPager.getContext();
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }

            // With three real ads the adapter holds 5 pages; from page 3 the next is 4 (the padded
            // copy of the first ad), and only 4 wraps to 0 through the modulo.
            int currentPosition = mViewPager.getCurrentItem() + 1;
            int count = mAdapter.getCount();
            currentPosition = currentPosition % count;
            updateCurrentItem(currentPosition, true);
            scheduleScrollToNext();
        }
    };

    public CRViewPager(Context context) {
        super(context);
        initView(context);
    }

    public CRViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CRViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Must run before the listener below can see any page change, so no stale jump target is
        // applied.
        resetFixPosition();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ad_svp, this, true);
        mViewPager = (ViewPager) view.findViewById(R.id.vp);

        adjustSize();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump is deferred until scrolling settles, so the smooth slide onto the
                // padded copy finishes before the instant switch to the real page.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mFixPosition != -1) {
                        updateCurrentItem(mFixPosition, false);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    resetFixPosition();
                    if (needFixPosition()) {
                        int count = mAdapter.getCount();
                        // With pages [C,A,B,C,A] (count 5), landing on 0 (copy of C) sets the
                        // target to 3, and landing on 4 (copy of A) sets it to 1.
                        if (position == 0) {
                            mFixPosition = count - 2;
                        } else if (position == count - 1) {
                            mFixPosition = 1;
                        }
                    }
                } finally {
                    updateIndicator();
                    // No report while a padded copy is showing; the report happens after the jump
                    // lands on the real page instead.
                    if (mFixPosition == -1) {
                        CRModel model = mAdapter.getData(mViewPager.getCurrentItem());
                        if (model != null) {
                            if (!model.isHadShow) {
                                ViewUtil.showReport(model);
                            }
                        }
                    }
                }
            }
        });

        mLlIndicator = (LinearLayout) view.findViewById(R.id.indicator);
        // Kept hidden until the first layout pass sizes the pager.
        mLlIndicator.setVisibility(View.GONE);
    }

    private void adjustSize() {
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Waits for a real width, then unregisters itself so the height is set only once.
                int width = mViewPager.getWidth();
                if (width <= 0) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
                // Integer math: a width of 1080 gives 1080 * 264 / 640 = 445.
                int height = width * S_HEIGHT / S_WIDTH;
                params.height = height;
                mViewPager.setLayoutParams(params);

                mLlIndicator.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setData(List<CRModel> list) {
        setData(list, 0);
    }

    /**
     * A currentPosition of -1 leaves the pager on its default first item; other values index the
     * unpadded list.
     */
    private void setData(List<CRModel> list, int currentPosition) {
        resetFixPosition();

        // A new adapter is built on each call, replacing the old one instead of updating it in
        // place.
        mAdapter = new CRViewPagerAdapter(getContext(), CRViewPager.this);
        mViewPager.setAdapter(mAdapter);
        
        mAdapter.setData(list, mIsCycle);

        int count = mAdapter.getCount();
        // Keeps at most three pages on each side of the current one alive.
        if (count >= 3) {
            count = 3;
        }
        mViewPager.setOffscreenPageLimit(count);

        if (currentPosition != -1) {
            if (needFixPosition()) {
                // Shifts past the padded head copy, so real index 0 becomes page 1.
                currentPosition += 1;
            }
            updateCurrentItem(currentPosition, false);
        }

        // Clearing the dots forces updateIndicator to rebuild them for the new page count.
        mLlIndicator.removeAllViews();
        updateIndicator();
        scheduleScrollToNext();
    }

    private void resetFixPosition() {
        mFixPosition = -1;
    }

    private void scheduleScrollToNext() {
        cancelScrollToNext();
        if (mAutoScroll && needFixPosition()) {
            sMainHandler.postDelayed(mRunnable, mCarouselTimeInMillis);
        }
    }

    private void cancelScrollToNext() {
        sMainHandler.removeCallbacks(mRunnable);
    }

    private boolean needFixPosition() {
        // Looping needs at least two real ads; the adapter only pads in that case, so count > 1
        // also means padding exists.
        return mIsCycle && mAdapter != null && mAdapter.getCount() > 1;
    }

    private void updateCurrentItem(int index, boolean smoothScroll) {
        mViewPager.setCurrentItem(index, smoothScroll);
    }

    private void updateIndicator() {
        int count = mLlIndicator.getChildCount();
        // Dots are created lazily, the first time they are needed after a reset.
        if (count == 0) {
            addIndicator();
            count = mLlIndicator.getChildCount();
        }
        if (count < 2) {
            mLlIndicator.setVisibility(GONE);
            return;
        }
        int currentIndex = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            View child = mLlIndicator.getChildAt(i);
            // Dot i stands for real ad i, which sits at page i + 1 because of the padded head
            // copy.
            child.setBackgroundResource(i + 1 == currentIndex ? mIndicatorSelectedResId : mIndicatorUnselectedResId);
        }
    }

    private void addIndicator() {
        Context context = getContext();

        int count = mAdapter.getCount();
        if (needFixPosition()) {
            // One dot per real ad, leaving out the two padded copies.
            count -= 2;
        }

        int margin = context.getResources().getDimensionPixelSize(R.dimen.indicator_margin);
        int size = context.getResources().getDimensionPixelSize(R.dimen.indicator_size);

        for (int i = 0; i < count; i++) {
            View view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (i > 0) {
                params.setMargins(margin, 0, 0, 0);
            }
            mLlIndicator.addView(view, params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        scheduleScrollToNext();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelScrollToNext();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Lifting or cancelling a touch restarts the countdown; any other action stops it, so
            // auto-advance never fights a drag.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scheduleScrollToNext();
                break;

            default:
                cancelScrollToNext();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    
    
    private static class CRViewPagerAdapter extends PagerAdapter {
    	    	    	
    	private Context mContext;
    	private List<CRModel> mList;
    	/**
    	 * Held weakly, so the adapter does not keep the pager from being collected.
    	 */
    	private WeakReference<CRViewPager> mRefVP;
		
		CRViewPagerAdapter(Context context, CRViewPager crvp) {			
			this.mContext = context;
			this.mRefVP = new WeakReference<>(crvp);
		}
		
		void setData(List<CRModel> list, boolean cycle) {
			// Copies the caller's entries into the adapter's own list; a null list leaves it
			// empty.
			if (null == mList) {
				mList = new ArrayList<>();
			} else {
				mList.clear();
			}

			if (null != list) {
				mList.addAll(list);
			}
			
			// For [A,B,C] this yields [C,A,B,C,A]; a single entry is left unpadded.
			if (cycle) {
                int count = getCount();
                if (count > 1) {
                    CRModel head = mList.get(0);
                    CRModel tail = mList.get(count - 1);
                    mList.add(0, tail);
                    mList.add(head);
                }
            }

			notifyDataSetChanged();
		}
		
		CRModel getData(int position) {
			// Returns null for any out-of-range position instead of throwing.
			if (position >= 0 && position < getCount()) {
				return mList.get(position);
			} else {
				return null;
			}
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			CRModel model = mList.get(position);
						
			View view = LayoutInflater.from(mContext).inflate(R.layout.ad_vp_item, null);
			// An empty URL is passed when the model has no images.
			String url = model.images == null || model.images.isEmpty() ? "" : model.images.get(0);
			
			LoaderImageView imageView = (LoaderImageView) view.findViewById(R.id.iv);
			ImageDisplayOptions options = new ImageDisplayOptions();
			options.animate = true;
			options.backgroundHolder = R.color.white_an;
			options.defaultHolder = R.color.black_f;
			ViewUtil.setFailedPlaceholder(options);
			options.scaleType = ImageView.ScaleType.FIT_XY;
			ImageLoader2.getInstance().displayImage(mContext, imageView, url, options, null);
			
			// Both the page and its close button carry the model as a tag, which the two click
			// listeners read back.
			ViewUtil.setTag((TextView) view.findViewById(R.id.tag), model);

			ViewGroup container_close = (ViewGroup) view.findViewById(R.id.close_container);
			if (model.showCloseBtn()) {
				container_close.setVisibility(View.VISIBLE);
				container_close.setTag(model);
				container_close.setOnClickListener(mCloseListener);
			} else {
				container_close.setVisibility(View.GONE);
			}

			view.setTag(model);
			view.setOnClickListener(mClickListener);
			
			container.addView(view);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		private OnClickListener mClickListener = new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// When onMethodEnter returns true, only onIntercept runs and the normal click
				// handling is skipped.
				if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.CRViewPager$CRViewPagerAdapter$1", this,
						"onClick", new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.quavolix.crsdk.view.CRViewPager$CRViewPagerAdapter$1", this,
							"onClick", new Object[]{v}, "V");
					return;
				}
				Object tag = v.getTag();
				if (tag instanceof CRModel) {
					CRModel model = (CRModel) tag;
					ViewUtil.clickAd(mContext, model, true);
				}
				AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.CRViewPager$CRViewPagerAdapter$1", this,
						"onClick", new Object[]{v}, "V");
			}
		};
		
		private OnClickListener mCloseListener = new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Same early-return rule as the page click listener above.
				if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.CRViewPager$CRViewPagerAdapter$2", this,
						"onClick", new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.quavolix.crsdk.view.CRViewPager$CRViewPagerAdapter$2", this,
							"onClick", new Object[]{v}, "V");
					return;
				}
				Object tag = v.getTag();
	            if (tag instanceof CRModel) {
		            CRModel model = (CRModel) tag;
					CRViewPager wgt = null == mRefVP ? null : mRefVP.get();
					if (null != wgt) {
						CRController.getInstance().closeAD(model);
						if (null != mList) {
							// Strips the padded copies so the search below indexes real ads.
							if (wgt.needFixPosition()) {
								int size = mList.size();
			                    mList.remove(size - 1);
			                    mList.remove(0);
			                }
							int currentIndex = -1;
							List<CRModel> newList = new ArrayList<>(mList);
							// currentIndex ends at the closed ad's real index; only the first
							// entry with a matching planid is removed.
							for (Iterator<CRModel> it = newList.iterator(); it.hasNext();) {
								CRModel item = it.next();
								currentIndex++;
								if (item.planid.equals(model.planid)) {
									it.remove();
									break;
								}
							}
							if (newList.isEmpty()) {
								// Closing the last remaining ad hides the whole carousel.
								wgt.setVisibility(View.GONE);
							} else {
								// Closing index 2 of three ads leaves two, so min(2, 1) = 1 keeps
								// the pager on the ad that is now last.
								wgt.setData(newList, Math.min(currentIndex, newList.size() - 1));
								wgt.setVisibility(View.VISIBLE);
							}
						}
					}
	            }
				AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.CRViewPager$CRViewPagerAdapter$2", this,
						"onClick", new Object[]{v}, "V");
			}
		};
		
    }

}
