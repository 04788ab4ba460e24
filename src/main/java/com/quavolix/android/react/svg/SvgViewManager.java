package com.quavolix.android.react.svg;

import android.util.SparseArray;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.views.view.ReactViewGroup;

/** The RNSVGSvgView of React pages, and the layout nodes of those views by tag. */
public class SvgViewManager extends ViewGroupManager<ReactViewGroup> {
    private static final SparseArray<SvgShadowNode> shadowNodes = new SparseArray<>();

    static synchronized void register(int tag, SvgShadowNode node) {
        shadowNodes.put(tag, node);
    }

    static synchronized void unregister(int tag) {
        shadowNodes.remove(tag);
    }

    static synchronized SvgShadowNode getShadowNodeByTag(int tag) {
        return shadowNodes.get(tag);
    }

    @Override
    public String getName() {
        return "RNSVGSvgView";
    }

    @Override
    protected ReactViewGroup createViewInstance(ThemedReactContext reactContext) {
        return new ReactViewGroup(reactContext);
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new SvgShadowNode();
    }

    @Override
    public Class<? extends LayoutShadowNode> getShadowNodeClass() {
        return SvgShadowNode.class;
    }
}
