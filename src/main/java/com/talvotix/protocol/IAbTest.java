/*
 * Declares one boolean query, isFhNavProductDetail, tagged with the ProtocolShadow name
 * AbTestFunction.
 */
package com.talvotix.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("AbTestFunction")
public interface IAbTest {
	boolean isFhNavProductDetail();
}
