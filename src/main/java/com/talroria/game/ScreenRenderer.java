/*
 * Paints each frame of the game onto an Android Canvas by reading static GameView fields and
 * calling GameView.drawBitmap, drawRect and the colour setters. drawScreen is the entry point.
 * stageParam 200 hands the frame to drawStageMap, 300 draws a results layout, and any other value
 * runs the in-game stack of routines in a fixed order, where a later call paints over an earlier
 * one. Those routines call smaller helpers: drawStatusPanel uses drawMenuPanel and
 * drawCharacterSprite, drawTopBar uses drawSlots and drawItemIcon, and drawOverlays uses
 * drawStageBackground and drawScene. Numeric codes held in GameView arrays such as stageState,
 * effectX and effectRepeat choose the sprite indices and pixel offsets.
 */
package com.talroria.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Static drawing routines for every screen, driven entirely by GameView fields. Every position is
 * an absolute pixel on a 960 by 540 layout, the size of the full-screen rectangles in drawScreen
 * and drawStageMap. Some routines also write GameView fields while drawing: the blink counter in
 * effectX[2], effectState[22], popupState, the effectId clamp, subState, itemX/itemY,
 * spacing, baseX/baseY. Each routine should therefore run once per frame, because drawing a frame
 * twice advances those animations twice.
 */
