package com.melrerix.video.vehicleinfo;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_barcode_scanner_24dp = 1845559296;
        public static final int ic_search_blue_24dp = 1845559297;
        public static final int ic_view_list_active_24dp = 1845559298;
        public static final int ic_view_list_inactive_24dp = 1845559299;
        public static final int ic_view_list_selector = 1845559300;

        private drawable() {
        }
    }

    public static final class id {
        public static final int edt_make = 1845624832;
        public static final int edt_model = 1845624833;
        public static final int edt_trim = 1845624834;
        public static final int edt_year = 1845624835;
        public static final int fragment_video_vehicle_info = 1845624836;
        public static final int layout_make = 1845624837;
        public static final int layout_model = 1845624838;
        public static final int layout_trim = 1845624839;
        public static final int layout_year = 1845624840;
        public static final int tv_scan_vin = 1845624841;
        public static final int tv_search_by_stock = 1845624842;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_video_vehicle_info = 1845690368;

        private layout() {
        }
    }

    public static final class navigation {
        public static final int nav_video_vehicle_info = 1845755904;

        private navigation() {
        }
    }

    public static final class style {
        public static final int AppTheme_Select_TextView = 1845821440;

        private style() {
        }
    }
}
