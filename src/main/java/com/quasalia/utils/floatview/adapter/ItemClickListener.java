/*
 * Callback that receives the clicked row's entity and its adapter position.
 */
package com.quasalia.utils.floatview.adapter;

import com.quasalia.utils.floatview.entity.MallReturnEntity;

public interface ItemClickListener {
    void onClick(MallReturnEntity mallReturnEntity, int pos);
}
