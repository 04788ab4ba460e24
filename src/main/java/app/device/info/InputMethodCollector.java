/*
 * Builds a text describing the device's input methods from the secure default_input_method setting
 * and the InputMethodManager list. Both public methods start from the package part of that
 * setting, or "null_" (plus an exception message if the read fails), then append entries for
 * listed input methods whose package name is not yet found in the text. getInputMethodPackageNames
 * appends package names, while getDefaultInputMethod appends each one's application sourceDir.
 * Neither calls Settings.Secure.getString or getSystemService directly: each call is wrapped in an
 * AroundClosure with a join point built from static parts set up in the class initializer.
 */
package app.device.info;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class InputMethodCollector {
    public static String getDefaultInputMethod(Context context) {
        String defaultPackage = "null_";
        if (context == null) {
            return null;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // The join point describes a static Settings.Secure.getString call with the resolver
            // and setting name as arguments; filterSettingsGetString receives the closure wrapping
            // that call, and its result is taken as the setting value.
            JoinPoint jp = Factory.makeJP(secureSettingPointAgain, null, null, contentResolver, "default_input_method");
            String settingValue = (String) com.quasalia.aspect.AspectJFix.getInstance().filterSettingsGetString(new InputMethodCollector$AjcClosure5(new Object[]{contentResolver, "default_input_method", jp}).linkClosureAndJoinPoint(0));
            if (!TextUtils.isEmpty(settingValue)) {
                // keep only the package part of a "package/component" value
                if (settingValue.contains("/")) {
                    // For a value like "pkg.ime/.Service" this keeps "pkg.ime".
                    defaultPackage = settingValue.split("/")[0];
                } else {
                    defaultPackage = settingValue;
                }
            }
        } catch (Throwable e) {
            try {
                // The prefix becomes "null_" plus the message; a null message gives "null_null".
                defaultPackage = "null_" + e.getMessage();
            } catch (Throwable ignored) {
            }
        }
        StringBuilder stringBuilder = new StringBuilder(defaultPackage);
        try {
            JoinPoint serviceJp = Factory.makeJP(inputServicePointAgain, null, context, "input_method");
            // The InputMethodManager comes from AspectjUtil's location call on a closure over
            // getSystemService rather than a direct call.
            for (InputMethodInfo inputMethod : ((InputMethodManager) AspectjUtil.aspectOf().location(new InputMethodCollector$AjcClosure7(new Object[]{context, "input_method", serviceJp}).linkClosureAndJoinPoint(16))).getInputMethodList()) {
                String packageName = inputMethod.getPackageName();
                // This lookup runs for each listed method before the skip check; if it throws, the
                // outer catch ends the loop and keeps what was appended so far.
                String sourceDir = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
                // The check searches the whole text so far, the default package and earlier source
                // paths, so a package whose name already appears anywhere in it is skipped.
                if (!(TextUtils.isEmpty(packageName) || stringBuilder.indexOf(packageName) >= 0)) {
                    stringBuilder.append("");
                    stringBuilder.append(sourceDir);
                }
            }
        } catch (Throwable e) {
        }
        return stringBuilder.toString();
    }

    /**
     * Target of InputMethodCollector$AjcClosure5; the join point argument is not used.
     */
    static final String readSecureSettingAgain(ContentResolver resolver, String inputMethod, JoinPoint jp) {
        return Settings.Secure.getString(resolver, inputMethod);
    }

    /**
     * Target of InputMethodCollector$AjcClosure7; the join point argument is not used.
     */
    static final Object getSystemServiceCallAgain(Context context, String inputMethodService, JoinPoint jp) {
        return context.getSystemService(inputMethodService);
    }

    /**
     * Same flow as getDefaultInputMethod, but appends package names rather than source paths; a
     * null context returns null.
     */
    public static String getInputMethodPackageNames(Context context) {
        String defaultPackage = "null_";
        if (context == null) {
            return null;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            JoinPoint jp = Factory.makeJP(secureSettingPoint, null, null, contentResolver, "default_input_method");
            String settingValue = (String) com.quasalia.aspect.AspectJFix.getInstance().filterSettingsGetString(new InputMethodCollector$AjcClosure1(new Object[]{contentResolver, "default_input_method", jp}).linkClosureAndJoinPoint(0));
            if (!TextUtils.isEmpty(settingValue)) {
                if (settingValue.contains("/")) {
                    defaultPackage = settingValue.split("/")[0];
                } else {
                    defaultPackage = settingValue;
                }
            }
        } catch (Throwable e) {
            try {
                defaultPackage = "null_" + e.getMessage();
            } catch (Throwable ignored) {
            }
        }
        StringBuilder stringBuilder = new StringBuilder(defaultPackage);
        try {
            JoinPoint serviceJp = Factory.makeJP(inputServicePoint, null, context, "input_method");
            for (InputMethodInfo inputMethod : ((InputMethodManager) AspectjUtil.aspectOf().location(new InputMethodCollector$AjcClosure3(new Object[]{context, "input_method", serviceJp}).linkClosureAndJoinPoint(16))).getInputMethodList()) {
                String packageName = inputMethod.getPackageName();
                // Substring matching means a name already contained in the text, such as "com.a"
                // after "com.a.ime", is not appended.
                if (!TextUtils.isEmpty(packageName) && stringBuilder.indexOf(packageName) < 0) {
                    stringBuilder.append("");
                    stringBuilder.append(packageName);
                }
            }
        } catch (Throwable e) {
        }
        return stringBuilder.toString();
    }

    static final String readSecureSetting(ContentResolver resolver, String inputMethod, JoinPoint jp) {
        return Settings.Secure.getString(resolver, inputMethod);
    }

    /**
     * Target of InputMethodCollector$AjcClosure3; the join point argument is not used.
     */
    static final Object getSystemServiceCall(Context context, String inputMethodService, JoinPoint jp) {
        return context.getSystemService(inputMethodService);
    }

    private static JoinPoint.StaticPart secureSettingPoint = null;
    private static JoinPoint.StaticPart inputServicePoint = null;
    private static JoinPoint.StaticPart secureSettingPointAgain = null;
    private static JoinPoint.StaticPart inputServicePointAgain = null;

    static {
        // Must stay after the field declarations: static initializers run in text order, so placed
        // above them the = null initializers would wipe the parts set here.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", InputMethodCollector.class);
        // Modifier strings are hex masks: 9 marks getString public static, 401 marks
        // getSystemService public abstract.
        secureSettingPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getString", "android.provider.Settings$Secure", "android.content.ContentResolver:java.lang.String", "resolver:name", "", "java.lang.String"), 1);
        inputServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 2);
        secureSettingPointAgain = factory.makeSJP("method-call", factory.makeMethodSig("9", "getString", "android.provider.Settings$Secure", "android.content.ContentResolver:java.lang.String", "resolver:name", "", "java.lang.String"), 1);
        inputServicePointAgain = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 2);
    }
}
