package com.oblatia.framework.watcher;

/** The open pages under this package's name: see page.PageConfigManager. */
public class PageConfigManager extends com.oblatia.framework.page.PageConfigManager {
}
