/*
 * AspectJ around closure whose run replays DisplayDropFramesActivity.start from the captured state
 * array, returning null and ignoring args.
 */
package com.oblatia.monitor.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * @Package com.oblatia.monitor.activity
 */
public class DisplayDropFramesStartClosure extends AroundClosure {
    public DisplayDropFramesStartClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 1 and 2 hold boxed ints unwrapped by Conversions.intValue; slot 0 is the activity,
        // slot 3 the Intent and slot 4 the join point.
        DisplayDropFramesActivity.start((DisplayDropFramesActivity) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent) state[3], (JoinPoint) state[4]);
        return null;
    }
}
