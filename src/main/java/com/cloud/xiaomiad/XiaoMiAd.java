/*
 * Adapts the Mimo ad SDK to the IAd interface so that a shared controller can preload and show
 * interstitial and rewarded-video ads. doApplication reads this adapter's AdConfig and starts the
 * SDK asynchronously. The SDK's success callback sets _isSdkReady, which init checks before
 * preloading a worker for each configured ad id. showAd passes Interstitial and Video requests to
 * the UI thread, which shows the held worker if it is ready and otherwise loads a new one.
 * Dismissal, completion and failure callbacks post a reload two seconds later on a shared Handler,
 * using the last id stored in interstitialId or videoId; doDestroy removes those posts and
 * recycles both workers.
 */
package com.cloud.xiaomiad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cloud.configs.AdConfig;
import com.cloud.configs.AdSense;
import com.cloud.sdk.ad.IAd;
import com.cloud.sdk.controls.SDKController;
import com.cloud.sdk.listeners.IAdListeners;
import com.cloud.sdk.listeners.IExitListeners;
import com.cloud.sdk.listeners.IInviteListener;
import com.cloud.sdk.listeners.ILoginListeners;
import com.cloud.sdk.listeners.IShareListeners;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.Objects;

/**
 * Holds at most one interstitial worker and one rewarded-video worker at a time, and each load
 * replaces the held one. Outcomes reach the host only through IAdListeners doComplete and doFail.
 */
public class XiaoMiAd implements IAd {
    /**
     * The Activity given to init. Delayed reloads and the runOnUiThread calls in showAd
     * dereference it, so they depend on init having run first.
     */
    private Activity _app = null;
    private AdConfig _adConfig = null;
    private IAdListeners _iAdListeners;
    /**
     * Key passed to SDKController.getAdConfig in doApplication to fetch this adapter's
     * configuration.
     */
    public static final String name = "XiaoMiAd";
    private static String _type;
    private IAdWorker mBannerAd;
    private IRewardVideoAdWorker mVideoAdWorker;
    private IAdWorker mAdInterstitial;
    private FrameLayout frameLayout;
    private ViewGroup contentView;
    /**
     * The last interstitial id set by loadInterstitial or interstitialAd. The delayed reloads
     * after dismissal or failure read it when they run, not when they are posted, so a newer id
     * wins.
     */
    private String interstitialId;
    /**
     * The last video id set by loadVideo or videoAd. It is read at run time by the delayed reloads
     * and by the fallback load in videoAd.
     */
    private String videoId;
    /**
     * Handler() with no Looper argument binds to the looper of the thread that constructs this
     * object, and every delayed reload runs there. doDestroy removes every pending one by passing
     * a null token.
     */
    private Handler handler = new Handler();

    /**
     * Has an empty body. So do the other lifecycle hooks, except doApplication and doDestroy.
     */
    @Override
    public void doAttachBaseContext(Context base) {

    }

    /**
     * Passed as the token argument to MimoSdk.init in doApplication.
     */
    private static final String APP_TOKEN = "fake_app_token";

    /**
     * Written only by the SDK's init success callback. It stays false if init fails or has not
     * finished; in that case init preloads nothing, and showAd loads on demand instead.
     */
    private boolean _isSdkReady = false;

