package com.quavolix.android.react.svg;

/** Reads an SVG length ("12", "12px", "50%", "2em", "1in", ...) as device pixels. */
class LengthParser {
    private static final float PX_PER_INCH = 96f;

    /**
     * A percentage is of relative, then moved by offset; other lengths are scaled (dp to px) and
     * moved by offset. em counts fontSize, ex half of it. An unreadable length is offset.
     */
    static double parseLength(String length, float relative, float offset, float scale, float fontSize) {
        if (length == null) return offset;
        String s = length.trim();
        if (s.isEmpty()) return offset;
        try {
            if (s.endsWith("%")) {
                return Double.parseDouble(s.substring(0, s.length() - 1)) / 100 * relative + offset;
            }
            double unit = 1;
            String number = s;
            if (s.length() > 2 && Character.isLetter(s.charAt(s.length() - 1))) {
                number = s.substring(0, s.length() - 2);
                switch (s.substring(s.length() - 2)) {
                    case "px": unit = 1; break;
                    case "em": unit = fontSize / scale; break;
                    case "ex": unit = fontSize / scale / 2; break;
                    case "pt": unit = PX_PER_INCH / 72; break;
                    case "pc": unit = PX_PER_INCH / 6; break;
                    case "mm": unit = PX_PER_INCH / 25.4; break;
                    case "cm": unit = PX_PER_INCH / 2.54; break;
                    case "in": unit = PX_PER_INCH; break;
                    default: number = s;
                }
            }
            return Double.parseDouble(number) * unit * scale + offset;
        } catch (NumberFormatException e) {
            return offset;
        }
    }
}
