/*
 * Checks the adapter through two outputs: the completions and failures it reports to listener, and
 * the warning lines it logs under the tag App. Each test registers a config in the static
 * SDKController map, starts the adapter, shows ads and advances the main looper to run the reloads
 * that follow a close or a failed load. The ad worker calls back on the calling thread, so each
 * showAd has reported everything by the time it returns.
 */
package com.cloud.xiaomiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.cloud.configs.AdConfig;
import com.cloud.configs.AdSense;
import com.cloud.sdk.controls.SDKController;
import com.cloud.sdk.listeners.IAdListeners;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiAdTest {
    /**
     * Each report in arrival order, as "complete <type>" or "fail <type>"; doFail's message is
     * dropped, so tests compare only types and order.
     */
    private final List<String> calls = new ArrayList<>();
    private final IAdListeners listener = new IAdListeners() {
        @Override
        public void doComplete(String type) {
            calls.add("complete " + type);
        }

        @Override
        public void doFail(String type, String msg) {
            calls.add("fail " + type);
        }
    };
    private Activity activity;
    private XiaoMiAd ad;

    @Before
    public void setUp() {
        // adConfigs is static and keeps its entries between tests, so each test starts by putting
        // two positions per type under XiaoMiAd.name. Tests that need another config call register
        // again, which replaces this entry.
        register(Arrays.asList("Interstitial-1", "Interstitial-2"), Arrays.asList("Video-1", "Video-2"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad = new XiaoMiAd();
    }

    /** Registers the position ids of each type; a null list leaves that type out. */
    private static void register(List<String> interstitialIds, List<String> videoIds) {
        AdConfig config = new AdConfig();
        config.adSenses.put("Interstitial", senses(interstitialIds));
        if (videoIds != null) {
            config.adSenses.put("Video", senses(videoIds));
        }
        SDKController.adConfigs.put(XiaoMiAd.name, config);
    }

    private static List<AdSense> senses(List<String> ids) {
        List<AdSense> senses = new ArrayList<>();
        for (String id : ids) {
            senses.add(new AdSense(id));
        }
        return senses;
    }

    /**
     * Calls doApplication before init; showAfterAnEmptyPreloadLoadsTheAd calls them the other way
     * round.
     */
    private void start() {
        ad.doApplication(activity.getApplication());
        ad.init(activity, listener, null, null, null, null);
    }

    /**
     * Runs the main-looper tasks that fall due within ms; tests step 1999 and then 1 to pin the
     * reload delay at exactly 2000 ms.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Matches by substring, so callers end an id with ";" to keep Interstitial-1 from also
     * matching the lines for Interstitial-10.
     */
    private static int logged(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("App")) {
            if (item.type == Log.WARN && item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException when the name is absent.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void startUpPreloadsTheRegisteredPositions() {
        start();
        for (String id : new String[]{"Interstitial-1", "Interstitial-2"}) {
            assertEquals(1, logged("loadInterstitial 广告位:" + id + ";"));
        }
        for (String id : new String[]{"Video-1", "Video-2"}) {
            assertEquals(1, logged("loadVideo 广告位:" + id + ";"));
        }
        // The video completes within showAd. Showing the interstitial logs its presentation but
        // reports nothing, so calls stays unchanged.
        ad.showAd("Video", "Video-2");
        assertEquals(Collections.singletonList("complete Video"), calls);
        ad.showAd("Interstitial", "Interstitial-2");
        assertEquals(1, logged("-----onAdPresent-----插屏"));
        assertEquals(Collections.singletonList("complete Video"), calls);
    }

    @Test
    public void interstitialIsLoadedAgainAfterItIsDismissed() {
        start();
        ad.showAd("Interstitial", "Interstitial-2");
        idle(1999);
        assertEquals(0, logged("onAdDismissed--后预加载插屏广告"));
        idle(1);
        // Two loads of the position: the start-up preload and the reload after dismissal.
        assertEquals(2, logged("loadInterstitial 广告位:Interstitial-2;"));
        ad.showAd("Interstitial", "Interstitial-2");
        assertEquals(2, logged("-----onAdPresent-----插屏"));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void videoIsLoadedAgainAfterItCompletes() {
        start();
        ad.showAd("Video", "Video-1");
        idle(1999);
        assertEquals(0, logged("完成后预加载视频广告"));
        idle(1);
        assertEquals(2, logged("loadVideo 广告位:Video-1;"));
        ad.showAd("Video", "Video-1");
        assertEquals(Arrays.asList("complete Video", "complete Video"), calls);
    }

    @Test
    public void destroyReleasesTheWorkers() {
        start();
        ad.doDestroy(activity);
        ad.showAd("Video", "Video-2");
        assertEquals(0, logged("-----onAdPresent-----激励广告"));
        assertTrue(calls.isEmpty());
    }

    // Error paths.

    @Test
    public void failedLoadIsReportedAndTriedAgain() {
        // An empty video id makes the worker's load fail; the single interstitial position loads
        // normally.
        register(Collections.singletonList("Interstitial-1"), Collections.singletonList(""));
        start();
        // The failure is reported during init itself, and the retry fails again 2000 ms later.
        assertEquals(Collections.singletonList("fail Video"), calls);
        idle(1999);
        assertEquals(1, calls.size());
        idle(1);
        assertEquals(Arrays.asList("fail Video", "fail Video"), calls);
    }

    @Test
    public void showAfterAnEmptyPreloadLoadsTheAd() {
        // The SDK reports success only after init, so init preloads nothing.
        ad.init(activity, listener, null, null, null, null);
        ad.doApplication(activity.getApplication());
        // The first show of each type finds nothing ready and reports nothing; the ad it loads is
        // the one the second show presents.
        ad.showAd("Video", "Video-1");
        ad.showAd("Interstitial", "Interstitial-1");
        assertTrue(calls.isEmpty());
        ad.showAd("Video", "Video-1");
        ad.showAd("Interstitial", "Interstitial-1");
        assertEquals(Collections.singletonList("complete Video"), calls);
        assertEquals(1, logged("-----onAdPresent-----插屏"));
    }

    @Test
    public void videoClosedBeforeItsEndIsNotReportedComplete() throws ReflectiveOperationException {
        start();
        MimoRewardVideoListener videoListener =
                (MimoRewardVideoListener) field(field(ad, "mVideoAdWorker"), "listener");
        videoListener.onAdPresent();
        videoListener.onVideoStart();
        // A dismissal without onVideoComplete must not report complete.
        videoListener.onAdDismissed();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void configWithoutVideoMakesInitThrow() {
        register(Collections.singletonList("Interstitial-1"), null);
        // With no Video entry, start-up throws NullPointerException instead of reporting a
        // failure.
        assertThrows(NullPointerException.class, this::start);
    }
}
