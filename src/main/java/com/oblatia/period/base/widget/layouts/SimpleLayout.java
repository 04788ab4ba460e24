/*
 * Base layout whose constructors fill the view and then call initView. A nonzero getLayoutId is
 * inflated and attached to this view; otherwise a non-null getLayoutView replaces all children; if
 * a subclass supplies neither, only initView runs. onClick does nothing beyond the AnnaReceiver
 * calls, and bindData is an empty hook.
 */
package com.oblatia.period.base.widget.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.skin.ViewFactory;

/**
 * 构造时根据getLayoutId或getLayoutView显示View，子类只需实现initView
 *
 * @param <E> 绑定的数据类型
 */
public abstract class SimpleLayout<E> extends RelativeLayout implements View.OnClickListener {
    public SimpleLayout(Context context) {
        this(context, null);
    }

    public SimpleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * These overrides run inside the superclass constructor, before a subclass's own field
     * initializers, so getLayoutId, getLayoutView and initView must not depend on subclass
     * instance fields.
     */
    public SimpleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getLayoutId() != 0) {
            ViewFactory.from(context).getLayoutInflater().inflate(getLayoutId(), this, true);
        } else {
            View view = getLayoutView();
            if (view != null) {
                removeAllViews();
                addView(view);
            }
        }
        this.initView();
    }

    public void onClick(View v) {
        // When onMethodEnter returns true, onIntercept runs and the method returns without calling
        // onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.oblatia.period.base.widget.layouts.SimpleLayout", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.period.base.widget.layouts.SimpleLayout", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        AnnaReceiver.onMethodExit("com.oblatia.period.base.widget.layouts.SimpleLayout", this, "onClick",
                new Object[]{v}, "V");
    }


    public int getLayoutId() {
        return 0;
    }

    /**
     * 子类可以设置自定义的View，优先使用getLayoutId
     */
    public View getLayoutView() {
        return null;
    }

    public abstract void initView();

    public void bindData(E e) {

    }


}
