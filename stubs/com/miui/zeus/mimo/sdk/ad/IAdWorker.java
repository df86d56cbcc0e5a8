/* Stand-in for the Mimo ad SDK: shows nothing and reaches no network. */
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String id);

    boolean isReady();

    void show();

    void recycle();
}
