package net.valribex.zing.player;

import net.valribex.core.ErrorLogger;
import net.valribex.core.ServiceException;
import net.valribex.core.Tick;
import net.valribex.util.DelayedHandler;
import net.valribex.zing.ui.AppHelper;

/**
 * Tracks player state and status messages
 */
public final class StatusTracker {
	
    // outgoing event signals
	public final Tick refreshListener = new RetryAction(this);
	/**
	 * Public and not assigned in this class; scheduleRetry schedules whatever is stored here, with
	 * no delay.
	 */
	public Tick retryListener;
	public final ErrorLogger errorLogger;
	
	String lastStatus;
	
	// constructor parameters
	private final AppHelper appHelper;
	
	// local listener instances
	private final Tick resetListener = new ResetRefreshAction(this);
		
	// local delayed event triggers
	private final DelayedHandler retryTimer, refreshTimer;
	
	public StatusTracker(AppHelper appHelper, ErrorLogger logger) {
		this.appHelper = appHelper;
		this.errorLogger = logger;
		
		this.retryTimer = new DelayedHandler();
		this.refreshTimer = new DelayedHandler();
	}

    /**
     * Prefers "status/message" from the logger, so status "e" with message "Not found" gives "e/Not
     * found". Falls back to the last status, otherwise null.
     */
    public final String describe() {
        ErrorLogger log = this.errorLogger;
        String description;
        
        if (log.lastMessage == null) {
        	description = null;
        } else {
        	description = String.valueOf(log.status) + "/" + log.lastMessage;
        }
        
        // Default to the currently buffered ticket
        if (description == null && lastStatus != null) {
	        description = lastStatus;
        }
        
        return description;
    }
    
    final void scheduleRetry() {
		if (retryTimer != null) {
			retryTimer.schedule(retryListener, 0L);
		}
    }
	
    public final void onStatus(ServiceException status) {
    	int ticketCode = status.getCode();
    	
    	// A non-positive code is logged, yet it is still looked up below.
    	if (ticketCode <= 0) {
    		this.errorLogger.logSystemError(new ServiceException("Invalide Status Ticket " + ticketCode, (byte) 0));
    	}
    	
    	lastStatus = this.appHelper.getString(ticketCode);
    	
        // And schedule an immediate retry
        scheduleRetry();
        
        // And (re)schedule the delayed reset of the status
        if (refreshTimer != null) {
			// Cancelling first means repeated statuses push the reset to 4 s after the latest one.
			refreshTimer.cancel();
			refreshTimer.schedule(resetListener, 4000L);
        }
    }
    
    public final void clearStatus() {
        lastStatus = null;
        
        ErrorLogger log = this.errorLogger;
        // Restores the saved code and message. Only the saved message is cleared.
        log.status = log.errorStatus;
        log.lastMessage = log.errorMessage;
        log.errorMessage = null;
    }
}
