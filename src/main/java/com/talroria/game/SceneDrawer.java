/*
 * Draws the current frame by switching on GameView.sceneId and handing each scene to its renderer.
 * Stage scenes 10103, 10107 and every fourth id up to 10127, plus 10129, also grant a one-time
 * stage reward on frame 24. Three pieces of shared state take part: MainActivity.stageFlags arms
 * each reward, GameView.stageRecords (or bonusCount for the last stage) records it, and
 * GameView.sceneFlag reports which one fired. Unknown scene ids draw nothing.
 */
package com.talroria.game;

import android.graphics.Canvas;

public class SceneDrawer {
    public static void drawScene(Canvas canvas) {
        // This is 1 with ads disabled and 0 otherwise. It is written into stageRecords as each
        // stage's reward value.
        int adsFlag = MainActivity.adsDisabled ? 1 : 0;
        // The default branch sits between the cases, but Java takes it only when no case matches,
        // so its position changes nothing.
        switch (GameView.sceneId) {
            case 100:
                GameView.drawTitleScreen(canvas);
                return;
            case 10000:
                SceneRenderer2.drawMainMenu(canvas);
                return;
            default:
                return;
            // 10101, 10105, 10109 and the other ids between the reward scenes only delegate to a
            // renderer, with no reward check.
            case 10101:
                SceneRenderer.drawSceneOne(canvas);
                return;
            case 10103:
                // One-time reward on frame 24. It fires only while stage flag 1 is set and
                // stageRecords[1] is not 1, and clearing the flag stops repeats. Odd scenes 10103
                // to 10127 follow the same pattern with indices 1 to 7 and sounds 4 to 10.
                if (GameView.frameCount == 24 && GameView.stageRecords[1] != 1 && MainActivity.stageFlags[1] == 1) {
                    MainActivity.stageFlags[1] = 0;
                    // With ads enabled the record becomes 0, which still differs from 1, so the
                    // guard would pass again if the flag were re-armed. With ads disabled it
                    // becomes 1, which blocks later grants.
                    GameView.stageRecords[1] = adsFlag;
                    GameView.sceneFlag = 4;
                }
                SceneRenderer.drawSceneTwo(canvas);
                return;
            case 10105:
                SceneRenderer.drawSceneThree(canvas);
                return;
            case 10107:
                if (GameView.frameCount == 24 && GameView.stageRecords[2] != 1 && MainActivity.stageFlags[2] == 1) {
                    MainActivity.stageFlags[2] = 0;
                    GameView.stageRecords[2] = adsFlag;
                    GameView.sceneFlag = 5;
                }
                SceneRenderer.drawSceneFour(canvas);
                return;
            case 10109:
                SceneRenderer.drawSceneFive(canvas);
                return;
            case 10111:
                if (GameView.frameCount == 24 && GameView.stageRecords[3] != 1 && MainActivity.stageFlags[3] == 1) {
                    MainActivity.stageFlags[3] = 0;
                    GameView.stageRecords[3] = adsFlag;
                    GameView.sceneFlag = 6;
                }
                SceneRenderer.drawSceneSix(canvas);
                return;
            case 10113:
                SceneRenderer.drawSceneSeven(canvas);
                return;
            case 10115:
                if (GameView.frameCount == 24 && GameView.stageRecords[4] != 1 && MainActivity.stageFlags[4] == 1) {
                    MainActivity.stageFlags[4] = 0;
                    GameView.stageRecords[4] = adsFlag;
                    GameView.sceneFlag = 7;
                }
                SceneRenderer.drawSceneEight(canvas);
                return;
            case 10117:
                SceneRenderer.drawSceneNine(canvas);
                return;
            case 10119:
                if (GameView.frameCount == 24 && GameView.stageRecords[5] != 1 && MainActivity.stageFlags[5] == 1) {
                    MainActivity.stageFlags[5] = 0;
                    GameView.stageRecords[5] = adsFlag;
                    GameView.sceneFlag = 8;
                }
                SceneRenderer.drawSceneTen(canvas);
                return;
            case 10121:
                SceneRenderer.drawSceneEleven(canvas);
                return;
            case 10123:
                if (GameView.frameCount == 24 && GameView.stageRecords[6] != 1 && MainActivity.stageFlags[6] == 1) {
                    MainActivity.stageFlags[6] = 0;
                    GameView.stageRecords[6] = adsFlag;
                    GameView.sceneFlag = 9;
                }
                SceneRenderer.drawSceneTwelve(canvas);
                return;
            case 10125:
                SceneRenderer.drawSceneThirteen(canvas);
                return;
            case 10127:
                if (GameView.frameCount == 24 && GameView.stageRecords[7] != 1 && MainActivity.stageFlags[7] == 1) {
                    MainActivity.stageFlags[7] = 0;
                    GameView.stageRecords[7] = adsFlag;
                    GameView.sceneFlag = 10;
                }
                SceneRenderer.drawSceneFourteen(canvas);
                return;
            case 10129:
                // The last stage uses bonusCount as its guard and adds adsFlag * 100 to
                // stageRecords[0]: 100 with ads disabled, nothing otherwise.
                if (GameView.frameCount == 24 && GameView.bonusCount != 1 && MainActivity.stageFlags[0] == 1) {
                    MainActivity.stageFlags[0] = 0;
                    // bonusCount becomes 1 whatever adsFlag is, so while it stays 1 this grant
                    // does not repeat, even with ads enabled.
                    GameView.bonusCount = 1;
                    // scores refers to the same array, so the addition updates
                    // GameView.stageRecords[0] in place. For example 1200 becomes 1300 with ads
                    // disabled.
                    int[] scores = GameView.stageRecords;
                    scores[0] = scores[0] + (adsFlag * 100);
                    GameView.sceneFlag = 2;
                }
                SceneRenderer.drawSceneFifteen(canvas);
                return;
            case 20000:
                // Hands the stageParam value, which onPause may switch from 100 to 700, to
                // MenuDrawer as the state.
                MenuDrawer.drawMenu(GameView.stageParam, canvas);
                return;
            case 20011:
                // Scene 20011 draws only the alternate background.
                GameView.drawBitmap(1, GameView.bgBitmapAlt, 0, 0, canvas);
                return;
        }
    }
}
