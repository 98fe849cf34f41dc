package com.quaderex.colorpixel.number;

/**
 * Each constant is an Android resource ID in the 0xPPTTEEEE layout. PP is 0x7f, the application
 * package. TT is 0x06, the one resource type shared by every entry in this class. EEEE is the
 * entry index within that type. The indexes run without gaps from 0x0000 to 0x00ce, in the
 * alphabetical order of the names, so the class holds 207 entries. The fields are static final int
 * constants, so Java copies their values into every class that reads them at compile time. A class
 * built against one set of values keeps those numbers until it is itself recompiled. Adding,
 * removing or renaming one entry shifts the index of every entry that sorts after it. A number
 * stored on disk, sent elsewhere or written as a literal therefore stops matching once this list
 * changes; only the field names stay stable.
 */
public final class R$dimen {
  /**
   * Index 0 is the first name in sort order. An ID is only a key: the actual size lives in the
   * resource tables and is looked up through Resources at run time, so nothing about the
   * dimension's value can be read from this number.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f060000;

  public static final int abc_action_bar_content_inset_with_nav = 0x7f060001;

  public static final int abc_action_bar_default_height_material = 0x7f060002;

  public static final int abc_action_bar_default_padding_end_material = 0x7f060003;

  public static final int abc_action_bar_default_padding_start_material = 0x7f060004;

  public static final int abc_action_bar_elevation_material = 0x7f060005;

  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f060006;

  public static final int abc_action_bar_overflow_padding_end_material = 0x7f060007;

  public static final int abc_action_bar_overflow_padding_start_material = 0x7f060008;

  public static final int abc_action_bar_progress_bar_size = 0x7f060009;

  public static final int abc_action_bar_stacked_max_height = 0x7f06000a;

  public static final int abc_action_bar_stacked_tab_max_width = 0x7f06000b;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06000c;

  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f06000d;

  public static final int abc_action_button_min_height_material = 0x7f06000e;

  public static final int abc_action_button_min_width_material = 0x7f06000f;

  public static final int abc_action_button_min_width_overflow_material = 0x7f060010;

  public static final int abc_alert_dialog_button_bar_height = 0x7f060011;

  public static final int abc_button_inset_horizontal_material = 0x7f060012;

  public static final int abc_button_inset_vertical_material = 0x7f060013;

  public static final int abc_button_padding_horizontal_material = 0x7f060014;

  public static final int abc_button_padding_vertical_material = 0x7f060015;

  public static final int abc_cascading_menus_min_smallest_width = 0x7f060016;

  /**
   * The mixed-case name still sorts by character code. "abc_config" falls between "abc_cascading"
   * and "abc_control" because 'o' follows 'a' and 'f' precedes 't', which places it at index 0x17.
   */
  public static final int abc_config_prefDialogWidth = 0x7f060017;

  public static final int abc_control_corner_material = 0x7f060018;

  public static final int abc_control_inset_material = 0x7f060019;

  public static final int abc_control_padding_material = 0x7f06001a;

  public static final int abc_dialog_fixed_height_major = 0x7f06001b;

  public static final int abc_dialog_fixed_height_minor = 0x7f06001c;

  public static final int abc_dialog_fixed_width_major = 0x7f06001d;

  public static final int abc_dialog_fixed_width_minor = 0x7f06001e;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f06001f;

  public static final int abc_dialog_list_padding_top_no_title = 0x7f060020;

  public static final int abc_dialog_min_width_major = 0x7f060021;

  public static final int abc_dialog_min_width_minor = 0x7f060022;

  public static final int abc_dialog_padding_material = 0x7f060023;

  public static final int abc_dialog_padding_top_material = 0x7f060024;

  public static final int abc_dialog_title_divider_material = 0x7f060025;

  public static final int abc_disabled_alpha_material_dark = 0x7f060026;

  public static final int abc_disabled_alpha_material_light = 0x7f060027;

  public static final int abc_dropdownitem_icon_width = 0x7f060028;

  public static final int abc_dropdownitem_text_padding_left = 0x7f060029;

  public static final int abc_dropdownitem_text_padding_right = 0x7f06002a;

