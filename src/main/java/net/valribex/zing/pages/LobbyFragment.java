package net.valribex.zing.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.valribex.zing.res.LayoutIds;

/**
 * Room page with no header. attachAdapter supplies the list, and onCreate adds nothing to the base
 * class.
 */
public final class LobbyFragment extends RoomPageFragment
{
	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	    View rootView = inflater.inflate(LayoutIds.fragment_lobby_layout, container, false);
	    setRootView(rootView);
	    attachAdapter();
		return rootView;
	}

	@Override public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
