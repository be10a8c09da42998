/*
 * Unchecked exception carrying a numeric code that ErrorLogger.describe puts in front of the
 * message; a code of 0 adds no prefix.
 */
package net.valribex.core;

/** Detailed error from modules */
public final class ServiceException extends RuntimeException {

    int code;

    public ServiceException(int code, Exception e) {
        // With only a cause, the message becomes the cause's toString, as Throwable defines.
        super(e);
        this.code = code;
    }

    public ServiceException(int errorNumber, String message, Exception e) {
        super(message, e);
        this.code = errorNumber;
    }

    // no cause, code -105
    public ServiceException(String message) {
        super(message);
        this.code = -105;
    }

    // no cause, code left at 0
    public ServiceException(String message, byte marker) {
        super(message);
    }

    public final int getCode() {
        return code;
    }

}
