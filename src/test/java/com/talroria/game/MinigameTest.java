/*
 * Plays the minigame through GameTest's helpers and checks it by reading GameView's static fields
 * and frame buffer. The private helpers build the path the tests share: a saved coin (or, in the
 * shop test, the pro item), the menu, the intro taps and then play, where playUntil and hitNext
 * act as a player would. A walker is matched to its card through effectType: a slot from 50 to 69
 * holding 101..108 with effectType 1 or 2 is in reach, and card k answers it when effectType[k] +
 * 100 equals that value. The tests then press cards, the top bar's buttons or two fingers at once,
 * and assert on stageParam, score, round and the slot arrays.
 */
package com.talroria.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import com.android.vending.billing.BillingStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

/** The minigame (scene 20000): intro, play, hits, rounds, game over, result, level shop, pause. */
public class MinigameTest extends GameTest {
    /** Card k's centre: cards 1..4 in the row above y 440, 5..8 below, columns as updateStage reads them. */
    private static final int[] CARD_X = {70, 170, 800, 900};

    /** From a first start through the title and the menu's second button into the intro (stageParam 1). */
    private void startMinigame() throws Exception {
        toMenu(225);
        tap(380, 490);
        frames(5);                          // cards 302..306, waiting for command 400
        poll();
        startNextActivity();                // the loading screen
        framesUntilScene(20000, 5);
        poll();                             // command 500 closes it
        frame();                            // stage 0 resets the game
    }

