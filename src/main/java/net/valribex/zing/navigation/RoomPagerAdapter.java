package net.valribex.zing.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

import net.valribex.zing.catalog.Screen;
import net.valribex.zing.player.PlaylistManager;
import net.valribex.zing.pages.FeatureFragment;
import net.valribex.zing.pages.GalleryFragment;
import net.valribex.zing.pages.HelpFragment;
import net.valribex.zing.pages.LobbyFragment;
import net.valribex.zing.pages.PageFragment;
import net.valribex.zing.pages.QueuePageFragment;
import net.valribex.zing.pages.SearchFragment;
import net.valribex.zing.pages.WebViewFragment;

/** A pager adapter that supplies {@link PageFragment} implementations. */
public final class RoomPagerAdapter extends FragmentStatePagerAdapter implements PagerControl {

    private final FragmentManager fragmentManager;

    // The pages the pager holds now, by position.
    private final SparseArray<PageFragment> pages = new SparseArray<PageFragment>();

    private final PlaylistManager playlist;
    private final ViewPager viewPager;

    public RoomPagerAdapter(FragmentManager fragmentManager,
        PlaylistManager playlist,
        ViewPager viewPager) {
        super(fragmentManager);

        this.fragmentManager = fragmentManager;
        this.playlist = playlist;
        this.viewPager = viewPager;

        // Registers this adapter with the playlist as its PagerControl, so the playlist can
        // refresh the pages and read the pager position. A second adapter replaces the first.
        this.playlist.pager = this;
    }

    /**
     * Creates the page for a position.
     *
     * @return an instance of one of the {@link PageFragment} implementations, depending on the
     *         type of content stored at this position.
     */
    @Override
    public final Fragment getItem(int position) {
        // The content type picks the page class. ENQUIRY and any type not listed below both get a
        // SearchFragment.
        Screen itemType = playlist.getItemType(position);

        Fragment fragment = null;

        switch (itemType) {
            case LOBBY: {
                fragment = new LobbyFragment();
                break;
            }
            case ENQUIRY: {
                fragment = new SearchFragment();
                break;
            }
            case FEATURE: {
                fragment = new FeatureFragment();
                break;
            }
            case GALLERY: {
                fragment = new GalleryFragment();
                break;
            }
            case WEBVIEW: {
                fragment = new WebViewFragment();
                break;
            }
            case QUEUE: {
                fragment = new QueuePageFragment();
                break;
            }
            case HELP: {
                fragment = new HelpFragment();
                break;
            }
            default: {
                fragment = new SearchFragment();
            }
        }

        // Every page receives its position under the key "num", and the page classes must read it
        // back under the same key.
        Bundle args = new Bundle();
        args.putInt("num", position);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reports an outdated page as gone, so that the pager creates it again.
     *
     * @return the position state of the {@link PageFragment}.
     */
    @Override
    public final int getItemPosition(Object object) {
        // Every object the pager passes here must be a PageFragment, or the cast throws. Pages
        // that are not outdated keep the position the superclass reports.
        if (((PageFragment) object).isOutdated()) {
            return POSITION_NONE; // "No position": the page is created again.
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        pages.put(position, (PageFragment) page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /** @return the {@link PageFragment} the pager holds for this position (or null). */
    public final PageFragment findPage(int position) {
        return pages.get(position);
    }

    /** @return the number of pages. */
    @Override
    public final int getCount() {
        // The count is read from the playlist on every call. After the playlist changes,
        // notifyDataSetChanged() has to run so the pager picks up the new count.
        return playlist.countItems();
    }

    /** Refreshes the pages after the page list has changed. */
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public final int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }
}
