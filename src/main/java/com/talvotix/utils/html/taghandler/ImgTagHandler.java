/*
 * Renders img tags as image spans whose bitmaps Glide loads asynchronously. When a preview image
 * config exists, the images are also laid out in rows of three with invisible spacer spans.
 * preProcess renames `<img` to a private tag. handleTag also reacts to PTagHandler's paragraph
 * markers, counting images per paragraph in mCount and adding a closing spacer at each paragraph
 * end. startImg inserts a one-character image span backed by a UrlDrawable, which getDrawable
 * fills in once the bitmap arrives, then refreshes the text view. setConfig must be called first,
 * because without a live text view no image is added.
 */
package com.talvotix.utils.html.taghandler;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvotix.R;
import com.talvotix.utils.html.HtmlUtil;
import com.talvotix.utils.html.config.HtmlConfig;
import com.talvotix.utils.html.config.ImageConfig;
import com.talvotix.utils.html.drawable.UrlDrawable;
import com.talvotix.utils.html.listener.OnClickImgSpanListener;
import com.talvotix.utils.html.listener.OnClickSpanListener;
import com.talvotix.utils.html.span.ClickImgSpan;
import com.talvotix.utils.html.span.HtmlImageSpan;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class ImgTagHandler implements TagHandler {
    /**
     * Images are inserted only while this weak reference still points to a view.
     */
    private WeakReference<TextView> mTv;
    private WeakReference<OnClickImgSpanListener> mListener;
    protected static final String SELF_DEF_IMG_TAG = "fh_img";
    /**
     * Fetched in setConfig; when non-null its size, radius and border replace the tag's width and
     * height, and the spacer layout in setPreviewImgSpace is enabled.
     */
    private ImageConfig mPreviewImgConfig;
    private boolean pTagStart;
    /**
     * Counts the images in the current paragraph, so mCount % 3 tells where an image sits in its
     * row of three; lastCount holds the previous paragraph's count, so a top spacer is added only
     * when that paragraph had no images.
     */
    private int mCount;//图片数量计数
    private int lastCount;//上次图片数量计数

    /**
     * Paragraph end markers arrive as opening tags because PTagHandler writes them as
     * `<fh_p_end>`; the closing spacer is added before mCount is reset, since setPreviewImgSpace
     * does nothing when mCount is 0.
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        try {
            Log.e("testHtmlTag", "tag:" + tag);
            if (PTagHandler.SELF_DEF_P_TAG_START.equalsIgnoreCase(tag)) {// 用于摧毁系统默认的一些属性
                if (opening) {
                    pTagStart = true;
                }
            } else if (PTagHandler.SELF_DEF_P_TAG_END.equalsIgnoreCase(tag)) {
                if (opening) {
                    Log.e("testHtmlTag", "img count:" + mCount);
                    pTagStart = false;

                    lastCount = mCount;
                    if (mCount > 0) {
                        setPreviewImgSpace(output, false, true);
                    }
                    mCount = 0;//归零
                }
            } else if (SELF_DEF_IMG_TAG.equalsIgnoreCase(tag)) {// 用于摧毁系统默认的一些属性
                if (opening) {
                    AttributeSpan span = new AttributeSpan();
                    span.start = output.length();
                    HtmlTextUtil.readTagAttributes(span.attrs, xmlReader);
                    startImg(span.attrs, output);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scales so the shorter side equals edgeLength, then crops the centred square; e.g. 400x200
     * with edge 100 gives longer edge 400*100/200=200, a 200x100 scale, x offset 50 and y offset
     * 0. Bitmaps not larger than edgeLength on both sides come back unchanged, and failures return
     * null.
     */
    private Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth > edgeLength && bitmapHeight > edgeLength) {
            // 短边缩放到edgeLength，再从中间截取正方形
            int longerEdge = Math.max(bitmapWidth, bitmapHeight) * edgeLength / Math.min(bitmapWidth, bitmapHeight);
            int scaledWidth = bitmapWidth > bitmapHeight ? longerEdge : edgeLength;
            int scaledHeight = bitmapWidth > bitmapHeight ? edgeLength : longerEdge;
            Bitmap scaledBitmap;
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;
            try {
                Bitmap result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // Only the intermediate scaled copy is recycled; the caller's bitmap is left
                // alone.
                scaledBitmap.recycle();
                return result;
            } catch (Exception e) {
                return null;
            }
        }
        return bitmap;
    }

    /**
     * Returns an empty UrlDrawable at once and fills it when Glide delivers the bitmap. With both
     * sizes set, Glide overrides and centre-crops to them and the bitmap is used as is. Otherwise
     * the bitmap is scaled uniformly by width, or by height with a dimension-resource fallback;
     * e.g. width 300 on a 600x400 bitmap gives 0.5 and a 300x200 result.
     */
    private Drawable getDrawable(final TextView textView, String source, final int showHeight,
                                 final int showWitdh, final int radius, final int borderWidth,
                                 final int borderColor) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        RequestOptions requestOptions = new RequestOptions();
        if (showHeight > 0 && showWitdh > 0) {
            requestOptions
                    .override(showWitdh, showHeight)
                    .centerCrop();
        }
        requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        BaseGlideUtil.getRequestManager(textView.getContext())
                .asBitmap()
                .load(source)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        if (bitmap == null) {
                            return;
                        }
                        try {
                            int imgRealHeight = bitmap.getHeight();
                            int imgRealWidth = bitmap.getWidth();
                            Bitmap resizeBmp = null;
                            float sx = 0;
                            float sy = 0;
                            if (showWitdh > 0 && showHeight > 0) {
                                urlDrawable.setBounds(0, 0, showWitdh, showHeight);

                                sx = (float) showWitdh / (float) imgRealWidth;
                                sy = (float) showHeight / (float) imgRealHeight;
                            } else if (showWitdh > 0) {
                                sx = (float) showWitdh / (float) imgRealWidth;
                                sy = sx;
                            } else {
                                // Reached when no positive width is given; a height that is not
                                // positive falls back to the px2dp_32 dimension.
                                int realShowHeight = showHeight;
                                if (realShowHeight <= 0) {
                                    realShowHeight = (int) AppContextHolder.getApplication().getResources().getDimension(R.dimen.px2dp_32);
                                }
                                sy = (float) realShowHeight / (float) imgRealHeight;
                                sx = sy;
                            }
                            if (showWitdh > 0 && showHeight > 0) {
                                resizeBmp = bitmap;
                                urlDrawable.setBitmap(resizeBmp, radius, borderWidth, borderColor);
                            } else {
                                resizeBmp = zoom(bitmap, sx, sy);
                                urlDrawable.setBitmap(resizeBmp, radius, borderWidth, borderColor);
                            }
                            // 刷新textView
                            textView.invalidate();
                            // Setting the same text again rebuilds the layout, so the span is
                            // measured with the drawable's new size; invalidate alone would only
                            // redraw.
                            textView.setText(textView.getText());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        return urlDrawable;
    }

    /**
     * Each spacer is the 12-character placeholder "[fhImgSpace]" covered by an HtmlImageSpan over
     * an empty UrlDrawable, hence startIndex + 12. Vertical gaps subtract the view's line spacing
     * extra, so imgSpace 20 with extra 8 gives height 12. Full-row spacers are 3*width +
     * 2*imgSpace wide, e.g. 100 and 20 give 340. Nothing is added without a preview config, with
     * imgSpace 0 or with mCount 0.
     */
    private void setPreviewImgSpace(Editable output, boolean isImgStart, boolean isLastImg) {
        if (null == mPreviewImgConfig || mPreviewImgConfig.getImgSpace() == 0
                || mCount <= 0) {
            return;
        }
        int startIndex = output.length();
        float currentLineSpacingExtra = 0f;
        if (mTv != null && mTv.get() != null) {
            currentLineSpacingExtra = mTv.get().getLineSpacingExtra();
        }
        int imgSpace = mPreviewImgConfig.getImgSpace();
        if (isImgStart) {
            // Top spacer only before the first image of a paragraph that follows an image-free
            // paragraph, and only when line spacing alone is smaller than imgSpace.
            if (lastCount == 0 && mCount == 1 && imgSpace > 0 && currentLineSpacingExtra < imgSpace) {
                output.append("[fhImgSpace]");
                int width = mPreviewImgConfig.getWidth() * 3 + mPreviewImgConfig.getImgSpace() * 2;
                int height = (int) (imgSpace - currentLineSpacingExtra);
                UrlDrawable d = new UrlDrawable();
                d.setBounds(0, 0, width, height);
                output.setSpan(new HtmlImageSpan(d), startIndex,
                        startIndex + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {

            if (isLastImg) {
                // Drops the trailing newline, which comes from the `<br>` PTagHandler puts before
                // the paragraph end marker, so the bottom spacer follows the last image row
                // directly.
                output = HtmlTextUtil.trimTrailingNewline(output);
                startIndex = output.length();
                int appendHeight = -1; //为-1代表默认先不添加
                // With mCount 4 the last row is partial and gets a gap of imgSpace minus line
                // spacing. With mCount 3 a zero-height spacer is added only when line spacing
                // already reaches imgSpace; otherwise -1 means no spacer.
                if (mCount % 3 != 0) {// 非3的倍数
                    appendHeight = currentLineSpacingExtra < imgSpace ? (int) (imgSpace - currentLineSpacingExtra) : 0;
                } else {//3的倍数时，仅在行间距不小于图片间距时添加高度为0的占位
                    appendHeight = currentLineSpacingExtra < imgSpace ? -1 : 0;
                }
                if (appendHeight >= 0) {//不小于0才进行添加
                    output.append("[fhImgSpace]");
                    int width = mPreviewImgConfig.getWidth() * 3 + mPreviewImgConfig.getImgSpace() * 2;
                    int height = appendHeight;
                    UrlDrawable d = new UrlDrawable();
                    d.setBounds(0, 0, width, height);
                    output.setSpan(new HtmlImageSpan(d), startIndex,
                            startIndex + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // After the first and second image of a row, a horizontal gap imgSpace wide is
                // added, with the config height or 1 as height; after the third, a full-row
                // vertical gap is added when line spacing is smaller than imgSpace.
                if (mCount % 3 != 0) {
                    output.append("[fhImgSpace]");
                    int width = mPreviewImgConfig.getImgSpace();
                    int height = mPreviewImgConfig.getHeight() > 0 ? mPreviewImgConfig.getHeight() : 1;
                    UrlDrawable d = new UrlDrawable();
                    d.setBounds(0, 0, width, height);
                    output.setSpan(new HtmlImageSpan(d), startIndex,
                            startIndex + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {//如果是3的倍数,行间距小于图片间距时添加一定的行间距
                    if (mCount >= 3 && imgSpace > 0
                            && currentLineSpacingExtra < imgSpace) {
                        output.append("[fhImgSpace]");
                        int width = mPreviewImgConfig.getWidth() * 3 + mPreviewImgConfig.getImgSpace() * 2;
                        int height = (int) (imgSpace - currentLineSpacingExtra);
                        UrlDrawable d = new UrlDrawable();
                        d.setBounds(0, 0, width, height);
                        output.setSpan(new HtmlImageSpan(d), startIndex,
                                startIndex + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * mCount is incremented before the top-spacer check so the first image is seen as count 1. The
     * order is top spacer, image character, optional click span, then the between-image spacer. A
     * missing or empty src returns before counting.
     */
    private void startImg(HashMap<String, String> attributes, Editable output) {
        try {
            if (mTv == null || mTv.get() == null)
                return;
            if (attributes == null || attributes.size() == 0)
                return;
            String source = attributes.get("src");//图片地址
            if (!EmptyCheckUtil.isNotEmpty(source))
                return;
            mCount++;
            setPreviewImgSpace(output, true, false);
            int startIndex = output.length();
            int showHeight = 0;
            int showWitdh = 0;
            String height = attributes.get("height");
            String width = attributes.get("width");
            boolean isImgAutoCenter = false;
            int partImgStyle = 0;//0为普通图片,使用预览图片配置时为1
            int imgRadius = 0;//圆角角度
            int borderWidth = 0;//图片边框
            int borderColor = 0;//图片边框颜色
            if (mPreviewImgConfig != null) {
                showWitdh = mPreviewImgConfig.getWidth();
                showHeight = mPreviewImgConfig.getHeight();
                isImgAutoCenter = mPreviewImgConfig.isImgAutoCenter();
                imgRadius = mPreviewImgConfig.getImgRadius();
                borderWidth = mPreviewImgConfig.getBorderWidth();
                borderColor = mPreviewImgConfig.getBorderColor();
                partImgStyle = 1;
            } else {
                if (EmptyCheckUtil.isNotEmpty(height)) {
                    // Integer.valueOf throws on values such as "100px"; the outer catch then skips
                    // this image.
                    showHeight = Integer.valueOf(height);
                }
                if (EmptyCheckUtil.isNotEmpty(width)) {
                    showWitdh = Integer.valueOf(width);
                }
            }

            // With neither width nor height known, no image span is added.
            if (showHeight == 0 && showWitdh == 0) {
                return;
            }

            Drawable d = getDrawable(mTv.get(), source, showHeight, showWitdh, imgRadius, borderWidth, borderColor);
            // The object replacement character U+FFFC is the one character the image span covers,
            // hence endIndex = startIndex + 1.
            output.append("\ufffc");
            int endIndex = startIndex + 1;
            LogUtil.debug("fhImgTag===>output:" + output.toString() + "==>endIndex:" + output.length());
            HtmlImageSpan span = new HtmlImageSpan(d, source, isImgAutoCenter);
            output.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //判断是否能够进行ImageSpan的监听

            if (null != mListener &&//如果不为空
                    HtmlUtil.checkIsCanSetClickSpan(mTv, startIndex, endIndex)) {// 再判断能否设置Click
                // partImgStyle tells the click span whether the preview config was used (1) or not
                // (0).
                output.setSpan(new ClickImgSpan(source, partImgStyle, mListener), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                output.append("\u200b");

            }
            setPreviewImgSpace(output, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a scaled copy through a scale matrix, e.g. 600x400 with sx = sy = 0.5 gives 300x200.
     */
    private Bitmap zoom(@NonNull Bitmap bm, float sx, float sy) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 制造器构建矩阵
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);// 执行缩放
        // 根据原始的bitmap创建一个新的bitmap对象
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * `<img src="x">` becomes `<fh_img src="x">`, which the framework does not treat as an image,
     * so only handleTag renders it.
     */
    @Override
    public String preProcess(String html) {
        // 这里之所以要将标签替换一下是为了绕过系统默认的一些处理
        if (EmptyCheckUtil.isNotEmpty(html)) {
            html = html.replaceAll("<img", "<" + SELF_DEF_IMG_TAG);
        }
        return html;
    }

    /**
     * Only an OnClickImgSpanListener is kept, weakly; a later one replaces an earlier one, and
     * without one images get no click span.
     */
    @Override
    public void setOnClickSpanListener(OnClickSpanListener listener) {
        if (listener != null) {
            if (listener instanceof OnClickImgSpanListener) {
                OnClickImgSpanListener listenerCopy = (OnClickImgSpanListener) listener;
                this.mListener = new WeakReference<>(listenerCopy);
            }
        }
    }

    /**
     * Unlike the anchor handler, this dereferences config without a null check, so a non-null
     * config is required.
     */
    @Override
    public void setConfig(HtmlConfig config) {
        this.mTv = config.getTextView();
        this.mPreviewImgConfig = config.getImageConfig(1);
        if (EmptyCheckUtil.isNotEmpty(config.getListeners())) {
            for (WeakReference<OnClickSpanListener> listener : config.getListeners()) {
                if (listener == null) {
                    continue;
                }
                setOnClickSpanListener(listener.get());
            }
        }

    }
}
