/*
 * Detects the soft keyboard on login screens by comparing the content view's bottom with the
 * window's visible frame after each layout pass. A subclass calls watchKeyboard once its content
 * exists, and it implements onKeyboardShown and onKeyboardHidden to react.
 */
package com.quasalia.base;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

public abstract class BaseInputMethonLoginActivity extends absFragmentLoginActivity {
	
	// 可见区域底部比视图底部高出 100dp 以上时视为软键盘已弹出
	private boolean isKeyboardVisible(View rootView) {
	    Rect r = new Rect();
	    rootView.getWindowVisibleDisplayFrame(r);
	    DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
	    int heightDiff = rootView.getBottom() - r.bottom;
	    // At density 3.0 the threshold is 300 px, so an 800 px gap counts as shown and a 60 px gap
	    // counts as hidden.
	    return heightDiff > 100 * dm.density;
    }
	
	protected void watchKeyboard() {
	    final View content = getWindow().getDecorView()
	            .findViewById(android.R.id.content);
	    content.getViewTreeObserver().addOnGlobalLayoutListener(
	            new ViewTreeObserver.OnGlobalLayoutListener() {
	                @Override
	                public void onGlobalLayout() {
	                    // Each layout pass posts a new check 100 ms later, so the frame is read
	                    // after the resize settles. One callback fires per pass, not only when the
	                    // state changes.
	                    content.postDelayed(new Runnable() {
	                        @Override
	                        public void run() {
	                            if (isKeyboardVisible(content)) {
	                                onKeyboardShown();
	                            } else {
	                                onKeyboardHidden();
	                            }
	                        }
	                    }, 100);
	                }
	            });
	}

	protected abstract void onKeyboardShown();

	protected abstract void onKeyboardHidden();
}