  public static final int abc_edit_text_inset_bottom_material = 0x7f06002b;

  public static final int abc_edit_text_inset_horizontal_material = 0x7f06002c;

  public static final int abc_edit_text_inset_top_material = 0x7f06002d;

  public static final int abc_floating_window_z = 0x7f06002e;

  public static final int abc_list_item_padding_horizontal_material = 0x7f06002f;

  public static final int abc_panel_menu_list_width = 0x7f060030;

  public static final int abc_progress_bar_height_material = 0x7f060031;

  public static final int abc_search_view_preferred_height = 0x7f060032;

  public static final int abc_search_view_preferred_width = 0x7f060033;

  public static final int abc_seekbar_track_background_height_material = 0x7f060034;

  public static final int abc_seekbar_track_progress_height_material = 0x7f060035;

  public static final int abc_select_dialog_padding_start_material = 0x7f060036;

  public static final int abc_switch_padding = 0x7f060037;

  public static final int abc_text_size_body_1_material = 0x7f060038;

  public static final int abc_text_size_body_2_material = 0x7f060039;

  public static final int abc_text_size_button_material = 0x7f06003a;

  public static final int abc_text_size_caption_material = 0x7f06003b;

  public static final int abc_text_size_display_1_material = 0x7f06003c;

  public static final int abc_text_size_display_2_material = 0x7f06003d;

  public static final int abc_text_size_display_3_material = 0x7f06003e;

  public static final int abc_text_size_display_4_material = 0x7f06003f;

  public static final int abc_text_size_headline_material = 0x7f060040;

  public static final int abc_text_size_large_material = 0x7f060041;

  public static final int abc_text_size_medium_material = 0x7f060042;

  public static final int abc_text_size_menu_header_material = 0x7f060043;

  public static final int abc_text_size_menu_material = 0x7f060044;

  public static final int abc_text_size_small_material = 0x7f060045;

  public static final int abc_text_size_subhead_material = 0x7f060046;

  public static final int abc_text_size_subtitle_material_toolbar = 0x7f060047;

  public static final int abc_text_size_title_material = 0x7f060048;

  public static final int abc_text_size_title_material_toolbar = 0x7f060049;

  /**
   * Worked example: 0x7f06004a splits into package 0x7f, type 0x06 and index 0x4a, which is 74.
   * The 74 abc_ entries above fill indexes 0 to 73, so this is the first entry after them.
   */
  public static final int bottom_bar_height = 0x7f06004a;

  public static final int cardview_compat_inset_shadow = 0x7f06004b;

  public static final int cardview_default_elevation = 0x7f06004c;

  public static final int cardview_default_radius = 0x7f06004d;

  /**
   * The field name has to match the resource name exactly, including the double underscore and the
   * spelling hight. The double underscore also sets the order: at the sixth character '_' (0x5f)
   * sorts before 'o' (0x6f), so this entry comes before color_order_hight and takes the lower
   * index.
   */
  public static final int color__eraser_order_hight = 0x7f06004e;

  public static final int color__eraser_order_width = 0x7f06004f;

  public static final int color_order_hight = 0x7f060050;

  public static final int color_order_radius = 0x7f060051;

  public static final int color_order_textsize = 0x7f060052;

  public static final int com_facebook_auth_dialog_corner_radius = 0x7f060053;

  public static final int com_facebook_auth_dialog_corner_radius_oversized = 0x7f060054;

  public static final int com_facebook_button_corner_radius = 0x7f060055;

  public static final int com_facebook_button_login_corner_radius = 0x7f060056;

  public static final int com_facebook_likeboxcountview_border_radius = 0x7f060057;

  public static final int com_facebook_likeboxcountview_border_width = 0x7f060058;

  public static final int com_facebook_likeboxcountview_caret_height = 0x7f060059;

  public static final int com_facebook_likeboxcountview_caret_width = 0x7f06005a;

  public static final int com_facebook_likeboxcountview_text_padding = 0x7f06005b;

  public static final int com_facebook_likeboxcountview_text_size = 0x7f06005c;

