package com.melrerix.video.send;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int ic_car_blue_36dp = 0x71010000;

    public static final int ic_contact_blue_36dp = 0x71010001;

    public static final int ic_picture_in_picture_blue_24dp = 0x71010002;

    public static final int ic_play_video_grey_24dp = 0x71010003;
  }

  public static final class id {
    private id() {}

    public static final int card_recipient = 0x71020000;

    public static final int card_vehicle = 0x71020001;

    public static final int fragment_video_send = 0x71020002;

    public static final int ic_car = 0x71020003;

    public static final int ic_person = 0x71020004;

    public static final int img_merged_video_preview_image = 0x71020005;

    public static final int layout_vehicle_thumbnail = 0x71020006;

    public static final int tv_head_recipient_info = 0x71020007;

    public static final int tv_head_vehicle_info = 0x71020008;

    public static final int tv_value_customer_email = 0x71020009;

    public static final int tv_value_customer_name = 0x7102000a;

    public static final int tv_value_customer_phone = 0x7102000b;

    public static final int tv_value_stock_num = 0x7102000c;

    public static final int tv_value_vehicle_model = 0x7102000d;
  }

  public static final class layout {
    private layout() {}

    public static final int fragment_video_send = 0x71030000;
  }

  public static final class navigation {
    private navigation() {}

    public static final int nav_video_send = 0x71040000;
  }

  public static final class string {
    private string() {}

    public static final int label_pip_option = 0x71050000;

    public static final int label_recipient = 0x71050001;

    public static final int label_vehicle = 0x71050002;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme_Head_TextView = 0x71060000;

    public static final int AppTheme_Value_TextView = 0x71060001;
  }
}
