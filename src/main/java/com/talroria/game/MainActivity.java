/*
 * Runs the game's Android activity. onCreate calls GameView's load routines, counts launches,
 * checks connectivity and starts the command poller. The rest of the game reaches back into the
 * activity by writing codes into the static fields. Codes 100 to 900 select the developer or pro
 * page, the rating-or-upgrade prompt, the interstitial and loading screens, the coin dialog and a
 * rewarded video. The rewarded-video flow cycles between showCoinDialog, code 900 and the ad
 * listener callbacks, with GameView.coinCount as its state. The exits from onPause, the exit
 * dialog and exitApp all save the game before System.exit.
 */
package com.talroria.game;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Random;

/**
 * Hosts the game screen. UI work requested elsewhere goes through the static pendingCommand code,
 * which a poller thread running from onCreate to onDestroy hands to the UI thread once a second.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Compared with currentLevel in onCreate. On a mismatch it takes currentLevel's value,
     * launchCount goes up and progress is saved.
     */
    static int savedLevel;
    /**
     * Zeroed at the start of onCreate, before the loads run. It only increments while below 99999,
     * so it tops out at 99999.
     */
    static int launchCount;
    /**
     * Written by enableImmersiveMode and read by onWindowFocusChanged. It stays 0 until
     * enableImmersiveMode has run, and the KitKat checks fail while it is 0.
     */
    static int sdkVersion;
    static int screenWidth;
    static int screenHeight;
    /**
     * When true, interstitials and the 25% prompts are suppressed, and initGame loads extra data
     * before loadGame.
     */
    static boolean adsDisabled;
    static int extraMode;
    static int extraState;
    static int extraCount;
    static int extraIndex;
    /**
     * Command code for UI work. 0 means idle. Handlers reset it to 0 after acting, except 900,
     * which stays set while the rewarded ad is not yet loaded.
     */
    static int pendingCommand;
    /**
     * Set to 1 by checkNetwork when no network is active.
     */
    static int offlineFlag;
    static int currentLevel;
    static String packageLabel = "com.talroria.yyyk0003";
    static String appCode = "yyyk0003";
    /**
     * Fifteen slots. SceneDrawer reads slots 0 to 7 as one-shot arms for the stage rewards and
     * clears each slot when its reward fires.
     */
    static int[] stageFlags = new int[15];
    static AudioManager audioManager = null;
    static int extraFlag = 0;
    /**
     * Replaced with a new instance on every loadInterstitial call.
     */
    private InterstitialAd interstitialAd;
    /**
     * Assigned in initRewardAd during onCreate. Used by code 900 and by the coin dialog's accept
     * button.
     */
    RewardedVideoAd rewardedAd;
    /**
     * Created in onCreate on the UI thread, so runnables posted to it run there. It is assigned
     * before poller.start(), which the poller needs because it posts to it immediately.
     */
    Handler uiHandler = null;
    private Thread poller;
    Random random = new Random();

    /**
     * With ads disabled, pro data and time are loaded first. loadGame runs last in both branches.
     */
    public static void initGame(Context ctx) {
        if (adsDisabled) {
            GameView.loadProgress(ctx);
            GameView.getTime();
        }
        GameView.loadGame(ctx);
    }

    /**
     * Saves provisional data and then the game through GameView.appContext. Both writes finish
     * before System.exit(0) ends the process, which skips the remaining lifecycle callbacks.
     */
    static void exitApp() {
        GameView.saveProvisional(GameView.appContext);
        GameView.saveGame(GameView.appContext);
        System.exit(0);
    }

    /**
     * Does not load anything itself. It only queues code 600, and the poller turns that into
     * loadInterstitial on the UI thread within about a second. With ads disabled nothing is
     * queued.
     */
    public static void requestInterstitial() {
        if (!adsDisabled) {
            pendingCommand = 600;
        }
    }

    private void openLoading() {
        startActivity(new Intent(this, z_loading01.class));
    }

    private void closeLoading() {
        // Reads the static z_loading01.instance. That field must be non-null, which means a
        // loading screen must exist when this runs, or the call throws NullPointerException.
        z_loading01.instance.finish();
    }

    /**
     * Builds a fresh interstitial on each call and shows it from onAdLoaded as soon as it arrives,
     * so a successful load ends in display. A failed load only calls super, and no retry follows.
     */
    private void loadInterstitial() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (MainActivity.this.interstitialAd.isLoaded()) {
                    MainActivity.this.interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Initialises the ad SDK and registers this activity as listener of the rewarded video
     * instance. It runs early in onCreate, before anything touches rewardedAd.
     */
    private void initRewardAd() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        this.rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        this.rewardedAd.setRewardedVideoAdListener(this);
    }

    /**
     * Not cancellable, so the back key cannot dismiss it. Its only button ends the process, and
     * this path calls no save routine first.
     */
    private void showNoNetworkDialog() {
        String title = getResources().getString(R.string.net1);
        String msg = getResources().getString(R.string.net2);
        String ok = getResources().getString(R.string.net3);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                System.exit(0);
            }
        });
        builder.show();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Sets the count to 3 rather than adding to it. onRewardedVideoAdClosed treats 3 as the
        // sign that a reward was earned.
        GameView.coinCount = 3;
    }

    /**
     * These empty callbacks only complete RewardedVideoAdListener; no state changes on load, open,
     * start or leaving the app.
     */
    public void onRewardedVideoAdLoaded() {
    }

    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoStarted() {
    }

    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Requests another rewarded ad and sets code 900, so the poller checks isLoaded every
        // second and shows the ad once this retry succeeds. A further failure lands here again and
        // repeats the request.
        this.rewardedAd.loadAd("ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build());
        pendingCommand = 900;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (GameView.coinCount == 0) {
            showCoinDialog();
        }
        if (GameView.coinCount == 3 && GameView.sceneId == 10029) {
            openLoading();
        }
    }

    public void openDeveloperPage() {
        // With ads disabled this opens the store's developer page. Otherwise it shows the pro
        // activity instead.
        if (adsDisabled) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
        } else {
            openProRun();
        }
    }

    public void openProRun() {
        startActivity(new Intent(this, prorun.class));
    }

    /**
     * Uses ACTION_VIEW, so whichever installed app handles the store link opens it. startActivity
     * throws ActivityNotFoundException if no app does.
     */
    public void openRatePage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.talroria.yyyk0003")));
    }

    /**
     * Records the SDK level into sdkVersion as a side effect that onWindowFocusChanged relies on.
     * The listener tests only SYSTEM_UI_FLAG_FULLSCREEN, so a visibility change that leaves that
     * bit set is ignored.
     */
    public void enableImmersiveMode() {
        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(67114758);
            final View decorView = getWindow().getDecorView();
            // Re-hide the system bars whenever they become visible again
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(67114758);
                    }
                }
            });
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // While this activity is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Installs the secondary dex files before the calls below load classes from them.
        MultiDex.install(this);
        initRewardAd();
        enableImmersiveMode();
        random.nextInt(100);
        setContentView(R.layout.main);
        // The display size in pixels is captured once per creation into static fields that other
        // classes can read.
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        launchCount = 0;
        // Saved options, data and scores load before stageState[40] and the level check below read
        // them.
        GameView.loadProvisional(GameView.appContext);
        GameView.loadGame(GameView.appContext);
        GameView.loadStartCount(GameView.appContext);
        GameView.stageState[40] = 0;
        // Example: if the loads leave launchCount at 0, it becomes 1 and stageState[40] is 100.
        // Any nonzero loaded value leaves stageState[40] at 0.
        if (launchCount == 0) {
            launchCount = 1;
            GameView.stageState[40] = 100;
        }
        // Example: saved level 3 and current level 4 make savedLevel 4 and raise launchCount by
        // one (unless it is already 99999), then progress is saved.
        if (currentLevel != savedLevel) {
            savedLevel = currentLevel;
            if (launchCount < 99999) {
                launchCount++;
            }
            GameView.saveProgress(GameView.appContext);
        }
        checkNetwork();
        // The handler binds to the UI thread's looper because onCreate runs there.
        this.uiHandler = new Handler();
        // Runs the pending command on the UI thread once a second
        class CommandPoller extends Thread {
            CommandPoller() {
            }

            public void run() {
                while (true) {
                    try {
                        MainActivity.this.uiHandler.post(new Runnable() {
                            public void run() {
                                // Reads the static code on the UI thread at each tick. Each branch
                                // clears the code after acting so it runs once, while 0 and
                                // unknown codes fall to default and are left as they are.
                                switch (MainActivity.pendingCommand) {
                                    case 100:
                                        MainActivity.this.openDeveloperPage();
                                        MainActivity.pendingCommand = 0;
                                        return;
                                    case 200:
                                        MainActivity.this.openProRun();
                                        MainActivity.pendingCommand = 0;
                                        return;
                                    case 300:
                                        // The first ten requests only count nqSlot up. After
                                        // that, a prompt appears only when randomInt(100) is below
                                        // 25 and ads are enabled. nqOption 0 picks the reward
                                        // dialog; any other value picks the protection dialog.
                                        if (GameView.nqSlot < 10) {
                                            GameView.nqSlot++;
                                        } else if (GameView.randomInt(100) < 25 && !MainActivity.adsDisabled) {
                                            if (GameView.nqOption == 0) {
                                                MainActivity.this.showRewardDialog();
                                            } else {
                                                MainActivity.this.showProtectionDialog();
                                            }
                                        }
                                        MainActivity.pendingCommand = 0;
                                        return;
                                    // Opens the loading screen in every case and starts an
                                    // interstitial load only when ads are enabled.
                                    case 400:
                                        if (!MainActivity.adsDisabled) {
                                            MainActivity.this.loadInterstitial();
                                        }
                                        MainActivity.this.openLoading();
                                        MainActivity.pendingCommand = 0;
                                        return;
                                    case 500:
                                        MainActivity.this.closeLoading();
                                        MainActivity.pendingCommand = 0;
                                        return;
                                    // This branch loads without checking adsDisabled;
                                    // requestInterstitial queues 600 only when ads are enabled.
                                    case 600:
                                        MainActivity.this.loadInterstitial();
                                        MainActivity.pendingCommand = 0;
                                        return;
                                    case 800:
                                        // Code 800 opens the coin dialog, which starts the
                                        // rewarded-video flow.
                                        MainActivity.this.showCoinDialog();
                                        MainActivity.pendingCommand = 0;
                                        return;
                                    case 900:
                                        // While rewardedAd.isLoaded() is false, 900 stays set, so
                                        // this check repeats every second.
                                        if (MainActivity.this.rewardedAd.isLoaded()) {
                                            MainActivity.this.closeLoading();
                                            MainActivity.this.rewardedAd.show();
                                            MainActivity.pendingCommand = 0;
                                            return;
                                        }
                                        return;
                                    default:
                                        return;
                                }
                            }
                        });
                        // Sleeping after each post gives a period of about one second. The posted
                        // runnable runs later on the UI thread, not on this thread.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // onDestroy interrupts the poller: it ends with its activity.
                        return;
                    }
                }
            }
        }
        poller = new CommandPoller();
        // As a daemon, this loop never keeps the process alive.
        poller.setDaemon(true);
        poller.start();
        super.onCreate(savedInstanceState);
    }

    protected void onDestroy() {
        // Interrupting ends the poller at its current or next sleep. Removing the queued callbacks
        // drops any runnable it had already posted, so no command handler runs after destruction.
        // Resetting the visibility flags to 0 restores the system bars.
        poller.interrupt();
        uiHandler.removeCallbacksAndMessages(null);
        getWindow().getDecorView().setSystemUiVisibility(0);
        super.onDestroy();
    }

    /**
     * Reapplies the immersive flags whenever the window regains focus, for example after a dialog
     * closes.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(67114758);
        }
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onRestart() {
        // Sets GameView.running back to true when the activity returns from the stopped state.
        GameView.running = true;
        super.onRestart();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * A pause caused by the screen turning off sends the task back, saves the game and ends the
     * process. API 20 and later detect this with isInteractive, and older versions use isScreenOn.
     * On other pauses a stageParam of 100 becomes 700, which MenuDrawer draws with an extra
     * bitmap.
     */
    protected void onPause() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if (!pm.isInteractive()) {
                moveTaskToBack(true);
                GameView.saveGame(GameView.appContext);
                System.exit(0);
                ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(getPackageName());
            }
        } else if (!pm.isScreenOn()) {
            moveTaskToBack(true);
            GameView.saveGame(GameView.appContext);
            System.exit(0);
            ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(getPackageName());
        }
        if (GameView.stageParam == 100) {
            GameView.stageParam = 700;
        }
        super.onPause();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key-down unhandled; the back key acts on key-up instead.
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key opens the exit confirmation. The event is still passed on to super.
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Handles codes 100, 200 and 300 at once on a touch, as the poller would, so they don't wait
     * for the next tick. Other codes are left for the poller. It always returns true, so every
     * touch counts as consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        int event_x = (int) event.getX();
        int event_y = (int) event.getY();
        switch (pendingCommand) {
            case 100:
                openDeveloperPage();
                pendingCommand = 0;
                break;
            case 200:
                openProRun();
                pendingCommand = 0;
                break;
            case 300:
                if (GameView.nqSlot < 10) {
                    GameView.nqSlot++;
                } else if (GameView.randomInt(100) < 25 && !adsDisabled) {
                    if (GameView.nqOption == 0) {
                        showRewardDialog();
                    } else {
                        showProtectionDialog();
                    }
                }
                pendingCommand = 0;
                break;
        }
        // The nonzero check avoids dividing by zero. Example: x 480 with factor 1.5 gives 320, and
        // y 300 with factor 1.5 and offsetY 20 gives 180.
        if (GameView.scaleFactor != 0.0f) {
            float scaledX = ((float) event_x) / GameView.scaleFactor;
            float scaledY = (((float) event_y) / GameView.scaleFactor) - GameView.offsetY;
        }
        return true;
    }

    /**
     * The positive button opens the pro activity. The negative button has no listener and only
     * dismisses the dialog.
     */
    protected void showProtectionDialog() {
        String msg = getResources().getString(R.string.prot1);
        String ok = getResources().getString(R.string.prot2);
        String cancel = getResources().getString(R.string.prot3);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.openProRun();
            }
        });
        builder.setNegativeButton(cancel, null);
        builder.create().show();
    }

    /**
     * Not cancellable, so the player must choose one of its two buttons.
     */
    protected void showRewardDialog() {
        getResources().getString(R.string.nq1);
        String msg = getResources().getString(R.string.nq2);
        String ok = getResources().getString(R.string.nq3);
        String cancel = getResources().getString(R.string.nq4);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(msg);
        // Accepting sets nqOption to 1, so later prompts go to the protection dialog. It also
        // adds 500 to stageRecords[0] (1200 becomes 1700), saves, and then opens the rating page.
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                GameView.nqOption = 1;
                GameView.stageRecords[0] = GameView.stageRecords[0] + 500;
                GameView.saveGame(GameView.appContext);
                MainActivity.this.openRatePage();
            }
        });
        builder.setNegativeButton(cancel, null);
        builder.create().show();
    }

    /**
     * Reached from the back key. Confirming saves only the game data before the process ends,
     * without the provisional save that exitApp also does. Cancel just closes the dialog.
     */
    protected void confirmExit() {
        String msg = getResources().getString(R.string.exit1);
        String ok = getResources().getString(R.string.exit2);
        String cancel = getResources().getString(R.string.exit3);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int currentScene = GameView.sceneId;
                MainActivity.this.moveTaskToBack(true);
                GameView.saveGame(GameView.appContext);
                System.exit(0);
                ((ActivityManager) MainActivity.this.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(MainActivity.this.getPackageName());
            }
        });
        builder.setNegativeButton(cancel, null);
        builder.create().show();
    }

    /**
     * Accepting requests a rewarded ad, shows the loading screen and sets code 900. The poller
     * then closes the loading screen and shows the ad once it has loaded, and the outcome arrives
     * through onRewarded and onRewardedVideoAdClosed.
     */
    protected void showCoinDialog() {
        String title = getResources().getString(R.string.coin_t1);
        String msg = getResources().getString(R.string.coin_t2);
        String ok = getResources().getString(R.string.coin_t3);
        String cancel = getResources().getString(R.string.coin_t4);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.rewardedAd.loadAd("ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build());
                MainActivity.this.openLoading();
                MainActivity.pendingCommand = 900;
            }
        });
        // Declining sets the count to 1, so onRewardedVideoAdClosed() no longer reopens this
        // dialog, which it only does at 0.
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                GameView.coinCount = 1;
            }
        });
        builder.create().show();
    }

    public void checkNetwork() {
        // getActiveNetworkInfo returns null when no network is active, and only that case triggers
        // the exit-only dialog and offlineFlag. A non-null network passes the check even when it
        // is not connected.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null) {
            showNoNetworkDialog();
            offlineFlag = 1;
        }
    }
}
