/*
 * Routes each update tick to a handler chosen by GameView.sceneId: title touches, main menu
 * touches, stage input or stage logic for scene 20000. Other ids do nothing.
 */
package com.talroria.game;

public class StateUpdater {
    public static void update() {
        switch (GameView.sceneId) {
            case 100:
                GameView.handleTitleTouch();
                return;
            case 10000:
                StateMachine.handleTouches();
                return;
            // All fifteen stage ids share one input check, although SceneDrawer draws each of them
            // with its own renderer.
            case 10101:
            case 10103:
            case 10105:
            case 10107:
            case 10109:
            case 10111:
            case 10113:
            case 10115:
            case 10117:
            case 10119:
            case 10121:
            case 10123:
            case 10125:
            case 10127:
            case 10129:
                InputHandler.checkEdgeInput();
                return;
            case 20000:
                GameLogic.updateStage();
                return;
            default:
                return;
        }
    }
}
