/*
 * Shows a score from 0 to 5 as a horizontal row of star images. The constructor builds a fixed row
 * of five empty stars, spaced by a dp-scaled margin, and setMargin rebuilds that row. Each rating
 * setter maps a float to a star count plus a half-star flag. updateStars then repaints every star
 * in listView from those two values. listView is rebuilt together with the child views, so its
 * order always matches the on-screen order.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RatingBarView extends LinearLayout {
    private Context context;
    /**
     * Mirrors the child order, so index j is the j-th star from the left.
     */
    public List< ImageView > listView = new ArrayList<ImageView>();

    private int starFullResId = R.drawable.apk_first_startall;
    private int starEmptyResId = R.drawable.apk_first_starkong;
    private int starHalfResId = R.drawable.apk_first_starthalf;
    /**
     * Passed to buildStars as the row length; no shown code changes it.
     */
    private int starCount = 5;// 默认是五星
    private int starMargin = 10;// 默认星间距为10

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        // Replaces the default of 10 before the first build, so stars are spaced by 2 dp converted
        // to pixels.
        starMargin = DeviceUtils.dpToPxScaled(context, 2.0F);
        buildStars(starCount, starMargin);
    }

    private void buildStars(int starCount, int margin) {
        // Clearing both the list and the children stops a repeated call from appending a second
        // row.
        listView.clear();
        removeAllViews();
        LayoutParams params;
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(starEmptyResId);// 设置默认所有均为灰色
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // The first star gets no left margin, so spacing appears only between stars.
            if (i > 0) {
                // Spacing is read from the field starMargin, not the margin parameter, so the
                // field must hold the wanted spacing before this runs.
                params.leftMargin = starMargin;
            }
            addView(star, params);
            listView.add(star);
        }
    }

    /**
     * rating is a 1-based count of lit stars: stars before position rating-1 are full, the star at
     * rating-1 is half or full, and the rest are empty. For example, (3, true) gives stars 0 and 1
     * full, star 2 half, and stars 3 and 4 empty; any rating of 0 or less empties every star.
     */
    private void updateStars(int rating, boolean isHalf) {
        int count = listView.size();
        for (int j = 0; j < count; j++) {
            if (j < rating - 1) {
                listView.get(j).setImageDrawable(context.getResources().getDrawable(starFullResId));
            } else if (j == rating - 1) {
                if (isHalf)
                    listView.get(j).setImageDrawable(context.getResources().getDrawable(starHalfResId));
                else
                    listView.get(j).setImageDrawable(context.getResources().getDrawable(starFullResId));
            } else {
                listView.get(j).setImageDrawable(context.getResources().getDrawable(starEmptyResId));
            }
        }
    }

    public void setMargin(int marginDesity) {
        // The field is assigned before the rebuild because buildStars reads it; the rebuild also
        // resets all stars to empty, so the rating must be applied again.
        starMargin = marginDesity;
        buildStars(starCount, marginDesity);
    }


    /**
     * 设置评分
     *
     * @param rating 0-5
     */
    public void setRating(float rating) {
        try {
            LogUtils.i("RatingBarView", "设置评分：" + rating);
            // Values above 5 return early and leave the current stars unchanged.
            if (rating > 5) {
                return;
            }

            // The integer part gives the count and a fraction turns the last counted star half.
            // For example, 2.5 gives (2, true), which is one full star and one half star; anything
            // below 1 gives (0, true), so all stars are empty.
            if (rating >= 0 && rating < 1) {
                updateStars(0, true);
            } else if (rating == 1) {
                updateStars(1, false);
            } else if (rating > 1 && rating < 2) {
                updateStars(1, true);
            } else if (rating == 2) {
                updateStars(2, false);
            } else if (rating > 2 && rating < 3) {
                updateStars(2, true);
            } else if (rating == 3) {
                updateStars(3, false);
            } else if (rating > 3 && rating < 4) {
                updateStars(3, true);
            } else if (rating == 4) {
                updateStars(4, false);
            } else if (rating > 4 && rating < 5) {
                updateStars(4, true);
            } else if (rating == 5) {
                updateStars(5, false);
            } else {
                // Reached for negative values and NaN, since every comparison above fails for
                // them; -10 empties every star.
                updateStars(-10, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置评分，非整数评分时最后一颗星显示为半星
     *
     * @param rating 0-5
     */
    public void setRating2(float rating) {
        try {
            LogUtils.i("RatingBarView", "设置评分：" + rating);
            if (rating > 5) {
                return;
            }

            // Here a fraction rounds up: 2.5 gives (3, true), which is two full stars and a half
            // third. An exact 0 falls through to the else branch and empties every star.
            if (rating > 0 && rating < 1) {
                updateStars(1, true);
            } else if (rating == 1) {
                updateStars(1, false);
            } else if (rating > 1 && rating < 2) {
                updateStars(2, true);
            } else if (rating == 2) {
                updateStars(2, false);
            } else if (rating > 2 && rating < 3) {
                updateStars(3, true);
            } else if (rating == 3) {
                updateStars(3, false);
            } else if (rating > 3 && rating < 4) {
                updateStars(4, true);
            } else if (rating == 4) {
                updateStars(4, false);
            } else if (rating > 4 && rating < 5) {
                updateStars(5, true);
            } else if (rating == 5) {
                updateStars(5, false);
            } else {
                updateStars(-10, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
