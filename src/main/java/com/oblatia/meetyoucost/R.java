package com.oblatia.meetyoucost;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755372;

        private string() {
        }
    }

    public static final class color {
        public static final int colour_d = 2131099849;
        public static final int colour_e = 2131099850;
        public static final int colour_f = 2131099851;
        public static final int colour_g = 2131099852;
        public static final int red_b = 2131100274;
        public static final int view_bg_color = 2131100510;
        public static final int view_bg_color_beta = 2131100511;

        private color() {
        }
    }

    public static final class id {
        private id() {
        }

        public static final int scrollView = 2131299247;
        public static final int tvClose = 2131299696;
        public static final int tvLog = 2131299786;

    }

    public static final class layout {
        private layout() {
        }

        public static final int view_layout = 2131494110;
    }
}
