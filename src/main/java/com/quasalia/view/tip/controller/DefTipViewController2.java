package com.quasalia.view.tip.controller;

import com.quasalia.view.deftipview.view.IDefaultTipView;

/**
 * The default tips controller under the name the promotion detail uses.
 */
public class DefTipViewController2 extends com.quasalia.view.tipview.controller.DefTipViewController2 {

    public DefTipViewController2(IDefaultTipView tipView) {
        super(tipView);
    }
}
