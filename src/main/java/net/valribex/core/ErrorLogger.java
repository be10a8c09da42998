/*
 * Records system errors and forwards them to ZingLog. describe turns an exception into one line of
 * text. logSystemError, logWithException, warn and fail all go through logWithMessage. That method
 * keeps the first error in errorMessage and errorStatus, keeps the latest in lastMessage and
 * status, and then notifies the listener Tick.
 */
package net.valribex.core;

import net.valribex.util.ZingLog;

/** Logger for system errors */
public final class ErrorLogger {

    private final ZingLog appLog;
    private String level;
    public String errorMessage;
    public String errorStatus;
    public Tick listener;
    public String lastMessage;
    public String status;

    public ErrorLogger() {
        this.appLog = new ZingLog();
        this.level = "e";
    }

    /**
     * Uses the cause's message only when the exception's own message is null. A ServiceException
     * with a nonzero code gets a prefix: code -102 with message "timeout" gives "Incident -102
     * timeout".
     */
    public static String describe(Exception exception) {
        String result = exception.getMessage();

        Throwable cause = exception.getCause();
        if (cause != null && result == null) {
            result = cause.getMessage();
        }
        if (exception instanceof ServiceException) {
            int code = ((ServiceException) exception).getCode();
            if (code != 0) {
                result = "Incident " + code + " " + result;
            }
        }
        return result;
    }

    public final void logSystemError(Exception error) {
        String desc = describe(error);
        ZingLog.error("systemErrorLog " + desc);
        logWithMessage("e", desc);
    }

    public final void logWithException(String status, Exception exception) {
        logWithMessage(status, describe(exception));
    }

    public final void logWithMessage(String status, String message) {
        // warnings are skipped while the level is "e"
        if ("e".equals(level)) {
            if ("w".equals(status)) {
                return;
            }
        }
        // Only the first message is kept here, until errorMessage is set back to null.
        if (errorMessage == null) {
            errorStatus = status;
            errorMessage = message;
        }
        this.status = status;
        this.lastMessage = message;

        if (listener != null) {
            listener.onTick();
        }
    }

    /**
     * Records the error with status "f", then throws an Error, so no caller continues past this
     * call.
     */
    public final void fail(Exception exception) {
        logWithException("f", exception);

        String message = "Fatal Error: " + exception.getMessage();
        ZingLog.error(message);
        throw new Error("SystemError " + message);
    }

    public final void warn(Exception ex) {
        ZingLog.warn(describe(ex));
        logWithException("w", ex);
    }

}
