/*
 * Listens for clicks and raw touches on a view, records the gesture into a ClickInfo, and hands
 * qualifying events to the subclass's onTouchAction. onClick passes through an instrumentation
 * hook and an AspectJ around advice before onClickAroundBody0 checks privacy consent and fires the
 * action. onTouch fills down and up coordinates, times and a tap flag, stores a TouchSample per
 * masked action, and on release may consult a ClickChecker plugin or short-circuit for managed
 * views. The movement totals and down time are static, so all instances share them and each down
 * event resets them.
 */
package com.lorradex.click;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lorradex.core.ContextHolder;
import com.lorradex.model.ClickEvent;
import com.lorradex.model.ClickInfo;
import com.lorradex.plugin.ClickChecker;
import com.lorradex.plugin.Plugin;
import com.lorradex.plugin.PluginManager;
import com.lorradex.privacy.AuthPrivacyHelper;
import com.lorradex.touch.MotionRecorder;
import com.lorradex.view.TouchViewUtils;
import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class TouchTracker implements View.OnClickListener, View.OnTouchListener {
    /**
     * Set once by ajc$preClinit during class initialization; onClick needs it to build its join
     * point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    public static float lastX = 0.0f;
    public static float lastY = 0.0f;
    public static float totalDeltaX = 0.0f;
    public static float totalDeltaY = 0.0f;
    public static long downTime = 0;
    /**
     * Defaults to 8 and is replaced by the scaled touch slop when ViewConfiguration is available;
     * any exception leaves the default.
     */
    public static int touchSlop = 8;
    /**
     * Falls back to ContextHolder's context when the constructor receives null.
     */
    public final Context context;
    /**
     * Mutable record of the current gesture, shared with reporters and replaceable through
     * subclasses.
     */
    public ClickInfo touchInfo = new ClickInfo();
    public final PluginManager plugins = new PluginManager();

    /**
     * One snapshot of a touch event; fields start at -1 to mean unset.
     */
    public static class TouchSample {
        public int action = -1;
        public double size = -1.0d;
        public long timestamp = -1;
        public double pressure = -1.0d;

        public TouchSample(int action, double size, double pressure, long timestamp) {
            this.action = action;
            this.size = size;
            this.pressure = pressure;
            this.timestamp = timestamp;
        }
    }

    static {
        ajc$preClinit();
    }

    public TouchTracker(Context context) {
        if (context == null) {
            this.context = ContextHolder.getContext();
        } else {
            this.context = context;
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", TouchTracker.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.lorradex.ah.te", "android.view.View", "arg0", "", "void"), 60);
    }

    /**
     * Body of onClick run inside the around advice; nothing happens until privacy consent is
     * given.
     */
    static final void onClickAroundBody0(TouchTracker touchTracker, View view, JoinPoint joinPoint) {
        if (!AuthPrivacyHelper.isPrivacyAgreed()) {
            return;
        }
        touchTracker.onTouchAction(view, touchTracker.touchInfo);
    }

    static {
        // Runs after the first static block; a failure to read the configuration is ignored.
        try {
            if (ViewConfiguration.get(ContextHolder.getContext()) != null) {
                touchSlop = ViewConfiguration.get(ContextHolder.getContext()).getScaledTouchSlop();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // When the hook claims the call, onIntercept runs and the click is skipped; otherwise
            // onMethodExit follows the advice. Any throwable, checked or not, is rethrown
            // unwrapped.
            if (AnnaReceiver.onMethodEnter("com.lorradex.ah.te", this, "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.lorradex.ah.te", this, "onClick", new Object[]{view}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectJFix aspectJFixInstance = AspectJFix.getInstance();
            Object[] state = {this, view, joinPoint};
            aspectJFixInstance.aroundClick(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.lorradex.ah.te", this, "onClick", new Object[]{view}, "V");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public abstract void onTouchAction(View view, ClickInfo clickInfo);

    public void onTouchDetected(ClickEvent clickEvent) {
    }

    public void onStateChanged(int state) {
    }

    @Override
    public boolean onTouch(final View view, MotionEvent motionEvent) {
        int sampleAction;
        // Device, tool and source are refreshed on every event, whatever its action.
        this.touchInfo.setDeviceId(motionEvent.getDeviceId());
        this.touchInfo.setToolType(motionEvent.getToolType(0));
        this.touchInfo.setSource(motionEvent.getSource());
        switch (motionEvent.getActionMasked()) {
            // Down: raw screen coordinates go into touchInfo, while lastX and lastY use view-local
            // coordinates for the move totals, which are reset here.
            case 0:
                sampleAction = 0;
                this.touchInfo.setDownPixelX((int) motionEvent.getRawX());
                this.touchInfo.setDownPixelY((int) motionEvent.getRawY());
                this.touchInfo.setDownX(motionEvent.getRawX());
                this.touchInfo.setDownY(motionEvent.getRawY());
                this.touchInfo.setDownTime(System.currentTimeMillis());
                this.touchInfo.setToolType(motionEvent.getToolType(0));
                this.touchInfo.setDeviceId(motionEvent.getDeviceId());
                this.touchInfo.setSource(motionEvent.getSource());
                downTime = System.currentTimeMillis();
                totalDeltaX = 0.0f;
                totalDeltaY = 0.0f;
                lastX = motionEvent.getX();
                lastY = motionEvent.getY();
                this.touchInfo.setTap(true);
                MotionRecorder.record(motionEvent);
                break;
            // Up: the tap flag is cleared when either axis moved at least the slop. With slop 8
            // and down x 100, up x 107 stays a tap and 108 does not.
            case 1:
                this.touchInfo.setUpX(motionEvent.getRawX());
                this.touchInfo.setUpY(motionEvent.getRawY());
                float deltaX = Math.abs(this.touchInfo.getUpX() - this.touchInfo.getDownX());
                int slop = touchSlop;
                // Moving beyond the touch slop means this is no longer a tap.
                if (deltaX >= slop || Math.abs(this.touchInfo.getUpY() - this.touchInfo.getDownY()) >= slop) {
                    this.touchInfo.setTap(false);
                }
                this.touchInfo.setUpTime(System.currentTimeMillis());
                Context context = this.context;
                if (context == null) {
                    context = ContextHolder.getContext();
                }
                ClickChecker checker = getPlugin(ClickChecker.class);
                if (checker != null) {
                    checker.update(this.touchInfo);
                }
                // Managed views: a moved gesture returns false unconsumed; otherwise the action
                // fires if clicks are enabled and the event is consumed, with no sample stored.
                if (TouchViewUtils.isManagedView(view)) {
                    if (TouchViewUtils.isMoved(view, this.touchInfo.getUpX(), this.touchInfo.getUpY(), this.touchInfo.getDownX(), this.touchInfo.getDownY())) {
                        return false;
                    }
                    if (TouchViewUtils.isClickEnabled(view)) {
                        onTouchAction(view, this.touchInfo);
                    }
                    return true;
                }
                if (checker != null) {
                    Point point = new Point((int) this.touchInfo.getUpX(), (int) this.touchInfo.getUpY());
                    // The event is consumed without an action or sample when the checker says the
                    // view is not clickable and the up point lies inside its parent.
                    if (view != null && !checker.isClickable(view, context) && checker.isPointInside((View) view.getParent(), point)) {
                        return true;
                    }
                }
                // Falls through to store a sample and return false, leaving the normal click to
                // onClick.
                sampleAction = 3;
                break;
            case 2:
                // Accumulates path length, not net displacement: moving right 5 then left 5 adds
                // 10 though the finger ends where it started.
                totalDeltaX += Math.abs(motionEvent.getX() - lastX);
                totalDeltaY += Math.abs(motionEvent.getY() - lastY);
                lastX = motionEvent.getX();
                lastY = motionEvent.getY();
                long elapsed = System.currentTimeMillis() - downTime;
                this.touchInfo.setUpX(motionEvent.getRawX());
                this.touchInfo.setUpY(motionEvent.getRawY());
                float moveDeltaX = Math.abs(this.touchInfo.getUpX() - this.touchInfo.getDownX());
                int moveSlop = touchSlop;
                if (moveDeltaX >= moveSlop || Math.abs(this.touchInfo.getUpY() - this.touchInfo.getDownY()) >= moveSlop) {
                    this.touchInfo.setTap(false);
                }
                // Within 200 ms of down the sample is always 2; later it becomes 1 only when the
                // path in either axis strictly exceeds the slop.
                if (elapsed <= 200) {
                    sampleAction = 2;
                } else {
                    float movedX = totalDeltaX;
                    int movedSlop = touchSlop;
                    if (movedX > movedSlop || totalDeltaY > movedSlop) {
                        sampleAction = 1;
                    } else {
                        sampleAction = 2;
                    }
                }
                break;
            case 3:
                // Managed views still get their click when the gesture is cancelled.
                if (TouchViewUtils.isManagedView(view) && TouchViewUtils.isClickEnabled(view)) {
                    // Posted rather than run directly, and skipped if the view is no longer shown
                    // by the time it runs.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view.isShown()) {
                                TouchTracker touchTracker = TouchTracker.this;
                                touchTracker.onTouchAction(view, touchTracker.touchInfo);
                            }
                        }
                    });
                    return true;
                }
                sampleAction = 4;
                break;
            default:
                sampleAction = -1;
                break;
        }
        // Samples are keyed by the masked action code; false lets the view keep handling the
        // event.
        this.touchInfo.getSamples().put(motionEvent.getActionMasked(), new TouchSample(sampleAction, motionEvent.getSize(), motionEvent.getPressure(), System.currentTimeMillis()));
        return false;
    }

    public <T extends Plugin> T getPlugin(Class<T> cls) {
        return this.plugins.get(cls);
    }

    /**
     * The cast is unchecked at run time, so the throwable leaves unwrapped; the return type lets
     * callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
