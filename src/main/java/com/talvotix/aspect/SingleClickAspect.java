/*
 * Drops repeated calls to methods marked @SingleClick or @SingleFuncClick. For @SingleClick, the
 * last accepted click time is stored as a tag on the View argument, so each view has its own wait.
 * For @SingleFuncClick, one time and one method name live in fields of the single shared instance,
 * so calling a different method resets the wait. If the checks throw an Exception before the
 * method runs, the method is still run once; an exception thrown by the method itself is passed
 * on.
 */
package com.talvotix.aspect;

import android.text.TextUtils;
import android.view.View;

import com.talvotix.R;
import com.talvotix.annotation.SingleClick;
import com.talvotix.annotation.SingleFuncClick;
import com.library.util.LogUtil;

import java.util.Calendar;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SingleClickAspect {
    long lastClickTime = 0;
    /**
     * Replaced by any positive timer(), so that value stays in force for later calls whose timer()
     * is zero or less.
     */
    long MIN_CLICK_DELAY_TIME = 1000;
    String lastFncName = "";

    //View上记录上次点击时间的标签key
    static int TIME_TAG = R.id.talvotix_click_time;

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** The one instance, as the AspectJ weaver gives a singleton aspect; the woven calls reach it. */
    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    @Pointcut("execution(@com.talvotix.annotation.SingleClick * *(..))") //方法切入点
    public void onSingleClickMethod() {
    }

    @Pointcut("execution(@com.talvotix.annotation.SingleFuncClick * *(..))") //方法切入点
    public void onSingleFuncClickMethod() {
    }

    @Around("onSingleClickMethod() && @annotation(singleClick)")
    public void doSingleClickMethod(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        boolean proceeded = false;
        try {
            View target = null;
            // The loop does not stop at the first match, so when there are several View arguments
            // the last one is used.
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof View) {
                    target = (View) arg;
                }
            }
            if (target != null) {
                long lastClickTime = 0l;
                Object obj = target.getTag(TIME_TAG);
                if (obj != null) {
                    lastClickTime = (long) obj;
                }
                LogUtil.d("SingleClickAspect==>lastClickTime:" + lastClickTime);


                long currentTime = Calendar.getInstance().getTimeInMillis();
                long value = singleClick.timer();
                int[] ids = singleClick.ids();
                long time = currentTime - lastClickTime;
                LogUtil.d("SingleClickAspect==>time:" + time);
                LogUtil.d("SingleClickAspect==>value:" + value);
                // Only views whose id is in ids are throttled; any other view runs every time.
                // Example: timer 500, tag 1000, now 1400 gives 400, which is not over 500, so a
                // listed view is dropped.
                if (time > value || !hasId(ids, target.getId())) {
                    target.setTag(TIME_TAG, currentTime);
                    LogUtil.d("SingleClickAspect==>currentTime:" + currentTime);
                    proceeded = true;
                    joinPoint.proceed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing after proceed keeps the method from running a second time below.
            if (proceeded) {
                throw e;
            }
            joinPoint.proceed();
        }


    }

    @Around("onSingleFuncClickMethod() && @annotation(singleFuncClick)")
    public void doSingleFuncClickMethod(ProceedingJoinPoint joinPoint, SingleFuncClick singleFuncClick) throws Throwable {
        boolean proceeded = false;
        try {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            //防抖API名称验证
            {

                Signature signature = joinPoint.getSignature();
                if (signature != null) {


                    String declarName = signature.getDeclaringTypeName() + signature.getName();
                    LogUtil.d("SingleFuncClickAspect==>declarName:" + declarName);
                    // The first call leaves lastFncName empty, so no reset happens.
                    if (!TextUtils.isEmpty(declarName) && !TextUtils.isEmpty(lastFncName) && !lastFncName.equals(declarName)) {
                        lastClickTime = 0;
                    }
                    lastFncName = declarName;

                }

            }
            LogUtil.d("SingleFuncClickAspect==>lastClickTime:" + lastClickTime);
            long time = currentTime - lastClickTime;
            long value = singleFuncClick.timer();
            if (value > 0) {
                MIN_CLICK_DELAY_TIME = value;
            }
            LogUtil.d("SingleFuncClickAspect==>time:" + time);
            // Example with a limit of 1000: calls at 5000 and 5800 give 800, so the second is
            // dropped; a call at 6100 gives 1100 and runs.
            if (time > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                LogUtil.d("SingleFuncClickAspect==>currentTime:" + currentTime);
                proceeded = true;
                joinPoint.proceed();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (proceeded) {
                throw e;
            }
            joinPoint.proceed();
        }
    }

    /**
     * Linear scan; an empty array gives false.
     */
    public static boolean hasId(int[] ids, int id) {
        for (int tmpId : ids) {
            if (tmpId == id) {
                return true;
            }
        }
        return false;
    }
}
