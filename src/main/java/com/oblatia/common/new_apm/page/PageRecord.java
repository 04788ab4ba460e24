/*
 * Plain holder for one page's timing, stored per activity by PageManager.
 */
package com.oblatia.common.new_apm.page;

public class PageRecord {
	public long startTime;
	public String pageName;
	public String eventName;
	public long duration;
}
