/*
 * Base class for community async tasks built on SeeyouAsyncTask; the shorter constructors fill in
 * DEFAULT_GROUP as the group and, in the one-argument form, priority 0, then pass all three to the
 * superclass.
 */
package com.velmefen.seeyou.ui.activity.community.util;

import com.oblatia.sdk.common.taskold.SeeyouAsyncTask;

public abstract class CommunityAsynsTask<Params, Progress, Result> extends SeeyouAsyncTask<Params, Progress, Result> {

    public static final String DEFAULT_GROUP = "community_asynctask_group";

    public CommunityAsynsTask(String gorup, String groupSonName, int priority) {
        super(gorup, groupSonName, priority);
    }

    public CommunityAsynsTask(String groupSonName, int priority) {
        super(DEFAULT_GROUP, groupSonName, priority);
    }

    public CommunityAsynsTask(String groupSonName) {
        super(DEFAULT_GROUP, groupSonName, 0);
    }
}
