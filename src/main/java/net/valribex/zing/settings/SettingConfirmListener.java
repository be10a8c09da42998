/*
 * Handles the positive button of a setting dialog. STRING settings store the edited text through
 * putParam. BOOLEAN settings put true into the values and write the whole store to params.cfg.
 */
package net.valribex.zing.settings;

import android.content.DialogInterface;
import android.widget.EditText;

import net.valribex.util.ConfigStore;

import org.json.JSONException;

/**
 * Confirm button on settings dialog
 */
final class SettingConfirmListener implements DialogInterface.OnClickListener {

	/**
	 * Null for settings that are not STRING, because SettingExhibit only inflates the text entry
	 * for STRING. It is read only in the STRING branch.
	 */
	private final EditText editText;

	final SettingExhibit exhibit;

	SettingConfirmListener(
		final SettingExhibit exhibit,
		final EditText editText
	) {
		this.exhibit = exhibit;
		this.editText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (exhibit.setting.type == SettingType.STRING) {
			exhibit.provider.settings.putParam(exhibit.setting, editText.getText().toString());
		}
		else {
			if (exhibit.setting.type == SettingType.STRING) {
				exhibit.provider.settings.putParam(exhibit.setting, "Yes A");
			}
			if (exhibit.setting.type == SettingType.BOOLEAN) {
				ConfigStore settings = exhibit.provider.settings;
				try {
					settings.values.put(exhibit.setting.toString(), true);
				} catch (JSONException e) {
					settings.logger.logSystemError(e);
				}
				exhibit.provider.settings.fileStore.writeFile("params.cfg", exhibit.provider.settings.values.toString());
			}
		}
	}
}
