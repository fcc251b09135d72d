package com.melrerix.videotype.list;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int anim_popup_hide = 1979777024;
        public static final int anim_popup_show = 1979777025;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int background_button = 1979842560;
        public static final int background_tip_layout = 1979842561;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_next = 1979908096;
        public static final int btn_review_videos = 1979908097;
        public static final int ib_logout = 1979908098;
        public static final int ib_settings = 1979908099;
        public static final int img_youtube_first = 1979908100;
        public static final int img_youtube_second = 1979908101;
        public static final int img_youtube_third = 1979908102;
        public static final int tv_dealership_name = 1979908103;
        public static final int tv_promotional = 1979908104;
        public static final int tv_purchase = 1979908105;
        public static final int tv_select_dealership = 1979908106;
        public static final int tv_service = 1979908107;
        public static final int tv_thankyou = 1979908108;
        public static final int tv_title = 1979908109;
        public static final int tv_walkaround = 1979908110;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_videotype_list = 1979973632;

        private layout() {
        }
    }

    public static final class string {
        public static final int btn_next = 1980039168;

        private string() {
        }
    }

    public static final class style {
        public static final int PopUpWindow = 1980104704;
        public static final int PopUpWindow_Animation = 1980104705;

        private style() {
        }
    }
}
