/* Stand-in for the Mimo ad SDK: shows nothing and reaches no network. */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    private static boolean sReady;

    /** Marks the SDK ready and reports success at once. */
    public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
        sReady = true;
        listener.onSdkInitSuccess();
    }

    public static boolean isSdkReady() {
        return sReady;
    }
}
