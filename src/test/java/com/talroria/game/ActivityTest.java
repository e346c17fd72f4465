/*
 * Drives MainActivity through Robolectric using GameTest's helpers. Frames and taps feed GameView,
 * poll lets the activity's poller turn pendingCommand into dialogs or started activities, and the
 * assertions read the shared statics. The tests cover the back-key dialog, a destroyed activity's
 * poller, the title's timeout, what follows command 300, the interstitial of command 600, and a
 * save and load round trip. newProcess mimics a restart: statics return to their first values
 * while saved preferences stay, so the next start reads what the last one wrote.
 */
package com.talroria.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ActivityTest extends GameTest {

    /** A first start: a language button, prorun, then the menu, whose loaded pictures send 300. */
    private void toMenu() throws Exception {
        toMenu(480);
        assertEquals(10000, GameView.sceneId);
    }

    /** The process ends and a new one starts later: the activity goes, the statics start over, the saves stay. */
    private void newProcess() throws Exception {
        // The old activity is torn down and its poller can post nothing more before the statics
        // reset, so nothing from it lands in the new run.
        controller.pause().stop().destroy();
        retirePoller();
        restoreStatics();
    }

    private void idle() {
        // Runs the tasks queued on the main thread, such as a dialog's dismissal after a button
        // click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The back key asks before leaving; "no" keeps the app. */
    @Test
    public void backKeyAsksAndNoKeepsTheApp() throws Exception {
        start();
        // Two frames let the title come up before the key arrives.
        frames(2);
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.exit1), shadowOf(dialog).getMessage().toString());
        // The negative button is the dialog's "no".
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /** A destroyed activity's poller stops; a command waits for the next activity. */
    @Test
    public void destroyedActivityTakesNoMoreCommands() throws Exception {
        start();
        controller.pause().stop().destroy();
        MainActivity.pendingCommand = 800;
        // 1.5 s is longer than the poller's one-second period, so a live poller would have taken
        // the command by now.
        Thread.sleep(1500);
        idle();
        assertEquals(800, MainActivity.pendingCommand);
        // No dialog at all shows that the 800 coin dialog was never built.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * On a later launch (launchCount saved as 10, no title buttons) the title moves on to
     * prorun after 2 s; with no network it shows the no-network dialog and waits.
     */
    @Test
    public void titleTimesOutOnlineButWaitsOffline() throws Exception {
        start();
        frames(2);
        // The first start's language button saves the launch state that the second start reads.
        tap(480, 490);
        newProcess();

        start();
        assertEquals(0, GameView.stageState[40]);
        // Twenty frames are 2 s at the game thread's 100 ms per frame, which is the title's
        // timeout.
        frames(20);
        assertEquals(100, GameView.sceneId);
        assertEquals(0, MainActivity.pendingCommand);
        frame();
        // The frame after reaching scene 100 asks for command 200, which the poller turns into the
        // prorun start.
        assertEquals(200, MainActivity.pendingCommand);
        poll();
        assertEquals(prorun.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        newProcess();

        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.net1), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.net2), shadowOf(dialog).getMessage().toString());
        assertEquals(1, MainActivity.offlineFlag);
        // Thirty frames, or 3 s, pass the 2 s timeout, yet scene 100 sends no command while
        // offline.
        frames(30);
        assertEquals(100, GameView.sceneId);
        assertEquals(0, MainActivity.pendingCommand);
    }

    /**
     * Command 300: the first ten only count; then, ads on, the rating dialog (seeded to
     * appear) adds 500 points, saves and opens the store page; after that the protection dialog
     * comes instead, and its positive button opens prorun.
     */
    @Test
    public void command300CountsThenAsksForRatingThenOffersPro() throws Exception {
        toMenu();
        assertEquals(300, MainActivity.pendingCommand);
        poll();
        // nqSlot counts each command 300 from 1; the rating or protection dialog comes only after
        // the tenth.
        assertEquals(1, GameView.nqSlot);
        // Rounds 2 to 9 through MainActivity's own touch path for 300 (no second-long poller wait),
        // round 10 through the poller again.
        for (int n = 2; n <= 10; n++) {
            MainActivity.pendingCommand = 300;
            if (n < 10) {
                long now = SystemClock.uptimeMillis();
                MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
                activity.onTouchEvent(e);
                e.recycle();
            } else {
                poll();
            }
            assertEquals(n, GameView.nqSlot);
        }
        // The ten counted rounds show no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Whether the rating dialog appears draws on GameView.random; this seed makes it appear.
        GameView.random = new Random(18);
        int points = GameView.stageRecords[0];
        MainActivity.pendingCommand = 300;
        poll();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(points + 500, GameView.stageRecords[0]);
        assertEquals(1, GameView.nqOption);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's query names this app's package.
        assertEquals("id=" + MainActivity.packageLabel, store.getData().getQuery());
        // Clearing the values and reloading them proves the positive button saved them, not only
        // set them in memory.
        Arrays.fill(GameView.stageRecords, 0);
        GameView.nqOption = 0;
        GameView.loadGame(GameView.appContext);
        assertEquals(points + 500, GameView.stageRecords[0]);
        assertEquals(1, GameView.nqOption);

        MainActivity.pendingCommand = 300;
        poll();
        AlertDialog protection = ShadowAlertDialog.getLatestAlertDialog();
        // This is a new dialog, not the rating one again.
        assertNotSame(rating, protection);
        assertTrue(protection.isShowing());
        protection.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(prorun.class, startNextActivity().getClass());
    }

    /** Command 600: leaving the book by its third button asks for an interstitial. */
    @Test
    public void leavingTheBookLoadsAnInterstitial() throws Exception {
        toMenu();
        // Takes the menu's pending 300 first, so the 600 asserted later is the book's own command.
        poll();
        tap(184, 500);
        framesUntilScene(10101, 3);
        // Pages ignore taps until their frame 6, so frames run until frameCount passes 6, at most
        // 20 of them.
        for (int i = 0; i < 20 && GameView.frameCount <= 6; i++) {
            frame();
        }
        // The third toolbar button at (920, 40) leaves the page for scene 10131.
        tap(920, 40);
        frame();
        assertEquals(10131, GameView.sceneId);
        // The interstitial exists only after the poller handles 600, one frame later.
        assertNull(interstitial());
        frame();
        assertEquals(600, MainActivity.pendingCommand);
        poll();
        assertNotNull(interstitial());
        framesUntilScene(10000, 3);
        assertEquals(10000, GameView.sceneId);
    }

    /**
     * Every save reads back after a new process loads it, stageRecords 7 to 10 and the page
     * rewards included.
     */
    @Test
    public void savedStateReadsBackAfterANewLoad() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Eleven values fill indexes 0 to 10; the distinct 51, 52 and 53 at indexes 8 to 10 make
        // any shift in the stored order show up.
        int[] records = {1700, 1, 1, 1, 1, 1, 1, 1, 51, 52, 53};
        System.arraycopy(records, 0, GameView.stageRecords, 0, records.length);
        GameView.saveHeader = 7;
        GameView.stageMode = 201;
        GameView.vibrateOff = 1;
        GameView.nqOption = 1;
        GameView.nqSlot = 10;
        GameView.coinCount = 3;
        MainActivity.savedLevel = 17;
        MainActivity.adsDisabled = true;
        MainActivity.launchCount = 10;
        MainActivity.extraCount = 100;
        GameView.saveGame(ctx);
        GameView.saveProgress(ctx);
        GameView.saveProvisional(ctx);
        GameView.saveStartCount(ctx);
        GameView.saveRoundCount(ctx);

        // Resetting the statics before loading makes every assertion below come from the saves,
        // not from memory.
        restoreStatics();
        GameView.loadProvisional(ctx);
        GameView.loadGame(ctx);
        GameView.loadProgress(ctx);
        GameView.loadStartCount(ctx);
        int[] loaded = Arrays.copyOf(GameView.stageRecords, records.length);
        assertEquals(Arrays.toString(records), Arrays.toString(loaded));
        assertEquals(7, GameView.saveHeader);
        assertEquals(201, GameView.stageMode);
        // stageLevel was never set above; loading stageMode 201 gives 2, the same pair the menu's
        // third button produces.
        assertEquals(2, GameView.stageLevel);
        assertEquals(1, GameView.vibrateOff);
        assertEquals(1, GameView.nqOption);
        assertEquals(10, GameView.nqSlot);
        assertEquals(3, GameView.coinCount);
        assertEquals(17, MainActivity.savedLevel);
        assertTrue(MainActivity.adsDisabled);
        assertEquals(10, MainActivity.launchCount);
        assertEquals(100, MainActivity.extraCount);
    }
}
