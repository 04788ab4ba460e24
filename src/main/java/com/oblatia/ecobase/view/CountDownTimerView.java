/*
 * Shows a countdown as separate digit views for hours, minutes and seconds, and ticks it down once
 * a second. setTime or showTime splits a time into tens and units digits, writes them to the
 * views, caches them in the value fields and starts a java.util.Timer if none is running. Each
 * timer tick posts a message to a Handler, whose handleMessage runs onCountdownFinished. That
 * method subtracts one second by decrementing the digit texts, borrowing from seconds up to hours,
 * and at 00:00:00 it zeroes the cache, hides the widget and cancels the timer. Most methods, apart
 * from the constructor, isFinished and the getters, first offer the call to PatchProxy and skip
 * their own body when a patch reports it handled.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.style.TextStyleManager;
import com.oblatia.ecobase.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * 用以展示倒计时时间的控件，时、分、秒的每一位数字分别由一个TextView显示
 */
public class CountDownTimerView extends LinearLayout {
    /**
     * Static patch hook shared by all instances; when PatchProxy.proxy reports isSupported for a
     * call, the method returns the patch's outcome instead of running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    private static final int SECONDS_PER_HOUR = 60 * 60;
    private static final int SECONDS_PER_MINUTE =  60;

    private Context context;
    private View rootView;

    private TextView hourHundredView;  //小时的百位数显示数字view
    private TextView hourDecadeView;  //小时的十位数显示数字view
    private TextView hourUnitView;
    private TextView minDecadeView;
    private TextView minUnitView;
    private TextView secDecadeView;
    private TextView secUnitView;
    private TextView point1View;
    private TextView point2View;

    private int hourHundredsValue;  //小时的百位数值
    private int hourDecadeValue;  //小时的十位数值       将要被直接显示
    private int hourUnitValue;
    private int minDecadeValue;
    private int minUnitValue;
    private int secDecadeValue;
    private int secUnitValue;

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as the root attaches the layout's children to this LinearLayout and
        // returns this view, so rootView is the widget itself and hiding it hides the whole
        // countdown.
        rootView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_countdowntimer, this);

        // Each cast needs the layout to give that id to a TextView; an id the layout lacks leaves
        // the field null.
        hourHundredView = (TextView)rootView.findViewById(R.id.tv_hour_hundred);
        hourDecadeView = (TextView)rootView.findViewById(R.id.tv_hour_decade);
        hourUnitView = (TextView)rootView.findViewById(R.id.tv_hour_unit);
        minDecadeView = (TextView)rootView.findViewById(R.id.tv_min_decade);
        minUnitView = (TextView)rootView.findViewById(R.id.tv_min_unit);
        secDecadeView = (TextView)rootView.findViewById(R.id.tv_sec_decade);
        secUnitView = (TextView)rootView.findViewById(R.id.tv_sec_unit);
        point1View = (TextView)rootView.findViewById(R.id.tv_point1);
        point2View = (TextView)rootView.findViewById(R.id.tv_point2);
    }

    public void startTimer(){
        // The null check keeps a single Timer: showTime calls this on every update, so a running
        // countdown keeps its existing one-second schedule instead of gaining a second task.
        if(!PatchProxy.proxy(new Object[0],this,quickRedirect,false,9264,new Class[0],Void.TYPE).isSupported && timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   // Runs on the Timer's own background thread, where views must
                                   // not be touched, so it only posts message 0 and leaves the
                                   // tick to the handler.
                                   if(!PatchProxy.proxy(new Object[0],this,quickRedirect,false,9274,new Class[0],Void.TYPE).isSupported) {
                                       handler.sendEmptyMessage(0);
                                   }
                               }
                           }
                    // Run every second, starting immediately.
                    , 0, 1000);
        }
    }

    public void stopTimer(){
        if(!PatchProxy.proxy(new Object[0],this,quickRedirect,false,9265,new Class[0],Void.TYPE).isSupported && timer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared to let the next
            // startTimer create a fresh one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * This reads the values cached by showTime. The per-second decrements change only the
     * TextViews, so these fields keep the last values passed to showTime until the countdown
     * reaches zero, which clears them.
     */
    public boolean isFinished(){
        // All these fields start at zero, so a view on which showTime was never called also
        // reports finished.
        if(hourDecadeValue==0&&hourUnitValue==0&&minDecadeValue==0&&minUnitValue==0&&secDecadeValue==0&&secUnitValue==0){
            return true;
        }
        return false;
    }

