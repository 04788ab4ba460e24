/*
 * Identifies one preload run by a name and a sequence number. Two keys are equal when both fields
 * match, and composeKey turns them into the string the manager uses as its map key.
 */
package com.oblatia.preloadapi;

public class PreloadKey {
    private String name;
    private int sequence;

    public PreloadKey(int sequence, String name) {
        this.sequence = sequence;
        this.name = name;
    }

    public int getSequence() {
        return this.sequence;
    }

    public String getName() {
        return this.name;
    }

    /**
     * For example, name "feed" with sequence 3 gives "feed_3". A null name gives "null_3".
     */
    public String composeKey() {
        return this.name + "_" + this.sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PreloadKey that = (PreloadKey) o;
        if (this.sequence != that.sequence) {
            return false;
        }
        // Names are compared with a null check, so two keys whose names are both null count as
        // equal when their sequences match.
        if (this.name != null) {
            return this.name.equals(that.name);
        }
        return that.name == null ? true : false;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal keys hash alike. Mutating either
        // field through its setter changes the hash.
        int result = this.sequence;
        return (result * 31) + (this.name != null ? this.name.hashCode() : 0);
    }
}
