/*
 * Exposes PullToRefreshLayout to React Native under the name getName returns, AMYPullRefresher.
 * The enabled and refreshing props switch pulling on or off and drive the refreshing state. A user
 * pull makes the layout's listener dispatch a RefreshLayoutEvent for that view's id through the UI
 * manager, and JS gets it as onRefresh through the topRefresh mapping.
 */
package com.quavolix.android.react.uimanager;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.quavolix.android.react.widget.PullToRefreshLayout;

import java.util.Map;

import javax.annotation.Nullable;

@ReactModule(name="AMYStripRefresher")
public class PulltoRefreshLayoutManager extends ViewGroupManager<PullToRefreshLayout> {

    protected static final String REACT_CLASS = "AMYPullRefresher";

    @Override
    protected PullToRefreshLayout createViewInstance(final ThemedReactContext reactContext) {
        return new PullToRefreshLayout(reactContext.getBaseContext());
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
    public void setEnabled(final PullToRefreshLayout pullRefreshLayout, boolean enabled){
          pullRefreshLayout.setPullToRefreshEnabled(enabled);
    }


    @ReactProp(name = "refreshing")
    public void setRefreshing(final PullToRefreshLayout pullRefreshLayout, boolean refreshing){

        if (refreshing){
            pullRefreshLayout.setRefreshing(true);
        }else {
            pullRefreshLayout.stopRefreshing();
        }

    }

    @Override
    protected void addEventEmitters(
            final ThemedReactContext reactContext,
            final PullToRefreshLayout layout) {
        // Each created view gets its own listener capturing that layout, so the dispatched event
        // targets its React tag.
        layout.setOnRefreshListener(
                new PullToRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reactContext
                                .getNativeModule(UIManagerModule.class)
                                .getEventDispatcher()
                                .dispatchEvent(new RefreshLayoutEvent(layout.getId()));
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