  public static final int com_facebook_likeview_edge_padding = 0x7f06005d;

  public static final int com_facebook_likeview_internal_padding = 0x7f06005e;

  public static final int com_facebook_likeview_text_size = 0x7f06005f;

  public static final int com_facebook_profilepictureview_preset_size_large = 0x7f060060;

  public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f060061;

  public static final int com_facebook_profilepictureview_preset_size_small = 0x7f060062;

  public static final int compat_button_inset_horizontal_material = 0x7f060063;

  public static final int compat_button_inset_vertical_material = 0x7f060064;

  public static final int compat_button_padding_horizontal_material = 0x7f060065;

  public static final int compat_button_padding_vertical_material = 0x7f060066;

  public static final int compat_control_corner_material = 0x7f060067;

  public static final int design_appbar_elevation = 0x7f060068;

  public static final int design_bottom_navigation_active_item_max_width = 0x7f060069;

  public static final int design_bottom_navigation_active_text_size = 0x7f06006a;

  public static final int design_bottom_navigation_elevation = 0x7f06006b;

  public static final int design_bottom_navigation_height = 0x7f06006c;

  public static final int design_bottom_navigation_item_max_width = 0x7f06006d;

  public static final int design_bottom_navigation_item_min_width = 0x7f06006e;

  public static final int design_bottom_navigation_margin = 0x7f06006f;

  public static final int design_bottom_navigation_shadow_height = 0x7f060070;

  public static final int design_bottom_navigation_text_size = 0x7f060071;

  public static final int design_bottom_sheet_modal_elevation = 0x7f060072;

  public static final int design_bottom_sheet_peek_height_min = 0x7f060073;

  public static final int design_fab_border_width = 0x7f060074;

  public static final int design_fab_elevation = 0x7f060075;

  public static final int design_fab_image_size = 0x7f060076;

  public static final int design_fab_size_mini = 0x7f060077;

  public static final int design_fab_size_normal = 0x7f060078;

  public static final int design_fab_translation_z_pressed = 0x7f060079;

  public static final int design_navigation_elevation = 0x7f06007a;

  public static final int design_navigation_icon_padding = 0x7f06007b;

  public static final int design_navigation_icon_size = 0x7f06007c;

  public static final int design_navigation_max_width = 0x7f06007d;

  public static final int design_navigation_padding_bottom = 0x7f06007e;

  public static final int design_navigation_separator_vertical_padding = 0x7f06007f;

  public static final int design_snackbar_action_inline_max_width = 0x7f060080;

  public static final int design_snackbar_background_corner_radius = 0x7f060081;

  public static final int design_snackbar_elevation = 0x7f060082;

  public static final int design_snackbar_extra_spacing_horizontal = 0x7f060083;

  public static final int design_snackbar_max_width = 0x7f060084;

  public static final int design_snackbar_min_width = 0x7f060085;

  public static final int design_snackbar_padding_horizontal = 0x7f060086;

  public static final int design_snackbar_padding_vertical = 0x7f060087;

  public static final int design_snackbar_padding_vertical_2lines = 0x7f060088;

  public static final int design_snackbar_text_size = 0x7f060089;

  public static final int design_tab_max_width = 0x7f06008a;

  public static final int design_tab_scrollable_min_width = 0x7f06008b;

  public static final int design_tab_text_size = 0x7f06008c;

  public static final int design_tab_text_size_2line = 0x7f06008d;

  /**
   * The same name also exists with the abc_ prefix. The two are separate entries with different
   * IDs, 0x7f060026 and 0x7f06008e, and passing one where the other is expected reads a different
   * resource.
   */
  public static final int disabled_alpha_material_dark = 0x7f06008e;

  public static final int disabled_alpha_material_light = 0x7f06008f;

  public static final int edit_progress_text = 0x7f060090;

  public static final int edit_progress_width = 0x7f060091;

  public static final int fastscroll_default_thickness = 0x7f060092;

  public static final int fastscroll_margin = 0x7f060093;

  public static final int fastscroll_minimum_range = 0x7f060094;

  public static final int filter_tag_top = 0x7f060095;

