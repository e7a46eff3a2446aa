/*
 * Reports the sticker detail screen to analytics from customOnResume, only while visible; loadGif
 * and loadStaticGif take an index and do nothing.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

import android.support.v4.app.Fragment;

import com.evrotia.goscreenlock.theme.screenlockapp2018.util.AnalyticsUtil;

public class StickerDetailFragment extends Fragment {

	public void customOnResume() {
		if (isVisible()) {
			AnalyticsUtil.getInstance().sendScreen("Stickers_Detail_Screen");
		}
	}
	
	public void loadGif(int i) {
	}
	
	public void loadStaticGif(int i) {
	}
}
