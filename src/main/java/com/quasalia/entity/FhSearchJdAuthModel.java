/*
 * Holds the text, image, button label, redirect URL and tracking data for a prompt as public
 * fields, each of which may be null.
 */
package com.quasalia.entity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.Serializable;

@Keep
public class FhSearchJdAuthModel implements Serializable {
    @Nullable
    public String title;
    @Nullable
    public String content;
    @Nullable
    public String img;
    @Nullable
    public String button_text;
    @Nullable
    public String redirect_url;
    @Nullable
    public String ga_info;
}