public class ScreenRenderer {
	/**
	 * Maps a sprite choice to sprites[164], [165] or [166] and moves each one back by its own
	 * fixed inset, so the same (x, y) anchors all three. bgType 1 reverses the order used by
	 * bgType 0. spriteType 0 gives 164 under bgType 0 but 166 under bgType 1, while spriteType 1
	 * gives 165 under both. Unlisted bgType or spriteType values draw nothing. Example: bgType 1
	 * and spriteType 0 at (300, 320) draw sprites[166] at (271, 291).
	 */
	public static void drawSideIndicators(int bgType, int spriteType, int x, int y, Canvas canvas) {
		switch (bgType) {
		case 0:
			switch (spriteType) {
			default:
				break;
			case 0:
				GameView.drawBitmap(1, GameView.sprites[164], x - 27,
						y - 27, canvas);
				break;
			case 1:
				GameView.drawBitmap(1, GameView.sprites[165], x - 48,
						y - 52, canvas);
				break;
			case 2:
				GameView.drawBitmap(1, GameView.sprites[166], x - 29,
						y - 29, canvas);
				break;
			}
			break;
		case 1:
			switch (spriteType) {
			default:
				break;
			case 0:
				GameView.drawBitmap(1, GameView.sprites[166], x - 29,
						y - 29, canvas);
				break;
			case 1:
				GameView.drawBitmap(1, GameView.sprites[165], x - 48,
						y - 52, canvas);
				break;
			case 2:
				GameView.drawBitmap(1, GameView.sprites[164], x - 27,
						y - 27, canvas);
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Draws an animated effect and then a number-sprite overlay near column x, both on the y 116
	 * to 121 band. spriteNum decides which of the two parts appear, and bgType decides how the
	 * animation is placed. drawTopBar feeds it slot 26 of effectState, effectX and effectType.
	 */
	public static void drawStatusIcons(int bgType, int x, int spriteNum, Canvas canvas) {
		// Codes 3 and 11 skip the animation, but the second switch still draws their overlay. A
		// bgType other than 0 or 1 also skips the animation.
		switch (spriteNum) {
		case 3:
		case 11:
			break;
		default:
			switch (bgType) {
			case 0:
				// frameCount % 4 plays effectSprites 44, 46, 45, 46, so sprite 46 shows on every
				// other frame. This branch passes 2 as the first drawBitmap argument and shifts
				// each frame by its own x offset (48, 45, 46). The bgType 1 branch passes 1 and
				// draws every frame at x itself.
				switch (GameView.frameCount % 4) {
				case 0:
					GameView.drawBitmap(2, GameView.effectSprites[44], x + 48, 116, canvas);
					break;
				case 1:
					GameView.drawBitmap(2, GameView.effectSprites[46], x + 45, 116, canvas);
					break;
				case 2:
					GameView.drawBitmap(2, GameView.effectSprites[45], x + 46, 116, canvas);
					break;
				case 3:
					GameView.drawBitmap(2, GameView.effectSprites[46], x + 45, 116, canvas);
					break;
				}
				break;
			case 1:
				switch (GameView.frameCount % 4) {
				case 0:
					GameView.drawBitmap(1, GameView.effectSprites[44], x, 116, canvas);
					break;
				case 1:
					GameView.drawBitmap(1, GameView.effectSprites[46], x, 116, canvas);
					break;
				case 2:
					GameView.drawBitmap(1, GameView.effectSprites[45], x, 116, canvas);
					break;
				case 3:
					GameView.drawBitmap(1, GameView.effectSprites[46], x, 116, canvas);
					break;
				}
				break;
			}
			break;
		}
		// Codes 1/11, 2/12 and 3/13 draw numberSprites[12], [11] and [10]. The 1/11 and 3/13
		// sprites are inset 5 pixels, and 2/12 is not. drawSlots draws the same three sprites for
		// its 50x, 51x and 52x slot codes. Other codes draw no overlay.
		switch (spriteNum) {
		case 1:
		case 11:
			GameView.drawBitmap(1, GameView.numberSprites[12], x + 5, 121, canvas);
			break;
		case 2:
		case 12:
			GameView.drawBitmap(1, GameView.numberSprites[11], x, 116, canvas);
			break;
		case 3:
		case 13:
			GameView.drawBitmap(1, GameView.numberSprites[10], x + 5, 121, canvas);
		}
	}

	/**
	 * Places panel i on a grid of four columns and two rows. The columns are at x 30, 130, 760 and
	 * 860. Panels 1 to 4 sit on y 350 and panels 5 to 8 on y 450. A panel number outside 1..8
	 * leaves the origin at (0, 0). Example: panel 7 sits at (760, 450). n is the sprite offset
	 * that drawHudPanels passes from effectType[i].
	 */
	public static void drawHudPanel(int n, int i, Canvas canvas) {
		int x = 0;
		int y = 0;
		switch (i) {
		case 1:
		case 5:
			x = 30;
			break;
		case 2:
		case 6:
			x = 130;
			break;
		case 3:
		case 7:
			x = 760;
			break;
		case 4:
		case 8:
			x = 860;
		}
		switch (i) {
		case 1:
		case 2:
		case 3:
		case 4:
			y = 350;
			break;
		case 5:
		case 6:
		case 7:
		case 8:
			y = 450;
		}
		// These card types draw the n + 12 sprite inset by 5 pixels. All others draw n + 20, so n
		// must keep n + 28 inside numberSprites.
		switch (GameView.buttonState[i]) {
		case 1:
		case 10:
		case 11:
		case 12:
		case 2:
			GameView.drawBitmap(1, GameView.numberSprites[n + 12], x + 5, y + 5,
					canvas);
			break;
		default:
			GameView.drawBitmap(1, GameView.numberSprites[n + 20], x, y, canvas);
		}
		if (GameView.stageState[29] != 100) {
			GameView.drawBitmap(1, GameView.numberSprites[n + 28], x + 28, y + 25,
					canvas);
		}
		Bitmap markIcon = null;
		int markX = 0;
		int markY = 0;
		// The mark depends on effectOCount[3], not on i, so the same mark appears on all eight
		// panels. Example: panel 6 with state 12 puts it at (141, 460).
		switch (GameView.effectOCount[3]) {
		// Each case starts from (x + 35, y + 35) and subtracts an offset for its sprite. The net
		// shifts are (+21, +21) for states 11 and 15, (+11, +10) for 12 and 14, and (-9, -10) for
		// 13. Any other state draws no mark.
		case 11:
		case 15:
			markIcon = GameView.numberSprites[10];
			markX = x + 35;
			markY = y + 35;
			markX -= 14;
			markY -= 14;
			GameView.drawBitmap(1, markIcon, markX, markY, canvas);
			break;
		case 12:
		case 14:
			markIcon = GameView.numberSprites[11];
			markX = x + 35;
			markY = y + 35;
			markX -= 24;
			markY -= 25;
			GameView.drawBitmap(1, markIcon, markX, markY, canvas);
			break;
		case 13:
			markIcon = GameView.sprites[165];
			markX = x + 35;
			markY = y + 35;
			markX -= 44;
			markY -= 45;
			GameView.drawBitmap(1, markIcon, markX, markY, canvas);
			break;
		}
	}

	/**
	 * Draws a label sprite chosen by stageLevel, then pageNumber as one or two digits from
	 * rightSprites[0..9]. The ones digit is always drawn at x 43. The tens digit is drawn at x 28
	 * only above 9, and digits past the tens are dropped. Example: page 27 draws rightSprites[7]
	 * at x 43 and rightSprites[2] at x 28. Page 0 draws one 0 glyph.
	 */
	public static void drawPageNumber(int pageNumber, Canvas canvas) {
		GameView.drawBitmap(1, GameView.rightSprites[GameView.stageLevel + 10], 13, 83,
				canvas);
		GameView.drawBitmap(1, GameView.rightSprites[pageNumber % 10], 43, 103, canvas);
		if (pageNumber > 9) {
			GameView.drawBitmap(1, GameView.rightSprites[pageNumber / 10 % 10], 28, 103,
					canvas);
		}
		// The glyph index is stageLevel + 13 + 3 * toggle2. Example: stageLevel 1 and toggle2 2 give
		// 20.
		if (GameView.bossFlag != 0) {
			GameView.drawBitmap(1, GameView.rightSprites[GameView.stageLevel + 13 + GameView.toggle2
					+ GameView.toggle2 + GameView.toggle2], 400, 10, canvas);
		}
	}

	/**
	 * Routes one frame by stageParam. 200 draws only the level-select map. 300 draws bgBitmapAlt
	 * at the origin, then puts the page number, stageRecords[0], the score pair and the sliding
	 * coin counter over it. Every other value draws the in-game screen.
	 */
	public static void drawScreen(Canvas canvas) {
		if (GameView.stageParam == 200) {
			drawStageMap(canvas);
		}
		else if(GameView.stageParam==300){
			GameView.drawBitmap(1, GameView.bgBitmapAlt, 0, 0, canvas);
			drawPageNumber(GameView.round, canvas);
			drawNumber(0, GameView.stageRecords[0], canvas);
			drawCounters(GameView.score,GameView.lastScore, canvas);
			drawCoinCounter(canvas);
			}
		else {
			// In-game stack. Order matters because each call paints over the ones before it. The
			// stage scene drawn by drawOverlays lands after the status panel and HUD panels, and
			// the labels, markers, timer bar and weapon sprite come after the scene.
			// drawPageNumber receives the round, and drawBadge receives sceneId.
			drawNumber(0, GameView.stageRecords[0], canvas);
			drawPageNumber(GameView.round, canvas);
			drawHealthBars(canvas);
			drawPowerBars(canvas);
			drawCounters(GameView.score,GameView.lastScore, canvas);
			drawBadge(GameView.sceneId, canvas);
			drawHudPanels(canvas);
			drawTopBar(canvas);
			drawStatusPanel(canvas);
			drawOverlays(canvas);
			drawEnemyLabels(canvas);
			drawPlayerMarkers(canvas);
			drawTimerBar(canvas);
			drawWeaponSprite(350, 350, canvas);
			// Only value 700 can reach this test, because 200 and 300 took the earlier branches.
			// It covers the whole 960 by 540 layout with the colour set just before. The colour is
			// reset right after, so later fills do not inherit it.
			if (GameView.stageParam == 700) {
				GameView.setColorArgb(60, 250, 250, 250);
				GameView.drawRect(1, 0, 0, 960, 540, canvas);
				GameView.setColorArgb(0, 0, 0, 0);
			}
			// Every button subtracts effectX[38], so that one value slides the whole row
			// sideways. The two sprites of the first button differ in x (890 and 883).
			if (GameView.pendingAction == 400) {
				GameView.drawBitmap(1, GameView.bgSprites[9], 890 - GameView.effectX[38], 15, canvas);
			} else {
				GameView.drawBitmap(1, GameView.bgSprites[8], 883 - GameView.effectX[38], 15, canvas);
			}
					// The second button also follows stageParam 700 and switches from
					// bgSprites[18] to [20]. The same value that washes the screen therefore
					// changes this button too.
					if (GameView.stageParam == 700) {
						GameView.drawBitmap(1, GameView.bgSprites[20], 813 - GameView.effectX[38], 15, canvas);
					} else {
						GameView.drawBitmap(1, GameView.bgSprites[18], 813 - GameView.effectX[38], 15, canvas);
					}
			// vibrateOff 0 shows bgSprites[14], and any other value shows bgSprites[16]. The three
			// buttons sit about 70 pixels apart (883 or 890, then 813, then 743) before the
			// effectX[38] slide is applied.
			if (GameView.vibrateOff == 0) {
				GameView.drawBitmap(1, GameView.bgSprites[14], 743 - GameView.effectX[38], 15, canvas);
			} else {
				GameView.drawBitmap(1, GameView.bgSprites[16], 743 - GameView.effectX[38], 15, canvas);
			}
		}
	}

	public static void drawItemIcon(int itemId, int x, int level, Canvas canvas) {
		// overlay item ids share the icons of their base item ids
		switch (itemId) {
		// Worked mapping: 305, 405 and 525 all become 105, while 505 and 515 become 205. So 30x,
		// 40x and 52x codes draw as 1xx icons, and 50x and 51x codes draw as 2xx icons. Any other
		// id, including 311 to 318, passes through unchanged.
		case 301:
		case 302:
		case 303:
		case 304:
		case 305:
		case 306:
		case 307:
		case 308:
			itemId -= 200;
			break;
		case 401:
		case 402:
		case 403:
		case 404:
		case 405:
		case 406:
		case 407:
		case 408:
			itemId -= 300;
			break;
		case 501:
		case 502:
		case 503:
		case 504:
		case 505:
		case 506:
		case 507:
		case 508:
			itemId -= 300;
			break;
		case 511:
		case 512:
		case 513:
		case 514:
		case 515:
		case 516:
		case 517:
		case 518:
			itemId -= 310;
			break;
		case 521:
		case 522:
		case 523:
		case 524:
		case 525:
		case 526:
		case 527:
		case 528:
			itemId -= 420;
			break;
		default:
			break;
		}
		// Each icon family indexes effectSprites by subtracting a fixed base from the id. For 1xx,
		// num = id - 91 (101 gives 10, 108 gives 17), and the small secondary sprite uses num2 =
		// id - 54 (47 to 54). For 2xx, y2 = id - 177 (201 gives 24, 208 gives 31). All three are
		// computed for every id, but each is read only by its own family.
		int y1 = 0;
		int y2 = itemId - 177;
		int num = itemId - 91;
		int num2 = itemId - 54;
		// level sets the y base for the 2xx family, which draws at y1 + 23. Levels 2 and 12 also
		// shift y2 by 9 into a second run of sprites. Example: id 203 at level 2 draws
		// effectSprites[35] at y 109. A level with no case leaves y1 at 0, which puts the icon at
		// y 23.
		switch (level) {
		case 0:
		case 11:
			y1 = 82;
			break;
		case 1:
			y1 = 79;
			break;
		case 2:
		case 12:
			y1 = 86;
			y2 += 9;
			break;
		case 10:
			y1 = 77;
		}
		// The x11 codes (111, 211, 911) each draw effectSprites[56] as a backdrop at (x - 40, 105)
		// and then one fixed icon. The fixed icons of 111 and 211 are sprites 18 and 32. These are
		// the same sprites that the 1xx and 2xx cases substitute when their three conditions hold.
		switch (itemId) {
		case 101:
		case 102:
		case 103:
		case 104:
		case 105:
		case 106:
		case 107:
		case 108:
			// When all three conditions hold, the 1xx icon is replaced by effectSprites[18], but
			// only for slots left of x 375.
			if ((GameView.stageState[24] == 100) && (GameView.stageRecords[3] != 51)
					&& (x < 375)) {
				num = 18;
			}
			// The 1xx icon draws 21 pixels left of x at y 115 whatever the level. level only moves
			// the 2xx family.
			GameView.drawBitmap(1, GameView.effectSprites[num], x - 21, 115, canvas);
			// The small secondary icon is hidden whenever stageState[29] is 100. drawHudPanel
			// applies the same test.
			if (GameView.stageState[29] != 100) {
				GameView.drawBitmap(1, GameView.effectSprites[num2], x - 9, 125, canvas);
			}
			break;
		case 111:
			GameView.drawBitmap(1, GameView.effectSprites[56], x - 40, 105, canvas);
			GameView.drawBitmap(1, GameView.effectSprites[18], x - 21, 115, canvas);
			break;
		case 201:
		case 202:
		case 203:
		case 204:
		case 205:
		case 206:
		case 207:
		case 208:
			// These are the same three conditions as in the 1xx case. Here they replace the
			// level-chosen y2 with 32, so the substitution also discards the level shift of 9.
			if ((GameView.stageState[24] == 100) && (GameView.stageRecords[3] != 51)
					&& (x < 375)) {
				y2 = 32;
			}
			GameView.drawBitmap(1, GameView.effectSprites[y2], x - 21, y1 + 23, canvas);
			break;
		case 211:
			GameView.drawBitmap(1, GameView.effectSprites[56], x - 40, 105, canvas);
			GameView.drawBitmap(1, GameView.effectSprites[32], x - 21, y1 + 23, canvas);
			break;
		// The 900/901 icon follows toggle4. Ids still unmatched after remapping draw nothing, such
		// as 311 here.
		case 900:
		case 901:
			GameView.drawBitmap(1, GameView.effectSprites[GameView.toggle4 + 42], x - 28,
					108, canvas);
			break;
		case 911:
			GameView.drawBitmap(1, GameView.effectSprites[56], x - 40, 105, canvas);
			GameView.drawBitmap(1, GameView.effectSprites[43], x - 28, 108, canvas);
		}
	}

	/**
	 * Only subState 0 has a layout. Any other value leaves the positions at zero, and the second
	 * switch then draws nothing. It draws three indicators in a column. The outer two sit at x 320
	 * with bgType 0, and the middle one sits 20 pixels further left with bgType 1. Because bgType
	 * 1 reverses the sprite order, the middle indicator differs from the outer ones except for
	 * selectedItem 1. Example: selectedItem 0 draws sprites[164] at the ends and sprites[166] in
	 * the middle.
	 */
	public static void drawMenuPanel(int subState, int selectedItem, Canvas canvas) {
		int x1 = 0;
		int y1 = 0;
		int x2 = 0;
		int y2 = 0;
		int x3 = 0;
		int y3 = 0;
		switch (subState) {
		case 0:
			x1 = 320;
			y1 = 280;
			x2 = 300;
			y2 = 320;
			x3 = 320;
			y3 = 360;
			break;
		}
		switch (subState) {
		case 0:
			drawSideIndicators(0, selectedItem, x1, y1, canvas);
			drawSideIndicators(1, selectedItem, x2, y2, canvas);
			drawSideIndicators(0, selectedItem, x3, y3, canvas);
		}
	}

	/**
	 * badgeNum 0..11 draws previewSerihu[badgeNum] at a fixed position for that badge, and any
	 * other number draws nothing. drawScreen passes GameView.sceneId as the badge number.
	 */
	public static void drawBadge(int badgeNum, Canvas canvas) {
		switch (badgeNum) {
		case 0:
			GameView.drawBitmap(1, GameView.previewSerihu[0], 392, 220, canvas);
			break;
		case 1:
			GameView.drawBitmap(1, GameView.previewSerihu[1], 317, 243, canvas);
			break;
		case 2:
			GameView.drawBitmap(1, GameView.previewSerihu[2], 392, 220, canvas);
			break;
		case 3:
			GameView.drawBitmap(1, GameView.previewSerihu[3], 392, 222, canvas);
			break;
		case 4:
			GameView.drawBitmap(1, GameView.previewSerihu[4], 317, 241, canvas);
			break;
		case 5:
			GameView.drawBitmap(1, GameView.previewSerihu[5], 392, 220, canvas);
			break;
		case 6:
			GameView.drawBitmap(1, GameView.previewSerihu[6], 365, 213, canvas);
			break;
		case 7:
			GameView.drawBitmap(1, GameView.previewSerihu[7], 351, 177, canvas);
			break;
		case 8:
			GameView.drawBitmap(1, GameView.previewSerihu[8], 392, 220, canvas);
			break;
		case 9:
			GameView.drawBitmap(1, GameView.previewSerihu[9], 365, 211, canvas);
			break;
		case 10:
			GameView.drawBitmap(1, GameView.previewSerihu[10], 351, 177, canvas);
			break;
		case 11:
			GameView.drawBitmap(1, GameView.previewSerihu[11], 392, 220, canvas);
			break;
		}
	}

	/**
	 * Panel i takes effectType[i] as its sprite offset.
	 */
	public static void drawHudPanels(Canvas canvas) {
		drawHudPanel(GameView.effectType[1], 1, canvas);
		drawHudPanel(GameView.effectType[2], 2, canvas);
		drawHudPanel(GameView.effectType[3], 3, canvas);
		drawHudPanel(GameView.effectType[4], 4, canvas);
		drawHudPanel(GameView.effectType[5], 5, canvas);
		drawHudPanel(GameView.effectType[6], 6, canvas);
		drawHudPanel(GameView.effectType[7], 7, canvas);
		drawHudPanel(GameView.effectType[8], 8, canvas);
	}

	/**
	 * Draws a posed body between two sprites chosen by frame parity. Even frames use hitSprites 5
	 * behind and 6 in front, and other frames use 7 behind and 4 in front. pose 0..5 selects
	 * bossSprites[2..7] at its own position. Any other pose draws only the two framing sprites.
	 * The callers in drawStatusPanel pass selectedItem 0..4 and pose 0..5.
	 */
	public static void drawCharacterSprite(int selectedItem, int pose, Canvas canvas) {
		int frameParity = GameView.frameCount % 2;
		int lift = 0;
		// The cases fall through, so each case adds its own amount plus the amounts of every lower
		// case. 1 lifts the body by 10, 2 by 17, 3 by 22 and 4 by 25. Zero or any other value
		// keeps a lift of 0. Example: selectedItem 2 with pose 3 draws bossSprites[5] at (285,
		// 259).
		switch (selectedItem) {
		default:
			break;
		case 4:
			lift = 3;
		case 3:
			lift += 5;
		case 2:
			lift += 7;
		case 1:
			lift += 10;
		}
		// frameCount % 2 is 0 on even frames. Odd counts and negative counts both fall to the
		// default pair.
		switch (frameParity) {
		case 0:
			GameView.drawBitmap(1, GameView.hitSprites[5], 264, 330, canvas);
			break;
		default:
			GameView.drawBitmap(1, GameView.hitSprites[7], 255, 330, canvas);
		}
		switch (pose) {
		default:
			break;
		case 0:
			GameView.drawBitmap(1, GameView.bossSprites[2], 276, 308 - lift, canvas);
			break;
		case 1:
			GameView.drawBitmap(1, GameView.bossSprites[3], 276, 299 - lift, canvas);
			break;
		case 2:
			GameView.drawBitmap(1, GameView.bossSprites[4], 292, 281 - lift, canvas);
			break;
		case 3:
			GameView.drawBitmap(1, GameView.bossSprites[5], 285, 276 - lift, canvas);
			break;
		case 4:
			GameView.drawBitmap(1, GameView.bossSprites[6], 277, 287 - lift, canvas);
			break;
		case 5:
			GameView.drawBitmap(1, GameView.bossSprites[7], 281, 265 - lift, canvas);
			break;
		}
		switch (frameParity) {
		case 0:
			GameView.drawBitmap(1, GameView.hitSprites[6], 265, 333, canvas);
			break;
		default:
			GameView.drawBitmap(1, GameView.hitSprites[4], 254, 333, canvas);
		}
	}

	/**
	 * Draws the top strip in paint order: a fixed bar sprite, a marker chosen by stageRecords[1],
	 * the item slots, then the flag icons for stageState 24, 25 and 26. A stageRecords[1] of 51
	 * draws effectSprites[8] at (95, 81) in place of effectSprites[9] at (104, 90).
	 */
	public static void drawTopBar(Canvas canvas) {
		GameView.drawBitmap(1, GameView.effectSprites[55], 150, 99, canvas);
		if (GameView.stageRecords[1] == 51) {
			GameView.drawBitmap(1, GameView.effectSprites[8], 95, 81, canvas);
		} else {
			GameView.drawBitmap(1, GameView.effectSprites[9], 104, 90, canvas);
		}
		drawSlots(canvas);
		// stageState[24] at 100 is also one of the conditions for the icon substitution inside
		// drawItemIcon.
		if (GameView.stageState[24] == 100) {
			GameView.drawBitmap(1, GameView.effectSprites[22], 350, 98, canvas);
		}
		if (GameView.stageState[25] == 100) {
			// Moves the stageState[25] icon from x 750 to 920 when stageRecords[3] is 51.
			int x = GameView.stageRecords[3] == 51 ? 170 : 0;
			GameView.drawBitmap(1, GameView.effectSprites[23], 750 + x,
					98, canvas);
		}
		// stageState[26] at 100 calls drawStatusIcons with slot 26 of the effect arrays:
		// effectState as bgType, effectX as x and effectType as spriteNum.
		if (GameView.stageState[26] == 100) {
			drawStatusIcons(GameView.effectState[26], GameView.effectX[26], GameView.effectType[26],
					canvas);
		}
	}

	/**
	 * Draws one composed scene as a fixed list of sprites at absolute positions. Within a case,
	 * later sprites paint over earlier ones. Most scenes start with sprites[0] at (455, 420). The
	 * 111xx scenes start from sprites[90], the 112xx scenes from sprites[106], and the 113xx and
	 * 114xx scenes from sprites[119]. An areaId with no case draws nothing.
	 */
	public static void drawScene(int areaId, int bgmSettingId, Canvas canvas) {
		switch (areaId) {
		case 10101:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[1], 438, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[2], 504, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[3], 462, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[4], 494, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[6], 448, 182, canvas);
			break;
		case 10102:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[7], 436, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[8], 502, 292, canvas);
			GameView.drawBitmap(1, GameView.sprites[9], 461, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[10], 492, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[11], 461, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[12], 446, 181, canvas);
			break;
		case 10201:
		case 10203:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[1], 438, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[2], 504, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[3], 462, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[4], 494, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 293, canvas);
			break;
		case 10202:
		case 10204:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[7], 436, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[8], 502, 292, canvas);
			GameView.drawBitmap(1, GameView.sprites[9], 461, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[10], 492, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[11], 461, 293, canvas);
			break;
		case 10301:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[3], 462, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[4], 494, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[23], 424, 300, canvas);
			GameView.drawBitmap(1, GameView.sprites[24], 510, 300, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[25], 444, 190, canvas);
			GameView.drawBitmap(1, GameView.sprites[19], 417, 146, canvas);
			break;
		case 10302:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[22], 459, 365, canvas);
			GameView.drawBitmap(1, GameView.sprites[23], 424, 300, canvas);
			GameView.drawBitmap(1, GameView.sprites[24], 510, 300, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[25], 444, 190, canvas);
			GameView.drawBitmap(1, GameView.sprites[20], 462, 203, canvas);
			GameView.drawBitmap(1, GameView.sprites[21], 418, 192, canvas);
			break;
		case 10401:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[33], 458, 364, canvas);
			GameView.drawBitmap(1, GameView.sprites[26], 451, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[27], 512, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[28], 439, 300, canvas);
			GameView.drawBitmap(1, GameView.sprites[29], 523, 301, canvas);
			GameView.drawBitmap(1, GameView.sprites[30], 451, 183, canvas);
			break;
		case 10402:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[33], 458, 364, canvas);
			GameView.drawBitmap(1, GameView.sprites[26], 451, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[27], 512, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[28], 439, 302, canvas);
			GameView.drawBitmap(1, GameView.sprites[29], 523, 303, canvas);
			GameView.drawBitmap(1, GameView.sprites[31], 449, 184, canvas);
			break;
		case 10403:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[33], 458, 364, canvas);
			GameView.drawBitmap(1, GameView.sprites[26], 451, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[27], 512, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[28], 439, 300, canvas);
			GameView.drawBitmap(1, GameView.sprites[29], 523, 301, canvas);
			GameView.drawBitmap(1, GameView.sprites[32], 451, 185, canvas);
			break;
		// 10404 repeats 10402 except that its last sprite sits at (451, 183) instead of (449,
		// 184).
		case 10404:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[33], 458, 364, canvas);
			GameView.drawBitmap(1, GameView.sprites[26], 451, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[27], 512, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[28], 439, 302, canvas);
			GameView.drawBitmap(1, GameView.sprites[29], 523, 303, canvas);
			GameView.drawBitmap(1, GameView.sprites[31], 451, 183, canvas);
			break;
		case 10501:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[33], 458, 364, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 292, canvas);
			GameView.drawBitmap(1, GameView.sprites[34], 444, 300, canvas);
			GameView.drawBitmap(1, GameView.sprites[35], 518, 297, canvas);
			GameView.drawBitmap(1, GameView.sprites[36], 450, 185, canvas);
			GameView.drawBitmap(1, GameView.sprites[37], 558, 204, canvas);
			break;
		case 10502:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[38], 458, 364, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 291, canvas);
			GameView.drawBitmap(1, GameView.sprites[39], 440, 300, canvas);
			GameView.drawBitmap(1, GameView.sprites[40], 519, 298, canvas);
			GameView.drawBitmap(1, GameView.sprites[41], 451, 185, canvas);
			GameView.drawBitmap(1, GameView.sprites[42], 555, 201, canvas);
			break;
		case 10601:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[3], 460, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[4], 494, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[34], 444, 298, canvas);
			GameView.drawBitmap(1, GameView.sprites[35], 518, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[43], 451, 183, canvas);
			GameView.drawBitmap(1, GameView.bossSprites[5], 396, 154, canvas);
			break;
		case 10602:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[22], 459, 365, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 291, canvas);
			GameView.drawBitmap(1, GameView.sprites[23], 420, 300, canvas);
			GameView.drawBitmap(1, GameView.sprites[24], 514, 300, canvas);
			GameView.drawBitmap(1, GameView.sprites[25], 444, 190, canvas);
			GameView.drawBitmap(1, GameView.sprites[20], 445, 210, canvas);
			GameView.drawBitmap(1, GameView.bossSprites[5], 448, 174, canvas);
			break;
		case 10603:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[34], 444, 300, canvas);
			GameView.drawBitmap(1, GameView.sprites[35], 518, 297, canvas);
			GameView.drawBitmap(1, GameView.sprites[3], 462, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[4], 494, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 294, canvas);
			GameView.drawBitmap(1, GameView.sprites[44], 452, 186, canvas);
			GameView.drawBitmap(1, GameView.bossSprites[5], 556, 205, canvas);
			break;
		case 10604:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[39], 440, 299, canvas);
			GameView.drawBitmap(1, GameView.sprites[40], 519, 297, canvas);
			GameView.drawBitmap(1, GameView.sprites[3], 462, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[4], 494, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[45], 452, 185, canvas);
			GameView.drawBitmap(1, GameView.bossSprites[5], 560, 210, canvas);
			break;
		case 10701:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[1], 438, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[3], 460, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[4], 494, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[46], 509, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[47], 449, 183, canvas);
			GameView.drawBitmap(1, GameView.sprites[48], 485, 237, canvas);
			break;
		case 10702:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[7], 436, 295, canvas);
			GameView.drawBitmap(1, GameView.sprites[3], 460, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[4], 494, 363, canvas);
			GameView.drawBitmap(1, GameView.sprites[49], 509, 294, canvas);
			GameView.drawBitmap(1, GameView.sprites[11], 461, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[50], 447, 182, canvas);
			GameView.drawBitmap(1, GameView.sprites[51], 485, 236, canvas);
			break;
		case 10801:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[53], 457, 366, canvas);
			GameView.drawBitmap(1, GameView.sprites[54], 438, 301, canvas);
			GameView.drawBitmap(1, GameView.sprites[55], 517, 299, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 291, canvas);
			GameView.drawBitmap(1, GameView.sprites[56], 448, 182, canvas);
			GameView.drawBitmap(1, GameView.sprites[57], 421, 144, canvas);
			GameView.drawBitmap(1, GameView.sprites[52], 556, 205, canvas);
			break;
		case 10802:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[58], 457, 365, canvas);
			GameView.drawBitmap(1, GameView.sprites[54], 438, 299, canvas);
			GameView.drawBitmap(1, GameView.sprites[55], 517, 297, canvas);
			GameView.drawBitmap(1, GameView.sprites[5], 461, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[59], 449, 180, canvas);
			GameView.drawBitmap(1, GameView.sprites[60], 418, 140, canvas);
			GameView.drawBitmap(1, GameView.sprites[52], 560, 210, canvas);
			break;
		// 10901 and 10903 draw the same list apart from the head sprite (64 versus 71). Each
		// places sprites[67] and [68] twice, at two separate spots.
		case 10901:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[61], 448, 353, canvas);
			GameView.drawBitmap(1, GameView.sprites[62], 396, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[63], 470, 282, canvas);
			GameView.drawBitmap(1, GameView.sprites[64], 450, 189, canvas);
			GameView.drawBitmap(1, GameView.sprites[65], 479, 286, canvas);
			GameView.drawBitmap(1, GameView.sprites[66], 482, 312, canvas);
			GameView.drawBitmap(1, GameView.sprites[67], 428, 231, canvas);
			GameView.drawBitmap(1, GameView.sprites[67], 550, 368, canvas);
			GameView.drawBitmap(1, GameView.sprites[68], 561, 283, canvas);
			GameView.drawBitmap(1, GameView.sprites[68], 431, 373, canvas);
			break;
		case 10902:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[69], 448, 353, canvas);
			GameView.drawBitmap(1, GameView.sprites[62], 396, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[63], 470, 284, canvas);
			GameView.drawBitmap(1, GameView.sprites[70], 448, 191, canvas);
			GameView.drawBitmap(1, GameView.sprites[65], 479, 286, canvas);
			GameView.drawBitmap(1, GameView.sprites[66], 482, 314, canvas);
			GameView.drawBitmap(1, GameView.sprites[67], 563, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[67], 433, 377, canvas);
			GameView.drawBitmap(1, GameView.sprites[68], 426, 227, canvas);
			GameView.drawBitmap(1, GameView.sprites[68], 548, 364, canvas);
			break;
		case 10903:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[61], 448, 353, canvas);
			GameView.drawBitmap(1, GameView.sprites[62], 396, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[63], 470, 282, canvas);
			GameView.drawBitmap(1, GameView.sprites[71], 450, 189, canvas);
			GameView.drawBitmap(1, GameView.sprites[65], 479, 286, canvas);
			GameView.drawBitmap(1, GameView.sprites[66], 482, 312, canvas);
			GameView.drawBitmap(1, GameView.sprites[67], 428, 231, canvas);
			GameView.drawBitmap(1, GameView.sprites[67], 550, 368, canvas);
			GameView.drawBitmap(1, GameView.sprites[68], 561, 283, canvas);
			GameView.drawBitmap(1, GameView.sprites[68], 431, 373, canvas);
			break;
		// 10904 draws exactly the same list as 10902. Both move sprites[67] and [68] to other
		// spots than 10901 does.
		case 10904:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[69], 448, 353, canvas);
			GameView.drawBitmap(1, GameView.sprites[62], 396, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[63], 470, 284, canvas);
			GameView.drawBitmap(1, GameView.sprites[70], 448, 191, canvas);
			GameView.drawBitmap(1, GameView.sprites[65], 479, 286, canvas);
			GameView.drawBitmap(1, GameView.sprites[66], 482, 314, canvas);
			GameView.drawBitmap(1, GameView.sprites[67], 563, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[67], 433, 377, canvas);
			GameView.drawBitmap(1, GameView.sprites[68], 426, 227, canvas);
			GameView.drawBitmap(1, GameView.sprites[68], 548, 364, canvas);
			break;
		case 10905:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[72], 447, 354, canvas);
			GameView.drawBitmap(1, GameView.sprites[62], 396, 292, canvas);
			GameView.drawBitmap(1, GameView.sprites[63], 470, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[73], 448, 196, canvas);
			GameView.drawBitmap(1, GameView.sprites[65], 479, 286, canvas);
			GameView.drawBitmap(1, GameView.sprites[66], 482, 317, canvas);
			GameView.drawBitmap(1, GameView.sprites[19], 417, 146, canvas);
			break;
		case 10906:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[72], 447, 354, canvas);
			GameView.drawBitmap(1, GameView.sprites[62], 396, 292, canvas);
			GameView.drawBitmap(1, GameView.sprites[63], 470, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[73], 448, 196, canvas);
			GameView.drawBitmap(1, GameView.sprites[65], 479, 286, canvas);
			GameView.drawBitmap(1, GameView.sprites[66], 482, 317, canvas);
			GameView.drawBitmap(1, GameView.sprites[20], 462, 203, canvas);
			GameView.drawBitmap(1, GameView.sprites[21], 418, 192, canvas);
			break;
		case 11001:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[74], 495, 359, canvas);
			GameView.drawBitmap(1, GameView.sprites[75], 437, 290, canvas);
			GameView.drawBitmap(1, GameView.sprites[76], 514, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[77], 459, 290, canvas);
			GameView.drawBitmap(1, GameView.sprites[78], 461, 359, canvas);
			GameView.drawBitmap(1, GameView.sprites[79], 437, 326, canvas);
			GameView.drawBitmap(1, GameView.sprites[80], 518, 325, canvas);
			GameView.drawBitmap(1, GameView.sprites[81], 447, 197, canvas);
			break;
		case 11002:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[82], 443, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[83], 515, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[84], 462, 359, canvas);
			GameView.drawBitmap(1, GameView.sprites[74], 495, 359, canvas);
			GameView.drawBitmap(1, GameView.sprites[77], 459, 282, canvas);
			GameView.drawBitmap(1, GameView.sprites[86], 447, 189, canvas);
			break;
		case 11003:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[75], 437, 290, canvas);
			GameView.drawBitmap(1, GameView.sprites[76], 514, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[84], 462, 359, canvas);
			GameView.drawBitmap(1, GameView.sprites[77], 459, 290, canvas);
			GameView.drawBitmap(1, GameView.sprites[85], 494, 343, canvas);
			GameView.drawBitmap(1, GameView.sprites[79], 437, 326, canvas);
			GameView.drawBitmap(1, GameView.sprites[80], 518, 325, canvas);
			GameView.drawBitmap(1, GameView.sprites[81], 447, 197, canvas);
			break;
		case 11004:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[82], 443, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[83], 515, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[84], 462, 359, canvas);
			GameView.drawBitmap(1, GameView.sprites[74], 495, 359, canvas);
			GameView.drawBitmap(1, GameView.sprites[77], 459, 282, canvas);
			GameView.drawBitmap(1, GameView.sprites[86], 447, 189, canvas);
			break;
		case 11005:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[74], 495, 359, canvas);
			GameView.drawBitmap(1, GameView.sprites[84], 462, 359, canvas);
			GameView.drawBitmap(1, GameView.sprites[87], 413, 215, canvas);
			GameView.drawBitmap(1, GameView.sprites[88], 517, 216, canvas);
			GameView.drawBitmap(1, GameView.sprites[77], 459, 282, canvas);
			GameView.drawBitmap(1, GameView.sprites[89], 448, 186, canvas);
			GameView.drawBitmap(1, GameView.sprites[19], 417, 146, canvas);
			break;
		case 11006:
			GameView.drawBitmap(1, GameView.sprites[0], 455, 420, canvas);
			GameView.drawBitmap(1, GameView.sprites[74], 495, 359, canvas);
			GameView.drawBitmap(1, GameView.sprites[84], 462, 359, canvas);
			GameView.drawBitmap(1, GameView.sprites[87], 413, 215, canvas);
			GameView.drawBitmap(1, GameView.sprites[88], 517, 216, canvas);
			GameView.drawBitmap(1, GameView.sprites[77], 459, 282, canvas);
			GameView.drawBitmap(1, GameView.sprites[89], 448, 186, canvas);
			GameView.drawBitmap(1, GameView.sprites[20], 462, 203, canvas);
			GameView.drawBitmap(1, GameView.sprites[21], 418, 192, canvas);
			break;
		case 11101:
			GameView.drawBitmap(1, GameView.sprites[90], 444, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[91], 448, 355, canvas);
			GameView.drawBitmap(1, GameView.sprites[92], 492, 353, canvas);
			GameView.drawBitmap(1, GameView.sprites[93], 502, 282, canvas);
			GameView.drawBitmap(1, GameView.sprites[94], 452, 281, canvas);
			GameView.drawBitmap(1, GameView.sprites[95], 439, 283, canvas);
			GameView.drawBitmap(1, GameView.sprites[96], 552, 303, canvas);
			GameView.drawBitmap(1, GameView.sprites[97], 421, 285, canvas);
			GameView.drawBitmap(1, GameView.sprites[98], 422, 313, canvas);
			GameView.drawBitmap(1, GameView.sprites[99], 462, 278, canvas);
			GameView.drawBitmap(1, GameView.sprites[100], 438, 179, canvas);
			break;
		case 11102:
			GameView.drawBitmap(1, GameView.sprites[90], 444, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[91], 448, 355, canvas);
			GameView.drawBitmap(1, GameView.sprites[93], 502, 283, canvas);
			GameView.drawBitmap(1, GameView.sprites[101], 492, 353, canvas);
			GameView.drawBitmap(1, GameView.sprites[94], 452, 282, canvas);
			GameView.drawBitmap(1, GameView.sprites[95], 439, 284, canvas);
			GameView.drawBitmap(1, GameView.sprites[96], 552, 304, canvas);
			GameView.drawBitmap(1, GameView.sprites[97], 421, 286, canvas);
			GameView.drawBitmap(1, GameView.sprites[99], 462, 279, canvas);
			GameView.drawBitmap(1, GameView.sprites[102], 422, 313, canvas);
			GameView.drawBitmap(1, GameView.sprites[103], 432, 180, canvas);
			break;
		case 11105:
			GameView.drawBitmap(1, GameView.sprites[90], 444, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[104], 438, 355, canvas);
			GameView.drawBitmap(1, GameView.sprites[93], 502, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[94], 452, 286, canvas);
			GameView.drawBitmap(1, GameView.sprites[95], 439, 288, canvas);
			GameView.drawBitmap(1, GameView.sprites[96], 552, 308, canvas);
			GameView.drawBitmap(1, GameView.sprites[97], 421, 290, canvas);
			GameView.drawBitmap(1, GameView.sprites[99], 462, 283, canvas);
			GameView.drawBitmap(1, GameView.sprites[102], 422, 317, canvas);
			GameView.drawBitmap(1, GameView.sprites[105], 432, 187, canvas);
			GameView.drawBitmap(1, GameView.sprites[19], 400, 136, canvas);
			break;
		case 11106:
			GameView.drawBitmap(1, GameView.sprites[90], 444, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[104], 438, 355, canvas);
			GameView.drawBitmap(1, GameView.sprites[93], 502, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[94], 452, 286, canvas);
			GameView.drawBitmap(1, GameView.sprites[95], 439, 288, canvas);
			GameView.drawBitmap(1, GameView.sprites[96], 552, 308, canvas);
			GameView.drawBitmap(1, GameView.sprites[97], 421, 290, canvas);
			GameView.drawBitmap(1, GameView.sprites[99], 462, 283, canvas);
			GameView.drawBitmap(1, GameView.sprites[102], 422, 317, canvas);
			GameView.drawBitmap(1, GameView.sprites[105], 432, 187, canvas);
			GameView.drawBitmap(1, GameView.sprites[20], 462, 203, canvas);
			GameView.drawBitmap(1, GameView.sprites[21], 418, 192, canvas);
			break;
		case 11201:
			GameView.drawBitmap(1, GameView.sprites[106], 454, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[107], 458, 351, canvas);
			GameView.drawBitmap(1, GameView.sprites[108], 449, 286, canvas);
			GameView.drawBitmap(1, GameView.sprites[109], 512, 285, canvas);
			GameView.drawBitmap(1, GameView.sprites[110], 465, 284, canvas);
			GameView.drawBitmap(1, GameView.sprites[111], 400, 172, canvas);
			GameView.drawBitmap(1, GameView.sprites[112], 451, 279, canvas);
			GameView.drawBitmap(1, GameView.sprites[113], 511, 278, canvas);
			break;
		case 11202:
			GameView.drawBitmap(1, GameView.sprites[106], 454, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[114], 458, 355, canvas);
			GameView.drawBitmap(1, GameView.sprites[108], 449, 288, canvas);
			GameView.drawBitmap(1, GameView.sprites[109], 512, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[110], 465, 286, canvas);
			GameView.drawBitmap(1, GameView.sprites[115], 403, 174, canvas);
			GameView.drawBitmap(1, GameView.sprites[112], 451, 281, canvas);
			GameView.drawBitmap(1, GameView.sprites[113], 511, 280, canvas);
			break;
		case 11205:
			GameView.drawBitmap(1, GameView.sprites[106], 454, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[114], 458, 355, canvas);
			GameView.drawBitmap(1, GameView.sprites[108], 449, 290, canvas);
			GameView.drawBitmap(1, GameView.sprites[109], 512, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[110], 465, 288, canvas);
			GameView.drawBitmap(1, GameView.sprites[116], 402, 177, canvas);
			GameView.drawBitmap(1, GameView.sprites[117], 444, 286, canvas);
			GameView.drawBitmap(1, GameView.sprites[118], 514, 285, canvas);
			GameView.drawBitmap(1, GameView.sprites[19], 400, 136, canvas);
			break;
		case 11206:
			GameView.drawBitmap(1, GameView.sprites[106], 454, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[114], 458, 355, canvas);
			GameView.drawBitmap(1, GameView.sprites[108], 449, 290, canvas);
			GameView.drawBitmap(1, GameView.sprites[109], 512, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[110], 465, 288, canvas);
			GameView.drawBitmap(1, GameView.sprites[116], 402, 177, canvas);
			GameView.drawBitmap(1, GameView.sprites[117], 444, 286, canvas);
			GameView.drawBitmap(1, GameView.sprites[118], 514, 285, canvas);
			GameView.drawBitmap(1, GameView.sprites[20], 462, 203, canvas);
			GameView.drawBitmap(1, GameView.sprites[21], 418, 192, canvas);
			break;
		case 11301:
			GameView.drawBitmap(1, GameView.sprites[119], 431, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[120], 504, 296, canvas);
			GameView.drawBitmap(1, GameView.sprites[121], 495, 353, canvas);
			GameView.drawBitmap(1, GameView.sprites[122], 437, 351, canvas);
			GameView.drawBitmap(1, GameView.sprites[123], 372, 257, canvas);
			GameView.drawBitmap(1, GameView.sprites[124], 463, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[125], 419, 173, canvas);
			break;
		case 11302:
			GameView.drawBitmap(1, GameView.sprites[119], 431, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[120], 504, 297, canvas);
			GameView.drawBitmap(1, GameView.sprites[126], 495, 354, canvas);
			GameView.drawBitmap(1, GameView.sprites[127], 437, 354, canvas);
			GameView.drawBitmap(1, GameView.sprites[128], 375, 247, canvas);
			GameView.drawBitmap(1, GameView.sprites[124], 463, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[129], 413, 170, canvas);
			break;
		case 11305:
			GameView.drawBitmap(1, GameView.sprites[119], 431, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[120], 504, 301, canvas);
			GameView.drawBitmap(1, GameView.sprites[128], 375, 251, canvas);
			GameView.drawBitmap(1, GameView.sprites[130], 496, 355, canvas);
			GameView.drawBitmap(1, GameView.sprites[131], 438, 360, canvas);
			GameView.drawBitmap(1, GameView.sprites[124], 463, 294, canvas);
			GameView.drawBitmap(1, GameView.sprites[132], 411, 174, canvas);
			GameView.drawBitmap(1, GameView.sprites[19], 396, 133, canvas);
			break;
		case 11306:
			GameView.drawBitmap(1, GameView.sprites[119], 431, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[120], 504, 301, canvas);
			GameView.drawBitmap(1, GameView.sprites[128], 375, 251, canvas);
			GameView.drawBitmap(1, GameView.sprites[130], 496, 355, canvas);
			GameView.drawBitmap(1, GameView.sprites[131], 438, 360, canvas);
			GameView.drawBitmap(1, GameView.sprites[124], 463, 294, canvas);
			GameView.drawBitmap(1, GameView.sprites[132], 411, 174, canvas);
			GameView.drawBitmap(1, GameView.sprites[20], 441, 190, canvas);
			GameView.drawBitmap(1, GameView.sprites[21], 397, 179, canvas);
			break;
		case 11401:
			GameView.drawBitmap(1, GameView.sprites[119], 431, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[133], 459, 380, canvas);
			GameView.drawBitmap(1, GameView.sprites[134], 509, 376, canvas);
			GameView.drawBitmap(1, GameView.sprites[135], 389, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[136], 462, 280, canvas);
			GameView.drawBitmap(1, GameView.sprites[99], 463, 285, canvas);
			GameView.drawBitmap(1, GameView.sprites[137], 447, 289, canvas);
			GameView.drawBitmap(1, GameView.sprites[138], 429, 170, canvas);
			break;
		case 11402:
			GameView.drawBitmap(1, GameView.sprites[119], 431, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[133], 459, 380, canvas);
			GameView.drawBitmap(1, GameView.sprites[139], 509, 376, canvas);
			GameView.drawBitmap(1, GameView.sprites[140], 387, 291, canvas);
			GameView.drawBitmap(1, GameView.sprites[163], 464, 278, canvas);
			GameView.drawBitmap(1, GameView.sprites[99], 464, 285, canvas);
			GameView.drawBitmap(1, GameView.sprites[141], 447, 290, canvas);
			GameView.drawBitmap(1, GameView.sprites[142], 426, 168, canvas);
			break;
		case 11403:
			GameView.drawBitmap(1, GameView.sprites[119], 431, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[143], 505, 382, canvas);
			GameView.drawBitmap(1, GameView.sprites[144], 457, 378, canvas);
			GameView.drawBitmap(1, GameView.sprites[145], 525, 297, canvas);
			GameView.drawBitmap(1, GameView.sprites[146], 451, 282, canvas);
			GameView.drawBitmap(1, GameView.sprites[99], 482, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[148], 471, 291, canvas);
			GameView.drawBitmap(1, GameView.sprites[147], 450, 172, canvas);
			break;
		case 11404:
			GameView.drawBitmap(1, GameView.sprites[119], 431, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[143], 505, 382, canvas);
			GameView.drawBitmap(1, GameView.sprites[149], 457, 378, canvas);
			GameView.drawBitmap(1, GameView.sprites[150], 517, 293, canvas);
			GameView.drawBitmap(1, GameView.sprites[151], 441, 281, canvas);
			GameView.drawBitmap(1, GameView.sprites[99], 481, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[153], 469, 292, canvas);
			GameView.drawBitmap(1, GameView.sprites[152], 453, 170, canvas);
			break;
		case 11405:
			GameView.drawBitmap(1, GameView.sprites[119], 431, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[154], 459, 375, canvas);
			GameView.drawBitmap(1, GameView.sprites[155], 507, 375, canvas);
			GameView.drawBitmap(1, GameView.sprites[156], 399, 245, canvas);
			GameView.drawBitmap(1, GameView.sprites[157], 513, 240, canvas);
			GameView.drawBitmap(1, GameView.sprites[158], 454, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[99], 474, 285, canvas);
			GameView.drawBitmap(1, GameView.sprites[159], 441, 170, canvas);
			GameView.drawBitmap(1, GameView.sprites[19], 417, 146, canvas);
			break;
		case 11406:
			GameView.drawBitmap(1, GameView.sprites[119], 431, 419, canvas);
			GameView.drawBitmap(1, GameView.sprites[154], 459, 375, canvas);
			GameView.drawBitmap(1, GameView.sprites[155], 507, 375, canvas);
			GameView.drawBitmap(1, GameView.sprites[156], 399, 245, canvas);
			GameView.drawBitmap(1, GameView.sprites[157], 513, 240, canvas);
			GameView.drawBitmap(1, GameView.sprites[158], 454, 287, canvas);
			GameView.drawBitmap(1, GameView.sprites[99], 474, 285, canvas);
			GameView.drawBitmap(1, GameView.sprites[159], 441, 170, canvas);
			GameView.drawBitmap(1, GameView.sprites[20], 462, 203, canvas);
			GameView.drawBitmap(1, GameView.sprites[21], 418, 192, canvas);
			break;
		default:
			break;
		}
		// A second pass for 10201 to 10204, whose first-pass lists end before the top sprite.
		// 10201 adds sprites[13], 10203 adds sprites[15], and 10202 and 10204 both add
		// sprites[14]. These are drawn after the whole first list, so they sit on top of it.
		switch (areaId) {
		case 10201:
			GameView.drawBitmap(1, GameView.sprites[13], 448, 183, canvas);
			break;
		case 10202:
			GameView.drawBitmap(1, GameView.sprites[14], 446, 182, canvas);
			break;
		case 10203:
			GameView.drawBitmap(1, GameView.sprites[15], 447, 183, canvas);
			break;
		case 10204:
			GameView.drawBitmap(1, GameView.sprites[14], 446, 182, canvas);
			break;
		default:
			break;
		}
	}

	public static void drawSlots(Canvas canvas) {
		// Scans slots 50..69. The slot's state code chooses the picture and effectX[i] its
		// column.
		for (int i = 50; i < 70; i++) {
			switch (GameView.stageState[i]) {
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
			case 900:
			case 901:
				drawItemIcon(GameView.stageState[i], GameView.effectX[i], 0, canvas);
				break;
			// 111 reaches drawItemIcon's backdrop-plus-icon case, which draws effectSprites[56]
			// and then effectSprites[18].
			case 111:
				drawItemIcon(GameView.stageState[i], GameView.effectX[i], 0, canvas);
				break;
			case 201:
			case 202:
			case 203:
			case 204:
			case 205:
			case 206:
			case 207:
			case 208:
				// 2xx codes pass effectRepeat[i] as the level, so that value picks the vertical base in
				// drawItemIcon. 1xx and 9xx codes always use level 0.
				drawItemIcon(GameView.stageState[i], GameView.effectX[i], GameView.effectRepeat[i], canvas);
				break;
			case 211:
				drawItemIcon(GameView.stageState[i], GameView.effectX[i], GameView.effectRepeat[i], canvas);
				break;
			// The 30x and 40x codes draw their remapped 1xx icon at level 0, then draw
			// effectSprites[19] over it at (x - 32, 104). The 31x and 41x codes below draw only
			// effectSprites[20], and the 42x codes draw only effectSprites[21], with no item icon.
			case 301:
			case 302:
			case 303:
			case 304:
			case 305:
			case 306:
			case 307:
			case 308:
			case 401:
			case 402:
			case 403:
			case 404:
			case 405:
			case 406:
			case 407:
			case 408:
				drawItemIcon(GameView.stageState[i], GameView.effectX[i], 0, canvas);
				GameView.drawBitmap(1, GameView.effectSprites[19], GameView.effectX[i] - 32, 104, canvas);
				break;
			case 311:
			case 312:
			case 313:
			case 314:
			case 315:
			case 316:
			case 317:
			case 318:
			case 411:
			case 412:
			case 413:
			case 414:
			case 415:
			case 416:
			case 417:
			case 418:
				GameView.drawBitmap(1, GameView.effectSprites[20], GameView.effectX[i] - 40, 96, canvas);
				break;
			case 421:
			case 422:
			case 423:
			case 424:
			case 425:
			case 426:
			case 427:
			case 428:
				GameView.drawBitmap(1, GameView.effectSprites[21], GameView.effectX[i] - 46, 91, canvas);
				break;
			// The 50x codes draw their remapped 2xx icon at level effectRepeat[i] with
			// numberSprites[12] over it. They call playSound(1, 59) on every frame in which the
			// slot still holds such a code, not just once.
			case 501:
			case 502:
			case 503:
			case 504:
			case 505:
			case 506:
			case 507:
			case 508:
				drawItemIcon(GameView.stageState[i], GameView.effectX[i], GameView.effectRepeat[i], canvas);
				GameView.drawBitmap(1, GameView.numberSprites[12], GameView.effectX[i] - 14, 122, canvas);
				GameView.playSound(1, 59);
				break;
			// After remapping, 51x draws a 2xx icon and 52x draws a 1xx icon. Both add
			// informSprites[0] at the slot column. They differ in the number sprite, which is [11]
			// for 51x and [10] for 52x. 52x passes effectRepeat[i] as the level, but the 1xx
			// family ignores the level.
			case 511:
			case 512:
			case 513:
			case 514:
			case 515:
			case 516:
			case 517:
			case 518:
				drawItemIcon(GameView.stageState[i], GameView.effectX[i], GameView.effectRepeat[i], canvas);
				GameView.drawBitmap(1, GameView.numberSprites[11], GameView.effectX[i] - 24, 111, canvas);
				GameView.drawBitmap(1, GameView.informSprites[0], GameView.effectX[i], 120, canvas);
				break;
			case 521:
			case 522:
			case 523:
			case 524:
			case 525:
			case 526:
			case 527:
			case 528:
				drawItemIcon(GameView.stageState[i], GameView.effectX[i], GameView.effectRepeat[i], canvas);
				GameView.drawBitmap(1, GameView.numberSprites[10], GameView.effectX[i] - 14, 121, canvas);
				GameView.drawBitmap(1, GameView.informSprites[0], GameView.effectX[i], 120, canvas);
				break;
			case 911:
				drawItemIcon(GameView.stageState[i], GameView.effectX[i], 0, canvas);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Draws two right-aligned numbers, using shopSprites[0..9] as digit glyphs, each with a label
	 * chosen by stageLevel. n runs left from x 217 in 13-pixel steps on y 36, and last runs left
	 * from x 107 on y 48. Up to five digits show, and higher values lose their leading digits.
	 * Values below 1 draw a single 0. Example: n 4072 draws 2, 7, 0 and 4 at x 217, 204, 191 and
	 * 178.
	 */
	public static void drawCounters(int n,int last, Canvas canvas) {
		GameView.drawBitmap(1, GameView.shopSprites[(10 + GameView.stageLevel)], 153, 13, canvas);
		if (n < 1) {
			GameView.drawBitmap(1, GameView.shopSprites[0], 217, 36, canvas);
		} else {
			GameView.drawBitmap(1, GameView.shopSprites[(n % 10)], 217, 36, canvas);
			if (n > 9) {
				GameView.drawBitmap(1, GameView.shopSprites[((n / 10) % 10)], 204, 36, canvas);
			}
			if (n > 99) {
				GameView.drawBitmap(1, GameView.shopSprites[((n / 100) % 10)], 191, 36, canvas);
			}
			if (n > 999) {
				GameView.drawBitmap(1, GameView.shopSprites[((n / 1000) % 10)], 178, 36, canvas);
			}
			if (n > 9999) {
				GameView.drawBitmap(1, GameView.shopSprites[((n / 10000) % 10)], 165, 36, canvas);
			}
		}
		// The second label uses index 13 + stageLevel, three past the first label's 10 +
		// stageLevel.
		GameView.drawBitmap(1, GameView.shopSprites[(13 + GameView.stageLevel)], 13, 13, canvas);
		
		if (last < 1) {
			GameView.drawBitmap(1, GameView.shopSprites[0], 107, 48, canvas);
		} else {
			GameView.drawBitmap(1, GameView.shopSprites[(last % 10)], 107, 48, canvas);
			if (last > 9) {
				GameView.drawBitmap(1, GameView.shopSprites[((last / 10) % 10)], 94, 48, canvas);
			}
			if (last > 99) {
				GameView.drawBitmap(1, GameView.shopSprites[((last / 100) % 10)], 81, 48, canvas);
			}
			if (last > 999) {
				GameView.drawBitmap(1, GameView.shopSprites[((last / 1000) % 10)], 68, 48, canvas);
			}
			if (last > 9999) {
				GameView.drawBitmap(1, GameView.shopSprites[((last / 10000) % 10)], 55, 48, canvas);
			}
		}
	}

	/**
	 * Builds the left status panel in paint order: the frame bossSprites[0], the fill bar, six
	 * flag icons, bossSprites[1], then the picture chosen by stageState[2].
	 */
	public static void drawStatusPanel(Canvas canvas) {
		GameView.drawBitmap(1, GameView.bossSprites[0], 89, 225, canvas);
		// The bar is effectRepeat[2] + 1 pixels wide from x 109. Above 39 it is solid yellow. From 1 to
		// 39 the green channel comes from effectOY[2]. Zero or less draws no bar.
		if (GameView.effectRepeat[2] > 39) {
			GameView.setColorRgb(255, 244, 0);
			GameView.drawRect(1, 109, 231, GameView.effectRepeat[2] + 1, 33,
					canvas);
		} else if (GameView.effectRepeat[2] > 0) {
			GameView.setColorRgb(255, GameView.effectOY[2], 0);
			GameView.drawRect(1, 109, 231, GameView.effectRepeat[2] + 1, 33,
					canvas);
		}
		// Each of stageState[24] to [29] shows one icon when it is 100. The icons form two rows of
		// three: 24 to 26 at x 120, 160 and 200 on y 190, and 27 to 29 at the same x values on y
		// 273.
		if (GameView.stageState[24] == 100) {
			GameView.drawBitmap(1, GameView.bossSprites[10], 120, 190, canvas);
		}
		if (GameView.stageState[25] == 100) {
			GameView.drawBitmap(1, GameView.bossSprites[11], 160, 190, canvas);
		}
		if (GameView.stageState[26] == 100) {
			GameView.drawBitmap(1, GameView.bossSprites[12], 200, 190, canvas);
		}
		if (GameView.stageState[27] == 100) {
			GameView.drawBitmap(1, GameView.bossSprites[13], 120, 273, canvas);
		}
		if (GameView.stageState[28] == 100) {
			GameView.drawBitmap(1, GameView.bossSprites[14], 160, 273, canvas);
		}
		if (GameView.stageState[29] == 100) {
			GameView.drawBitmap(1, GameView.bossSprites[15], 200, 273, canvas);
		}
		GameView.drawBitmap(1, GameView.bossSprites[1], 16, 200, canvas);
		// stageState[2] picks the panel picture. Codes with no case leave only the frame.
		switch (GameView.stageState[2]) {
		case 0:
			GameView.drawBitmap(1, GameView.numberSprites[0], 31, 211, canvas);
			// effectX[2] doubles as a blink counter here. Values 10 to 15 play sprites 1, 2, 3,
			// 3, 2, 1 one per frame, then reset to 0.
			switch (GameView.effectX[2]) {
			case 10:
				GameView.drawBitmap(1, GameView.numberSprites[1], 45, 239, canvas);
				GameView.effectX[2]++;
				break;
			case 11:
			case 14:
				GameView.drawBitmap(1, GameView.numberSprites[2], 45, 239, canvas);
				GameView.effectX[2]++;
				break;
			case 12:
			case 13:
				GameView.drawBitmap(1, GameView.numberSprites[3], 45, 239, canvas);
				GameView.effectX[2]++;
				break;
			case 15:
				GameView.drawBitmap(1, GameView.numberSprites[1], 45, 239, canvas);
				GameView.effectX[2] = 0;
				break;
			default:
				GameView.drawBitmap(1, GameView.numberSprites[1], 45, 239, canvas);
				// Outside the 10..15 run, every value draws the resting sprite. When
				// randomInt(200) returns below 20, a new blink starts on the next frame.
				if (GameView.randomInt(200) < 20)
					GameView.effectX[2] = 10;
				break;
			}
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			// A negative frameCount gives a negative remainder, so nothing is drawn here. The
			// same holds for the other modulo switches.
			switch (GameView.frameCount % 3) {
			case 0:
				GameView.drawBitmap(1, GameView.numberSprites[4], 31, 211, canvas);
				break;
			case 1:
				GameView.drawBitmap(1, GameView.numberSprites[5], 31, 207, canvas);
				break;
			case 2:
				GameView.drawBitmap(1, GameView.numberSprites[6], 31, 211, canvas);
			}
			break;
		// These twelve codes alternate bossSprites[8] and [9] by frame parity. The 304/308 and
		// 305/307 cases below reuse the same animation under an extra sprite.
		case 10:
		case 11:
		case 12:
		case 13:
		case 300:
		case 301:
		case 302:
		case 303:
		case 309:
		case 310:
		case 311:
		case 312:
			switch (GameView.frameCount % 2) {
			case 0:
				GameView.drawBitmap(1, GameView.bossSprites[8], 24, 206, canvas);
				break;
			case 1:
				GameView.drawBitmap(1, GameView.bossSprites[9], 24, 206, canvas);
				break;
			}
			break;
		// Codes c and 296 - c draw the same pictures: 100 and 196, 101 and 195, and so on up to
		// 106 and 190. The 190s therefore mirror the 100s.
		case 100:
		case 196:
			GameView.drawBitmap(1, GameView.numberSprites[9], 31, 211, canvas);
			break;
		case 101:
		case 195:
			GameView.drawBitmap(1, GameView.numberSprites[8], 31, 211, canvas);
			break;
		case 102:
		case 103:
		case 193:
		case 194:
			GameView.drawBitmap(1, GameView.numberSprites[7], 31, 211, canvas);
			break;
		case 104:
		case 192:
			GameView.drawBitmap(1, GameView.numberSprites[7], 31, 211, canvas);
			GameView.drawBitmap(1, GameView.effectSprites[0], 24, 207, canvas);
			break;
		case 105:
		case 191:
			GameView.drawBitmap(1, GameView.numberSprites[7], 31, 211, canvas);
			GameView.drawBitmap(1, GameView.effectSprites[1], 24, 207, canvas);
			break;
		case 106:
		case 190:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			break;
		case 107:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			// 107 adds a menu with selectedItem 0. 108 and 122 use selectedItem 1, and 109 and 121
			// use selectedItem 2, so each code pair that sums to 230 shares a picture. Codes 110
			// to 120 keep the toggle2 sprite but show no menu.
			drawMenuPanel(0, 0, canvas);
			break;
		case 108:
		case 122:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			// The sprite index and position both follow toggle2. Example: toggle2 2 draws
			// numberSprites[39] at (260, 224).
			GameView.drawBitmap(1, GameView.numberSprites[GameView.toggle2 + 37],
					270 - GameView.toggle2 * 5, 230 - GameView.toggle2 * 3, canvas);
			drawMenuPanel(0, 1, canvas);
			break;
		case 109:
		case 121:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			GameView.drawBitmap(1, GameView.numberSprites[GameView.toggle2 + 37],
					270 - GameView.toggle2 * 5, 230 - GameView.toggle2 * 3, canvas);
			drawMenuPanel(0, 2, canvas);
			break;
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			GameView.drawBitmap(1, GameView.numberSprites[GameView.toggle2 + 37],
					270 - GameView.toggle2 * 5, 230 - GameView.toggle2 * 3, canvas);
			break;
		// The x0 codes from 130 to 180 pick pose (code - 130) / 10 with no lift and add the menu.
		// The codes ending in 1 to 5 pass the code minus its x1 base as selectedItem, which gives
		// lifts of 0, 10, 17, 22 and 25. Example: 163 draws pose 3 lifted by 17.
		case 130:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			drawCharacterSprite(0, 0, canvas);
			drawMenuPanel(0, 0, canvas);
			break;
		case 131:
		case 132:
		case 133:
		case 134:
		case 135:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			drawCharacterSprite(GameView.stageState[2] - 131, 0, canvas);
			break;
		case 140:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			drawCharacterSprite(0, 1, canvas);
			drawMenuPanel(0, 0, canvas);
			break;
		case 141:
		case 142:
		case 143:
		case 144:
		case 145:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			drawCharacterSprite(GameView.stageState[2] - 141, 1, canvas);
			break;
		case 150:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			drawCharacterSprite(0, 2, canvas);
			drawMenuPanel(0, 0, canvas);
			break;
		case 151:
		case 152:
		case 153:
		case 154:
		case 155:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			drawCharacterSprite(GameView.stageState[2] - 151, 2, canvas);
			break;
		case 160:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			drawCharacterSprite(0, 3, canvas);
			drawMenuPanel(0, 0, canvas);
			break;
		case 161:
		case 162:
		case 163:
		case 164:
		case 165:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			drawCharacterSprite(GameView.stageState[2] - 161, 3, canvas);
			break;
		case 170:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			drawCharacterSprite(0, 4, canvas);
			drawMenuPanel(0, 0, canvas);
			break;
		case 171:
		case 172:
		case 173:
		case 174:
		case 175:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			drawCharacterSprite(GameView.stageState[2] - 171, 4, canvas);
			break;
		case 180:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			drawCharacterSprite(0, 5, canvas);
			drawMenuPanel(0, 0, canvas);
			break;
		case 181:
		case 182:
		case 183:
		case 184:
		case 185:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
			drawCharacterSprite(GameView.stageState[2] - 181, 5, canvas);
			break;
		// 304/308 and 305/307 draw the 10..13 animation and then effectSprites[0] or [1] over it.
		// 306 shows only effectSprites[2].
		case 304:
		case 308:
			switch (GameView.frameCount % 2) {
			case 0:
				GameView.drawBitmap(1, GameView.bossSprites[8], 24, 206, canvas);
				break;
			case 1:
				GameView.drawBitmap(1, GameView.bossSprites[9], 24, 206, canvas);
			}
			GameView.drawBitmap(1, GameView.effectSprites[0], 24, 207, canvas);
			break;
		case 305:
		case 307:
			switch (GameView.frameCount % 2) {
			case 0:
				GameView.drawBitmap(1, GameView.bossSprites[8], 24, 206, canvas);
				break;
			case 1:
				GameView.drawBitmap(1, GameView.bossSprites[9], 24, 206, canvas);
			}
			GameView.drawBitmap(1, GameView.effectSprites[1], 24, 207, canvas);
			break;
		case 306:
			GameView.drawBitmap(1, GameView.effectSprites[2], 24, 207, canvas);
		}
	}

	/**
	 * n selects one of two layouts. 0 puts the label itemSprites[11] at (270, 13) with digits on y
	 * 31. 1 puts itemSprites[10] at (581, 60) with digits on y 65. Any other n keeps the first
	 * position with label 11 - n. Up to three digits show right-aligned at x + 70, + 55 and + 40,
	 * so 1234 shows as 234. Example: n 0 with 47 draws 7 at x 340 and 4 at x 325. A value of 0
	 * still draws one 0 glyph.
	 */
	public static void drawNumber(int n, int value, Canvas canvas) {
		int x = 270;
		int y = 13;
		if (n == 1) {
			x = 581;
			y = 60;
		}
		GameView.drawBitmap(1, GameView.itemSprites[11-n], x, y, canvas);
		if (n != 1) {
			y += 18;
		}
		else
		{
			y += 5;
		}
		GameView.drawBitmap(1, GameView.itemSprites[value % 10], x + 70, y, canvas);
		if (value > 9) {
			GameView.drawBitmap(1, GameView.itemSprites[value / 10 % 10], x + 55, y, canvas);
		}
		if (value > 99) {
			GameView.drawBitmap(1, GameView.itemSprites[value / 100 % 10], x + 40, y, canvas);
		}
	}

	/**
	 * Draws the stage scene, then the five-copy pattern over it, then a one-shot effect. The
	 * effect runs only when effectState[22] is 1, and it clears that flag in the same call, so
	 * each request shows for one drawn frame. It picks sprites[16 + frameCount % 3]. Its position
	 * is x 0x172 (370) and y 200 plus offsets from randomInt(0x28) and randomInt(0x3c), so the
	 * spot varies from one request to the next.
	 */
	public static void drawOverlays(Canvas canvas) {
			drawStageBackground(canvas);
			drawPositionSprites(canvas);
			if(GameView.effectState[22]==1)
				{
					int offsetX=GameView.randomInt(0x28);
					int offsetY=GameView.randomInt(0x3c);
					int animFrame=GameView.frameCount % 3;
					GameView.drawBitmap(1, GameView.sprites[animFrame+16], offsetX+0x172, offsetY+200, canvas);
					GameView.effectState[22]=0;
				}
	}

	/**
	 * Draws the portrait of the selected slot on the right side. stageRecords[selectedLevel]
	 * chooses the layout. 1 draws the portrait at (770, 230) with two halves that depend on
	 * toggle2. 2 to 10 raise the portrait by that value between framing sprites. Any other value
	 * draws nothing. The portrait index hitSprites[selectedLevel + 7] matches the one drawStageMap
	 * shows on card i.
	 */
	private static void drawWeaponSprite(int x, int y, Canvas canvas) {
		int baseX = 770;
		int baseY = 0;
		// Nothing is drawn while selectedLevel is 0.
		if (GameView.selectedLevel != 0) {
			switch (GameView.stageRecords[GameView.selectedLevel]) {
			case 1:
				{
					GameView.drawBitmap(1, GameView.hitSprites[GameView.selectedLevel + 7], 770, 230, canvas);
					if (GameView.toggle2 == 1) {
						baseX = 768;
						baseY = -3;
					}
					// Example: toggle2 0 puts the two halves at (703, 252) and (893, 252). toggle2 1
					// moves the base to (768, -3), giving (701, 249) and (891, 249).
					GameView.drawBitmap(1, GameView.hitSprites[GameView.toggle2 + 0], baseX - 100 + 33,
							baseY + 219 + 33, canvas);
					baseX += 90;
					baseY += 219;
					GameView.drawBitmap(1, GameView.hitSprites[GameView.toggle2 + 2], baseX + 33, baseY + 33, canvas);
					break;
				}
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				// toggle2 1 puts hitSprites 5 and 6 around the portrait, and other values use 7
				// and 4. Example: selectedLevel 3 with stageRecords[3] 6 draws hitSprites[10] at
				// (766, 215).
				switch (GameView.toggle2) {
				case 1:
					GameView.drawBitmap(1, GameView.hitSprites[5], 753, 265, canvas);
					// The character is lifted by its own stageRecords value, between the same
					// back/front sprite pairs that drawCharacterSprite uses.
					GameView.drawBitmap(1, GameView.hitSprites[GameView.selectedLevel + 7], 766,
							221 - GameView.stageRecords[GameView.selectedLevel], canvas);
					GameView.drawBitmap(1, GameView.hitSprites[6], 754, 268, canvas);
					break;
				default:
					GameView.drawBitmap(1, GameView.hitSprites[7], 744, 265, canvas);
					GameView.drawBitmap(1, GameView.hitSprites[GameView.selectedLevel + 7], 766,
							221 - GameView.stageRecords[GameView.selectedLevel], canvas);
					GameView.drawBitmap(1, GameView.hitSprites[4], 743, 268, canvas);
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The same pattern is drawn five times: at the centre and 70 pixels down, up, right and left.
	 * effectOCount[0] 1 draws three sprites per copy, 15 in all.
	 */
	public static void drawPositionSprites(Canvas canvas) {
		int[] x = new int[5];
		int[] y = new int[5];
		x[0] = 0;
		y[0] = 0;
		x[1] = 0;
		y[1] = 70;
		x[2] = 0;
		y[2] = -70;
		x[3] = 70;
		y[3] = 0;
		x[4] = -70;
		y[4] = 0;
		// effectOCount[0] does not depend on i, so every copy draws the same sprites. Values other
		// than 1, 2 and 3 draw nothing. The sprites are the same 164 to 166 that
		// drawSideIndicators uses.
		for (int i = 0; i < 5; i++)
			switch (GameView.effectOCount[0]) {
			default:
				break;
			case 1:
				GameView.drawBitmap(1, GameView.sprites[166], x[i] + 450, y[i] + 230, canvas);
				GameView.drawBitmap(1, GameView.sprites[166], x[i] + 509, y[i] + 271, canvas);
				GameView.drawBitmap(1, GameView.sprites[166], x[i] + 455, y[i] + 322, canvas);
				break;
			case 2:
				GameView.drawBitmap(1, GameView.sprites[165], x[i] + 452, y[i] + 259, canvas);
				break;
			case 3:
				GameView.drawBitmap(1, GameView.sprites[164], x[i] + 472, y[i] + 280, canvas);
			}
	}

	/**
	 * Maps stageState[0] to a scene id. Codes ending in 11 mostly add sprites[19] through their
	 * scene, and codes ending in 12..14 add sprites[20] and [21] instead.
	 */
	public static void drawStageBackground(Canvas canvas) {
		// For 1000, 1200, 1400, 1500, 1800, 1900 and 2000, toggle4 alternates between two scenes.
		// For 1100, 1600, 1700 and 2100, cycle4 picks one of four. Example: 1700 with cycle4 2
		// draws scene 10903. The mapping does not follow numeric order: 1011 draws 10301 while
		// 1021 draws 10201. Any stageState[0] with no case draws no scene.
		switch (GameView.stageState[0]) {
		case 0:
			drawScene(10101, 0, canvas);
			break;
		case 1000:
			// toggle4 and cycle4 values with no case draw no scene at all.
			switch (GameView.toggle4) {
			case 0:
				drawScene(10101, 0, canvas);
				break;
			case 1:
				drawScene(10102, 0, canvas);
				break;
			}
			break;
		case 1011:
			drawScene(10301, 0, canvas);
			break;
		case 1012:
		case 1013:
		case 1014:
			drawScene(10302, 0, canvas);
			break;
		case 1021:
			drawScene(10201, 0, canvas);
			break;
		case 1022:
		case 1023:
		case 1024:
			drawScene(10202, 0, canvas);
			break;
		case 1100:
			switch (GameView.cycle4) {
			default:
				break;
			case 0:
				drawScene(10401, 0, canvas);
				break;
			case 1:
				drawScene(10402, 0, canvas);
				break;
			case 2:
				drawScene(10403, 0, canvas);
				break;
			case 3:
				drawScene(10404, 0, canvas);
				break;
			}
			break;
		case 1200:
			switch (GameView.toggle4) {
			case 0:
				drawScene(10501, 0, canvas);
				break;
			case 1:
				drawScene(10502, 0, canvas);
				break;
			}
			break;
		// Even and odd cycle4 values share the two scenes.
		case 1300:
			switch (GameView.cycle4) {
			default:
				break;
			case 0:
			case 2:
				drawScene(10603, 0, canvas);
				break;
			case 1:
			case 3:
				drawScene(10604, 0, canvas);
				break;
			}
			break;
		case 1400:
			switch (GameView.toggle4) {
			case 0:
				drawScene(10701, 0, canvas);
				break;
			case 1:
				drawScene(10702, 0, canvas);
				break;
			}
			break;
		case 1500:
			switch (GameView.toggle4) {
			case 0:
				drawScene(10801, 0, canvas);
				break;
			case 1:
				drawScene(10802, 0, canvas);
			}
			break;
		case 1600:
			switch (GameView.cycle4) {
			default:
				break;
			case 0:
				drawScene(11001, 0, canvas);
				break;
			case 1:
				drawScene(11002, 0, canvas);
				break;
			case 2:
				drawScene(11003, 0, canvas);
				break;
			case 3:
				drawScene(11004, 0, canvas);
			}
			break;
		case 1611:
			drawScene(11005, 0, canvas);
			break;
		case 1612:
		case 1613:
		case 1614:
			drawScene(11006, 0, canvas);
			break;
		case 1700:
			switch (GameView.cycle4) {
			default:
				break;
			case 0:
				drawScene(10901, 0, canvas);
				break;
			case 1:
				drawScene(10902, 0, canvas);
				break;
			case 2:
				drawScene(10903, 0, canvas);
				break;
			case 3:
				drawScene(10904, 0, canvas);
				break;
			}
			break;
		case 1711:
			drawScene(10905, 0, canvas);
			break;
		case 1712:
		case 1713:
		case 1714:
			drawScene(10906, 0, canvas);
			break;
		case 1800:
			switch (GameView.toggle4) {
			case 0:
				drawScene(11101, 0, canvas);
				break;
			case 1:
				drawScene(11102, 0, canvas);
				break;
			}
			break;
		case 1811:
			drawScene(11105, 0, canvas);
			break;
		case 1812:
		case 1813:
		case 1814:
			drawScene(11106, 0, canvas);
			break;
		case 1900:
			switch (GameView.toggle4) {
			case 0:
				drawScene(11201, 0, canvas);
				break;
			case 1:
				drawScene(11202, 0, canvas);
				break;
			}
			break;
		case 1911:
			drawScene(11205, 0, canvas);
			break;
		case 1912:
		case 1913:
		case 1914:
			drawScene(11206, 0, canvas);
			break;
		case 2000:
			switch (GameView.toggle4) {
			case 0:
				drawScene(11301, 0, canvas);
				break;
			case 1:
				drawScene(11302, 0, canvas);
				break;
			}
			break;
		case 2011:
			drawScene(11305, 0, canvas);
			break;
		case 2012:
		case 2013:
		case 2014:
			drawScene(11306, 0, canvas);
			break;
		case 2100:
			switch (GameView.cycle4) {
			default:
				break;
			case 0:
				drawScene(11401, 0, canvas);
				break;
			case 1:
				drawScene(11402, 0, canvas);
				break;
			case 2:
				drawScene(11403, 0, canvas);
				break;
			case 3:
				drawScene(11404, 0, canvas);
				break;
			}
			break;
		case 2111:
			drawScene(11405, 0, canvas);
			break;
		case 2112:
		case 2113:
		case 2114:
			drawScene(11406, 0, canvas);
		}
	}

	public static void drawCoinCounter(Canvas canvas) {
		int layout;
		// A nonzero bestScore replaces score and switches to layout 2, with larger digits and
		// different glyphs.
		int value = GameView.score;
		if (GameView.bestScore != 0) {
			value = GameView.bestScore;
			layout = 2;
		} else {
			layout = 1;
		}
		int n = 0;
		// Each call advances subState by one, so the counter slides in over ten drawn frames. The
		// offsets are -400, -350, -300, -230, -150, -100, -70, -40, -20 and 0. At 110 the step
		// parks at 999. Any value outside 100..110 draws at rest and is left unchanged.
		switch (GameView.subState) {
		case 100:
			GameView.subState+=1;
			n = -400;
			break;
		case 101:
			GameView.subState+=1;
			n = -350;
			break;
		case 102:
			GameView.subState+=1;
			n = -300;
			break;
		case 103:
			GameView.subState+=1;
			n = -230;
			break;
		case 104:
			GameView.subState+=1;
			n = -150;
			break;
		case 105:
			GameView.subState+=1;
			n = -100;
			break;
		case 106:
			GameView.subState+=1;
			n = -70;
			break;
		case 107:
			GameView.subState+=1;
			n = -40;
			break;
		case 108:
			GameView.subState+=1;
			n = -20;
			break;
		case 109:
			GameView.subState+=1;
			n = 0;
			break;
		case 110:
			GameView.subState=999;
		default:
			n = 0;
			break;
		}
		// m moves the label left by an amount that depends on stageLevel and layout. A stageLevel
		// other than 0, 1 or 2 leaves m at 0. Example at rest in layout 1 with stageLevel 1: the
		// label sits at 550 + 160 - 100 = 610 on y 360.
		int m = 0;
		switch (GameView.stageLevel) {
		case 1:
			if (layout == 1) {
				m = 100;
			} else if (layout == 2) {
				m = 356;
			}
			break;
		case 2:
			if (layout == 1) {
				m = 80;
			} else if (layout == 2) {
				m = 250;
			}
			break;
		case 0:
			if (layout == 1) {
				m = 77;
			} else if (layout == 2) {
				m = 247;
			}
			break;
		}
		// Layout 1 uses sellSprites[10 + digit] on y 410 and steps 30 pixels left from n + 690.
		// Layout 2 uses sellSprites[digit] on y 400 and steps 50 pixels left from n + 800. Both
		// show up to five digits and draw one 0 for values below 1. n moves the label and the
		// digits together; at offset -230, the ones digit of layout 1 lands at x 460. In layout 2
		// at rest with stageLevel 1, the label sits at 850 - 356 = 494 on y 330.
		switch (layout) {
		case 1:
			GameView.drawBitmap(1, GameView.sellSprites[(23 + GameView.stageLevel)], 550 + n + 160 - m, 360, canvas);
			if (value < 1) {
				GameView.drawBitmap(1, GameView.sellSprites[10], n + 690, 410, canvas);
			} else {
				GameView.drawBitmap(1, GameView.sellSprites[(10 + value % 10)], n + 690, 410, canvas);
				if (value > 9) {
					GameView.drawBitmap(1, GameView.sellSprites[(10 + (value / 10) % 10)], n + 660, 410, canvas);
				}
				if (value > 99) {
					GameView.drawBitmap(1, GameView.sellSprites[(10 + (value / 100) % 10)], n + 630, 410, canvas);
				}
				if (value > 999) {
					GameView.drawBitmap(1, GameView.sellSprites[(10 + (value / 1000) % 10)], n + 600, 410, canvas);
				}
				if (value > 9999) {
					GameView.drawBitmap(1, GameView.sellSprites[(10 + (value / 10000) % 10)], n + 570, 410, canvas);
				}
			}
			break;
		case 2:
			GameView.drawBitmap(1, GameView.sellSprites[(20 + GameView.stageLevel)], 600 + n + 250 - m, 330, canvas);
			if (value < 1) {
				GameView.drawBitmap(1, GameView.sellSprites[0], n + 800, 400, canvas);
			} else {
				GameView.drawBitmap(1, GameView.sellSprites[(value % 10)], n + 800, 400, canvas);
				if (value > 9) {
					GameView.drawBitmap(1, GameView.sellSprites[((value / 10) % 10)], n + 750, 400, canvas);
				}
				if (value > 99) {
					GameView.drawBitmap(1, GameView.sellSprites[((value / 100) % 10)], n + 700, 400, canvas);
				}
				if (value > 999) {
					GameView.drawBitmap(1, GameView.sellSprites[((value / 1000) % 10)], n + 650, 400, canvas);
				}
				if (value > 9999) {
					GameView.drawBitmap(1, GameView.sellSprites[((value / 10000) % 10)], 600 + n, 400, canvas);
				}
			}
		}
	}

	/**
	 * For each popup slot 3 to 8 whose popupState is nonzero, draws a number label. The label
	 * shows effectId[i + 30] as up to four regionSprites digits, then a prefix sprite, two more
	 * sprites, an optional coin animation and an anchor mark. Only state 1 is advanced here, to 2.
	 * This method reads the other states but does not change them.
	 */
	public static void drawEnemyLabels(Canvas canvas) {
		int j = 0;
		int k = 0;
		for (int i = 3; i < 9; i++) {
			if (GameView.popupState[i] != 0) {
				// k grows from -2 to -19 and j from -1 to -10 as the state goes from 1 to 6.
				// States 7 and 8 keep the state-6 values, so the label stops moving apart once it
				// reaches state 6.
				switch (GameView.popupState[i]) {
				case 1:
					GameView.popupState[i]++;
					k = -2;
					j = -1;
					break;
				case 2:
					k = -4;
					j = -2;
					break;
				case 3:
					k = -8;
					j = -3;
					break;
				case 4:
					k = -12;
					j = -5;
					break;
				case 5:
					k = -15;
					j = -9;
					break;
				case 6:
				case 7:
				case 8:
					k = -19;
					j = -10;
				}
				// m starts at -60 and gains 20 per extra digit, which keeps the leftmost digit at
				// popupX - 30 - j. Example: 250 gives m = -20, so the digits land at popupX - 30, -10
				// and +10 (minus j).
				int m = -60;
				// The clamp writes back into effectId, so values above 9999 are lost for every later
				// reader, not just this label.
				if (GameView.effectId[i + 30] > 9999) {
					GameView.effectId[i + 30] = 9999;
				}
				if (GameView.effectId[i + 30] > 999) {
					m += 20;
				}
				if (GameView.effectId[i + 30] > 99) {
					m += 20;
				}
				if (GameView.effectId[i + 30] > 9) {
					m += 20;
				}
				if (GameView.effectId[i + 30] > 999) {
					GameView.drawBitmap(1, GameView.regionSprites[(GameView.effectId[i + 30] / 1000 % 10)],
							GameView.popupX[i] - 30 - j + m, GameView.popupY[i] - 80 - k, canvas);
				}
				if (GameView.effectId[i + 30] > 99) {
					GameView.drawBitmap(1, GameView.regionSprites[(GameView.effectId[i + 30] / 100 % 10)],
							GameView.popupX[i] - 10 - j + m, GameView.popupY[i] - 80 - k, canvas);
				}
				if (GameView.effectId[i + 30] > 9) {
					GameView.drawBitmap(1, GameView.regionSprites[(GameView.effectId[i + 30] / 10 % 10)], GameView.popupX[i] + 10 - j
							+ m, GameView.popupY[i] - 80 - k, canvas);
				}
				// The ones digit is drawn for every value, so 0 shows one glyph at popupX - 30 -
				// j.
				GameView.drawBitmap(1, GameView.regionSprites[(GameView.effectId[i + 30] % 10)], GameView.popupX[i] + 30 - j + m, GameView.popupY[i]
						- 80 - k, canvas);
				// The prefix uses +j and +k while the digits above use -j and -k, so the two parts
				// move apart as the state rises. Example: state 6 puts the digits at popupY - 61 and
				// the prefix at popupY - 104.
				switch (GameView.popupState[i]) {
				// States 4, 6, 7 and 8 put the prefix at y - 85 and use regionSprites[23]. They
				// place it and the toggle2 sprite 10 pixels further right and higher than the
				// other group, which uses regionSprites[22]. State 4 therefore looks like states 6
				// to 8, even though it lies between 3 and 5. Example: stageLevel 1 and effectId[i
				// + 20] 2 give prefix index 16 in this group and 13 in the other.
				case 4:
				case 6:
				case 7:
				case 8:
					// The glyph index combines stageLevel, the base 13 (10 in the other group) and
					// effectId[i + 20], so the sum has to stay inside regionSprites.
					GameView.drawBitmap(1, GameView.regionSprites[(GameView.stageLevel + 13 + GameView.effectId[(i + 20)])], GameView.popupX[i] - 50 + j,
							GameView.popupY[i] - 85 + k, canvas);
					GameView.drawBitmap(1, GameView.regionSprites[23], GameView.popupX[i] + 40 + j, GameView.popupY[i] - 100 + k, canvas);
					GameView.drawBitmap(1, GameView.regionSprites[(24 + GameView.toggle2)], GameView.popupX[i] + 50 + j, GameView.popupY[i] - 110 + k,
							canvas);
					break;
				case 1:
				case 2:
				case 3:
				case 5:
					GameView.drawBitmap(1, GameView.regionSprites[(GameView.stageLevel + 10 + GameView.effectId[(i + 20)])], GameView.popupX[i] - 50 + j,
							GameView.popupY[i] - 80 + k, canvas);
					GameView.drawBitmap(1, GameView.regionSprites[22], GameView.popupX[i] + 30 + j, GameView.popupY[i] - 90 + k, canvas);
					GameView.drawBitmap(1, GameView.regionSprites[(24 + GameView.toggle2)], GameView.popupX[i] + 40 + j, GameView.popupY[i] - 100 + k,
							canvas);
				}
				// popupCoin[i] 1 adds enemySprites[0..3], cycling with frameCount, above and to
				// the right of the label.
				if (GameView.popupCoin[i] == 1) {
					GameView.drawBitmap(1, GameView.enemySprites[(GameView.frameCount % 4)], GameView.popupX[i] + 60 + j, GameView.popupY[i]
							- 120 + k, canvas);
				}
				// A 3 by 3 square with a 1-pixel centre marks exactly (popupX, popupY), the anchor the
				// label offsets are measured from.
				GameView.setColorRgb(155, 0, 155);
				GameView.drawRect(1, GameView.popupX[i] - 1, GameView.popupY[i] - 1, 3, 3, canvas);
				GameView.setColorRgb(255, 255, 255);
				GameView.drawRect(1, GameView.popupX[i], GameView.popupY[i], 1, 1, canvas);
			}
		}
	}

	/**
	 * All six cases draw the same thing. Any gainState from 1 to 6 in slots 3 to 8 shows
	 * informSprites[gainSprite[i]] at (gainX - 40, gainY - 30), and other nonzero states draw
	 * nothing.
	 */
	public static void drawHealthBars(Canvas canvas) {
		for (int i = 3; i < 9; i++)
			if (GameView.gainState[i] != 0) {
				switch (GameView.gainState[i]) {
				case 1: 
					GameView.drawBitmap(1, GameView.informSprites[GameView.gainSprite[i]], GameView.gainX[i] - 40, GameView.gainY[i]
							- 30, canvas);
					break;
				case 2: 
					GameView.drawBitmap(1, GameView.informSprites[GameView.gainSprite[i]], GameView.gainX[i] - 40, GameView.gainY[i]
							- 30, canvas);
					break;
				case 3: 
					GameView.drawBitmap(1, GameView.informSprites[GameView.gainSprite[i]], GameView.gainX[i] - 40, GameView.gainY[i]
							- 30, canvas);
					break;
				case 4: 
					GameView.drawBitmap(1, GameView.informSprites[GameView.gainSprite[i]], GameView.gainX[i] - 40, GameView.gainY[i]
							- 30, canvas);
					break;
				case 5: 
					GameView.drawBitmap(1, GameView.informSprites[GameView.gainSprite[i]], GameView.gainX[i] - 40, GameView.gainY[i]
							- 30, canvas);
					break;
				case 6: 
					GameView.drawBitmap(1, GameView.informSprites[GameView.gainSprite[i]], GameView.gainX[i] - 40, GameView.gainY[i]
							- 30, canvas);
				}
			}
	}

	/**
	 * For slots 3 to 8, comboState 1 to 6 draws attackSprites[comboSprite[i]] 40 pixels left of
	 * comboX and 3 pixels below comboY. A state outside that range draws nothing.
	 */
	public static void drawPowerBars(Canvas canvas) {
		for (int i = 3; i < 9; i++)
			if (GameView.comboState[i] != 0) {
				switch (GameView.comboState[i]) {
				case 1:
					GameView.drawBitmap(1, GameView.attackSprites[GameView.comboSprite[i]], GameView.comboX[i] - 40, GameView.comboY[i]
							+ 3, canvas);
					break;
				case 2:
					GameView.drawBitmap(1, GameView.attackSprites[GameView.comboSprite[i]], GameView.comboX[i] - 40, GameView.comboY[i]
							+ 3, canvas);
					break;
				case 3:
					GameView.drawBitmap(1, GameView.attackSprites[GameView.comboSprite[i]], GameView.comboX[i] - 40, GameView.comboY[i]
							+ 3, canvas);
					break;
				case 4:
					GameView.drawBitmap(1, GameView.attackSprites[GameView.comboSprite[i]], GameView.comboX[i] - 40, GameView.comboY[i]
							+ 3, canvas);
					break;
				case 5:
					GameView.drawBitmap(1, GameView.attackSprites[GameView.comboSprite[i]], GameView.comboX[i] - 40, GameView.comboY[i]
							+ 3, canvas);
					break;
				case 6:
					GameView.drawBitmap(1, GameView.attackSprites[GameView.comboSprite[i]], GameView.comboX[i] - 40, GameView.comboY[i]
							+ 3, canvas);
				}
			}
	}

	/**
	 * Draws nothing unless stage is 2.
	 */
	public static void drawStageMap(Canvas canvas) {
		// Builds the level-select screen. It draws two background bands, the top tile row, the
		// record number through the n = 1 layout of drawNumber, labels and buttons, and then one
		// card per slot from maxSlots down to 1.
		if (GameView.stage == 2) {
			int y = 0;
			int spacing = GameView.maxSlots;
			// maxSlots sets the strip step and y offset used by the status icons further down. 6
			// gives 112 and -20, 7 gives 80 and 0, and 9 and 10 give 73 and 4. Any other count
			// keeps the raw maxSlots value as the step, with an offset of 0.
			switch (spacing) {
			case 6:
				spacing = 112;
				y = -20;
				break;
			case 7:
				spacing = 80;
				break;
			case 9:
			case 10:
				spacing = 73;
				y = 4;
			}
			// The upper band covers y 0 to 397 and a second band covers y 397 to 540, which
			// together fill the full layout.
			GameView.setColorRgb(102, 204, 204);
			GameView.drawRect(1, 0, 0, 960, 397, canvas);
			GameView.setColorRgb(51, 153, 153);
			GameView.drawRect(1, 0, 397, 960, 143, canvas);
			GameView.drawBitmap(1, GameView.animSprites[0], 0, 0, canvas);
			GameView.drawBitmap(1, GameView.animSprites[1], 904, 0, canvas);
			GameView.drawBitmap(1, GameView.animSprites[2], 0, 0, canvas);
			// Seven top tiles sit at x = i * 110 plus a small inset, from 119 to 779. A toggle6
			// other than 0 or 1 never matches i % 2, so every tile then takes the 5/6 pair.
			for (int i = 1; i < 8; i++) {
				// toggle6 picks which alternate top tiles get sprites 3/4 and which get 5/6.
				// Flipping it swaps the whole pattern.
				if (i % 2 == GameView.toggle6) {
					GameView.drawBitmap(1, GameView.animSprites[3], i * 110 + 9,
							-2, canvas);
					GameView.drawBitmap(1, GameView.animSprites[4], i * 110 + 38,
							51, canvas);
				} else {
					GameView.drawBitmap(1, GameView.animSprites[5], i * 110 + 8,
							-2, canvas);
					GameView.drawBitmap(1, GameView.animSprites[6], i * 110 + 34,
							51, canvas);
				}
			}
			drawNumber(1, GameView.stageRecords[0], canvas);
			GameView.drawBitmap(1, GameView.animSprites[GameView.stageLevel + 42], 70,
					53, canvas);
			GameView.drawBitmap(1, GameView.animSprites[GameView.stageLevel + 45], 69,
					403, canvas);
			// The confirm button shows its alternate sprite only when no card is selected and
			// confirmFlag is 1.
			if ((GameView.selectedLevel == 0) && (GameView.confirmFlag == 1)) {
				GameView.drawBitmap(1, GameView.animSprites[GameView.stageLevel + 54],
						842, 462, canvas);
			} else {
				GameView.drawBitmap(1, GameView.animSprites[GameView.stageLevel + 57],
						842, 459, canvas);
			}
			// itemX[0] and itemY[0] are set to a fixed (790, 450) on every draw, unlike the card
			// entries that the loop below computes.
			GameView.itemX[0] = 790;
			GameView.itemY[0] = 450;
			GameView.drawBitmap(1, GameView.animSprites[GameView.stageLevel + 39],
					745, 104, canvas);
			if (GameView.selectedLevel == 0) {
				GameView.drawBitmap(1, GameView.animSprites[34], 896, 473, canvas);
			}
			GameView.drawBitmap(1, GameView.animSprites[36], 778, 416, canvas);
			// animSprites[37 + toggle5] bobs vertically with toggle2 at x 731.
			GameView.drawBitmap(1, GameView.animSprites[GameView.toggle5 + 37], 731,
					GameView.toggle2 + 190, canvas);
			GameView.drawBitmap(1, GameView.previewSprites[0], 64, 436,
					canvas);
			// Gap added to the 130-pixel card step, and it narrows as the bottom row grows.
			// Example: maxSlots 7 and defaultSlots 3 give (9 - 4 * 2) * 10 = 10, so cards sit
			// 140 pixels apart.
			GameView.spacing = (9 - (GameView.maxSlots - GameView.defaultSlots) * 2) * 10;
			// The loop counts down from maxSlots to 1, so index 0 is never a card.
			for (int i = GameView.maxSlots; i > 0; i--) {
				// Cards 1..defaultSlots form the upper row, 152 pixels higher. The rest start again
				// from step 1 in the lower row.
				if (i <= GameView.defaultSlots) {
					GameView.baseX = (GameView.spacing + 130) * i;
					GameView.baseY = -152;
					// The upper row shifts 60 pixels left only when the two rows hold different
					// numbers of cards. Example: 7 players with defaultSlots 3 put the upper cards
					// at 80, 220 and 360, and the lower ones at 140, 280, 420 and 560.
					if (GameView.defaultSlots != GameView.maxSlots - GameView.defaultSlots) {
						GameView.baseX -= 60;
					}
				} else {
					GameView.baseX = (i - GameView.defaultSlots) * (GameView.spacing + 130);
					GameView.baseY = 0;
				}
				// Touch targets are written here, so itemX/itemY only hold card positions
				// after this screen has been drawn at least once.
				GameView.itemX[i] = GameView.baseX + 15;
				GameView.itemY[i] = GameView.baseY + 247;
				if (GameView.selectedLevel == i) {
					GameView.drawBitmap(1, GameView.animSprites[9],
							GameView.baseX + 15, GameView.baseY + 247, canvas);
				}
				GameView.drawBitmap(1, GameView.animSprites[10], GameView.baseX + 19,
						GameView.baseY + 252, canvas);
				// Card portrait hitSprites[i + 7]. drawWeaponSprite shows the same index for the
				// selected slot.
				GameView.drawBitmap(1, GameView.hitSprites[i + 7],
						GameView.baseX + 38, GameView.baseY + 259, canvas);
				// A card shows its unlocked look only when stageRecords[0] has reached
				// itemPrice[i] and itemStatus[i] is zero or below. Any positive itemStatus
				// keeps the locked look even past the threshold.
				if ((GameView.stageRecords[0] >= GameView.itemPrice[i])
						&& (GameView.itemStatus[i] <= 0)) {
					GameView.drawBitmap(1, GameView.animSprites[GameView.itemPriceSprite[i]],
							GameView.baseX + 20, GameView.baseY + 334, canvas);
					GameView.drawBitmap(1, GameView.animSprites[GameView.stageLevel + 48],
							GameView.baseX + 55, GameView.baseY + 361, canvas);
				} else {
					GameView.drawBitmap(1, GameView.animSprites[GameView.stageLevel + 51],
							GameView.baseX + 45, GameView.baseY + 361, canvas);
					switch (GameView.itemStatus[i]) {
					case 1:
					case 100:
						// Uses the local spacing and y offset from the maxSlots switch, not the
						// card position, so strip icons line up by index along y 434 to 452.
						GameView.drawBitmap(1, GameView.previewSprites[i], i * spacing + y,
								446, canvas);
						break;
					// Example: maxSlots 7 (step 80, offset 0) and card 3 with itemStatus 2 draw
					// animSprites[33] at (233, 434).
					case 2:
					case 3:
						GameView.drawBitmap(1, GameView.animSprites[33],
								i * spacing - 7 + y, 434, canvas);
						break;
					case 4:
					case 5:
						GameView.drawBitmap(1, GameView.animSprites[32],
								i * spacing + 6 + y, 452, canvas);
						break;
					default:
						break;
					}
					// Locked cards draw the price sprite after the strip icon, then add
					// animSprites[11] at (baseX + 89, baseY + 309).
					GameView.drawBitmap(1, GameView.animSprites[GameView.itemPriceSprite[i]],
							GameView.baseX + 20, GameView.baseY + 334, canvas);
					GameView.drawBitmap(1, GameView.animSprites[11], GameView.baseX + 89,
							GameView.baseY + 309, canvas);
				}
				if (GameView.selectedLevel == i) {
					// States above 3 show a still pointer. Lower states bob the pointer with
					// toggle2.
					if (GameView.itemStatus[i] > 3) {
						GameView.drawBitmap(1, GameView.animSprites[35], GameView.baseX + 9
								+ 83, GameView.baseY + 317, canvas);
					} else {
						GameView.drawBitmap(1, GameView.animSprites[34], GameView.baseX + 9
								+ 75, GameView.toggle2 + 312 + GameView.baseY, canvas);
					}
				}
			}
		}
	}

	/**
	 * Fills a bar bgWidth + 1 pixels wide and 30 tall at (322, 495), then draws a frame sprite and
	 * one of three icons. Above 244 the bar is solid yellow. From 1 to 244 the green channel
	 * equals bgWidth with a floor of 10. Zero or less draws no bar. Example: bgWidth 120 fills 121
	 * pixels with colour (255, 120, 0).
	 */
	public static void drawTimerBar(Canvas canvas) {
		int width = GameView.bgWidth;
		if (GameView.bgWidth > 244) {
			GameView.setColorRgb(255, 244, 0);
			GameView.drawRect(1, 322, 495, GameView.bgWidth + 1, 30, canvas);
		} else if (GameView.bgWidth > 0) {
			GameView.setColorRgb(255, width >= 10 ? width : 10, 0);
			GameView.drawRect(1, 322, 495, GameView.bgWidth + 1, 30, canvas);
		}
		GameView.drawBitmap(1, GameView.playerSprites[0], 309, 494, canvas);
		// The icon thresholds come from bgHeight, and the integer division happens before the
		// multiply, so bgHeight 245 gives 49 and 147. Below the first threshold the icon is
		// playerSprites[3], below the second it is playerSprites[2], and otherwise it is
		// playerSprites[1]. Example: bgWidth 100 with bgHeight 245 shows sprite 2.
		if (GameView.bgWidth < GameView.bgHeight / 5) {
			GameView.drawBitmap(1, GameView.playerSprites[3], 244, 460, canvas);
		} else if (GameView.bgWidth < GameView.bgHeight / 5 * 3) {
			GameView.drawBitmap(1, GameView.playerSprites[2], 244, 460, canvas);
		} else {
			GameView.drawBitmap(1, GameView.playerSprites[1], 244, 460, canvas);
		}
	}

	/**
	 * Draws one marker per slot from maxSlots down to 1, 40 pixels apart, starting at x 323 for
	 * slot 1. stageRecords[i] 0 hides the slot. 1 draws the previewEnemy[i + 2] portrait, with
	 * previewEnemy[0] under it when the slot is the selected one. Any other value draws the
	 * portrait plus an overlay that alternates with toggle2.
	 */
	private static void drawPlayerMarkers(Canvas canvas) {
		for (int i = GameView.maxSlots; i > 0; i--)
			switch (GameView.stageRecords[i]) {
			case 0:
				break;
			case 1:
				// The highlight is drawn before the portrait, so it sits behind it, 3 pixels up
				// and to the left. Example: with slot 2 selected, the highlight lands at (360,
				// 455) and the portrait at (363, 458).
				if (i == GameView.selectedLevel) {
					GameView.drawBitmap(1, GameView.previewEnemy[0], GameView.selectedLevel * 40 + 280, 455,
							canvas);
				}
				GameView.drawBitmap(1, GameView.previewEnemy[i + 2], i * 40 + 283, 458,
						canvas);
				break;
			default:
				GameView.drawBitmap(1, GameView.previewEnemy[i + 2], i * 40 + 283,
						458, canvas);
				// For codes other than 0 and 1, the overlay alternates between two sprites with
				// toggle2.
				if (GameView.toggle2 == 0) {
					// Example for slot 2: toggle2 0 puts previewEnemy[1] at (365, 460), and any
					// other toggle2 puts previewEnemy[2] at (358, 453).
					GameView.drawBitmap(1, GameView.previewEnemy[1], i * 40 + 283
							+ 2, 460, canvas);
				} else {
					GameView.drawBitmap(1, GameView.previewEnemy[2], i * 40 + 283
							- 5, 453, canvas);
				}
			}
	}
}
