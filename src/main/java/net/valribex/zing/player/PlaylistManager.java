package net.valribex.zing.player;

import java.util.ArrayList;
import net.valribex.core.CacheManager;
import net.valribex.core.RequestBase;
import net.valribex.core.RequestContext;
import net.valribex.core.Tick;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.cache.PageEntry;
import net.valribex.zing.cache.PageMarker;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.navigation.PagerControl;
import net.valribex.zing.painter.ActionTag;

/**
 * Implements top level PageMarker interface
 */
public final class PlaylistManager implements PageMarker {
	
	// The pager adapter, which registers itself
	public PagerControl pager;
	
	// This holds the list of page sessions
	public final ArrayList<PageController> sessions = new ArrayList<PageController>();
	
	// Listener per session, parallel to sessions
	public final ArrayList<Tick> listeners = new ArrayList<Tick>();
	
	// Holds the selected playlist position
	public PlaylistCursor cursor;
	
	/**
	 * offset is added to every session index and excluded from countItems. Nothing in this class
	 * assigns it, so it stays 0.
	 */
	private int offset, savedIndex;	
	public final RequestContext requestContext;
	private final RequestBase config;
	private final CacheManager fetcher;
	
	/**
	 * Ticked by refreshSelection when non-null. notifyListener ticks it without a null check.
	 */
	public Tick listener;
	private final ArrayList<PageController> pending = new ArrayList<PageController>();	
	
	/**
	 * Starts as SEARCH. Session.applyAction compares it with another fixed value before inserting
	 * a session.
	 */
	public int selected = SEARCH;
	
	public static final int SEARCH = 156897; 
	
    public PlaylistManager(RequestContext requestContext)
    {
    	this.requestContext = requestContext;

    	// This manager has its own fetcher with a 15-entry cache config, separate from AppBridge's
    	// cacheManager.
    	config = new RequestBase();
    	config.cacheSize = 15;
    	
    	fetcher = new CacheManager(this.requestContext.fileStore, config);    	
    }
    
    /**
     * Dispatches an item action for the given entry of the given session
     */
    private boolean dispatchAction(int session, int index) {
		// Returns the handler's result for ActionTag(1, index). The session and the entry must
		// both exist.
		PageController model = getSessionAt(session);
		PageEntry entry = model.getPage(index);
		
		ActionTag action = new ActionTag(1, index);
		
		return entry.item.resolve(model.getDataView(), action, entry.type);
    }
    
    /**
     * This method detaches the listeners currently bound 
     * to the pages in the current playlist.
     */
	private void detachListeners() {
		// Bounded by both lists, so a shorter listener list cannot throw.
		for (int i = 0; i < sessions.size() && i < listeners.size(); i ++) {
       		Tick listener = listeners.get(i);
       		
       		if (listener != null) {
       			sessions.get(i).removeListener(listener);
       		}
		}
	}    
    
    /**
     * This method binds an individual set of listeners (one per page) 
     * to the sessions currently being watched 
     */
	private void attachListeners() {
    	// Pads listeners with null so the list stays parallel to sessions; a padded slot binds
    	// nothing. Each existing listener is rebound and ticked straight away.
    	for (int i = 0; i < sessions.size(); i ++) {
    		// Restore the listener set
    		if (i >= listeners.size()) {
    			listeners.add(null);
    		}
    		else {
           		Tick listener = listeners.get(i);
           		
           		if (listener != null) {
               		sessions.get(i).setListener(listener);
                	listener.onTick();
           		}	
    		}
    	}    		
	}
	
	/**
	 * Returns the entry at the given index of the given session
	 */
    public final PageEntry getItemAt(int session, int index) {
        return getSessionAt(session).getPage(index);
    }
    
    public final PageController getSessionAt(int index) {
    	// With offset 0, index 2 maps to sessions[2]. Indexes outside the list throw.
		return sessions.get(offset + index);
    }   

    public final PageController getSelected() {    	
		// With no cursor the index is -1, and the lookup throws.
		return getSessionAt(getSelectedIndex());
    }
    
    public final void notifyListener() {
       	listener.onTick();
    }
    
    public final void setSelectedFlag(int index, boolean flag) {
    	if (isInRange(index)) {
        	getSessionAt(index).setEndFlushSuppressed(flag);
    	}
    }
    
    /**
     * Attaches the page set with the given name to the playlist at the given position
     * 
     * @param name the list name
     * @param modelPos the model index	
     * @param matchPos the model match position 
     */
    public final void selectByName(String name, int modelPos, int matchPos) {
    	// Nothing happens when the current index already equals matchPos and that session's base item
    	// kind equals name.
    	if (pager.getCurrentPosition() != matchPos || !getSessionAt(pager.getCurrentPosition()).getBaseItem().getKind().equals(name))
    	{
    		// The session list and the selection are saved here, so restorePending can undo this
    		// navigation.
    		pending.clear(); 
    		
    		for (PageController session : sessions) {
    			pending.add(session);
    		}
    		
    		// save the selected index
    		savedIndex = getSelectedIndex();
    		refreshSelection();
    		
    		// search the first session for an entry with the given name
    		int newIndex = 0, count = getItemCount(0);
    		boolean found = false;
    		
    		while (newIndex < count && !found) {
    			String itemName = getItemAt(0, newIndex).item.getKind();
    			
    			found = name.equals(itemName);
    			
    			if (!found) {
    				newIndex ++;	
    			}
    		}
    		
    		if (found) {
        		// Listeners stay detached while the cursor moves and entries are dispatched, and
        		// are rebound at the end.
        		detachListeners();
        		
        		// drop back a level
                moveCursor(0);
                
                // act on the matching entry
                dispatchAction(0, newIndex);

                // move back up
                moveCursor(1);
                
                // we test if we are snapping to an item or not
                int homeIndex = (modelPos >= 0) ? 2 : 1;
                
                if (modelPos >= 0) {
                	// act on the requested item
                	if (dispatchAction(1, modelPos)) {
                	}               		
                }
                
                // and move home
                moveCursor(homeIndex);
                
                // now we reattach all the listeners
                attachListeners();
    		}
    		
    		// Runs whether or not the name was found.
    		pager.notifyDataSetChanged();
    	}
    }
      
