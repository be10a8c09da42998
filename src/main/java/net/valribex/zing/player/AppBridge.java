package net.valribex.zing.player;

import android.content.Context;
import net.valribex.core.CacheManager;
import net.valribex.core.FetchRequest;
import net.valribex.core.RequestContext;
import net.valribex.util.ConfigFileStore;
import net.valribex.zing.cache.ExhibitList;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.cache.PageEntry;
import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.ui.AppHelper;
import net.valribex.zing.ui.AsyncImageTarget;

/**
 * Application environment used by the player sessions
 */
public class AppBridge implements AppEnvironment {
	// This is the playlist backing the view
	public final PlaylistManager playlists;
	
	// Cache manager for fetched content
	public final CacheManager cacheManager;
	
	/**
	 * Not set by the constructor; getContext returns null until a caller assigns this field.
	 */
	public Context context;

	private final RequestContext requestContext;
	private final AppHelper resourceProvider;
	private final ConfigFileStore fileStore;

	/**
	 * fileStore must be assigned before the fetch client and cache manager are built, because
	 * both receive it.
	 */
	public AppBridge(RequestContext requestContext, PlaylistManager playlists) {
		this.requestContext = requestContext;
		this.playlists = playlists;
		
		this.fileStore = this.requestContext.fileStore;
		this.resourceProvider = this.requestContext.appHelper;
		
		FetchRequest client = new FetchRequest(this.requestContext, new AsyncImageTarget(this.fileStore));		
		this.cacheManager = new CacheManager(this.fileStore, client);		
	}
	
	@Override
	public final Context getContext() {
		return context;
	}

	@Override
	public final String getString(int id) {
		return resourceProvider.getString(id);
	}
	
	@Override
	public final Playlist openPlaylist(MediaItem item, Screen format) {
		PageEntry entry = new PageEntry(item, format);
		PageController model = new ExhibitList(requestContext, entry);
		Session session = new Session(requestContext, model, this);		
		model.setSession(session);
		
		return session;
	}
	
	@Override
	public final boolean hasFeature(String name) {
		return requestContext.params.getBoolean(name);
	}
	
	@Override
	public final int getColor(int key) {
		// The key is read as a color resource id. getDrawable reads slot as a drawable id.
		return resourceProvider.context.getResources().getColor(key);
	}
	
	@Override
	public final Object getDrawable(int slot) {
		return resourceProvider.context.getResources().getDrawable(slot);
	}
	
	@Override
	public final String getVersion() { 
		return requestContext.appHelper.getVersionName();
	}
	
	@Override
	public final String getPreference(String key) {
		return requestContext.params.getString(key);
	}

	@Override
	public final long getTime() {
		return System.currentTimeMillis();
	}
}
