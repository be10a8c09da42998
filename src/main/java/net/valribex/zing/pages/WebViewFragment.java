/*
 * A page hosting one WebView kept in PageHolder.view, so later instances that get the same
 * PageHolder reuse it with its loaded page and back history. The first onCreateView creates it,
 * enables JavaScript, keeps link loads inside it through WebPageClient and loads a fixed start
 * page. Each onCreateView adds it to the container and onDestroyView removes it again. Back
 * presses step back through its history first.
 */
package net.valribex.zing.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import net.valribex.zing.application.ZingPlayerApplication;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ViewIds;

public final class WebViewFragment extends Fragment implements PageFragment
{
	private LinearLayout container;
	private WebView webView;
	private PageHolder pageHolder;
	private Screen pageType;
	private int pageIndex;
    
    @Override public final boolean onBackPressed()
    {
    	// Returns true only after going back one page; at the start of the history false leaves
    	// back handling to the host.
    	if (webView.canGoBack())
    	{
    		webView.goBack();
    		return true;
    	}
    	else return false;
    }

	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        View rootView = inflater.inflate(LayoutIds.fragment_webview_layout, container, false);
        this.container = (LinearLayout)rootView.findViewById(ViewIds.webViewContainer);
        // pageHolder is assigned in onCreate, so onCreate must run before onCreateView.
        webView = (WebView)pageHolder.view;
        if (webView == null)
        {
			webView = new WebView(getActivity());
			pageHolder.view = webView;
        	webView.getSettings().setJavaScriptEnabled(true);
	        webView.getSettings().setJavaScriptEnabled(true);
	        webView.setWebViewClient(new WebPageClient(this));
	        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	        webView.loadUrl("http://www.google.com");
        }
        // A View can have only one parent, so onDestroyView removes it again before another
        // fragment can add it.
        this.container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.requestFocus();
        
		return rootView;
	}

    @Override public final void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	pageIndex = getArguments() != null ? getArguments().getInt("num") : -1;
    	pageHolder = ((ZingPlayerApplication)getActivity().getApplication()).getComponent().getPageHolder();
    	// The page type is captured once here; isOutdated reports the page stale when the index is
    	// -1, past the room count, or now holds a different type.
    	pageType = pageHolder.getPageType(pageIndex);
    }
    
    @Override public final void onDestroyView()
    {
        container.removeView(webView);
		super.onDestroyView();
    }

    @Override public final boolean isOutdated()
    {
    	if (pageIndex == -1) return true;
    	if (pageIndex >= pageHolder.roomManager.countItems()) return true;
    	if (pageType != pageHolder.getPageType(pageIndex)) return true;
    	return false;
    }
    
    /**
     * Nothing to reset here; the WebView keeps its own scroll position.
     */
    @Override public final void resetScroll()
    {
    	
    }
}
