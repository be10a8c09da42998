/*
 * Each constant fixes the settings level that lists it, how its value is edited, its title
 * resource and a default value. SettingsProvider loads the non-null defaults into the store and
 * lists the constants whose level name matches the requested mode.
 */
package net.valribex.zing.settings;

import net.valribex.zing.res.ResourceIds;

/**
 * Configuration settings with their level, type, title resource and
 * default value. A title resource of -1 means the setting has no title.
 */
public enum Setting
{
	HOST
	(
		SettingsLevel.EXPERIMENTAL,
		SettingType.STRING,
		ResourceIds.settings_HostName,
		"192.168.0.1"
	),
	PORT
	(
		SettingsLevel.EXPERIMENTAL,
		SettingType.INTEGER,
		ResourceIds.settings_Port,
		"8080"
	),
	/**
	 * EXPERIMENTAL is the ROOT entry that opens the EXPERIMENTAL level. It has no title resource,
	 * so it is shown as "Test: EXPERIMENTAL".
	 */
	EXPERIMENTAL
	(
		SettingsLevel.ROOT,
		SettingType.EXPERIMENTAL,
		-1,
		null
	),
	ABOUT
	(
		SettingsLevel.ROOT,
		SettingType.NONE,
		ResourceIds.settings_About,
		null
	),
	CFX_TV_MODE
	(
		SettingsLevel.EXPERIMENTAL,
		SettingType.BOOLEAN,
		-1,
		null
	),
	CFX_EXPERIMENTAL
	(
		SettingsLevel.EXPERIMENTAL,
		SettingType.BOOLEAN,
		-1,
		null
	),
	CFX_YOUTUBE_ALL_DATA
	(
		SettingsLevel.EXPERIMENTAL,
		SettingType.BOOLEAN,
		-1,
		null
	)
	;
	SettingsLevel level;
	SettingType type;
	int titleRes;
	String defaultValue;
	
	Setting(
		final SettingsLevel level, final SettingType type, final int titleId, final String defaultValue
	)
	{
		this.level = level;
		this.type = type;
		this.titleRes = titleId;
		this.defaultValue = defaultValue;
	}
}
