/*
 * Runs the main menu in two steps on shared GameView statics. handleTouches turns a fresh press
 * into one of four button flags. advanceState's default case then turns the first set flag into a
 * pendingAction code, which the next call carries out before clearing the flag. Work that needs
 * the activity, such as the coin dialog (800), the loading screen (400) or command 100, is handed
 * over by writing MainActivity.pendingCommand. Where the menu must wait, it polls that field or
 * coinCount on later ticks.
 */
package com.talroria.game;

public class StateMachine {

    /**
     * Main menu input (sceneId 10000). A fresh press below y 450 on one of the four buttons that
     * drawMainMenu draws at x 109, 303, 494 and 687, 150 wide each, sets that button's flag.
     */
    public static void handleTouches() {
        // Both x bounds are exclusive, so a press at x 259 or x 300 falls between the first two
        // buttons and sets no flag.
        for (int i = 0; i < 3; i++) {
            if (GameView.touchDuration[i] == 1 && GameView.touchYInt[i] > 450) {
                if (GameView.touchXInt[i] > 109 && GameView.touchXInt[i] < 259) {
                    GameView.firstButtonPressed = 1;
                } else if (GameView.touchXInt[i] > 303 && GameView.touchXInt[i] < 453) {
                    GameView.secondButtonPressed = 1;
                } else if (GameView.touchXInt[i] > 494 && GameView.touchXInt[i] < 644) {
                    GameView.thirdButtonPressed = 1;
                } else if (GameView.touchXInt[i] > 687 && GameView.touchXInt[i] < 837) {
                    GameView.keyPressed = 1;
                }
            }
        }
    }

    /**
     * Main menu logic. As on the book pages, a press becomes pendingAction, so drawMainMenu shows
     * the pressed button for a frame, and the next tick carries it out and clears both.
     */
    public static void advanceState() {
        // Any value without its own case, 0 included, falls to default, which reads the flags in
        // the order first, second, third, fourth. If two flags are set, only the first is taken;
        // the other stays set and is taken on a later tick, once pendingAction is back to 0.
        switch (GameView.pendingAction) {
            case 200:
                GameView.sceneId = 10019;
                GameView.pendingAction = 0;
                GameView.firstButtonPressed = 0;
                break;
            case 300:
                // With ads on and no coins, card 301 asks for coins through the coin dialog.
                if (!MainActivity.adsDisabled && GameView.coinCount == 0) {
                    GameView.pendingAction = 301;
                    MainActivity.pendingCommand = 800;
                } else {
                    GameView.pendingAction = 302;
                    MainActivity.pendingCommand = 400;
                }
                GameView.secondButtonPressed = 0;
                break;
            case 301:
                // The menu stays on card 301 until coins arrive; the coin dialog's "no" gives one
                // coin, which releases it.
                if (GameView.coinCount != 0) {
                    GameView.pendingAction = 0;
                }
                break;
            case 302:
            case 303:
            case 304:
            case 305:
                // Cards 302 to 305 each last one tick, so an action that reaches 302 is on 306
                // four ticks later.
                GameView.pendingAction++;
                break;
            case 306:
                // The game loads once MainActivity has taken command 400 and opened the loading
                // screen, which the game's loaded images close with command 500.
                if (MainActivity.pendingCommand != 400) {
                    GameView.sceneId = 10029;
                    GameView.pendingAction = 0;
                }
                break;
            case 400:
                // Only the values 1, 101 and 201 change here; any other stageMode is left as it
                // is, yet the action and its flag are still cleared.
                if (GameView.stageMode == 1) {
                    GameView.stageMode = 100;
                    GameView.stageLevel = 1;
                } else if (GameView.stageMode == 101) {
                    GameView.stageMode = 200;
                    GameView.stageLevel = 2;
                } else if (GameView.stageMode == 201) {
                    GameView.stageMode = 0;
                    GameView.stageLevel = 0;
                }
                GameView.pendingAction = 0;
                GameView.thirdButtonPressed = 0;
                break;
            case 500:
                // Command 100 asks MainActivity for the pro check screen.
                MainActivity.pendingCommand = 100;
                GameView.pendingAction = 0;
                GameView.keyPressed = 0;
                break;
            default:
                if (GameView.firstButtonPressed == 1) {
                    GameView.pendingAction = 200;
                } else if (GameView.secondButtonPressed == 1) {
                    GameView.pendingAction = 300;
                } else if (GameView.thirdButtonPressed == 1) {
                    GameView.pendingAction = 400;
                } else if (GameView.keyPressed == 1) {
                    GameView.pendingAction = 500;
                }
                break;
        }
    }
}
