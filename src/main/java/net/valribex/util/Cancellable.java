package net.valribex.util;

/** Interface for task which can be halted */
public interface Cancellable {

    /**
     * Stops further callbacks; work already started may still run.
     */
    void cancel();

}
