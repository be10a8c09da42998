/*
 * Interface with no methods; ShakeDetector holds a field of this type.
 */
package net.valribex.util;

public interface ShakeListener {
}
