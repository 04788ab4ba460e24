package com.quasalia.view.tip.controller;

import com.quasalia.view.deftipview.view.IDefaultTipView;

/**
 * The default tips controller under the name the promotion detail uses.
 */
public class DefTipViewController extends com.quasalia.view.tipview.controller.DefTipViewController {

    public DefTipViewController(IDefaultTipView tipView) {
        super(tipView);
    }
}
