package com.quavolix.sdk.kernel;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 0x7f10016c;
        public static final int kernel_AESUtils_string_1 = 0x7f1003be;
        public static final int kernel_FileUtils_string_1 = 0x7f1003bf;
        public static final int kernel_NetWorkStatusUtils_string_1 = 0x7f1003c0;
        public static final int kernel_NetWorkStatusUtils_string_2 = 0x7f1003c1;
        public static final int kernel_NetWorkStatusUtils_string_3 = 0x7f1003c2;
        public static final int kernel_RSAUtils_string_1 = 0x7f1003c3;
        public static final int kernel_RSAUtils_string_2 = 0x7f1003c4;
        public static final int kernel_RSAUtils_string_3 = 0x7f1003c5;
        public static final int kernel_RSAUtils_string_4 = 0x7f1003c6;
        public static final int web_user_agent = 0x7f100972;

        private string() {
        }
    }
}
