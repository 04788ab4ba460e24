package com.oblatia.framework.ui.zip;

import java.io.File;

/** Posted when an archive has been extracted: from where, to where, for whom, and whether it worked. */
public class ZipEvent {
    public File in;
    public File out;
    public String source;
    public boolean success;
}
