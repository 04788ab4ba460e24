package com.oblatia.ecobase.event;

import com.oblatia.ecobase.model.ConfigModel;

/** Posted when the mall's patch config has been loaded; the model is null when there is none. */
public class ConfigEvent {
    private final ConfigModel model;

    public ConfigEvent(ConfigModel model) {
        this.model = model;
    }

    public ConfigModel getModel() {
        return model;
    }
}
