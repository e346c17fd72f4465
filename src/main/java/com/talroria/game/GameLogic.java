/*
 * Runs the per-frame game logic of a touch-driven game, entirely through static state held in
 * GameView. updateStage turns the touches of the current stageParam into flags such as
 * confirmFlag, buttonState[1..8] and pressKey values, and for some top-bar touches it changes
 * stageParam directly. handleStage acts on those flags, steps stageParam through its intro and
 * ending sequences, and starts, pauses or stops the music. In stage 100, checkRound and
 * advanceTurn raise the difficulty each round, and updateEnemies runs the enemy slots 50..69, the
 * item records 1..10 and the timed slots 24..29. updateEnemies then drives the screen value
 * stageState[0] through advanceScreenFrame, selectNextStage, queueTransition and applyQueued, so
 * the order of calls at its end matters.
 */
package com.talroria.game;

/**
 * 游戏类
 *
 */
public class GameLogic {


	/**
	 * stageParam舞台状态
	 */
	public static void updateStage() {
		// Shared by the loops in stages 1..7 and 300. Only one case runs per call, so each loop
		// starts from 0.
		int i = 0;
		// Which touch slots are read depends on the stage: three for the intro, stage 300 and
		// stage 700, and seven in play.
		switch (GameView.stageParam) {
		case 1:
		case 3:
		case 5:
		case 7:
			// Any of the first three touches that has just begun (duration 1) confirms.
			// handleStage then clears the flag and adds 2, so the intro walks 1, 3, 5, 7 and then
			// 9.
			for (; i < 3; i++) {
				if (GameView.touchDuration[i] == 1) {
					GameView.confirmFlag = 1;
				}
			}
			break;
		case 100: {
			for (int touch = 0; touch < 7; touch++) {
				// 按键编号：十位为行，个位为列
				int buttonCode = 0;
				// Top bar (y below 80): x above 890 ends play through stage 300, x from 821 to 890
				// opens stage 700, and x from 751 to 820 toggles vibrateOff. An x of exactly 890
				// therefore opens 700.
				if (GameView.touchDuration[touch] == 1 && GameView.touchYInt[touch] < 80) {
					if (GameView.touchXInt[touch] > 890) {
						GameView.stageParam = 300;
						GameView.subState = 100;
						GameView.queueSound(1, 0);
						GameView.queueSound(0, 7);
					} else if (GameView.touchXInt[touch] > 820) {
						GameView.stageParam = 700;
					} else if (GameView.touchXInt[touch] > 750) {
						if (GameView.vibrateOff == 0) {
							GameView.vibrateOff = 1;
						} else {
							GameView.vibrateOff = 0;
						}
					}
				}
				// A touch here can take part in both the top bar above and the grid below, because
				// both checks run.
				if (GameView.touchDuration[touch] == 1) {
					// Row digit: y above 440 gives 20 and y from 341 to 440 gives 10. Anything
					// higher on screen leaves 0, so no button case matches.
					if (GameView.touchYInt[touch] > 440) {
						buttonCode = 20;
					} else if (GameView.touchYInt[touch] > 340) {
						buttonCode = 10;
					}
					// Column digit from the x bands 21..119, 121..219, 751..849 and 851..949. An x
					// of exactly 120 or 850 adds nothing. Example: a touch at (900, 460) gives 20
					// + 4 = 24, which is buttonState[8].
					if (GameView.touchXInt[touch] > 20 && GameView.touchXInt[touch] < 120) {
						buttonCode++;
					} else if (GameView.touchXInt[touch] > 120 && GameView.touchXInt[touch] < 220) {
						buttonCode += 2;
					} else if (GameView.touchXInt[touch] > 750 && GameView.touchXInt[touch] < 850) {
						buttonCode += 3;
					} else if (GameView.touchXInt[touch] > 850 && GameView.touchXInt[touch] < 950) {
						buttonCode += 4;
					}
					//A B C
					if (GameView.touchYInt[touch] > 230 && GameView.touchYInt[touch] < 340) {
						if (GameView.touchXInt[touch] > 890) {
							GameView.pressKeyUp = 1;
							break;
						}
						if (GameView.touchXInt[touch] > 770) {
							GameView.confirmFlag = 1;
							break;
						}
						if (GameView.touchXInt[touch] > 690) {
							GameView.pressKeyRight = 1;
						}
					}
					// Codes 11..14 map to buttons 1..4 and codes 21..24 map to 5..8. updateEnemies
					// reads state 1 as a fresh press.
					switch (buttonCode) {
					case 11:
						GameView.buttonState[1] = 1;
						break;
					case 12:
						GameView.buttonState[2] = 1;
						break;
					case 13:
						GameView.buttonState[3] = 1;
						break;
					case 14:
						GameView.buttonState[4] = 1;
						break;
					case 21:
						GameView.buttonState[5] = 1;
						break;
					case 22:
						GameView.buttonState[6] = 1;
						break;
					case 23:
						GameView.buttonState[7] = 1;
						break;
					case 24:
						GameView.buttonState[8] = 1;
						break;
					default:
						break;
					}
				}
			}
			break;
		}
		case 200:
			GameLogic2.selectByTouch();
			break;
		case 300:
			// A touch counts here only after subState reaches 999. It then sets sceneId, and it
			// does so again for each of the three touches that qualifies.
			for (; i < 3; i++) {
				if (GameView.touchDuration[i] == 1 && GameView.subState == 999) {
					GameView.sceneId = 10130;
				}
			}
			break;
		case 700:
			// Same top bar as in play, except that the 821..890 button returns to stage 100.
			for (int touch = 0; touch < 3; touch++) {
				if (GameView.touchDuration[touch] == 1 && GameView.touchYInt[touch] < 80) {
					if (GameView.touchXInt[touch] > 890) {
						GameView.stageParam = 300;
						GameView.subState = 100;
						GameView.queueSound(1, 0);
						GameView.queueSound(0, 7);
					} else if (GameView.touchXInt[touch] > 820) {
						GameView.stageParam = 100;
					} else if (GameView.touchXInt[touch] > 750) {
						if (GameView.vibrateOff == 0) {
							GameView.vibrateOff = 1;
						} else {
							GameView.vibrateOff = 0;
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/*
	stageParam舞台状态
	*/
	public static void handleStage(int stage) {

		// The first switch steps stageParam and runs the stage logic. Both switches test the
		// argument, so a stageParam change made here affects the music only on the next call.
		switch (stage) {
		case 0:
			// resetGame also sets stageParam to 1, which begins the intro.
			resetGame();
			GameView.cooldown = 0;
			break;
		case 1:
		case 3:
		case 5:
		case 7:
			if (GameView.confirmFlag == 1) {
				GameView.confirmFlag = 0;
				GameView.stageParam += 2;
				GameView.queueSound(1, 1);
			}
			break;
		case 9:
			// Both branches go to 95. Only the channel 0 track differs: 5 for stageLevel 0 and 6
			// otherwise.
			switch (GameView.stageLevel) {
			case 0:
				GameView.stageParam = 95;
				GameView.queueSound(0, 5);
				break;
			default:
				GameView.stageParam = 95;
				GameView.queueSound(0, 6);
				break;
			}
			break;
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
			// Each step of 95..99 waits until animTimer is 0 and resets the screen to 1000. The
			// step from 99 reaches 100, which is play.
			if (GameView.animTimer == 0) {
				GameView.stageParam++;
				GameView.stageState[0] = 1000;
			}
			break;
		case 100:
			// checkRound runs before updateEnemies, so a finished round raises the difficulty
			// before this frame's spawns.
			checkRound();
			updateEnemies();
			GameLogic2.updateState();
			break;
		case 200:
			GameLogic2.updateState();
			break;
		case 295:
			// There is no break. Entering 295 (set by updateEnemies when bgWidth runs out) queues
			// the sound and also takes the first step, and 299 steps on to 300 with subState 100.
			GameView.queueSound(0, 7);
		case 296:
		case 297:
		case 298:
		case 299:
			if (GameView.animTimer == 0) {
				GameView.stageParam++;
				GameView.subState = 100;
			}
			break;
		default:
			break;
		}

		switch (stage) {
		case 100:
		case 200:

			// Starts the music once when play or stage 200 begins. A currentMusicIndex of 0, 31 or 41 is
			// normalized to 41.
			if (GameView.spareFlag == false) {
				if (GameView.currentMusicIndex == 31 || GameView.currentMusicIndex == 41 || GameView.currentMusicIndex == 0) {
					GameView.currentMusicIndex = 41;
					GameView.queueSound(0, GameView.currentMusicIndex);
				} else {
					GameView.queueSound(0, GameView.currentMusicIndex);
				}
				GameView.spareFlag = true;
			}
			break;
		// Entering stage 700 pauses the track and clears spareFlag, so the next frame in 100 or
		// 200 queues the track again.
		case 700:
			if (GameView.spareFlag == true) {
				GameView.pauseMusic(GameView.currentMusicIndex);
				GameView.spareFlag = false;
			}
			break;
		default:
			// Every other stage stops the music and sets the index to 0. The block above turns
			// that 0 into 41 when play resumes.
			if (GameView.currentMusicIndex != 0) {
				GameView.stopMusic();
				GameView.currentMusicIndex = 0;
			}
			break;
		}

	}

	/**
	 * The callers in this class pass eventType 2 for an outer-zone hit and 3 for an inner-zone or
	 * boss hit. They pass -1 for a missed button, -2 for a walking enemy reaching the line and -3
	 * for a 2xx enemy reaching it.
	 */
	public static void emitEvent(int kind, int eventType, int gaugeDelta, int hitX, int hitY) {
		int rnd;
		// A positive kind sets effectRepeat[0] to 1 only while it is still 0.
		if (kind > 0 && GameView.effectRepeat[0] == 0) {
			GameView.effectRepeat[0] = 1;
		}
		// While slot 9 or slot 10 is active at 51, a negative eventType or gaugeDelta is raised to 0.
		if (GameView.stageRecords[9] == 51 && eventType < 0) {
			eventType = 0;
		}
		if (GameView.stageRecords[10] == 51 && gaugeDelta < 0) {
			gaugeDelta = 0;
		}
		// Only -2 and -3 call adjustScreen(1), and only 2 and 3 call adjustScreen(2). The values
		// -1 to 1 leave the screen alone.
		if (eventType < -1) {
			adjustScreen(1);
		} else if (eventType > 1) {
			adjustScreen(2);
		}
		if (eventType > 0) {
			GameView.effectState[22] = 1;
		}
		// rnd is drawn on every call, even when the switch below does not use it.
		rnd = GameView.randomInt(10000);
		switch (eventType) {
		case -1:
			// A miss cycles through sounds 76..82 by frame.
			GameView.queueSound(1, GameView.frameCount % 7 + 76);
			break;
		case 2:
		case 3:
			switch (GameView.currentMusicIndex) {
			case 11:
				// Each currentMusicIndex from 11 to 16 has its own block of three sounds, 3 apart. For 13
				// the sounds are 42..44 and 96..98.
				GameView.queueSound(1, 36 + GameView.frameCount % 3);
				GameView.queueSound(1, 90 + rnd % 3);
				break;
			case 12:
				GameView.queueSound(1, 39 + GameView.frameCount % 3);
				GameView.queueSound(1, 93 + rnd % 3);
				break;
			case 13:
				GameView.queueSound(1, 42 + GameView.frameCount % 3);
				GameView.queueSound(1, 96 + rnd % 3);
				break;
			case 14:
				GameView.queueSound(1, 45 + GameView.frameCount % 3);
				GameView.queueSound(1, 99 + rnd % 3);
				break;
			case 15:
				GameView.queueSound(1, 48 + GameView.frameCount % 3);
				GameView.queueSound(1, 102 + rnd % 3);
				break;
			case 16:
				GameView.queueSound(1, 51 + GameView.frameCount % 3);
				GameView.queueSound(1, 105 + rnd % 3);
				break;
			default:
				// Any other track plays one of five sounds, 31..35, and then one of 85..89.
				GameView.queueSound(1, 31 + GameView.frameCount % 5);
				GameView.queueSound(1, 85 + rnd % 5);
				break;
			}
			break;
		default:
			break;
		}
		// GameLogic2.applyHit receives the values after the clamps above.
		GameLogic2.applyHit(kind, eventType, gaugeDelta, hitX, hitY);
	}

	/**
	 * Called once per finished round, before round is incremented. At round 3, effectOX[2] becomes
	 * 8 and the round then ends once effectOX[1] exceeds 8.
	 */
	public static void advanceTurn() {
		GameView.stageState[10] = 0;
		GameView.effectOX[1] = 0;
		GameView.effectOX[2] = GameView.round + 5;
		// Each round raises one difficulty value picked by round % 5, each with its own cap. Round
		// 7 (7 % 5 = 2) lowers stageState[11], which never goes below 3.
		switch (GameView.round % 5) {
		case 0:
			if (GameView.stageState[5] < 20) {
				GameView.stageState[5] += 1;
			}
			break;
		case 1:
			if (GameView.stageState[6] < 8) {
				GameView.stageState[6] += 1;
			}
			break;
		case 2:
			if (GameView.stageState[11] > 3) {
				GameView.stageState[11] -= 1;
			}
			break;
		case 3:
			if (GameView.effectOCount[4] > 5) {
				GameView.effectOCount[4] -= 1;
			}
			break;
		case 4:
			if (GameView.stageState[9] < 8) {
				GameView.stageState[9] += 1;
			}
			break;
		default:
			break;
		}
		// These two values are the gaugeDelta of the -1, -2 and -3 events. From resetGame's -10
		// and -20, one round takes them to -11 and -22.
		GameView.effectRepeat[4] -= 1;
		GameView.effectRepeat[7] -= 2;
		// stageState[7] is the 2xx-spawn chance out of stageState[8]. After ten rounds it is 50 +
		// 40 = 90 out of 1000.
		GameView.stageState[7] += 4;
		if (GameView.effectOY[2] < 60) {
			GameView.effectOY[2] += 1;
		}
		// The boss flag is set for rounds 1, 5, 10, 13, 15 and 19 and for every round from 20 on.
		// The spawn code clears it only when a boss actually appears.
		if (GameView.round > 19) {
			GameView.bossFlag = 1;
		} else {
			switch (GameView.round) {
			case 1:
			case 5:
			case 10:
			case 13:
			case 15:
			case 19:
				GameView.bossFlag = 1;
				break;
			default:
				break;
			}
		}
		GameView.effectOCount[12] += 3;
		GameView.effectOCount[10] = GameView.round * 2 + 5;
		GameView.round++;
		// Clearing roundOver here stops checkRound from calling advanceTurn again until a new
		// round end.
		GameView.roundOver = 0;
	}

	public static void adjustScreen(int eventType) {
		int screenId;
		switch (eventType) {
		case 1:
			// Mode 1 restarts the hit animation: a screen in block 10 or 16..21 snaps to frame 10
			// of that block. Example: 1712 gives block 17 and becomes 1710.
			screenId = GameView.stageState[0] / 100;
			switch (screenId) {
			case 10:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
				GameView.stageState[0] = screenId * 100;
				GameView.stageState[0] += 10;
				return;
			default:
				return;
			}
		case 2:
			// Mode 2 leaves only the idle screen 1000, moving it to 1020. advanceScreenFrame then
			// steps it through 1024 and back to 1000.
			if (GameView.stageState[0] == 1000) {
				GameView.stageState[0] = 1020;
			}
			break;
		default:
			break;
		}
	}

	public static void checkRound() {
		// The round ends once effectOX[1] passes effectOX[2], which advanceTurn sets to round + 5.
		if (GameView.effectOX[1] > GameView.effectOX[2]) {
			GameView.roundOver = 1;
			GameView.queueSound(1, 4);
		}
		// roundOver may already be 1 from elsewhere. In either case the round advances and
		// cooldown is set to 10.
		if (GameView.roundOver == 1) {
			advanceTurn();
			GameView.cooldown = 10;
		}
	}

	/**
	 * effectX[0] = 2 delays the change. applyQueued decrements it twice and then writes the
	 * target into stageState[0] on the third call. selectNextStage queues nothing while effectState[0] is
	 * non-zero.
	 */
	public static void queueTransition(int target) {
		GameView.queueSound(1, 73);
		GameView.effectState[0] = target;
		GameView.effectX[0] = 2;
		// Also arms the three-step countdown in effectOCount[0], which advanceScreenFrame lowers.
		setDelay();
	}

	public static void resetGame() {
		int i;
		GameView.stageParam = 1;
		GameView.subState = 0;
		GameView.bgHeight = 320;
		GameView.bgWidth = 320;
		GameView.round = 1;
		GameView.killCount = 0;
		GameView.bonusY = 0;
		GameView.pendingSub = 0;
		GameView.currentMusicIndex = 41;
		GameView.spareFlag = false;
		// Clears stageState[10..19] and drops only the item records above 30 (the active values 50
		// and 51). Records at 30 or below survive.
		for (i = 1; i < 11; ++i) {
			GameView.stageState[i + 9] = 0;
			if (GameView.stageRecords[i] > 30) {
				GameView.stageRecords[i] = 0;
			}
		}
		for (i = 0; i < 19; ++i) {
			GameView.stageState[i] = 0;
		}
		// One stored coin, if there is one, grants record 1 to slots 1..9 and is used up. Slot 10
		// is not granted.
		if (GameView.coinCount > 0) {
			for (i = 1; i < 10; ++i) {
				GameView.stageRecords[i] = 1;
			}
			GameView.coinCount--;
		}
		GameView.stageState[0] = 0;
		GameView.effectOCount[0] = 0;
		GameView.effectRepeat[0] = 0;
		GameView.effectX[0] = 0;
		GameView.effectType[0] = 0;
		GameView.stageState[3] = 0;
		GameView.effectOCount[3] = 0;
		// Identity button mapping, the same layout that updateEnemies sets when stageState[3] is
		// 0.
		GameView.effectType[1] = 1;
		GameView.effectType[2] = 2;
		GameView.effectType[3] = 3;
		GameView.effectType[4] = 4;
		GameView.effectType[5] = 5;
		GameView.effectType[6] = 6;
		GameView.effectType[7] = 7;
		GameView.effectType[8] = 8;
		// Starting difficulty: spawn roll every 25 frames, speed 6 plus a roll over 2, a 2xx
		// chance of 50 in 1000, and up to 2 enemy types. advanceTurn later moves each value toward
		// its cap.
		GameView.stageState[11] = 25;
		GameView.stageState[12] = 5000;
		GameView.effectOCount[12] = 300;
		GameView.stageState[5] = 6;
		GameView.stageState[6] = 2;
		GameView.stageState[7] = 50;
		GameView.stageState[8] = 1000;
		GameView.stageState[9] = 2;
		GameView.stageState[1] = 1;
		GameView.effectOCount[2] = 132;
		GameView.effectRepeat[2] = 132;
		GameView.effectOY[2] = 10;
		GameView.stageState[10] = 0;
		GameView.effectOCount[10] = 5;
		GameView.effectOX[2] = 5;
		GameView.effectOX[1] = 0;
		GameView.effectOCount[4] = 15;
		GameView.effectRepeat[4] = -10;
		GameView.effectRepeat[7] = -20;

	}

	public static void applyQueued() {
		if (GameView.effectState[0] != 0) {
			if (GameView.effectX[0] > 0) {
				GameView.effectX[0] -= 1;
			} else {
				// Clearing the target after writing it lets selectNextStage queue again on the
				// next call.
				GameView.stageState[0] = GameView.effectState[0];
				GameView.effectState[0] = 0;
			}
		}
	}

	public static void selectNextStage() {
		int screenId;
		if (GameView.effectState[0] == 0) {
			// Below 1000 the block is 0, so any flagged screen from 16 to 21 is queued.
			if (GameView.stageState[0] > 999) {
				screenId = GameView.stageState[0] / 100;
			} else {
				screenId = 0;
			}
			// Checks run in fixed priority. Screen 1500 comes first, then screens 21 down to 16,
			// then 1400, then the slot screens for 25, 24 and 27. Screens 16..21 compare by block,
			// so frames 10..14 inside the block do not retrigger. The others compare the exact
			// value.
			if (GameView.stageState[15] == 51) {
				if (GameView.stageState[0] != 1500) {
					queueTransition(1500);
					GameView.queueSound(1, 16);
				}
			} else if (GameView.stageState[23] == 51) {
				if (screenId != 21) {
					queueTransition(2100);
					GameView.queueSound(0, 16);
				}
			} else if (GameView.stageState[22] == 51) {
				if (screenId != 20) {
					queueTransition(2000);
					GameView.queueSound(0, 15);
				}
			} else if (GameView.stageState[21] == 51) {
				if (screenId != 19) {
					queueTransition(1900);
					GameView.queueSound(0, 14);
				}
			} else if (GameView.stageState[20] == 51) {
				if (screenId != 18) {
					queueTransition(1800);
					GameView.queueSound(0, 13);
				}
			} else if (GameView.stageState[19] == 51) {
				if (screenId != 17) {
					queueTransition(1700);
					GameView.queueSound(0, 12);
				}
			} else if (GameView.stageState[18] == 51) {
				if (screenId != 16) {
					queueTransition(1600);
					GameView.queueSound(0, 11);
				}
			} else if (GameView.stageState[14] == 51) {
				if (GameView.stageState[0] != 1400) {
					queueTransition(1400);
				}
			} else if (GameView.stageState[25] == 100) {
				if (GameView.stageState[0] != 1200) {
					queueTransition(1200);
				}
			} else if (GameView.stageState[24] == 100) {
				if (GameView.stageState[0] != 1100) {
					queueTransition(1100);
				}
			} else if (GameView.stageState[27] == 100) {
				if (GameView.stageState[0] != 1300) {
					queueTransition(1300);
				}
			} else if (GameView.stageState[0] > 1099) {
				queueTransition(1000);
			}
		}
	}

	public static void advanceScreenFrame() {
		// Frames 10..13 of blocks 10 and 16..21, and 20..23 of block 10, step by one, and frame 14
		// or 24 returns to the block base. Example: 1610 runs 1611, 1612, 1613 and 1614, and then
		// 1600.
		switch (GameView.stageState[0]) {
		case 1010:
		case 1011:
		case 1012:
		case 1013:
		case 1020:
		case 1021:
		case 1022:
		case 1023:
		case 1610:
		case 1611:
		case 1612:
		case 1613:
		case 1710:
		case 1711:
		case 1712:
		case 1713:
		case 1810:
		case 1811:
		case 1812:
		case 1813:
		case 1910:
		case 1911:
		case 1912:
		case 1913:
		case 2010:
		case 2011:
		case 2012:
		case 2013:
		case 2110:
		case 2111:
		case 2112:
		case 2113:
			GameView.stageState[0] += 1;
			break;
		case 1014:
		case 1024:
			GameView.stageState[0] = 1000;
			break;
		case 1614:
			GameView.stageState[0] = 1600;
			break;
		case 1714:
			GameView.stageState[0] = 1700;
			break;
		case 1814:
			GameView.stageState[0] = 1800;
			break;
		case 1914:
			GameView.stageState[0] = 1900;
			break;
		case 2014:
			GameView.stageState[0] = 2000;
			break;
		case 2114:
			GameView.stageState[0] = 2100;
			break;
		default:
			break;
		}

		// Counts the delay from setDelay down to 0 and stops there.
		if (GameView.effectOCount[0] > 0) {
			GameView.effectOCount[0] -= 1;
		}
	}

	public static void setDelay() {
		GameView.effectOCount[0] = 3;
	}

	public static void updateSlots() {
		int slotId;
		for (slotId = 24; slotId < 30; ++slotId) {
			// Each of slots 24..29 has its own life cycle. 50 means just activated: it is set up
			// with a 300-tick timer and becomes 100, except slot 28, which passes through 98 and
			// 99. 60 refreshes the timer, and 100 runs until the timer ends, then the slot returns
			// to 0.
			switch (GameView.stageState[slotId]) {
			case 50:
				GameView.queueSound(1, 83);
				switch (slotId) {
				case 26:
					// Slot 26 starts at 300 plus randomInt(600) and takes its direction from
					// parity. It moves 16 per tick and shows the intro count 3.
					GameView.effectX[slotId] = GameView.randomInt(600);
					GameView.effectX[slotId] += 300;
					GameView.effectState[slotId] = GameView.effectX[slotId] % 2 == 0 ? 0 : 1;
					GameView.effectOX[slotId] = 16;
					GameView.effectType[slotId] = 3;
					GameView.effectOCount[slotId] = 300;
					GameView.stageState[slotId] = 100;
					GameView.queueSound(1, 21);
					break;
				case 28:
					// Writing 1 to effectOCount[3] starts the short 11..16 sequence at the end of
					// updateEnemies.
					GameView.effectOCount[3] = 1;
					GameView.effectOCount[slotId] = 300;
					GameView.stageState[slotId] = 98;
					GameView.queueSound(1, 23);
					break;
				default:
					if (slotId == 29) {
						GameView.effectOCount[3] = 1;
					}
					GameView.effectOCount[slotId] = 300;
					GameView.stageState[slotId] = 100;
					// Activation sound slotId - 5: slot 24 plays 19, 25 plays 20, 27 plays 22 and
					// 29 plays 24.
					GameView.queueSound(1, slotId - 5);
					break;
				}
				break;
			case 60:
				GameView.effectOCount[slotId] = 300;
				GameView.stageState[slotId] = 100;
				break;
			case 98:
				GameView.stageState[slotId] = 99;
				break;
			case 99:
				GameView.stageState[slotId] = 100;
				// Picks a new button layout 1..8 for updateEnemies. It has no case for 3, so a 3
				// keeps the previous layout.
				GameView.stageState[3] = GameView.randomInt(8) + 1;
				break;
			case 100:
				switch (slotId) {
				case 26:
					if (GameView.frameCount % 16 == 2) {
						GameView.queueSound(1, 27);
					}
					--GameView.effectOCount[slotId];
					switch (GameView.effectType[26]) {
					case 1:
					case 2:
					case 3:
						// effectType[26] counts down 3, 2, 1 as an intro. During the final three ticks
						// it shows 10 plus the remaining count.
						--GameView.effectType[26];
						break;
					default:
						if (GameView.effectOCount[slotId] < 4) {
							GameView.effectType[26] = 10 + GameView.effectOCount[slotId];
						} else {
							// 在300到900之间来回移动
							if (GameView.effectState[slotId] == 0) {
								// The position moves only while it is inside the bound, so it can
								// pass 900 or 300 by up to one step of 16 before turning.
								if (GameView.effectX[slotId] > 900) {
									GameView.effectState[slotId] = 1;
								} else {
									GameView.effectX[slotId] += GameView.effectOX[slotId];
								}
							} else {
								if (GameView.effectX[slotId] < 300) {
									GameView.effectState[slotId] = 0;
								} else {
									GameView.effectX[slotId] -= GameView.effectOX[slotId];
								}
							}
						}
					}
					if (GameView.effectOCount[slotId] < 1) {
						GameView.stageState[slotId] = 0;
					}
					break;
				default:
					switch (slotId) {
					case 24:
						if (GameView.frameCount % 81 == 20) {
							GameView.queueSound(1, 25);
						}
						break;
					case 25:
						if (GameView.frameCount % 81 == 40) {
							GameView.queueSound(1, 26);
						}
						break;
					case 27:
						if (GameView.frameCount % 12 == 4) {
							GameView.queueSound(1, 28);
						}
						break;
					case 28:
						if (GameView.frameCount % 81 == 60) {
							GameView.queueSound(1, 29);
						}
						break;
					case 29:
						if (GameView.frameCount % 81 == 80) {
							GameView.queueSound(1, 30);
						}
						break;
					default:
						break;
					}
					--GameView.effectOCount[slotId];
					// Slots 28 and 29 trigger the 11..16 sequence again two ticks before they end.
					if ((slotId == 28 || slotId == 29) && GameView.effectOCount[slotId] == 2) {
						GameView.effectOCount[3] = 1;
					}
					if (GameView.effectOCount[slotId] < 1) {
						GameView.stageState[slotId] = 0;
						// When slot 28 ends, the layout returns to identity.
						if (slotId == 28) {
							GameView.stageState[3] = 0;
						}
					}
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	public static void syncFlags() {
		// Mirrors stageRecords[1..10] into stageState[14..23], where selectNextStage reads them.
		GameView.stageState[14] = GameView.stageRecords[1];
		GameView.stageState[15] = GameView.stageRecords[2];
		GameView.stageState[16] = GameView.stageRecords[3];
		GameView.stageState[17] = GameView.stageRecords[4];
		GameView.stageState[18] = GameView.stageRecords[5];
		GameView.stageState[19] = GameView.stageRecords[6];
		GameView.stageState[20] = GameView.stageRecords[7];
		GameView.stageState[21] = GameView.stageRecords[8];
		GameView.stageState[22] = GameView.stageRecords[9];
		GameView.stageState[23] = GameView.stageRecords[10];
	}

	public static void updateEnemies() {
		int entIdx;
		int spawnEnemy;
		int spawnId;
		int startPos;
		int emptyCount;
		int slotId;
		int speed;
		int lane;
		int blockSlot;
		int touch;
		int count;
		// bgWidth starts at 320 and can be restored by item slot 2. Reaching 0 sends play to the
		// ending sequence at 295.
		if (GameView.bgWidth < 1) {
			GameView.stageParam = 295;
		}
		// effectType[i] names the enemy type that button i hits, as effectType[i] + 100. Example:
		// with layout 1, button 1 hits enemies 105.
		switch (GameView.stageState[3]) {
		case 0:
			GameView.effectType[1] = 1;
			GameView.effectType[2] = 2;
			GameView.effectType[3] = 3;
			GameView.effectType[4] = 4;
			GameView.effectType[5] = 5;
			GameView.effectType[6] = 6;
			GameView.effectType[7] = 7;
			GameView.effectType[8] = 8;
			break;
		case 1:
			GameView.effectType[1] = 5;
			GameView.effectType[2] = 6;
			GameView.effectType[3] = 7;
			GameView.effectType[4] = 8;
			GameView.effectType[5] = 1;
			GameView.effectType[6] = 2;
			GameView.effectType[7] = 3;
			GameView.effectType[8] = 4;
			break;
		case 2:
			GameView.effectType[1] = 3;
			GameView.effectType[2] = 4;
			GameView.effectType[3] = 1;
			GameView.effectType[4] = 2;
			GameView.effectType[5] = 7;
			GameView.effectType[6] = 8;
			GameView.effectType[7] = 5;
			GameView.effectType[8] = 6;
			break;
		case 4:
			GameView.effectType[1] = 2;
			GameView.effectType[2] = 1;
			GameView.effectType[3] = 4;
			GameView.effectType[4] = 3;
			GameView.effectType[5] = 6;
			GameView.effectType[6] = 5;
			GameView.effectType[7] = 8;
			GameView.effectType[8] = 7;
			break;
		case 5:
			GameView.effectType[1] = 1;
			GameView.effectType[2] = 2;
			GameView.effectType[3] = 3;
			GameView.effectType[4] = 4;
			GameView.effectType[5] = 8;
			GameView.effectType[6] = 7;
			GameView.effectType[7] = 6;
			GameView.effectType[8] = 5;
			break;
		case 6:
			GameView.effectType[1] = 4;
			GameView.effectType[2] = 3;
			GameView.effectType[3] = 2;
			GameView.effectType[4] = 1;
			GameView.effectType[5] = 8;
			GameView.effectType[6] = 7;
			GameView.effectType[7] = 6;
			GameView.effectType[8] = 5;
			break;
		case 7:
			GameView.effectType[1] = 1;
			GameView.effectType[2] = 3;
			GameView.effectType[3] = 5;
			GameView.effectType[4] = 7;
			GameView.effectType[5] = 2;
			GameView.effectType[6] = 4;
			GameView.effectType[7] = 6;
			GameView.effectType[8] = 8;
			break;
		case 8:
			GameView.effectType[1] = 4;
			GameView.effectType[2] = 3;
			GameView.effectType[3] = 2;
			GameView.effectType[4] = 1;
			GameView.effectType[5] = 5;
			GameView.effectType[6] = 6;
			GameView.effectType[7] = 7;
			GameView.effectType[8] = 8;
			break;
		default:
			break;
		}
		//敌人攻击
		switch (GameView.stageState[2]) {
		case 0: // 攻击间隔
			{
				// Example: at round 10 the interval is 20, so effectRepeat[2] loses 3 on frames 1,
				// 21 and 41, and so on. From round 27 on the interval is 3 (at round 26 it is 4).
				int interval = 30 - GameView.round;
				if (interval < 4) {
					interval = 3;
				}
				if (GameView.frameCount % interval == 1 && GameView.stageRecords[6] != 51) {
					GameView.effectRepeat[2] -= 3;
				}
				break;
			}
		case 4:
		case 13:
		case 312:
			GameView.stageState[2] = 0;
			break;
		case 122://攻击生成
			{
				GameView.effectState[24] = 0;
				GameView.effectState[25] = 0;
				GameView.effectState[26] = 0;
				GameView.effectState[27] = 0;
				GameView.effectState[28] = 0;
				GameView.effectState[29] = 0;
				int freeCount = 0;
				// effectState[24..29] serve as a scratch list. The free slot indices are packed from
				// effectState[24] upward, and freeCount tells how many are valid.
				for (entIdx = 24; entIdx < 30; ++entIdx) {
					if (GameView.stageState[entIdx] == 0) {
						GameView.effectState[freeCount + 24] = entIdx;
						++freeCount;
					}
				}
				int pick;
				switch (freeCount) {
				case 0:
					// All six slots are busy. Writing 60 to a random one makes updateSlots refresh
					// its 300-tick timer. effectState[24..29] were zeroed above, so spawnEnemy is 0 and
					// stageState[2] restarts at 90.
					pick = GameView.randomInt(6);
					GameView.stageState[pick + 24] = 60;
					spawnEnemy = GameView.effectState[pick + 24] % 20;
					break;
				case 1:
					GameView.stageState[GameView.effectState[24]] = 50;
					spawnEnemy = GameView.effectState[24] % 20;
					break;
				default:
					pick = GameView.randomInt(freeCount);
					GameView.stageState[GameView.effectState[pick + 24]] = 50;
					spawnEnemy = GameView.effectState[pick + 24] % 20;
					break;
				}
				// Example: free slot 26 gives 26 % 20 = 6, so the cycle jumps to 150, counts to
				// 155, goes to 190, counts to 196 and then returns to 0.
				GameView.stageState[2] = spawnEnemy * 10 + 90;
				break;
			}
		case 135:
		case 145:
		case 155:
		case 165:
		case 175:
		case 185:
			GameView.stageState[2] = 190;
			break;
		case 196:
			GameView.stageState[2] = 0;
			GameView.effectRepeat[2] = GameView.effectOCount[2];
			break;
		case 300:
		case 301:
		case 302:
		case 303:
		case 304:
		case 305:
		case 307:
		case 308:
		case 309:
		case 310:
		case 311:
			GameView.stageState[2] += 1;
			break;
		case 306:
			break;
		default:
			GameView.stageState[2] += 1;
			break;
		}

		// Sounds follow the value after this frame's update, so they play once per pass through
		// each value.
		switch (GameView.stageState[2]) {
		case 3:
			GameView.queueSound(1, 9 + GameView.frameCount % 3);
			break;
		case 12:
			GameView.queueSound(1, 12 + GameView.frameCount % 3);
			break;
		case 100:
			GameView.queueSound(1, 15);
			break;
		case 107:
		case 121:
			GameView.queueSound(1, 18);
			break;
		case 108:
			GameView.queueSound(1, 17);
			break;
		default:
			break;
		}

		// Frame 12 of every screen block plays sound 60 plus one of 54..56.
		switch (GameView.stageState[0]) {
		case 1012:
		case 1612:
		case 1712:
		case 1812:
		case 1912:
		case 2012:
		case 2112:
			GameView.queueSound(1, 60);
			GameView.queueSound(1, 54 + GameView.frameCount % 3);
			break;
		default:
			break;
		}
		// Spawning, button hits and movement run only while stageState[1] is 0 or 1. resetGame
		// sets it to 1.
		switch (GameView.stageState[1]) {
		case 0:
		case 1:
			// stageState[11] starts at 25 and advanceTurn lowers it only while it is above 3. A
			// spawn roll therefore happens every 25 frames at first and at best every 3.
			if (GameView.frameCount % GameView.stageState[11] == 0) {
				GameView.effectRepeat[12] = GameView.randomInt(GameView.stageState[12]);
				// The spawn threshold effectOCount[12] starts at 300 and grows by 3 per round. A zero
				// in stageState[30] forces the spawn attempt.
				if (GameView.effectOCount[12] > GameView.effectRepeat[12] || GameView.stageState[30] == 0) {
					// 找一个空位，没有则为0
					spawnId = 0;
					// Takes the lowest free slot from 50 to 69. If none is free spawnId stays 0
					// and nothing spawns.
					for (slotId = 50; slotId < 70; ++slotId) {
						if (GameView.stageState[slotId] == 0) {
							spawnId = slotId;
							break;
						}
					}
					if (spawnId != 0) {
						// With record 4 active, the type offset comes from effectRepeat[17]
						// instead of a roll over stageState[9]. stageState[9] starts at 2 and
						// advanceTurn caps it at 8.
						if (GameView.stageRecords[4] == 51) {
							spawnEnemy = GameView.effectRepeat[17];
						} else {
							spawnEnemy = GameView.randomInt(GameView.stageState[9]);
						}
						// Chooses between a 2xx enemy (tappable) and a 1xx enemy (walking).
						// stageState[7] starts at 50 against stageState[8] = 1000 and gains 4 each
						// round.
						if (GameView.randomInt(GameView.stageState[8]) < GameView.stageState[7]) {
							spawnEnemy += 201;
						} else {
							spawnEnemy += 101;
						}
						if (GameView.stageState[6] > 0) {
							// Speed is stageState[5] plus a roll over stageState[6]. The guard
							// skips the roll when stageState[6] is not positive.
							speed = 0 + (GameView.randomInt(GameView.stageState[6]) + GameView.stageState[5]);
						} else {
							speed = 0 + GameView.stageState[5];
						}
						lane = GameView.randomInt(6);
						// Integer division rounds 850 down to a multiple of speed, so stepping by
						// speed lands on 150 exactly. With speed 6: 850/6 = 141, 141*6 = 846, +150
						// = 996. Speed is at least stageState[5], which resetGame sets to 6 and
						// advanceTurn only raises, so the divisor stays above zero here.
						startPos = 850 / speed * speed + 150;
						emptyCount = 0;
						// Counts the item records in 1..maxSlots that are exactly 0.
						for (slotId = 1; slotId < GameView.maxSlots + 1; ++slotId) {
							if (GameView.stageRecords[slotId] == 0) {
								++emptyCount;
							}
						}

						// A boss needs the flag, the slot 51 being the first free one (so slot 50
						// is busy), record 0 above 30 and at least five empty records. Otherwise
						// the flag waits for a later spawn.
						if (GameView.bossFlag == 1 && spawnId == 51 && GameView.stageRecords[0] > 30 && emptyCount > 4) {
							GameView.stageState[spawnId] = 900;
							GameView.bossFlag = 0;
							GameView.queueSound(1, 62);
						} else {
							GameView.stageState[spawnId] = spawnEnemy;
							switch (spawnEnemy) {
							case 201:
							case 202:
							case 203:
							case 204:
							case 205:
							case 206:
							case 207:
							case 208:
								GameView.queueSound(1, 57 + GameView.frameCount % 2);
								break;
							default:
								break;
							}
						}

						// These are written for a boss as well, so it walks with the rolled speed
						// from the same start.
						GameView.effectOCount[spawnId] = speed;
						GameView.effectRepeat[spawnId] = lane;
						GameView.effectX[spawnId] = startPos;
						GameView.effectType[spawnId] = 3;
					}

				}
			}
			int hitThisSlot = 0;
			int anyHit = 0;
			// Button states: 1 is a fresh press, 2 is a hit, and 10 is a miss that becomes 11
			// (sending the -1 event), then 12, then 0.
			for (blockSlot = 1; blockSlot < 9; ++blockSlot) {
				hitThisSlot = 0;
				switch (GameView.buttonState[blockSlot]) {
				case 1:
					for (slotId = 50; slotId < 70; ++slotId) {
						// Only walking enemies 101..108 can match, and only the one whose number
						// equals effectType[blockSlot]+100. effectType[1..8] is reshuffled at the top of
						// this method from stageState[3], so which button hits which enemy can
						// change.
						if (GameView.effectType[blockSlot] + 100 == GameView.stageState[slotId]) {
							// effectType[slotId] is the hit zone set by the movement code below: 2 is
							// the inner band (131..169) and 1 is the outer band. 3 is the spawn
							// value and means out of range, so that case counts as a miss.
							switch (GameView.effectType[slotId]) {
							case 1:
								// 101..108 become 291..298, which the movement switch steps by 10
								// to 301..308 and 311..318 and then frees. 290 gives 391..398,
								// which runs one step longer to 421..428.
								GameView.stageState[slotId] += 190;
								GameView.buttonState[blockSlot] = 2;
								emitEvent(1, 2, GameView.effectOCount[4], 630, 320);
								hitThisSlot = 1;
								anyHit = 1;
								GameView.effectType[slotId] = 0;
								break;
							case 2:
								GameView.stageState[slotId] += 290;
								GameView.buttonState[blockSlot] = 2;
								emitEvent(1, 3, GameView.effectOCount[4], 630, 320);
								hitThisSlot = 1;
								anyHit = 1;
								GameView.effectType[slotId] = 0;
								break;
							case 3:
								if (anyHit == 0) {
									GameView.buttonState[blockSlot] = 10;
								}
								break;
							default:
								break;
							}
						}
					}
					// anyHit carries over between buttons. A button that finds no match after an
					// earlier button hit this frame stays at 1 and is checked again next frame.
					if (hitThisSlot == 0 && anyHit == 0) {
						GameView.buttonState[blockSlot] = 10;
					}
					break;
				case 2:
				case 12:
					// 清空
					GameView.buttonState[blockSlot] = 0;
					break;
				case 10:
					GameView.buttonState[blockSlot] = 11;
					// gaugeDelta is effectRepeat[4], which advanceTurn lowers each round.
					emitEvent(0, -1, GameView.effectRepeat[4], 630, 320);
					break;
				case 11:
					GameView.buttonState[blockSlot] += 1;
					break;
				default:
					break;
				}

			}

			for (entIdx = 50; entIdx < 70; ++entIdx) {
				// Slow effects: record 8 divides the speed by 3 near the line (x below 192).
				// Otherwise record 4 halves it. Slot 27 then doubles it. Example: speed 7 with
				// record 4 gives 3, then 6.
				speed = GameView.effectOCount[entIdx];
				if (GameView.stageRecords[8] == 51) {
					if (GameView.effectX[entIdx] < 192) {
						speed /= 3;
					}
				} else if (GameView.stageRecords[4] == 51) {
					speed /= 2;
				}
				if (GameView.stageState[27] == 100) {
					speed *= 2;
				}
				switch (GameView.stageState[entIdx]) {
				case 101:
				case 102:
				case 103:
				case 104:
				case 105:
				case 106:
				case 107:
				case 108:
					// hitThisSlot holds the value from button 8, the last in the loop above, so
					// walking enemies skip their move this frame only when button 8 hit.
					if (hitThisSlot == 0) {
						GameView.effectX[entIdx] -= speed;
						if (GameView.stageRecords[1] == 51) {
							// Reaching the front line at 118 (126 without stageRecords[1] at 51)
							// turns the enemy into 111. The next tick it deals its event and frees
							// the slot.
							if (GameView.effectX[entIdx] < 118) {
								GameView.effectX[entIdx] = 118;
								GameView.stageState[entIdx] = 111;
							} else if (GameView.effectX[entIdx] > 131 && GameView.effectX[entIdx] < 169) {
								GameView.effectType[entIdx] = 2;
							} else if (GameView.effectX[entIdx] > 118 && GameView.effectX[entIdx] < 182) {
								GameView.effectType[entIdx] = 1;
							}
						} else {
							if (GameView.effectX[entIdx] < 126) {
								GameView.effectX[entIdx] = 126;
								GameView.stageState[entIdx] = 111;
							} else if (GameView.effectX[entIdx] > 131 && GameView.effectX[entIdx] < 169) {
								GameView.effectType[entIdx] = 2;
							} else if (GameView.effectX[entIdx] > 126 && GameView.effectX[entIdx] < 174) {
								GameView.effectType[entIdx] = 1;
							}
						}
					}
					break;
				case 111:
					if (GameView.stageRecords[9] != 51) {
						emitEvent(0, -2, GameView.effectRepeat[4], 100, 170);
					}
					// The slot is freed right after its event, whether or not the event was sent.
					GameView.stageState[entIdx] = 0;
					GameView.effectOCount[entIdx] = 0;
					GameView.effectRepeat[entIdx] = 0;
					GameView.effectX[entIdx] = 0;
					GameView.effectType[entIdx] = 0;
					GameView.queueSound(1, 84);
					break;
				case 201:
				case 202:
				case 203:
				case 204:
				case 205:
				case 206:
				case 207:
				case 208:
					// A touch in the band y 99..167 within 40 pixels of the enemy adds 290, moving
					// 201..208 to 491..498.
					for (touch = 0; touch < 3; ++touch) {
						if (GameView.touchDuration[touch] == 1 && GameView.touchYInt[touch] > 98
								&& GameView.touchYInt[touch] < 168
								&& GameView.touchXInt[touch] > GameView.effectX[entIdx] - 40
								&& GameView.touchXInt[touch] < GameView.effectX[entIdx] + 40) {
							if (entIdx == 900) {
								GameView.stageState[entIdx] = 901;
							} else {
								GameView.stageState[entIdx] += 290;
							}
						}
					}
					// Below 210 means the enemy is still an untouched 201..208. These enemies move
					// at half speed.
					if (GameView.stageState[entIdx] < 210) {
						if (GameView.stageRecords[7] == 51 && GameView.effectX[entIdx] < 600) {
							GameView.effectX[entIdx] -= speed / 2;
							// With stageRecords[7] at 51, a 2xx enemy past 600 is converted as if
							// tapped, without a touch.
							GameView.stageState[entIdx] += 290;
							break;
						}
						GameView.effectX[entIdx] -= speed / 2;
						if (GameView.stageRecords[1] == 51) {
							if (GameView.effectX[entIdx] < 118) {
								GameView.effectX[entIdx] = 118;
								GameView.stageState[entIdx] = 211;
							} else {
								// Cycles effectRepeat[entIdx] through 0, 1, 2 as the enemy walks. At
								// spawn it held the lane, so lanes 3..5 restart at 0 on their
								// first step.
								GameView.effectRepeat[entIdx] += 1;
								if (GameView.effectRepeat[entIdx] > 12) {
									GameView.effectRepeat[entIdx] = 10;
								} else {
									if (GameView.effectRepeat[entIdx] > 2) {
										GameView.effectRepeat[entIdx] = 0;
									}
								}
							}
						} else {
							if (GameView.effectX[entIdx] < 126) {
								GameView.effectX[entIdx] = 126;
								GameView.stageState[entIdx] = 211;
							} else {
								GameView.effectRepeat[entIdx] += 1;
								if (GameView.effectRepeat[entIdx] > 12) {
									GameView.effectRepeat[entIdx] = 10;
								} else {
									if (GameView.effectRepeat[entIdx] > 2) {
										GameView.effectRepeat[entIdx] = 0;
									}
								}
							}
						}
					}
					break;
				case 211:
					if (GameView.stageRecords[9] != 51) {
						emitEvent(0, -3, GameView.effectRepeat[7], 100, 170);
					}
					GameView.stageState[entIdx] = 0;
					GameView.effectOCount[entIdx] = 0;
					GameView.effectRepeat[entIdx] = 0;
					GameView.effectX[entIdx] = 0;
					GameView.effectType[entIdx] = 0;
					GameView.queueSound(1, 84);
					break;
				case 291:
				case 292:
				case 293:
				case 294:
				case 295:
				case 296:
				case 297:
				case 298:
				case 301:
				case 302:
				case 303:
				case 304:
				case 305:
				case 306:
				case 307:
				case 308:
				case 391:
				case 392:
				case 393:
				case 394:
				case 395:
				case 396:
				case 397:
				case 398:
				case 401:
				case 402:
				case 403:
				case 404:
				case 405:
				case 406:
				case 407:
				case 408:
				case 411:
				case 412:
				case 413:
				case 414:
				case 415:
				case 416:
				case 417:
				case 418:
					// Hit animations advance one frame per tick until the 311..318 or 421..428
					// case frees the slot.
					GameView.stageState[entIdx] += 10;
					break;
				case 311:
				case 312:
				case 313:
				case 314:
				case 315:
				case 316:
				case 317:
				case 318:
				case 421:
				case 422:
				case 423:
				case 424:
				case 425:
				case 426:
				case 427:
				case 428:
					GameView.stageState[entIdx] = 0;
					GameView.effectOCount[entIdx] = 0;
					GameView.effectRepeat[entIdx] = 0;
					GameView.effectX[entIdx] = 0;
					GameView.effectType[entIdx] = 0;
					break;
				case 491:
				case 492:
				case 493:
				case 494:
				case 495:
				case 496:
				case 497:
				case 498:
					// The kill is counted once, on the 49x frame, and the case then falls through
					// to the movement below.
					GameView.killCount++;
				case 501:
				case 502:
				case 503:
				case 504:
				case 505:
				case 506:
				case 507:
				case 508:
				case 511:
				case 512:
				case 513:
				case 514:
				case 515:
				case 516:
				case 517:
				case 518:
					GameView.effectX[entIdx] -= speed / 2;
					if (GameView.stageRecords[1] == 51) {
						if (GameView.effectX[entIdx] < 118) {
							GameView.effectX[entIdx] = 118;
							GameView.stageState[entIdx] = 211;
						}
					} else {
						if (GameView.effectX[entIdx] < 126) {
							GameView.effectX[entIdx] = 126;
							GameView.stageState[entIdx] = 211;
						}
					}
					// Tapped enemies walk at half speed through 49x, 50x and 51x. Reaching the
					// line turns one into 211, which is below 400 and so is not stepped.
					if (GameView.stageState[entIdx] > 400) {
						GameView.stageState[entIdx] += 10;
					}
					break;
				case 521:
				case 522:
				case 523:
				case 524:
				case 525:
				case 526:
				case 527:
				case 528:
					GameView.effectX[entIdx] -= speed / 2;
					if (GameView.stageRecords[1] == 51) {
						if (GameView.effectX[entIdx] < 118) {
							GameView.effectX[entIdx] = 118;
							GameView.stageState[entIdx] = 211;
						}
					} else {
						if (GameView.effectX[entIdx] < 126) {
							GameView.effectX[entIdx] = 126;
							GameView.stageState[entIdx] = 211;
						}
					}
					if (GameView.stageState[entIdx] > 400) {
						// Subtracting 420 turns the tapped enemy back into a walking one of the
						// same type. Example: 203 tapped becomes 493, then 503, 513, 523 and
						// finally 103.
						GameView.stageState[entIdx] -= 420;
					}
					break;
				case 900: // BOSS前进
					for (touch = 0; touch < 3; touch++) {
						if (GameView.touchDuration[touch] == 1 && GameView.touchYInt[touch] > 98
								&& GameView.touchYInt[touch] < 168
								&& GameView.touchXInt[touch] > GameView.effectX[entIdx] - 40
								&& GameView.touchXInt[touch] < GameView.effectX[entIdx] + 40) {
							// The break leaves only the touch loop. The boss still moves this
							// tick, and crossing 418 in the same tick overwrites 903 with 901.
							GameView.stageState[entIdx] = 903;
							emitEvent(1, 3, GameView.effectOCount[4], 630, 320);
							break;
						}
					}
					// The boss walks in at half speed until x is below 418. Then it retreats at
					// full speed and is freed once x passes 1000.
					GameView.effectX[entIdx] -= speed / 2;
					if (GameView.effectX[entIdx] < 418) {
						GameView.stageState[entIdx] = 901;
						GameView.queueSound(1, 61);
					}
					break;
				case 901: // BOSS后退
					for (touch = 0; touch < 3; touch++) {
						if (GameView.touchDuration[touch] == 1 && GameView.touchYInt[touch] > 98
								&& GameView.touchYInt[touch] < 168
								&& GameView.touchXInt[touch] > GameView.effectX[entIdx] - 40
								&& GameView.touchXInt[touch] < GameView.effectX[entIdx] + 40) {
							GameView.stageState[entIdx] = 903;
							emitEvent(1, 3, GameView.effectOCount[4], 630, 320);
							break;
						}
					}
					GameView.effectX[entIdx] += speed;
					if (GameView.effectX[entIdx] > 1000) {
						GameView.stageState[entIdx] = 911;
					}
					break;
				case 903: // BOSS被击中
					// Hitting the boss moves the game to stage 200 and frees its slot.
					GameView.stageParam = 200;
					GameView.stage = 1;
					GameView.stageState[entIdx] = 0;
					GameView.effectOCount[entIdx] = 0;
					GameView.effectRepeat[entIdx] = 0;
					GameView.effectX[entIdx] = 0;
					GameView.effectType[entIdx] = 0;
					break;
				case 911:
					GameView.stageState[entIdx] = 0;
					GameView.effectOCount[entIdx] = 0;
					GameView.effectRepeat[entIdx] = 0;
					GameView.effectX[entIdx] = 0;
					GameView.effectType[entIdx] = 0;
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
		GameView.nextSlot = 0;
		GameView.nextSubSlot = 0;
		// Item records: 50 means just granted and becomes 51 (active) with a timer. 51 counts down
		// and returns to 0.
		for (slotId = 1; slotId < 11; ++slotId) {
			switch (slotId) {
			case 2:
				switch (GameView.stageRecords[slotId]) {
				case 50:
					GameView.itemTimer[slotId] = 30;
					GameView.stageRecords[slotId]++;
					GameView.queueSound(1, 64);
					break;
				case 51:
					if (GameView.itemTimer[slotId] < 1) {
						GameView.stageRecords[slotId] = 0;
						break;
					}
					GameView.itemTimer[slotId]--;
					// While item 2 is active, bgWidth regains 4 per tick for 30 ticks, never above
					// bgHeight.
					GameView.bgWidth += 4;
					if (GameView.bgWidth > GameView.bgHeight) {
						GameView.bgWidth = GameView.bgHeight;
					}
					break;
				default:
					break;
				}
				break;
			default:
				switch (GameView.stageRecords[slotId]) {
				case 50:
					GameView.itemTimer[slotId] = 150;
					GameView.stageRecords[slotId]++;
					GameView.nextSlot = slotId + 10;
					count = 0;
					// Active items 5..10 are restaggered 50 ticks apart after the new one's 150.
					// The new item is already 51, so it is counted too. Example: activating item 7
					// alone gives it 150 + 50 = 200.
					for (blockSlot = 10; blockSlot > 4; --blockSlot) {
						if (GameView.stageRecords[blockSlot] == 51) {
							++count;
							if (GameView.itemTimer[blockSlot] > 3) {
								GameView.itemTimer[blockSlot] = GameView.itemTimer[slotId] + count * 50;
							}
						}
					}
					// Activation sound slotId + 62, so item 1 plays 63 and item 10 plays 72.
					GameView.queueSound(1, slotId + 62);
					break;
				case 51:
					if (GameView.itemTimer[slotId] < 1) {
						count = 0;
						for (blockSlot = 10; blockSlot > 4; --blockSlot) {
							if (GameView.stageRecords[blockSlot] == 51 && blockSlot != slotId) {
								++count;
							}
						}
						// The last timed slot among 5..10 has expired, so channel 0 track 31 is
						// queued unless currentMusicIndex is 0, 31 or 41.
						if (count == 0) {
							switch (GameView.currentMusicIndex) {
							case 0:
							case 31:
							case 41:
								break;
							default:
								GameView.queueSound(0, 31);
								break;
							}
						}
						GameView.stageRecords[slotId] = 0;
					} else {
						GameView.itemTimer[slotId]--;
					}
					break;
				default:
					break;
				}
				break;
			}
		}
		updateSlots();
		syncFlags();
		// The order matters. updateSlots and syncFlags must run first, because selectNextStage
		// reads stageState[14..27] and those are mirrored from stageRecords. applyQueued comes last
		// so a transition queued this tick begins counting down at once.
		advanceScreenFrame();
		selectNextStage();
		applyQueued();
		// effectOCount[3] runs a six-tick sequence: 1 becomes 11, then 11 steps to 16, and 16
		// falls to the default, which is 0.
		switch (GameView.effectOCount[3]) {
		case 0:
			break;
		case 1:
			GameView.effectOCount[3] = 11;
			break;
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
			GameView.effectOCount[3] += 1;
			break;
		default:
			GameView.effectOCount[3] = 0;
			break;
		}
	}
}
