/*
 * Holds discovery page data: a flat banner list and FindingDetail, which is a list of lists of
 * FindItem. The getters return the stored lists themselves, not copies.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 *         发现实体
 */
public class FindDetail {
    public static ChangeQuickRedirect changeQuickRedirect;

	/**banner**/
	private List<Banner> FindingBanner;
	
	/**发现数据**/
	private List<List<FindItem>> FindingDetail;

	public List<Banner> getFindingBanner() {
		return FindingBanner;
	}

	public void setFindingBanner(List<Banner> findingBanner) {
		FindingBanner = findingBanner;
	}

	public List<List<FindItem>> getFindingDetail() {
		return FindingDetail;
	}

	public void setFindingDetail(List<List<FindItem>> findingDetail) {
		FindingDetail = findingDetail;
	}
}
