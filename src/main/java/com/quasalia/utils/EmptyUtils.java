package com.quasalia.utils;

import com.library.util.EmptyCheckUtil;

/** The emptiness checks under the name the strip and list footer use. */
public class EmptyUtils extends EmptyCheckUtil {
}
