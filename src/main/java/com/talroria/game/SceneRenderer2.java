/*
 * Draws the main menu onto an Android Canvas from shared GameView state, and overlays an animated
 * badge with sparks on some screens. drawMainMenu picks a layout from pendingAction. Values 301 to
 * 306 draw one full-screen sprite chosen by stageLevel plus the badge, and any other value builds
 * the menu from a color fill, a title sprite, animated decorations and four buttons. Animation
 * counters in GameView.stageState advance during drawing, so each call both renders and changes
 * state. drawSparks keeps four small state machines in stageState[45..48], with their positions in
 * effectX and effectY.
 */
package com.talroria.game;

import android.graphics.Canvas;

public class SceneRenderer2 {

	public static void drawMainMenu(Canvas g) {
		switch (GameView.pendingAction) {
			// Value 301 and values 302 to 306 use two sprite runs offset by stageLevel, so
			// stageLevel 1 picks sprites[101] for 301 and sprites[104] for the others.
			case 301 :
				GameView.drawBitmap(1, GameView.sprites[100 + GameView.stageLevel], 0, 0, g);
				drawSparks(g, 860, 110);
				break;
			case 302 :
			case 303 :
			case 304 :
			case 305 :
			case 306 :
				GameView.drawBitmap(1, GameView.sprites[103 + GameView.stageLevel], 0, 0, g);
				drawSparks(g, 860, 110);
				break;
			default :
				GameView.setColorRgb(255, 204, 102);
				GameView.drawRect(1, 0, 0, 960, 540, g);
				GameView.drawBitmap(1, GameView.sprites[144], 0, 0, g);
				// spriteOffset shifts only title cases 19 to 23 and the default. menuIndex 20
				// draws sprites[36] at stageLevel 0 and sprites[81] otherwise, and the default
				// draws sprites[40] or sprites[85].
				int spriteOffset = 0;
				if (GameView.stageLevel != 0) {
					spriteOffset = 45;
				}

				switch (GameView.menuIndex) {
					// Cases 11 to 14 pick sprites 27 to 30 with their own x positions, and cases
					// 15 to 18 reach sprites 31 to 34 through 16 + menuIndex.
					case 11 :
						GameView.drawBitmap(1, GameView.sprites[27], 105, 60, g);
						break;
					case 12 :
						GameView.drawBitmap(1, GameView.sprites[28], 122, 60, g);
						break;
					case 13 :
						GameView.drawBitmap(1, GameView.sprites[29], 135, 60, g);
						break;
					case 14 :
						GameView.drawBitmap(1, GameView.sprites[30], 143, 60, g);
						break;
					case 15 :
					case 16 :
					case 17 :
					case 18 :
						GameView.drawBitmap(1, GameView.sprites[16 + GameView.menuIndex], 143, 60, g);
						break;
					case 19 :
					case 20 :
					case 21 :
					case 22 :
					case 23 :
						GameView.drawBitmap(1, GameView.sprites[spriteOffset + (16 + GameView.menuIndex)], 142, 60, g);
						break;
					default :
						GameView.drawBitmap(1, GameView.sprites[40 + spriteOffset], 142, 60, g);
						break;
				}

				GameView.drawBitmap(1, GameView.sprites[145], 280, 510, g);

				GameView.drawBitmap(1, GameView.sprites[146], 372, 265, g);

				GameView.drawBitmap(1, GameView.sprites[160], 89, 320, g);
				GameView.drawBitmap(1, GameView.sprites[161], 510, 372, g);

				// four-frame animation advanced every third frame
				if (GameView.frameCount % 3 == 0) {
					GameView.stageState[1] += 1;
				}
				// stageState[1] advances inside drawing, so the cycle speed follows how often drawMainMenu
				// runs.
				if (GameView.stageState[1] > 3) {
					GameView.stageState[1] = 0;
				}

				// Both switches read the same stageState[1], so the two sprite groups change pose
				// in step. In this first group, frames 1 and 3 share one pose.
				switch (GameView.stageState[1]) {
					case 0 :
						GameView.drawBitmap(1, GameView.sprites[147], 394, 304, g);
						GameView.drawBitmap(1, GameView.sprites[148], 388, 188, g);
						GameView.drawBitmap(1, GameView.sprites[149], 398, 225, g);
						break;

					case 2 :

						GameView.drawBitmap(1, GameView.sprites[147], 394, 304, g);
						GameView.drawBitmap(1, GameView.sprites[148], 388, 188, g);
						GameView.drawBitmap(1, GameView.sprites[152], 398, 227, g);
						break;

					case 1 :
					case 3 :

						GameView.drawBitmap(1, GameView.sprites[150], 396, 303, g);
						GameView.drawBitmap(1, GameView.sprites[151], 387, 190, g);
						break;
				}

				// Sprite 153 is drawn between the two animated groups, so it covers the first
				// group and lies under the second.
				GameView.drawBitmap(1, GameView.sprites[153], 291, 301, g);

				switch (GameView.stageState[1]) {
					case 0 :
						GameView.drawBitmap(1, GameView.sprites[154], 316, 220, g);
						GameView.drawBitmap(1, GameView.sprites[155], 344, 297, g);
						GameView.drawBitmap(1, GameView.sprites[156], 366, 311, g);
						break;
					case 2 :
						GameView.drawBitmap(1, GameView.sprites[158], 314, 219, g);
						GameView.drawBitmap(1, GameView.sprites[156], 366, 311, g);
						break;
					case 3 :
						GameView.drawBitmap(1, GameView.sprites[159], 314, 219, g);

						GameView.drawBitmap(1, GameView.sprites[156], 366, 311, g);
						break;
					case 1 :
						GameView.drawBitmap(1, GameView.sprites[154], 316, 220, g);
						GameView.drawBitmap(1, GameView.sprites[157], 345, 297, g);
						GameView.drawBitmap(1, GameView.sprites[156], 366, 311, g);
						break;
				}
				GameView.drawBitmap(1, GameView.sprites[162], 617, 349, g);

				// toggle7 also indexes sprites from 166 and 169. Only 0 and 1 stay clear of
				// sprites[168], which is drawn on its own.
				GameView.drawBitmap(1, GameView.sprites[163], 618, 256 - GameView.toggle7, g);

				GameView.drawBitmap(1, GameView.sprites[164], 649, 250 - GameView.toggle7, g);

				GameView.drawBitmap(1, GameView.sprites[165], 681, 190 - GameView.toggle7, g);

				GameView.drawBitmap(1, GameView.sprites[166 + GameView.toggle7], 638 + GameView.toggle7, 173, g);

				GameView.drawBitmap(1, GameView.sprites[168], 729, 158, g);
				GameView.drawBitmap(1, GameView.sprites[169 + GameView.toggle7], 781, 201 + GameView.toggle7, g);

				// While frameCount is below 7 the intro frames play, and after that the pose
				// follows toggle7.
				if (GameView.frameCount < 3) {
					GameView.drawBitmap(1, GameView.sprites[44 + GameView.stageLevel], 375, 72, g);
				} else if (GameView.frameCount < 5) {
					GameView.drawBitmap(1, GameView.sprites[47 + GameView.stageLevel], 269, 33, g);
				} else if (GameView.frameCount < 7) {
					GameView.drawBitmap(1, GameView.sprites[50 + GameView.stageLevel], 268, 32, g);
				} else {
					if (GameView.toggle7 == 0) {
						GameView.drawBitmap(1, GameView.sprites[53 + GameView.stageLevel], 269, 39, g);
					} else {
						GameView.drawBitmap(1, GameView.sprites[56 + GameView.stageLevel], 274, 40, g);
					}
				}
				GameView.drawBitmap(1, GameView.sprites[0 + GameView.stageLevel], 850, 0, g);

				// Each button draws base + stageLevel normally and base + 3 + stageLevel when
				// pendingAction equals its code (200, 300, 400, 500). The bases are three apart,
				// so a stageLevel of 3 would draw the first button's pressed image here.
				if (GameView.pendingAction == 200) {
					GameView.drawBitmap(1, GameView.sprites[6 + GameView.stageLevel], 109, 457, g);
				} else {
					GameView.drawBitmap(1, GameView.sprites[3 + GameView.stageLevel], 109, 457, g);
				}
				if (GameView.pendingAction == 300) {
					GameView.drawBitmap(1, GameView.sprites[12 + GameView.stageLevel], 303, 456, g);
				} else {
					GameView.drawBitmap(1, GameView.sprites[9 + GameView.stageLevel], 303, 456, g);
				}

				if (GameView.pendingAction == 400) {
					GameView.drawBitmap(1, GameView.sprites[18 + GameView.stageLevel], 494, 457, g);
				} else {
					GameView.drawBitmap(1, GameView.sprites[15 + GameView.stageLevel], 494, 457, g);
				}

				// The fourth button's images come from bases 21 and 24 when ads are disabled and
				// from 110 and 113 otherwise, each again offset by stageLevel.
				if (MainActivity.adsDisabled) {
					if (GameView.pendingAction == 500) {
						GameView.drawBitmap(1, GameView.sprites[24 + GameView.stageLevel], 687, 456, g);
					} else {
						GameView.drawBitmap(1, GameView.sprites[21 + GameView.stageLevel], 687, 456, g);
					}
				} else {
					if (GameView.pendingAction == 500) {
						GameView.drawBitmap(1, GameView.sprites[113 + GameView.stageLevel], 687, 456, g);
					} else {
						GameView.drawBitmap(1, GameView.sprites[110 + GameView.stageLevel], 687, 456, g);
					}
				}
				break;
		}
	}

