package com.oblatia.common.new_apm.model;

import java.util.Locale;

/** The kind of a traced error; its report name is the constant without "ERROR_", in lower case. */
public enum ErrorType {
    ERROR_CREATE_PAGE, ERROR_FIXED, ERROR_HTTPS, ERROR_LOADING, ERROR_OTHER;

    public String getErrorType() {
        return name().substring("ERROR_".length()).toLowerCase(Locale.US);
    }
}
