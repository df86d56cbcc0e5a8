/* Stand-in for the host SDK that loads ad adapters by name; not the real SDK. */
package com.cloud.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.cloud.sdk.listeners.IAdListeners;
import com.cloud.sdk.listeners.IExitListeners;
import com.cloud.sdk.listeners.IInviteListener;
import com.cloud.sdk.listeners.ILoginListeners;
import com.cloud.sdk.listeners.IShareListeners;

/** What the host calls on every ad adapter. */
public interface IAd {
    void doAttachBaseContext(Context base);

    void init(Context context, IAdListeners iAdListeners, IExitListeners iExitListeners, IInviteListener iInviteListener, ILoginListeners iLoginListeners, IShareListeners iShareListeners);

    void doApplication(Context application);

    void doOnConfigurationChanged(Configuration newConfig);

    void doStart(Context c);

    void doResume(Context c);

    void doPause(Context c);

    void doStop(Context c);

    void doRestart(Context c);

    void doDestroy(Context c);

    void doNewIntent(Intent newIntent);

    void doActivityResult(int requestCode, int resultCode, Intent data);

    void doRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult);

    void doOnLowMemory();

    void doOnTerminate();

    void doOnTrimMemory();

    void doBackPressed();

    boolean showAd(String type, String uuid);

    void hideAd(String type, String uuid);

    boolean showAd(String type, String s1, String s2);

    void share(String content);

    void login(String type);

    void loginOut(String type);

    void invitationFriend(String content);

    void doExit();
}
