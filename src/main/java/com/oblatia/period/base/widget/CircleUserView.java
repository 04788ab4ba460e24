package com.oblatia.period.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * A user's round avatar with the member badge at its lower right: the picture is cut to a circle over a
 * placeholder colour, and the badge ("V") shows for a member or a creator member.
 */
public class CircleUserView extends FrameLayout {
    private final LoaderImageView avatarView;
    private final BadgeImageView badgeView;
    private final Path clip = new Path();
    private final Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The member badge: a small round mark that can be shown and hidden. */
    public static class BadgeImageView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int color = Color.rgb(0xFF, 0x8A, 0x00);

        public BadgeImageView(Context context) {
            super(context);
        }

        void setBadgeColor(int color) {
            this.color = color;
            invalidate();
        }

        public void show() {
            setVisibility(VISIBLE);
        }

        public void hide() {
            setVisibility(GONE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = Math.min(getWidth(), getHeight()) / 2f;
            paint.setColor(color);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(r * 1.4f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("V", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public CircleUserView(Context context) {
        this(context, null);
    }

    public CircleUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        placeholderPaint.setColor(Color.LTGRAY);
        avatarView = new LoaderImageView(context);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badgeView = new BadgeImageView(context);
        badgeView.hide();
        addView(badgeView, new LayoutParams(0, 0, Gravity.END | Gravity.BOTTOM));
    }

    public BadgeImageView getUserBadgeImageView() {
        return badgeView;
    }

    /**
     * Shows the avatar.
     *
     * @param url            the picture's address
     * @param size           the avatar's size in px, which the picture is decoded at
     * @param accountType    the account's kind
     * @param isMpVip        1 for a creator member: blue badge
     * @param isVip          1 for a member: orange badge
     * @param badgeSizeDp    the badge's size in dp
     * @param badgeOffsetX   the badge's distance from the right edge, in px
     * @param badgeOffsetY   the badge's distance from the bottom edge, in px
     * @param hideBadge      no badge whatever the membership
     * @param options        the picture's load options
     * @param placeholderRes the colour under the picture until it loads
     */
    public void display(String url, int size, int accountType, int isMpVip, int isVip, int badgeSizeDp, int badgeOffsetX,
                        int badgeOffsetY, boolean hideBadge, DisplayOptions options, int placeholderRes) {
        placeholderPaint.setColor(getResources().getColor(placeholderRes));
        if (options == null) {
            options = new DisplayOptions();
        }
        if (size > 0) {
            options.targetWidth = size;
            options.targetHeight = size;
        }
        ImageLoader2.getInstance().displayUrl(getContext(), avatarView, url, options, null);
        int badgeSize = (int) (badgeSizeDp * getResources().getDisplayMetrics().density);
        LayoutParams lp = (LayoutParams) badgeView.getLayoutParams();
        lp.width = badgeSize;
        lp.height = badgeSize;
        lp.rightMargin = badgeOffsetX;
        lp.bottomMargin = badgeOffsetY;
        badgeView.setLayoutParams(lp);
        badgeView.setBadgeColor(isMpVip == 1 ? Color.rgb(0x3F, 0x8E, 0xD8) : Color.rgb(0xFF, 0x8A, 0x00));
        if (!hideBadge && (isVip == 1 || isMpVip == 1)) {
            badgeView.show();
        } else {
            badgeView.hide();
        }
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != avatarView) {
            return super.drawChild(canvas, child, drawingTime);
        }
        float cx = (child.getLeft() + child.getRight()) / 2f, cy = (child.getTop() + child.getBottom()) / 2f;
        float r = Math.min(child.getWidth(), child.getHeight()) / 2f;
        canvas.drawCircle(cx, cy, r, placeholderPaint);
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }
}
