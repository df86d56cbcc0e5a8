/* Stand-in for the Mimo ad SDK: shows nothing and reaches no network. */
package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

/**
 * Both kinds of worker, calling back on the calling thread. A load of an empty id fails; any
 * other makes the worker ready until it is shown. The viewer watches a video to its end and
 * closes the ad. A recycled worker reports nothing more.
 */
class AdWorker implements IAdWorker, IRewardVideoAdWorker {
    private final String id;
    private MimoAdListener listener;
    private boolean ready;
    private boolean recycled;

    AdWorker(String id, MimoAdListener listener) {
        this.id = id;
        this.listener = listener;
    }

    @Override
    public void setListener(MimoRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        load(id);
    }

    @Override
    public void load(String id) {
        if (recycled) {
            return;
        }
        if (id == null || id.isEmpty()) {
            ready = false;
            listener.onAdFailed("no ad position id");
            return;
        }
        ready = true;
        listener.onAdLoaded(1);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        listener.onAdPresent();
        if (listener instanceof MimoRewardVideoListener) {
            ((MimoRewardVideoListener) listener).onVideoStart();
            ((MimoRewardVideoListener) listener).onVideoComplete();
        }
        listener.onAdDismissed();
    }

    @Override
    public void recycle() {
        recycled = true;
        ready = false;
    }
}
