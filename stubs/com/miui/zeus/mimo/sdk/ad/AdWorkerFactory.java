/* Stand-in for the Mimo ad SDK: shows nothing and reaches no network. */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new AdWorker(null, listener);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String id, AdType type) {
        return new AdWorker(id, null);
    }
}
