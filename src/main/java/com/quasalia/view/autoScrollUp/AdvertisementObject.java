/*
 * Serializable pair of title and info strings for one entry shown by
 * AutoScrollUpAdvertisementView.
 */
package com.quasalia.view.autoScrollUp;

import java.io.Serializable;

public class AdvertisementObject implements Serializable {
    public String title;

    public String info;

}
