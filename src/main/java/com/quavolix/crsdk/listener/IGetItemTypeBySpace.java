package com.quavolix.crsdk.listener;

/**
 * An original list adapter that says how each row stands apart from the next, so the ad rows put
 * between them draw the matching divider.
 */
public interface IGetItemTypeBySpace {
    enum Type {
        /** An ordinary row: a thin line separates it. */
        NORMAL,
        /** A row that is itself a separator. */
        SEPARATOR,
        /** A row set apart by a space block. */
        INDEPENDENT_TYPE
    }

    Type getItemTypeBySpace(int position);
}
