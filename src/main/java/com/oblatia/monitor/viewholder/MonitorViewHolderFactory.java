/*
 * Maps row types to holders for the monitor list: 4 is an instruction row, 2 the top text row, 1 a
 * stack sample, and anything else, such as 3, gets a DefaultViewHolder.
 */
package com.oblatia.monitor.viewholder;

import android.view.ViewGroup;

import com.oblatia.monitor.adapter.IViewholderCreateFactory;
import com.oblatia.monitor.adapter.RecyclerViewAdapter;

public class MonitorViewHolderFactory implements IViewholderCreateFactory {

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, int type, RecyclerViewAdapter adapter) {
        switch (type) {
            case 4:
                return new InstructionViewHolder(parent, adapter);
            case 2:
                return new TopRowViewHolder(parent, adapter);
            case 1:
                return new StackViewHolder(parent, adapter);
            default:
                return new DefaultViewHolder(parent, adapter);
        }
    }

}
