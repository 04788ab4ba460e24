package com.oblatia.framework.ui.ball;

/** One entry of the floating ball's list, which FloatPhoneView keeps; the files read no field of it. */
public class FloatBallItem {
}
