package com.quasalia.relation;

import com.quasalia.QuasaliaApplication;

/**
 * Which relation a goods jump takes: the app's own rebate relation while it is the default and no
 * Taobao id is bound, else the user's own Taobao relation.
 */
public class FhRelationController {
    private static final FhRelationController INSTANCE = new FhRelationController();

    public static FhRelationController getInstance() {
        return INSTANCE;
    }

    /** True when the jump must go through the user's own Taobao relation. */
    public boolean needsRelation() {
        QuasaliaApplication app = QuasaliaApplication.getInstance();
        return !(app.isUseFhRelation() && !app.isBindTbId());
    }

    /** The relation transfer URL carrying the keyword level (1 or 2) of the jump. */
    public String buildUrl(String transferUrl, int level) {
        if (transferUrl == null || transferUrl.length() == 0) {
            return transferUrl;
        }
        return transferUrl + (transferUrl.contains("?") ? "&" : "?") + "level=" + level;
    }

    /** Whether the Taobao sign-in is done. */
    public boolean isLoggedIn() {
        return com.talvotix.utils.TaobaoUtil.getInstance().isAlibcLogin();
    }
}
