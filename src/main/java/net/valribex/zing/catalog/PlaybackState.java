package net.valribex.zing.catalog;

public final class PlaybackState {

	public boolean favourite, deleteMode, flagged, selected;
	/**
	 * maxLines defaults to Integer.MAX_VALUE, which StateHolder treats as unset.
	 */
	public int index = 0, moreIconId, tab, maxLines = Integer.MAX_VALUE, highlightColorId, backgroundColorId;

	public final void setColors(int highlightColorId, int backgroundColorId) {
		this.highlightColorId = highlightColorId;
		this.backgroundColorId = backgroundColorId;
	}

}
