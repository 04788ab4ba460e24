/*
 * A plain holder of a level, a name and a string value, all set by the constructor and publicly
 * mutable.
 */
package com.velmefen.seeyou.account.model;

public class AccountData {
    public int level;
    public String name;
    
    public String value;
    
    public AccountData(int level, String name, String value) {
        this.level = level;
        this.name = name;
        this.value = value;
    }
}
