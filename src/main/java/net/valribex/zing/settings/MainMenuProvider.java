package net.valribex.zing.settings;

import net.valribex.core.ParseListener;
import net.valribex.zing.bbc.CatalogSource;
import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.Catalog;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.content.LazyProvider;
import net.valribex.zing.feed.FeedManager;
import net.valribex.zing.lobby.LobbyProvider;
import net.valribex.zing.player.ComponentHolder;
import net.valribex.zing.res.DrawableIds;
import net.valribex.zing.res.ResourceIds;

/**
 * Catalog for the main menu. fetchFeed builds the home entries itself and hands the other menu
 * types to their providers.
 */
public final class MainMenuProvider implements Catalog {

	private final Catalog catalog;
	final ItemRenderer renderer;
	private final ComponentHolder components;
	private final AppEnvironment environment;

	/**
	 * One listener for all searches; SearchHandler adds a SearchExhibit per parsed entry.
	 */
	ParseListener searchListener = new SearchHandler(this );

	/**
	 * Top level provider for the main menu. Entries are forwarded to
	 * the providers of the various sections.
	 */
	public MainMenuProvider(
		final AppEnvironment host,
		final ComponentHolder components
	) {
		this.environment = host;
		// Only the renderer is kept; every menu entry shares it.
		this.renderer = new LazyProvider(this.environment).getDefaultPainter();
		this.components = components;
		// Request items and "YT_CAT" feeds both come from the search provider.
		this.catalog = this.components.getSearchProvider();
	}

	private void addExhibitByResId(
		final Playlist playlist,
		final Screen screen,
		final String contentType,
		final int textId,
		final int iconId
	) {
		final String text = environment.getString(textId);
		addExhibit(playlist,
			screen,
			contentType,
			text,
			iconId
		);
	}

	private void addExhibit(
		final Playlist playlist,
		final Screen screen,
		final String contentType,
		final String text,
		final int iconId
	) {
		// SearchExhibit takes the display text first and the menu type second, so the type ends up
		// as the entry's kind, which its resolve passes back to fetchFeed.
		final SearchExhibit exhibit = new SearchExhibit(this, renderer, text, contentType);
		// The drawable id is stored as iconId and returned by getIconResId.
		exhibit.iconId = iconId;

		playlist.attach(exhibit, screen);
	}
	
	/**
	 * Returns the item for a content type. Request items come from the
	 * search provider, any other type becomes a new menu exhibit.
	 */
	@Override
	public final MediaItem findItem(final String contentType, final String text) {
		final MediaItem exhibit;
		// Only "RQT" items come from the search provider; every other type gets a new menu entry.
		if ("RQT".equals(contentType)) {
			exhibit = catalog.findItem(contentType, text);
		}
		else {
			exhibit = new SearchExhibit(this, renderer, text, contentType);
		}
		return exhibit;
	}

	/**
	 * The main menu provides no renderers.
	 * @param contentType Not used but a parameter of the interface.
	 * @return Always null.
	 */
	@Override
	public final ItemRenderer getRenderer(final String contentType) {
		return null;
	}

	/**
	 * Fills the playlist for the given menu. The home menu gets its
	 * entries here, other menus are forwarded to their providers.
	 */
	@Override
	public final void fetchFeed(
		final Playlist playlist,
		final String contentType
	) {
		// Home entries are attached in display order.
		if ("HOME".equals(contentType)) {
			addExhibitByResId(playlist, Screen.ENQUIRY, "SEARCH", ResourceIds.menu_Search, DrawableIds.icon_search);
			addExhibitByResId(playlist, Screen.LOBBY, "YT_CAT", ResourceIds.menu_Categories, DrawableIds.icon_catagories);
			addExhibitByResId(playlist, Screen.GALLERY, "FAV", ResourceIds.menu_Favourites, DrawableIds.icon_star);
			addExhibitByResId(playlist, Screen.QUEUE, "QUE", ResourceIds.menu_PlayQueue, DrawableIds.icon_queue_empty_black);
			addExhibitByResId(playlist, Screen.GALLERY, "HST", ResourceIds.menu_History, DrawableIds.icon_history);
			// The plugin entry appears only when a feed manager exists and has at least one entry.
			if (components.feedManager != null && components.feedManager.entries.size() > 0) {
				addExhibit(playlist, Screen.LOBBY, "PI_CAT", "Plugin Browse", 0);
			}
			addExhibitByResId(playlist, Screen.HELP, "HLP", ResourceIds.menu_Help, DrawableIds.icon_help);
			addExhibitByResId(playlist, Screen.LOBBY, "SETTINGS", ResourceIds.menu_Settings, DrawableIds.icon_settings);
		}
		else if ("SEARCH".equals(contentType) ) {
			playlist.restoreSaved(searchListener);
		}
		else if ("SETTINGS".equals(contentType)) {
			final String mode = SettingsLevel.ROOT.toString();
			// Created on the first settings visit and kept in the holder for later visits.
			if (components.settingsProvider == null) {
				components.settingsProvider = new SettingsProvider(components.bridge, components.requestContext);
			}
			// The root level lists EXPERIMENTAL and ABOUT.
			components.settingsProvider.fetchFeed(playlist, mode);
		}
		else if ("FAV".equals(contentType)) {
			// FAV, FCH, HST and QUE all come from the gallery model, with the menu type passed as
			// mode.
			fetchGalleryFeed(playlist, contentType);
		}
		else if ("FCH".equals(contentType)) {
			fetchGalleryFeed(playlist, contentType);
		}
		else if ("HST".equals(contentType)) {
			fetchGalleryFeed(playlist, contentType);
		}
		else if ("QUE".equals(contentType)) {
			fetchGalleryFeed(playlist, contentType);
		}
		else if ("TURING".equals(contentType)) {
			// A new provider is built on every visit.
			new LobbyProvider(environment).fetchFeed(playlist, contentType);
		}
		else if ("YT_CAT".equals(contentType)) {
			components.getSearchProvider().fetchFeed(playlist, contentType);
		}
		else if ("BBB".equals(contentType)) {
			new CatalogSource(environment).fetchFeed(playlist, contentType);
		}
		else if ("WEB".equals(contentType)) {
		}
		else if ("PI_CAT".equals(contentType)) {
			components.feedManager.dispatch(playlist, contentType);
		}
		else if ("HLP".equals(contentType)) {
		}
	}

	private void fetchGalleryFeed(final Playlist playlist
		, String mode) {
		components.getGalleryModel().fetchFeed(playlist, mode);
	}
}
