package com.quaderex.colorpixel.number;

/**
 * These are resource IDs for drawables, not pixel data or colors. Pass them to resource lookups
 * such as getDrawable or setImageResource, and never do arithmetic on them. Each public static
 * final int with a literal initializer is a compile-time constant. Java copies its value into
 * every class that references it. If a value here changes, callers compiled against the old value
 * keep using it until they are recompiled.
 */
public final class R$drawable {
  /**
   * Each value packs three fields as 0xPPTTEEEE: package byte, type byte, and a 16-bit entry
   * index. For 0x7f070006 the package is 0x7f, the type is 0x07, and the entry is 6. Every
   * constant in this class shares the 0x7f07 prefix, so only the low 16 bits tell entries apart.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  public static final int abc_btn_borderless_material = 0x7f070008;
  public static final int abc_btn_check_material = 0x7f070009;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000a;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000b;
  public static final int abc_btn_colored_material = 0x7f07000c;
  public static final int abc_btn_default_mtrl_shape = 0x7f07000d;
  public static final int abc_btn_radio_material = 0x7f07000e;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000f;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070010;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070011;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070012;
  public static final int abc_cab_background_internal_bg = 0x7f070013;
  public static final int abc_cab_background_top_material = 0x7f070014;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070015;
  public static final int abc_control_background_material = 0x7f070016;
  public static final int abc_dialog_material_background = 0x7f070017;
  public static final int abc_edit_text_material = 0x7f070018;
  public static final int abc_ic_ab_back_material = 0x7f070019;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001a;
  public static final int abc_ic_clear_material = 0x7f07001b;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001c;
  public static final int abc_ic_go_search_api_material = 0x7f07001d;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001e;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001f;
  public static final int abc_ic_menu_overflow_material = 0x7f070020;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070021;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070022;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070023;
  public static final int abc_ic_search_api_material = 0x7f070024;
  public static final int abc_ic_star_black_16dp = 0x7f070025;
  public static final int abc_ic_star_black_36dp = 0x7f070026;
  public static final int abc_ic_star_black_48dp = 0x7f070027;
  public static final int abc_ic_star_half_black_16dp = 0x7f070028;
  public static final int abc_ic_star_half_black_36dp = 0x7f070029;
  public static final int abc_ic_star_half_black_48dp = 0x7f07002a;
  public static final int abc_ic_voice_search_api_material = 0x7f07002b;
  public static final int abc_item_background_holo_dark = 0x7f07002c;
  public static final int abc_item_background_holo_light = 0x7f07002d;
  public static final int abc_list_divider_mtrl_alpha = 0x7f07002e;
  public static final int abc_list_focused_holo = 0x7f07002f;
  public static final int abc_list_longpressed_holo = 0x7f070030;
  public static final int abc_list_pressed_holo_dark = 0x7f070031;
  public static final int abc_list_pressed_holo_light = 0x7f070032;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070033;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070034;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070035;
  public static final int abc_list_selector_disabled_holo_light = 0x7f070036;
  public static final int abc_list_selector_holo_dark = 0x7f070037;
  public static final int abc_list_selector_holo_light = 0x7f070038;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070039;
  public static final int abc_popup_background_mtrl_mult = 0x7f07003a;
  public static final int abc_ratingbar_indicator_material = 0x7f07003b;
  public static final int abc_ratingbar_material = 0x7f07003c;
  public static final int abc_ratingbar_small_material = 0x7f07003d;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003e;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003f;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070040;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070041;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070042;
  public static final int abc_seekbar_thumb_material = 0x7f070043;
  public static final int abc_seekbar_tick_mark_material = 0x7f070044;
  public static final int abc_seekbar_track_material = 0x7f070045;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070046;
  public static final int abc_spinner_textfield_background_material = 0x7f070047;
  public static final int abc_switch_thumb_material = 0x7f070048;
  public static final int abc_switch_track_mtrl_alpha = 0x7f070049;
  public static final int abc_tab_indicator_material = 0x7f07004a;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004b;
  public static final int abc_text_cursor_material = 0x7f07004c;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004d;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004e;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004f;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070050;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070051;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070052;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070053;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070054;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070055;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070056;
  public static final int abc_textfield_search_material = 0x7f070057;
  /**
   * This entry sits in the same numbered run as the rest and takes index 0x58. Nothing in this
   * class distinguishes it from the drawables around it.
   */
  public static final int abc_vector_test = 0x7f070058;
  /**
   * The abc_ run ends at entry 0x58, which is 88. The following names start at 0x59, so the prefix
   * groups share one index space and do not start new numbering.
   */
  public static final int actionbar_shadow = 0x7f070059;
  public static final int avd_hide_password = 0x7f07005a;
  public static final int avd_show_password = 0x7f07005b;
  public static final int background_circle = 0x7f07005c;
  /**
   * The bg_ names are numbered in the same single sequence as everything else, starting at 0x5d,
   * which is 93. No field in the ID records the prefix, so a name's group cannot be recovered from
   * its numeric value.
   */
  public static final int bg_activity_subscribe = 0x7f07005d;
  public static final int bg_banner_ad_bottom = 0x7f07005e;
  public static final int bg_btn_buy = 0x7f07005f;
  public static final int bg_btn_buy_tools = 0x7f070060;
  public static final int bg_btn_login = 0x7f070061;
  public static final int bg_btn_subscribe_tools = 0x7f070062;
  public static final int bg_btn_watch_ad_disable = 0x7f070063;
  public static final int bg_btn_watch_ad_enable = 0x7f070064;
  public static final int bg_dialog_tools = 0x7f070065;
  public static final int bg_dialog_tools_video_disable = 0x7f070066;
  public static final int bg_dialog_tools_video_enable = 0x7f070067;
  public static final int bg_dialog_tools_vip = 0x7f070068;
  public static final int bg_feedback = 0x7f070069;
  public static final int bg_feedback_ok = 0x7f07006a;
  public static final int bg_feedback_photo = 0x7f07006b;
  public static final int bg_feedback_result = 0x7f07006c;
  public static final int bg_follow_user_photo = 0x7f07006d;
  public static final int bg_list_item = 0x7f07006e;
  public static final int bg_mintegral_native_ad_button = 0x7f07006f;
  public static final int bg_palette = 0x7f070070;
  public static final int bg_post_color = 0x7f070071;
  public static final int bg_post_disable = 0x7f070072;
  public static final int bg_post_enable = 0x7f070073;
  public static final int bg_post_report_continue_disable = 0x7f070074;
  public static final int bg_post_user_photo = 0x7f070075;
  public static final int bg_setting_diamond = 0x7f070076;
  public static final int bg_setting_logout = 0x7f070077;
  public static final int bg_share_video_with_normal = 0x7f070078;
  public static final int bg_share_video_with_url = 0x7f070079;
  public static final int bg_store_count = 0x7f07007a;
  public static final int bg_store_item = 0x7f07007b;
  public static final int bg_store_subscribe_vip = 0x7f07007c;
  public static final int bg_subscribe = 0x7f07007d;
  public static final int bg_subscribe_ok = 0x7f07007e;
  public static final int bg_task = 0x7f07007f;
  public static final int bg_task_button = 0x7f070080;
  public static final int bg_task_item = 0x7f070081;
  public static final int bg_title = 0x7f070082;
  public static final int bg_title_diamond = 0x7f070083;
  public static final int bg_topic_details_desc = 0x7f070084;
  public static final int bg_topic_details_item = 0x7f070085;
  public static final int bg_topic_details_item_1 = 0x7f070086;
  public static final int bg_topic_details_item_text = 0x7f070087;
  public static final int bg_topic_details_share_normal = 0x7f070088;
  public static final int bg_topic_details_share_pressed = 0x7f070089;
  public static final int bg_turn_ok = 0x7f07008a;
  public static final int bg_upload_privacy = 0x7f07008b;
  public static final int bg_upload_privacy_btn_cancel = 0x7f07008c;
  public static final int bg_upload_privacy_btn_continue = 0x7f07008d;
  public static final int bg_user_home_btn_follow = 0x7f07008e;
  public static final int bg_user_home_btn_following = 0x7f07008f;
  public static final int bg_user_photo = 0x7f070090;
  public static final int circle_progressbar_style = 0x7f070091;
  public static final int color_cursor = 0x7f070092;
  /**
   * The entries are ordered by plain character codes, not by dictionary rules. '_' (0x5F) sorts
   * before lowercase letters, so the com_ names come before the common_ names. An ID's position
   * follows from its name, not from when it was added.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f070093;
  public static final int com_facebook_auth_dialog_cancel_background = 0x7f070094;
  public static final int com_facebook_auth_dialog_header_background = 0x7f070095;
  public static final int com_facebook_button_background = 0x7f070096;
  public static final int com_facebook_button_icon = 0x7f070097;
  public static final int com_facebook_button_icon_blue = 0x7f070098;
  public static final int com_facebook_button_icon_white = 0x7f070099;
  public static final int com_facebook_button_like_background = 0x7f07009a;
  public static final int com_facebook_button_like_icon_selected = 0x7f07009b;
  public static final int com_facebook_button_login_background = 0x7f07009c;
  public static final int com_facebook_button_login_logo = 0x7f07009d;
  public static final int com_facebook_button_login_silver_background = 0x7f07009e;
  public static final int com_facebook_button_send_background = 0x7f07009f;
  public static final int com_facebook_button_send_icon_blue = 0x7f0700a0;
  public static final int com_facebook_button_send_icon_white = 0x7f0700a1;
  public static final int com_facebook_close = 0x7f0700a2;
  public static final int com_facebook_favicon_blue = 0x7f0700a3;
  public static final int com_facebook_profile_picture_blank_portrait = 0x7f0700a4;
  public static final int com_facebook_profile_picture_blank_square = 0x7f0700a5;
  public static final int com_facebook_send_button_icon = 0x7f0700a6;
  public static final int com_facebook_tooltip_black_background = 0x7f0700a7;
  public static final int com_facebook_tooltip_black_bottomnub = 0x7f0700a8;
  public static final int com_facebook_tooltip_black_topnub = 0x7f0700a9;
  public static final int com_facebook_tooltip_black_xout = 0x7f0700aa;
  public static final int com_facebook_tooltip_blue_background = 0x7f0700ab;
  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0700ac;
  public static final int com_facebook_tooltip_blue_topnub = 0x7f0700ad;
  public static final int com_facebook_tooltip_blue_xout = 0x7f0700ae;
  public static final int common_full_open_on_phone = 0x7f0700af;
  public static final int common_google_signin_btn_icon_dark = 0x7f0700b0;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0700b1;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0700b2;
  /**
   * The line wrap here changes nothing. The value continues the same run, and 0x7f0700b3 is entry
   * 179, one past the line above.
   */
  public static final int common_google_signin_btn_icon_dark_normal_background =
      0x7f0700b3;
  public static final int common_google_signin_btn_icon_disabled = 0x7f0700b4;
  public static final int common_google_signin_btn_icon_light = 0x7f0700b5;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f0700b6;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f0700b7;
  public static final int common_google_signin_btn_icon_light_normal_background =
      0x7f0700b8;
  public static final int common_google_signin_btn_text_dark = 0x7f0700b9;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f0700ba;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f0700bb;
  public static final int common_google_signin_btn_text_dark_normal_background =
      0x7f0700bc;
  public static final int common_google_signin_btn_text_disabled = 0x7f0700bd;
  public static final int common_google_signin_btn_text_light = 0x7f0700be;
  public static final int common_google_signin_btn_text_light_focused = 0x7f0700bf;
  public static final int common_google_signin_btn_text_light_normal = 0x7f0700c0;
  public static final int common_google_signin_btn_text_light_normal_background =
      0x7f0700c1;
  public static final int custom_dialog_bg = 0x7f0700c2;
  public static final int delete_reset_shape = 0x7f0700c3;
  public static final int design_bottom_navigation_item_background = 0x7f0700c4;
  public static final int design_fab_background = 0x7f0700c5;
  public static final int design_ic_visibility = 0x7f0700c6;
  public static final int design_ic_visibility_off = 0x7f0700c7;
  public static final int design_password_eye = 0x7f0700c8;
  public static final int design_snackbar_background = 0x7f0700c9;
  public static final int dialog_limit_bg = 0x7f0700ca;
  public static final int double_preivew_bg = 0x7f0700cb;
  public static final int facebook_login_select = 0x7f0700cc;
  public static final int feedback_background = 0x7f0700cd;
  public static final int filter_grade_bg = 0x7f0700ce;
  public static final int fragmentation_help = 0x7f0700cf;
  public static final int fragmentation_ic_expandable = 0x7f0700d0;
  public static final int fragmentation_ic_right = 0x7f0700d1;
  public static final int fragmentation_ic_stack = 0x7f0700d2;
  public static final int google_login_select = 0x7f0700d3;
  /**
   * For the same reason, googleg_ follows google_: after the shared "google" prefix, '_' sorts
   * before 'g'.
   */
  public static final int googleg_disabled_color_18 = 0x7f0700d4;
  public static final int googleg_standard_color_18 = 0x7f0700d5;
  public static final int guide_bg = 0x7f0700d6;
  public static final int guide_vp_select = 0x7f0700d7;
  public static final int home_grade_filter_bg = 0x7f0700d8;
  public static final int home_tag_filter_bg = 0x7f0700d9;
  public static final int home_upload_select = 0x7f0700da;
  /**
   * ic_ names sort ahead of icon_ names because '_' sorts before 'o'. A name that is a strict
   * prefix of another, such as bg_btn_buy before bg_btn_buy_tools, also sorts first.
   */
  public static final int ic_discover_white_24dp = 0x7f0700db;
  public static final int ic_home_white_24dp = 0x7f0700dc;
  public static final int ic_message_white_24dp = 0x7f0700dd;
  public static final int icon_mine_normal = 0x7f0700de;
  public static final int icon_mine_selected = 0x7f0700df;
  public static final int icon_palette = 0x7f0700e0;
  public static final int icon_palette_target = 0x7f0700e1;
  public static final int icon_post_normal = 0x7f0700e2;
  public static final int icon_post_selected = 0x7f0700e3;
  public static final int icon_shadow_down = 0x7f0700e4;
  public static final int icon_shadow_up = 0x7f0700e5;
  public static final int icon_template_normal = 0x7f0700e6;
  public static final int icon_template_selected = 0x7f0700e7;
  public static final int icon_upload_normal = 0x7f0700e8;
  public static final int icon_upload_selected = 0x7f0700e9;
  public static final int item_bg = 0x7f0700ea;
  public static final int messenger_bubble_large_blue = 0x7f0700eb;
  public static final int messenger_bubble_large_white = 0x7f0700ec;
  public static final int messenger_bubble_small_blue = 0x7f0700ed;
  public static final int messenger_bubble_small_white = 0x7f0700ee;
  public static final int messenger_button_blue_bg_round = 0x7f0700ef;
  public static final int messenger_button_blue_bg_selector = 0x7f0700f0;
  public static final int messenger_button_send_round_shadow = 0x7f0700f1;
  public static final int messenger_button_white_bg_round = 0x7f0700f2;
  public static final int messenger_button_white_bg_selector = 0x7f0700f3;
  public static final int mintegral_demo_star_nor = 0x7f0700f4;
  public static final int mintegral_demo_star_sel = 0x7f0700f5;
  /**
   * The names are kept exactly as declared, including irregular spellings elsewhere in this class.
   * Layouts and code refer to drawables by these exact identifiers, so renaming a field here
   * without renaming the drawable breaks every reference to it.
   */
  public static final int myrect = 0x7f0700f6;
  public static final int navigation_empty_icon = 0x7f0700f7;
  public static final int notification_action_background = 0x7f0700f8;
  public static final int notification_bg = 0x7f0700f9;
  public static final int notification_bg_low = 0x7f0700fa;
  public static final int notification_bg_low_normal = 0x7f0700fb;
  public static final int notification_bg_low_pressed = 0x7f0700fc;
  public static final int notification_bg_normal = 0x7f0700fd;
  public static final int notification_bg_normal_pressed = 0x7f0700fe;
  public static final int notification_icon_background = 0x7f0700ff;
  /**
   * The index carries past a byte boundary here: 0x7f0700ff is entry 255 and 0x7f070100 is entry
   * 256. The carry stays inside the 16-bit entry field and never touches the type byte, which
   * remains 0x07.
   */
  public static final int notification_template_icon_bg = 0x7f070100;
  public static final int notification_template_icon_low_bg = 0x7f070101;
  public static final int notification_tile_bg = 0x7f070102;
  public static final int notify_panel_notification_icon_bg = 0x7f070103;
  /**
   * number_bg is entry 0x104, which is 260, and comes between notify_ and select_ in name order.
   * Its value is fixed by that position, not by anything in its name.
   */
  public static final int number_bg = 0x7f070104;
  public static final int select_tag_filter_bg = 0x7f070105;
  public static final int selector_dialog_continue = 0x7f070106;
  public static final int selector_dialog_report_post_continue = 0x7f070107;
  public static final int selector_dialog_share = 0x7f070108;
  public static final int selector_reset = 0x7f070109;
  public static final int selector_reset_all = 0x7f07010a;
  public static final int selector_share_post = 0x7f07010b;
  public static final int selector_topic_details_share = 0x7f07010c;
  public static final int selector_vibrate = 0x7f07010d;
  public static final int selector_vip = 0x7f07010e;
  public static final int selector_watch_ad = 0x7f07010f;
  public static final int selector_watch_ad_icon = 0x7f070110;
  public static final int simple_splitter = 0x7f070111;
  public static final int tab_textview_upload_bg = 0x7f070112;
  public static final int text_upload_show = 0x7f070113;
  public static final int tooltip_frame_dark = 0x7f070114;
  public static final int tooltip_frame_light = 0x7f070115;
  public static final int upload_backgrounp = 0x7f070116;
  /**
   * This is the highest entry: 0x117 is index 279. The indices run from 6 to 279 with no gaps,
   * giving 274 constants, one per name. A drawable added or removed by name shifts the index of
   * every constant that sorts after it.
   */
  public static final int work_select_state = 0x7f070117;
}
