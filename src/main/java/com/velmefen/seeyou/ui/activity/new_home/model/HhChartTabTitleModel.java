package com.velmefen.seeyou.ui.activity.new_home.model;

import java.io.Serializable;

/** A tab title of the home page's chart card (HomeChartConfigListener's tabs); no file reads its fields yet. */
public class HhChartTabTitleModel implements Serializable {
}
