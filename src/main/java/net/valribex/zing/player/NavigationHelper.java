/*
 * Opens media items for playback. confirmAndOpen prompts for repeats before playing. The dialog's
 * ConfirmAction calls back into play, which asks the playback controller for a link and hands any
 * link to an ACTION_VIEW intent. openExternal sends an item's own URL to an external viewer.
 */
package net.valribex.zing.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import net.valribex.core.RequestContext;
import net.valribex.zing.application.PlayerContext;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.navigation.RemoteController;
import net.valribex.zing.playback.display.PlayerController;
import net.valribex.zing.res.ResourceIds;
import net.valribex.zing.settings.GalleryModel;

/**
 * Handles all the navigation flow orchestration
 */
public final class NavigationHelper {

	public NavigationHelper(RequestContext requestContext
			, Context context
			, PlaybackController playbackController
			, RemoteController remote
			, PlayerContext appState) {
		this.requestContext = requestContext;
		this.context = context;
		this.playbackController = playbackController;
		this.remote = remote;
		this.appState = appState;
	}
	
	public final void openExternal(MediaItem item) {
		PlayerController player = appState.playerController;
		player.adManager.hide();
       	
       	String videoLink = item.getUrl();
       	player.setLandscape();
       	
       	// A null URL still leaves the ad hidden and landscape set.
       	if (videoLink != null) {
       		Intent intent = new Intent(Intent.ACTION_VIEW);
       		intent.setData(Uri.parse(videoLink));
       		
       		appState.context.startActivity(intent);
       	}    
	}

    public final void confirmAndOpen(MediaItem item)
    {  
        if (item != null)
        {
            // Built before the checks but used only by the two dialog branches.
            ConfirmAction confirm = new ConfirmAction(this, item);	
            
            // This test comes first, so an item that is both current and queued gets the
            // repeat-watching prompt.
            if (playbackController.canPlayNext() && item.isSameAs(playbackController.galleryModel.getCurrentItem()))
            {
                requestContext.appHelper.showConfirmDialog(context, 
                		ResourceIds.dialogTitle_repeatWatching, 
                		ResourceIds.dialogMessage_repeatWatching, 
                		confirm);
            }
            else if (GalleryModel.indexOf(playbackController.galleryModel.queue, item) != -1)
            {
                requestContext.appHelper.showConfirmDialog(context, 
                		ResourceIds.dialogTitle_repeat, 
                		ResourceIds.dialogMessage_repeat, 
                		confirm);
            }
            else 
            {
                // Not current and not queued, so it plays without asking.
                play(item);
            }
        }
    }	
    
    /**
     * A link returned by play belongs to another player app, such as the BBC one, and is handed
     * to it by an ACTION_VIEW intent.
     */
    final void play(MediaItem video)
    {
    	String link = playbackController.play(video);
    	if (link != null)
    	{
    		// Uses this helper's context, whereas openExternal starts its intent from
    		// appState.context.
    		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    	}
    }
    
    private final RequestContext requestContext;
    private final Context context;
    
    public final PlaybackController playbackController;
    public final RemoteController remote;
    public final PlayerContext appState;
}
