package com.oblatia.media.player;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099710;
        public static final int player_controller_background = 2131100229;
        public static final int transparent = 2131100404;
        private color() {
        }
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 2131165261;
        public static final int activity_vertical_margin = 2131165262;
        public static final int player_head_height = 2131165700;

        public static final int back_btn_padding = 2131165275;

        public static final int seekbar_max_height = 2131166563;
        public static final int seekbar_min_height = 2131166564;
        public static final int text_size_a = 2131166617;
        public static final int text_size_b = 2131166618;
        public static final int text_size_c = 2131166619;
        public static final int text_size_d = 2131166620;
        public static final int text_size_e = 2131166621;
        public static final int text_size_f = 2131166622;
        public static final int text_size_g = 2131166623;
        public static final int text_size_h = 2131166624;
        public static final int text_size_i = 2131166625;
        public static final int watermaker_height = 2131166731;
        public static final int watermaker_width = 2131166732;

        private dimen() {
        }
    }


    public static final class string {
        public static final int app_name = 2131755372;

        private string() {
        }
    }
}
