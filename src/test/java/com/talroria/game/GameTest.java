/*
 * Every test starts from restored statics and builds MainActivity with start. After that it acts
 * only through frame, tap and touch on the game side and through poll and startNextActivity on the
 * activity side, mirroring the game thread and the main thread. After each test, retirePoller cuts
 * off the poller the activity started, since that thread outlives the test.
 */
package com.talroria.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts MainActivity as Android would on a 1920x1080 screen and drives GameView frame by frame,
 * as its own thread does. The game's static state lives on between tests in one sandbox, so it is
 * put back to its first values before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
    private static final Class<?>[] STATEFUL = {GameView.class, MainActivity.class, MenuDrawer.class, z_loading01.class};
    /**
     * Filled once, on the first test in the sandbox, from the statics' values before any test
     * changed them.
     */
    private static Map<Field, Object> initial;

    ActivityController<MainActivity> controller;
    MainActivity activity;
    GameView view;

    @Before
    public void restoreStatics() throws Exception {
        if (initial == null) {
            initial = new HashMap<>();
            for (Class<?> c : STATEFUL) {
                for (Field f : c.getDeclaredFields()) {
                    // Final statics are skipped because they cannot be set back.
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        // Stored as a copy so that later writes into a live array leave the
                        // snapshot alone.
                        initial.put(f, copy(f.get(null)));
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> e : initial.entrySet()) {
            // Copied again on restore; handing out the snapshot itself would let one test's writes
            // into stageRecords reach the next test.
            e.getKey().set(null, copy(e.getValue()));
        }
        // Every media file reports 3000 ms, so a narration ends once the main looper's clock
        // passes that mark.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static Object copy(Object value) {
        // Only the top-level array is copied; the rows of an int[][] stay shared between the
        // snapshot and the game.
        if (value == null || !value.getClass().isArray()) {
            return value;
        }
        int n = Array.getLength(value);
        Object c = Array.newInstance(value.getClass().getComponentType(), n);
        System.arraycopy(value, 0, c, 0, n);
        return c;
    }

    /** Creates, starts and resumes MainActivity, which inflates GameView. */
    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // GameView is the first child of the content view.
        view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return activity;
    }

    /** A first start: the title's language button at x, prorun, then the menu. */
    void toMenu(int languageX) throws Exception {
        start();
        frames(2);
        tap(languageX, 490);
        // Lets the poller start prorun, which startNextActivity then runs so its ownership answer
        // reaches GameView.
        poll();
        startNextActivity();
        // Runs at most five frames, stopping as soon as the menu is reached.
        framesUntilScene(10000, 5);
    }

    /** MainActivity's last interstitial, null until one is loaded. */
    Object interstitial() throws Exception {
        Field f = MainActivity.class.getDeclaredField("interstitialAd");
        f.setAccessible(true);
        return f.get(activity);
    }

    /** The activity's poller thread lives on: point it at a looper that takes no more work. */
    @After
    public void retirePoller() {
        if (activity != null) {
            // The thread quits straight after its looper exists, so posts to the new handler are
            // dropped; the poller keeps running but reaches nothing.
            HandlerThread dead = new HandlerThread("retired");
            dead.start();
            Looper looper = dead.getLooper();
            dead.quit();
            activity.uiHandler = new Handler(looper);
        }
    }

    /** One frame of GameView.run(): count, tick, draw. */
    void frame() {
        GameView.frameCount++;
        view.tick(GameView.appContext);
        view.drawFrame(GameView.frameCanvas);
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    /** Runs frames until done holds, at most the number of frames given. */
    void framesUntil(BooleanSupplier done, int most) {
        for (int i = 0; i < most && !done.getAsBoolean(); i++) {
            frame();
        }
    }

    void framesUntilScene(int sceneId, int most) {
        framesUntil(() -> GameView.sceneId == sceneId, most);
    }

    /** A press at (x, y) of the 960x540 frame, turned into screen pixels, and a release a frame later. */
    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        // The release comes one frame after the press, so the game sees the press as fresh first.
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Game coordinates become screen pixels by multiplying by scaleFactor, with offsetY added
        // to y.
        MotionEvent e = MotionEvent.obtain(now, now, action, x * GameView.scaleFactor, y * GameView.scaleFactor + GameView.offsetY, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    /** Starts, as Android would, the activity that MainActivity asked for last. */
    Activity startNextActivity() throws ClassNotFoundException {
        // Takes the intent off the shadow's queue, so each request starts only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Lets MainActivity's one-second poller hand the pending command to the UI thread. */
    void poll() throws InterruptedException {
        // Waits up to 40 rounds of 50 ms, 2 s in all, which covers a one-second poller. It stops
        // early once the command is taken, and the last idle runs whatever the taken command
        // posted.
        for (int i = 0; i < 40 && MainActivity.pendingCommand != 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
