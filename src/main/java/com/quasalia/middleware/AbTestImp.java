/*
 * Exposes AbTestHelper.isQuanzhanEnabled() as isFhNavProductDetail under the AbTestFunction
 * protocol.
 */
package com.quasalia.middleware;

import com.quasalia.helper.AbTestHelper;
import com.oblatia.framework.summer.Protocol;

@Protocol("AbTestFunction")
public class AbTestImp {
    public boolean isFhNavProductDetail() {
        return AbTestHelper.isQuanzhanEnabled();
    }
}
