package com.qiyukf.unicorn.util;

import java.io.File;
import java.util.Comparator;

/**
 * The order of a folder listing: folders before files, each by name, case ignored.
 */
public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        if (a.isDirectory() != b.isDirectory()) {
            return a.isDirectory() ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
