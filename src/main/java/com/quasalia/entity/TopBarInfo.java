/*
 * Adds a TopBarEntity payload to the fields inherited from CommonH5Entity.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class TopBarInfo extends CommonH5Entity implements Serializable {


    /**
     * data : {"statusBarHeight":"23&topBarHeight=46"}
     */

    private TopBarEntity data;
    /**
     * A fixed id keeps streams written before a field change readable.
     */
    private static final long serialVersionUID = 3436274320413610761L;

    public TopBarEntity getData() {
        return data;
    }

    public void setData(TopBarEntity data) {
        this.data = data;
    }



}
