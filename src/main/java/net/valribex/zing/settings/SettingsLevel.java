/*
 * Menu levels; SettingsProvider.fetchFeed lists settings whose level name matches the mode.
 */
package net.valribex.zing.settings;

public enum SettingsLevel
{
	ROOT,
	EXPERIMENTAL
}
