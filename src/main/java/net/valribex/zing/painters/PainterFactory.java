package net.valribex.zing.painters;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.content.LazyProvider;
import net.valribex.zing.painter.ClickBinder;

/**
 * Instantiates various items that are cached for reuse either in the gallery
 * or between instances of newPainter.
 */
public final class PainterFactory extends LazyProvider {

	final AppEnvironment config;
	
	/**
	 * Null until the first channel is opened; ChannelExhibit.resolve then creates it and every
	 * later channel reuses the same instance.
	 */
	ChannelDetailsPainter channelPainter;

	public PainterFactory(final AppEnvironment config) {
		super(config);
		this.config = config;
	}

	ItemRenderer detailsPainter;
	private ItemRenderer videoPainter;
	private ItemRenderer commentPainter;

	public final ItemRenderer getVideoPainter() {
		// Built on first use and then reused, so all video items share one renderer and one
		// PlainPainter binder.
		if (videoPainter == null) {
			videoPainter = new VideoPainter(config, new PlainPainter());
		}
		return videoPainter;
	}

	/**
	 * Provides renderer for comments with simple behaviours. The renderer
	 * is created if not already present.
	 * @return The comment renderer.
	 */
	public final ItemRenderer getCommentPainter() {
		// Created once on first request; later callers get the same instance.
		if (commentPainter == null) {
			commentPainter = new CommentPainter(config, new ClickBinder());
		}
		return commentPainter;
	}
}