    /**
     * This method configures and adds the specified page controller to 
     * the playlist at the given offset, removing all following sessions 
     *
     * @param queue the queue item instance
     * @param index the index to insert at
     */
    public final void insertSession(PageController queue, int index) {
    	// Removes sessions from last down to index + 1, so each removal leaves the lower indexes
    	// unshifted. With 5 sessions and index 1, sessions 4, 3 and 2 are removed. The new queue
    	// becomes session 2 and takes over session 2's listener.
    	Tick removedListener = null;

        // if we have an item
        if (pager != null)
        {
            int last = countItems() - 1;
            int fwd = index + 1;
            
            for (int i = last; i >= fwd; i --)
            {
                int pos = i + offset;
                PageController session = sessions.get(pos);
               
                removedListener = listeners.get(pos);
                
                if (removedListener != null) {
                	session.removeListener(removedListener);
                }
                
                // Remove the forward sessions
                sessions.remove(pos);
                listeners.remove(pos);
            }
        }
            
        // The count is taken before the add, so it equals the new queue's own session index.
        queue.setSessionIndex(countItems());
        sessions.add(queue);

        if (removedListener != null) {
        	queue.setListener(removedListener);
        }
        
        listeners.add(removedListener);
    }
    
    public final boolean hasItems() { 
    	return (sessions.size() > 0);
    }
    
    public final int countItems() {
        return sessions.size() - offset;
    }
	
	public final Screen getItemType(int index) {
		return getSessionAt(index).getType();
	}

	public final int getItemCount(int index) {
    	// An index past the end yields 0 instead of throwing. Negative indexes are not guarded.
    	return (index >= countItems()) ? 0 : getSessionAt(index).getTotal();
    }	
	
	public final int getInstanceId(int index) {
		return getSessionAt(index).getInstanceId();
	}
	
	public final int getSelectedIndex() {
        return (cursor == null) ? -1 : cursor.getPosition();
    }
	
	public final void moveCursor(int index) {
        if (cursor != null)
        {
            cursor.moveTo(index);
        }
    }

	public final boolean isInRange(int index) {
        return (index >= 0 && index < sessions.size());
    }	
	
	/**
	 * Does nothing without a listener. Otherwise it ticks the listener, then refreshes the
	 * selected session and its existing neighbours.
	 */
	public final void refreshSelection() {
    	if (this.listener != null) {
    		this.listener.onTick();

    		int p = this.getSelectedIndex();

    		if (p != -1) {
    			this.getSessionAt(p).refresh();

    			p = this.getSelectedIndex() - 1;
    			if (p >= 0) {
    				this.getSessionAt(p).refresh();
    			}

    			p = this.getSelectedIndex() + 1;
    			if (p < this.countItems()) {
    				this.getSessionAt(p).refresh();
    			}
    		}
    	}
    }   
    
    public final void advance() {
    	if (cursor != null) {
    		if (pager != null) {
    			pager.notifyDataSetChanged();
    		}
    		
    		// The current item is updated before the cursor moves forward by one.
    		moveCursor(getSelectedIndex() + 1);    		
    	}
    }	
 
    public final boolean hasPending() {
    	return pending.size() > 0;    	
    }
   
    public final boolean leaveDeleteMode() {
    	boolean flag = false;
    	
        if (isInRange(getSelectedIndex()))
        {
        	PageController session = getSelected();
        	
        	if (session.isDeleteMode()) {
	            session.setDeleteMode(false);
	            flag = true;
        	}
        }

        return flag;
    }    
    
    /**
     * A selected session in delete mode only leaves delete mode. Otherwise the snapshot taken by selectByName
     * is restored and the cursor returns to the saved index. Returns false with no cursor or
     * nothing pending.
     */
    public final boolean restorePending() {
        boolean flag = false;
        int selectedIndex = getSelectedIndex();
        
        if (selectedIndex != -1) {
        	if (getSelected().isDeleteMode()) { 
	        	getSelected().setDeleteMode(false);
	        	flag = true;
        	}
        	else {
	        	if (hasPending()) {
	        		// Only juggle if we have items to juggle
	        		if (pending.size() != 0) {
	        			detachListeners();
	        			
	        			sessions.clear();

	        			for (PageController session : pending) {
	        				sessions.add(session);
	        			}
	        			
	                	attachListeners();
	        		}
	        		
	        		pager.notifyDataSetChanged();
	        		
	        		// Move back to our saved item
	        		moveCursor(savedIndex);
	
	        		// Clear out our pend
	        		clearPending();
	
	        		flag = true;
	            }
        	}
        }
            
        return flag;
    }
    
    public final void clearPending() {
    	pending.clear();
 	   	refreshSelection();
    }

    public final void flushHistory() {
    	// Throws when no cursor is set.
    	cursor.refresh();
    }


}
