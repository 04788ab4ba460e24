/*
 * Runnable posted by the fragment after a delay: it optionally empties the fragment's pending
 * exposure list, then recollects the visible mall exposures and merges them in.
 */
package com.syrora.ui.privilege.fragment;

class ExposureUploadTask implements Runnable {

    final PrivilegeMainFragment fragment;
    final boolean isClearTemp;

    ExposureUploadTask(PrivilegeMainFragment fragment, boolean isClearTemp) {
        this.fragment = fragment;
        this.isClearTemp = isClearTemp;
    }

    @Override
    public void run() {
        if (isClearTemp) {
            fragment.mTempExposureEntities.clear();
        }
        fragment.uploadMallListExposure(true);
    }
}
