package com.talvotix.event;

/** A web page changes its screen: whether the title bar shows, and the colour that makes the status bar white. */
public class FhWebviewEvent {
    public String is_show_title_bar;
    public String status_bar_white_color;
}