    /** One coin saved, as the game keeps it, so that the menu starts the minigame with ads on. */
    private static void saveCoin() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("game_coina", 1).commit();
    }

    /** Taps through the intro into play (stageParam 100). */
    private void throughIntro() {
        // Four taps are needed: three take the intro from stageParam 1 to 7 and the fourth leaves
        // it, as tapsStepThroughTheIntroIntoPlay checks. Play may begin a few frames after the
        // last tap, so the helper waits for it.
        for (int i = 0; i < 4; i++) {
            tap(480, 300);
        }
        framesUntil(() -> GameView.stageParam == 100, 10);
    }

    private void play() throws Exception {
        saveCoin();
        startMinigame();
        throughIntro();
    }

    /** The card whose walker is in reach of the front line, or 0. */
    private static int cardInReach() {
        // Scans the walker slots 50..69 in order and returns the card for the first match, so when
        // two walkers are in reach the lower slot wins. Example: slot 52 holds 103 with effectType
        // 1 and effectType[2] is 3; 3 + 100 = 103, so card 2 is returned. A walker whose value no
        // card carries is passed over, and the scan goes on.
        for (int s = 50; s < 70; s++) {
            int walker = GameView.stageState[s];
            if (walker > 100 && walker < 109 && (GameView.effectType[s] == 1 || GameView.effectType[s] == 2)) {
                for (int k = 1; k < 9; k++) {
                    if (GameView.effectType[k] + 100 == walker) {
                        return k;
                    }
                }
            }
        }
        return 0;
    }

    private void tapCard(int k) {
        // The cards share four columns, so (k - 1) % 4 picks the x and k < 5 picks the row: card 6
        // gives index 1 and row 490, a tap at (170, 490).
        tap(CARD_X[(k - 1) % 4], k < 5 ? 390 : 490);
    }

    /** Plays as a player would, pressing the card of any walker in reach, until done. */
    private void playUntil(BooleanSupplier done, int most) {
        // done is checked before each pass, and each pass taps one card or runs one frame, so most
        // bounds passes, not frames. Running out returns quietly and leaves any failure to the
        // caller's assertions.
        for (int i = 0; i < most && !done.getAsBoolean(); i++) {
            int k = cardInReach();
            if (k > 0) {
                tapCard(k);
            } else {
                frame();
            }
        }
    }

    /** Waits for the next walker in reach and hits it with its card. */
    private void hitNext() {
        // Waits for a walker in reach, with 400 as framesUntil's limit. The score is read just
        // before the tap, so the assertion proves that this tap scored and not an earlier one.
        framesUntil(() -> cardInReach() > 0, 400);
        int before = GameView.score;
        tapCard(cardInReach());
        assertTrue("a hit scores", GameView.score > before);
    }

    @Test
    public void tapsStepThroughTheIntroIntoPlay() throws Exception {
        saveCoin();
        startMinigame();
        frames(10);
        assertEquals(1, GameView.stageParam);
        tap(480, 300);
        tap(480, 300);
        tap(480, 300);
        assertEquals(7, GameView.stageParam);
        // Three taps took stageParam from 1 to 7. The fourth leaves the intro, and play's 100 is
        // waited for rather than expected on the tap itself.
        tap(480, 300);
        framesUntil(() -> GameView.stageParam == 100, 10);
        assertEquals(100, GameView.stageParam);
    }

    /** A hit fills the popup, gain and mark slots that ScreenRenderer draws, scores, and ends round 1. */
    @Test
    public void hitScoresShowsItsPopupAndEndsTheRound() throws Exception {
        play();
        assertEquals(1, GameView.round);
        hitNext();
        // applyHit's first free slot is 3, its point (630, 320); drawEnemyLabels marks it with a
        // purple square around a white dot.
        assertEquals(630, GameView.popupX[3]);
        assertEquals(320, GameView.popupY[3]);
        assertNotEquals(0, GameView.popupState[3]);
        assertEquals(Color.rgb(255, 255, 255), GameView.frameBuffer.getPixel(630, 320));
        assertEquals(Color.rgb(155, 0, 155), GameView.frameBuffer.getPixel(629, 319));
        assertNotEquals(0, GameView.gainState[3]);
        assertEquals(630, GameView.gainX[3]);
        assertEquals(320, GameView.gainY[3]);
        assertNotEquals(0, GameView.comboState[3]);
        assertEquals(630, GameView.comboX[3]);
        assertEquals(320, GameView.comboY[3]);
        // The tally (at least 6) passed its target 5: round 2, with target 6.
        assertEquals(2, GameView.round);
        assertEquals(6, GameView.effectOX[2]);
    }

    /** Misses drain the gauge; at 0 the game is over (295..299), then the result, and a tap returns to the menu. */
    @Test
    public void emptyGaugeEndsTheGameAndTheResultLeadsToTheMenu() throws Exception {
        play();
        // No walker answers card 8 in round 1, so each press is a miss.
        for (int i = 0; i < 60 && GameView.stageParam == 100; i++) {
            tapCard(8);
        }
        // bgWidth is what the misses drained, and below 1 is the empty gauge.
        assertTrue(GameView.bgWidth < 1);
        // A range is checked rather than one value, because the last miss can leave the game
        // anywhere from 295 to 300.
        assertTrue(GameView.stageParam >= 295 && GameView.stageParam <= 300);
        framesUntil(() -> GameView.stageParam == 300, 6);
        assertEquals(300, GameView.stageParam);
        frames(12);                         // the result slides in
        assertEquals(20000, GameView.sceneId);
        tap(480, 300);
        framesUntilScene(10000, 5);
        assertEquals(10000, GameView.sceneId);
    }

    /** Hitting the boss opens the level shop: select a card, buy it with points, leave to play. */
    @Test
    public void levelShopSellsACardForPoints() throws Exception {
        // The pro version (no ads, so no coin is spent on the cards) and 40 saved points.
        BillingStore.setOwned(MainActivity.packageLabel + ".pro", true);
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("Gs1", 40).commit();
            startMinigame();
        } finally {
            // Undone in finally because BillingStore's owned set is static and would otherwise
            // carry the pro item into later tests. adsDisabled is still true after this, so the
            // app read the item while starting.
            BillingStore.setOwned(MainActivity.packageLabel + ".pro", false);
        }
        assertTrue(MainActivity.adsDisabled);
        throughIntro();
        // Plays until slot 51 holds 900 with its x below 900, which is the boss, for at most 3000
        // passes. The tap that follows goes to that slot's current x at y 130.
        playUntil(() -> GameView.stageState[51] == 900 && GameView.effectX[51] < 900, 3000);
        tap(GameView.effectX[51], 130);
        framesUntil(() -> GameView.stageParam == 200, 3);
        assertEquals(200, GameView.stageParam);
        assertEquals(2, GameView.stage);
        int points = GameView.stageRecords[0];

        // The first tap on card 2 only selects it and costs nothing. A second tap on the selected
        // card buys it for 15, so with 55 points it would leave 40.
        tap(315, 170);                      // card 2
        assertEquals(2, GameView.selectedLevel);
        assertEquals(points, GameView.stageRecords[0]);
        tap(315, 170);
        assertEquals(points - 15, GameView.stageRecords[0]);
        tap(857, 475);                      // the exit: select, then confirm
        tap(857, 475);
        assertEquals(100, GameView.stageParam);
        assertEquals(1, GameView.stageRecords[2]);
    }

    /** The top bar's pause button stops play (700) and, pressed again, resumes it (100). */
    @Test
    public void pauseButtonHoldsPlayUntilPressedAgain() throws Exception {
        play();
        frames(30);
        tap(855, 40);
        assertEquals(700, GameView.stageParam);
        // Takes effectX for walker slots 50..69; copyOfRange's end is exclusive. Equal after 20
        // frames means paused, and different after resuming means the walkers move again.
        int[] walkers = Arrays.copyOfRange(GameView.effectX, 50, 70);
        frames(20);
        assertArrayEquals(walkers, Arrays.copyOfRange(GameView.effectX, 50, 70));
        tap(855, 40);
        assertEquals(100, GameView.stageParam);
        assertFalse(Arrays.equals(walkers, Arrays.copyOfRange(GameView.effectX, 50, 70)));
    }

    /** Two fingers at once, one on card 1 and one above the card rows, press card 1 only. */
    @Test
    public void twoFingersPressOnlyTheCardUnderOne() throws Exception {
        play();
        touch(MotionEvent.ACTION_DOWN, 70, 390);
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        int[][] at = {{70, 390}, {70, 200}};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Game points are mapped to screen pixels as Play.touch does: scaled by scaleFactor,
            // with y then shifted by offsetY.
            coords[i].x = at[i][0] * GameView.scaleFactor;
            coords[i].y = at[i][1] * GameView.scaleFactor + GameView.offsetY;
        }
        long now = SystemClock.uptimeMillis();
        // The second finger's index 1 is packed into the action above ACTION_POINTER_INDEX_SHIFT.
        // The event carries both pointers: finger 0 still on card 1 and finger 1 at (70, 200).
        MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        view.onTouchEvent(e);
        e.recycle();
        frame();
        // Card 1 was pressed (and, with no walker in reach, missed: 10); no other card.
        assertArrayEquals(new int[] {0, 10, 0, 0, 0, 0, 0, 0, 0}, GameView.buttonState);
    }

    /** A hit vibrates 50 ms, and nothing vibrates once the top bar's button turned it off. */
    @Test
    public void hitVibratesUnlessTurnedOff() throws Exception {
        play();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // reset is static and clears the vibrations recorded while starting, so only the hit's
        // vibration is counted.
        ShadowVibrator.reset();
        hitNext();
        frame();
        assertEquals(50, vibrator.getMilliseconds());

        tap(785, 40);
        assertEquals(1, GameView.vibrateOff);
        ShadowVibrator.reset();
        hitNext();
        frames(3);
        assertEquals(0, vibrator.getMilliseconds());
        assertFalse(vibrator.isVibrating());
    }

    /** A request for track 31 with no loop track current starts nothing and is done. */
    @Test
    public void track31WithNoLoopTrackIsDropped() throws Exception {
        play();
        frames(2);                          // play's first tick starts its music
        // Set after play's music has started, so a currentMusicIndex of 0 means no loop track is
        // current when track 31 is queued.
        GameView.currentMusicIndex = 0;
        GameView.queueSound(0, 31);
        frame();
        // musicFlags[31] back at 0 marks the request as done, and an index still at 0 shows that
        // no track started.
        assertEquals(0, GameView.musicFlags[31]);
        assertEquals(0, GameView.currentMusicIndex);
    }

    /** Leaving the app during play pauses the game. */
    @Test
    public void activityPauseDuringPlayPausesTheGame() throws Exception {
        play();
        // No frame runs after pause, so stageParam must reach 700 during the pause call itself.
        controller.pause();
        assertEquals(700, GameView.stageParam);
    }
}
