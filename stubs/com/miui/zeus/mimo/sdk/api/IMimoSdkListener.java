/* Stand-in for the Mimo ad SDK: shows nothing and reaches no network. */
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
