/*
 * Exposes PullToRefreshAnimationLayout to React Native as AMYStripRefresher. Props switch pulling
 * on or off, set the completion text, and start or stop the refreshing state. When the user pulls
 * to refresh, the layout's listener dispatches a RefreshEvent carrying the view's id through the
 * UI manager's event dispatcher, and JS receives it as onRefresh through the topRefresh mapping.
 */
package com.quavolix.android.react.uimanager;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.quavolix.android.react.widget.PullToRefreshAnimationLayout;

import java.util.Map;

import javax.annotation.Nullable;

@ReactModule(name=PulltoRefreshAnimationLayoutManager.REACT_CLASS)
public class PulltoRefreshAnimationLayoutManager extends ViewGroupManager<PullToRefreshAnimationLayout> {

    protected static final String REACT_CLASS = "AMYStripRefresher";

    @Override
    protected PullToRefreshAnimationLayout createViewInstance(final ThemedReactContext reactContext) {
        // Built on the base context behind the themed React context.
        return new PullToRefreshAnimationLayout(reactContext.getBaseContext());
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Pulling stays on unless JS passes false, since React Native applies defaultBoolean true when
     * the prop is absent or removed.
     */
    @ReactProp(defaultBoolean = true,name = "enabled")
    public void setEnabled(final PullToRefreshAnimationLayout pullRefreshLayout, boolean enabled){
          pullRefreshLayout.setPullToRefreshEnabled(enabled);
    }

    @ReactProp(name = "completeText")
    public void setCompleteText(final PullToRefreshAnimationLayout pullRefreshLayout, String text){
        pullRefreshLayout.setCompleteText(text);
    }


    @ReactProp(name = "refreshing")
    public void setRefreshing(final PullToRefreshAnimationLayout pullRefreshLayout, boolean refreshing){

        // true starts the layout's refreshing state from JS; false stops it.
        if (refreshing){
            pullRefreshLayout.startRefreshing();
        }else {
            pullRefreshLayout.stopRefreshing();
        }

    }

    @Override
    protected void addEventEmitters(
            final ThemedReactContext reactContext,
            final PullToRefreshAnimationLayout layout) {
        // React Native calls addEventEmitters for each new view, so each layout gets a listener
        // that captures that layout and tags the event with its id.
        layout.setOnRefreshListener(
                new PullToRefreshAnimationLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reactContext
                                .getNativeModule(UIManagerModule.class)
                                .getEventDispatcher()
                                .dispatchEvent(new RefreshEvent(layout.getId()));
                    }
                });
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedViewConstants() {
        // Exports SIZE with DEFAULT 1 and LARGE 0 as view constants that JS can read.
        return MapBuilder.<String, Object>of(
                "SIZE",
                MapBuilder.of(
                        "DEFAULT",
                        1,
                        "LARGE",
                        0));
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Events dispatched under the name topRefresh reach the JS onRefresh prop.
        return MapBuilder.<String, Object>builder()
                .put("topRefresh", MapBuilder.of("registrationName", "onRefresh"))
                .build();
    }
}
