/*
 * Sends the sticker list screen name to analytics when customOnResume runs while the fragment is
 * visible.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

import android.support.v4.app.Fragment;

import com.evrotia.goscreenlock.theme.screenlockapp2018.util.AnalyticsUtil;

public class StickersListFragment extends Fragment {

	public void customOnResume() {
		if (isVisible()) {
			AnalyticsUtil.getInstance().sendScreen("Stickers_List_Screen");
		}
	}

}
