/*
 * Shows a full-screen loading dialog whose wave view fills from 0 to 100 percent on a Handler
 * loop, then asks a DismissDelegate to close it. While the wave fills, initLoaderAds loads a
 * Facebook banner or native ad, or skips ads, depending on Global config. The outcome of that ad
 * step and an outside adLoaded call meet through the shouldSpeedUp and interstitialAdReady flags.
 * When both have happened, speedUp switches the loop to 1 ms ticks with double steps, either at
 * once or after a 2 second delay. Three dots bounce in a staggered loop for as long as the dialog
 * shows.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.evrotia.goscreenlock.theme.screenlockapp2018.BuildConfig;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.model.BatteryBoosterStatus;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Utils;
import com.john.waveview.WaveView;

import java.util.ArrayList;
import java.util.List;

public class LoadingScreenDialog extends Dialog {
    WaveView waveView;
    float progress = 0;
    /**
     * Fill time in ms at the normal rate; with update_ms it gives 400 ticks of 0.25 percent each.
     */
    int timeout = 20000;
    int update_ms = 50;
    /**
     * Repost delay in ms once speedUp has set updateFast.
     */
    int update_ms_fast = 1;
    float ticks;
    float update_per_tick;
    boolean updateFast = false;
    Handler progressHandler;
    Runnable progressRunnable;
    AdView facebookBanner;
    /**
     * Marks that the ad step ended (loaded, failed or skipped) before the interstitial was ready.
     */
    private boolean shouldSpeedUp;
    LinearLayout bannerLayout;
    View dot1;
    View dot2;
    View dot3;
    /**
     * Used for ad views, display metrics and the booster status rather than the dialog's own
     * context.
     */
    private final Activity mParent;
    private RelativeLayout mNativeAdContainer;
    private RelativeLayout mTimmyLayout;
    /**
     * Set only by the first adLoaded call.
     */
    private boolean interstitialAdReady = false;
    public CheckBox boosterCheckBox;
    /**
     * Receives the call when progress reaches 100; the dialog does not dismiss itself.
     */
    final DismissDelegate mDismissDelegate;

    public LoadingScreenDialog(Context context, int theme, Activity parent,
                               DismissDelegate dismissDelegate) {
        super(context, theme);
        mParent = parent;
        mDismissDelegate = dismissDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.initCoreConfig();
        setContentView(R.layout.screen_loading);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        waveView = findViewById(R.id.waveView);
        boosterCheckBox = findViewById(R.id.booster_checkbox);
        bannerLayout = findViewById(R.id.ad_banner_layout);
        mNativeAdContainer = findViewById(R.id.native_ad_container);
        mTimmyLayout = findViewById(R.id.ad_timmy_layout);
        if (BuildConfig.FLAVOR.equals("stickers") || BuildConfig.FLAVOR.equals("stickers_native")) {
            boosterCheckBox.setVisibility(View.GONE);
        }
        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);
        dot3 = findViewById(R.id.dot3);
        startLoadingDots();
        // Integer division gives 20000 / 50 = 400 ticks, so each tick adds 100 / 400 = 0.25
        // percent and the wave fills in about 20 s at the normal rate.
        ticks = timeout / update_ms;
        update_per_tick = 100f / ticks;
        // Created in onCreate, so ticks run on the looper of the thread that built the dialog.
        progressHandler = new Handler();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                progress += update_per_tick;
                waveView.setProgress(progress);
                // The last step can carry progress just past 100; the first tick at or above 100
                // stops reposting and hands dismissal to the delegate.
                if (progress < 100) {
                    // updateFast is read on every tick, so a speedUp from an ad callback takes
                    // effect from the next repost on.
                    if (updateFast) {
                        progressHandler.postDelayed(progressRunnable, update_ms_fast);
                    } else {
                        progressHandler.postDelayed(progressRunnable, update_ms);
                    }
                } else {
                    mDismissDelegate.dismissLoadingDialog();
                }
            }
        };
        // The first tick is posted without a delay.
        progressHandler.post(progressRunnable);
    }

    /**
     * Called when the banner or native ad loads. If the interstitial is already ready, or the ad
     * step was already marked done, speed-up follows 2 s later through postponeDismiss. Otherwise
     * it only records that this step is done and waits for adLoaded.
     */
    protected void adLoadedOk()
    {
        if (shouldSpeedUp || interstitialAdReady)
        {
            postponeDismiss();
        }
        else
        {
            shouldSpeedUp = true;
        }
    }

    /**
     * Used when no loader ad will show (error, missing id, ads disabled). It marks the step done
     * and, if adLoaded already ran, speeds up at once without the 2 s wait.
     */
    protected void setShouldSpeedUp()
    {
        shouldSpeedUp = true;
        if (interstitialAdReady) {
            speedUp();
        }
    }

    protected void loadFacebookBanner() {
        String appId = BaseConstants.FACEBOOK_BANNER_ID_LOADER;
        // A missing id, or the literal text "null", skips the banner: the ad step is done, and it
        // speeds up at once if adLoaded came first.
        if ((appId == null) || (appId.equals("null")) ) {
            setShouldSpeedUp();
            return;
        }
        // The banner is built on the parent activity and is added to bannerLayout only in
        // onAdLoaded.
        facebookBanner = new AdView(mParent, appId, AdSize.BANNER_HEIGHT_50);
        facebookBanner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                setShouldSpeedUp();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clears whatever the layout held before the banner is added.
                bannerLayout.removeAllViews();
                bannerLayout.addView(facebookBanner);
                adLoadedOk();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        facebookBanner.loadAd();
    }

    /**
     * Reached when the preferred service is "aws"; both branches hand over to loadFacebookBanner,
     * whose listener drives the speed-up flags.
     */
    protected void loadAmazonBanner() {
        String appId = BaseConstants.AMAZON_BANNER_ID_LOADER;
        if ((appId == null) || (appId.equals("null"))) {
            loadFacebookBanner();
            return ;
        }

        loadFacebookBanner();
    }

    /**
     * Chooses the loader ad: a banner when it is enabled for "ut_loader", else a native ad when
     * "LoaderNative" is enabled, else none. A null banner service skips ads. Any name other than
     * "facebook" or "aws" starts no load and leaves both flags unchanged, so only the normal rate
     * applies.
     */
    public void initLoaderAds() {
        if (Global.isBannerEnabled("ut_loader")) {
                String service = Global.getPreferredBanner("ut_loader");
                if (service == null) {
                    setShouldSpeedUp();
                    return;
                }
                if (service.equals("facebook")) {
                    loadFacebookBanner();
                } else if (service.equals("aws")) {
                    loadAmazonBanner();
                }
        } else if (Global.isNativeEnabled("LoaderNative")) {
            initNativeAd();
        } else {
            setShouldSpeedUp();
        }

     }

    /**
     * Runs speedUp after 2000 ms on a new Handler for the calling thread.
     */
    private void postponeDismiss() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                speedUp();
            }
        },2000);
    }
    @Override
    public void onDetachedFromWindow() {
        // Removes the pending tick so the loop, and its call to the delegate, ends once the window
        // is gone.
        progressHandler.removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Gives each dot its own AnimatorSet: up 24 px and back at 450 ms per half (900 ms per cycle).
     * Start delays of 0, 150 and 300 ms make the bounce pass through dot1, dot2 and dot3 in order.
     */
    private void startLoadingDots(){
        List<View> list = new ArrayList<>();
        list.add(dot1);
        list.add(dot2);
        list.add(dot3);
        int count = 0;
        for(View view : list){
            // Final so that the listener can restart this same set.
            final AnimatorSet set = new AnimatorSet();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restarting here loops while the dialog shows. The delay is dropped because
                    // all three dots share the 900 ms cycle, so the 150 ms stagger from the first
                    // start is kept.
                    if (isShowing()) {
                        set.setStartDelay(0);
                        set.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            ObjectAnimator dot_up = ObjectAnimator.ofFloat(view,"translationY",-24);
            ObjectAnimator dot_down = ObjectAnimator.ofFloat(view,"translationY",0);
            set.playSequentially(dot_up,dot_down);
            set.setDuration(450);
            set.setStartDelay(count*150);
            count++;
            set.start();
        }
    }
    private void stopLoadingDots(){
        ObjectAnimator.ofFloat(dot1,"translationY",0);
        ObjectAnimator.ofFloat(dot2,"translationY",0);
        ObjectAnimator.ofFloat(dot3,"translationY",0);
    }

    /**
     * Called from outside when the interstitial is ready; only the first call counts. If
     * shouldSpeedUp is already set, whether by a loaded or a skipped ad, speed-up follows after 2
     * s. Otherwise the later ad step decides the timing.
     */
    public void adLoaded() {
        if (!interstitialAdReady)
        {
            interstitialAdReady = true;
            if (shouldSpeedUp) {
                postponeDismiss();
            }
        }
    }

    /**
     * Switches to 1 ms reposts and doubles the step; each call doubles it again. Example: at 40
     * percent with 0.25 per tick, the remaining 60 takes 120 ticks of 0.5 at 1 ms instead of 240
     * ticks at 50 ms.
     */
    final void speedUp() {
        updateFast = true;
        update_per_tick *= 2;
    }

    /**
     * Applies a default only while BatteryBoosterStatus has no stored preference key; once the key
     * exists, the box and the booster are left as they are. A checked default also enables the
     * booster through Utils with the given context.
     */
    public void setBoosterCheckBox(boolean checked, Context context)
    {
        BatteryBoosterStatus status = BatteryBoosterStatus.getInstance(mParent);
        if (!status.hasPrefKey())
        {
            boosterCheckBox.setChecked(checked);
            if (checked) Utils.enableBatteryBooster(context);
        }
    }
    /**
     * A load error counts as a finished ad step via setShouldSpeedUp. A successful load shows the
     * ad first and then goes through adLoadedOk.
     */
    private void initNativeAd()
    {
        final NativeAd nativeAd = new NativeAd(mParent, BaseConstants.FACEBOOK_NATIVE_AD_LOADER);
        nativeAd.setAdListener(new AdListener()
        {
            @Override
            public void onError(Ad ad, AdError adError)
            {
                setShouldSpeedUp();
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                showNativeAd(nativeAd);
                adLoadedOk();
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        nativeAd.loadAd();
    }

    final void showNativeAd(NativeAd nativeAd)
    {
        // Swaps the default layout for the native ad container before its views are filled in.
        mTimmyLayout.setVisibility(RelativeLayout.GONE);
        mNativeAdContainer.setVisibility(RelativeLayout.VISIBLE);

        ImageView ivMainImage = findViewById(R.id.native_ad_media);
        TextView tvAdTitle = findViewById(R.id.native_ad_title);
        TextView tvAdBody = findViewById(R.id.native_ad_body);
        MediaView mvMainVideo = findViewById(R.id.native_ad_main_video);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        Button btnCTA = findViewById(R.id.native_ad_call_to_action);

        String mainTitle = nativeAd.getAdTitle();
        String mainBody = nativeAd.getAdSubtitle();
        NativeAd.Image icon = nativeAd.getAdIcon();
        // The icon is optional; without one, the image view is left as the layout set it.
        if(icon != null) {
            NativeAd.downloadAndDisplayImage(icon, ivMainImage);
        }
        tvAdTitle.setText(mainTitle);
        tvAdBody.setText(mainBody);
        btnCTA.setText(nativeAd.getAdCallToAction());


        mvMainVideo.setAutoplay(AdSettings.isVideoAutoplay());
        mvMainVideo.setAutoplayOnMobile(AdSettings.isVideoAutoplayOnMobile());

        // size the media view to the image's aspect ratio, at most a third of the screen height
        NativeAd.Image mainImage = nativeAd.getAdCoverImage();
        int nWidth = mainImage.getWidth();
        int nHeight = mainImage.getHeight();
        DisplayMetrics metrics = mParent.getResources().getDisplayMetrics();
        int nMediaViewWidth, nMaxHeight;
        // getWidth is 0 until the container has been laid out, so the screen width is used
        // instead.
        if(mNativeAdContainer.getWidth() > 0){
            nMediaViewWidth = mNativeAdContainer.getWidth();
        } else {
            nMediaViewWidth = metrics.widthPixels;
        }
        // Height keeps the cover's aspect ratio and is then capped at a third of the screen.
        // Example: width 1080 with a 1200x628 cover gives 1080 / 1200 * 628 = 565; on a 1920 px
        // tall screen the cap is 640, so 565 stays.
        nMaxHeight = (int) ((double) nMediaViewWidth / nWidth * nHeight);
        nMaxHeight = Math.min(nMaxHeight, metrics.heightPixels/3);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(nMediaViewWidth,
                nMaxHeight);
        // Places the media view under the headline block in the RelativeLayout.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.native_head_container);
        mvMainVideo.setLayoutParams(layoutParams);

        mvMainVideo.setNativeAd(nativeAd);
        AdChoicesView adChoices = new AdChoicesView(mParent, nativeAd, true);
        // Index 0 puts the AdChoices view before any other child of its container.
        adChoicesContainer.addView(adChoices, 0);
        // The server flag limits the clickable area to the call-to-action button; otherwise the
        // whole ad container responds to clicks.
        if(Global.getServerResponse().disableMainNativeFullClick){
            nativeAd.registerViewForInteraction(btnCTA);
        } else {
            nativeAd.registerViewForInteraction(mNativeAdContainer);
        }
    }

    public interface DismissDelegate {
        void dismissLoadingDialog();
    }
}
