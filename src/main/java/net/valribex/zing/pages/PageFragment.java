/*
 * Methods a page fragment offers its host: staleness check, back handling and scroll reset.
 */
package net.valribex.zing.pages;

public interface PageFragment
{
    public boolean isOutdated();
    public boolean onBackPressed();
    public void resetScroll();
}
