package com.talroria.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: runs the app in Robolectric as Android would, with its own game thread, and takes
 * its steps from -Dplay="wait MS; tap X Y; back; shot NAME". Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    private ActivityController<MainActivity> main;
    private final List<ActivityController<? extends Activity>> others = new ArrayList<>();

    @Test
    public void play() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        GameView view = (GameView) ((ViewGroup) main.get().findViewById(android.R.id.content)).getChildAt(0);
        view.surfaceCreated(view.getHolder());
        for (String step : System.getProperty("play", "wait 3000; shot title").split(";")) {
            String[] w = step.trim().split("\\s+");
            switch (w[0]) {
                case "wait":
                    run(Integer.parseInt(w[1]));
                    break;
                case "tap":
                    touch(view, MotionEvent.ACTION_DOWN, w);
                    run(150);
                    touch(view, MotionEvent.ACTION_UP, w);
                    run(150);
                    break;
                case "back":
                    main.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    run(100);
                    break;
                case "shot":
                    File file = new File("target/play/" + w[1] + ".png");
                    file.getParentFile().mkdirs();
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
        }
        GameView.running = false;
    }

    private static void touch(GameView view, int action, String[] w) {
        float x = Integer.parseInt(w[1]) * GameView.scaleFactor;
        float y = Integer.parseInt(w[2]) * GameView.scaleFactor + GameView.offsetY;
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    /** Advances the main looper with real time, and starts and finishes activities as Android would. */
    private void run(int ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent intent = shadowOf(main.get()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                main.pause();
                others.add(Robolectric.buildActivity(c, intent).setup());
            } else if (intent != null) {
                System.out.println("opens " + intent.getData());
            }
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
