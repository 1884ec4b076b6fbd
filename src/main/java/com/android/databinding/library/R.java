package com.android.databinding.library;

public final class R {
  private R() {}
  public static final class attr {
    private attr() {}

    public static final int font = 2130968899;
    public static final int fontProviderAuthority = 2130968902;
    public static final int fontProviderCerts = 2130968903;
    public static final int fontProviderFetchStrategy = 2130968904;
    public static final int fontProviderFetchTimeout = 2130968905;
    public static final int fontProviderPackage = 2130968906;
    public static final int fontProviderQuery = 2130968907;
    public static final int fontStyle = 2130968908;
    public static final int fontWeight = 2130968910;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 2131034112;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 2131100097;
    public static final int notification_icon_bg_color = 2131100098;
    public static final int ripple_material_light = 2131100113;
    public static final int secondary_text_default_material_light = 2131100115;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 2131166030;
    public static final int compat_button_inset_vertical_material = 2131166031;
    public static final int compat_button_padding_horizontal_material = 2131166032;
    public static final int compat_button_padding_vertical_material = 2131166033;
    public static final int compat_control_corner_material = 2131166034;
    public static final int notification_action_icon_size = 2131166193;
    public static final int notification_action_text_size = 2131166194;
    public static final int notification_big_circle_margin = 2131166195;
    public static final int notification_content_margin_start = 2131166196;
    public static final int notification_large_icon_height = 2131166197;
    public static final int notification_large_icon_width = 2131166198;
    public static final int notification_main_column_padding_top = 2131166199;
    public static final int notification_media_narrow_margin = 2131166200;
    public static final int notification_right_icon_size = 2131166201;
    public static final int notification_right_side_padding_top = 2131166202;
    public static final int notification_small_icon_background_padding = 2131166203;
    public static final int notification_small_icon_size_as_large = 2131166204;
    public static final int notification_subtext_size = 2131166205;
    public static final int notification_top_pad = 2131166206;
    public static final int notification_top_pad_large_text = 2131166207;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 2131231028;
    public static final int notification_bg = 2131231029;
    public static final int notification_bg_low = 2131231030;
    public static final int notification_bg_low_normal = 2131231031;
    public static final int notification_bg_low_pressed = 2131231032;
    public static final int notification_bg_normal = 2131231033;
    public static final int notification_bg_normal_pressed = 2131231034;
    public static final int notification_icon_background = 2131231035;
    public static final int notification_template_icon_bg = 2131231036;
    public static final int notification_template_icon_low_bg = 2131231037;
    public static final int notification_tile_bg = 2131231038;
    public static final int notify_panel_notification_icon_bg = 2131231039;
  }

  public static final class id {
    private id() {}

    public static final int action_container = 2131361823;
    public static final int action_divider = 2131361825;
    public static final int action_image = 2131361826;
    public static final int action_text = 2131361832;
    public static final int actions = 2131361833;
    public static final int async = 2131361873;
    public static final int blocking = 2131361909;
    public static final int chronometer = 2131362064;
    public static final int dataBinding = 2131362103;
    public static final int forever = 2131362226;
    public static final int icon = 2131362254;
    public static final int icon_group = 2131362255;
    public static final int info = 2131362318;
    public static final int italic = 2131362334;
    public static final int line1 = 2131362390;
    public static final int line3 = 2131362391;
    public static final int normal = 2131362485;
    public static final int notification_background = 2131362488;
    public static final int notification_main_column = 2131362489;
    public static final int notification_main_column_container = 2131362490;
    public static final int right_icon = 2131362691;
    public static final int right_side = 2131362692;
    public static final int text = 2131362791;
    public static final int text2 = 2131362793;
    public static final int time = 2131362880;
    public static final int title = 2131362881;
  }

  public static final class integer {
    private integer() {}

    public static final int status_bar_notification_info_maxnum = 2131427363;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 2131558580;
    public static final int notification_action_tombstone = 2131558581;
    public static final int notification_template_custom_big = 2131558588;
    public static final int notification_template_icon_group = 2131558589;
    public static final int notification_template_part_chronometer = 2131558593;
    public static final int notification_template_part_time = 2131558594;
  }

  public static final class string {
    private string() {}

    public static final int status_bar_notification_info_overflow = 2131820946;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 2131886404;
    public static final int TextAppearance_Compat_Notification_Info = 2131886405;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886407;
    public static final int TextAppearance_Compat_Notification_Time = 2131886410;
    public static final int TextAppearance_Compat_Notification_Title = 2131886412;
    public static final int Widget_Compat_NotificationActionContainer = 2131886585;
    public static final int Widget_Compat_NotificationActionText = 2131886586;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily = { 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907 };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968899, 2130968908, 2130968909, 2130968910, 2130969269 };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
  }
}
