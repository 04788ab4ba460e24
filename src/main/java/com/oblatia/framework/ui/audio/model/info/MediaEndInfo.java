package com.oblatia.framework.ui.audio.model.info;

/** The alert shown when a play list has played to its end outside its page. */
public class MediaEndInfo {
    public String title;
    public String content;
    public String imageUrl;
    public String buttonText;
    public String redirectUrl;
}
