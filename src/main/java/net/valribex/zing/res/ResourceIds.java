/*
 * Holds the int identifiers of the app's string resources as compile-time constants, grouped only
 * by name prefix. The 114 values cover 0x7f050000 through 0x7f050071 with no gap and no repeat,
 * but they are declared out of numeric order, so finding a value means scanning the whole class.
 */
package net.valribex.zing.res;

// String resource identifiers.
public final class ResourceIds
{
    /**
     * Every field is a static final int with a constant initializer, so Java copies the value into
     * each class that reads it at compile time. A changed value therefore reaches a caller only
     * once that caller is recompiled as well.
     */
    public final static int youtubevideoid = 0x7f05001c;
    public final static int app_name = 0x7f05001b;
    public final static int viewVideoButton = 0x7f05001d;
    public final static int error_player = 0x7f050028;
    /**
     * details_views holds 0x7f05006b, far past the values around it. Callers receive the value,
     * not the position in this list.
     */
    public final static int details_views = 0x7f05006b;
    /**
     * The menu_ constants fill 0x7f050042 to 0x7f05004c, but they are listed in a different order
     * from their values. Declarations can be reordered freely as long as each number stays unique.
     */
    public static final int menu_PlayFavourites = 0x7f050049;
    public static final int menu_Settings = 0x7f05004b;
    public static final int menu_Categories = 0x7f050046;
    public static final int menu_CopyVideo = 0x7f050044;
    public static final int menu_DeleteItem = 0x7f050042;
    public static final int menu_Favourites = 0x7f050047;
    public static final int menu_Help = 0x7f05004c;
    public static final int menu_History = 0x7f05004a;
    public static final int menu_PlayQueue = 0x7f050048;
    public static final int menu_Search = 0x7f050045;
    public static final int menu_ShareVideo = 0x7f050043;
    public static final int heading_SearchHistory = 0x7f050037;
    /**
     * softKeyboardDone and the settings_ group occupy 0x7f050021 through 0x7f050027, but
     * settings_Help is declared apart from the rest.
     */
    public static final int softKeyboardDone = 0x7f050021;
    public static final int settings_HostName = 0x7f050022;
    public static final int settings_Port = 0x7f050023;
    public static final int settings_Yes = 0x7f050026;
    public static final int settings_No = 0x7f050027;
    public static final int settings_About = 0x7f050025;
    /**
     * queue_InfoEnabled, queue_InfoDisabled and queue_Enable take the consecutive values
     * 0x7f050029 to 0x7f05002b, even though queue_Enable is declared further down.
     */
    public static final int queue_InfoEnabled = 0x7f050029;
    public static final int queue_InfoDisabled = 0x7f05002a;
    /**
     * The heading_ constants fill 0x7f05002c to 0x7f05003b with one value each.
     * heading_SearchHistory, declared among the menu entries, sits at 0x7f050037 between History
     * and Favourites.
     */
    public static final int heading_VideoPaused = 0x7f050030;
    public static final int heading_VideoPlaying = 0x7f050031;
    public static final int heading_VideoBuffering = 0x7f050032;
    public static final int heading_LastPlayed = 0x7f050033;
    public static final int heading_SingleChannel = 0x7f050034;
    public static final int heading_Uploads = 0x7f050035;
    public static final int heading_History = 0x7f050036;
    public static final int heading_Favourites = 0x7f050038;
    public static final int heading_Queue = 0x7f050039;
    public static final int heading_RelatedVideos = 0x7f05003a;
    public static final int heading_Comments = 0x7f05003b;
    public static final int queue_Enable = 0x7f05002b;
    public static final int heading_Home = 0x7f05002c;
    public static final int heading_SearchResults = 0x7f05002d;
    public static final int heading_Video = 0x7f05002e;
    public static final int heading_VideoLoading = 0x7f05002f;
    public static final int settings_Help = 0x7f050024;
    /**
     * Each dialogTitle_ value is followed directly by the dialogMessage_ value with the same
     * suffix: 3c/3d, 3e/3f and 40/41.
     */
    public static final int dialogTitle_repeat = 0x7f05003c;
    public static final int dialogMessage_repeat = 0x7f05003d;
    public static final int dialogTitle_repeatWatching = 0x7f05003e;
    public static final int dialogMessage_repeatWatching = 0x7f05003f;
    public static final int dialogTitle_FavouritesLimit = 0x7f050040;
    public static final int dialogMessage_FavouritesLimit = 0x7f050041;
    /**
     * ticket_NO_XBMC is the code that RpcResponseHandler.onError wraps in a ServiceException
     * whenever an RPC request fails. Renumbering it changes what that failure reports.
     */
    public static final int ticket_NO_XBMC = 0x7f05001e;
    public static final int ticket_NO_CONFIG_FILE = 0x7f05001f;
    public static final int ticket_NO_NETWORK = 0x7f050020;
    /**
     * The auth_client_, common_ and location_client_ constants hold the lowest values, 0x7f050000
     * to 0x7f05001a. common_google_play_services_install_title has 0x7f050000 itself.
     */
    public final static int auth_client_play_services_err_notification_msg = 0x7f050018;
    public final static int auth_client_using_bad_version_title = 0x7f050014;
    public final static int auth_client_needs_update_title = 0x7f050017;
    public final static int auth_client_needs_enabling_title = 0x7f050015;
    public final static int auth_client_needs_installation_title = 0x7f050016;
    public final static int common_signin_button_text = 0x7f050012;
    public final static int common_signin_button_text_long = 0x7f050013;
    public final static int common_google_play_services_enable_button = 0x7f050006;
    public final static int common_google_play_services_update_title = 0x7f050007;
    public final static int common_google_play_services_unsupported_text = 0x7f05000f;
    public final static int common_google_play_services_enable_text = 0x7f050005;
    public final static int common_google_play_services_unknown_issue = 0x7f05000d;
    public final static int common_google_play_services_install_title = 0x7f050000;
    public final static int common_google_play_services_network_error_title = 0x7f050009;
    public final static int common_google_play_services_enable_title = 0x7f050004;
    public final static int common_google_play_services_network_error_text = 0x7f05000a;
    public final static int common_google_play_services_unsupported_date_text = 0x7f050010;
    public final static int common_google_play_services_install_text_tablet = 0x7f050002;
    public final static int common_google_play_services_invalid_account_text = 0x7f05000c;
    public final static int common_google_play_services_unsupported_title = 0x7f05000e;
    public final static int common_google_play_services_update_button = 0x7f050011;
    public final static int common_google_play_services_update_text = 0x7f050008;
    public final static int common_google_play_services_invalid_account_title = 0x7f05000b;
    public final static int auth_client_requested_by_msg = 0x7f050019;
    public final static int common_google_play_services_install_button = 0x7f050003;
    public final static int common_google_play_services_install_text_phone = 0x7f050001;
    public final static int location_client_powered_by_google = 0x7f05001a;

