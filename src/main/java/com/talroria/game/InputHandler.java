/*
 * Turns touches whose touchDuration is -1 into GameView flags once frameCount passes 6, which
 * GameLogic2 reads later, as with thirdButtonPressed. A touch above y 80 picks one of three
 * buttons by x, and one below y 450 sets a key flag.
 */
package com.talroria.game;

public class InputHandler {

	public static void checkEdgeInput() {
		for (int slot = 0; slot < 3; slot++) {
			if (GameView.touchDuration[slot] == -1 && GameView.frameCount > 6) {
				if (GameView.touchYInt[slot] < 80) {
					// Checks run from the right edge, so a touch at x 900 sets only
					// thirdButtonPressed.
					if (GameView.touchXInt[slot] > 890) {
						GameView.thirdButtonPressed = 1;
					} else if (GameView.touchXInt[slot] > 820) {
						GameView.secondButtonPressed = 1;
					} else if (GameView.touchXInt[slot] > 750) {
						GameView.firstButtonPressed = 1;
					}
				} else if (GameView.touchYInt[slot] > 450) {
					if (GameView.touchXInt[slot] > 800) {
						GameView.pressKeyLeft = 1;
					}
					if (GameView.touchXInt[slot] < 150) {
						GameView.pressKeyDown = 1;
					}
				}

				if (!MainActivity.adsDisabled) {
					if (GameView.sceneFlag != 0) {
						if (GameView.touchYInt[slot] < 120) {
							if (GameView.touchXInt[slot] < 510) {
								MainActivity.pendingCommand = 200;
							}
						}
					}
				}
			}
		}
	}
}
