/*
 * Builds the app's Material dialogs for a missing connection, exit confirmation, a successful
 * apply, an inactive keyboard and the widget tutorial, plus an animated view that behaves like a
 * toast. The no-connection dialog shares one static receiver with restartApp: its negative button
 * registers that receiver for connectivity and Wi-Fi state broadcasts and opens the system Wi-Fi
 * picker. Once a connection is seen, the receiver unregisters itself and relaunches MainActivity
 * in a fresh task.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.AnalyticsUtil;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.ApplyUtils;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Utils;

/** Shared dialogs and the animated in-app toast. */
public class Dialogs {
  /**
   * Expects wifiEnableReceiver to be registered on this context. Combining CLEAR_TASK with
   * NEW_TASK clears the existing task so MainActivity starts as its new root.
   */
  static void restartApp(Context context){
    context.unregisterReceiver(wifiEnableReceiver);
    Intent i = new Intent(context, MainActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(i);
  }

  // Restarts the app as soon as a network connection becomes available.
  static BroadcastReceiver wifiEnableReceiver = new BroadcastReceiver() {
    // Runs on every broadcast matched by the filter. Broadcasts that arrive without a connection
    // are ignored, so the receiver stays registered until a connected state is reported.
    @Override public void onReceive(Context context, Intent intent) {
      if (Utils.haveNetworkConnection(context)) {
        restartApp(context);
      }
    }
  };

  /**
   * The filter is built before the dialog so the negative callback can capture it. It covers both
   * general connectivity changes and Wi-Fi on/off changes.
   */
  public static void showNoInternetConnectionDialog(final Activity activity) {
    final IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

    new MaterialDialog.Builder(activity).title(2131296373)
        .content(2131296372)
        .positiveText(2131296448)
        .negativeText(2131296331)
        .callback(new MaterialDialog.ButtonCallback() {
          // The positive button adds no action of its own.
          @Override public void onPositive(MaterialDialog dialog) {
          }

          @Override public void onNegative(MaterialDialog dialog) {

            // Registering before the Wi-Fi picker opens ensures a connection made there triggers
            // restartApp when its broadcast arrives.
            activity.registerReceiver(wifiEnableReceiver, filter);

            Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
            activity.startActivity(intent);
          }
        })
        .show();
  }

  public static void showExitDialog(final Activity activity) {
    new MaterialDialog.Builder(activity).title(2131296353)
        .content(2131296352)
        .positiveText(2131296334)
        .negativeText(2131296332)
        .callback(new MaterialDialog.ButtonCallback() {
          @Override public void onNegative(MaterialDialog dialog) {
          }

          // Only the positive button ends the activity; the negative button leaves it running.
          @Override public void onPositive(MaterialDialog dialog) {
            activity.finish();
          }
        })
        .show();
  }

  public static void showApplySuccessfully(final Activity activity) {
    // The false argument places the custom layout directly, without a scroll view. The positive
    // button hides the dialog.
    new MaterialDialog.Builder(activity).customView(2130968643, false)
        .positiveText(2131296448)
        .positiveColorRes(2131624032)
        .callback(new MaterialDialog.ButtonCallback() {
          @Override public void onPositive(MaterialDialog dialog) {
            dialog.hide();
          }
        })
        .build()
        .show();
  }

  public static void showKeyboardNotActivatedDialog(final Activity activity, final ViewPager viewPager) {
    new MaterialDialog.Builder(activity)
        .title(2131296385)
        .titleColorRes(2131624032)
        .content(2131296384)
        .positiveText(2131296334)
        .positiveColorRes(2131624032)
        .negativeText(2131296332)
        .negativeColorRes(2131623952)
        .callback(new MaterialDialog.ButtonCallback() {
          @Override public void onNegative(MaterialDialog dialog) {
          }

          @Override public void onPositive(MaterialDialog dialog) {
            // Confirming moves the pager forward by exactly one page from its current position;
            // declining leaves the pager unchanged.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
          }
        }).show();
  }

  /**
   * Example: with initialDelay 500 and toastStartOffset 2000, the show animation starts 500 ms
   * after the call. The hide animation then waits 2000 ms after the show animation ends before it
   * runs, and the view becomes GONE when the hide animation finishes.
   */
  public static void showToast(Context context, final View view, int initialDelay,
      int toastStartOffset) {

    final Animation hideAnimation = AnimationUtils.loadAnimation(context, 2131034136);
    hideAnimation.setStartOffset(toastStartOffset);
    hideAnimation.setAnimationListener(new Animation.AnimationListener() {

      @Override public void onAnimationStart(Animation animation) {

      }

      @Override public void onAnimationRepeat(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
      }
    });

    final Animation showAnimation = AnimationUtils.loadAnimation(context, 2131034143);
    showAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
        // Making the view visible at the start lets the animation be seen even if an earlier run
        // left the view GONE.
        view.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {
        // Because the hide animation is started from onAnimationEnd, its start offset is measured
        // from the end of the show animation.
        view.startAnimation(hideAnimation);
      }
    });

    // The no-argument Handler binds to the calling thread's Looper, so this method must run on a
    // thread that has one, such as the main thread.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        view.startAnimation(showAnimation);
      }
    }, initialDelay);
  }

  public static void showWidgetTutorial(Activity context) {

    String appName = context.getString(context.getApplicationInfo().labelRes);
    Log.v("nicu", "Show_Dialog_Widget_Tutorial");
    AnalyticsUtil.getInstance().sendEvent("Show_Dialog_Widget_Tutorial", "Show", "Wallpapers_Screen");
    // The application's label is substituted into the decoded resource template.
    String message = String.format(ApplyUtils.decodeResource(context, 2131296435), appName);
    MaterialDialog dialog = new MaterialDialog.Builder(context).title(2131296445)
            .titleColorRes(2131623976)
            .customView(2130968724, false)
            .backgroundColorRes(2131624058)
            .positiveText(2131296432)
            .positiveColorRes(2131623976)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
              }
            }).show();
    // The custom view's children can only be looked up once the dialog is built, so the message is
    // set after show().
    TextView messageTextView = (TextView) dialog.findViewById(R.id.message);
    messageTextView.setText(message);

  }
}