    /**
     * Logs banner events and does not notify IAdListeners.
     */
    private MimoAdListener _bannerAdListener = new MimoAdListener() {

        @Override
        public void onAdPresent() {
            Log.w("App", "-----onAdPresent-----横幅");
        }
        @Override
        public void onAdClick() {
            Log.w("App", "-----onAdClick-----横幅");
        }
        @Override
        public void onAdDismissed() {
            Log.w("App", "-----onAdDismissed-----横幅");
        }
        @Override
        public void onAdFailed(String reason) {
            Log.w("App", "-----onAdFailed-----横幅" + reason);
            try {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 10000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onAdLoaded(int i) {
            Log.w("App", "-----onAdLoaded-----横幅" + i);
        }

        @Override
        public void onStimulateSuccess() {
            Log.w("App", "-----onStimulateSuccess-----横幅");
        }
    };

    /**
     * Shared by every interstitial worker that loadInterstitial creates. It reports failures to
     * IAdListeners but not successful shows. After a dismissal or failure it schedules a reload,
     * so a ready worker is usually waiting for the next showAd.
     */
    private MimoAdListener _interstitialAdListener = new MimoAdListener() {
        @Override
        public void onAdPresent() {
            Log.w("App", "-----onAdPresent-----插屏");
        }
        @Override
        public void onAdClick() {
            Log.w("App", "-----onAdClick-----插屏");
        }
        @Override
        public void onAdDismissed() {
            Log.w("App", "-----onAdDismissed-----插屏");
            // Deferred by 2000 ms on the handler rather than run inside the SDK callback. The
            // reload uses interstitialId, the id most recently passed to showAd("Interstitial")
            // or loaded.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.w("App", "-----onAdDismissed--后预加载插屏广告");
                        loadInterstitial(_app, interstitialId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }

        @Override
        public void onAdFailed(String reason) {
            Log.w("App", "-----onAdFailed-----插屏" + reason);
            if(_iAdListeners != null){
                _iAdListeners.doFail("Interstitial","erroe:小米插屏失败");
            }
            // A failed reload calls back here again. A lasting failure therefore repeats the load
            // and the doFail report about every 2000 ms, until doApplication's doDestroy
            // counterpart clears the handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.w("App", "-----onAdFailed--后预加载插屏广告");
                        loadInterstitial(_app, interstitialId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }
        @Override
        public void onAdLoaded(int i) {
            Log.w("App", "-----onAdLoaded-----插屏" + i);
        }

        @Override
        public void onStimulateSuccess() {
            Log.w("App", "-----onStimulateSuccess-----插屏");
        }
    };

    /**
     * Requires an Activity; any other Context fails the cast. Call doApplication first, because
     * that is where _adConfig and _isSdkReady are set.
     */
    @Override
    public void init(Context context, IAdListeners iAdListeners, IExitListeners iExitListeners, IInviteListener iInviteListener, ILoginListeners iLoginListeners, IShareListeners iShareListeners) {
        this._app = (Activity) context;
        this._iAdListeners = iAdListeners;
        Log.w("App", "init:-----bannerID----");
        Log.w("App", "=====come in while:" + _isSdkReady);
        // If the SDK init callback has not fired yet, nothing is preloaded, and the first showAd
        // of each type starts the load instead.
        if (_isSdkReady) {
            // requireNonNull throws NullPointerException when the config has no Interstitial list.
            // The Video loop below is then skipped as well.
            for (AdSense item : Objects.requireNonNull(_adConfig.adSenses.get("Interstitial"))) {
                Log.w("App", "  ---->Interstitial 广告位:" + item.id);
                loadInterstitial(this._app, item.id);
            }
            // With two Video ids, for example A and then B, loadVideo runs for both, but only B's
            // worker stays in mVideoAdWorker afterwards.
            for (AdSense item : Objects.requireNonNull(_adConfig.adSenses.get("Video"))) {
                Log.w("App", "  ---->Video 广告位:" + item.id);
                loadVideo(this._app, item.id);
            }
        }
    }

    /**
     * Each call recycles and replaces mAdInterstitial. After init's loop, only the last listed id
     * is held.
     */
    public void loadInterstitial(Context context ,String id) {
        Log.w("App", "  ---->loadInterstitial 广告位:" + id+ ";"+ context);
        // Stored before the attempt, so later delayed reloads use this id even when creating the
        // worker below throws.
        interstitialId = id;
        try {
            if(mAdInterstitial != null){
                mAdInterstitial.recycle();
            }
            // The worker is attached to the Activity's decor view. A context that is not an
            // Activity makes the cast throw, and the catch then reports doFail.
            mAdInterstitial = AdWorkerFactory.getAdWorker(context, (ViewGroup) ((Activity) context).getWindow().getDecorView(), _interstitialAdListener, AdType.AD_INTERSTITIAL);
            Log.w("App","-------小米插屏初始化成功--------");
            mAdInterstitial.load(id);
        } catch (Exception e) {
            // Exceptions here report doFail but schedule no retry. Only listener callbacks
            // schedule reloads.
            if(_iAdListeners != null){
                _iAdListeners.doFail("Interstitial","erroe:小米插屏失败");
            }
            Log.w("App","-------小米插屏初始化失败--------"+e.toString());
        }
    }

    /**
     * Creates a rewarded-video worker bound to id, attaches a listener that reports completion and
     * failure and reloads 2000 ms later, and then starts loading. If creating the worker throws,
     * doFail is reported and no retry follows.
     */
    public void loadVideo(Context context, String id) {
        Log.w("App", "  ---->loadVideo 广告位:" + id+ ";"+ context);
        videoId = id;
        try {
            // Like loadInterstitial, this replaces the held worker. The listener is bound to this
            // new instance only.
            mVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(context, id, AdType.AD_REWARDED_VIDEO);
            mVideoAdWorker.setListener(new MimoRewardVideoListener() {
                @Override
                public void onVideoStart() {
                    Log.w("App", "-----onVideoStart-----激励广告");
                }

                @Override
                public void onVideoPause() {
                    Log.w("App", "-----onVideoPause-----激励广告");
                }

                @Override
                public void onVideoComplete() {
                    // Completion is reported before the next load is scheduled. Each finished
                    // video therefore leads to a fresh worker about two seconds later.
                    if(_iAdListeners != null){
                        _iAdListeners.doComplete("Video");
                    }
                    // Reloads with videoId, the id last passed to showAd("Video") or loaded, not
                    // necessarily the id this worker was created with.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.w("App", "-----onVideoComplete--完成后预加载视频广告");
                                loadVideo(_app, videoId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000);
                    Log.w("App", "-----onVideoComplete-----激励广告");
                }

                @Override
                public void onAdPresent() {
                    Log.w("App", "-----onAdPresent-----激励广告");
                }

                @Override
                public void onAdClick() {
                    Log.w("App", "-----onAdClick-----激励广告");
                }

                @Override
                public void onAdDismissed() {
                    Log.w("App", "-----onAdDismissed-----激励广告");
                }

                @Override
                public void onAdFailed(String reason) {
                    // The failure reason is forwarded to the host. A failed reload comes back
                    // here, so a lasting failure retries about every 2000 ms until doDestroy
                    // clears the handler.
                    if(_iAdListeners != null){
                        _iAdListeners.doFail("Video","erroe:"+reason);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.w("App", "-----onAdFailed--后预加载视频广告");
                                loadVideo(_app, videoId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000);
                    Log.w("App", "-----onAdFailed-----激励广告:" + reason);
                }

                @Override
                public void onAdLoaded(int i) {
                    Log.w("App", "-----onAdLoaded-----激励广告:" + i);
                }

                @Override
                public void onStimulateSuccess() {
                    Log.w("App", "-----onStimulateSuccess-----激励广告");
                }
            });
            // load takes no id, because the id was bound when getRewardVideoAdWorker created the
            // worker.
            mVideoAdWorker.load();
            Log.w("App","-------小米视频广告初始化成功--------");
        } catch (Exception e) {
            if(_iAdListeners != null){
                _iAdListeners.doFail("Video","erroe:" );
            }
            Log.w("App","-------小米视频广告初始化失败--------"+e.toString());
        }
    }


    @Override
    public void doApplication(Context application) {
        // Must run before init. Once the SDK is ready, init reads the ad lists from _adConfig.
        _adConfig = SDKController.getAdConfig(name);
        Log.w("App", "-----cs:YOUR_TEST_APP_ID---YOUR_XIAOMI_APP_ID-xiaomi广告doApplication初始化-----------"+"appid");
        // Initialisation completes asynchronously. _isSdkReady changes only in onSdkInitSuccess,
        // so an init call made right after this one may still see false.
        MimoSdk.init(application, "YOUR_XIAOMI_APP_ID", "fake_app_key", APP_TOKEN, new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                MimoSdk.isSdkReady();
                Log.w("App", "---------xiaomi广告doApplication初始化-----------"+  "onSdkInitSuccess");
                _isSdkReady = true;
            }

            @Override
            public void onSdkInitFailed() {
                // On failure _isSdkReady stays false and nothing else is recorded, so preloading
                // never happens and showAd falls back to on-demand loads.
                Log.w("App", "---------xiaomi广告doApplication初始化-----------"+  "onSdkInitFailed");
            }
        });
    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void doStart(Context c) {

    }

    @Override
    public void doResume(Context c) {

    }

    @Override
    public void doPause(Context c) {

    }

    @Override
    public void doStop(Context c) {

    }

    @Override
    public void doRestart(Context c) {

    }

    @Override
    public void doDestroy(Context c) {
        // Pending reloads are removed first, so none can run later against recycled workers or the
        // destroyed Activity.
        handler.removeCallbacksAndMessages(null);
        // Both recycles share one try, so an exception from the interstitial recycle skips the
        // video recycle.
        try {
            if(mAdInterstitial != null){
                mAdInterstitial.recycle();
            }
            if(mVideoAdWorker != null){
                mVideoAdWorker.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("App","-------doDestroy失败---------"  );
        }

    }

    @Override
    public void doNewIntent(Intent newIntent) {

    }

    @Override
    public void doActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void doRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {

    }

    @Override
    public void doOnLowMemory() {

    }

    @Override
    public void doOnTerminate() {

    }


    @Override
    public void doOnTrimMemory() {

    }

    @Override
    public void doBackPressed() {

    }

    @Override
    public boolean showAd(String type, String uuid) {
        Log.w("App", "come in showAd"+type);
        switch (type) {
            case "Splash":
                break;
            case "Banner":
                break;
            case "Interstitial":
                // uuid is used as the ad id, both for the show check and for any fallback load.
                interstitialAd(uuid);
                break;
            case "Video":
                videoAd(uuid);
                break;
            default:
                break;
        }
        return false;
    }
    @Override
    public void hideAd(String type, String uuid) {

    }

    @Override
    public boolean showAd(String type, String s1, String s2) {
        return false;
    }

    /**
     * Stores the id at once, then on the UI thread either shows the held worker if it is ready or
     * replaces it with a fresh load of id. That load does not show anything, so a later showAd
     * call is needed to display the ad once it has loaded.
     */
    private void interstitialAd(String id) {
        interstitialId = id;
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If no worker exists yet (init preloaded nothing), this starts the first load.
                    if (mAdInterstitial != null && mAdInterstitial.isReady()) {
                        mAdInterstitial.show();
                        Log.w("App","-----小米插屏成功------");
                    }else {
                        loadInterstitial(_app, id);
                    }
                } catch (Exception e) {
                    if(_iAdListeners != null){
                        _iAdListeners.doFail("Interstitial","erroe:小米插屏失败");
                    }
                    Log.w("App","----小米插屏失败----");
                }
            }
        });
    }

    /**
     * Works like interstitialAd, except that the fallback load reads videoId at run time, and a
     * later videoAd call may already have changed it by then.
     */
    private void videoAd(String id) {
        videoId = id;
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When mVideoAdWorker is still null, this starts the first load.
                    if (mVideoAdWorker != null && mVideoAdWorker.isReady()) {
                        mVideoAdWorker.show();
                        Log.w("App","-------小米视频播放成功-----" );
                    }else {
                        loadVideo(_app, videoId);
                    }
                } catch (Exception e) {
                    Log.w("App","-------小米视频播放失败-----" );
                    if(_iAdListeners != null){//播放失败
                        _iAdListeners.doFail("Video","erroe:小米视频播放失败");
                    }
                }
            }
        });
    }

    /**
     * Share, login, logout, invitation and exit hooks have empty bodies; this adapter acts only on
     * ad calls.
     */
    @Override
    public void share(String content) {

    }

    @Override
    public void login(String type) {

    }

    @Override
    public void loginOut(String type) {

    }

    @Override
    public void invitationFriend(String content) {

    }

    @Override
    public void doExit() {

    }
}