    public void setTime(int seconds) {
        if(!PatchProxy.proxy(new Object[]{new Integer(seconds)},this,quickRedirect,false,9266,new Class[]{Integer.TYPE},Void.TYPE).isSupported) {
            // Example: 3725 seconds gives hour 1, restSeconds 125, min 2 and finally restSeconds
            // 5, so showTime(1, 2, 5) displays 01:02:05. Any negative input leaves some part
            // negative, and 3,600,000 seconds or more gives an hour above 999; showTime ignores
            // both.
            int hour = seconds / SECONDS_PER_HOUR;
            int restSeconds = seconds - hour * SECONDS_PER_HOUR;
            int min = restSeconds / SECONDS_PER_MINUTE;
            restSeconds -= min * SECONDS_PER_MINUTE;
            showTime(hour,min,restSeconds);
        }
    }

    //显示时、分、秒并开始计时，超出范围的值被忽略
    public void showTime(int hour,int min,int sec){
        if(PatchProxy.proxy(new Object[]{new Integer(hour),new Integer(min),new Integer(sec)},this,quickRedirect,false,9267,
                new Class[]{Integer.TYPE,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // A rejected value returns without touching the cache, the views or the timer, so a
        // countdown already running carries on unchanged.
        if(hour>999||min>=60||sec>=60||hour<0||min<0||sec<0){
            return;
        }
        // Any exception in this block is printed and swallowed, leaving in place whatever fields
        // and views were already updated.
        try{
        // Each pair is tens = n / 10 and units = n - tens * 10; for min 47 that gives 4 and 7.
        hourDecadeValue = hour / 10;
        hourUnitValue = hour - hourDecadeValue*10;
        minDecadeValue = min / 10;
        minUnitValue = min - minDecadeValue*10;
        secDecadeValue = sec / 10;
        secUnitValue = sec - secDecadeValue*10;

        // Later ticks read and decrement these view texts, not the fields, so what is written here
        // becomes the countdown's starting point.
        hourDecadeView.setText(hourDecadeValue+"");
        hourUnitView.setText(hourUnitValue+"");
        minDecadeView.setText(minDecadeValue+"");
        minUnitView.setText(minUnitValue+"");
        secDecadeView.setText(secDecadeValue+"");
        secUnitView.setText(secUnitValue+"");

        // The schedule has a zero delay, so the first tick fires at once and the shown time drops
        // by one second right after it appears, e.g. 00:00:05 turns into 00:00:04.
        startTimer();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //每秒将显示的时间减一，全部归零后隐藏控件并停止计时
    private void onCountdownFinished() {
        if(PatchProxy.proxy(new Object[0],this,quickRedirect,false,9268,new Class[0],Void.TYPE).isSupported){
            return;
        }

        // Each helper returns true only when its digit went below zero and wrapped, and only then
        // is the next higher digit decremented. Example: 01:00:00 wraps seconds units to 9,
        // seconds tens to 5, minute units to 9 and minute tens to 5, then hour units turns 1 into
        // 0 and returns false, leaving 00:59:59.
        if(!decrementDigitBelowTen(secUnitView)){
            return;
        }
        if(!decrementTensBelowSix(secDecadeView)){
            return;
        }
        if(!decrementDigitBelowTen(minUnitView)){
            return;
        }
        if(!decrementTensBelowSix(minDecadeView)){
            return;
        }
        if(!decrementDigitBelowTen(hourUnitView)){
            return;
        }
        if(!decrementTensBelowSix(hourDecadeView)){
            return;
        }

        // Reached only when every digit borrowed, that is when the display read 00:00:00 before
        // this tick; the wrapped 9s and 5s are overwritten with zeros and the cached fields
        // cleared so isFinished returns true.
        hourUnitView.setText("0");
        hourDecadeView.setText("0");
        minUnitView.setText("0");
        minDecadeView.setText("0");
        secUnitView.setText("0");
        secDecadeView.setText("0");
        hourDecadeValue = hourUnitValue = minDecadeValue = minUnitValue = secDecadeValue = secUnitValue = 0;
        rootView.setVisibility(View.GONE);
        stopTimer();
    }

    //减一，小于0时回到5并返回true
    private boolean decrementDigitBelowSix(TextView view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view},this,quickRedirect,false,9269,new Class[]{TextView.class},Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }else{
            int value = Integer.valueOf(view.getText().toString()) - 1;
            if (value < 0) {
                view.setText(5 + "");
                return true;
            }
            view.setText("" + value);
            return false;
        }
    }
    private boolean decrementTensBelowSix(TextView view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view},this,quickRedirect,false,9270,new Class[]{TextView.class},Boolean.TYPE);
        // A patched call supplies the borrow flag through its Boolean result.
        if(result.isSupported){
            return (Boolean) result.result;
        }else{
            // A tens digit: 0 wraps to 5 and reports a borrow, any other value drops by one.
            // Integer.valueOf needs the view to hold a plain decimal integer, otherwise it throws
            // NumberFormatException.
            int value = Integer.valueOf(view.getText().toString()) - 1;
            if (value < 0) {
                view.setText(5 + "");
                return true;
            }
            view.setText("" + value);
            return false;
        }
    }
    private boolean decrementDigitBelowTen(TextView view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view},this,quickRedirect,false,9271,new Class[]{TextView.class},Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }else{
            // A units digit: 0 wraps to 9 and reports a borrow, so "3" becomes "2" and returns
            // false while "0" becomes "9" and returns true.
            int value = Integer.valueOf(view.getText().toString()) - 1;
            if (value < 0) {
                view.setText(9 + "");
                return true;
            }
            view.setText("" + value);
            return false;
        }
    }

    //==========getter=========
    public TextView getTv_hour_hundred() {
        return hourHundredView;
    }

    public TextView getTv_hour_decade() {
        // These getters hand out the live views, so text a caller sets on a digit view becomes
        // what the next tick parses and decrements.
        return hourDecadeView;
    }

    public TextView getTv_hour_unit() {
        return hourUnitView;
    }

    public TextView getTv_min_decade() {
        return minDecadeView;
    }

    public TextView getTv_min_unit() {
        return minUnitView;
    }

    public TextView getTv_sec_decade() {
        return secDecadeView;
    }

    public TextView getTv_sec_unit() {
        return secUnitView;
    }
    //==========getter end=========

    //每秒发送一次消息，在主线程刷新显示
    private Timer timer;
    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that constructs
     * this view, so every tick and its view updates run on that thread.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Each message, whatever its what value, advances the countdown by one second.
            if(!PatchProxy.proxy(new Object[]{msg},this,quickRedirect,false,9273,new Class[]{Message.class},Void.TYPE).isSupported){
                onCountdownFinished();
            }
        }
    };

    /**
     * 修改数字显示的字体，字体色，字体大小
     * @param styleId
     */
    public void applyStyle(int styleId,int sizeId){
        if(!PatchProxy.proxy(new Object[]{new Integer(styleId),new Integer(sizeId)},this,quickRedirect,false,9272,new Class[]{Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported) {
            // A failure such as an unknown sizeId, for which getDimensionPixelSize throws, is
            // printed and swallowed, so views styled before it keep their new style.
            try {
                // The style reaches all nine views, including the hundreds digit and both
                // separator views.
                TextStyleManager.getInstance().applyTextStyle(getContext(), hourHundredView, styleId);
                TextStyleManager.getInstance().applyTextStyle(getContext(), hourDecadeView, styleId);
                TextStyleManager.getInstance().applyTextStyle(getContext(), hourUnitView, styleId);
                TextStyleManager.getInstance().applyTextStyle(getContext(), minDecadeView, styleId);
                TextStyleManager.getInstance().applyTextStyle(getContext(), minUnitView, styleId);
                TextStyleManager.getInstance().applyTextStyle(getContext(), secDecadeView, styleId);
                TextStyleManager.getInstance().applyTextStyle(getContext(), secUnitView, styleId);
                TextStyleManager.getInstance().applyTextStyle(getContext(), point1View, styleId);
                TextStyleManager.getInstance().applyTextStyle(getContext(), point2View, styleId);
                // getDimensionPixelSize converts the dimension to whole pixels, and
                // COMPLEX_UNIT_PX applies that number as it is, with no further density or font
                // scaling.
                hourHundredView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(sizeId));
                hourDecadeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(sizeId));
                hourUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(sizeId));
                minDecadeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(sizeId));
                minUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(sizeId));
                secDecadeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(sizeId));
                secUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(sizeId));
                point1View.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(sizeId));
                point2View.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(sizeId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
