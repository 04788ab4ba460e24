package com.library.util;

import com.oblatia.sdk.core.FileUtils;

/** The library's name for the SDK's file helpers, which FhFileUtil builds on. */
public class FileUtil extends FileUtils {
}
