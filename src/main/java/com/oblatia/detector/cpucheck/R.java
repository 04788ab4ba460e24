package com.oblatia.detector.cpucheck;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755372;

        private string() {
        }
    }
}
