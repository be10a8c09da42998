/*
 * Selects how SettingExhibit responds when a setting's entry is opened.
 */
package net.valribex.zing.settings;

public enum SettingType
{
	NONE,
	STRING,
	BOOLEAN,
	INTEGER,
	EXPERIMENTAL;

}
