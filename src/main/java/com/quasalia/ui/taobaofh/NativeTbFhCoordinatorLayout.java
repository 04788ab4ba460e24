/*
 * CoordinatorLayout that decides, for each touch, whether an attached XRefreshView may intercept
 * the gesture. It uses the drag direction and the app-bar status from an AppBarLayoutObserved. The
 * event is then always passed to the normal dispatch. The last touch coordinates are kept between
 * events to compute the deltas of each move. Both collaborators come in through setters after
 * construction; the constructors only read an item-space dimension.
 */
package com.quasalia.ui.taobaofh;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.ui.search.listener.AppBarLayoutObserved;
import com.library.util.LogUtil;

public class NativeTbFhCoordinatorLayout extends CoordinatorLayout {
    /**
     * Coordinates of the previous event, updated after every event of any action, so the first
     * move's delta is measured from the down point.
     */
    private int lastX;
    private int lastY;
    private int itemSpace;
    private AppBarLayoutObserved appBarListener;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try{
            int x = (int)event.getX();
            int y = (int)event.getY();
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts with the refresh view blocked from intercepting.
                    if(refreshView != null){
                        refreshView.disallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaX = x - lastX;
                    int deltaY = y - lastY;
                    LogUtil.d(tag+"==x:"+x+",y:"+y+",lastX:"+lastX+",lastY:"+lastY+",deltaX:"+deltaX+",deltaY:"+deltaY);
                    if (appBarListener != null) {
                        LogUtil.d(tag+"==status:"+appBarListener.getAppBarLayoutStatus());
                    }
                    // on a downward vertical drag in app bar status 1 the refresh view may intercept again
                    if(Math.abs(deltaY) > Math.abs(deltaX)){
                        if(appBarListener != null && appBarListener.getAppBarLayoutStatus() == 1 && deltaY > 0 && refreshView != null){
                            LogUtil.d(tag+"==touch false");
                            refreshView.disallowInterceptTouchEvent(false);
                        }else{
                            refreshView.disallowInterceptTouchEvent(true);
                        }
                    }
                    break;
                default:
                    break;
            }
            lastX = x;
            lastY = y;
        }catch(Exception e){
            e.printStackTrace();
        }
        // The result always comes from the normal CoordinatorLayout dispatch; this override only
        // adjusts the refresh view's interception flag.
        return super.dispatchTouchEvent(event);
    }

    public void setAppBarLayoutObserved(AppBarLayoutObserved appBarLayoutObserved){
        appBarListener = appBarLayoutObserved;
    }

    public void setxRefreshView(XRefreshView xRefreshView){
        this.refreshView = xRefreshView;
    }
    private XRefreshView refreshView;
    private final String tag = "NativeTbFhCoordinatorLayout";

    public NativeTbFhCoordinatorLayout(Context context) {
        super(context);
        initDimens(context);
    }

    private void initDimens(Context context) {
        // getDimension returns pixels as a float; the cast truncates the fraction.
        itemSpace = (int) context.getResources().getDimension(R.dimen.evaluation_list_item_space);
    }

    public NativeTbFhCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens(context);
    }

    public NativeTbFhCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens(context);
    }
}
