/*
 * Turns color strings and dp sizes into GradientDrawable, StateListDrawable and ColorStateList
 * objects for buttons and icons. Each dp value is boxed into a JoinPoint made from one of the
 * ajc$tjp static parts, wrapped in a matching UIConfigUtil$AjcClosure and handed to
 * guardScreenUtils; when the advice proceeds, the closure calls a dp2px_aroundBody method that
 * forwards to ScreenUtils.dp2px. The static parts are filled once by the static initializer and
 * are then only read. Most builders return null for an empty color and pair a state entry with a
 * catch-all entry added last, and all advice callers except getThemeStrokeBack rethrow any
 * throwable unchanged through rethrow$.
 */
package com.qiyukf.unicorn.uicustom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.unicorn.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Builds rounded background drawables and color lists from color strings. Every dp size goes
 * through AspectJFix.guardScreenUtils before it reaches ScreenUtils.dp2px.
 */
public class UIConfigUtil {
    /**
     * One static part per guarded dp2px call site, numbered in the order ajc$preClinit builds
     * them; each is null until the static initializer runs and is afterwards only read by
     * Factory.makeJP. For example ajc$tjp_21 is used only by getMoreBtnBack, and ajc$tjp_14 to
     * ajc$tjp_17 only by getThemeStrokeBack.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_10 = null;
    private static JoinPoint.StaticPart ajc$tjp_11 = null;
    private static JoinPoint.StaticPart ajc$tjp_12 = null;
    private static JoinPoint.StaticPart ajc$tjp_13 = null;
    private static JoinPoint.StaticPart ajc$tjp_14 = null;
    private static JoinPoint.StaticPart ajc$tjp_15 = null;
    private static JoinPoint.StaticPart ajc$tjp_16 = null;
    private static JoinPoint.StaticPart ajc$tjp_17 = null;
    private static JoinPoint.StaticPart ajc$tjp_18 = null;
    private static JoinPoint.StaticPart ajc$tjp_19 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_20 = null;
    private static JoinPoint.StaticPart ajc$tjp_21 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;
    private static JoinPoint.StaticPart ajc$tjp_7 = null;
    private static JoinPoint.StaticPart ajc$tjp_8 = null;
    private static JoinPoint.StaticPart ajc$tjp_9 = null;

    static {
        // This has to run before any builder executes, because every makeJP call reads one of the
        // ajc$tjp fields assigned here.
        ajc$preClinit();
    }

    /**
     * Builds a single rounded fill in color with a 50 dp radius and no stroke. For an empty or
     * null color it returns a fresh GradientDrawable instead of null, so this method never returns
     * null: it either returns a drawable or throws.
     */
    public static GradientDrawable getMoreBtnBack(String color) {
        try {
            if (TextUtils.isEmpty(color)) {
                // Nothing is set on this fresh drawable, neither color nor radius, and the advice
                // is not called on this path.
                return new GradientDrawable();
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, such
            // as "ff0000" without the leading #; the catch below passes it on unchanged.
            gradientDrawable.setColor(Color.parseColor(color));
            gradientDrawable.setShape(0);
            // The call site is static, so the join point gets no this or target object; its single
            // argument is the boxed 50.0f that the closure also carries in state[0].
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_21, (Object) null, (Object) null, Conversions.floatObject(50.0f));
            // The closure is linked to its join point and passed to guardScreenUtils; the Object
            // that comes back is unboxed by Conversions.intValue and widened to float for
            // setCornerRadius, so a returned 150 becomes a radius of 150.0f px.
            gradientDrawable.setCornerRadius(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure43(new Object[]{Conversions.floatObject(50.0f), joinPoint}).linkClosureAndJoinPoint(0))));
            return gradientDrawable;
        } catch (Throwable throwable) {
            // Any throwable, checked or unchecked, from parsing or from the advice leaves through
            // rethrow$ as the same object, so this method needs no throws clause.
            throw rethrow$(throwable);
        }
    }

    /**
     * Builds a two-entry background with a fixed #F2F3F5 fill and 2 dp corners on both entries;
     * only the state entry gets a 1 dp stroke in color, and the default entry has no border.
     * Returns null for an empty or null color.
     */
    public static StateListDrawable getStrokeEvaluatorResolueBtnBack(String color) {
        try {
            if (TextUtils.isEmpty(color)) {
                return null;
            }
            StateListDrawable stateListDrawable = new StateListDrawable();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#F2F3F5"));
            gradientDrawable.setShape(0);
            // Each call builds a new join point and closure, here from ajc$tjp_18 and
            // UIConfigUtil$AjcClosure37, so no converted size is cached between calls.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_18, (Object) null, (Object) null, Conversions.floatObject(2.0f));
            gradientDrawable.setCornerRadius(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure37(new Object[]{Conversions.floatObject(2.0f), joinPoint}).linkClosureAndJoinPoint(0))));
            JoinPoint joinPoint2 = Factory.makeJP(ajc$tjp_19, (Object) null, (Object) null, Conversions.floatObject(1.0f));
            // setStroke takes an int width, so the int from the advice is used as it comes back,
            // while radii are widened to float; the stroke color is the parsed color argument.
            gradientDrawable.setStroke(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure39(new Object[]{Conversions.floatObject(1.0f), joinPoint2}).linkClosureAndJoinPoint(0))), Color.parseColor(color));
            // The second drawable repeats the fill and the radius but gets no setStroke call,
            // which is what leaves the default entry without a border.
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(Color.parseColor("#F2F3F5"));
            gradientDrawable2.setShape(0);
            JoinPoint joinPoint3 = Factory.makeJP(ajc$tjp_20, (Object) null, (Object) null, Conversions.floatObject(2.0f));
            gradientDrawable2.setCornerRadius(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure41(new Object[]{Conversions.floatObject(2.0f), joinPoint3}).linkClosureAndJoinPoint(0))));
            // A StateListDrawable shows the first entry whose state set matches, and the empty set
            // added next matches every state, so the state entry must be added first or it would
            // never show.
            stateListDrawable.addState(new int[]{16842913}, gradientDrawable);
            stateListDrawable.addState(new int[0], gradientDrawable2);
            return stateListDrawable;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Both entries share a #ffffff fill, 2 dp corners and a 0.5 dp stroke; they differ only in
     * stroke color, the parsed color on the state entry and #999999 on the default entry. Returns
     * null for an empty or null color.
     */
    public static StateListDrawable getStrokeEvaluatorTagBtnBack(String color) {
        try {
            if (TextUtils.isEmpty(color)) {
                return null;
            }
            StateListDrawable stateListDrawable = new StateListDrawable();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#ffffff"));
            gradientDrawable.setShape(0);
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, (Object) null, (Object) null, Conversions.floatObject(2.0f));
            gradientDrawable.setCornerRadius(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure13(new Object[]{Conversions.floatObject(2.0f), joinPoint}).linkClosureAndJoinPoint(0))));
            // 0.5 dp takes the same guarded path as the other sizes; the pixel width it yields is
            // decided by ScreenUtils.dp2px, not here.
            JoinPoint joinPoint2 = Factory.makeJP(ajc$tjp_7, (Object) null, (Object) null, Conversions.floatObject(0.5f));
            gradientDrawable.setStroke(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure15(new Object[]{Conversions.floatObject(0.5f), joinPoint2}).linkClosureAndJoinPoint(0))), Color.parseColor(color));
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(Color.parseColor("#ffffff"));
            gradientDrawable2.setShape(0);
            JoinPoint joinPoint3 = Factory.makeJP(ajc$tjp_8, (Object) null, (Object) null, Conversions.floatObject(2.0f));
            gradientDrawable2.setCornerRadius(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure17(new Object[]{Conversions.floatObject(2.0f), joinPoint3}).linkClosureAndJoinPoint(0))));
            // Each entry gets its own join point and closure even where the values repeat, because
            // every call site has its own static part, here ajc$tjp_9 after ajc$tjp_7 for the same
            // 0.5 dp.
            JoinPoint joinPoint4 = Factory.makeJP(ajc$tjp_9, (Object) null, (Object) null, Conversions.floatObject(0.5f));
            gradientDrawable2.setStroke(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure19(new Object[]{Conversions.floatObject(0.5f), joinPoint4}).linkClosureAndJoinPoint(0))), Color.parseColor("#999999"));
            stateListDrawable.addState(new int[]{16842913}, gradientDrawable);
            stateListDrawable.addState(new int[0], gradientDrawable2);
            return stateListDrawable;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Same layout as getStrokeEvaluatorTagBtnBack with the radius raised from 2 dp to 30 dp on
     * both entries; the stroke stays 0.5 dp, in color on the state entry and #999999 on the
     * default entry.
     */
    public static StateListDrawable getStrokeCircleBtnBack(String color) {
        try {
            if (TextUtils.isEmpty(color)) {
                return null;
            }
            StateListDrawable stateListDrawable = new StateListDrawable();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#ffffff"));
            gradientDrawable.setShape(0);
            // The 30 dp radii use ajc$tjp_10 and ajc$tjp_12 with closures 21 and 25, and the 0.5
            // dp strokes use ajc$tjp_11 and ajc$tjp_13 with closures 23 and 27.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_10, (Object) null, (Object) null, Conversions.floatObject(30.0f));
            gradientDrawable.setCornerRadius(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure21(new Object[]{Conversions.floatObject(30.0f), joinPoint}).linkClosureAndJoinPoint(0))));
            JoinPoint joinPoint2 = Factory.makeJP(ajc$tjp_11, (Object) null, (Object) null, Conversions.floatObject(0.5f));
            gradientDrawable.setStroke(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure23(new Object[]{Conversions.floatObject(0.5f), joinPoint2}).linkClosureAndJoinPoint(0))), Color.parseColor(color));
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(Color.parseColor("#ffffff"));
            gradientDrawable2.setShape(0);
            JoinPoint joinPoint3 = Factory.makeJP(ajc$tjp_12, (Object) null, (Object) null, Conversions.floatObject(30.0f));
            gradientDrawable2.setCornerRadius(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure25(new Object[]{Conversions.floatObject(30.0f), joinPoint3}).linkClosureAndJoinPoint(0))));
            JoinPoint joinPoint4 = Factory.makeJP(ajc$tjp_13, (Object) null, (Object) null, Conversions.floatObject(0.5f));
            gradientDrawable2.setStroke(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure27(new Object[]{Conversions.floatObject(0.5f), joinPoint4}).linkClosureAndJoinPoint(0))), Color.parseColor("#999999"));
            stateListDrawable.addState(new int[]{16842913}, gradientDrawable);
            stateListDrawable.addState(new int[0], gradientDrawable2);
            return stateListDrawable;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Needs a stroke color strokeColor, a nonzero stroke width strokeWidth in dp and a fill color fillColor; otherwise it
     * returns null. The corner radius cornerRadius in dp is not checked. There is no catch here, so
     * throwables from the advice pass through the declared Throwable.
     */
    public static StateListDrawable getThemeStrokeBack(String strokeColor, int strokeWidth, String fillColor, int cornerRadius) throws Throwable {
        // Only zero is rejected for strokeWidth: a negative value such as -1 passes this check and
        // reaches the advice as -1.0f.
        if (TextUtils.isEmpty(strokeColor) || strokeWidth == 0 || TextUtils.isEmpty(fillColor)) {
            return null;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable gradientDrawable = new GradientDrawable();
        // fillColor is parsed before any size is converted and strokeColor later inside setStroke,
        // so either unreadable string throws IllegalArgumentException straight to the caller.
        gradientDrawable.setColor(Color.parseColor(fillColor));
        gradientDrawable.setShape(0);
        // The int sizes are widened to float before conversion. For example, cornerRadius = 4 is passed as
        // 4.0f.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_14, (Object) null, (Object) null, Conversions.floatObject((float) cornerRadius));
        gradientDrawable.setCornerRadius(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure29(new Object[]{Conversions.floatObject((float) cornerRadius), joinPoint}).linkClosureAndJoinPoint(0))));
        JoinPoint joinPoint2 = Factory.makeJP(ajc$tjp_15, (Object) null, (Object) null, Conversions.floatObject((float) strokeWidth));
        // For strokeWidth = 2 the closure carries 2.0f, and the int that comes back goes to
        // setStroke unchanged, paired with the parsed strokeColor.
        gradientDrawable.setStroke(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure31(new Object[]{Conversions.floatObject((float) strokeWidth), joinPoint2}).linkClosureAndJoinPoint(0))), Color.parseColor(strokeColor));
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(Color.parseColor("#E0E0E0"));
        gradientDrawable2.setShape(0);
        JoinPoint joinPoint3 = Factory.makeJP(ajc$tjp_16, (Object) null, (Object) null, Conversions.floatObject((float) cornerRadius));
        // Each drawable converts cornerRadius and strokeWidth through its own static part, so one
        // successful build makes four advice calls, the last two through ajc$tjp_16 and
        // ajc$tjp_17.
        gradientDrawable2.setCornerRadius(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure33(new Object[]{Conversions.floatObject((float) cornerRadius), joinPoint3}).linkClosureAndJoinPoint(0))));
        JoinPoint joinPoint4 = Factory.makeJP(ajc$tjp_17, (Object) null, (Object) null, Conversions.floatObject((float) strokeWidth));
        gradientDrawable2.setStroke(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure35(new Object[]{Conversions.floatObject((float) strokeWidth), joinPoint4}).linkClosureAndJoinPoint(0))), Color.parseColor(strokeColor));
        // Here the state-specific entry gets the #E0E0E0 fill and the default entry gets fillColor.
        // Both keep the same stroke, and the default entry still has to come last.
        stateListDrawable.addState(new int[]{16842919}, gradientDrawable2);
        stateListDrawable.addState(new int[0], gradientDrawable);
        return stateListDrawable;
    }

    /**
     * Returns null for a null or empty selectedColor. The first state maps to the parsed color, and every
     * other state maps to the packed int color defaultColor exactly as given.
     */
    public static ColorStateList getCustomColorList(String selectedColor, int defaultColor) {
        if (TextUtils.isEmpty(selectedColor)) {
            return null;
        }
        // The state specs and colors are parallel arrays read in order, and the empty spec matches
        // any state, so it must stay second; with selectedColor "#FF0000" the first state gets
        // 0xFFFF0000 and all others get defaultColor, for example 0xFF999999.
        return new ColorStateList(new int[][]{new int[]{16842913}, new int[0]}, new int[]{Color.parseColor(selectedColor), defaultColor});
    }

    /**
     * Picks the useful or useless icon pair by useful. The color string is not checked before parsing,
     * so a value Color.parseColor cannot read throws.
     */
    public static StateListDrawable getRobotAnswerResultOptionBack(Context context, String color, boolean useful) {
        Drawable selectedDrawable;
        Drawable defaultDrawable;
        if (useful) {
            selectedDrawable = context.getResources().getDrawable(R.drawable.ysf_ic_robot_useful_selected);
            defaultDrawable = context.getResources().getDrawable(R.drawable.ysf_ic_robot_useful);
        } else {
            selectedDrawable = context.getResources().getDrawable(R.drawable.ysf_ic_robot_useless_selected);
            defaultDrawable = context.getResources().getDrawable(R.drawable.ysf_ic_robot_useless);
        }
        // Only the state icon is tinted; SRC_ATOP paints the parsed color over its opaque pixels
        // while keeping its alpha, and the default icon keeps its own colors.
        selectedDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842913}, selectedDrawable);
        stateListDrawable.addState(new int[0], defaultDrawable);
        // Bounds start at the origin and span the minimum size, so a 24 by 24 px icon gives (0, 0,
        // 24, 24) without the caller calling setBounds.
        stateListDrawable.setBounds(0, 0, stateListDrawable.getMinimumWidth(), stateListDrawable.getMinimumHeight());
        return stateListDrawable;
    }

    /**
     * Builds the 30 dp counterpart of getThemeBtnBack: the state entry is a plain fill in color,
     * and the default entry is a #E1E3E6 fill with a 0.5 dp #F2F2F5 stroke. Returns null for an
     * empty or null color.
     */
    public static StateListDrawable getCircleThemeBtnBack(String color) {
        try {
            if (TextUtils.isEmpty(color)) {
                return null;
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            StateListDrawable stateListDrawable = new StateListDrawable();
            gradientDrawable.setColor(Color.parseColor(color));
            gradientDrawable.setShape(0);
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, (Object) null, (Object) null, Conversions.floatObject(30.0f));
            gradientDrawable.setCornerRadius(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure7(new Object[]{Conversions.floatObject(30.0f), joinPoint}).linkClosureAndJoinPoint(0))));
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            // The default entry uses fixed colors only, so the color argument affects just the
            // state-entry fill.
            gradientDrawable2.setColor(Color.parseColor("#E1E3E6"));
            gradientDrawable2.setShape(0);
            JoinPoint joinPoint2 = Factory.makeJP(ajc$tjp_4, (Object) null, (Object) null, Conversions.floatObject(30.0f));
            gradientDrawable2.setCornerRadius(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure9(new Object[]{Conversions.floatObject(30.0f), joinPoint2}).linkClosureAndJoinPoint(0))));
            JoinPoint joinPoint3 = Factory.makeJP(ajc$tjp_5, (Object) null, (Object) null, Conversions.floatObject(0.5f));
            gradientDrawable2.setStroke(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure11(new Object[]{Conversions.floatObject(0.5f), joinPoint3}).linkClosureAndJoinPoint(0))), Color.parseColor("#F2F2F5"));
            // This state id is a different number from the one the stroke builders use, so the
            // colored entry here follows a different view state than in
            // getStrokeEvaluatorTagBtnBack.
            stateListDrawable.addState(new int[]{16842910}, gradientDrawable);
            stateListDrawable.addState(new int[0], gradientDrawable2);
            return stateListDrawable;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Builds the 5 dp version of the two-entry theme background, returning null for an empty or
     * null color; its three sizes use ajc$tjp_0 to ajc$tjp_2 with closures 1, 3 and 5, in that
     * order.
     */
    public static StateListDrawable getThemeBtnBack(String color) {
        try {
            if (TextUtils.isEmpty(color)) {
                return null;
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            StateListDrawable stateListDrawable = new StateListDrawable();
            gradientDrawable.setColor(Color.parseColor(color));
            gradientDrawable.setShape(0);
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, (Object) null, (Object) null, Conversions.floatObject(5.0f));
            gradientDrawable.setCornerRadius(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure1(new Object[]{Conversions.floatObject(5.0f), joinPoint}).linkClosureAndJoinPoint(0))));
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(Color.parseColor("#E1E3E6"));
            gradientDrawable2.setShape(0);
            JoinPoint joinPoint2 = Factory.makeJP(ajc$tjp_1, (Object) null, (Object) null, Conversions.floatObject(5.0f));
            gradientDrawable2.setCornerRadius(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure3(new Object[]{Conversions.floatObject(5.0f), joinPoint2}).linkClosureAndJoinPoint(0))));
            JoinPoint joinPoint3 = Factory.makeJP(ajc$tjp_2, (Object) null, (Object) null, Conversions.floatObject(0.5f));
            // Only the default entry gets a stroke; the state entry stays a plain fill in color
            // with no border.
            gradientDrawable2.setStroke(Conversions.intValue(AspectJFix.aspectOf().guardScreenUtils(new UIConfigUtil$AjcClosure5(new Object[]{Conversions.floatObject(0.5f), joinPoint3}).linkClosureAndJoinPoint(0))), Color.parseColor("#F2F2F5"));
            stateListDrawable.addState(new int[]{16842910}, gradientDrawable);
            stateListDrawable.addState(new int[0], gradientDrawable2);
            return stateListDrawable;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Creates the Factory for this class and one static part per guarded call site. Every part
     * describes the same call, a static dp2px on ScreenUtils that takes float dpValue and returns
     * int; only the trailing int differs, so each field holds a separate object for the same
     * signature.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("UIConfigUtil.java", UIConfigUtil.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 38);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 45);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 46);
        ajc$tjp_3 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 71);
        ajc$tjp_4 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 78);
        ajc$tjp_5 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 79);
        ajc$tjp_6 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 104);
        ajc$tjp_7 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 105);
        ajc$tjp_8 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 112);
        ajc$tjp_9 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 113);
        ajc$tjp_10 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 138);
        ajc$tjp_11 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 139);
        ajc$tjp_12 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 146);
        ajc$tjp_13 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 147);
        ajc$tjp_14 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 177);
        ajc$tjp_15 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 178);
        ajc$tjp_16 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 185);
        ajc$tjp_17 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 186);
        ajc$tjp_18 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 212);
        ajc$tjp_19 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 213);
        ajc$tjp_20 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 220);
        ajc$tjp_21 = factory.makeSJP("method-call", factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 260);
    }

    /**
     * This is the body a closure runs when the advice proceeds; joinPoint is accepted but not
     * used, and the result is ScreenUtils.dp2px of dpValue, unchanged. UIConfigUtil$AjcClosure1
     * calls it for getThemeBtnBack's 5 dp radius.
     */
    static final int dp2px_aroundBody0(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    /**
     * Reached from UIConfigUtil$AjcClosure11; in all 22 pairs the closure suffix is one above the
     * body suffix, so renaming either side has to keep that pairing.
     */
    static final int dp2px_aroundBody10(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody12(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody14(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody16(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody18(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody2(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody20(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody22(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody24(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody26(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    /**
     * Called for getThemeStrokeBack's cornerRadius, which comes from the caller unchecked, so any
     * int, 0 or negative included, is converted as its float.
     */
    static final int dp2px_aroundBody28(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody30(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody32(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody34(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody36(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody38(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody4(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody40(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody42(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2px_aroundBody6(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    /**
     * The last of the 22 bodies; it serves getCircleThemeBtnBack's default-entry 30 dp radius
     * through UIConfigUtil$AjcClosure9.
     */
    static final int dp2px_aroundBody8(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    // Rethrows the advice's throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable object is
        // thrown as is, with no wrapping; the RuntimeException return is never produced and only
        // lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
