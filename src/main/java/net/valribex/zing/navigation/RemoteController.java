/*
 * Wires the remote screen at construction. It creates the six listener objects, each holding this
 * controller, and tags the remote-control buttons with JSON-RPC method names. It attaches the
 * shared click and seek listeners and, when the playlist has no items, builds a Home page session
 * and inserts it at position 0. Afterwards the listeners use it as a hub for the playlist, player
 * bridge, navigation view and debouncer, and call back into its menu, share and clipboard actions.
 */
package net.valribex.zing.navigation;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.TextView;

import net.valribex.core.ProgressListener;
import net.valribex.core.RequestContext;
import net.valribex.core.Tick;
import net.valribex.util.DelayedHandler;
import net.valribex.zing.application.VolumeController;
import net.valribex.zing.cache.ExhibitList;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.cache.PageEntry;
import net.valribex.zing.catalog.Catalog;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.settings.Setting;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.player.PlaylistManager;
import net.valribex.zing.player.Session;
import net.valribex.zing.res.ResourceIds;
import net.valribex.zing.res.ViewIds;
import net.valribex.zing.ui.ContextMenuPopup;

/**
 * Binds the navigation, remote-control and media buttons, the seek bar and the context menu to
 * their actions.
 */
public final class RemoteController {
    /**
     * PlaybackProgressListener schedules propertyCallback on debouncer one second after each
     * progress tick.
     */
    public Tick progressCallback;
    View.OnClickListener buttonClickListener;
    ProgressListener menuCallback;
    public Tick propertyCallback;
    SeekBar.OnSeekBarChangeListener seekListener;
    public Tick uiRefreshCallback;
    public final PlaylistManager playlist;
    public final VolumeController playerBridge;
    public final RequestContext requestContext;
    public final DelayedHandler debouncer;
    public final NavigationView navigationView;
    final PlaybackController playback;

    public RemoteController(RequestContext requestContext,
        PlaylistManager playlistManager, PlaybackController controller,
        VolumeController bridge, NavigationView navigation) {
        // The listeners are created before the other fields are assigned; they read the
        // controller's fields only when they run, not in their constructors.
        this.progressCallback = new PlaybackProgressListener(this);
        this.buttonClickListener = new ButtonClickListener(this);
        this.menuCallback = new MenuSelectionListener(this);
        this.propertyCallback = new PropertyRefreshListener(this);
        this.seekListener = new SeekListener(this);
        this.uiRefreshCallback = new UiRefreshListener(this);

        this.requestContext = requestContext;
        this.playlist = playlistManager;
        this.playback = controller;
        this.playerBridge = bridge;
        this.navigationView = navigation;

        // Starts with the navigation row shown and the media row and seek bar hidden.
        navigationView.showNavigationButtons(true);

        // Each tag is the JSON-RPC method ButtonClickListener sends on a click; buttonMenu and
        // buttonInfo both send Input.Back, and rewind and fast-forward both send Player.PlayPause.
        bindButtonTag(ViewIds.buttonLeft, "Input.Left");
        bindButtonTag(ViewIds.buttonRight, "Input.Right");
        bindButtonTag(ViewIds.buttonUp, "Input.Up");
        bindButtonTag(ViewIds.buttonDown, "Input.Down");
        bindButtonTag(ViewIds.buttonEnter, "Input.Select");
        bindButtonTag(ViewIds.buttonBack, "Input.Back");
        bindButtonTag(ViewIds.buttonMenu, "Input.Back");
        bindButtonTag(ViewIds.buttonInfo, "Input.Back");
        bindButtonTag(ViewIds.buttonPlayRewind, "Player.PlayPause");
        bindButtonTag(ViewIds.buttonPlayStop, "Player.Stop");
        bindButtonTag(ViewIds.buttonPlayPlay, "Player.PlayPause");
        bindButtonTag(ViewIds.buttonPlayFF, "Player.PlayPause");
        // The roll buttons get a null tag; ButtonClickListener matches them by id before its tag
        // branch.
        bindButtonTag(ViewIds.buttonRollUp, null);
        bindButtonTag(ViewIds.buttonRollDown, null);

        // These keep whatever tag they already had and also get scaled padding on large screens.
        bindButton(ViewIds.navInfoButton);
        bindButton(ViewIds.navSearchButton);
        bindButton(ViewIds.navHomeButton);
        bindButton(ViewIds.navQueueButton);
        bindButton(ViewIds.navMenuButton);

        // The status line gets a null tag, so its tap is handled by its id.
        bindButtonTag(ViewIds.statusLine, null);

        SeekBar seekBar = (SeekBar) navigationView.findView(ViewIds.seekBar);
        seekBar.setOnSeekBarChangeListener(this.seekListener);

        // Assigned after all the binding, and read by PlaybackProgressListener only at tick time.
        this.debouncer = new DelayedHandler();

        PlaylistManager playlists = playback.playlistManager;
        Catalog catalog = playback.components.getMainMenuProvider();
        RequestContext context = playlists.requestContext;

        context.params.getBoolean(Setting.CFX_TV_MODE.toString());

        // Open the Home page when the queue is empty.
        if (!playlists.hasItems()) {
            String target = context.getString(ResourceIds.heading_Home);
            String key = "HOME";
            // The Home item is looked up by the fixed key HOME together with the localized Home
            // heading.
            MediaItem item = catalog.findItem(key, target);

            PageEntry entry = new PageEntry(item, Screen.LOBBY);

            // The page and its session point at each other: the session gets the page in its
            // constructor, and the page gets the session through setSession.
            PageController pageController = new ExhibitList(context, entry);
            Session sessionListener =
            		new Session(context, pageController, playback);
            pageController.setSession(sessionListener);

            // selected is raised by one to match the insertion at index 0 below.
            playlists.selected++;

            // Fetch the Home feed.
            catalog.fetchFeed(sessionListener, key);

            pageController.stop();

            // Index 0 puts Home first, the position the Home button returns to through
            // moveCursor(0).
            playlists.insertSession(pageController, 0);
            // Relies on the pager adapter having already registered itself as playlists.pager, so
            // the adapter must be built before this controller.
            playlists.pager.notifyDataSetChanged();
        }
    }

