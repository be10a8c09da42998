package net.valribex.zing.content;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.valribex.core.FieldRef;
import net.valribex.core.StringStore;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.painter.ActionTag;
import net.valribex.zing.res.ResourceIds;

/**
 * Base model for feed and individual media items.
 */
public class ContentItem implements MediaItem {

	/**
	 * These are slot indexes into a StringStore. readFrom and writeTo must use the same
	 * slot for each field, and renumbering them changes how existing stores are read.
	 */
	public static final int OFF_KIND = 0;
	public static final int OFF_TITLE = 1;
	public static final int OFF_DESCRIPTION = 2;
	public static final int OFF_FEED_PATH = 3;
	public static final int OFF_THUMBNAIL_URL = 4;
	public static final int OFF_URL = 5;
	public static final int OFF_STREAM_KEY = 6;
	public static final int OFF_DURATION = 7;
	public static final int OFF_VIEW_COUNT = 8;
	public static final int OFF_BROADCAST_DATE = 9;

	/** Provider that renders this item. Always set. */
	public final ItemRenderer renderer;

	/** Store field OFF_KIND. */
	public String kind;
	/** Store field OFF_TITLE. */
	public String title;
	/** Store field OFF_DURATION: duration in seconds. */
	public String duration;
	/** Store field OFF_VIEW_COUNT: view count. */
	public String viewCount;
	/** Timestamp of the field reference last read. */
	public long timestamp;
	/** Store field OFF_BROADCAST_DATE: date used for the age text. */
	public String broadcastDate;

	/** Store field OFF_URL. */
	protected String url;
	/** Store field OFF_STREAM_KEY. */
	public String streamKey;
	/** Store field OFF_THUMBNAIL_URL. */
	public String thumbnailUrl;
	/** Store field OFF_DESCRIPTION. */
	public String description;

	/** Store field OFF_FEED_PATH: feed path (used by categories). */
	protected String feedPath;

	/** Set lazily when first needed. */
	private String durationText;
	/** Set lazily when first needed. */
	private String viewsText;
	/** Set lazily when first needed. */
	private String ageText;

	/** Constructs an item without a feed path. */
	public ContentItem(ItemRenderer renderer, String kind, String title) {
		this(renderer, kind, title, null);
	}

	/** Constructs a category item. */
	public ContentItem(ItemRenderer renderer, String kind, String title, String feedPath) {
		this.renderer = renderer;
		this.kind = kind;
		// url stays null until readFrom runs.
		this.title = title;
		this.feedPath = feedPath;
	}

	public void onEntry(String entry, String src) {
	}

	/**
	 * The label must be a format string taking one integer argument, since the value is passed as
	 * a Long.
	 */
	private String formatTemplate(int labelId, long timeValue) {
		return String.format(renderer.getLabel(labelId), Long.valueOf(timeValue));
	}

	private static boolean equalsNullSafe(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}

	/**
	 * Null, empty, non-numeric or out-of-range text gives 0.
	 */
	private static int toIntOrZero(String s) {
		int value = 0;
		try {
			value = Integer.parseInt(s);
		}
		catch (NumberFormatException e) {
			// Ignored!
		}
		return value;
	}

	/**
	 * Returns 0 for null or unparseable text, and getAgeText treats 0 as unknown. The pattern's Z
	 * accepts only numeric offsets such as +0000, hence the replacement. Every "Z" in the string
	 * is replaced, not only a trailing one.
	 */
	private static long parseTimestamp(String ts) {
		long timestamp = 0;
		if (ts != null) {
			// A trailing "Z" is rewritten as a numeric UTC offset
			ts = ts.replace("Z", "+0000");
			try {
				timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSZ").parse(ts).getTime();
			}
			catch (ParseException e) {
				// Ignored!
			}
		}
		return timestamp;
	}

	@Override
	public final String getKind() {
		return kind;
	}

	@Override
	public String getAttribute(String key) {
		return null;
	}

	@Override
	public ArrayList getChoices(int drilldown) {
		return null;
	}

	@Override
	public void setSelection(int drilldown, int selected) {
	}

	/**
	 * Reads every slot into its field; only kind keeps its current value as a fallback. The
	 * cached duration, views and age texts are not reset, so changes made here do not show once
	 * those texts are computed.
	 */
	@Override
	public void readFrom(FieldRef ref) {
		StringStore slots = ref.store;
		kind = slots.getOrDefault(OFF_KIND, kind);
		title = slots.get(OFF_TITLE);
		description = slots.get(OFF_DESCRIPTION);
		feedPath = slots.get(OFF_FEED_PATH);
		thumbnailUrl = slots.get(OFF_THUMBNAIL_URL);
		url = slots.get(OFF_URL);
		streamKey = slots.get(OFF_STREAM_KEY);
		duration = slots.get(OFF_DURATION);
		viewCount = slots.get(OFF_VIEW_COUNT);
		broadcastDate = slots.get(OFF_BROADCAST_DATE);
		timestamp = ref.timestamp;
	}

	/**
	 * Writes every field back to the slot readFrom reads it from, including null values.
	 */
	@Override
	public void writeTo(FieldRef ref) {
		StringStore slots = ref.store;
		slots.set(OFF_KIND, kind);
		slots.set(OFF_TITLE, title);
		slots.set(OFF_DESCRIPTION, description);
		slots.set(OFF_FEED_PATH, feedPath);
		slots.set(OFF_THUMBNAIL_URL, thumbnailUrl);
		slots.set(OFF_URL, url);
		slots.set(OFF_STREAM_KEY, streamKey);
		slots.set(OFF_DURATION, duration);
		slots.set(OFF_VIEW_COUNT, viewCount);
		slots.set(OFF_BROADCAST_DATE, broadcastDate);
	}

