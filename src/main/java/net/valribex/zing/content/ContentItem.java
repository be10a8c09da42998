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
	 * These are slot indexes into a StringStore. addObserver and removeObserver must use the same
	 * slot for each field, and renumbering them changes how existing stores are read.
	 */
	public static final int OFF_N = 0;
	public static final int OFF_I = 1;
	public static final int OFF_S = 2;
	public static final int OFF_F = 3;
	public static final int OFF_L = 4;
	public static final int OFF_U = 5;
	public static final int OFF_T = 6;
	public static final int OFF_D = 7;
	public static final int OFF_V = 8;
	public static final int OFF_P = 9;

	/** Provider that renders this item. Always set. */
	public final ItemRenderer store;

	/** Store field OFF_N. */
	public String title;
	/** Store field OFF_I. */
	public String id;
	/** Store field OFF_D: duration in seconds. */
	public String duration;
	/** Store field OFF_V: view count. */
	public String viewCount;
	/** Timestamp of the field reference last read. */
	public long updatedTime;
	/** Store field OFF_P: date used for the age text. */
	public String broadcastDate;

	/** Store field OFF_U. */
	protected String url;
	/** Store field OFF_T. */
	public String thumbnail;
	/** Store field OFF_L. */
	public String link;
	/** Store field OFF_S. */
	public String subtitle;

	/** Store field OFF_F: feed path (used by categories). */
	protected String feedPath;

	/** Set lazily when first needed. */
	private String durationText;
	/** Set lazily when first needed. */
	private String viewsText;
	/** Set lazily when first needed. */
	private String ageText;

	/** Constructs an item without a feed path. */
	public ContentItem(ItemRenderer store, String title, String url) {
		this(store, title, url, null);
	}

	/** Constructs a category item. */
	public ContentItem(ItemRenderer store, String title, String url, String feedPath) {
		this.store = store;
		this.title = title;
		// The url argument is stored as id, not in the url field. url stays null until addObserver
		// runs.
		this.id = url;
		this.feedPath = feedPath;
	}

	public void onEntry(String entry, String src) {
	}

	/**
	 * The label must be a format string taking one integer argument, since the value is passed as
	 * a Long.
	 */
	private String formatTemplate(int labelId, long timeValue) {
		return String.format(store.getLabel(labelId), Long.valueOf(timeValue));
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
	 * Returns 0 for null or unparseable text, and getPath treats 0 as unknown. The pattern's Z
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
	public final String getTitle() {
		return title;
	}

	@Override
	public String getAttribute(String key) {
		return null;
	}

	@Override
	public ArrayList getChildren(int count) {
		return null;
	}

	@Override
	public void setProgress(int progress, int max) {
	}

	/**
	 * Reads every slot into its field; only title keeps its current value as a fallback. The
	 * cached duration, views and age texts are not reset, so changes made here do not show once
	 * those texts are computed.
	 */
	@Override
	public void addObserver(FieldRef ref) {
		StringStore slots = ref.store;
		title = slots.getOrDefault(OFF_N, title);
		id = slots.get(OFF_I);
		subtitle = slots.get(OFF_S);
		feedPath = slots.get(OFF_F);
		link = slots.get(OFF_L);
		url = slots.get(OFF_U);
		thumbnail = slots.get(OFF_T);
		duration = slots.get(OFF_D);
		viewCount = slots.get(OFF_V);
		broadcastDate = slots.get(OFF_P);
		updatedTime = ref.timestamp;
	}

	/**
	 * Writes every field back to the slot addObserver reads it from, including null values.
	 */
	@Override
	public void removeObserver(FieldRef ref) {
		StringStore slots = ref.store;
		slots.set(OFF_N, title);
		slots.set(OFF_I, id);
		slots.set(OFF_S, subtitle);
		slots.set(OFF_F, feedPath);
		slots.set(OFF_L, link);
		slots.set(OFF_U, url);
		slots.set(OFF_T, thumbnail);
		slots.set(OFF_D, duration);
		slots.set(OFF_V, viewCount);
		slots.set(OFF_P, broadcastDate);
	}

	@Override
	public void setPlaylist(Playlist playlist) {
	}

	@Override
	public void setPlaylistAt(Playlist playlist, int viewpos) {
	}

	/**
	 * id is compared with the other item's getUrl, which returns that item's id. Two nulls count
	 * as equal.
	 */
	@Override
	public final boolean isSameAs(MediaItem item) {
		// Items match when both their URL and their stream key match
		return item != null &&
				equalsNullSafe(id, item.getUrl()) &&
				equalsNullSafe(getStreamKey(), item.getStreamKey());
	}

	@Override
	public boolean resolve(Playlist playlist, ActionTag tag, Screen screen) {
		return false;
	}

	@Override
	public int getCount(int index) {
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public final String getUrl() {
		return id; // store field: OFF_I
	}

	/**
	 * Allows providers to place their own data into this item.
	 */
	public final void setTitle2(String title) {
		this.title = title;
	}

	/**
	 * Allows providers to place their own data into this item.
	 */
	public final void setId(String id) {
		this.id = id;
	}

	/** {@inheritDoc} */
	@Override
	public final String getThumbnail() {
		return subtitle; // store field: OFF_S
	}

	/** {@inheritDoc} */
	@Override
	public final ItemRenderer getRenderer() {
		return store;
	}

	@Override
	public int getState() {
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public final String getAuthor() {
		return link; // store field: OFF_L
	}

	/** {@inheritDoc} */
	@Override
	public String getDescription() {
		return url; // store field: OFF_U
	}

	/** {@inheritDoc} */
	@Override
	public String getStreamKey() {
		return thumbnail;// store field: OFF_T
	}

	/** {@inheritDoc} */
	@Override
	public String getLink() {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public final String getSubtitle() {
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
	public final String getImageUrl() {
		String text = "";
		if (viewCount != null && viewCount.length() != 0) {
			if (viewsText == null) {
				// Non-numeric counts are shown as 0. The label must take one integer argument.
				viewsText = String.format(store.getLabel(ResourceIds.details_views), Integer.valueOf(toIntOrZero(viewCount)));
			}
			text = viewsText;
		}
		return text;
	}

	/** {@inheritDoc} */
	@Override
	public final String getPath() {
		// Computed once per item, so the text does not advance as time passes.
		if (ageText == null) {
			long timestamp = parseTimestamp(broadcastDate);
			if (timestamp == 0) {
				ageText = "???";
			}
			else {
				// Year of 365.2425 days, month of a twelfth of that
				long delta = store.getTime() - timestamp;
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
					ageText = store.getLabel(ResourceIds.date_today);
				}
			}
		}
		return ageText;
	}

	@Override
	public int getIndex() {
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public final long getTimestamp() {
		return updatedTime;
	}

	/** Provides access to the feed path string. */
	protected final String getFeedPath() {
		return feedPath;
	}
}
