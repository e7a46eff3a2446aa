/*
 * Keeps one shared experiment list and reports view and click events to a remote endpoint, at most
 * once per action and variant while the instance lives. Callers get the lazily created instance,
 * set a Context and the list, then read values or call trackView and trackClick with a type. A
 * track call turns the type into a variant id and skips zero or already-sent pairs; otherwise it
 * records the pair and sends it.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evrotia.goscreenlock.theme.screenlockapp2018.api.NetService;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.Experiment;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Experiments {
    public static final String EVENT_CLICK = "click";
    public static final String EVENT_VIEW = "view";
    private static Experiments instance = null;
    private List<Experiment> experiments;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Handed to NetService.getRestApi on every send, so it needs to be set before the first event
     * is tracked.
     */
    private Context context;
    /**
     * Pairs already sent; only ever appended to, never cleared, so deduplication lasts as long as
     * the singleton.
     */
    private List<ExperimentTrackEvent> events = new ArrayList<>();

    private Experiments() {
        this.experiments = new ArrayList<>();
    }

    public void setExperiments(List<Experiment> experiments) {
        this.experiments = experiments;
    }

    public static synchronized Experiments getInstance() {
        if (instance == null) {
            instance = new Experiments();
        }
        return instance;
    }

    public Experiment getExperiment(String type) {
        if (experiments != null) {
            for (Experiment e: experiments) {
                if (e.type.equals(type)) {
                    return e;
                }
            }
        }
        return null;
    }

    public String getValue(String type) {
        Experiment experiment = getExperiment(type);
        if (experiment == null) {
            return null;
        }
        return experiment.value;
    }

    /**
     * Returns the first matching experiment's variant id, or 0 when the list is null or has no
     * match, so a real variant numbered 0 looks the same as a missing one and is never tracked.
     */
    protected int getVariantId(String type) {
        if (experiments != null) {
            for (Experiment e: experiments) {
                if (e.type.equals(type)) {
                    return e.variant_id;
                }
            }
        }
        return 0;
    }

    protected void trackEvent(String action, String type) {
        int variantId = getVariantId(type);
        if (variantId != 0) {
            trackEvent(action, variantId);
        }
    }

    /**
     * The pair is recorded before the request and both callbacks are empty, so a failed send is
     * neither retried nor forgotten. Example: trackClick on a type whose variant is 5 sends
     * click/5 once; a second call only logs.
     */
    public void trackEvent(String action, int variantId) {
        for (ExperimentTrackEvent e: events) {
            if (TextUtils.equals(e.action, action) && e.variant_id == variantId) {
                Log.d("Experiments", "already tracked [" + action + "] for variant " + variantId);
                return;
            }
        }
        Log.d("Experiments", "track [" + action + "] for variant " + variantId);
        ExperimentTrackEvent experimentTrackEvent = new ExperimentTrackEvent(action, variantId);
        events.add(experimentTrackEvent);
        NetService.getRestApi("harvester", context).trackEvent(action, variantId, new Callback<Object>() {
            @Override
            public void success(Object o, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public void trackView(String type) {
        trackEvent(EVENT_VIEW, type);
    }

    public void trackClick(String type) {
        trackEvent(EVENT_CLICK, type);
    }
}
