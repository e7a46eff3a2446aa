/*
 * Abstract base for an interstitial ad that tracks loading, readiness and showing, reports to a
 * TMEInterstitialCallbacks, and passes show and close to an optional listener on the main thread.
 * Subclasses implement load() and call adLoaded, adClosed or adFailed when the ad network answers;
 * while paused, a subclass can record the answer in mStateInPause so that restore() replays it
 * after resume(). The usual order is: construct (paused and invalid), resume with callbacks, load,
 * show, then adClosed, which starts the next load. pause() nulls mIRC and mDelegate, so every
 * callback call first checks mIRC for null.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class TMEInterstitial {
    public enum Interactions {
        loading,
        loaded,
        invalid,
        closed;
    }

    public interface ShowCloseListener {
        public void onShow();
        public void onClose();
    }

    public enum StateInPause {
        none,
        ad_loaded,
        ad_closed,
        ad_failed;
    }

    public enum States {
        loading,
        loaded,
        invalid,
        closed;
    }

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread show or
     * close ran on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    
    protected String mName;
    protected String mGroupName;
    protected TMEInterstitialCallbacks mIRC;
    protected Activity mDelegate;

    protected Context mContext = null;
    protected States mState;
    public AdvertisingError lastError;

    /**
     * The base handleAdFailedErrorCode reloads only while this is below 1, so one failure streak
     * gets at most one automatic reload; setReady resets it to 0.
     */
    protected int retries = 0;

    protected boolean mIsReady;
    protected boolean mIsShown;
    public boolean mPaused;

    /**
     * Last network event that arrived while paused; pause() resets it to none.
     */
    public StateInPause mStateInPause;

    /**
     * Both are in seconds; a clickTimestamp of 0 means there was no click since the last show,
     * which setClosed uses to decide whether to track CLOSE.
     */
    protected long showTimestamp;
    protected long clickTimestamp;

    protected String mAction;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context c) {
        mContext = c;
    }

    /**
     * Starts paused, invalid and not ready, so network events that arrive before resume() are
     * recorded rather than acted on.
     */
    public TMEInterstitial(String name, String groupName, TMEInterstitialCallbacks irc, Activity delegator) {
        mName = name;
        mGroupName = groupName;
        mIRC = irc;
        mDelegate = delegator;

        mPaused = true;

        mState = States.invalid;
        mStateInPause = StateInPause.none;
        mIsReady = false;
    }

    public abstract void load();

    /**
     * Marks the ad shown, notifies the callbacks, records the show time, clears the click time and
     * keeps the action for onClosed, then schedules listener.onShow.
     */
    public void show(String action, ShowCloseListener listener) {
        mIsShown = true;

        if (mIRC != null) {
            mIRC.onShow(getName(), action);
        }

        showTimestamp = System.currentTimeMillis() / 1000L;
        clickTimestamp = 0;
        mAction = action;
        trackEvent(Interaction.SHOW);

        postOnShowInterstitial(listener);
    }

    /**
     * Reattaches callbacks and the activity but does not replay recorded events; call restore()
     * for that.
     */
    public void resume(TMEInterstitialCallbacks i, Activity d) {
        mIRC = i;
        mDelegate = d;
        mPaused = false;
    }

    /**
     * Drops the callback and activity references so nothing is reported while paused, and clears
     * any recorded event.
     */
    public void pause() {
        mIRC = null;
        mDelegate = null;
        mPaused = true;
        mStateInPause = StateInPause.none;
    }

    public void destroy() {
        // noop
    }

    /**
     * Replays the recorded event; a recorded failure is replayed only if mState is not invalid and
     * lastError is set.
     */
    public void restore() {
        if (mStateInPause == StateInPause.ad_loaded) {
            adLoaded();
        } else if (mStateInPause == StateInPause.ad_closed) {
            adClosed();
        } else if (mStateInPause == StateInPause.ad_failed) {
            if (mState != States.invalid && lastError != null) {
                adFailed(lastError);
            }
        }
    }

    public void adLoaded() {
        mState = States.loaded;

        setReady();
    }

    /**
     * Clears the shown and ready flags, then starts loading the next ad at once.
     */
    public void adClosed() {
        setClosed();
        load();
    }

    /**
     * Marks the ad invalid, lets handleAdFailedErrorCode decide on a reload, then reports the
     * state string "invalid".
     */
    public void adFailed(AdvertisingError error) {
        mState = States.invalid;
        handleAdFailedErrorCode(error.getErrorCode());

        if (mIRC != null) {
            mIRC.onFailed(getName(), mState.toString());
        }
    }

    /**
     * One reload per streak: retries goes from 0 to 1 and load runs; a second failure does not
     * reload until setReady resets retries.
     */
    public void handleAdFailedErrorCode(int errorCode) {
        if (retries < 1) {
            retries++;
            load();
        }
    }

    /**
     * This overload only marks the ad invalid, with no reload and no callback.
     */
    protected void adFailed(String error) {
        mState = States.invalid;
    }

    /**
     * A nonzero clickTimestamp stops setClosed from tracking CLOSE.
     */
    public void adClicked() {
        trackEvent(Interaction.CLICK);
        clickTimestamp = System.currentTimeMillis() / 1000L;
    }

    public boolean isReady() {
        return mIsReady;
    }

    public boolean isInvalid() {
        return mState == States.invalid;
    }

    public boolean isLoading() {
        return mState == States.loading;
    }

    public boolean isLoaded() {
        return mState == States.loaded;
    }

    public String getState() {
        return mState.toString();
    }

    public boolean isShown() {
        return mIsShown;
    }

    /**
     * Resets retries and lastError so that the next failure may reload again.
     */
    public void setReady() {
        mIsReady = true;

        retries = 0;
        lastError = null;

        if (mIRC != null) {
            mIRC.onReady(mName);
        }
    }

    /**
     * CLOSE is tracked only when no click happened since the show.
     */
    public void setClosed() {
        mIsShown = false;
        mIsReady = false;

        if (mIRC != null) {
            mIRC.onClosed(mName, mAction);
        }

        if (clickTimestamp == 0) {
            trackEvent(Interaction.CLOSE);
        }

        postOnCloseInterstitial();
    }

    /**
     * Hook for subclasses; the base does nothing.
     */
    protected void trackEvent(String event) {
        // noop
    }

    public String getName() {
        return mName;
    }

    public String getGroupName() {
        return mGroupName;
    }

    /**
     * Listener from the latest show, kept until close so that onClose reaches the same listener.
     */
    private ShowCloseListener mShowCloseListener;

    /**
     * A null listener schedules nothing and leaves the stored listener unchanged; otherwise onShow
     * runs 200 ms later.
     */
    private void postOnShowInterstitial(final ShowCloseListener listener) {
        if (listener == null) {
            return;
        }

        mShowCloseListener = listener;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onShow();
            }
        }, 200);
    }

    /**
     * The listener is copied to a local before the field is cleared, so the posted runnable still
     * has it and onClose fires once per stored listener.
     */
    private void postOnCloseInterstitial() {

        if (mShowCloseListener != null) {
            final ShowCloseListener listener = mShowCloseListener;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onClose();
                }
            });

            mShowCloseListener = null;
        }
    }
}
