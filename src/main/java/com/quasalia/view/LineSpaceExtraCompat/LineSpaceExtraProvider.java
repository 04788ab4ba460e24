package com.quasalia.view.LineSpaceExtraCompat;

/**
 * A text view that tells the extra line spacing below its last line, which its container trims.
 */
public interface LineSpaceExtraProvider {
    int getSpaceExtra();
}
