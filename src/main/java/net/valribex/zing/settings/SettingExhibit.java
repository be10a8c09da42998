package net.valribex.zing.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.content.ContentItem;
import net.valribex.zing.painter.ActionTag;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ResourceIds;
import net.valribex.zing.res.ViewIds;

/**
 * Manages the interaction for a leaf setting item
 */
final class SettingExhibit extends ContentItem {

	/**
	 * fetchFeed passes the same SettingsProvider for both; provider is used for storage and host,
	 * owner for sub-levels.
	 */
	private final SettingsProvider owner;
	final SettingsProvider provider;
	final Setting setting;
	
	/**
	 * Creates a tree node by associating display data with
	 * a setting.
	 * 
	 * @param provider settings storage and application environment
	 * @param owner provider of the sub levels
	 * @param levelRenderer tag renderer
	 * @param setting setting tag and type definition
	 * @param text title of the exhibit
	 */
	public SettingExhibit(
		final SettingsProvider provider,
		final SettingsProvider owner,
		final ItemRenderer levelRenderer,
		final Setting setting,
		final String text
	) {
		super(levelRenderer, "NON", text);
		this.provider = provider;
		this.owner = owner;
		this.setting = setting;
	}

	@Override
	public final boolean resolve(
			final Playlist playlist,
			final ActionTag actions,
			final Screen screen
	) {
		boolean handled;
		switch (actions.action) {
		case 1:
			// A sub-level is opened for every type, and the action is applied to it after any
			// dialog has been shown.
			final Playlist sublevel = playlist.subPlaylist(this, screen);
			if (setting.type == SettingType.EXPERIMENTAL) {
				final String mode = SettingsLevel.EXPERIMENTAL.toString();
				owner.fetchFeed(sublevel, mode);
			}
			else if (setting.type == SettingType.NONE) {
				// Of the NONE settings, only ABOUT shows a dialog: its title is the entry text and
				// the host version, and touching outside closes it.
				if (setting == Setting.ABOUT) {
					final Context context = provider.host.getContext();
					final AlertDialog dialog = new AlertDialog.Builder(context)
						.setTitle(getTitle() + " " + provider.host.getVersion()).create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
			}
			else {
				final Context context = provider.host.getContext();
				// editText stays null for non-string settings; the confirm listener reads it only
				// for STRING.
				EditText editText = null;
				View view = null;
				if (setting.type == SettingType.STRING) {
					LayoutInflater inflater = LayoutInflater.from(context);
					view = inflater.inflate(LayoutIds.alert_dialog_text_entry, null);
					editText = (EditText)view.findViewById(ViewIds.alert_entry_edit);
					editText.setText(provider.host.getPreference(setting.toString()));
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// The title shows the entry text followed by the currently stored value.
				builder.setTitle(getTitle() + " " + provider.host.getPreference(setting.toString()));

				if (view != null) {
					builder.setView(view);
				}

				// Yes stores the edited text for STRING and true for BOOLEAN; No stores false for
				// BOOLEAN.
				SettingConfirmListener confirmListener = new SettingConfirmListener(this, editText);
				SettingCancelListener cancelListener = new SettingCancelListener(this);
				builder.setPositiveButton(ResourceIds.settings_Yes, confirmListener);
				builder.setNegativeButton(ResourceIds.settings_No, cancelListener);
				
				builder.create();
				builder.show();
			}
			sublevel.applyAction(actions);
			handled = true;
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}
}
