package com.talroria.game;

public class InputHandler {

	/**
	 * Reads touches in state -1 after 6 frames. The top band splits into three buttons by x, and
	 * the bottom band gives left and right.
	 */
	public static void checkEdgeInput() {
		for (int slot = 0; slot < 3; slot++) {
			if (GameView.touchActive[slot] == -1 && GameView.frameCounter > 6) {
				if (GameView.touchIntY[slot] < 80) {
					if (GameView.touchIntX[slot] > 890) {
						GameView.actionFlag = 1;
					} else if (GameView.touchIntX[slot] > 820) {
						GameView.softAction = 1;
					} else if (GameView.touchIntX[slot] > 750) {
						GameView.weakAction = 1;
					}
				} else if (GameView.touchIntY[slot] > 450) {
					if (GameView.touchIntX[slot] > 800) {
						GameView.moveRight = 1;
					}
					if (GameView.touchIntX[slot] < 150) {
						GameView.moveLeft = 1;
					}
				}

				if (!MainActivity.adsDisabled) {
					if (GameView.tutorialFlag != 0) {
						if (GameView.touchIntY[slot] < 120) {
							if (GameView.touchIntX[slot] < 510) {
								MainActivity.pendingCommand = 200;
							}
						}
					}
				}
			}
		}
	}
}
