/*
 * Declares no members, so it only supplies a type.
 */
package com.oblatia.sdk.wrapper.stub;

public class EmptyStub {
}
