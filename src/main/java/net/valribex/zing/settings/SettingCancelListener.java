package net.valribex.zing.settings;

import android.content.DialogInterface;

import net.valribex.util.ConfigStore;

import org.json.JSONException;

/**
 * No button of the settings dialog: BOOLEAN settings are stored as false and saved to params.cfg;
 * other settings are left unchanged.
 */
final class SettingCancelListener implements DialogInterface.OnClickListener {
	final SettingExhibit exhibit;

	SettingCancelListener(final SettingExhibit exhibit) {
		this.exhibit = exhibit;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (exhibit.setting.type == SettingType.BOOLEAN) {
			ConfigStore settings = exhibit.provider.settings;
			try {
				settings.values.put(exhibit.setting.toString(), false);
			} catch (JSONException e) {
				settings.logger.logSystemError(e);
			}
			exhibit.provider.settings.fileStore.writeFile("params.cfg", exhibit.provider.settings.values.toString());
		}
	}
}
