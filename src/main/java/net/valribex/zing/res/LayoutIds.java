/*
 * Names 26 layouts as int constants running from 0x7f030000 to 0x7f030019, one step per line in
 * the order written. The names are sorted alphabetically and no value repeats.
 */
package net.valribex.zing.res;

/**
 * exhibit_details appears here as 0x7f030003 and in ViewIds as 0x7f09000b, and the class name
 * alone picks between them.
 */
public final class LayoutIds
{
	public static final int alert_dialog_text_entry = 0x7f030000;
	public static final int empty_painter = 0x7f030001;
	public static final int exhibit_channel_details = 0x7f030002;
	public static final int exhibit_details = 0x7f030003;
	public static final int fragment_enquiry_layout = 0x7f030004;
	public static final int fragment_feature_layout = 0x7f030005;
	public static final int fragment_gallery_layout = 0x7f030006;
	public static final int fragment_help_layout = 0x7f030007;
	public static final int fragment_lobby_layout = 0x7f030008;
	public static final int fragment_queue_layout = 0x7f030009;
	public static final int fragment_webview_layout = 0x7f03000a;
	public static final int navigation_pager = 0x7f03000b;
	public static final int painter_default_item = 0x7f03000c;
	public static final int painter_gallery_item = 0x7f03000d;
	/**
	 * The two contextual menu layouts sit at adjacent values 0x000e and 0x000f, as the two
	 * tab_choice_box layouts do at 0x0017 and 0x0018.
	 */
	public static final int popup_contextual_menu_layout = 0x7f03000e;
	public static final int popup_contextual_menu_original_layout = 0x7f03000f;
	public static final int popup_menu_item_layout = 0x7f030010;
	public static final int qualifier_header_layout = 0x7f030011;
	public static final int queue_playing_item_layout = 0x7f030012;
	public static final int room_title_box = 0x7f030013;
	public static final int soft_keyboard_layout = 0x7f030014;
	public static final int spinner_dropdown_item = 0x7f030015;
	public static final int sugestions_menu_layout = 0x7f030016;
	public static final int tab_choice_box = 0x7f030017;
	public static final int tab_choice_box_tbd = 0x7f030018;
	public static final int yt_comment_painter = 0x7f030019;
}
