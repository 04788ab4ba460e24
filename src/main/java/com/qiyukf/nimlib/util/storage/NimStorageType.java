package com.qiyukf.nimlib.util.storage;

/**
 * The folders of the SDK's files in the app's cache: each type names its folder.
 */
public enum NimStorageType {
    TYPE_TEMP("temp/");

    final String folder;

    NimStorageType(String folder) {
        this.folder = folder;
    }
}
