/*
 * Taps the menu's four buttons inside the boxes that StateMachine.handleTouches checks. Each press
 * is followed through pendingAction and MainActivity.pendingCommand to the dialog or activity it
 * opens. Pro ownership is set through BillingStore, which keeps its state across tests, so it is
 * reset after each one.
 */
package com.talroria.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.android.vending.billing.BillingStore;


import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends GameTest {
    private static final String PRO = MainActivity.packageLabel + ".pro";
    /**
     * Each x is a button's left edge plus 75, its middle: 109 + 75 = 184, 303 + 75 = 378, 494 + 75
     * = 569 and 687 + 75 = 762. y 500 lies inside the press band below 450.
     */
    private static final int FIRST = 184, SECOND = 378, THIRD = 569, FOURTH = 762, BUTTON_Y = 500;

    @After
    public void notOwned() {
        BillingStore.setOwned(PRO, false);
    }

    /** A first start: a language button, prorun, the menu; the poller then takes the menu's 300. */
    private void toMenu() throws Exception {
        toMenu(480);
        assertEquals(10000, GameView.sceneId);
        // Takes the 300 that the menu's loaded pictures send, so each test starts with no command
        // pending.
        poll();
    }

    /**
     * Runs the main looper one task at a time until MainActivity asks for an activity, so the
     * poller's work cannot run between a dialog button and the start of the screen it opens.
     */
    private void clickUntilStart(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs at most 100 tasks, stopping as soon as an activity start is queued.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** An owned pro item turns ads off, and the next start reads that back and unlocks the stages. */
    @Test
    public void ownedProItemDisablesAdsAndUnlocksStagesOnNextStart() throws Exception {
        BillingStore.setOwned(PRO, true);
        toMenu();
        assertTrue(MainActivity.adsDisabled);
        // The activity restarts without resetting statics, so the next start sees both this run's
        // statics and what it reads from the saves.
        controller.pause().stop().destroy();
        retirePoller();
        start();
        assertTrue(MainActivity.adsDisabled);
        // extraCount 100 and every stageFlag at 1 are what an owned pro item brings on start.
        assertEquals(100, MainActivity.extraCount);
        for (int flag : MainActivity.stageFlags) {
            assertEquals(1, flag);
        }
    }

    /** The first button opens the book. */
    @Test
    public void firstButtonOpensBook() throws Exception {
        toMenu();
        tap(FIRST, BUTTON_Y);
        // The tap's two frames take the press through action 200 to scene 10019; one more frame
        // opens the first page.
        assertEquals(10019, GameView.sceneId);
        frame();
        assertEquals(10101, GameView.sceneId);
    }

    /** Second button with ads on and no coins: the coin dialog; "no" leaves one coin and the menu returns. */
    @Test
    public void coinDialogNoLeavesOneCoin() throws Exception {
        toMenu();
        tap(SECOND, BUTTON_Y);
        // With ads on and coinCount 0, the second button goes to card 301 and asks for the coin
        // dialog with command 800.
        assertEquals(301, GameView.pendingAction);
        assertEquals(800, MainActivity.pendingCommand);
        poll();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, GameView.coinCount);
        frame();
        // One coin lets card 301 drop back to 0.
        assertEquals(0, GameView.pendingAction);
        assertEquals(10000, GameView.sceneId);
    }

    /**
     * The coin dialog's "yes": a rewarded video behind the loading screen gives three coins. With
     * coins the second button then counts cards 302 to 306, opens the loading screen and loads an
     * interstitial (400), starts the game, and the game's loaded images close the screen (500).
     */
    @Test
    public void coinVideoGivesThreeCoinsAndSecondButtonStartsGameBehindLoadingScreen() throws Exception {
        toMenu();
        tap(SECOND, BUTTON_Y);
        poll();
        clickUntilStart(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // "Yes" asks for command 900, a rewarded video whose loading screen is the next activity
        // started.
        assertEquals(900, MainActivity.pendingCommand);
        assertTrue(activity.rewardedAd.isLoaded());
        assertEquals(z_loading01.class, startNextActivity().getClass());
        poll();
        // Once the reward arrives, the loading screen is finished and three coins are added.
        assertTrue(z_loading01.instance.isFinishing());
        assertEquals(3, GameView.coinCount);
        frame();
        assertEquals(0, GameView.pendingAction);

        assertNull(interstitial());
        tap(SECOND, BUTTON_Y);
        // Now holding coins, the same button goes to card 302 and command 400.
        assertEquals(302, GameView.pendingAction);
        assertEquals(400, MainActivity.pendingCommand);
        frames(4);
        assertEquals(306, GameView.pendingAction);
        frame();
        // Card 306 holds while command 400 is still untaken.
        assertEquals(306, GameView.pendingAction);
        // Taking 400 loads the interstitial and asks for the loading screen.
        poll();
        assertNotNull(interstitial());
        z_loading01 loading = (z_loading01) startNextActivity();
        assertFalse(loading.isFinishing());
        frame();
        // With 400 taken, card 306 moves to scene 10029 and then to the game at 20000, which sends
        // 500 to close the loading screen.
        assertEquals(10029, GameView.sceneId);
        frame();
        assertEquals(20000, GameView.sceneId);
        assertEquals(500, MainActivity.pendingCommand);
        poll();
        assertTrue(loading.isFinishing());
    }

    /** The third button cycles the language: 101 -> 201 -> 1 -> 101, stageLevel 1 -> 2 -> 0 -> 1. */
    @Test
    public void thirdButtonCyclesLanguage() throws Exception {
        toMenu();
        // The first start's middle language button left stageMode at 101.
        assertEquals(101, GameView.stageMode);
        int[][] next = {{201, 2}, {1, 0}, {101, 1}};
        for (int[] n : next) {
            tap(THIRD, BUTTON_Y);
            // The tap's frames run action 400, and one more frame brings stageMode to the value
            // asserted.
            frame();
            assertEquals(n[0], GameView.stageMode);
            assertEquals(n[1], GameView.stageLevel);
        }
    }

    /** The fourth button sends 100, which with ads on opens prorun; unowned, ads stay on. */
    @Test
    public void fourthButtonOpensProrunWithAdsOn() throws Exception {
        toMenu();
        tap(FOURTH, BUTTON_Y);
        // Action 500 sends command 100.
        assertEquals(100, MainActivity.pendingCommand);
        poll();
        assertEquals(prorun.class, startNextActivity().getClass());
        frame();
        // prorun found the item unowned, so ads stay on.
        assertFalse(MainActivity.adsDisabled);
        framesUntilScene(10000, 5);
        assertEquals(10000, GameView.sceneId);
    }
}
