/*
 * Concrete subclass of AbstractMonitorViewHolder that declares no members of its own.
 */
package com.oblatia.monitor.view;

public class MonitorSnackbarViewHolder extends AbstractMonitorViewHolder {
}
