package com.oblatia.sdk.common.http;

public final class R {
    private R() {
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
        public static final int scrollView = 2131299247;
        public static final int tvClose = 2131299696;
        public static final int tvLog = 2131299786;

        private id() {
        }
    }

    public static final class layout {
        public static final int view_layout = 2131494110;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755372;
        public static final int kernel_AESUtils_string_1 = 2131755966;
        public static final int kernel_FileUtils_string_1 = 2131755967;
        public static final int kernel_NetWorkStatusUtils_string_1 = 2131755968;
        public static final int kernel_NetWorkStatusUtils_string_2 = 2131755969;
        public static final int kernel_NetWorkStatusUtils_string_3 = 2131755970;
        public static final int kernel_RSAUtils_string_1 = 2131755971;
        public static final int kernel_RSAUtils_string_2 = 2131755972;
        public static final int kernel_RSAUtils_string_3 = 2131755973;
        public static final int kernel_RSAUtils_string_4 = 2131755974;
        public static final int web_user_agent = 2131757426;

        private string() {
        }
    }
}
