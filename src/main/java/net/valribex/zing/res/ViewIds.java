/*
 * Names 163 views as int constants for code that needs to find a particular element by number. The
 * lower halves fill 0x0000 to 0x00a2 with no gaps or repeats. Because the fields are sorted by
 * name, neighbouring lines rarely hold neighbouring numbers; related views are grouped by value
 * instead. The shared upper half 0x7f09 sets these apart from the 0x7f02, 0x7f03 and 0x7f04 ranges
 * of the sibling classes.
 */
package net.valribex.zing.res;

/**
 * All fields are constant variables, so they can label switch cases on a view's number. They are
 * also copied into callers at compile time, so a changed value needs those callers rebuilt as
 * well.
 */
public final class ViewIds
{
	public static final int SearchBox = 0x7f09001b;
	public static final int X1 = 0x7f09003b;
	public static final int addToFavouriteButton = 0x7f09000c;
	public static final int alert_entry_edit = 0x7f090006;
	public static final int alert_label_view = 0x7f090005;
	public static final int authorByPrefix = 0x7f090015;
	public static final int authorTextView = 0x7f090016;
	/**
	 * The navigation and playback buttons form one block from buttonMenu 0x0043 to buttonRollDown
	 * 0x0053. In value order it runs Menu, Info, Left, Up, Down, Right, Enter, Back and RollUp,
	 * then button_8 0x004c, media_buttons 0x004d, Rewind, Play, Stop, FF, button_12 0x0052 and
	 * RollDown.
	 */
	public static final int buttonBack = 0x7f09004a;
	public static final int buttonDown = 0x7f090047;
	public static final int buttonEnter = 0x7f090049;
	public static final int buttonInfo = 0x7f090044;
	public static final int buttonLeft = 0x7f090045;
	public static final int buttonMenu = 0x7f090043;
	public static final int buttonPlayFF = 0x7f090051;
	public static final int buttonPlayPlay = 0x7f09004f;
	public static final int buttonPlayRewind = 0x7f09004e;
	public static final int buttonPlayStop = 0x7f090050;
	public static final int buttonRight = 0x7f090048;
	public static final int buttonRollDown = 0x7f090053;
	public static final int buttonRollUp = 0x7f09004b;
	public static final int buttonUp = 0x7f090046;
	public static final int button_12 = 0x7f090052;
	public static final int button_8 = 0x7f09004c;
	public static final int channelUploadsSpinner = 0x7f090010;
	/**
	 * The tab box is 0x009b, and each tab takes three values in the order tab, text, highlight, so
	 * tab 1 is tab 0 plus three. choiceTab0 0x009c gives choiceTab1 0x009f, and
	 * choiceTab1Highlight is 0x009e + 3 = 0x00a1.
	 */
	public static final int choiceTab0 = 0x7f09009c;
	public static final int choiceTab0Highlight = 0x7f09009e;
	public static final int choiceTab0Text = 0x7f09009d;
	public static final int choiceTab1 = 0x7f09009f;
	public static final int choiceTab1Highlight = 0x7f0900a1;
	public static final int choiceTab1Text = 0x7f0900a0;
	public static final int choiceTabBox = 0x7f09009b;
	/**
	 * commentText holds the highest value, 0x00a2, so a new field needs a number not used anywhere
	 * in this class.
	 */
	public static final int commentText = 0x7f0900a2;
	public static final int currentlyPlayingDetails = 0x7f09006c;
	public static final int deleteItemButton = 0x7f090056;
	public static final int detailsBox = 0x7f090059;
	public static final int dualPager = 0x7f090037;
	public static final int emptyProgressBar = 0x7f09001f;
	public static final int emptyRoomProgressBar = 0x7f090009;
	public static final int emptyRoomText = 0x7f09000a;
	public static final int emptyText = 0x7f09001e;
	public static final int exhibit_details = 0x7f09000b;
	public static final int fragmentRootLayout = 0x7f09001a;
	public static final int fullScreenButton = 0x7f090032;
	public static final int headerMarginLeft = 0x7f09002c;
	public static final int headerMarginRight = 0x7f090031;
	public static final int helpSearchIcon = 0x7f090021;
	public static final int helpVersionName = 0x7f090023;
	public static final int help_scroll_view = 0x7f090020;
	/**
	 * hybrid, none, normal, satellite and terrain hold the five lowest values, 0x0000 to 0x0004,
	 * ahead of every other field.
	 */
	public static final int hybrid = 0x7f090000;
	/**
	 * The thirty key_ fields form one unbroken run from 0x0078 to 0x0095. key_110 is 0x0081 and
	 * key_201 follows at 0x0082, so the three rows of ten chain together, with key_done 0x0077
	 * just before the run.
	 */
	public static final int key_101 = 0x7f090078;
	public static final int key_102 = 0x7f090079;
	public static final int key_103 = 0x7f09007a;
	public static final int key_104 = 0x7f09007b;
	public static final int key_105 = 0x7f09007c;
	public static final int key_106 = 0x7f09007d;
	public static final int key_107 = 0x7f09007e;
	public static final int key_108 = 0x7f09007f;
	public static final int key_109 = 0x7f090080;
	public static final int key_110 = 0x7f090081;
	public static final int key_201 = 0x7f090082;
	public static final int key_202 = 0x7f090083;
	public static final int key_203 = 0x7f090084;
	public static final int key_204 = 0x7f090085;
	public static final int key_205 = 0x7f090086;
	public static final int key_206 = 0x7f090087;
	public static final int key_207 = 0x7f090088;
	public static final int key_208 = 0x7f090089;
	public static final int key_209 = 0x7f09008a;
	public static final int key_210 = 0x7f09008b;
	public static final int key_301 = 0x7f09008c;
	public static final int key_302 = 0x7f09008d;
	public static final int key_303 = 0x7f09008e;
	public static final int key_304 = 0x7f09008f;
	public static final int key_305 = 0x7f090090;
	public static final int key_306 = 0x7f090091;
	public static final int key_307 = 0x7f090092;
	public static final int key_308 = 0x7f090093;
	public static final int key_309 = 0x7f090094;
	public static final int key_310 = 0x7f090095;
	public static final int key_done = 0x7f090077;
	/**
	 * key_space is 0x0097, after softKeyboardLettersOrNumbers 0x0096 and before
	 * softKeyboardBackSpace 0x0098.
	 */
	public static final int key_space = 0x7f090097;
	/**
	 * mb_ and mt_ fields with the same number alternate: mb_101 is 0x005c and mt_101 is 0x005d,
	 * then mb_102 is 0x005e, up to mt_106 at 0x0067. mt_107 and mt_108 have no mb_ partner and sit
	 * apart at 0x0099 and 0x009a.
	 */
	public static final int mb_101 = 0x7f09005c;
	public static final int mb_102 = 0x7f09005e;
	public static final int mb_103 = 0x7f090060;
	public static final int mb_104 = 0x7f090062;
	public static final int mb_105 = 0x7f090064;
	public static final int mb_106 = 0x7f090066;
	public static final int media_buttons = 0x7f09004d;
	public static final int moreDescriptionButton = 0x7f090011;
	public static final int moreMenuItemButton = 0x7f090058;
	public static final int mt_101 = 0x7f09005d;
	public static final int mt_102 = 0x7f09005f;
	public static final int mt_103 = 0x7f090061;
	public static final int mt_104 = 0x7f090063;
	public static final int mt_105 = 0x7f090065;
	public static final int mt_106 = 0x7f090067;
	public static final int mt_107 = 0x7f090099;
	public static final int mt_108 = 0x7f09009a;
	/**
	 * The header views run in value order from navigationHeader 0x002b through headerMarginLeft
	 * 0x002c, navInfoButton 0x002d, navSearchButton, navHomeButton, videoSmallScreen 0x0030 and
	 * headerMarginRight 0x0031. The run then continues through fullScreenButton, navQueueButton
	 * and navQueueText to navMenuButton 0x0035.
	 */
	public static final int navHomeButton = 0x7f09002f;
	public static final int navInfoButton = 0x7f09002d;
	public static final int navMenuButton = 0x7f090035;
	public static final int navQueueButton = 0x7f090033;
	public static final int navQueueText = 0x7f090034;
	public static final int navSearchButton = 0x7f09002e;
	public static final int navigationHeader = 0x7f09002b;
	public static final int navigation_box = 0x7f090041;
	public static final int navigation_buttons = 0x7f090042;
	public static final int none = 0x7f090001;
	public static final int normal = 0x7f090002;
	/**
	 * Each page arrow follows its page view: page_left 0x006f then page_arrow_left 0x0070, and
	 * page_right 0x0072 then page_arrow_right 0x0073. roomTitleText 0x0071 sits between the left
	 * and right pairs.
	 */
	public static final int page_arrow_left = 0x7f090070;
	public static final int page_arrow_right = 0x7f090073;
	public static final int page_left = 0x7f09006f;
	public static final int page_right = 0x7f090072;
	public static final int pager = 0x7f09003e;
	/**
	 * The password pair is view 0x0007 then edit 0x0008, matching the alert pair just before it,
	 * label 0x0005 then entry 0x0006.
	 */
	public static final int password_edit = 0x7f090008;
	public static final int password_view = 0x7f090007;
	public static final int playQueueDetails = 0x7f09006d;
	public static final int playerProgressBar = 0x7f090029;
	public static final int popupMenuContainer = 0x7f09005b;
	public static final int popupMenuItemText = 0x7f090068;
	public static final int programme_summary_item = 0x7f090057;
	public static final int queueRunningButton = 0x7f090024;
	public static final int queueVideoButton = 0x7f090012;
	public static final int roomDetailsBox = 0x7f090074;
	public static final int roomDetailsText = 0x7f090075;
	public static final int roomTitleBox = 0x7f09006e;
	public static final int roomTitleText = 0x7f090071;
	public static final int root_frame = 0x7f090026;
	public static final int satellite = 0x7f090003;
	public static final int searchButton = 0x7f09001d;
	public static final int searchText = 0x7f09001c;
	public static final int seekBar = 0x7f090036;
	public static final int sidebarLinearLayout = 0x7f090038;
	public static final int sidebarListView = 0x7f09003d;
	public static final int sidebarUpButton = 0x7f09003a;
	public static final int signpostIconImage = 0x7f090054;
	public static final int softKeyboardBackSpace = 0x7f090098;
	public static final int softKeyboardLettersOrNumbers = 0x7f090096;
	public static final int softKeyboardTextInput = 0x7f090076;
	public static final int softSearch = 0x7f09003c;
	public static final int spinner0 = 0x7f09006a;
	public static final int spinner1 = 0x7f09006b;
	public static final int spinnerBox = 0x7f090069;
	public static final int statusLine = 0x7f09003f;
	public static final int statusText = 0x7f090040;
	public static final int tableRow1 = 0x7f090022;
	public static final int terrain = 0x7f090004;
	public static final int textView1 = 0x7f09000f;
	public static final int thumbnailImage = 0x7f09000d;
	public static final int thumbnailMediaPlayIcon = 0x7f090013;
	public static final int titleBarLinearLayout = 0x7f090039;
	public static final int titleText = 0x7f090055;
	public static final int top = 0x7f09002a;
	public static final int uploadDateText = 0x7f090019;
	public static final int videoAuthorText = 0x7f09005a;
	public static final int videoControls = 0x7f090028;
	public static final int videoDescriptionTextView = 0x7f09000e;
	public static final int videoDurationText = 0x7f090014;
	public static final int videoInfoBox = 0x7f090017;
	public static final int videoSmallScreen = 0x7f090030;
	public static final int videoWebView = 0x7f090027;
	public static final int viewCountText = 0x7f090018;
	/**
	 * webViewContainer 0x0025 heads a run with root_frame 0x0026, videoWebView 0x0027,
	 * videoControls 0x0028 and playerProgressBar 0x0029.
	 */
	public static final int webViewContainer = 0x7f090025;
}
