/*
 * Empty interface; implementing it adds no methods or obligations.
 */
package net.valribex.zing.cache;

public interface PageMarker {
}
