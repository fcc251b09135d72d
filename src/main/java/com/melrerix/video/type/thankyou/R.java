package com.melrerix.video.type.thankyou;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int btn_back = 0x62010000;

    public static final int btn_next = 0x62010001;

    public static final int fragment_nav_host_thankyou = 0x62010002;

    public static final int fragment_video_thankyou = 0x62010003;

    public static final int layout_background = 0x62010004;

    public static final int progress_steps = 0x62010005;

    public static final int tv_next_step_name = 0x62010006;

    public static final int tv_step_name = 0x62010007;

    public static final int tv_step_of = 0x62010008;

    public static final int tv_title = 0x62010009;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_video_thankyou = 0x62020000;

    private layout() {
    }
  }

  public static final class navigation {
    public static final int nav_video_type_thankyou = 0x62030000;

    private navigation() {
    }
  }
}
