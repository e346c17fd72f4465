/*
 * Reaches the book from a first start and turns its pages with taps. It reads GameView statics,
 * the scene's SoundPool and the narration MediaPlayers to check page moves, toolbar toggles, the
 * one-time reward banner and page turns driven by narration. Time moves in two ways: frames
 * advance the game, while playMainLooper advances the main looper's clock, so MediaPlayer shadows,
 * set by GameTest to last 3000 ms, reach their end.
 */
package com.talroria.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;

import com.android.vending.billing.BillingStore;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** The picture book: page arrows, toolbar, the page reward banner, narration and auto-advance. */
public class BookTest extends GameTest {

    /** From a first start: the title's language button at x, then the menu's first button. */
    private void openBook(int languageX) throws Exception {
        toMenu(languageX);
        // (180, 490) hits the menu's first button, which opens the book by way of scene 10019.
        tap(180, 490);
        framesUntilScene(10101, 5);
        assertEquals(10101, GameView.sceneId);
    }

    /** Pages read taps after their frame 6: wait for it, tap, and give the tap's work two frames. */
    private void press(int x, int y) {
        // Eight frames put the page past frame 6, whatever its count was before.
        frames(8);
        tap(x, y);
        frames(2);
    }

    /** The sound pool the current scene loaded (loadScene releases it and loadSounds makes a new one). */
    private static ShadowSoundPool sounds() throws Exception {
        // soundPool is private, so reflection reads it; the shadow keeps a record of what was
        // played.
        Field pool = GameView.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(null));
    }

    private static void playMainLooper(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Frames 100 ms apart on the main looper's clock, as the game thread runs them. */
    private void framesInTime(int n) {
        for (int i = 0; i < n; i++) {
            frame();
            playMainLooper(100);
        }
    }

    @Test
    public void arrowsTurnPagesAndToolbarButtonsAct() throws Exception {
        openBook(225);
        ShadowSoundPool firstPage = sounds();
        // Kept before the page turns so its release can be checked afterwards.
        MediaPlayer firstNarration = GameView.mediaPlayers[8];
        // (900, 500) is the right arrow; a page turn goes from 10101 to 10103, passing 10102 on
        // the way.
        press(900, 500);
        assertEquals(10103, GameView.sceneId);
        assertTrue(firstPage.wasResourcePlayed(R.raw.s1));
        // The new page's sounds release the last page's players.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstNarration).getState());
        press(900, 500);
        assertEquals(10105, GameView.sceneId);
        // (60, 500) is the left arrow.
        press(60, 500);
        assertEquals(10103, GameView.sceneId);
        press(60, 500);
        assertEquals(10101, GameView.sceneId);

        ShadowSoundPool page = sounds();
        // (780, 40) toggles autoAdvance between 1 and 101 and plays s0.
        press(780, 40);
        assertEquals(101, GameView.autoAdvance);
        assertTrue(page.wasResourcePlayed(R.raw.s0));
        press(780, 40);
        assertEquals(1, GameView.autoAdvance);
        int[][] modeAndLevel = {{101, 1}, {201, 2}, {1, 0}};
        for (int[] expected : modeAndLevel) {
            // (850, 40) cycles the language the same way the menu's third button does.
            press(850, 40);
            assertArrayEquals(expected, new int[] {GameView.stageMode, GameView.stageLevel});
        }
        press(920, 40);
        framesUntilScene(10000, 3);
        assertEquals(10000, GameView.sceneId);
        frames(3);
        // Back on the menu, stageMode is 1 from the last cycle and no menu action is pending.
        assertEquals(1, GameView.stageMode);
        assertEquals(0, GameView.pendingAction);
    }

    @Test
    public void pageRewardSetsRecordAndSlidesBannerOnce() throws Exception {
        // With the pro item owned, prorun turns ads off and a page's reward is worth 1.
        BillingStore.setOwned(MainActivity.packageLabel + ".pro", true);
        // finally clears the owned flag even if opening fails, since BillingStore's state outlives
        // this test.
        try {
            openBook(225);
        } finally {
            BillingStore.setOwned(MainActivity.packageLabel + ".pro", false);
        }
        assertTrue(MainActivity.adsDisabled);
        press(900, 500);
        // At frameCount 23 there is no reward yet; the banner appears on the page's frame 24.
        frames(21);
        assertEquals(10103, GameView.sceneId);
        assertEquals(23, GameView.frameCount);
        assertEquals(0, GameView.stageRecords[1]);
        assertEquals(0, GameView.sceneFlag);

        ShadowSoundPool page = sounds();
        int[] y = new int[16];
        int[] banner = new int[16];
        for (int i = 0; i < 16; i++) {
            frame();
            y[i] = GameView.effectY[20];
            banner[i] = GameView.sceneFlag;
        }
        assertEquals(1, GameView.stageRecords[1]);
        // The banner slides in over four frames to y 5, holds for seven, then slides out over five
        // to -90. sceneFlag is 4 throughout and 0 only on the last frame.
        assertArrayEquals(new int[] {-70, -40, -20, -5, 5, 5, 5, 5, 5, 5, 5, -5, -20, -40, -70, -90}, y);
        assertArrayEquals(new int[] {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 0}, banner);
        assertTrue(page.wasResourcePlayed(R.raw.s2));

        press(60, 500);
        press(900, 500);
        // Reaching frame 24 again with sceneFlag still 0 shows that the banner comes once per
        // page.
        frames(22);
        assertEquals(10103, GameView.sceneId);
        assertEquals(24, GameView.frameCount);
        assertEquals(0, GameView.sceneFlag);
    }

    @Test
    public void narrationPlaysAndItsEndTurnsThePageWhileAutoAdvanceIsOn() throws Exception {
        openBook(480);
        // The title's first update turned the stored stageMode 0 into 1 and set musicLock, which
        // waits for a tracked track: the page's first narration is stopped on the tick after it
        // starts, frameCount goes back to 1, and frame 2 queues it again.
        framesInTime(6);
        // Page 10101's narration is player 8 + stageLevel, page 10103's 11 + stageLevel.
        MediaPlayer narration = GameView.mediaPlayers[9];
        assertTrue(narration.isPlaying());
        assertEquals(0, GameView.musicLock);
        // 3100 ms passes the 3000 ms every media file reports, so the narration ends.
        playMainLooper(3100);
        assertFalse(narration.isPlaying());
        frame();
        // mediaState 2 follows the ended narration; with autoAdvance on, the next two frames turn
        // the page.
        assertEquals(2, GameView.mediaState[9]);
        assertEquals(10101, GameView.sceneId);
        frame();
        assertEquals(10102, GameView.sceneId);
        frame();
        assertEquals(10103, GameView.sceneId);

        frames(2);
        assertTrue(GameView.mediaPlayers[12].isPlaying());
        // autoAdvance goes from 1 to 101, which turns it off.
        press(780, 40);
        assertEquals(101, GameView.autoAdvance);
        playMainLooper(3100);
        frames(3);
        assertEquals(2, GameView.mediaState[12]);
        // With autoAdvance off, the ended narration leaves the page where it is.
        assertEquals(10103, GameView.sceneId);
    }
}
