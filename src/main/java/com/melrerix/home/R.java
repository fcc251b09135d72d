package com.melrerix.home;

/**
 * R is a generated class by Android Gradle Plugin containing
 * references to resources in /res directory
 */
public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int toolbar_title = 0x77010004;
        public static final int appbar = 0x77010000;
        public static final int toolbar = 0x77010003;
        public static final int fragment_videotype_list = 0x77010002;
        public static final int fragment_nav_host = 0x77010001;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_home = 0x77020000;
    }

    public static final class navigation {
        private navigation() {
        }

        public static final int nav_home = 0x77030000;
    }
}
