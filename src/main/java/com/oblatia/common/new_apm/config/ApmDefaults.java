/*
 * Declares an empty ApmDefaults class with no members.
 */
package com.oblatia.common.new_apm.config;

public class ApmDefaults {
}
