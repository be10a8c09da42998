/*
 * Creates a DefaultPainter, with a new ClickBinder, on the first getDefaultPainter call, stores
 * it, and returns that same stored instance on every later call instead of building another.
 */
package net.valribex.zing.content;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.painter.ClickBinder;
import net.valribex.zing.painter.DefaultPainter;

public class LazyProvider {

	private final AppEnvironment factory;
	private ItemRenderer provider;

	public LazyProvider(AppEnvironment factory) {
		this.factory = factory;
	}

	public final ItemRenderer getDefaultPainter() {
		if (provider == null) {
			provider = new DefaultPainter(factory, new ClickBinder());
		}
		return provider;
	}
}
