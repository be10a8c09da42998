package net.valribex.zing.settings;

import net.valribex.core.RequestContext;
import net.valribex.util.ConfigStore;
import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.Catalog;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.content.LazyProvider;

import org.json.JSONException;

/**
 * Tree of settings
 * 
 * Settings are handled in the tree. A level key identifies a level or group.
 * <p>
 * Level keys occupy a different name space to leaves so the keys can be put in an enum.
 */
public final class SettingsProvider
implements Catalog
{

	private final ItemRenderer renderer;
	final ConfigStore settings;
	final AppEnvironment host;
	private final RequestContext context;

	public SettingsProvider(final AppEnvironment host , RequestContext context)
	{
		this.host = host;
		renderer = new LazyProvider(host).getDefaultPainter();
		this.context = context;
		settings = context.params;
		// Defaults are written into the store at construction, once per provider.
		loadSettings();
	}

	private void loadSettings()
	{
		for (final Setting setting : Setting.values())
		{
			final String sDefault = setting.defaultValue;
			// Settings with a null default are skipped, e.g. ABOUT and the boolean flags.
			if (sDefault != null) {
				try {
					settings.defaults.put(setting.toString(), sDefault);
				} catch (JSONException e) {
					settings.logger.logSystemError(e);
				}
			}
		}
	}

	/**
	 * Settings are not looked up by type.
	 * @return Always null.
	 */
	@Override
	public final MediaItem findItem(final String type, final String target) {
		return null;
	}

	/**
	 * Settings provide no renderers by type.
	 * @param contentType Not used but a parameter of the interface.
	 * @return Always null.
	 */
	@Override
	public final ItemRenderer getRenderer(final String contentType) {
		return null;
	}

	/**
	 * Navigates between sub levels.
	 */
	@Override
	public final void fetchFeed(final Playlist playlist, final String mode) {
		for (final Setting setting : Setting.values())
		{
			// Lists only settings whose level name equals mode, e.g. "ROOT" gives EXPERIMENTAL and
			// ABOUT.
			if (setting.level.toString().equals(mode))
			{
				// A title resource of -1 becomes "Test: " plus the enum name, e.g. "Test:
				// CFX_TV_MODE".
				final String title = setting.titleRes == -1 ?
					"Test: " + setting.toString() :
					context.getString(setting.titleRes)
				;
				// This provider serves both as the settings store and as the source of sub-levels.
				final SettingExhibit exhibit = new SettingExhibit(this, this, renderer, setting, title);
				Screen screen = Screen.NONE;
				// The experimental group entry is attached with the LOBBY screen, all other
				// settings with NONE.
				if (setting.type == SettingType.EXPERIMENTAL) {
					screen = Screen.LOBBY;
				}
				playlist.attach(exhibit, screen);
			}
		}
	}
}
