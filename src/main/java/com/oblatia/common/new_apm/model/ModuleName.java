package com.oblatia.common.new_apm.model;

import java.util.Locale;

/** The module that a traced error belongs to; its report name is the constant in lower case. */
public enum ModuleName {
    API_COMMON, COMMUNITY, OTHER, RIGHTS, USER;

    public String getName() {
        return name().toLowerCase(Locale.US);
    }
}
