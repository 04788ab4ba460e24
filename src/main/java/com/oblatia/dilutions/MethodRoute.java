package com.oblatia.dilutions;

import android.content.Context;

/** The route of a call of a route facade method. */
class MethodRoute extends ResolvedRoute {
    MethodRoute(Context context, DilutionsRequest request, RouteTarget target) {
        super(context, request, target);
    }
}
