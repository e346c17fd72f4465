/*
 * Draws the menu layer for a given stage state, choosing a background, a screen overlay and a
 * sprite or badge from GameView's tables. Each call also advances a shared scroll counter.
 * SceneDrawer calls it with GameView.stageParam while the scene is 20000.
 */
package com.talroria.game;

import android.graphics.Canvas;

public class MenuDrawer {
    /**
     * Advances by 40 per draw and wraps to 0 once it has reached 960. From 920 it goes to 960 and
     * the next call resets it, so it cycles through 25 values.
     */
    static int scrollOffset = 0;

    public static void drawMenu(int state, Canvas canvas) {
        if (scrollOffset < 960) {
            scrollOffset += 40;
        } else {
            scrollOffset = 0;
        }
        switch (state) {
            case 1:
                drawBackground(canvas);
                // States 1, 3, 5 and 7 offset the icon index by 0, 3, 6 and 9, so mapSprites must
                // hold stageLevel + 9.
                GameView.drawBitmap(1, GameView.mapSprites[GameView.stageLevel], 220, 52, canvas);
                return;
            case 3:
                drawBackground(canvas);
                GameView.drawBitmap(1, GameView.mapSprites[GameView.stageLevel + 3], 220, 52, canvas);
                return;
            case 5:
                drawBackground(canvas);
                GameView.drawBitmap(1, GameView.mapSprites[GameView.stageLevel + 6], 220, 52, canvas);
                return;
            case 7:
                drawBackground(canvas);
                GameView.drawBitmap(1, GameView.mapSprites[GameView.stageLevel + 9], 220, 52, canvas);
                return;
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
                drawBackground(canvas);
                ScreenRenderer.drawScreen(canvas);
                // The badge index is 3 * stageBase + stageLevel, so base 2 and level 1 give badge
                // 7. States 295 to 299 add 6, which gives 13 for the same inputs.
                ScreenRenderer.drawBadge(GameView.stageBase + GameView.stageBase + GameView.stageBase + GameView.stageLevel, canvas);
                return;
            case 100:
                drawBackground(canvas);
                ScreenRenderer.drawScreen(canvas);
                return;
            // States 200 and 300 draw the screen overlay without any background.
            case 200:
                ScreenRenderer.drawScreen(canvas);
                return;
            case 295:
            case 296:
            case 297:
            case 298:
            case 299:
                drawBackground(canvas);
                ScreenRenderer.drawScreen(canvas);
                ScreenRenderer.drawBadge(GameView.stageBase + GameView.stageBase + GameView.stageBase + GameView.stageLevel + 6, canvas);
                return;
            case 300:
                ScreenRenderer.drawScreen(canvas);
                return;
            case 700:
                drawBackground(canvas);
                ScreenRenderer.drawScreen(canvas);
                // State 700, which onPause sets from 100, adds the bgSprites image at index
                // stageLevel + 22, drawn at 370,220.
                GameView.drawBitmap(1, GameView.bgSprites[GameView.stageLevel + 22], 370, 220, canvas);
                return;
            default:
                return;
        }
    }

    public static void drawBackground(Canvas canvas) {
        GameView.drawBitmap(1, GameView.bgBitmap, 0, 0, canvas);
    }
}
