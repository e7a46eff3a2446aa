/*
 * Builds a ViewPager whose pages are a welcome page, any customization pages a subclass adds, and
 * an apply-theme page, and reacts to page changes by setting the activity title, sending analytics
 * screen names, toggling the native ad card and starting the apply page's carousel. It also loads
 * a Facebook native ad into a card, falling back to an AdMob native express ad when Facebook
 * reports an error, and a small banner that prefers Facebook and falls back to AdMob. The
 * lifecycle order matters: onViewCreated binds the views and the input method manager, then
 * onActivityCreated sets activity and builds the pager. The ad methods expect those views and the
 * activity to be set already. The flags nativeError and nativeAdCounter are shared between the ad
 * callbacks and the page listener.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.PromotedThemesResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.AnalyticsUtil;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.ApplyUtils;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants.fragmentType;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Experiments;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Utils;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.AwesomeIndicator;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.Dialogs;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Main fragment hosting the welcome, customization and apply-theme pages.
 *
 */

public abstract class BaseMainFragment extends Fragment {

    public InputMethodManager imeManager;
    /**
     * The same instance is both this field and the last entry of pages, so carousel updates reach
     * the page on screen; it is null until initViewPager runs.
     */
    public BaseApplyThemePage applyThemePage;
    public ViewPagerAdapter viewPagerAdapter;
    /**
     * Order is WelcomePage first, then whatever addCustomFragments appends, and ApplyThemePage
     * last; the page checks below compare the class of the current item against these.
     */
    public ArrayList<Fragment> pages;
    /**
     * Set in onActivityCreated and null before it, which is why the ad callbacks test it before
     * use.
     */
    MainActivity activity;
    AdView bannerAdmob;
    com.facebook.ads.AdView bannerFacebook;
    LinearLayout bannerLayout;
    NativeAd nativeAd;
    private NativeExpressAdView nativeExpressAdView;
    CardView adLayout;
    ImageView adIcon;
    TextView adTitle;
    TextView adSubtitle;
    MediaView mediaView;
    AdChoicesView adChoicesView;
    LinearLayout adChoiceLayout;
    Button nativeAdCallToAction;
    public ViewPager viewPager;
    public AwesomeIndicator awesomeIndicator;
    /**
     * Counts native ad clicks between reloads; onAdClicked resets it to 0 when it starts a new
     * load.
     */
    int nativeAdCounter;
    /**
     * Set to true only when the AdMob express ad fails to load; nothing here sets it back, so from
     * then on every page change hides the ad card.
     */
    boolean nativeError;
    /**
     * Holds the hand-built Facebook ad content; it is hidden when Facebook fails and when the
     * express ad takes the card.
     */
    RelativeLayout mInnerCardLayout;

    @Override
    public Context getContext() {
        // Returns the application context, not the activity, so it only works while the fragment
        // is attached and getActivity() is non-null.
        return getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        final View v = inflater.inflate(R.layout.fragment_main, container,
                false);
        // Subclass hook runs before the view is returned, so listeners registered there exist
        // before onViewCreated and onActivityCreated.
        initializeObserver();

        // The dialog is only a warning; the view is still returned and the pager and ads are still
        // set up.
        if (!Utils.haveNetworkConnection(getActivity())) {
            Dialogs.showNoInternetConnectionDialog(getActivity());
        }

        return v;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, and any the layout lacks stay null; showNativeAd, hideNativeAd and
        // showExpressNativeAd check their views for null for that reason.
        awesomeIndicator = view.findViewById(R.id.awesomeindicator_main_pager);
        viewPager = view.findViewById(R.id.pager_main);

        // Must be set before initViewPager, which passes imeManager to
        // ApplyUtils.checkIfRequiredApp; onViewCreated runs before onActivityCreated, so that
        // holds.
        imeManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        adLayout = view.findViewById(R.id.main_ad_layout);
        adIcon = view.findViewById(R.id.main_native_ad_icon);
        adTitle = view.findViewById(R.id.main_native_ad_title);
        adSubtitle = view.findViewById(R.id.main_native_ad_subtitle);
        mediaView = view.findViewById(R.id.main_native_ad_media);
        adChoiceLayout = view.findViewById(R.id.main_native_ad_choices_container);
        nativeAdCallToAction = view.findViewById(R.id.main_native_ad_call_to_action);
        mInnerCardLayout = view.findViewById(R.id.main_inner_card_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) getActivity();

        // The pager must exist before the two checks below, which read viewPagerAdapter and move
        // the pager.
        initViewPager();

        if (activity.comingFromPlayStore()) {
            // getCount() is one past the last index, and ViewPager clamps it to the last page;
            // with only welcome and apply pages the count is 2, so item 1, the apply page, is
            // shown.
            setCurrentViewPagerItem(viewPagerAdapter.getCount());
            applyTheme("installed");
        }

        // Independent of the Play Store check, so both branches can run in one call.
        if (activity.comingFromWallpaperSource()) {
            goToWallpapersFragment();
        }
    }

