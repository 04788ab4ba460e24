/*
 * Shows a single line of text that switches, with an upward slide, through a list of keywords, and
 * can hold an ad text in their place. setTextList loads the keywords and shows the first.
 * startAutoScroll posts MSG_SCROLL to a main-looper Handler, which advances textIndex and re-posts
 * itself every scrollDelay, and stopAutoScroll posts MSG_STOP to drop the pending tick.
 * setAdKeyText pauses advancing and displays the ad text, and clearADData removes it and resumes.
 * Every displayed change goes through setViewText, which chooses between ad and keyword text and
 * notifies the OnTextChangeListener.
 */
package com.oblatia.common.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velmefen.seeyou.community.ui.clickguard.CommunityAccountManager;
import com.quavolix.utils.LogConfig;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.StringUtils;

import app.weight.FontManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部自动滚动搜索框
 *
 */
public class HomeNavScrollTextView extends TextSwitcher {
    //切换消息
    private static final int MSG_SCROLL = 1001;
    //暂停消息
    private static final int MSG_STOP = 1002;
    //切换时间
    private int scrollDelay = 4000;
    //切换动画时间
    private int animDuration = 300;
    //显示文字大小
    private float textSize = 24;
    //默认padding
    private int padding = 20;
    //默认字体颜色
    private int textColor = Color.WHITE;
    //默认显示文字
    private String defaultText = "";
    //当前显示的关键字下标
    private int textIndex = 0;
    //滚动显示的关键字集合
    private final ArrayList<String> keyWordList = new ArrayList<>();
    //是否控制切换动画显隐藏
    private boolean dismissAnimationInvisible = false;
    //暂停切换输出内容
    private boolean pauseChangeContent = false;
    //广告投放要覆盖的关键字
    private String adKeyText = "";
    //广告投放要覆盖的连接词
    private String adKeyWord = "";
    //上一次输出关键字
    private String lastText;
    /**
     * Set before initTextViews builds the children from it, since both constructors reach the
     * attribute constructor first.
     */
    private Context context;
    //是否在广告关键字输出情况下
    private boolean adTextShown = false;
    /**
     * Starts true. The first startAutoScroll(true, …) only clears it without scheduling anything.
     */
    private boolean scrollNow = true;

    /**
     * The switcher alternates between these two children. TextSwitcher.setText writes into
     * whichever one is not showing and switches to it.
     */
    private TextView primaryTextView;
    private TextView secondaryTextView;

    /**
     * Created in initTextViews, so it is non-null once construction finishes.
     */
    private Handler scrollHandler;

    public interface OnTextChangeListener {
        void onTextChanged(String text);
    }

    /**
     * Receives the keyword passed to setViewText, even while ad text is displayed instead.
     */
    private OnTextChangeListener textChangeListener;


    public HomeNavScrollTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    public HomeNavScrollTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Attribute defaults replace most field defaults. With no attributes the text size becomes
        // 36 px, padding 0 and animation duration 500 ms, while scroll delay and text color fall
        // back to the field values 4000 and white.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HomeNavScrollTextView);
        textSize = typedArray.getDimensionPixelSize
                (R.styleable.HomeNavScrollTextView_nav_textSize, 36);
        padding = (int) typedArray.getDimension(R.styleable.HomeNavScrollTextView_nav_padding, 0);
        scrollDelay = typedArray.getInteger(R.styleable.HomeNavScrollTextView_nav_scrollDuration, scrollDelay);
        animDuration = typedArray.getInteger(R.styleable.HomeNavScrollTextView_nav_animDuration, 500);
        textColor = typedArray.getColor(R.styleable.HomeNavScrollTextView_nav_textColor, textColor);
        // Becomes null when the attribute is absent, replacing the empty-string field value.
        defaultText = typedArray.getString(R.styleable.HomeNavScrollTextView_nav_textDefault);

