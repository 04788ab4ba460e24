package com.qiyukf.basesdk.utils.html;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows HTML in a TextView: the text through android.text.Html, images and video covers loaded by an
 * HtmlImageLoader (a placeholder until then), and taps on images, videos and links handed to an
 * OnTagClickListener. A video is written as an image whose address is marked with VIDEO_PREFIX.
 */
public class HtmlText {
    private static final String VIDEO_PREFIX = "video:";
    private static final Pattern VIDEO_TAG = Pattern.compile("<video\\s+[^>]*?src\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>(\\s*</video>)?",
            Pattern.CASE_INSENSITIVE);

    private final String source;
    private String exchange;
    private HtmlImageLoader imageLoader;
    private After after;
    private OnTagClickListener onTagClickListener;

    /** A last pass over the built text before it is shown. */
    public interface After {
        CharSequence after(SpannableStringBuilder s);
    }

    private HtmlText(String source) {
        this.source = source == null ? "" : source;
    }

    public static HtmlText from(String source) {
        return new HtmlText(source);
    }

    /** The session that the text belongs to. */
    public HtmlText setExchange(String exchange) {
        this.exchange = exchange;
        return this;
    }

    public String getExchange() {
        return exchange;
    }

    public HtmlText setImageLoader(HtmlImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public HtmlText after(After after) {
        this.after = after;
        return this;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void into(final TextView textView) {
        String html = VIDEO_TAG.matcher(source).replaceAll("<img src=\"" + VIDEO_PREFIX + "$1\">").replace("\n", "<br>");
        final Context context = textView.getContext();
        Spanned spanned = Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                return load(textView, src);
            }
        }, null);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        final List<String> images = new ArrayList<>();
        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            String src = span.getSource();
            if (src != null && !src.startsWith(VIDEO_PREFIX)) images.add(src);
        }
        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            final String src = span.getSource();
            if (src == null) continue;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onTagClickListener == null) return;
                    if (src.startsWith(VIDEO_PREFIX)) {
                        onTagClickListener.onVideoClick(context, src.substring(VIDEO_PREFIX.length()));
                    } else {
                        onTagClickListener.onImageClick(context, images, images.indexOf(src));
                    }
                }
            }, builder.getSpanStart(span), builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            final String text = builder.subSequence(start, end).toString();
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onTagClickListener != null) onTagClickListener.onLinkClick(context, span.getURL(), text);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(after == null ? builder : after.after(builder));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** A drawable that shows the placeholder and then the loaded picture, redrawing the text view. */
    private Drawable load(final TextView textView, String src) {
        final Holder holder = new Holder();
        if (imageLoader == null) return holder;
        holder.show(imageLoader.getDefaultDrawable(), textView);
        HtmlImageLoader.Callback callback = new HtmlImageLoader.Callback() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                holder.show(new BitmapDrawable(textView.getResources(), bitmap), textView);
            }

            @Override
            public void onLoadFailed() {
                holder.show(imageLoader.getErrorDrawable(), textView);
            }
        };
        if (src.startsWith(VIDEO_PREFIX)) {
            imageLoader.loadVideoImage(src.substring(VIDEO_PREFIX.length()), callback);
        } else {
            imageLoader.loadImage(src, callback);
        }
        return holder;
    }

    private class Holder extends BitmapDrawable {
        private Drawable drawable;

        Holder() {
            super(Resources.getSystem(), (Bitmap) null);
        }

        void show(Drawable d, TextView textView) {
            drawable = d;
            if (d == null) return;
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : imageLoader.getMaxWidth();
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : w;
            int max = imageLoader.getMaxWidth();
            if (max > 0 && (w > max || imageLoader.fitWidth())) {
                h = h * max / w;
                w = max;
            }
            d.setBounds(0, 0, w, h);
            setBounds(0, 0, w, h);
            textView.setText(textView.getText());
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) drawable.draw(canvas);
        }
    }
}