    public void goToWallpapersFragment() {
        // Moves the pager to its last page, as in onActivityCreated, before swapping the activity
        // to a wallpaper fragment.
        viewPager.setCurrentItem(viewPagerAdapter.getCount());
        if (activity.getIntent().hasExtra("wallpaper_full_res")) {
            String url = activity.getIntent().getStringExtra("wallpaper_full_res");
            // With a full-resolution URL in the intent, the preview opens on it directly; the two
            // -1 arguments are passed as given to swapToFragment.
            activity.swapToFragment(fragmentType.WALLPAPER_PREVIEW_FRAGMENT, url, null,
                    -1, -1);
        } else {
            activity.swapToFragment(fragmentType.WALLPAPER_LIST_FRAGMENT);
        }
    }

    public void setCurrentViewPagerItem(int position){
        viewPager.setCurrentItem(position);
    }

    /**
     * Clean up.
     */
    public void customOnDestroy() {
        // bannerFacebook stays null unless customInitBanner took the Facebook path, hence the
        // check.
        if (bannerFacebook != null) bannerFacebook.destroy();
    }

    /**
     * When back button is pressed.
     */
    public boolean customOnBackPressed() {
        // This dialog does not end the method; the page logic below still runs and steps back one
        // page.
        if (isCustomFontPage() && !ApplyUtils.isThemeActivated(getActivity())) {
            Dialogs.showKeyboardNotActivatedDialog(getActivity(), viewPager);
        }

        // The result is true only on the first page with the theme activated, after asking for the
        // exit interstitial; every other path returns false.
        if (viewPager.getCurrentItem() == 0) {
            if (!ApplyUtils.isThemeActivated(getActivity())) {
                Dialogs.showExitDialog(getActivity());
                return false;
            } else {
                ((MainActivity) getActivity()).displayInterstitial("exit");
                return true;
            }
        } else {
            // Any page past the first moves back one page, for example from index 2 to 1.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            return false;
        }
    }

    public void initMovingHand() {
        if (Global.isMovingHandEnabled()) {
            // The hand shows only on the welcome page, with a view present and the theme not yet
            // activated; each call plays one cycle.
            if (viewPager.getCurrentItem() == 0 && getView() != null &&!ApplyUtils.isThemeActivated(getActivity())) {
                final ImageView hand = getView().findViewById(R.id.main_moving_hand);
                hand.bringToFront();

                AnimatorSet set = new AnimatorSet();

                // Three animators play together for 2000 ms: rotation 10 to -10 to 0 degrees,
                // translationX 500 to 0 to 100 pixels, and alpha 0.4 to 1 to 0, so the hand slides
                // in from the right, overshoots slightly and fades out.
                ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(hand, "rotation", 10f, -10f, 0f);

                ObjectAnimator moving = ObjectAnimator.ofFloat(hand, "translationX", 500f, 0f, 100f);

                ObjectAnimator appear = ObjectAnimator.ofFloat(hand, "alpha", 0.4f, 1f, 0f);

                set.playTogether(rotationAnim, moving, appear);

                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Visibility is set only by the start and end callbacks; a cancelled
                        // animation leaves the hand as it was.
                        hand.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        hand.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                set.setDuration(2000);
                set.start();
            }
        }
    }