        typedArray.recycle();
        // Must run after the attribute reads so the children get the configured size, padding and
        // color.
        initTextViews();
    }

    private void initTextViews() {
        // Bound to the main looper, so ticks and stops are handled on the UI thread whichever
        // thread calls start or stop.
        scrollHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                try {
                    switch (msg.what) {
                        case MSG_SCROLL:
                            //切换字符串
                            if (keyWordList.size() > 1 && !pauseChangeContent) {
                                textIndex++;
                                setViewText(keyWordList.get(getTextIndex()));
                            }
                            // Re-posts even when paused or short of keywords, so rotation resumes
                            // on a later tick once the pause is lifted or a longer list is set.
                            scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, scrollDelay);
                            break;
                        case MSG_STOP:
                            // Removes every pending tick, which ends the loop until
                            // startAutoScroll posts a new one.
                            scrollHandler.removeMessages(MSG_SCROLL);
                            break;
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }

            }
        };

        // Both children share this one layout params object.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        primaryTextView = new TextView(context);
        primaryTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        primaryTextView.setMaxLines(1);
        primaryTextView.setPadding(padding, padding, padding, padding);
        primaryTextView.setTextColor(textColor);
        // textSize is already in pixels, so px units avoid a second scaling, and the int cast
        // drops any fraction.
        primaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
        primaryTextView.setLayoutParams(layoutParams);
        primaryTextView.setSingleLine(true);
        primaryTextView.setEllipsize(TextUtils.TruncateAt.END);
        primaryTextView.setText(defaultText);
        // The shared regular typeface is applied only when FontManager has one; otherwise the
        // platform default stays.
        if(FontManager.getInstance().getRegularTypeface() != null){
            primaryTextView.setTypeface(FontManager.getInstance().getRegularTypeface());
        }

        secondaryTextView = new TextView(context);
        secondaryTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        secondaryTextView.setMaxLines(1);
        secondaryTextView.setTag("测试自定义字体22");
        secondaryTextView.setPadding(padding, padding, padding, padding);
        secondaryTextView.setTextColor(textColor);
        secondaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
        secondaryTextView.setLayoutParams(layoutParams);
        secondaryTextView.setSingleLine(true);
        secondaryTextView.setEllipsize(TextUtils.TruncateAt.END);
        secondaryTextView.setText(defaultText);
        if(FontManager.getInstance().getRegularTypeface() != null){
            secondaryTextView.setTypeface(FontManager.getInstance().getRegularTypeface());
        }

        // ViewSwitcher accepts at most two children and throws IllegalStateException on a third.
        addView(primaryTextView, 0, layoutParams);
        addView(secondaryTextView, 1, layoutParams);

    }

    /**
     * 设置自动循环滚动的动画
     */
    private void setSlideAnimations() {

        // Returns early if either animation is already set, so it only fills them in when both are
        // absent, as on a first start or after resetAnimation(true).
        if (getInAnimation() != null || getOutAnimation() != null) {
            return;
        }

        // The incoming text slides up from 100 px below its place, and the outgoing text moves 100
        // px up, both over animDuration.
        Animation in = new TranslateAnimation(0, 0, 100, 0);
        in.setDuration(animDuration);
        in.setInterpolator(new AccelerateInterpolator());

        Animation out = new TranslateAnimation(0, 0, 0, -100);
        out.setDuration(animDuration);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    private int getTextIndex() {
        // Guards the modulo against a zero divisor. textIndex keeps growing and is only reduced
        // here, e.g. textIndex 7 with 3 keywords gives 1.
        if (keyWordList.isEmpty()) {
            return 0;
        }
        return textIndex % keyWordList.size();
    }

    /**
     * 设置文本内容
     */
    private void setViewText(String text) {
        SearchLog.writeLog("setSearchLayoutWidthAndHeightToAD===setViewText====text==" + text + "==adKeyWord==" + adKeyWord + "===adKeyText===" + adKeyText);
        // While an ad keyword is set, the ad text is displayed whatever keyword was passed, but
        // listeners still get the passed keyword.
        if (StringUtils.isNotEmpty(adKeyWord)) {
            SearchLog.writeLog("setSearchLayoutWidthAndHeightToAD===setViewText===222222222=");
            // getCurrentText returns adKeyWord while it is non-empty, so adTextShown is what stops
            // later ticks from setting the ad text again.
            if (!adKeyWord.equals(getCurrentText()) || !adTextShown) {
                SearchLog.writeLog("setSearchLayoutWidthAndHeightToAD===setViewText===33333333333=");
                setText(adKeyText);
                lastText = adKeyText;
                onTextChangeCallback(text);
                adTextShown = true;
            }
        } else {
            SearchLog.writeLog("setSearchLayoutWidthAndHeightToAD===setViewText===444444444=");
            // Skips setText when the text equals the last one shown, so a repeated keyword causes
            // no switch animation. The listener below is still called every time.
            if (lastText == null || !lastText.equals(text)) {
                if (LogConfig.isLogEnabled()) {
                    SearchLog.writeLog("setSearchLayoutWidthAndHeightToAD===setViewText===555555=lastText===" + lastText+"===newText==="+text);
                }
                lastText = text;
                setText(text);
            }
            onTextChangeCallback(text);

        }
    }

    /**
     * 清除广告词
     */
    public void clearADData(boolean isNext) {
        // Clears the ad state and lifts the pause, so the next tick rotates keywords again.
        adKeyText = "";
        adKeyWord = "";
        pauseChangeContent = false;
        adTextShown = false;
        if (!keyWordList.isEmpty()) {
            // With isNext, display resumes at the current rotation position. Otherwise rotation
            // restarts at the first keyword.
            if (!isNext) {
                textIndex = 0;
            }
            int index = getTextIndex();
            setViewText(keyWordList.get(index));
        }
        CommunityAccountManager.getInstance().notifyAdDataCleared();
        SearchLog.writeLog("===setSearchLayoutWidthAndHeightToAD === clearADData==");
    }

    public int getCurrentPosition() {
        // Gives a valid index into the list whenever the list is non-empty, usable with
        // getKeyWord.
        if (keyWordList != null && keyWordList.size() > 0) {
            return getTextIndex();
        }
        return 0;
    }

    public String getCurrentText() {
        // The ad keyword takes priority over the rotating keyword. An empty list with no ad gives
        // an empty string.
        if (StringUtils.isNotEmpty(adKeyWord)) {
            return adKeyWord;
        }
        if (keyWordList != null && keyWordList.size() > 0) {
            return keyWordList.get(getTextIndex());
        }
        return "";
    }

    public boolean getIsScrollNow() {
        return scrollNow;
    }

    public String getKeyWord(int index) {
        // The index is not wrapped, so a value outside 0 to size−1 throws
        // IndexOutOfBoundsException. An empty list gives null.
        if (keyWordList != null && keyWordList.size() > 0) {
            return keyWordList.get(index);
        } else {
            return null;
        }
    }

    public boolean isADKeyWordNotEmpty() {
        return StringUtils.isNotEmpty(adKeyWord);
    }

    public void onTextChangeCallback(String text) {
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(text);
        }
    }

    /**
     * 重置动画
     * @param clear true 动画切换时无动画
     */
    public void resetAnimation(boolean clear) {
        // Removes both animations so switches happen instantly. A later setSlideAnimations
        // re-creates them only while both stay null.
        if (clear) {
            setInAnimation(null);
            setOutAnimation(null);
            return;
        }
        // Always replaces any existing animations, unlike setSlideAnimations.
        Animation in = new TranslateAnimation(0, 0, 100, 0);
        in.setDuration(animDuration);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0, 0, 0, -100);
        out.setDuration(animDuration);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setAdKeyText(String[] keyText) {
        // Element 0 becomes the ad keyword reported by getCurrentText, and element 1 the text
        // displayed. With one element the previous adKeyText is kept, which is empty after
        // clearADData. Null or empty input changes nothing.
        if (keyText != null && keyText.length > 0) {
            adKeyWord = keyText[0];
            if (keyText.length > 1) {
                adKeyText = keyText[1];
            }
            SearchLog.writeLog("setSearchLayoutWidthAndHeightToAD===setAdKeyText====adKeyWord==" + adKeyWord + "==adKeyText==" + adKeyText);
            // The pause stops ticks from advancing the keyword while the ad is up; clearADData
            // lifts it.
            setPauseChangeContent(true);
            // If keyText[0] is empty, setViewText takes the keyword branch and shows adKeyText as
            // a plain keyword.
            setViewText(adKeyText);
        }
    }

    /**
     * 设置不可见时是否消除切换动画
     */
    public void setDissmissAnimationInVisible(boolean isDissmissAnimation) {
        this.dismissAnimationInvisible = isDissmissAnimation;
    }


    /**
     * 配置当前广告那是否立即切换置广告后第一条是否立即切换
     */
    public void setIsScrollNow(boolean isNow) {
        this.scrollNow = isNow;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /**
     * 设置是否暂停文字切换
     */
    public void setPauseChangeContent(boolean isPause) {
        this.pauseChangeContent = isPause;
    }

    public void setTextColor(int text) {
        // Stores the color and applies it to both children, which are null only before
        // initTextViews has run.
        textColor = text;
        if (primaryTextView != null) {
            primaryTextView.setTextColor(textColor);
        }
        if (secondaryTextView != null) {
            secondaryTextView.setTextColor(textColor);
        }
    }


    public void setTextList(List<String> list) {
        // Copies the elements, so later changes to the caller's list are not seen. A null list
        // throws NullPointerException from addAll.
        keyWordList.clear();
        keyWordList.addAll(list);
        // Restarts rotation at the first keyword, and an empty list leaves the shown text in
        // place. The pause flag is not touched, so an active ad still covers the keywords.
        textIndex = 0;
        if (keyWordList.size() > 0) {
            setViewText(keyWordList.get(0));
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only when dismissAnimationInvisible is set: hiding removes both animations, and showing
        // installs fresh slide animations.
        if (dismissAnimationInvisible) {
            if (visibility == View.VISIBLE) {
                resetAnimation(false);
            } else {
                resetAnimation(true);
            }
        }
    }

    /**
     * 开启自动切换文本
     *
     * @param isNow        是否立即开启
     * @param delayTime    立即开启需要延迟的时长
     */

    public void startAutoScroll(boolean isNow, int delayTime) {
        SearchLog.writeLog("startAutoScroll isNow=" + isNow + ",isScrollNow=" + scrollNow + ",delayTime=" + delayTime + ",isDissmissAnimationInVisible=" + dismissAnimationInvisible);
        // With isNow, a tick is scheduled after delayTime only if scrollNow was already false.
        // E.g. on a new view, startAutoScroll(true, 0) schedules nothing and clears scrollNow, and
        // a following startAutoScroll(true, 500) makes the first switch 500 ms later.
        if (isNow) {
            if (!scrollNow) {
                // Removing pending ticks before posting keeps a single loop, so repeated starts
                // don't speed up rotation.
                scrollHandler.removeMessages(MSG_SCROLL);
                scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, delayTime);
            }
            scrollNow = false;
        } else {
            scrollHandler.removeMessages(MSG_SCROLL);
            scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, scrollDelay);
        }
        // When dismissAnimationInvisible is set, slide animations are installed only while visible
        // and cleared otherwise. Without it they are always installed unless already present.
        if (dismissAnimationInvisible) {
            if (getVisibility() == View.VISIBLE) {
                setSlideAnimations();
            } else {
                setInAnimation(null);
                setOutAnimation(null);
            }
        } else {
            setSlideAnimations();
        }


    }

    /**
     * 关闭自动循环
     */
    public void stopAutoScroll() {
        // The stop goes through the queue and runs on the main thread, so a startAutoScroll made
        // before MSG_STOP is handled also has its tick removed.
        scrollHandler.sendEmptyMessage(MSG_STOP);
    }


}
