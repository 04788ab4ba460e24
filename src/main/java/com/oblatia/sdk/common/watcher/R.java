package com.oblatia.sdk.common.watcher;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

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
    }

}
