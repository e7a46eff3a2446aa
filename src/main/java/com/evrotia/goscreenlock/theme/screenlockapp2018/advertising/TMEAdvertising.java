/*
 * Keeps a priority-ordered list of Admob and Facebook interstitials, loads them, and shows the
 * best ready one for a named user action. Every interstitial reports back through one shared
 * callback object. That object loads idle members of the same group and forwards events to the
 * TMEAdvertisingCallback. Priorities live in the ProviderResponse entries stored by
 * setAdvertisingData. Showing an ad raises that provider's current value, so the list re-sorts and
 * others come first next time. Store the advertising data before adding interstitials; otherwise
 * no provider entry is found and the order stays as added. onPause drops the activity and callback
 * until the next onResume.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEInterstitial.ShowCloseListener;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.admob.TMEInterstitialAdmob;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.facebook.TMECustomInterstitialFacebook;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.facebook.TMEInterstitialFacebook;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.AdvertisingResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.InterstitialToogleResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ProviderResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TMEAdvertising {
	private static final String GROUP_ADMOB = "admob";
	private static final String GROUP_FACEBOOK = "facebook";

	private Activity mAct;
	/**
	 * Bound to the main looper, so posted close notifications always run on the main thread.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	TMEAdvertisingCallback mTMEAC;
	/**
	 * Kept sorted by current provider priority after every add and every show; lowest value first.
	 */
	ArrayList<TMEInterstitial> mTMEInterstitials;
	private boolean groupByProvider = true;
	private boolean onlyOneInterstitialPerAction = false;
	/**
	 * Actions that already showed an interstitial while the once-per-action flag is on. Nothing in
	 * this class removes entries.
	 */
	private ArrayList<String> displayed;

	public void setOnlyOneInterstitialPerAction(boolean onlyOneInterstitialPerAction) {
		this.onlyOneInterstitialPerAction = onlyOneInterstitialPerAction;
	}

	/**
	 * Appends the interstitial and re-sorts the list. Only the first member of a group, or any
	 * member when grouping is off, starts loading at once. Later group members load when
	 * startEntireGroup runs after a member becomes ready or fails. A null group name always counts
	 * as first.
	 */
	private void addInterstitial(TMEInterstitial interstitial) {
		boolean firstInGroup = true;

		if (interstitial.getGroupName() != null) {
			for (TMEInterstitial tmeInterstitial : mTMEInterstitials) {
				if (interstitial.getGroupName().equals(tmeInterstitial.getGroupName())) {
					firstInGroup = false;
					break;
				}
			}
		}

		mTMEInterstitials.add(interstitial);
		sortInterstitialsByPriority();

		if (firstInGroup || !groupByProvider) {
			interstitial.load();
		}
	}

	/**
	 * Orders interstitials by the current priority of their provider entry, found by interstitial
	 * name. Equal references, including two missing entries, compare as 0. An interstitial without
	 * an entry sorts after those with one. Example: currents 3 and 10 give 3 - 10 = -7, so the 3
	 * comes first.
	 */
	final private Comparator<TMEInterstitial> mInterstitialsPriorityComparator = new Comparator<TMEInterstitial>() {

		@Override
		public int compare(TMEInterstitial lhs,
							TMEInterstitial rhs) {
            ProviderResponse lhsp = getProviderRespWithName(lhs.getName());
            ProviderResponse rhsp = getProviderRespWithName(rhs.getName());

            if (lhsp == rhsp)  {
                return 0;
            }

            if (lhsp == null) {
                return 1;
            }

            if (rhsp == null) {
                return -1;
            }

			return lhsp.priority.current - rhsp.priority.current;
		}
	};

	/**
	 * Single callback object shared by every interstitial and passed again on each resume.
	 */
	private TMEInterstitialCallbacks mTMEInterstitialCallbacks = new TMEInterstitialCallbacks() {

		@Override
		public void onFailed(String provider, String state) {
			startEntireGroup(provider);
			mTMEAC.oneFailed(provider);
		}

		// Finds the first interstitial with the reporting name. It then loads every other member
		// of its group that is invalid, so one member finishing or failing starts the rest. A null
		// group name does nothing.
		private void startEntireGroup(String provider) {
			TMEInterstitial thisOneInterstitial = null;

			for (TMEInterstitial tmeInterstitial : mTMEInterstitials) {
				if (tmeInterstitial.getName().equals(provider)) {
					thisOneInterstitial = tmeInterstitial;
					break;
				}
			}

			if ((thisOneInterstitial != null)
					&& (thisOneInterstitial.getGroupName() != null)) {
				for (TMEInterstitial tmeInterstitial : mTMEInterstitials) {
					if (tmeInterstitial != thisOneInterstitial
							&& thisOneInterstitial.getGroupName().equals(tmeInterstitial.getGroupName())) {
						if (tmeInterstitial.isInvalid()) {
							tmeInterstitial.load();
						}
					}
				}
			}
		}

		@Override
		public void onShow(String provider, String action) {
			mTMEAC.onShow(provider, action);
		}

		@Override
		public void onReady(String provider) {
			startEntireGroup(provider);
			mTMEAC.oneReady(provider);
		}

		@Override
		public void onClosed(String provider, String action) {
			// The provider name is dropped; the outer callback receives only the action.
			mTMEAC.oneClosed(action);
		}

	};

	public TMEAdvertising(TMEAdvertisingCallback callback, Activity act) {
		mAct = act;
		mTMEAC = callback;
		mTMEInterstitials = new ArrayList<>();
		displayed = new ArrayList<>();
	}

	public void setGroupByProvider(boolean groupByProvider) {
		this.groupByProvider = groupByProvider;
	}

	public void addInterstitialFacebook(String id) {
		// The literal string "null" is rejected like a real null. Facebook interstitials also need
		// MainActivity.withFacebook to be set.
		if (id != null && !id.equals("null") && MainActivity.withFacebook) {
			addInterstitial(TMEInterstitialFacebook.newFillInterstitial(
					GROUP_FACEBOOK,
					mTMEInterstitialCallbacks,
					mAct, id));
		}
	}

	public void addInterstitialFacebookCpm(String id) {
		if (id != null && !id.equals("null") && MainActivity.withFacebook) {
			// Grouped with the facebook interstitials; its own name "facebook-cpm" picks its provider
			// entry and restrict matching.
			addInterstitial(TMEInterstitialFacebook.newCpmInterstitial(
					GROUP_FACEBOOK,
					mTMEInterstitialCallbacks,
					mAct,
					id));
		}
	}

	/**
	 * Defaults: preload on, media view on, at most 5 load tries.
	 */
	public void addCustomInterstitialFacebook(String id) {
		addCustomInterstitialFacebook(id, true, true, 5);
	}
    public void addCustomInterstitialFacebook(
		String id,
		boolean preload,
		boolean mediaView,
		int maxTries) {

		if (id != null && !id.equals("null") && MainActivity.withFacebook) {
			addInterstitial(new TMECustomInterstitialFacebook(
					GROUP_FACEBOOK,
					mTMEInterstitialCallbacks,
					mAct,
					id,
					preload,
					mediaView,
					maxTries));
		}
	}

	public void addInterstitialAdmobCpm(String id) {
		if (id != null && !id.equals("null")) {
			// Grouped with the admob fill interstitial; its own name "admob-cpm" picks its provider
			// entry.
			addInterstitial(TMEInterstitialAdmob.newCpmInterstitial(
					GROUP_ADMOB,
					mTMEInterstitialCallbacks,
					mAct,
					id));
		}
	}

	public void addInterstitialAdmob(String id) {
		if (id != null && !id.equals("null")) {
			addInterstitial(TMEInterstitialAdmob.newFillInterstitial(
					GROUP_ADMOB,
					mTMEInterstitialCallbacks,
					mAct, id));
		}
	}

	/**
	 * When nothing suitable is ready, the listener is still told the ad closed, so the caller's
	 * flow continues without an ad.
	 */
	public void showInterstitial(String action, ShowCloseListener showClose) {
		TMEInterstitial tmeInterstitial = decideWhichInterstitialToShow(action);

		if (tmeInterstitial != null) {
			showThisInterstitial(tmeInterstitial, action, showClose);
		} else {
			postInterstitialOnClosed(showClose);
		}
	}

	/**
	 * Returns the first ready interstitial in priority order that is allowed for the action, or
	 * null.
	 */
	private TMEInterstitial decideWhichInterstitialToShow(String action) {
		TMEInterstitial theOne = null;
		List<String> restrict = null;

		// A missing toggle or a null restrict list allows every provider. Otherwise only names in
		// the list are eligible, e.g. restrict ["admob"] skips a ready facebook ad.
		InterstitialToogleResponse toggle = Global.getInterstitialOnObject(action);

        if (toggle != null) {
            restrict = toggle.restrict;
        }

		for(TMEInterstitial tmeInterstitial: mTMEInterstitials) {
            if (tmeInterstitial.isReady()
                && (restrict == null || restrict.contains(tmeInterstitial.getName()))) {
					theOne = tmeInterstitial;
				break;
			}
		}

		return theOne;
	}

	/**
	 * For a named provider, the first ready match is shown at once, and invalid matches are
	 * reloaded on the way. If no match is ready, it falls back to the any-provider choice, which
	 * may show a different provider.
	 */
	public void showInterstitial(String provider, String action, ShowCloseListener showClose) {
		if (!provider.equals(AdvertisingConsts.ADS_ANY_NAME)) {
			for (TMEInterstitial tmeInterstitial : mTMEInterstitials) {
				if (tmeInterstitial.getName().equals(provider)) {
					if (tmeInterstitial.isReady()) {
						showThisInterstitial(tmeInterstitial, action, showClose);
						return;
					}

					if (tmeInterstitial.isInvalid()) {
						tmeInterstitial.load();
					}
				}
			}

			showInterstitial(action, showClose);
		} else {
			showInterstitial(action, showClose);
		}
	}

	/**
	 * With the once-per-action flag on, a repeated action is only reported as closed. After a
	 * show, the provider's priority is raised so the list rotates.
	 */
	private void showThisInterstitial(TMEInterstitial tmeInterstitial, String action, ShowCloseListener showClose) {
		if (onlyOneInterstitialPerAction) {
			if (displayed.contains(action)) {
				postInterstitialOnClosed(showClose);
				return;
			} else {
				displayed.add(action);
			}
		}

		tmeInterstitial.show(action, showClose);
		changePriorityFor(tmeInterstitial.getName());
	}

	/**
	 * Without a provider entry, priority stays unchanged and the list is only re-sorted.
	 */
	private void changePriorityFor(String name) {
		ProviderResponse providerResponse = getProviderRespWithName(name);

		if (providerResponse != null) {
			logPriorities();
			// Example: current 10 with change 5 becomes 15, and the list is re-sorted by it.
			providerResponse.priority.current += providerResponse.priority.change;
			sortInterstitialsByPriority();
			logPriorities();
		} else {
			sortInterstitialsByPriority();
		}
	}

	private void sortInterstitialsByPriority() {
		Collections.sort(mTMEInterstitials, mInterstitialsPriorityComparator);
	}

	/**
	 * Linear search returning the first provider entry whose name matches. It returns null before
	 * any advertising data is set or when the provider list is null.
	 */
	final ProviderResponse getProviderRespWithName(String name) {
        if (mAdvertisingData != null && mAdvertisingData.providers != null) {
		    for(ProviderResponse provider: mAdvertisingData.providers) {
				if (provider.name.equals(name)) {
					return provider;
				}
			}
		}

		return null;
	}

	private void logPriorities() {

	}

	/**
	 * Rebinds the activity and callback, then resumes every interstitial before restoring any of
	 * them.
	 */
	public void onResume(TMEAdvertisingCallback callback, Activity act) {
		mAct = act;
		mTMEAC = callback;

		for (TMEInterstitial tmeInterstitial : mTMEInterstitials) {
			tmeInterstitial.resume(mTMEInterstitialCallbacks, mAct);
		}

		for (TMEInterstitial tmeInterstitial : mTMEInterstitials) {
			tmeInterstitial.restore();
		}
	}

	/**
	 * After this, the activity and callback fields are null until onResume sets them again.
	 */
	public void onPause() {
		for (TMEInterstitial tmeInterstitial : mTMEInterstitials) {
			tmeInterstitial.pause();
		}
		mTMEAC = null;
		mAct = null;
	}

	/**
	 * Destroys each interstitial and empties the list. Afterwards noneShown and allFailed return
	 * true, and isProviderInvalid reports true for any named provider.
	 */
	public void onDestroy() {
		for (TMEInterstitial tmeInterstitial : mTMEInterstitials) {
			tmeInterstitial.destroy();
		}

		mTMEInterstitials.clear();
	}

    /**
     * True for an empty list.
     */
    public boolean noneShown() {
        for (TMEInterstitial tmeInterstitial : mTMEInterstitials) {
            if (tmeInterstitial.isShown()) {
                return false;
            }
        }

        return true;
    }

	/**
	 * Stops at the first ready interstitial in priority order. Invalid ones passed over before it
	 * are reloaded as a side effect, and later ones are left untouched.
	 */
	public boolean oneReady() {
		for (TMEInterstitial tmeInterstitial : mTMEInterstitials) {
			if (tmeInterstitial.isReady()) {
				return true;
			}

			if (tmeInterstitial.isInvalid()) {
				tmeInterstitial.load();
			}
		}

		return false;
	}

	public boolean oneLoading() {
		for(TMEInterstitial tmeInterstitial: mTMEInterstitials) {
			if (tmeInterstitial.isLoading()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True when the list is empty or every member is invalid.
	 */
	public boolean allFailed() {
		for(TMEInterstitial tmeInterstitial: mTMEInterstitials) {
			if (!tmeInterstitial.isInvalid()) {
				return false;
			}
		}

		return true;
	}

    public boolean oneInterstitialLoaded() {
        for(TMEInterstitial tmeInterstitial: mTMEInterstitials) {
            if (tmeInterstitial.isLoaded()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Needs a valid match whose retries counter is exactly 0; a match with any retries left over
     * returns false.
     */
    public boolean hasProvider(String provider) {
		for(TMEInterstitial tmeInterstitial: mTMEInterstitials) {
			if (tmeInterstitial.getName()
					.equals(provider) && !tmeInterstitial.isInvalid()) {
				if (tmeInterstitial.retries == 0) {
					return true;
				}
			}
		}

		return false;
	}

    /**
     * With "any", one invalid member is enough to return true. For a name, only the first match
     * counts. An unknown name also returns true.
     */
    public boolean isProviderInvalid(String provider) {
        if (provider.equals(AdvertisingConsts.ADS_ANY_NAME)) {
            for (TMEInterstitial tmeInterstitial : mTMEInterstitials) {
                if (tmeInterstitial.isInvalid()) {
                    return true;
                }
            }

            return false;
        }

        for (TMEInterstitial tmeInterstitial : mTMEInterstitials) {
            if (tmeInterstitial.getName().equals(provider)) {
                return tmeInterstitial.isInvalid();
            }
        }

        return true;
	}

    public boolean isProviderReady(String provider) {
        if (!provider.equals(AdvertisingConsts.ADS_ANY_NAME)) {
            for (TMEInterstitial currentInterstitial : mTMEInterstitials) {
                if (currentInterstitial.getName().equals(provider) && currentInterstitial.isReady()) {
                    return true;
                }
            }
        } else {
            // Delegates to oneReady, which may start loads on invalid interstitials.
            return oneReady();
        }
        return false;
    }

    public boolean isProviderLoading(String provider) {
		if (!provider.equals(AdvertisingConsts.ADS_ANY_NAME)) {
			for (TMEInterstitial currentInterstitial : mTMEInterstitials) {
                if (currentInterstitial.getName().equals(provider) && currentInterstitial.isLoading()) {
                    return true;
                }
            }
		} else {
			return oneLoading();
		}
		return false;
	}

    public boolean isProviderInterstitialLoaded(String provider) {
        if (!provider.equals(AdvertisingConsts.ADS_ANY_NAME)) {
            for (TMEInterstitial currentInterstitial : mTMEInterstitials) {
                if (currentInterstitial.getName().equals(provider) && currentInterstitial.isLoaded()) {
                    return true;
                }
            }
        } else {
            return oneInterstitialLoaded();
        }
        return false;
    }

	public int getInterstitalsCount() {
		return mTMEInterstitials.size();
	}

	/**
	 * The index refers to the priority-sorted list, so the same index can give a different
	 * interstitial after a show. An out-of-range index throws IndexOutOfBoundsException.
	 */
	public TMEInterstitial getInterstitial(int index) {
		return mTMEInterstitials.get(index);
	}

	private AdvertisingResponse mAdvertisingData;

	/**
	 * Keeps the response object itself, so later priority changes are written into these provider
	 * entries. Every current value is reset to its start, e.g. start 2 makes current 2 again. A
	 * null provider list throws here, which InterstitialsSetup catches.
	 */
	public void setAdvertisingData(AdvertisingResponse advertisingData) {
		mAdvertisingData = advertisingData;

		for (ProviderResponse provider: advertisingData.providers) {
			provider.priority.current = provider.priority.start;
		}
	}

	/**
	 * A null listener is ignored. Otherwise onClose is posted, so it runs after the current call
	 * returns even when already on the main thread.
	 */
	private void postInterstitialOnClosed(final ShowCloseListener showClose) {
		if (showClose != null) {
			mMainHandler.post(new Runnable() {

				@Override
				public void run() {
                    showClose.onClose();
                }

            });
        }
    }
}
