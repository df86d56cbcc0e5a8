/*
 * Drives the adapter once under Robolectric and prints each completion or failure it reports. The
 * positions are put into SDKController under XiaoMiAd.name before start-up. Then doApplication and
 * init start the adapter, and each type is shown on its second position. The main looper is
 * advanced so the delayed reloads run, each type is shown again, and doDestroy ends the run.
 */
package com.cloud.xiaomiad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cloud.configs.AdConfig;
import com.cloud.configs.AdSense;
import com.cloud.sdk.controls.SDKController;
import com.cloud.sdk.listeners.IAdListeners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

/** Does the host's part: registers a config, starts the adapter, shows each kind of ad twice. */
@RunWith(RobolectricTestRunner.class)
public class XiaoMiAdExample {
    @Test
    public void run() {
        // Sends the Log output that Robolectric captures to stdout, so the adapter's log lines
        // print among the println lines.
        ShadowLog.stream = System.out;
        AdConfig config = new AdConfig();
        config.adSenses.put("Interstitial", Arrays.asList(new AdSense("interstitial-a"), new AdSense("interstitial-b")));
        config.adSenses.put("Video", Arrays.asList(new AdSense("video-a"), new AdSense("video-b")));
        SDKController.adConfigs.put(XiaoMiAd.name, config);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XiaoMiAd ad = new XiaoMiAd();
        ad.doApplication(activity.getApplication());
        // Only the ad listener is given; the exit, invite, login and share listeners are null.
        ad.init(activity, new IAdListeners() {
            @Override
            public void doComplete(String type) {
                System.out.println("doComplete " + type);
            }

            @Override
            public void doFail(String type, String msg) {
                System.out.println("doFail " + type + " " + msg);
            }
        }, null, null, null, null);

        ad.showAd("Interstitial", "interstitial-b");
        ad.showAd("Video", "video-b");
        // The adapter loads both ads again 2 s after they close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ad.showAd("Interstitial", "interstitial-b");
        ad.showAd("Video", "video-b");
        ad.doDestroy(activity);
    }
}
