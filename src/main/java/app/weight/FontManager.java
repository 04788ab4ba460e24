/*
 * Applies two custom typefaces, regular and medium, to TextViews as they are inflated. init checks
 * the stored preference, loads both fonts from assets on a background task, and registers a
 * view-creation listener that sends each new view through applyFont. Until both typefaces are
 * present, each TextView and its textStyle wait in styleCache, grouped by context hash. When
 * loading finishes, both fields are set and applyAllCached styles every waiting view and empties
 * the cache. Loaded typefaces are held in a soft-reference cache keyed by path, so the garbage
 * collector may drop them and they are rebuilt on the next request.
 */
package app.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinActivityManager;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Desc : 自定义字体管理类
 */
public class FontManager {
    private static final String TAG = "FontUtil";

    public Typeface mediumTypeface;
    public Typeface regularTypeface;

    /**
     * Keyed by asset path or file path. A SoftReference cleared by the garbage collector counts as
     * a miss and triggers a reload that replaces the entry.
     */
    private Map<String, SoftReference<Typeface>> typefaceCache = new HashMap<>();

    //key:context的hashcode value:cache
    private Map<Integer, Map<View, Integer>> styleCache = new HashMap<>();
    //namespace
    private String namespace = "http://schemas.android.com/apk/res/android";
    private String styleAttr = "textStyle";


    /**
     * load type from assets,use softRef
     *
     * @param fontName assets下的字体路径
     */
    private Typeface loadAssetTypeface(Context context, String fontName) {
        Typeface typeface = null;

        // A live cached reference returns at once. Otherwise the font is created from assets and
        // cached. If creation throws, the exception is printed and null is returned.
        SoftReference<Typeface> fontRef = typefaceCache.get(fontName);
        try {

            if (fontRef != null) {
                {
                    typeface = fontRef.get();
                    if (typeface != null) {
                        return typeface;
                    }
                }
            }

            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            SoftReference<Typeface> ft = new SoftReference<Typeface>(typeface);
            typefaceCache.put(fontName, ft);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return typeface;
    }

    /**
     * load type from file,use softRef
     *
     * @param fontFileName 字体文件的路径
     */
    private Typeface loadFileTypeface(String fontFileName) {
        Typeface typeface = null;

        // Same lookup and cache as the asset variant, but the font is read from a filesystem path;
        // both variants share one cache map.
        SoftReference<Typeface> fontRef = typefaceCache.get(fontFileName);
        try {

            if (fontRef != null) {
                typeface = fontRef.get();

                if (typeface != null) {
                    return typeface;
                }
            }

            typeface = Typeface.createFromFile(fontFileName);

            SoftReference<Typeface> ft = new SoftReference<Typeface>(typeface);
            typefaceCache.put(fontFileName, ft);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return typeface;
    }

    public static FontManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static FontManager instance = new FontManager();
    }

    private FontManager() {
    }


    private int getTextStyle(Context context, AttributeSet attrs) {
        try {
            int textStyle = 0;
            // The raw android:textStyle value is read straight from the XML attributes. A value
            // containing "0x" has its first two characters dropped and the rest is parsed as a
            // decimal int, so "0x1" gives 1. Anything else, such as a style set through a theme,
            // is resolved by TextStyleReader. Any exception gives 0.
            String styleValue = attrs.getAttributeValue(namespace, styleAttr);
            if (StringUtils.isNull(styleValue) || !styleValue.contains("0x")) {
                textStyle = TextStyleReader.readTextStyle(context, attrs);
            } else {
                String v2 = styleValue.substring(2);
                textStyle = Integer.parseInt(v2);

            }

            return textStyle;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    private void applyFont(String name, View view, AttributeSet attrs) {

        // Only TextViews are handled. If either typeface is still loading, the view is parked so
        // applyAllCached can style it later.
        if (view instanceof TextView) {
            int textStyle = getTextStyle(view.getContext(), attrs);
            if (regularTypeface == null || mediumTypeface == null) {
                cacheStyle(view.getContext(), view, textStyle);
                return;
            }

            setTypefaceStyle(view, textStyle, regularTypeface, mediumTypeface);

        }
    }

    public void cacheStyle(Context context, final View view, int style) {
        if (view == null) {
            return;
        }
        try {

            // Views are grouped by the context's hash. A view already present keeps its first
            // recorded style, so a later style for the same view is ignored.
            int key = context.hashCode();
            Map<View, Integer> viewStyles = null;

            viewStyles = styleCache.get(key);
            if (viewStyles == null) viewStyles = new HashMap<>();
            if (viewStyles.get(view) == null) {
                viewStyles.put(view, style);
                styleCache.put(key, viewStyles);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    public boolean applyAllCached() {
        try {
            // Each context group is removed after its views are styled, so a second call does
            // nothing until new views are cached. A failure on one view is logged and the loop
            // moves on to the next view. The result is always true.
            Iterator<Map.Entry<Integer, Map<View, Integer>>> iterator = styleCache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Map<View, Integer>> outer = iterator.next();
                for (Map.Entry<View, Integer> viewStyle : outer.getValue().entrySet()) {
                    try {
                        setTypefaceStyle(viewStyle.getKey(), viewStyle.getValue(), regularTypeface, mediumTypeface);
                    } catch (Exception e) {
                        LogUtils.i(TAG, e.getLocalizedMessage());

                    }
                }
                iterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }



        return true;
    }


    public Typeface loadTypeface(Context context, String fontFile) {
        return loadAssetTypeface(context, fontFile);
    }


    public Typeface getMediumTypeface() {
        return mediumTypeface;
    }

    public Typeface getRegularTypeface() {
        return regularTypeface;
    }


    public void init(final Context context) {

        // With custom fonts turned off, neither the loading nor the listener is set up, so views
        // keep the system font.
        if(!FontPreference.getInstance().isUseCustomFont()){
            return;
        }
        ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                List<Typeface> list = new ArrayList<>();

                // Add order matters: onFinish reads index 0 as regular and index 1 as medium.
                list.add(loadTypeface(context, "fonts/MYFont-regular.ttf"));
                list.add(loadTypeface(context, "fonts/MYFont-medium.ttf"));
                return list;
            }

            @Override
            public void onFinish(Object result) {
                List<Typeface> list = (List<Typeface>) result;
                regularTypeface = list.get(0);
                mediumTypeface = list.get(1);
                // Styles every view inflated while the fonts were loading.
                applyAllCached();
            }
        });


        try {
            // The listener is registered right away, before the fonts finish loading, which is why
            // early views go through the cache path.
            SkinActivityManager.getInstance().addOnCreateViewListener((name, view, attrs) -> {

                applyFont(name, view, attrs);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * style为1时使用medium字体，否则使用regular字体
     */
    public void applyStyle(final View view, int style) {
        // A view that is not a TextView fails the cast, and the exception is caught and printed.
        // Without both typefaces, the style is cached instead of applied.
        try {

            TextView fontView = (TextView) view;
            if (mediumTypeface == null || regularTypeface == null) {
                cacheStyle(view.getContext(), view, style);
                return;
            }
            fontView.setTypeface(style == 1 ? mediumTypeface : regularTypeface, style == 1 ? 0 : style);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTypefaceStyle(View view, int style, Typeface regularTypeface, Typeface mediumTypeface) {


        try {
            // Style 1 (Typeface.BOLD) maps to the medium font with normal style, so bold comes
            // from the font weight. Any other style keeps the regular font and passes the style
            // on, for example 2 gives italic regular.
            TextView fontView = (TextView) view;
            fontView.setTypeface(style == 1 ? mediumTypeface : regularTypeface, style == 1 ? 0 : style);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
