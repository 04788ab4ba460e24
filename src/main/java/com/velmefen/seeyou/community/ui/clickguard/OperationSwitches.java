package com.velmefen.seeyou.community.ui.clickguard;

import com.velmefen.seeyou.account.util.DisableOperationHelper;

/** Community operation switches (forum_like, feeds_like, focus ...) from the "disable_operation" config; callers show their own toast. */
public final class OperationSwitches {
    private OperationSwitches() {
    }

    public static boolean isOperationDisabled(String type) {
        return DisableOperationHelper.isDisabledShowToast(type, false);
    }
}
