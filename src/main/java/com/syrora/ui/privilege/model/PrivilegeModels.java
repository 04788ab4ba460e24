/*
 * Declares an empty public class; it has no fields, methods or nested types.
 */
package com.syrora.ui.privilege.model;

public class PrivilegeModels {
}
