/*
 * Scripts a real-time session of MainActivity. Each step from the play property acts on the game
 * view, a dialog or the back key, and run() then advances time while handling activities the way
 * Android would. Touches are given in game coordinates and scaled to the screen first, and shot
 * writes the frame buffer out as a PNG. Saved data crosses runs through a Properties file, which
 * is loaded before the activity is built and stored by a shutdown hook.
 */
package com.talroria.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: runs the app in Robolectric as Android would, with its own game thread, and takes
 * its steps from -Dplay="wait MS; tap X Y; back; yes; no; shot NAME". Not part of the normal test run.
 * The app's saved data lasts from run to run in target/play/prefs; -Doffline=true starts it with no network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    private ActivityController<MainActivity> main;
    /**
     * Activities started from main, newest last. run() tears them down as they finish and resumes
     * main once none is left.
     */
    private final List<ActivityController<? extends Activity>> others = new ArrayList<>();
    /**
     * A Properties file, relative to the working directory, that holds each value as int:N or
     * boolean:B.
     */
    private static final File PREFS = new File("target/play/prefs");

    @Test
    public void play() throws Exception {
        // Gives every media source a 3000 ms length and no preparation delay, so ShadowMediaPlayer
        // has info for whatever the app plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Loaded before the activity is built, so the app starts with the last run's data.
        loadPrefs(prefs);
        // The exit and no-network dialogs end the process with System.exit, so the saving runs as a hook.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> savePrefs(prefs)));
        if (Boolean.getBoolean("offline")) {
            // Set before the activity is built, so the app sees no network from its first moment.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        GameView view = (GameView) ((ViewGroup) main.get().findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric gives the SurfaceView no real surface, so its callback is called by hand.
        view.surfaceCreated(view.getHolder());
        // Steps are split on semicolons and then on whitespace, so "tap 480 490" gives {tap, 480,
        // 490}. An empty or unknown step falls to default and is skipped without the log line.
        for (String step : System.getProperty("play", "wait 3000; shot title").split(";")) {
            String[] w = step.trim().split("\\s+");
            switch (w[0]) {
                case "wait":
                    run(Integer.parseInt(w[1]));
                    break;
                // Down and up are sent separately with 150 ms of play between them. Each half
                // checks for a dialog, because the down may open one that the up must not reach.
                case "tap":
                    // A showing dialog is modal: the game doesn't get the touch.
                    if (dialog() == null) {
                        touch(view, MotionEvent.ACTION_DOWN, w);
                    }
                    run(150);
                    if (dialog() == null) {
                        touch(view, MotionEvent.ACTION_UP, w);
                    }
                    run(150);
                    break;
                case "yes":
                case "no":
                    AlertDialog dialog = dialog();
                    if (dialog == null) {
                        System.out.println("no dialog is showing");
                    } else {
                        dialog.getButton(w[0].equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                    }
                    run(300);
                    break;
                case "back":
                    main.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    run(100);
                    break;
                case "shot":
                    File file = new File("target/play/" + w[1] + ".png");
                    file.getParentFile().mkdirs();
                    // A copy is compressed rather than frameBuffer itself, so drawing done by the
                    // game during the write doesn't reach the file. PNG ignores the quality of
                    // 100.
                    Bitmap frame = GameView.frameBuffer.copy(Bitmap.Config.ARGB_8888, false);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("wrote " + file);
                    break;
                default:
                    continue;
            }
            System.out.println(step.trim() + " -> sceneId " + GameView.sceneId + ", stage " + GameView.stageParam);
            AlertDialog dialog = dialog();
            if (dialog != null) {
                CharSequence title = shadowOf(dialog).getTitle();
                System.out.println("dialog: " + (title == null || title.length() == 0 ? "" : title + ": ") + shadowOf(dialog).getMessage());
            }
        }
        GameView.running = false;
    }

    /** The newest of the app's AlertDialogs that is still showing, or null. */
    private static AlertDialog dialog() {
        // Walks the list from its end to find the newest dialog. isShowing drops any dialog that
        // is no longer up, and dialogs that are not AlertDialogs are passed over.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** Puts the saved data of the last run back, each value with its type (the app reads ints and one boolean). */
    private static void loadPrefs(SharedPreferences prefs) throws IOException {
        // With no file, as on the first run, the prefs are left as they are.
        if (!PREFS.exists()) {
            return;
        }
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(PREFS)) {
            saved.load(in);
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : saved.stringPropertyNames()) {
            String value = saved.getProperty(key);
            // The type tag is cut off by its length, 8 for boolean: and 4 for int:, so int:40
            // stores the int 40.
            if (value.startsWith("boolean:")) {
                editor.putBoolean(key, Boolean.parseBoolean(value.substring(8)));
            } else {
                editor.putInt(key, Integer.parseInt(value.substring(4)));
            }
        }
        editor.commit();
    }

    private static void savePrefs(SharedPreferences prefs) {
        Properties saved = new Properties();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            // Booleans are tagged boolean: and everything else int:, which matches what loadPrefs
            // reads back: an int 40 under Gs1 is stored as Gs1=int:40.
            saved.setProperty(e.getKey(), (e.getValue() instanceof Boolean ? "boolean:" : "int:") + e.getValue());
        }
        PREFS.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(PREFS)) {
            saved.store(out, "the app's saved data, kept by Play between runs");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void touch(GameView view, int action, String[] w) {
        // Converts game points to screen pixels: both are multiplied by scaleFactor, then y is
        // shifted by offsetY. tap 100 50 at scale 2 and offset 30 gives (200, 130).
        float x = Integer.parseInt(w[1]) * GameView.scaleFactor;
        float y = Integer.parseInt(w[2]) * GameView.scaleFactor + GameView.offsetY;
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    /** Advances the main looper with real time, and starts and finishes activities as Android would. */
    private void run(int ms) throws Exception {
        // Real sleep and looper time advance together in 20 ms slices, so work on the wall clock
        // and work posted to the main thread keep pace. A wait of 0 or less does nothing.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // getNextStartedActivity takes the intent off the shadow's queue, so each start is
            // handled once. Only main's starts are read.
            Intent intent = shadowOf(main.get()).getNextStartedActivity();
            // An intent that names a class becomes a real activity, with main pausing first as it
            // would when covered. An intent without a class only has its data printed.
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                main.pause();
                others.add(Robolectric.buildActivity(c, intent).setup());
            } else if (intent != null) {
                System.out.println("opens " + intent.getData());
            }
            // Walked from the end so that remove(i) doesn't shift the entries still to be checked.
            // main resumes only when the last started activity is gone.
            for (int i = others.size() - 1; i >= 0; i--) {
                if (others.get(i).get().isFinishing()) {
                    others.remove(i).pause().stop().destroy();
                    if (others.isEmpty()) {
                        main.resume();
                    }
                }
            }
        }
    }
}
