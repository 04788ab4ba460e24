package com.oblatia.framework.statistics.batch.controller;

/** The batch settings under this package's name: see batch.manager.GaSettingsManager. */
public class GaSettingsManager extends com.oblatia.framework.statistics.batch.manager.GaSettingsManager {
}