	/**
	 * Draws only when ads are not disabled. stageState[45..48] drive four sparks. State 0 starts with
	 * a 1-in-5 chance per call, 1-2 pick a position, 3-4 draw badgeSprites[8], and 5 draws
	 * badgeSprites[7] and returns to 0.
	 */
	public static void drawSparks(Canvas g, int sx, int sy) {
		if (!MainActivity.adsDisabled) {
			// The badge background goes at (sx, sy), and the coinCount image goes 57 right and 30
			// down from it.
			GameView.drawBitmap(1, GameView.badgeSprites[6], sx, sy, g);
			// coinCount indexes badgeSprites directly, so it must stay within that array.
			GameView.drawBitmap(1, GameView.badgeSprites[GameView.coinCount], sx + 57, sy + 30, g);
			// Each of the four slots moves at most one state per call, so a spark's cycle length
			// is counted in calls to this method.
			for (int k = 45; k < 49; k++) {
				switch (GameView.stageState[k]) {
					case 0 :
						if (GameView.random.nextInt(5) == 0) {
							GameView.stageState[k] = 1;
						}
						break;
					case 1 :
					// States 1 and 2 both roll a new offset, so the position drawn is the one from
					// the second roll. x is 10..94 and y is 20..79, and with the -12 and -16
					// shifts the spark lands from sx-2 to sx+82 and from sy+4 to sy+63.
					case 2 :
						GameView.effectX[k] = GameView.random.nextInt(85) + 10;
						GameView.effectY[k] = GameView.random.nextInt(60) + 20;
						GameView.stageState[k] += 1;
						break;
					case 3 :
					case 4 :
					case 9 :
					case 10 :
						GameView.drawBitmap(1, GameView.badgeSprites[8], sx - 12 + GameView.effectX[k], sy - 16 + GameView.effectY[k], g);
						GameView.stageState[k] += 1;
						break;
					case 5 :
					case 6 :
					case 7 :
					case 8 :
						GameView.drawBitmap(1, GameView.badgeSprites[7], sx - 12 + GameView.effectX[k], sy - 16 + GameView.effectY[k], g);
						// Setting 0 here, rather than stepping on, leaves the slot idle until a
						// 1-in-5 roll succeeds, which takes five calls on average.
						GameView.stageState[k] = 0;
						break;
				}
			}
		}
	}
}
