/*
 * Holds the request context and app environment given at construction and builds the main menu,
 * search and gallery components on first request. Each getter caches what it builds, so later
 * calls return the same instance. The public fields ready, current, feedManager, settingsProvider
 * and webEnabled are not set here and start at their defaults.
 */
package net.valribex.zing.player;

import net.valribex.core.RequestContext;
import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.Catalog;
import net.valribex.zing.feed.FeedManager;
import net.valribex.zing.painters.SearchProvider;
import net.valribex.zing.settings.GalleryModel;
import net.valribex.zing.settings.MainMenuProvider;
import net.valribex.zing.settings.SettingsProvider;

/**
 * Container for lazily created component instances
 */
public final class ComponentHolder {	
	public final RequestContext requestContext;
	public final AppEnvironment bridge;
	
	public boolean ready;
	public Catalog current;
	public FeedManager feedManager;
	public SettingsProvider settingsProvider;
	public boolean webEnabled;
	
	// Lazily created component instances
	private MainMenuProvider mainMenuProvider;
	/**
	 * Declared as Catalog, so callers see the SearchProvider only through that type.
	 */
	private Catalog searchProvider;
	private GalleryModel galleryModel;
	
	public ComponentHolder(RequestContext requestContext, AppEnvironment bridge) {		
		this.requestContext = requestContext;
		this.bridge = bridge;
	}
	
	public final MainMenuProvider getMainMenuProvider() {		
		if (mainMenuProvider == null) {
			// The menu provider and gallery model receive this holder, so they can reach its other
			// components.
			mainMenuProvider = new MainMenuProvider(bridge, this);
		}
		
		return mainMenuProvider;
	}
	
	public final Catalog getSearchProvider() {		
		if (searchProvider == null) {
			searchProvider = new SearchProvider(bridge);
		}
		
		return searchProvider;
	}
	
	public final GalleryModel getGalleryModel() {
		if (galleryModel == null) {
			galleryModel = new GalleryModel(bridge, requestContext, this);
		}
		
		return galleryModel;
	}
}