    /**
     * Attaches the shared click listener. When appHelper.largeScreen is set, all four sides get a
     * padding of 7 passed through scale().
     */
    private void bindButton(int id) {
        View view = navigationView.findView(id);
        view.setOnClickListener(this.buttonClickListener);

        if (requestContext.appHelper.largeScreen) {
            // Apply the scale factor to the padding.
            int scaled = requestContext.appHelper.scaleDimension(7);
            view.setPadding(scaled, scaled, scaled, scaled);
        }
    }

    /**
     * Unlike bindButton, this sets the tag, even to null, and adds no padding.
     */
    private void bindButtonTag(int id, String tag) {
        View view = navigationView.findView(id);
        view.setTag(tag);
        view.setOnClickListener(this.buttonClickListener);
    }

    /**
     * Sends the item through the system share chooser. The subject is the misc_watch string, a
     * space and the title in double quotes. The text is the URL, seven line breaks, then the
     * misc_share_info string.
     */
    public final void shareVideo(MediaItem resource) {
        Activity activity = navigationView.activity;
        String title = activity.getString(ResourceIds.misc_watch) + " \""
            + resource.getTitle() + "\"";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // Clears the chosen share activity from the task when the task is reset.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        String shareInfo = activity.getString(ResourceIds.misc_share_info);

        shareIntent.putExtra(Intent.EXTRA_TEXT, resource.getUrl()
            + "\n\n\n\n\n\n\n" + shareInfo);

        String chooser = activity.getString(ResourceIds.misc_shareVideo);

        activity.startActivity(Intent.createChooser(shareIntent, chooser));
    }

    /**
     * Builds the context menu unless an open popup was just dismissed. autoShow registers the menu with
     * appHelper and is passed negated to ContextMenuPopup. The ids 101 to 104, 201 and 202 must
     * match those handled in MenuSelectionListener.
     */
    public final void showMenu(final boolean autoShow) {
        if (!requestContext.appHelper.dismissCurrent()) {
            TextView searchView = (TextView) navigationView
                .findView(ViewIds.searchText);

            // Hide the soft keyboard (which might have come up if the user was just typing).
            if (searchView != null) {
                Activity activity = navigationView.activity;
                InputMethodManager textInput = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                textInput.hideSoftInputFromWindow(searchView.getWindowToken(),
                    0);
            }

            this.playback.isReady();

            // The menu is anchored on the MENU button and only offered while it is shown.
            View anchor = navigationView.findView(ViewIds.navMenuButton);

            if (anchor.isShown()) {
                ContextMenuPopup menu = new ContextMenuPopup(navigationView.activity, this.requestContext,
                    anchor, this.menuCallback, !autoShow);

                // The popup content is set to a width of 180 scaled units when it has a content
                // view.
                if (menu.contentView != null) {
                    ViewGroup.LayoutParams layout = menu.contentView.getLayoutParams();
                    layout.width = menu.requestContext.appHelper.scaleDimension(180);
                    menu.contentView.setLayoutParams(layout);
                }

                if (autoShow) {
                    requestContext.appHelper.setDismissable(menu);
                }

                // When offered, items appear in the order delete, share, copy, search, browser,
                // media box. Delete also needs the page to report isRestored, besides a kind other
                // than QUE.
                PageController page = this.playlist.getSelected();

                // Deleting is offered outside the queue page only.
                if (page.isRestored() && !"QUE".equals(page.getBaseItem().getKind())) {
                    menu.addMenuItem(requestContext.getString(ResourceIds.menu_DeleteItem), 101);
                }

                // Sharing and copying are offered for the item currently playing.
                if (page.getCurrentEntry().isSameAs(
                    playback.galleryModel.getCurrentItem())) {

                    menu.addMenuItem(requestContext.getString(ResourceIds.menu_ShareVideo), 103);

                    menu.addMenuItem(requestContext.getString(ResourceIds.menu_CopyVideo), 104);
                }

                menu.addMenuItem(requestContext.getString(ResourceIds.menu_Search), 102);

                // Action 202 carries the Show media Box label, and MenuSelectionListener toggles
                // playPending for it.
                final int PLAYONTV_ACTION = 202;
                final String BROWSER = "Web browser";
                final String PLAYONTV = "Show media Box";

                // The browser item needs webEnabled, and the media box item needs the player
                // bridge to be ready.
                if (playback.components.webEnabled) {
                    menu.addMenuItem(BROWSER, 201);
                }

                if (this.playerBridge.isReady()) {
                    menu.addMenuItem(PLAYONTV, PLAYONTV_ACTION);
                }
            }
        }
    }

    /**
     * Save the current clip URL to the copy buffer.
     */
    @SuppressWarnings("deprecation")
    public final void copyVideoUrl(MediaItem resource) {
        Activity activity = navigationView.activity;
        String url = resource.getUrl();

        // Older releases only offer the text clipboard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard;
            clipboard = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(url);
        } else {
            android.content.ClipboardManager clipboard;
            clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String title = "video URL";
            // The clip is plain text labelled video URL.
            ClipData clip = ClipData.newPlainText(title, url);
            clipboard.setPrimaryClip(clip);
        }

        String message = activity.getString(ResourceIds.toast_copied);

        // A toast confirms the copy on both paths.
        navigationView.requestContext.appHelper.showToast(message);
    }
}
