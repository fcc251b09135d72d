package com.melrerix.video.maker.pip;

public final class R {
  private R() { }

  public static final class id {
    private id() { }

    public static final int btn_back = 0x60010000;

    public static final int btn_done = 0x60010001;

    public static final int btn_options = 0x60010002;

    public static final int btn_record_pip = 0x60010003;

    public static final int btn_record_voice = 0x60010004;

    public static final int btn_seekbar_play_pause = 0x60010005;

    public static final int fragment_maker_pip = 0x60010006;

    public static final int layout_seek_bar = 0x60010007;

    public static final int seek_bar = 0x60010008;

    public static final int tv_seek_bar_timer = 0x60010009;

    public static final int view_music_player = 0x6001000a;

    public static final int view_pip_player = 0x6001000b;

    public static final int view_pip_recorder = 0x6001000c;

    public static final int view_video_player = 0x6001000d;

    public static final int view_voice_player = 0x6001000e;

    public static final int view_voice_recorder = 0x6001000f;

  }

  public static final class layout {
    private layout() { }

    public static final int fragment_maker_pip = 0x60020000;

  }

  public static final class navigation {
    private navigation() { }

    public static final int nav_video_maker_pip = 0x60030000;

  }
}
