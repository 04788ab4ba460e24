/*
 * Creates the holder for each row type in the dropped-frames list: type 3 gets a
 * DisplayDropFramesViewHolder and every other type falls back to DefaultViewHolder, so an unknown
 * type still yields a row.
 */
package com.oblatia.monitor.viewholder;

import android.view.ViewGroup;

import com.oblatia.monitor.adapter.IViewholderCreateFactory;
import com.oblatia.monitor.adapter.RecyclerViewAdapter;

public class DropFramesViewHolderFactory implements IViewholderCreateFactory {

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, int type, RecyclerViewAdapter adapter) {
        switch (type) {
            case 3:
                return new DisplayDropFramesViewHolder(parent, adapter);

            default:
                return new DefaultViewHolder(parent, adapter);
        }
    }

}
