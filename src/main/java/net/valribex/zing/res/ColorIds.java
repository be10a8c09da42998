/*
 * Holds 51 colour constants as plain ints for callers to use by name. All of them share the upper
 * half 0x7f04, which sets them apart from the 0x7f02, 0x7f03 and 0x7f09 ranges of the sibling
 * classes. Their lower halves fill 0x0000 to 0x0032 with no gaps or repeats, even though the
 * fields are listed by name rather than by value.
 */
package net.valribex.zing.res;

/**
 * Static final ints set from literals are copied into every reader by javac, so a changed value
 * reaches callers only once they are rebuilt too.
 */
public final class ColorIds
{
	public static final int blue = 0x7f04000b;
	public static final int body_background = 0x7f040011;
	public static final int common_action_bar_splitter = 0x7f040009;
	/**
	 * The eight sign-in text colours form two runs of four with the same state order: default,
	 * pressed, disabled, focused. Dark uses 0x0000 to 0x0003 and light adds four, so light pressed
	 * is 0x0001 + 4 = 0x0005.
	 */
	public static final int common_signin_btn_dark_text_default = 0x7f040000;
	public static final int common_signin_btn_dark_text_disabled = 0x7f040002;
	public static final int common_signin_btn_dark_text_focused = 0x7f040003;
	public static final int common_signin_btn_dark_text_pressed = 0x7f040001;
	public static final int common_signin_btn_default_background = 0x7f040008;
	public static final int common_signin_btn_light_text_default = 0x7f040004;
	public static final int common_signin_btn_light_text_disabled = 0x7f040006;
	public static final int common_signin_btn_light_text_focused = 0x7f040007;
	public static final int common_signin_btn_light_text_pressed = 0x7f040005;
	/**
	 * DrawableIds also has this name, as 0x7f020011. Both are plain int, so only the class
	 * qualifier decides which number a caller gets, and the compiler will not flag a mix-up.
	 */
	public static final int common_signin_btn_text_dark = 0x7f040031;
	public static final int common_signin_btn_text_light = 0x7f040032;
	public static final int dark_background = 0x7f040010;
	public static final int dividerDark = 0x7f04000f;
	public static final int dividerLight = 0x7f04000e;
	public static final int fragment_background = 0x7f04000d;
	public static final int green = 0x7f04000a;
	public static final int header_box_shadow = 0x7f040030;
	public static final int menu_background = 0x7f040016;
	public static final int nav_iconBackground = 0x7f040012;
	public static final int queue_heading_BackgroundNowPlaying = 0x7f04002f;
	public static final int queue_heading_enabled = 0x7f04002e;
	public static final int red = 0x7f04000c;
	public static final int room_BackgroundChannel = 0x7f04002a;
	public static final int room_BackgroundChannelLight = 0x7f04002b;
	/**
	 * Most room backgrounds pair with a Light variant at the next value, as Home 0x0024 and
	 * HomeLight 0x0025 do. Default 0x0026 and Help 0x0029 have no such partner.
	 */
	public static final int room_BackgroundDefault = 0x7f040026;
	public static final int room_BackgroundDetails = 0x7f040020;
	public static final int room_BackgroundDetailsLight = 0x7f040021;
	public static final int room_BackgroundFavorites = 0x7f04002c;
	public static final int room_BackgroundFavoritesLight = 0x7f04002d;
	public static final int room_BackgroundHelp = 0x7f040029;
	public static final int room_BackgroundHome = 0x7f040024;
	public static final int room_BackgroundHomeLight = 0x7f040025;
	public static final int room_BackgroundNowPlaying = 0x7f04001e;
	public static final int room_BackgroundNowPlayingLight = 0x7f04001f;
	public static final int room_BackgroundQueue = 0x7f040027;
	public static final int room_BackgroundQueueLight = 0x7f040028;
	public static final int room_BackgroundSearch = 0x7f040022;
	public static final int room_BackgroundSearchLight = 0x7f040023;
	public static final int room_backgroundFocused = 0x7f04001a;
	public static final int room_focused_blue = 0x7f04001d;
	public static final int room_offwhite = 0x7f04001b;
	public static final int room_signPost_white = 0x7f04001c;
	public static final int text_ColourLight = 0x7f040015;
	public static final int text_dark = 0x7f040018;
	public static final int text_faintInfo = 0x7f040019;
	public static final int text_menu_dark = 0x7f040017;
	public static final int text_trail = 0x7f040014;
	public static final int text_trailFocused = 0x7f040013;
}