	@Override
	public void setPlaylist(Playlist playlist) {
	}

	@Override
	public void setPlaylistAt(Playlist playlist, int viewpos) {
	}

	/**
	 * title is compared with the other item's getTitle, which returns that item's title. Two nulls
	 * count as equal.
	 */
	@Override
	public final boolean isSameAs(MediaItem item) {
		// Items match when both their title and their stream key match
		return item != null &&
				equalsNullSafe(title, item.getTitle()) &&
				equalsNullSafe(getStreamKey(), item.getStreamKey());
	}

	@Override
	public boolean resolve(Playlist playlist, ActionTag tag, Screen screen) {
		return false;
	}

	@Override
	public int getSelection(int drilldown) {
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public final String getTitle() {
		return title; // store field: OFF_TITLE
	}

	/**
	 * Allows providers to place their own data into this item.
	 */
	public final void setKind(String kind) {
		this.kind = kind;
	}

	/**
	 * Allows providers to place their own data into this item.
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/** {@inheritDoc} */
	@Override
	public final String getDescription() {
		return description; // store field: OFF_DESCRIPTION
	}

	/** {@inheritDoc} */
	@Override
	public final ItemRenderer getRenderer() {
		return renderer;
	}

	@Override
	public int getImageCount() {
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public final String getThumbnailUrl() {
		return thumbnailUrl; // store field: OFF_THUMBNAIL_URL
	}

	/** {@inheritDoc} */
	@Override
	public String getUrl() {
		return url; // store field: OFF_URL
	}

	/** {@inheritDoc} */
	@Override
	public String getStreamKey() {
		return streamKey;// store field: OFF_STREAM_KEY
	}

	/** {@inheritDoc} */
	@Override
	public String getLink() {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public final String getDurationText() {
		// For example, "754" gives "12:34" and "3725" gives "1:02:05". Unparseable text gives
		// "0:00", and null or empty gives "". The text is cached after the first call.
		String text = "";
		if (duration != null && duration.length() != 0) {
			if (durationText == null) {
				// Note: duration is in seconds
				int durationSeconds = toIntOrZero(duration);
				if (durationSeconds < 3600) {
					durationText = String.format("%d:%02d", Integer.valueOf((durationSeconds % 3600) / 60), Integer.valueOf(durationSeconds % 60));
				}
				else {
					durationText = String.format("%d:%02d:%02d", Integer.valueOf(durationSeconds / 3600), Integer.valueOf((durationSeconds % 3600) / 60), Integer.valueOf(durationSeconds % 60));
				}
			}
			text = durationText;
		}
		return text;
	}

	/** {@inheritDoc} */
	@Override
	public final String getViewsText() {
		String text = "";
		if (viewCount != null && viewCount.length() != 0) {
			if (viewsText == null) {
				// Non-numeric counts are shown as 0. The label must take one integer argument.
				viewsText = String.format(renderer.getLabel(ResourceIds.details_views), Integer.valueOf(toIntOrZero(viewCount)));
			}
			text = viewsText;
		}
		return text;
	}

	/** {@inheritDoc} */
	@Override
	public final String getAgeText() {
		// Computed once per item, so the text does not advance as time passes.
		if (ageText == null) {
			long published = parseTimestamp(broadcastDate);
			if (published == 0) {
				ageText = "???";
			}
			else {
				// Year of 365.2425 days, month of a twelfth of that
				long delta = renderer.getTime() - published;
				// 31556908800 ms is 365.242 days, and this bound is two such years.
				if (delta > 63113817600L) {
					ageText = formatTemplate(ResourceIds.date_yearsAgo, delta / 31556908800L);
				}
				else if (delta > 31556908800L) {
					ageText = formatTemplate(ResourceIds.date_yearAgo, delta / 31556908800L);
				}
				else if (delta > 5259484800L) {
					ageText = formatTemplate(ResourceIds.date_monthsAgo, delta / 2629742400L);
				}
				else if (delta > 2629742400L) {
					ageText = formatTemplate(ResourceIds.date_monthAgo, delta / 2629742400L);
				}
				else if (delta > 2L * DateUtils.WEEK_IN_MILLIS) {
					ageText = formatTemplate(ResourceIds.date_weeksAgo, delta / DateUtils.WEEK_IN_MILLIS);
				}
				else if (delta > DateUtils.WEEK_IN_MILLIS) {
					ageText = formatTemplate(ResourceIds.date_weekAgo, delta / DateUtils.WEEK_IN_MILLIS);
				}
				else if (delta > 2 * DateUtils.DAY_IN_MILLIS) {
					ageText = formatTemplate(ResourceIds.date_daysAgo, delta / DateUtils.DAY_IN_MILLIS);
				}
				else if (delta > DateUtils.DAY_IN_MILLIS) {
					ageText = formatTemplate(ResourceIds.date_dayAgo, delta / DateUtils.DAY_IN_MILLIS);
				}
				else {
					ageText = renderer.getLabel(ResourceIds.date_today);
				}
			}
		}
		return ageText;
	}

	@Override
	public int getIconResId() {
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public final long getTimestamp() {
		return timestamp;
	}

	/** Provides access to the feed path string. */
	protected final String getFeedPath() {
		return feedPath;
	}
}
