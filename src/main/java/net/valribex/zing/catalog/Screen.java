/*
 * Screens passed when attaching, filtering or opening playlists and items.
 */
package net.valribex.zing.catalog;

public enum Screen {
	NONE, LOBBY, ENQUIRY, GALLERY, FEATURE, WEBVIEW, QUEUE, HELP, ATTIC
}
