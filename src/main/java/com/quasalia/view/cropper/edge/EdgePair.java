package com.quasalia.view.cropper.edge;

/**
 * 拖动时一起调整的两条边：primary先调整，secondary随后
 */
public class EdgePair {
    public Edge primary;
    public Edge secondary;

    public EdgePair(Edge primary, Edge secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
