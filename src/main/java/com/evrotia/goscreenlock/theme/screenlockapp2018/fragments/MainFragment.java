/*
 * Applies this theme to a lock screen app, then sends the user on. applyTheme first looks for a
 * server-listed package that is installed and is also a home launcher, and broadcasts apply-theme
 * and remove-locker intents to it; otherwise it defers to the required-app check, then shows a
 * tutorial or calls apply. Both paths that succeed end in goToMoreThemes. PreferredAdapter shows
 * package names as buttons, and their clicks reach itemClicked, which applies the theme and offers
 * to open the chosen app.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.ApplyUtils;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.DynamicPackageName;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Utils;

import java.util.List;

public class MainFragment extends BaseMainFragment {

	@Override
	public void customOnPause() {

	}

	@Override
	public void customOnResume() {

	}

	@Override
	public void addCustomFragments() {
	}


	public void customOnActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void customOnInputMethodPicked() {

	}

	@Override
	public void initializeObserver() {

	}

	@Override
	public boolean applyTheme(String status) {
		// Packages from the server response are checked in order; the first that is installed and
		// also answers the home intent returns true, so later packages are not tried.
		for (String pkg : Global.getServerResponse().apply_support_packages) {
			if (Utils.isPromotedAppInstalled(pkg, getActivity())) {
				//Get a list of Launchers
				PackageManager packageManager = getActivity().getPackageManager();
				// A MAIN intent with the HOME category resolves to every installed launcher
				// activity, which tells launchers apart from other installed apps.
				Intent home = new Intent(Intent.ACTION_MAIN, null);
				home.addCategory(Intent.CATEGORY_HOME);
				List<ResolveInfo> launcherList = packageManager.queryIntentActivities(home, 0);
				for (int i = 0; i < launcherList.size(); i++) {
					//Find if the package is a launcher
					if (launcherList.get(i).activityInfo.packageName.equals(pkg)) {
						final Intent intent = new Intent("com.redraw.launcher_locker.intent.action.APPLY_THEME");
						// FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach a receiver whose
						// app is stopped, such as one not opened since install.
						intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
						intent.putExtra("package_name",getActivity().getPackageName());
						getActivity().sendBroadcast(intent);
						final Intent removeLocker = new Intent("com.redraw.locker.intent.action.REMOVE_LOCKER");
						getActivity().sendBroadcast(removeLocker);
						goToMoreThemes();
						return true;
					}
				}
			}
		}

		if (ApplyUtils.checkIfRequiredApp(getActivity(), imeManager, true, null)) {
			// A null status counts as not installed. With "installed" only the tutorial shows and
			// the method returns false; any other value applies, navigates and returns true.
			boolean lockerInstalled = status != null && status.equals("installed");
			if (lockerInstalled)
				ApplyUtils.showTutorialPopup(getActivity());
			else {
				apply();
				goToMoreThemes();
				return true;
			}

		}
		return false;
	}

	private void goToMoreThemes() {
		// The cast means the host must be a MainActivity. When an interstitial is ready it is
		// shown with the "btn_set" tag; otherwise the top themes list opens.
		if (((MainActivity) getActivity()).mTMEAdvertising.oneReady())
			((MainActivity) getActivity()).displayInterstitial("btn_set");
		else
			((MainActivity) getActivity())
					.swapToFragment(BaseConstants.fragmentType.TOP_THEMES_LIST_FRAGMENT);
	}

	private MaterialDialog customDialog;
	private List<String> preferredLockers;

	final void itemClicked(final int position) {

		// An open picker dialog is closed before the choice is acted on.
		if(customDialog != null)
			customDialog.dismiss();

		// Only the listed package has an action; any other string at that position leaves the
		// switch with nothing done.
		switch (preferredLockers.get(position)) {
			case "com.evrotia.goscreenlock":
				apply();
				ApplyUtils.notifyIsApplied(getActivity());
				showAppliedTheme("com.evrotia.goscreenlock");
				break;
		}
	}

	private void showAppliedTheme(final String packageName) {
		// The message names the app through ApplyUtils.getNameForPackage; OK opens that app's
		// launch activity and Cancel only closes the dialog.
		new MaterialDialog.Builder(getActivity()).title(R.string.congratulations).content(getString(R.string.successfully_applied, ApplyUtils.getNameForPackage
				(getActivity(), packageName)))
				.positiveText(android.R.string.ok).negativeText(android.R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction action) {
				dialog.dismiss();
				Intent _intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
				// A missing target activity is caught and logged, so the click does not crash the
				// screen.
				try {   startActivity(_intent); }
				catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		}).onNegative(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				dialog.dismiss();
			}
		}).show();
	}

	public void customCheckForVip() {

	}

	class PreferredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private Context context;
		private List<String> packageNames;
		final MainFragment fragment;

		PreferredAdapter(MainFragment fragment, Context context, List<String> packageNames) {
			this.fragment = fragment;
			this.context = context;
			this.packageNames=packageNames;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.preferred_adapter_layout, parent, false);
			return new PreferredAppViewHolder(this, v);
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			((PreferredAppViewHolder) holder).app.setText(ApplyUtils.getNameForPackage(context,packageNames.get(position)));
			((PreferredAppViewHolder) holder).app.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The position is read at click time, since the position bound earlier
							// can be stale after items move.
							fragment.itemClicked(holder.getAdapterPosition());
						}
					});
		}

		@Override
		public int getItemCount() {
			return packageNames.size();
		}

		class PreferredAppViewHolder extends RecyclerView.ViewHolder {
			public Button app;
			final PreferredAdapter preferredAdapter;

			PreferredAppViewHolder(PreferredAdapter adapter, View v) {
				super(v);
				preferredAdapter = adapter;
				app = v.findViewById(R.id.btnApp);
			}
		}
	}

	public void apply() {
		apply(getActivity());
	}

	/**
	 * The same broadcast sent for any activity, such as ActivateActivity; the theme then counts as
	 * applied.
	 */
	public static void apply(Activity activity) {
		// When the dynamic package name is the locker itself, its own action goes out with
		// golocker_type 1 and theme_package_name. For any other name, the action is that name plus
		// ".intent.action.APPLY_THEME" with a package_name extra. Both carry this app's package,
		// which names the theme to load.
		if (DynamicPackageName.getInstance().getPackageName().equals("com.evrotia.goscreenlock")) {
			final Intent intent = new Intent("com.gau.go.locker.action.applyTheme");
			intent.putExtra("golocker_type", 1);
			intent.putExtra("theme_package_name", activity.getPackageName());
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			activity.sendBroadcast(intent);
		} else {
			final Intent intent = new Intent(DynamicPackageName.getInstance().getPackageName() + ".intent.action.APPLY_THEME");
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			intent.putExtra("package_name",activity.getPackageName());
			activity.sendBroadcast(intent);
		}
		ApplyUtils.notifyIsApplied(activity);
	}


}
