package net.valribex.core;

/** Event dispatched after a delay */
public interface Tick {

    /**
     * Single no-argument callback shared by handlers, throttles and the logger.
     */
    void onTick();
}
