package net.valribex.zing.pages;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** WebViewClient subclass loads all hyperlinks in the existing WebView. */
final class WebPageClient extends WebViewClient
{
	final WebViewFragment owner;
    /**
     * Returning false loads each link in this view, so it joins the history that canGoBack checks.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return false;
    }

	WebPageClient(WebViewFragment owner)
	{
		this.owner = owner;
	}
}