  /**
   * The alpha entries here and the abc_ and unprefixed disabled_alpha entries share the dimen type
   * and its index sequence with the size entries, so they count toward the same numbering.
   */
  public static final int highlight_alpha_material_colored = 0x7f060096;

  public static final int highlight_alpha_material_dark = 0x7f060097;

  public static final int highlight_alpha_material_light = 0x7f060098;

  public static final int hint_alpha_material_dark = 0x7f060099;

  public static final int hint_alpha_material_light = 0x7f06009a;

  public static final int hint_pressed_alpha_material_dark = 0x7f06009b;

  public static final int hint_pressed_alpha_material_light = 0x7f06009c;

  public static final int home_pixel_filter_hight = 0x7f06009d;

  public static final int item_more_right = 0x7f06009e;

  public static final int item_more_top = 0x7f06009f;

  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0600a0;

  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0600a1;

  public static final int item_touch_helper_swipe_escape_velocity = 0x7f0600a2;

  public static final int list_item_margin = 0x7f0600a3;

  public static final int navigation_icon_size = 0x7f0600a4;

  public static final int notification_action_icon_size = 0x7f0600a5;

  public static final int notification_action_text_size = 0x7f0600a6;

  public static final int notification_big_circle_margin = 0x7f0600a7;

  public static final int notification_content_margin_start = 0x7f0600a8;

  public static final int notification_large_icon_height = 0x7f0600a9;

  public static final int notification_large_icon_width = 0x7f0600aa;

  public static final int notification_main_column_padding_top = 0x7f0600ab;

  public static final int notification_media_narrow_margin = 0x7f0600ac;

  public static final int notification_right_icon_size = 0x7f0600ad;

  public static final int notification_right_side_padding_top = 0x7f0600ae;

  public static final int notification_small_icon_background_padding = 0x7f0600af;

  public static final int notification_small_icon_size_as_large = 0x7f0600b0;

  public static final int notification_subtext_size = 0x7f0600b1;

  public static final int notification_top_pad = 0x7f0600b2;

  public static final int notification_top_pad_large_text = 0x7f0600b3;

  public static final int setting_item_award_size = 0x7f0600b4;

  public static final int setting_item_desc_size = 0x7f0600b5;

  public static final int setting_item_icon_margin_right = 0x7f0600b6;

  public static final int setting_item_icon_size = 0x7f0600b7;

  public static final int setting_item_margin_left = 0x7f0600b8;

  public static final int setting_item_margin_top = 0x7f0600b9;

  public static final int setting_item_title_size = 0x7f0600ba;

  public static final int share_topic_text_size_1 = 0x7f0600bb;

  public static final int share_topic_text_size_2 = 0x7f0600bc;

  public static final int tablayout_hight = 0x7f0600bd;

  public static final int template_header_offset = 0x7f0600be;

  public static final int title_back_margin_left = 0x7f0600bf;

  public static final int title_back_size = 0x7f0600c0;

  public static final int title_height = 0x7f0600c1;

  public static final int title_text_size = 0x7f0600c2;

  public static final int tooltip_corner_radius = 0x7f0600c3;

  public static final int tooltip_horizontal_padding = 0x7f0600c4;

  public static final int tooltip_margin = 0x7f0600c5;

  public static final int tooltip_precise_anchor_extra_offset = 0x7f0600c6;

  public static final int tooltip_precise_anchor_threshold = 0x7f0600c7;

  public static final int tooltip_vertical_padding = 0x7f0600c8;

  public static final int tooltip_y_offset_non_touch = 0x7f0600c9;

  public static final int tooltip_y_offset_touch = 0x7f0600ca;

  public static final int topic_list_item_top_margin_mine = 0x7f0600cb;

  public static final int topic_list_item_top_margin_topics = 0x7f0600cc;

  public static final int upload_left = 0x7f0600cd;

  /**
   * The last entry has index 0xce, which is 206. A new name that sorts after it would take
   * 0x7f0600cf. A new name that sorts anywhere earlier moves this entry and everything after the
   * insertion point up by one.
   */
  public static final int upload_textsize = 0x7f0600ce;
}