    public void initViewPager() {
        // Recomputed every time the pager is built and stored in a static field on MainActivity;
        // it depends on imeManager from onViewCreated.
        MainActivity.isGoPreparedFromTheBeginning = ApplyUtils.checkIfRequiredApp(getActivity(),
                imeManager, false, null);
        // Created before the list is filled so the field and the last page are one object.
        applyThemePage = new ApplyThemePage();
        pages = new ArrayList<Fragment>();
        pages.add(new WelcomePage());

        // Custom pages land between the welcome page and the apply page, so with three of them the
        // apply page sits at index 4.
        addCustomFragments();

        pages.add(applyThemePage);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), pages);

        viewPager.setAdapter(viewPagerAdapter);
        // The indicator is bound after the adapter is set, so it can read the page count.
        awesomeIndicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // The card is first shown or hidden for every page; showNativeAd still requires
                // the placement to be enabled, and the apply-page branch hides it again.
                if (nativeError) {
                    hideNativeAd();
                } else {
                    showNativeAd();
                }

                // The page checks read viewPager.getCurrentItem(), which equals position inside
                // onPageSelected; the three branches exclude each other because each page has one
                // class.
                if (isWelcomePage()) {
                    Log.v("screen_log", "Welcome_Screen");
                    AnalyticsUtil.getInstance()
                            .sendScreen("Welcome_Screen");
                    setTitle(R.string.title_home);
                    initMovingHand();
                } else if (isApplyThemePage()) {
                    // Hidden again because the branch above may have just shown it; the apply page
                    // never shows the native ad.
                    hideNativeAd();
                    Experiments.getInstance().trackView("apply_button");
                    Experiments.getInstance().trackView("dynamic_button");

                    Log.v("screen_log", "ApplyTheme_Screen");
                    AnalyticsUtil.getInstance()
                            .sendScreen(
                                    "ApplyTheme_Screen");
                    setTitle(R.string.title_apply_theme);
                    // The carousel order is reset before the carousel starts, then an interstitial
                    // is requested under the placement key given.
                    applyThemePage.resetViewPagerOrder();
                    applyThemePage.startCarousel(getActivity());
                    activity.displayInterstitial("ut_swype_to_menu");
                } else if (isCustomizationPage()) {
                    if (isCustomFontPage()) {
                        AnalyticsUtil.getInstance()
                                .sendScreen(
                                        "Fonts_Screen");
                        setTitle(R.string.title_custom_fonts);

                        // Only when the theme is activated and the font page is at index 1 is the
                        // toast text replaced with new_fonts_move; otherwise the toast shows
                        // whatever text it already holds, with the same 300 and 1700 arguments.
                        if (ApplyUtils.isThemeActivated(getActivity()) && viewPager.getCurrentItem() == 1) {
                            ((TextView) (((MainActivity) getActivity()).topToast.findViewById(R.id.small_link_text)))
                                    .setText(getString(R.string.new_fonts_move));
                            Dialogs.showToast(getContext(),
                                    ((MainActivity) getActivity()).topToast, 300, 1700);
                        } else {
                            Dialogs.showToast(getContext(),
                                    ((MainActivity) getActivity()).topToast, 300, 1700);
                        }
                    }

                    if (isCustomSoundPage()) {
                        AnalyticsUtil.getInstance()
                                .sendScreen(
                                        "Sounds_Screen");
                        setTitle(R.string.title_custom_sounds);
                    }

                    if (isCustomBackgroundPage()) {
                        AnalyticsUtil.getInstance()
                                .sendScreen(
                                        "Background_Screen");
                        setTitle(R.string.title_custom_background);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    final void setTitle(int title) {
        // Resolves the string resource and sets it as the host activity's title.
        getActivity().setTitle(getResources().getString(title));
    }

    public void handleCarouselStore(List<PromotedThemesResponse> themes, NativeAdsManager nativeAdsManager){
        // Carousel data can arrive before initViewPager has created the page; it is then dropped,
        // and once the page exists the carousel is restarted after each reload.
        if (applyThemePage != null){
            applyThemePage.reloadCarouselAdapter(themes, nativeAdsManager);
            applyThemePage.startCarousel(getActivity());
        }
    }

    /**
     * Check if it is on any of the customization pages.
     */
    final boolean isCustomizationPage() {
        // Compares Class.toString() values, so the match is on the exact class; a subclass of
        // CustomFontPage, CustomSoundPage or CustomBackgroundPage would not count as a
        // customization page.
        String customizationClass = viewPagerAdapter.getItem(
                viewPager.getCurrentItem()).getClass().toString();

        return customizationClass.equals(CustomFontPage.class.toString())
                || customizationClass.equals(CustomSoundPage.class.toString())
                || customizationClass.equals(CustomBackgroundPage.class
                .toString());
    }

    /**
     * Check if it is on CustomFontPage.
     */
    final boolean isCustomFontPage() {
        // True only when the current item's exact class is CustomFontPage.
        return (viewPagerAdapter.getItem(viewPager.getCurrentItem()).getClass()
                .toString().equals(CustomFontPage.class.toString()));
    }

    /**
     * Check if it is on CustomSoundPage.
     */
    final boolean isCustomSoundPage() {
        // True only when the current item's exact class is CustomSoundPage.
        return (viewPagerAdapter.getItem(viewPager.getCurrentItem()).getClass()
                .toString().equals(CustomSoundPage.class.toString()));
    }

    /**
     * Check if it is on CustomBackgroundPage.
     */
    final boolean isCustomBackgroundPage() {
        // True only when the current item's exact class is CustomBackgroundPage.
        return (viewPagerAdapter
                .getItem(viewPager.getCurrentItem())
                .getClass()
                .toString()
                .equals(CustomBackgroundPage.class.toString()));
    }

    /**
     * Check if it is on WelcomePage.
     */
    final boolean isWelcomePage() {
        // True only when the current item's exact class is WelcomePage.
        return (viewPagerAdapter.getItem(viewPager.getCurrentItem()).getClass()
                .toString().equals(WelcomePage.class.toString()));
    }

    /**
     * Check if it is on ApplyThemePage
     */

    public boolean isApplyThemePage() {
        // True only when the current item's exact class is ApplyThemePage.
        return (viewPagerAdapter.getItem(viewPager.getCurrentItem()).getClass()
                .toString().equals(ApplyThemePage.class.toString()));
    }

    /**
     * Register any listeners etc here.
     */
    public void initializeObserver() {

    }

    /**
     * Add customization pages here; they are placed between the welcome
     * page and the apply-theme page.
     */
    public void addCustomFragments() {

    }

    /**
     * Apply the theme.
     */
    public abstract boolean applyTheme(String status);

    /**
     * When onResume().
     */
    public void customOnResume() {
        // Only while visible; the current item has one class, so at most one of the checks below
        // matches and at most one screen name is sent.
        if (isVisible()) {
            if (isWelcomePage()) {
                Log.v("screen_log", "Welcome_Screen");
                AnalyticsUtil.getInstance().sendScreen("Welcome_Screen");
            }

            if (isCustomFontPage()) {
                Log.v("screen_log", "Fonts_Screen");
                AnalyticsUtil.getInstance().sendScreen("Fonts_Screen");
            }

            if (isCustomSoundPage()) {
                Log.v("screen_log", "Sounds_Screen");
                AnalyticsUtil.getInstance().sendScreen("Sounds_Screen");
            }

            if (isCustomBackgroundPage()) {
                Log.v("screen_log", "Background_Screen");
                AnalyticsUtil.getInstance().sendScreen("Background_Screen");
            }

            if (isApplyThemePage()) {
                Log.v("screen_log", "ApplyTheme_Screen");
                AnalyticsUtil.getInstance().sendScreen("ApplyTheme_Screen");
            }
        }
    }

    /**
     * When onPause().
     */
    public void customOnPause() {

    }

    public void customInitNativeAd() {

        // Stored in a static field so onAdLoaded can work out how long the load took.
        MainActivity.nativeAdInitTime = System.currentTimeMillis();

        // While an ad exists, calls do nothing; onAdClicked clears nativeAd to force a fresh load.
        if (nativeAd == null) {
            // With the placement disabled the card is hidden and no ad is created.
            if(!Global.isBannerEnabled("ut_native_menu")){
                if(adLayout != null) {
                    adLayout.setVisibility(View.GONE);
                }
            } else {
                nativeAd = new NativeAd(getActivity(), BaseConstants.FACEBOOK_NATIVE_AD_ACTIVITY);

                nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Facebook failure switches to the AdMob express ad and hides the
                        // hand-built content so the express view can take the card.
                        customInitExpressNative();
                        mInnerCardLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // && binds tighter than ||, so the card is hidden when the activity is set
                        // and came from the Play Store, or when the apply page is showing;
                        // otherwise it is shown.
                        if (activity != null && activity.comingFromPlayStore() || isApplyThemePage()) {
                            hideNativeAd();
                        } else {
                            showNativeAd();
                        }
                        String title = nativeAd.getAdTitle();
                        String subtitle = nativeAd.getAdSubtitle();
                        NativeAd.Image icon = nativeAd.getAdIcon();

                        // The icon is optional; without it the icon view keeps its previous
                        // content.
                        if (icon != null) {
                            NativeAd.downloadAndDisplayImage(icon, adIcon);
                        }

                        adTitle.setText(title);
                        adSubtitle.setText(subtitle);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        mediaView.setNativeAd(nativeAd);

                        // The AdChoices view is created and inserted at index 0 only once, on the
                        // first successful load.
                        if (adChoicesView == null) {
                            adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
                            adChoiceLayout.addView(adChoicesView, 0);
                        }

                        // A server flag decides whether only the call-to-action button or the
                        // whole card registers clicks.
                        if (Global.getServerResponse().disableMainNativeFullClick) {
                            nativeAd.registerViewForInteraction(nativeAdCallToAction);
                        } else {
                            nativeAd.registerViewForInteraction(adLayout);
                        }

                        // Time from the customInitNativeAd call to this callback, in milliseconds,
                        // sent to analytics.
                        long loadTime = System.currentTimeMillis() - MainActivity.nativeAdInitTime;
                        Log.v("time_log", "Load_Time_Native_Ad " + loadTime);
                        AnalyticsUtil.getInstance().sendTimeEvent("Load_Time_Native_Ad", loadTime);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Reload the native ad after repeated clicks
                        if (nativeAdCounter > 1) {
                            // The counter goes 0 to 1 to 2 over the first two clicks; on the third
                            // click it is 2, which is greater than 1, so the ad is dropped, a new
                            // load starts and the counter returns to 0.
                            nativeAd = null;
                            customInitNativeAd();
                            nativeAdCounter = 0;
                        } else {
                            nativeAdCounter++;
                        }
                    }
                });
                // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media as it loads.
                nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
            }
        }
    }

    public void customInitExpressNative() {
        if (activity != null) {
            // Needs the activity; if it is still null, no express ad is requested and the card
            // stays as it is.
            nativeExpressAdView = new NativeExpressAdView(activity);

            // The express ad is requested at 300 by 150.
            nativeExpressAdView.setAdSize(new AdSize(300, 150));
            nativeExpressAdView.setAdUnitId(BaseConstants.ADMOB_NATIVE_ID);

            nativeExpressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    hideNativeAd();
                    // Setting the flag makes every later page change keep the card hidden.
                    nativeError = true;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // On load, unless the apply page is showing, the card is shown and the express
                    // view replaces the hand-built content.
                    if (!isApplyThemePage()) {
                        showNativeAd();
                        showExpressNativeAd();
                    }
                }
            });

            // The express view goes into the same card as the hand-built layout, with the card
            // made transparent behind it.
            adLayout.addView(nativeExpressAdView);
            adLayout.setCardBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

            AdRequest adRequest = new AdRequest.Builder().build();
            nativeExpressAdView.loadAd(adRequest);
        }
    }

    final void showNativeAd() {
        // Shows the card only if the native placement is enabled; hideNativeAd has no such check.
        if (Global.isBannerEnabled("ut_native_menu")) {
            if (adLayout != null) {
                adLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    final void hideNativeAd() {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    final void showExpressNativeAd() {
        // Hides the hand-built content so only the express view shows in the card.
        if (mInnerCardLayout != null) {
            mInnerCardLayout.setVisibility(View.GONE);
        }
        if (nativeExpressAdView != null) {
            nativeExpressAdView.setVisibility(View.VISIBLE);
        }
    }

    public void customInitBanner() {
        // Masks screenLayout to its size bits; banners are skipped on small screens.
        if (((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL)) {
            // Loads at most one banner: once either banner object exists, later calls do nothing.
            if (bannerFacebook == null && bannerAdmob == null) {
                if (getView() != null) {
                    // The layout is looked up only while the fragment has a view; without it no
                    // banner is loaded.
                    bannerLayout = getView().findViewById(R.id.main_banner_layout);
                }
                if (bannerLayout != null) {
                    // Facebook is tried first when its small banner is enabled and
                    // MainActivity.withFacebook is set; AdMob is used only when Facebook is not
                    // chosen.
                    if (Global.isSmallBannerEnabled("facebook") && MainActivity.withFacebook) {
                        loadFacebookBanner();
                    } else if (Global.isSmallBannerEnabled("admob")) {
                        loadAdMobBanner();
                    }
                }
            }
        }
    }

    final void loadAdMobBanner() {
        // Reached from customInitBanner or as the fallback after a Facebook banner error.
        bannerAdmob = new AdView(getActivity());
        bannerAdmob.setAdUnitId(BaseConstants.ADMOB_BANNER_ID);
        bannerAdmob.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clears the layout first so exactly one banner is shown, even after a failed
                // Facebook banner.
                bannerLayout.removeAllViews();
                if (bannerAdmob != null) {
                    bannerLayout.addView(bannerAdmob);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        bannerAdmob.loadAd(adRequest);

    }

    private void loadFacebookBanner() {
        // Facebook banner with a fixed height of 50.
        bannerFacebook = new com.facebook.ads.AdView(getActivity(), BaseConstants.FACEBOOK_BANNER_ID,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerFacebook.setAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {
                // ad impression logged.
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Fall back to an AdMob banner
                if (getActivity() != null && Global.isSmallBannerEnabled("admob")) {
                    // Requires an attached activity, since loadAdMobBanner builds its view from
                    // getActivity(); once detached, the fallback is skipped.
                    loadAdMobBanner();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Replaces any earlier content with the loaded Facebook banner.
                bannerLayout.removeAllViews();
                bannerLayout.addView(bannerFacebook);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        bannerFacebook.loadAd();
    }

}
