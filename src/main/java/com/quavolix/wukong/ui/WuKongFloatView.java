/*
 * Shows a draggable floating overlay holding a FloatingActionMenu with two buttons, and attaches
 * the window as soon as the view is built. Each constructor runs init, which inflates the layout,
 * finds the views, and attaches the two click listeners to the buttons. It then fetches the window
 * manager, sets up lp and adds this view as a window, and finally installs the touch handler. The
 * touch handler moves the window by changing lp.x and lp.y and reapplying lp. A press released
 * within 200 ms toggles the menu. lp and the touch fields are shared by the touch handler and
 * updateViewPosition.
 */
package com.quavolix.wukong.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quavolix.anna.plugin.AntiAnna;
import com.quavolix.wukong.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

@AntiAnna
public class WuKongFloatView extends LinearLayout {



    private Context context = null;
    private View view = null;
    /**
     * Package-private so the first button's listener can change its icon and label.
     */
    FloatingActionButton menu_item;
    /**
     * Time of the last press in milliseconds, reset to 0 on release.
     */
    private long downtime;
    private FloatingActionMenu menu;
    private FloatingActionButton menu_item2;
    /**
     * Static, so all instances share one field and each init overwrites it with the latest
     * context's window manager.
     */
    private static WindowManager windowManager;
    /**
     * One params object for the overlay window, mutated in place and reapplied on every move.
     */
    private WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

    public WuKongFloatView(Context context) throws Throwable {
        super(context);
        // Every constructor ends here, so each new instance adds its own window.
        this.init(context);
    }

    public WuKongFloatView(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        this.init(context);
    }

    public WuKongFloatView(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) throws Throwable {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_wukong_floatview, this);
        // This view's declared width and height set the window's starting position, so it must be
        // found before initLayoutParams.
        view = findViewById(R.id.ll_float_normal);
        menu_item = (FloatingActionButton) findViewById(R.id.menu_item);
        menu_item2 = (FloatingActionButton) findViewById(R.id.menu_item2);
        menu = (FloatingActionMenu) findViewById(R.id.menu);

        menu_item.setOnClickListener(new WuKongFloatView$1(this));
        menu_item2.setOnClickListener(new WuKongFloatView$2(this));
        // Must be set before initLayoutParams, which reads the display from it and adds the window
        // through it.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.initLayoutParams();
        // The touch handler is installed after the window exists; until then lp.x and lp.y hold no
        // position.
        this.initEvent();
    }

    /**
     * Finger offsets from the window's top-left corner, kept across drags.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Last raw touch point, read by updateViewPosition and by the next press.
     */
    private float x;
    private float y;
    /**
     * False until the first press, which measures the offsets from lp instead of from the last
     * touch point.
     */
    private boolean initViewPlace = false;

    private void initEvent()
    {
        setOnTouchListener(new OnTouchListener() {
            @Override
            @AntiAnna
            public boolean onTouch(View v, MotionEvent event) {
                // getAction is not masked, so pointer down and up events from a second finger fall
                // to the default case.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downtime = System.currentTimeMillis();
                        // The first press measures the offset from the window origin. Later
                        // presses shift the stored offset by how far the finger is from the last
                        // touch point, so a drag continues from the current spot. Example: lp.x
                        // 500, press at 520 gives offset 20, move to 600 gives lp.x 580. Next
                        // press at 590 with x still 600 gives offset 10, move to 620 gives 610.
                        if (!initViewPlace) {
                            initViewPlace = true;
                            mTouchStartX +=  event.getRawX() - lp.x;
                            mTouchStartY +=  event.getRawY() - lp.y;
                        } else {
                            mTouchStartX += event.getRawX() - x;
                            mTouchStartY += event.getRawY() - y;
                        }
                        x = event.getRawX();
                        y = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                         x = event.getRawX();
                         y = event.getRawY();
                        // The window is moved on every move event with no minimum distance, so
                        // even a short tap can shift it slightly.
                        updateViewPosition();
                        break;
                    // Only elapsed time is checked, so a drag finished within 200 ms also toggles
                    // the menu.
                    case MotionEvent.ACTION_UP:
                        //按下到抬起不超过200毫秒就算是一次点击
                        if (System.currentTimeMillis() - downtime <= 200) {
                            menu.toggle(true);
                        }
                        downtime = 0;
                        break;

                    default:
                        break;
                }
                // Returning true consumes every event, which keeps move and up events coming to
                // this listener after a press.
                return true;
            }
        });
    }

    private void initLayoutParams() {
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // The window type depends on the API level: O and later use the overlay type, N to below O
        // use the phone type, and older versions use the toast type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lp.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // Touches outside the window go to the windows behind it, and the window never takes key
        // focus.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.gravity = Gravity.TOP | Gravity.START;
        // Example: a 1080x1920 screen and a 56x56 view give x 1080 - 112 = 968 and y 960 + 112 =
        // 1072. This only works if the view's declared size is a fixed size, because wrap or match
        // values are negative constants.
        lp.x = screenWidth - view.getLayoutParams().width * 2;
        lp.y = screenHeight / 2 + view.getLayoutParams().height * 2;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.format = PixelFormat.TRANSPARENT;

        // Adding the window here makes later updateViewLayout calls valid, because they need this
        // view to be attached.
        windowManager.addView(this, lp);
    }

    private void updateViewPosition() {
        // The float result is truncated toward zero when cast to the int window coordinates.
        lp.x = (int) (x - mTouchStartX);
        lp.y = (int) (y - mTouchStartY);
        windowManager.updateViewLayout(this, lp);
    }

}
