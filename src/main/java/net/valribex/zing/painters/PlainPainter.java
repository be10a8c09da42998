package net.valribex.zing.painters;

import net.valribex.zing.painter.ClickBinder;

/**
 * Click binder with the default behaviour, used by the video painter.
 */
public final class PlainPainter extends ClickBinder {
}
