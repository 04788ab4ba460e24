/*
 * Holds one shared, mutable refresh-animation resource id in a singleton backed by an enum
 * constant.
 */
package com.talvotix.view.refresh;

public class ResourceCenter {

    private ResourceCenter() {
    }

    enum SingletonEnum {
        INSTANCE;
        private final ResourceCenter resourceCenter;

        private SingletonEnum() {
            resourceCenter = new ResourceCenter();
        }
    }

    public static ResourceCenter getInstance() {
        return SingletonEnum.INSTANCE.resourceCenter;
    }

    /**
     * The field is public, so it can be written directly as well as through the setter. It reads 0
     * until a value is set.
     */
    public int resourceRefreshAnimationId;

    public int getResourceRefreshAnimationId() {
        return resourceRefreshAnimationId;
    }

    public void setResourceRefreshAnimationId(int resourceRefreshAnimationId) {
        this.resourceRefreshAnimationId = resourceRefreshAnimationId;
    }
}
