/*
 * Plain holder for one public name string and its value string.
 */
package com.oblatia.sheep.main.model;

public class SheepModel {
    /**
     * name
     */
    public String name;
    /**
     * value
     */
    public String value;
}
