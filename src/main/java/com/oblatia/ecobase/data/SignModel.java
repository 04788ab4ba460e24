package com.oblatia.ecobase.data;

import java.io.Serializable;

/**
 * The sign-in state the coin server answers: today's check data.
 */
public class SignModel implements Serializable {
    private CheckDataModel check_data;

    public CheckDataModel getCheck_data() {
        return check_data;
    }
}
