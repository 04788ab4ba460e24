/*
 * Renders HTML message text into a TextView with images, video thumbnails, emoticons and clickable
 * links, and offers helpers that rewrite image URLs and strip HTML. displayHtmlText sets up an
 * HtmlText with a loader that fetches images through ImageLoaderKit, requesting thumbnails via
 * makeThumbUrl for hosts that isNosImage recognises. Click handlers open image previews, links and
 * videos. A flag shared by the loader and the image click handler lets a tap re-render the text
 * after any image failed to load. getHtmlText replaces image tags with a text label and returns
 * the string without markup.
 */
package com.qiyukf.unicorn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.html.HtmlImageLoader;
import com.qiyukf.basesdk.utils.html.HtmlText;
import com.qiyukf.basesdk.utils.html.OnTagClickListener;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.nim.uikit.ImageLoaderKit;
import com.qiyukf.nim.uikit.session.activity.WatchVideoActivity;
import com.qiyukf.nim.uikit.session.emoji.MoonUtil;
import com.qiyukf.nim.uikit.session.helper.CustomURLSpan;
import com.qiyukf.nim.uikit.session.helper.SpanUtil;
import com.qiyukf.nimlib.util.file.BitmapUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.ui.activity.UrlImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class HtmlEx {
    /**
     * Matches a whole img or IMG tag, with whitespace and then any attributes up to the first '>';
     * mixed case such as Img is not matched.
     */
    private static final String IMAGE_TAG_REGULAR = "<(img|IMG)\\s+([^>]*)>";
    /**
     * Host suffixes checked by isNosImage; only URLs on these hosts get THUMB_PARAMS appended.
     */
    private static final String NOS_HOST_CDN = "nosdn.127.net";
    private static final String NOS_HOST_EXT = "nos.netease.com";
    private static final int THUMB_WIDTH;
    private static final String THUMB_PARAMS;


    static {
        // The width is 90dp converted to pixels, so it depends on screen density. Example: where
        // 90dp is 180 pixels, THUMB_PARAMS becomes imageView&thumbnail=180x0, with height passed
        // as 0.
        THUMB_WIDTH = ScreenUtils.dp2px(90.0F);
        THUMB_PARAMS = String.format(Locale.getDefault(), "imageView&thumbnail=%dx0", THUMB_WIDTH);
    }

    public static void displayHtmlText(TextView textView, String text, int maxWidth, String exchange) {
        final Context context = textView.getContext();
        // Set by any failed image load and read by onImageClick; it lives as long as this
        // HtmlText, across re-renders.
        final AtomicBoolean hasFailed = new AtomicBoolean();

        final HtmlText htmlText = HtmlText.from(text)
                .setExchange(exchange)
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(String url, final Callback callback) {
                        // Images go through makeThumbUrl, so recognised hosts are asked for a
                        // thumbnail rather than the full image; a failure sets hasFailed so that
                        // the next image tap retries.
                        ImageLoaderKit.loadBitmap(makeThumbUrl(url), new ImageLoaderListener() {
                            @Override
                            public void onLoadComplete(@NonNull Bitmap bitmap) {
                                callback.onLoadComplete(bitmap);
                            }

                            @Override
                            public void onLoadFailed(Throwable e) {
                                hasFailed.set(true);
                                callback.onLoadFailed();
                            }
                        });
                    }

                    @Override
                    public void loadVideoImage(String url, final Callback callback) {
                        // Without a context no drawable can be decoded, so the callback is not
                        // called at all.
                        if (context == null) {
                            return;
                        }

                        // A missing URL or the literal defaultImg skips loading and uses the
                        // default video picture.
                        if (!"defaultImg".equals(url) && !TextUtils.isEmpty(url)) {
                            ImageLoaderKit.loadBitmap(url, new ImageLoaderListener() {
                                @Override
                                public void onLoadComplete(@NonNull Bitmap bitmap) {
                                    // The play icon is scaled to a quarter of the frame width in
                                    // both directions, so a 400-pixel-wide frame gets a 100×100
                                    // icon, and is combined with the frame.
                                    Bitmap thumbnail = BitmapUtil.combineBitmap(bitmap, BitmapUtil.zoomImg(
                                            BitmapFactory.decodeResource(context.getResources(), R.drawable.ysf_video_play_icon), bitmap.getWidth() / 4, bitmap.getWidth() / 4));
                                    callback.onLoadComplete(thumbnail);
                                }

                                @Override
                                public void onLoadFailed(Throwable e) {
                                    // A failed frame load falls back to the default picture with
                                    // the play icon and is still reported through onLoadComplete,
                                    // so it never sets hasFailed.
                                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ysf_ic_default_video_img);
                                    Bitmap thumbnail = BitmapUtil.combineBitmap(bmp, BitmapUtil.zoomImg(
                                            BitmapFactory.decodeResource(context.getResources(), R.drawable.ysf_video_play_icon), bmp.getWidth() / 4, bmp.getWidth() / 4));
                                    callback.onLoadComplete(thumbnail);
                                }
                            });
                        } else {
                            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ysf_ic_default_video_img);
                            Bitmap thumbnail = BitmapUtil.combineBitmap(bmp, BitmapUtil.zoomImg(
                                    BitmapFactory.decodeResource(context.getResources(), R.drawable.ysf_video_play_icon), bmp.getWidth() / 4, bmp.getWidth() / 4));
                            callback.onLoadComplete(thumbnail);
                        }
                    }

                    @Override
                    public int getMaxWidth() {
                        return maxWidth;
                    }

                    @Override
                    public boolean fitWidth() {
                        return false;
                    }

                    @Override
                    public Drawable getDefaultDrawable() {
                        return ContextCompat.getDrawable(context, R.drawable.ysf_image_placeholder_loading);
                    }

                    @Override
                    public Drawable getErrorDrawable() {
                        return ContextCompat.getDrawable(context, R.drawable.ysf_image_placeholder_fail);
                    }
                }).after(new HtmlText.After() {
                    @Override
                    public CharSequence after(SpannableStringBuilder s) {
                        // Emoticons are replaced first, then web links in the result are turned
                        // into link spans.
                        return SpanUtil.replaceWebLinks(context, MoonUtil.replaceEmoticons(context, s));
                    }
                });

        htmlText.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onImageClick(Context context, List<String> urlList, int position) {
                // After any failed load, a tap clears the flag and renders the text again so every
                // image is requested anew, then opens the preview as well.
                if (hasFailed.get()) {
                    hasFailed.set(false);
                    htmlText.into(textView);
                }

                UrlImagePreviewActivity.start(context, (ArrayList<String>) urlList, position);
            }

            @Override
            public void onLinkClick(Context context, String href, String text) {
                CustomURLSpan.onURLClick(context, href, text);
            }

            @Override
            public void onVideoClick(Context context, String url) {
                WatchVideoActivity.start(context, url);
            }
        });
        htmlText.into(textView);
    }



    public static boolean isNosImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Gives true only when the URL has a host ending in one of the two suffixes; an empty
            // URL or one without a host gives false.
            String host = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(host)) {
                if (host.endsWith(NOS_HOST_CDN) || host.endsWith(NOS_HOST_EXT)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String makeThumbUrl(String url) {
        if (!isNosImage(url)){
            return url;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(url);
        // Joins with '&' when the URL already has a query, else with '?'. Example: .../a.jpg?v=1
        // becomes .../a.jpg?v=1&imageView&thumbnail=180x0 when THUMB_WIDTH is 180. URLs on other
        // hosts come back unchanged.
        buffer.append(url.contains("?") ? "&" : "?");
        buffer.append(THUMB_PARAMS);
        return buffer.toString();
    }

    public static boolean isAbbreviatedImg(String url) {
        // A plain suffix check: .jpg must include the dot, while png and webp match any URL ending
        // in those letters; a null url throws.
        return url.endsWith(".jpg") || url.endsWith("png") || url.endsWith("webp");
    }

    public static String getHtmlText(String text) {
        // Null or empty input is returned as it is.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Each img tag becomes the localized image label before parsing, so the plain text marks
        // where images were; Html.fromHtml then drops the remaining tags and decodes entities.
        String html = text.replaceAll(IMAGE_TAG_REGULAR, UnicornImpl.getContext().getString(R.string.ysf_msg_notify_image));
        Spanned spanned = Html.fromHtml(html);
        return spanned.toString();
    }

}
