package com.velmefen.seeyou.ui.activity.period.model;

import java.io.Serializable;

/** The base of the home page's tool and dynamic models (HomeHeadBottomBean); it adds no fields that are read yet. */
public class BaseHomeToolsModel implements Serializable {
}
