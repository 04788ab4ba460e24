/*
 * Declares an empty class with no fields or methods.
 */
package com.oblatia.pregnancy.luckybag;

public class HotOpenRecordRequest {

}
