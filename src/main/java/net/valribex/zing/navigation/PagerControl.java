package net.valribex.zing.navigation;

/**
 * Lets the page list refresh the pager and read its current position without holding the pager
 * itself.
 */
public interface PagerControl {

    /**
     * Refreshes the pages. Served by the pager adapter's own data-change method, whose name this
     * shares.
     */
    public abstract void notifyDataSetChanged();

    /** @return the current ViewPager position. */
    public abstract int getCurrentPosition();
}
