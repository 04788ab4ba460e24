package com.oblatia.period.base.activity;

import com.oblatia.framework.ui.base.VelmefenActivity;

/** The base activity of the period modules: the framework's activity with its title bar and statistics. */
public class PeriodBaseActivity extends VelmefenActivity {
}
