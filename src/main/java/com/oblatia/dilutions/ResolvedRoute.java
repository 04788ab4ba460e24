package com.oblatia.dilutions;

import android.content.Context;

/** A uri resolved to its target: apply starts the target when it is an activity, and fails when the path has no route. */
class ResolvedRoute implements DilutionsManager<Object> {
    private final Context context;
    private final DilutionsRequest request;
    private final RouteTarget target;

    ResolvedRoute(Context context, DilutionsRequest request, RouteTarget target) {
        this.context = context;
        this.request = request;
        this.target = target;
    }

    public void apply() throws Exception {
        if (target.targetClass == null) throw new Exception("no route for " + request.getPath());
        if (getTarget().type == RouteTarget.TYPE_ACTIVITY) context.startActivity(request.buildResult().getIntent());
    }

    public RouteTarget getTarget() { return target; }

    public DilutionsRequest getRequest() { return request; }

    public int getCode() { return 200; }
}
