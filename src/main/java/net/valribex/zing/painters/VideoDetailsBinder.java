/*
 * Fills the expanded details panel of a video: duration, views, upload date, channel name,
 * description with links, background, favourite star, the "more" button and two tabs. bindView
 * reads from the MediaItem and the PlaybackState and may run many times on the same view, so some
 * steps skip work already done. The author text is set only while empty, and the description is
 * reset only when its length changes or the state is flagged. updateMoreButton reads the
 * description's layout and runs after updateDescription has set the text.
 */
package net.valribex.zing.painters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.PlaybackState;
import net.valribex.zing.painter.AbstractPainter;
import net.valribex.zing.painter.ClickBinder;
import net.valribex.zing.res.DrawableIds;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ResourceIds;
import net.valribex.zing.res.ViewIds;

public class VideoDetailsBinder extends AbstractPainter {

    public VideoDetailsBinder(AppEnvironment source, ClickBinder linker) {
        
        super(source, linker);
    }

    /**
     * Hidden views use GONE, so they take no layout space.
     */
    private static void setVisible(View convertView, int id, boolean visible) {
        
        View view = convertView.findViewById(id);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The star depends on playbackState.favourite alone; the view must contain the favourite
     * ImageView.
     */
    protected static void updateFavouriteButton(View convertView, PlaybackState playbackState) {
        
        final ImageView favouriteButton = (ImageView) convertView.findViewById(ViewIds.addToFavouriteButton);
        int drawable = DrawableIds.icon_star;
        // favourite selects the filled star; otherwise the plain star is shown.
        if (playbackState.favourite) {
            
            drawable = DrawableIds.icon_star_selected;
        }
        favouriteButton.setImageResource(drawable);
    }
    
    /**
     * The view's tag caches the length of the last text set. Rebinding with the same length skips
     * setText and Linkify, and a flagged state forces one refresh and clears the flag. For
     * example, a 120-character description bound twice is set once unless the state is flagged in
     * between.
     */
    protected static void updateDescription(MediaItem exhibit, View convertView, PlaybackState state) {

        TextView description = (TextView) convertView.findViewById(ViewIds.videoDescriptionTextView);

        String descriptionText = exhibit.getDescription();
        if (descriptionText == null) {
            description.setText(null);
        }
        else {
            int length = descriptionText.length();
            if (description.getTag() == null || (Integer) description.getTag() != length || state.flagged) {
                
                if (state.flagged) {
                    
                    state.flagged = false;
                }
                description.setTag(length);
                description.setText(descriptionText);
            
                // Linkify runs after setText because it adds spans to the text now in the view.
                Linkify.addLinks(description, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            }
        }
    }

    /**
     * Only two tabs exist. tab 0 shows the first highlight and 1 the second; any other tab
     * hides both.
     */
    private static void updateTabs(View convertView, PlaybackState playbackState) {
        int tab = playbackState.tab;
        int highlightColorId = playbackState.highlightColorId;

        Resources res = convertView.getResources();
        // Both highlights get the same color; only their visibility marks the selected tab.
        for (int idx = 0; idx < 2; idx++) {
            
            int id = idx == 0 ? ViewIds.choiceTab0Highlight : ViewIds.choiceTab1Highlight;
            View highlight = convertView.findViewById(id);
            // highlightColorId is passed to getColor, so it must hold a color resource id.
            highlight.setBackgroundColor(res.getColor(highlightColorId));
            
            if (idx == tab) {
                
                setVisible(convertView, id, true);
            }
            else {
                setVisible(convertView, id, false);
            }
        }
    }

    /**
     * Applies state.maxLines to the description, then decides whether the "more" button shows.
     */
    protected static void updateMoreButton(MediaItem exhibit, View convertView, PlaybackState state) {

        TextView description = (TextView) convertView.findViewById(ViewIds.videoDescriptionTextView);
        description.setMaxLines(state.maxLines);
        
        ImageView moreButton = (ImageView) convertView.findViewById(ViewIds.moreDescriptionButton);

        
        // getLayout is null before the view has been laid out, and then the stored lineCount is
        // used as is. lineCount stays -1 until ChannelCallback has run, so no count is recorded
        // before then. After that it only grows, keeping the largest line count seen.
        final Layout layout = description.getLayout();
        VideoItem item = (VideoItem) exhibit;
        if (layout != null && item.lineCount != -1)
            item.lineCount = Math.max(item.lineCount, layout.getLineCount());

            
        // The button also shows while maxLines is Integer.MAX_VALUE, that is while fully expanded. A
        // positive moreIconId is used as the button's drawable id.
        if (item.lineCount > state.maxLines || state.maxLines == Integer.MAX_VALUE) {
            
            // Example: maxLines 3 with 5 recorded lines shows the button, while 2 recorded lines
            // with maxLines 3 hide it.
            moreButton.setVisibility(View.VISIBLE);

            if (state.moreIconId > 0)
                moreButton.setImageResource(state.moreIconId);
        }
        else {
            
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when it toggles.
            moreButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Object createView(Context context, Object parent) {
        
        // The view is inflated without being attached; the parent only supplies layout parameters.
        return LayoutInflater.from(context).inflate(LayoutIds.exhibit_details, (ViewGroup) parent, false);
    }

    @Override
    public Object bindView(MediaItem exhibit, Object detailsView, PlaybackState playbackState) {

        View convertView = (View) detailsView;
        
        setTextById(convertView, ViewIds.videoDurationText, exhibit.getDurationText());
        // Here getDurationText supplies the duration text, getViewsText the view count and getAgeText the
        // upload date.
        setTextById(convertView, ViewIds.viewCountText, exhibit.getViewsText() + " " + dataSource.getString(ResourceIds.misc_views));
        ((TextView) convertView.findViewById(ViewIds.uploadDateText)).setText(exhibit.getAgeText());

        TextView author = (TextView) convertView.findViewById(ViewIds.authorTextView);
        // The author is set only while empty, so rebinding keeps the first channel name shown. A
        // null name leaves the author blank for a later bind to fill.
        if (author.getText().length() == 0) {
            String channelName = exhibit.getAttribute("channelName");
            if (channelName != null) {
                
                SpannableString content = new SpannableString(channelName);
                content.setSpan(new UnderlineSpan(), 0, channelName.length(), 0);
                author.setText(content);

            }
        }
        updateDescription(exhibit, convertView, playbackState);
        
        // backgroundColorId is used as a color resource id for the panel background.
        int colorId = playbackState.backgroundColorId;
        convertView.findViewById(ViewIds.exhibit_details).setBackgroundColor(convertView.getResources().getColor(colorId));

        updateFavouriteButton(convertView, playbackState);
        updateMoreButton(exhibit, convertView, playbackState);

        TextView choiceTab = (TextView) convertView.findViewById(ViewIds.choiceTab0Text);

        choiceTab.setText(exhibit.getAttribute("subHeadingA"));
        
        choiceTab = (TextView) convertView.findViewById(ViewIds.choiceTab0Text);
        choiceTab.setText(ResourceIds.heading_RelatedVideos);

        choiceTab = (TextView) convertView.findViewById(ViewIds.choiceTab1Text);
        choiceTab.setText(ResourceIds.heading_Comments);

        updateTabs(convertView, playbackState);

        return convertView;
    }
}