    /**
     * The date_ constants take 0x7f050057 to 0x7f05005f in declaration order, and each plural form
     * is numbered one below its singular.
     */
    public final static int date_yearsAgo = 0x7f050057;
    public final static int date_yearAgo = 0x7f050058;
    public final static int date_monthsAgo = 0x7f050059;
    public final static int date_monthAgo = 0x7f05005a;
    public final static int date_weeksAgo = 0x7f05005b;
    public final static int date_weekAgo = 0x7f05005c;
    public final static int date_daysAgo = 0x7f05005d;
    public final static int date_dayAgo = 0x7f05005e;
    public final static int date_today = 0x7f05005f;

    /**
     * The misc_ constants run from 0x7f050060 to 0x7f05006a in declaration order.
     */
    public final static int misc_For = 0x7f050060;
    public final static int misc_By = 0x7f050061;
    public final static int misc_views = 0x7f050062;
    public final static int misc_DefaultEmptyText = 0x7f050063;
    public final static int misc_PlaceHolder = 0x7f050064;
    public final static int misc_NoResultsFound = 0x7f050065;
    public final static int misc_YouHaveNo = 0x7f050066;
    public final static int misc_watch = 0x7f050067;
    public final static int misc_see = 0x7f050068;
    public final static int misc_share_info = 0x7f050069;
    public final static int misc_shareVideo = 0x7f05006a;

    /**
     * The toast_ constants hold 0x7f05006c to 0x7f050071, the top of the whole range.
     */
    public final static int toast_Playing = 0x7f05006c;
    public final static int toast_Queued = 0x7f05006d;
    public final static int toast_SwipeRight = 0x7f05006e;
    public final static int toast_SwipeLeft = 0x7f05006f;
    public final static int toast_receivedUrl = 0x7f050070;
    public final static int toast_copied = 0x7f050071;

    /**
     * The tab_ values sit between the menu_cont_ and date_ groups.
     */
    public final static int tab_Channels = 0x7f050055;
    public final static int tab_Videos = 0x7f050056;

    /**
     * menu_cont_ occupies 0x7f05004d to 0x7f050054, directly after the last menu_ value.
     */
    public final static int menu_cont_PlayNow = 0x7f05004d;
    public final static int menu_cont_AddToQueue = 0x7f05004e;
    public final static int menu_cont_Delete = 0x7f05004f;
    public final static int menu_cont_playOnRemoteBox = 0x7f050050;
    public final static int menu_cont_moveUp = 0x7f050051;
    public final static int menu_cont_moveDown = 0x7f050052;
    public final static int menu_cont_moveToTop = 0x7f050053;
    public final static int menu_cont_moveToBottom = 0x7f050054;
}
