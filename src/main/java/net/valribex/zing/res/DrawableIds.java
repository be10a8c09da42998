/*
 * Gives 84 drawable images names as integer constants so callers can refer to them by field.
 * Values start at 0x7f020000 and rise by exactly one per line in the order written, ending at
 * 0x7f020053. Source order, alphabetical name order and numeric order therefore agree here, and no
 * value repeats.
 */
package net.valribex.zing.res;

/**
 * Only the class qualifier separates these from same-named constants elsewhere. page_arrow_left
 * here is 0x7f02004d while ViewIds.page_arrow_left is 0x7f090070, and because both are int,
 * picking the wrong class compiles without complaint.
 */
public final class DrawableIds
{
	/**
	 * As compile-time constants, these values can serve as switch case labels and are inlined into
	 * callers, so editing a number here reaches only code that is recompiled.
	 */
	public static final int blank_thumbnail = 0x7f020000;
	public static final int blank_thumbnail_120x70 = 0x7f020001;
	public static final int border = 0x7f020002;
	public static final int box_overlay = 0x7f020003;
	public static final int callout_right_box = 0x7f020004;
	/**
	 * The sign-in icon set spans 0x0005 to 0x0010 and the text set 0x0011 to 0x001c, with twelve
	 * entries each in the same name order. A text entry therefore sits 0x0c above its icon twin:
	 * icon_focus_dark 0x000a becomes text_focus_dark 0x0016.
	 */
	public static final int common_signin_btn_icon_dark = 0x7f020005;
	public static final int common_signin_btn_icon_disabled_dark = 0x7f020006;
	public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020007;
	public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020008;
	public static final int common_signin_btn_icon_disabled_light = 0x7f020009;
	public static final int common_signin_btn_icon_focus_dark = 0x7f02000a;
	public static final int common_signin_btn_icon_focus_light = 0x7f02000b;
	public static final int common_signin_btn_icon_light = 0x7f02000c;
	public static final int common_signin_btn_icon_normal_dark = 0x7f02000d;
	public static final int common_signin_btn_icon_normal_light = 0x7f02000e;
	public static final int common_signin_btn_icon_pressed_dark = 0x7f02000f;
	public static final int common_signin_btn_icon_pressed_light = 0x7f020010;
	public static final int common_signin_btn_text_dark = 0x7f020011;
	public static final int common_signin_btn_text_disabled_dark = 0x7f020012;
	public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020013;
	public static final int common_signin_btn_text_disabled_focus_light = 0x7f020014;
	public static final int common_signin_btn_text_disabled_light = 0x7f020015;
	public static final int common_signin_btn_text_focus_dark = 0x7f020016;
	public static final int common_signin_btn_text_focus_light = 0x7f020017;
	public static final int common_signin_btn_text_light = 0x7f020018;
	public static final int common_signin_btn_text_normal_dark = 0x7f020019;
	public static final int common_signin_btn_text_normal_light = 0x7f02001a;
	public static final int common_signin_btn_text_pressed_dark = 0x7f02001b;
	public static final int common_signin_btn_text_pressed_light = 0x7f02001c;
	public static final int custom_list_selector_pressed_holo_dark = 0x7f02001d;
	public static final int custom_list_selector_pressed_holo_light = 0x7f02001e;
	public static final int ic_delete = 0x7f02001f;
	public static final int ic_plusone_medium_off_client = 0x7f020020;
	public static final int ic_plusone_small_off_client = 0x7f020021;
	public static final int ic_plusone_standard_off_client = 0x7f020022;
	public static final int ic_plusone_tall_off_client = 0x7f020023;
	public static final int icon_arrow_back = 0x7f020024;
	public static final int icon_arrow_down_narrow = 0x7f020025;
	public static final int icon_arrow_down_white = 0x7f020026;
	public static final int icon_arrow_up_white = 0x7f020027;
	public static final int icon_box = 0x7f020028;
	public static final int icon_box_disabled = 0x7f020029;
	public static final int icon_catagories = 0x7f02002a;
	public static final int icon_full_screen = 0x7f02002b;
	public static final int icon_full_screen_disabled = 0x7f02002c;
	public static final int icon_help = 0x7f02002d;
	public static final int icon_history = 0x7f02002e;
	public static final int icon_house = 0x7f02002f;
	public static final int icon_info = 0x7f020030;
	public static final int icon_info_disabled = 0x7f020031;
	public static final int icon_menu = 0x7f020032;
	/**
	 * The eight queue icons split into empty at 0x0033 to 0x0036 and full at 0x0037 to 0x003a,
	 * with colours ordered black, green, red, white in both. Full red is thus empty red 0x0035
	 * plus four, giving 0x0039.
	 */
	public static final int icon_queue_empty_black = 0x7f020033;
	public static final int icon_queue_empty_green = 0x7f020034;
	public static final int icon_queue_empty_red = 0x7f020035;
	public static final int icon_queue_empty_white = 0x7f020036;
	public static final int icon_queue_full_black = 0x7f020037;
	public static final int icon_queue_full_green = 0x7f020038;
	public static final int icon_queue_full_red = 0x7f020039;
	public static final int icon_queue_full_white = 0x7f02003a;
	public static final int icon_queue_plus_green = 0x7f02003b;
	public static final int icon_search = 0x7f02003c;
	public static final int icon_search_white = 0x7f02003d;
	public static final int icon_settings = 0x7f02003e;
	public static final int icon_star = 0x7f02003f;
	/**
	 * The selected star directly follows the plain star, 0x003f then 0x0040, just as the disabled
	 * variants of box, full screen and info follow their plain icons.
	 */
	public static final int icon_star_selected = 0x7f020040;
	/**
	 * The icon_y_ group runs from 0x0041 to 0x0048 in alphabetical order of its last word.
	 */
	public static final int icon_y_arrow_down = 0x7f020041;
	public static final int icon_y_arrow_left = 0x7f020042;
	public static final int icon_y_arrow_right = 0x7f020043;
	public static final int icon_y_arrow_up = 0x7f020044;
	public static final int icon_y_cross = 0x7f020045;
	public static final int icon_y_info = 0x7f020046;
	public static final int icon_y_menu = 0x7f020047;
	public static final int icon_y_tick = 0x7f020048;
	public static final int launcher_zing_player = 0x7f020049;
	public static final int list_item_selector = 0x7f02004a;
	public static final int list_signpost_item_selector = 0x7f02004b;
	public static final int media_play_overlay = 0x7f02004c;
	public static final int page_arrow_left = 0x7f02004d;
	public static final int page_arrow_right = 0x7f02004e;
	public static final int page_dot = 0x7f02004f;
	public static final int qualifier_button = 0x7f020050;
	public static final int room_header_box = 0x7f020051;
	public static final int rounded_box = 0x7f020052;
	/**
	 * 0x7f020053 is the highest value in use here. A new field needs a number not already taken,
	 * for example 0x7f020054, or two names would compare equal.
	 */
	public static final int search_box = 0x7f020053;
}
