package com.talroria.game;

/**
 * 游戏类
 *
 */
public class GameLogic {


	/**
	 * stageState舞台状态
	 */
	public static void updateStage() {
		int i = 0;
		switch (StateField.stageState) {
		case 1:
		case 3:
		case 5:
		case 7:
			for (; i < 3; i++) {
				if (StateField.touchState[i] == 1) {
					StateField.triggerA = 1;
				}
			}
			break;
		case 100: {
			// 按键编号：十位为行，个位为列
			int buttonCode = 0;
			for (int touch = 0; touch < 7; touch++) {
				if (StateField.touchState[touch] == 1 && StateField.touchPosY[touch] < 80) {
					// Top bar, Y below 80: X above 890 quits, 821..890 pauses, and 751..820 flips
					// vibration.
					if (StateField.touchPosX[touch] > 890) {
						StateField.stageState = 300;
						StateField.subState = 100;
						StateField.queueSound(1, 0);
						StateField.queueSound(0, 7);
					} else if (StateField.touchPosX[touch] > 820) {
						StateField.stageState = 700;
					} else if (StateField.touchPosX[touch] > 750) {
						if (StateField.vibrateOn == 0) {
							StateField.vibrateOn = 1;
						} else {
							StateField.vibrateOn = 0;
						}
					}
				}
				if (StateField.touchState[touch] == 1) {
					if (StateField.touchPosY[touch] > 440) {
						buttonCode = 20;
					} else if (StateField.touchPosY[touch] > 340) {
						buttonCode = 10;
					}
					if (StateField.touchPosX[touch] > 20 && StateField.touchPosX[touch] < 120) {
						buttonCode++;
					} else if (StateField.touchPosX[touch] > 120 && StateField.touchPosX[touch] < 220) {
						buttonCode += 2;
					} else if (StateField.touchPosX[touch] > 750 && StateField.touchPosX[touch] < 850) {
						buttonCode += 3;
					} else if (StateField.touchPosX[touch] > 850 && StateField.touchPosX[touch] < 950) {
						buttonCode += 4;
					}
					//A B C
					if (StateField.touchPosY[touch] > 230 && StateField.touchPosY[touch] < 340) {
						if (StateField.touchPosX[touch] > 890) {
							StateField.triggerFire = 1;
							// This break leaves the touch loop, so later touches this frame are
							// not read.
							break;
						}
						if (StateField.touchPosX[touch] > 770) {
							StateField.triggerA = 1;
							break;
						}
						if (StateField.touchPosX[touch] > 690) {
							StateField.triggerParabolic = 1;
						}
					}
					switch (buttonCode) {
					case 11:
						StateField.slotStates[1] = 1;
						break;
					case 12:
						StateField.slotStates[2] = 1;
						break;
					case 13:
						StateField.slotStates[3] = 1;
						break;
					case 14:
						StateField.slotStates[4] = 1;
						break;
					case 21:
						StateField.slotStates[5] = 1;
						break;
					case 22:
						StateField.slotStates[6] = 1;
						break;
					case 23:
						StateField.slotStates[7] = 1;
						break;
					case 24:
						StateField.slotStates[8] = 1;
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
			for (; i < 3; i++) {
				if (StateField.touchState[i] == 1 && StateField.subState == 999) {
					StateField.sceneId = 10130;
				}
			}
			break;
		case 700:
			for (int touch = 0; touch < 3; touch++) {
				if (StateField.touchState[touch] == 1 && StateField.touchPosY[touch] < 80) {
					if (StateField.touchPosX[touch] > 890) {
						StateField.stageState = 300;
						StateField.subState = 100;
						StateField.queueSound(1, 0);
						StateField.queueSound(0, 7);
					} else if (StateField.touchPosX[touch] > 820) {
						StateField.stageState = 100;
					} else if (StateField.touchPosX[touch] > 750) {
						if (StateField.vibrateOn == 0) {
							StateField.vibrateOn = 1;
						} else {
							StateField.vibrateOn = 0;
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
	stageState舞台状态
	*/
	public static void handleStage(int stage) {

		switch (stage) {
		case 0:
			resetGame();
			StateField.delay = 0;
			break;
		case 1:
		case 3:
		case 5:
		case 7:
			if (StateField.triggerA == 1) {
				StateField.triggerA = 0;
				// Steps through the intro stages 1, 3, 5, 7 on each tap, then reaches 9.
				StateField.stageState += 2;
				StateField.queueSound(1, 1);
			}
			break;
		case 9:
			switch (StateField.stageLevel) {
			case 0:
				StateField.stageState = 95;
				StateField.queueSound(0, 5);
				break;
			default:
				StateField.stageState = 95;
				StateField.queueSound(0, 6);
				break;
			}
			break;
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
			if (StateField.animTimer == 0) {
				StateField.stageState++;
				StateField.gameVars[0] = 1000;
			}
			break;
		case 100:
			checkRound();
			updateEnemies();
			GameLogic2.updateState();
			break;
		case 200:
			GameLogic2.updateState();
			break;
		case 295:
			StateField.queueSound(0, 7);
		// 295 queues its sound once and then falls through to wait on animTimer like 296..299.
		case 296:
		case 297:
		case 298:
		case 299:
			if (StateField.animTimer == 0) {
				StateField.stageState++;
				StateField.subState = 100;
			}
			break;
		default:
			break;
		}

		switch (stage) {
		case 100:
		case 200:

			// Starts the music once when play or stage 200 begins. A menuState of 0, 31 or 41 is
			// normalized to 41.
			if (StateField.menuPending == false) {
				if (StateField.menuState == 31 || StateField.menuState == 41 || StateField.menuState == 0) {
					StateField.menuState = 41;
					StateField.queueSound(0, StateField.menuState);
				} else {
					StateField.queueSound(0, StateField.menuState);
				}
				StateField.menuPending = true;
			}
			break;
		case 700:
			if (StateField.menuPending == true) {
				StateField.pauseMusic(StateField.menuState);
				StateField.menuPending = false;
			}
			break;
		default:
			if (StateField.menuState != 0) {
				StateField.stopMusic();
				StateField.menuState = 0;
			}
			break;
		}

	}

	public static void emitEvent(int kind, int eventType, int value, int param3, int turnValue) {
		int rnd;
		if (kind > 0 && StateField.timers[0] == 0) {
			StateField.timers[0] = 1;
		}
		// While slot 9 or slot 10 is active at 51, a negative eventType or value is raised to 0.
		if (StateField.recentScores[9] == 51 && eventType < 0) {
			eventType = 0;
		}
		if (StateField.recentScores[10] == 51 && value < 0) {
			value = 0;
		}
		if (eventType < -1) {
			adjustScreen(1);
		} else if (eventType > 1) {
			adjustScreen(2);
		}
		if (eventType > 0) {
			StateField.flags[22] = 1;
		}
		rnd = StateField.randomInt(10000);
		switch (eventType) {
		case -1:
			StateField.queueSound(1, StateField.frameCounter % 7 + 76);
			break;
		case 2:
		case 3:
			switch (StateField.menuState) {
			case 11:
				// Each menuState from 11 to 16 has its own block of three sounds, 3 apart. For 13
				// the sounds are 42..44 and 96..98.
				StateField.queueSound(1, 36 + StateField.frameCounter % 3);
				StateField.queueSound(1, 90 + rnd % 3);
				break;
			case 12:
				StateField.queueSound(1, 39 + StateField.frameCounter % 3);
				StateField.queueSound(1, 93 + rnd % 3);
				break;
			case 13:
				StateField.queueSound(1, 42 + StateField.frameCounter % 3);
				StateField.queueSound(1, 96 + rnd % 3);
				break;
			case 14:
				StateField.queueSound(1, 45 + StateField.frameCounter % 3);
				StateField.queueSound(1, 99 + rnd % 3);
				break;
			case 15:
				StateField.queueSound(1, 48 + StateField.frameCounter % 3);
				StateField.queueSound(1, 102 + rnd % 3);
				break;
			case 16:
				StateField.queueSound(1, 51 + StateField.frameCounter % 3);
				StateField.queueSound(1, 105 + rnd % 3);
				break;
			default:
				StateField.queueSound(1, 31 + StateField.frameCounter % 5);
				StateField.queueSound(1, 85 + rnd % 5);
				break;
			}
			break;
		default:
			break;
		}
		GameLogic2.applyHit(kind, eventType, value, param3, turnValue);
	}

	public static void advanceTurn() {
		StateField.gameVars[10] = 0;
		StateField.speeds[1] = 0;
		StateField.speeds[2] = StateField.round + 5;
		// Each round raises one difficulty value picked by round % 5, each with its own cap. Round
		// 7 (7 % 5 = 2) lowers gameVars[11], which never goes below 3.
		switch (StateField.round % 5) {
		case 0:
			if (StateField.gameVars[5] < 20) {
				StateField.gameVars[5] += 1;
			}
			break;
		case 1:
			if (StateField.gameVars[6] < 8) {
				StateField.gameVars[6] += 1;
			}
			break;
		case 2:
			if (StateField.gameVars[11] > 3) {
				StateField.gameVars[11] -= 1;
			}
			break;
		case 3:
			if (StateField.counters[4] > 5) {
				StateField.counters[4] -= 1;
			}
			break;
		case 4:
			if (StateField.gameVars[9] < 8) {
				StateField.gameVars[9] += 1;
			}
			break;
		default:
			break;
		}
		StateField.timers[4] -= 1;
		StateField.timers[7] -= 2;
		StateField.gameVars[7] += 4;
		if (StateField.limits[2] < 60) {
			StateField.limits[2] += 1;
		}
		if (StateField.round > 19) {
			StateField.bossFlag = 1;
		} else {
			switch (StateField.round) {
			case 1:
			case 5:
			case 10:
			case 13:
			case 15:
			case 19:
				StateField.bossFlag = 1;
				break;
			default:
				break;
			}
		}
		StateField.counters[12] += 3;
		// Uses the round before the increment below. Round 3 sets 11.
		StateField.counters[10] = StateField.round * 2 + 5;
		StateField.round++;
		StateField.roundOver = 0;
	}

	public static void adjustScreen(int eventType) {
		int screenId;
		switch (eventType) {
		case 1:
			// The hundreds pick the screen and the tens and ones pick the frame. 1623 gives 16,
			// and the screen restarts at 1610. The other screens are left unchanged.
			screenId = StateField.gameVars[0] / 100;
			switch (screenId) {
			case 10:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
				StateField.gameVars[0] = screenId * 100;
				StateField.gameVars[0] += 10;
				return;
			default:
				return;
			}
		case 2:
			// Only the idle screen 1000 switches to the 1020 sequence. A screen already animating
			// keeps its frame.
			if (StateField.gameVars[0] == 1000) {
				StateField.gameVars[0] = 1020;
			}
			break;
		default:
			break;
		}
	}

	public static void checkRound() {
		// The round ends once speeds[1] passes speeds[2], which advanceTurn sets to round + 5.
		if (StateField.speeds[1] > StateField.speeds[2]) {
			StateField.roundOver = 1;
			StateField.queueSound(1, 4);
		}
		if (StateField.roundOver == 1) {
			advanceTurn();
			StateField.delay = 10;
		}
	}

	/**
	 * positions[0] = 2 delays the change. applyQueued decrements it twice and then writes the
	 * target into gameVars[0] on the third call. selectNextStage queues nothing while flags[0] is
	 * non-zero.
	 */
	public static void queueTransition(int target) {
		StateField.queueSound(1, 73);
		StateField.flags[0] = target;
		StateField.positions[0] = 2;
		setDelay();
	}

	public static void resetGame() {
		int i;
		StateField.stageState = 1;
		StateField.subState = 0;
		StateField.bgHeight = 320;
		StateField.bgWidth = 320;
		StateField.round = 1;
		StateField.killCount = 0;
		StateField.bonusY = 0;
		StateField.pendingSub = 0;
		StateField.menuState = 41;
		StateField.menuPending = false;
		for (i = 1; i < 11; ++i) {
			StateField.gameVars[i + 9] = 0;
			// Values above 30 are the active states 50/51 of a timed slot. These are cleared, and
			// lower values survive the reset.
			if (StateField.recentScores[i] > 30) {
				StateField.recentScores[i] = 0;
			}
		}
		for (i = 0; i < 19; ++i) {
			StateField.gameVars[i] = 0;
		}
		// One coin is spent to set slots 1..9 to 1. Slot 10 is not touched.
		if (StateField.coinCount > 0) {
			for (i = 1; i < 10; ++i) {
				StateField.recentScores[i] = 1;
			}
			StateField.coinCount--;
		}
		StateField.gameVars[0] = 0;
		StateField.counters[0] = 0;
		StateField.timers[0] = 0;
		StateField.positions[0] = 0;
		StateField.kinds[0] = 0;
		StateField.gameVars[3] = 0;
		StateField.counters[3] = 0;
		StateField.kinds[1] = 1;
		StateField.kinds[2] = 2;
		StateField.kinds[3] = 3;
		StateField.kinds[4] = 4;
		StateField.kinds[5] = 5;
		StateField.kinds[6] = 6;
		StateField.kinds[7] = 7;
		StateField.kinds[8] = 8;
		StateField.gameVars[11] = 25;
		StateField.gameVars[12] = 5000;
		StateField.counters[12] = 300;
		StateField.gameVars[5] = 6;
		StateField.gameVars[6] = 2;
		StateField.gameVars[7] = 50;
		StateField.gameVars[8] = 1000;
		StateField.gameVars[9] = 2;
		StateField.gameVars[1] = 1;
		StateField.counters[2] = 132;
		StateField.timers[2] = 132;
		StateField.limits[2] = 10;
		StateField.gameVars[10] = 0;
		StateField.counters[10] = 5;
		StateField.speeds[2] = 5;
		StateField.speeds[1] = 0;
		StateField.counters[4] = 15;
		StateField.timers[4] = -10;
		StateField.timers[7] = -20;

	}

	public static void applyQueued() {
		if (StateField.flags[0] != 0) {
			if (StateField.positions[0] > 0) {
				StateField.positions[0] -= 1;
			} else {
				StateField.gameVars[0] = StateField.flags[0];
				StateField.flags[0] = 0;
			}
		}
	}

	public static void selectNextStage() {
		int screenId;
		// The checks run in priority order, and the first flag at 51 or 100 wins. With none set,
		// any screen above 1099 falls back to idle 1000. screenId compares hundreds only, so a
		// screen mid-animation such as 2112 is not re-queued.
		if (StateField.flags[0] == 0) {
			if (StateField.gameVars[0] > 999) {
				screenId = StateField.gameVars[0] / 100;
			} else {
				screenId = 0;
			}
			if (StateField.gameVars[15] == 51) {
				if (StateField.gameVars[0] != 1500) {
					queueTransition(1500);
					StateField.queueSound(1, 16);
				}
			} else if (StateField.gameVars[23] == 51) {
				if (screenId != 21) {
					queueTransition(2100);
					StateField.queueSound(0, 16);
				}
			} else if (StateField.gameVars[22] == 51) {
				if (screenId != 20) {
					queueTransition(2000);
					StateField.queueSound(0, 15);
				}
			} else if (StateField.gameVars[21] == 51) {
				if (screenId != 19) {
					queueTransition(1900);
					StateField.queueSound(0, 14);
				}
			} else if (StateField.gameVars[20] == 51) {
				if (screenId != 18) {
					queueTransition(1800);
					StateField.queueSound(0, 13);
				}
			} else if (StateField.gameVars[19] == 51) {
				if (screenId != 17) {
					queueTransition(1700);
					StateField.queueSound(0, 12);
				}
			} else if (StateField.gameVars[18] == 51) {
				if (screenId != 16) {
					queueTransition(1600);
					StateField.queueSound(0, 11);
				}
			} else if (StateField.gameVars[14] == 51) {
				if (StateField.gameVars[0] != 1400) {
					queueTransition(1400);
				}
			} else if (StateField.gameVars[25] == 100) {
				if (StateField.gameVars[0] != 1200) {
					queueTransition(1200);
				}
			} else if (StateField.gameVars[24] == 100) {
				if (StateField.gameVars[0] != 1100) {
					queueTransition(1100);
				}
			} else if (StateField.gameVars[27] == 100) {
				if (StateField.gameVars[0] != 1300) {
					queueTransition(1300);
				}
			} else if (StateField.gameVars[0] > 1099) {
				queueTransition(1000);
			}
		}
	}

	public static void advanceSubState() {
		// Each nn10..nn13 frame advances one step per tick, and nn14 returns to nn00. This gives a
		// five-tick run, for example 1610, 1611, 1612, 1613, 1614, then 1600.
		switch (StateField.gameVars[0]) {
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
			StateField.gameVars[0] += 1;
			break;
		case 1014:
		case 1024:
			StateField.gameVars[0] = 1000;
			break;
		case 1614:
			StateField.gameVars[0] = 1600;
			break;
		case 1714:
			StateField.gameVars[0] = 1700;
			break;
		case 1814:
			StateField.gameVars[0] = 1800;
			break;
		case 1914:
			StateField.gameVars[0] = 1900;
			break;
		case 2014:
			StateField.gameVars[0] = 2000;
			break;
		case 2114:
			StateField.gameVars[0] = 2100;
			break;
		default:
			break;
		}

		if (StateField.counters[0] > 0) {
			StateField.counters[0] -= 1;
		}
	}

	public static void setDelay() {
		StateField.counters[0] = 3;
	}

	public static void updateSlots() {
		int slotId;
		for (slotId = 24; slotId < 30; ++slotId) {
			switch (StateField.gameVars[slotId]) {
			case 50:
				StateField.queueSound(1, 83);
				switch (slotId) {
				case 26:
					// Starts at 300 plus randomInt(600), with direction taken from parity. It then
					// bounces between 300 and 900 at 16 per tick for 300 ticks.
					StateField.positions[slotId] = StateField.randomInt(600);
					StateField.positions[slotId] += 300;
					StateField.flags[slotId] = StateField.positions[slotId] % 2 == 0 ? 0 : 1;
					StateField.speeds[slotId] = 16;
					StateField.kinds[slotId] = 3;
					StateField.counters[slotId] = 300;
					StateField.gameVars[slotId] = 100;
					StateField.queueSound(1, 21);
					break;
				case 28:
					StateField.counters[3] = 1;
					StateField.counters[slotId] = 300;
					StateField.gameVars[slotId] = 98;
					StateField.queueSound(1, 23);
					break;
				default:
					if (slotId == 29) {
						StateField.counters[3] = 1;
					}
					StateField.counters[slotId] = 300;
					StateField.gameVars[slotId] = 100;
					// The default sound is the slot index minus 5, so slot 24 plays 19 and slot 29
					// plays 24.
					StateField.queueSound(1, slotId - 5);
					break;
				}
				break;
			case 60:
				StateField.counters[slotId] = 300;
				StateField.gameVars[slotId] = 100;
				break;
			case 98:
				StateField.gameVars[slotId] = 99;
				break;
			case 99:
				StateField.gameVars[slotId] = 100;
				// Chooses a new button shuffle 1..8, which updateEnemies applies on its next run.
				// Expiry of slot 28 sets it back to 0, the identity order.
				StateField.gameVars[3] = StateField.randomInt(8) + 1;
				break;
			case 100:
				switch (slotId) {
				case 26:
					if (StateField.frameCounter % 16 == 2) {
						StateField.queueSound(1, 27);
					}
					--StateField.counters[slotId];
					switch (StateField.kinds[26]) {
					case 1:
					case 2:
					case 3:
						// kinds[26] counts down 3, 2, 1 as an intro. During the final three ticks
						// it shows 10 plus the remaining count.
						--StateField.kinds[26];
						break;
					default:
						if (StateField.counters[slotId] < 4) {
							StateField.kinds[26] = 10 + StateField.counters[slotId];
						} else {
							// 在300到900之间来回移动
							if (StateField.flags[slotId] == 0) {
								if (StateField.positions[slotId] > 900) {
									StateField.flags[slotId] = 1;
								} else {
									StateField.positions[slotId] += StateField.speeds[slotId];
								}
							} else {
								if (StateField.positions[slotId] < 300) {
									StateField.flags[slotId] = 0;
								} else {
									StateField.positions[slotId] -= StateField.speeds[slotId];
								}
							}
						}
					}
					if (StateField.counters[slotId] < 1) {
						StateField.gameVars[slotId] = 0;
					}
					break;
				default:
					switch (slotId) {
					case 24:
						if (StateField.frameCounter % 81 == 20) {
							StateField.queueSound(1, 25);
						}
						break;
					case 25:
						if (StateField.frameCounter % 81 == 40) {
							StateField.queueSound(1, 26);
						}
						break;
					case 27:
						if (StateField.frameCounter % 12 == 4) {
							StateField.queueSound(1, 28);
						}
						break;
					case 28:
						if (StateField.frameCounter % 81 == 60) {
							StateField.queueSound(1, 29);
						}
						break;
					case 29:
						if (StateField.frameCounter % 81 == 80) {
							StateField.queueSound(1, 30);
						}
						break;
					default:
						break;
					}
					--StateField.counters[slotId];
					if ((slotId == 28 || slotId == 29) && StateField.counters[slotId] == 2) {
						StateField.counters[3] = 1;
					}
					if (StateField.counters[slotId] < 1) {
						StateField.gameVars[slotId] = 0;
						if (slotId == 28) {
							StateField.gameVars[3] = 0;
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
		// Mirrors recentScores[1..10] into gameVars[14..23], where selectNextStage reads them.
		StateField.gameVars[14] = StateField.recentScores[1];
		StateField.gameVars[15] = StateField.recentScores[2];
		StateField.gameVars[16] = StateField.recentScores[3];
		StateField.gameVars[17] = StateField.recentScores[4];
		StateField.gameVars[18] = StateField.recentScores[5];
		StateField.gameVars[19] = StateField.recentScores[6];
		StateField.gameVars[20] = StateField.recentScores[7];
		StateField.gameVars[21] = StateField.recentScores[8];
		StateField.gameVars[22] = StateField.recentScores[9];
		StateField.gameVars[23] = StateField.recentScores[10];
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
		if (StateField.bgWidth < 1) {
			StateField.stageState = 295;
		}
		switch (StateField.gameVars[3]) {
		case 0:
			StateField.kinds[1] = 1;
			StateField.kinds[2] = 2;
			StateField.kinds[3] = 3;
			StateField.kinds[4] = 4;
			StateField.kinds[5] = 5;
			StateField.kinds[6] = 6;
			StateField.kinds[7] = 7;
			StateField.kinds[8] = 8;
			break;
		case 1:
			StateField.kinds[1] = 5;
			StateField.kinds[2] = 6;
			StateField.kinds[3] = 7;
			StateField.kinds[4] = 8;
			StateField.kinds[5] = 1;
			StateField.kinds[6] = 2;
			StateField.kinds[7] = 3;
			StateField.kinds[8] = 4;
			break;
		case 2:
			StateField.kinds[1] = 3;
			StateField.kinds[2] = 4;
			StateField.kinds[3] = 1;
			StateField.kinds[4] = 2;
			StateField.kinds[5] = 7;
			StateField.kinds[6] = 8;
			StateField.kinds[7] = 5;
			StateField.kinds[8] = 6;
			break;
		case 4:
			StateField.kinds[1] = 2;
			StateField.kinds[2] = 1;
			StateField.kinds[3] = 4;
			StateField.kinds[4] = 3;
			StateField.kinds[5] = 6;
			StateField.kinds[6] = 5;
			StateField.kinds[7] = 8;
			StateField.kinds[8] = 7;
			break;
		case 5:
			StateField.kinds[1] = 1;
			StateField.kinds[2] = 2;
			StateField.kinds[3] = 3;
			StateField.kinds[4] = 4;
			StateField.kinds[5] = 8;
			StateField.kinds[6] = 7;
			StateField.kinds[7] = 6;
			StateField.kinds[8] = 5;
			break;
		case 6:
			StateField.kinds[1] = 4;
			StateField.kinds[2] = 3;
			StateField.kinds[3] = 2;
			StateField.kinds[4] = 1;
			StateField.kinds[5] = 8;
			StateField.kinds[6] = 7;
			StateField.kinds[7] = 6;
			StateField.kinds[8] = 5;
			break;
		case 7:
			StateField.kinds[1] = 1;
			StateField.kinds[2] = 3;
			StateField.kinds[3] = 5;
			StateField.kinds[4] = 7;
			StateField.kinds[5] = 2;
			StateField.kinds[6] = 4;
			StateField.kinds[7] = 6;
			StateField.kinds[8] = 8;
			break;
		case 8:
			StateField.kinds[1] = 4;
			StateField.kinds[2] = 3;
			StateField.kinds[3] = 2;
			StateField.kinds[4] = 1;
			StateField.kinds[5] = 5;
			StateField.kinds[6] = 6;
			StateField.kinds[7] = 7;
			StateField.kinds[8] = 8;
			break;
		default:
			break;
		}
		//敌人攻击
		switch (StateField.gameVars[2]) {
		case 0: // 攻击间隔
			{
				// Attacks come faster as rounds rise, with a floor of 3. Round 26 gives 4 and
				// round 27 gives 3. The floor also keeps the modulo divisor positive.
				int interval = 30 - StateField.round;
				if (interval < 4) {
					interval = 3;
				}
				if (StateField.frameCounter % interval == 1 && StateField.recentScores[6] != 51) {
					StateField.timers[2] -= 3;
				}
				break;
			}
		case 4:
		case 13:
		case 312:
			StateField.gameVars[2] = 0;
			break;
		case 122://攻击生成
			{
				StateField.flags[24] = 0;
				StateField.flags[25] = 0;
				StateField.flags[26] = 0;
				StateField.flags[27] = 0;
				StateField.flags[28] = 0;
				StateField.flags[29] = 0;
				int freeCount = 0;
				// flags[24..29] serve as a scratch list. The free slot indices are packed from
				// flags[24] upward, and freeCount tells how many are valid.
				for (entIdx = 24; entIdx < 30; ++entIdx) {
					if (StateField.gameVars[entIdx] == 0) {
						StateField.flags[freeCount + 24] = entIdx;
						++freeCount;
					}
				}
				int pick;
				switch (freeCount) {
				case 0:
					// All six slots are busy. Writing 60 to a random one makes updateSlots refresh
					// its 300-tick timer. flags[24..29] were zeroed above, so spawnEnemy is 0 and
					// gameVars[2] restarts at 90.
					pick = StateField.randomInt(6);
					StateField.gameVars[pick + 24] = 60;
					spawnEnemy = StateField.flags[pick + 24] % 20;
					break;
				case 1:
					StateField.gameVars[StateField.flags[24]] = 50;
					spawnEnemy = StateField.flags[24] % 20;
					break;
				default:
					pick = StateField.randomInt(freeCount);
					StateField.gameVars[StateField.flags[pick + 24]] = 50;
					spawnEnemy = StateField.flags[pick + 24] % 20;
					break;
				}
				// spawnEnemy is the chosen slot index mod 20, so slots 24..29 give 130..180. The
				// default case then counts up to 135..185, jumps to 190, and reaches 196, which
				// restores the attack timer. Slot 26: 6*10+90 = 150, then 155, then 190.
				StateField.gameVars[2] = spawnEnemy * 10 + 90;
				break;
			}
		case 135:
		case 145:
		case 155:
		case 165:
		case 175:
		case 185:
			StateField.gameVars[2] = 190;
			break;
		case 196:
			StateField.gameVars[2] = 0;
			StateField.timers[2] = StateField.counters[2];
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
			StateField.gameVars[2] += 1;
			break;
		case 306:
			break;
		default:
			StateField.gameVars[2] += 1;
			break;
		}

		switch (StateField.gameVars[2]) {
		case 3:
			StateField.queueSound(1, 9 + StateField.frameCounter % 3);
			break;
		case 12:
			StateField.queueSound(1, 12 + StateField.frameCounter % 3);
			break;
		case 100:
			StateField.queueSound(1, 15);
			break;
		case 107:
		case 121:
			StateField.queueSound(1, 18);
			break;
		case 108:
			StateField.queueSound(1, 17);
			break;
		default:
			break;
		}

		switch (StateField.gameVars[0]) {
		case 1012:
		case 1612:
		case 1712:
		case 1812:
		case 1912:
		case 2012:
		case 2112:
			StateField.queueSound(1, 60);
			StateField.queueSound(1, 54 + StateField.frameCounter % 3);
			break;
		default:
			break;
		}
		switch (StateField.gameVars[1]) {
		case 0:
		case 1:
			// gameVars[11] starts at 25 and advanceTurn lowers it only while it is above 3. A
			// spawn roll therefore happens every 25 frames at first and at best every 3.
			if (StateField.frameCounter % StateField.gameVars[11] == 0) {
				StateField.timers[12] = StateField.randomInt(StateField.gameVars[12]);
				// The spawn threshold counters[12] starts at 300 and grows by 3 per round. A zero
				// in gameVars[30] forces the spawn attempt.
				if (StateField.counters[12] > StateField.timers[12] || StateField.gameVars[30] == 0) {
					// 找一个空位，没有则为0
					spawnId = 0;
					for (slotId = 50; slotId < 70; ++slotId) {
						if (StateField.gameVars[slotId] == 0) {
							spawnId = slotId;
							break;
						}
					}
					if (spawnId != 0) {
						if (StateField.recentScores[4] == 51) {
							spawnEnemy = StateField.timers[17];
						} else {
							spawnEnemy = StateField.randomInt(StateField.gameVars[9]);
						}
						// Chooses between a 2xx enemy (tappable) and a 1xx enemy (walking).
						// gameVars[7] starts at 50 against gameVars[8] = 1000 and gains 4 each
						// round.
						if (StateField.randomInt(StateField.gameVars[8]) < StateField.gameVars[7]) {
							spawnEnemy += 201;
						} else {
							spawnEnemy += 101;
						}
						if (StateField.gameVars[6] > 0) {
							speed = 0 + (StateField.randomInt(StateField.gameVars[6]) + StateField.gameVars[5]);
						} else {
							speed = 0 + StateField.gameVars[5];
						}
						lane = StateField.randomInt(6);
						// Integer division rounds 850 down to a multiple of speed, so stepping by
						// speed lands on 150 exactly. With speed 6: 850/6 = 141, 141*6 = 846, +150
						// = 996. Speed is at least gameVars[5], which resetGame sets to 6 and
						// advanceTurn only raises, so the divisor stays above zero here.
						startPos = 850 / speed * speed + 150;
						emptyCount = 0;
						for (slotId = 1; slotId < 11; ++slotId) {
							if (StateField.recentScores[slotId] == 0) {
								++emptyCount;
							}
						}

						// The boss can appear only when slot 51 is the first free slot, that is,
						// when slot 50 is busy. The flag is cleared once the boss spawns.
						if (StateField.bossFlag == 1 && spawnId == 51 && StateField.recentScores[0] > 30 && emptyCount > 4) {
							StateField.gameVars[spawnId] = 900;
							StateField.bossFlag = 0;
							StateField.queueSound(1, 62);
						} else {
							StateField.gameVars[spawnId] = spawnEnemy;
							switch (spawnEnemy) {
							case 201:
							case 202:
							case 203:
							case 204:
							case 205:
							case 206:
							case 207:
							case 208:
								StateField.queueSound(1, 57 + StateField.frameCounter % 2);
								break;
							default:
								break;
							}
						}

						StateField.counters[spawnId] = speed;
						StateField.timers[spawnId] = lane;
						StateField.positions[spawnId] = startPos;
						StateField.kinds[spawnId] = 3;
					}

				}
			}
			int hitThisSlot = 0;
			int anyHit = 0;
			for (blockSlot = 1; blockSlot < 9; ++blockSlot) {
				hitThisSlot = 0;
				switch (StateField.slotStates[blockSlot]) {
				case 1:
					for (slotId = 50; slotId < 70; ++slotId) {
						// Only walking enemies 101..108 can match, and only the one whose number
						// equals kinds[blockSlot]+100. kinds[1..8] is reshuffled at the top of
						// this method from gameVars[3], so which button hits which enemy can
						// change.
						if (StateField.kinds[blockSlot] + 100 == StateField.gameVars[slotId]) {
							// kinds[slotId] is the hit zone set by the movement code below: 2 is
							// the inner band (131..169) and 1 is the outer band. 3 is the spawn
							// value and means out of range, so that case counts as a miss.
							switch (StateField.kinds[slotId]) {
							case 1:
								// A hit moves the enemy into the 2xx/3xx/4xx chain, which steps by
								// 10 each tick until it is cleared. 101+190 = 291, then 301, then
								// 311 is cleared. 101+290 = 391, then 401, 411, and 421 is
								// cleared.
								StateField.gameVars[slotId] += 190;
								StateField.slotStates[blockSlot] = 2;
								emitEvent(1, 2, StateField.counters[4], 630, 320);
								hitThisSlot = 1;
								anyHit = 1;
								StateField.kinds[slotId] = 0;
								break;
							case 2:
								StateField.gameVars[slotId] += 290;
								StateField.slotStates[blockSlot] = 2;
								emitEvent(1, 3, StateField.counters[4], 630, 320);
								hitThisSlot = 1;
								anyHit = 1;
								StateField.kinds[slotId] = 0;
								break;
							case 3:
								if (anyHit == 0) {
									StateField.slotStates[blockSlot] = 10;
								}
								break;
							default:
								break;
							}
						}
					}
					// No enemy was hit by any pressed button so far this frame, so the press
					// becomes a miss. It then goes to state 11 with a miss event, then 12, and is
					// cleared.
					if (hitThisSlot == 0 && anyHit == 0) {
						StateField.slotStates[blockSlot] = 10;
					}
					break;
				case 2:
				case 12:
					// 清空
					StateField.slotStates[blockSlot] = 0;
					break;
				case 10:
					StateField.slotStates[blockSlot] = 11;
					emitEvent(0, -1, StateField.timers[4], 630, 320);
					break;
				case 11:
					StateField.slotStates[blockSlot] += 1;
					break;
				default:
					break;
				}

			}

			for (entIdx = 50; entIdx < 70; ++entIdx) {
				speed = StateField.counters[entIdx];
				if (StateField.recentScores[8] == 51) {
					if (StateField.positions[entIdx] < 192) {
						speed /= 3;
					}
				} else if (StateField.recentScores[4] == 51) {
					speed /= 2;
				}
				if (StateField.gameVars[27] == 51) {
					speed *= 2;
				}
				switch (StateField.gameVars[entIdx]) {
				case 101:
				case 102:
				case 103:
				case 104:
				case 105:
				case 106:
				case 107:
				case 108:
					if (hitThisSlot == 0) {
						StateField.positions[entIdx] -= speed;
						if (StateField.recentScores[1] == 51) {
							// Reaching the front line at 118 (126 without recentScores[1] at 51)
							// turns the enemy into 111. The next tick it deals its event and frees
							// the slot.
							if (StateField.positions[entIdx] < 118) {
								StateField.positions[entIdx] = 118;
								StateField.gameVars[entIdx] = 111;
							} else if (StateField.positions[entIdx] > 131 && StateField.positions[entIdx] < 169) {
								StateField.kinds[entIdx] = 2;
							} else if (StateField.positions[entIdx] > 118 && StateField.positions[entIdx] < 182) {
								StateField.kinds[entIdx] = 1;
							}
						} else {
							if (StateField.positions[entIdx] < 126) {
								StateField.positions[entIdx] = 126;
								StateField.gameVars[entIdx] = 111;
							} else if (StateField.positions[entIdx] > 131 && StateField.positions[entIdx] < 169) {
								StateField.kinds[entIdx] = 2;
							} else if (StateField.positions[entIdx] > 126 && StateField.positions[entIdx] < 174) {
								StateField.kinds[entIdx] = 1;
							}
						}
					}
					break;
				case 111:
					if (StateField.recentScores[9] != 51) {
						emitEvent(0, -2, StateField.timers[4], 100, 170);
					}
					StateField.gameVars[entIdx] = 0;
					StateField.counters[entIdx] = 0;
					StateField.timers[entIdx] = 0;
					StateField.positions[entIdx] = 0;
					StateField.kinds[entIdx] = 0;
					StateField.queueSound(1, 84);
					break;
				case 201:
				case 202:
				case 203:
				case 204:
				case 205:
				case 206:
				case 207:
				case 208:
					for (touch = 0; touch < 3; ++touch) {
						if (StateField.touchState[touch] == 1 && StateField.touchPosY[touch] > 98
								&& StateField.touchPosY[touch] < 168
								&& StateField.touchPosX[touch] > StateField.positions[entIdx] - 40
								&& StateField.touchPosX[touch] < StateField.positions[entIdx] + 40) {
							if (entIdx == 900) {
								StateField.gameVars[entIdx] = 901;
							} else {
								// A tapped 2xx enemy jumps by 290 into 491..498. That state counts
								// a kill, then moves through 501..508, 511..518 and 521..528, and
								// finally drops 420 to become a 101..108 walker again. For
								// example, 201 becomes 491, then 501, 511, 521, and finally 101.
								StateField.gameVars[entIdx] += 290;
							}
						}
					}
					if (StateField.gameVars[entIdx] < 210) {
						if (StateField.recentScores[7] == 51 && StateField.positions[entIdx] < 600) {
							StateField.positions[entIdx] -= speed / 2;
							// With recentScores[7] at 51, a 2xx enemy past 600 is converted as if
							// tapped, without a touch.
							StateField.gameVars[entIdx] += 290;
							break;
						}
						StateField.positions[entIdx] -= speed / 2;
						if (StateField.recentScores[1] == 51) {
							if (StateField.positions[entIdx] < 118) {
								StateField.positions[entIdx] = 118;
								StateField.gameVars[entIdx] = 211;
							} else {
								// Cycles timers[entIdx] through 0, 1, 2 as the enemy walks. At
								// spawn it held the lane, so lanes 3..5 restart at 0 on their
								// first step.
								StateField.timers[entIdx] += 1;
								if (StateField.timers[entIdx] > 12) {
									StateField.timers[entIdx] = 10;
								} else {
									if (StateField.timers[entIdx] > 2) {
										StateField.timers[entIdx] = 0;
									}
								}
							}
						} else {
							if (StateField.positions[entIdx] < 126) {
								StateField.positions[entIdx] = 126;
								StateField.gameVars[entIdx] = 211;
							} else {
								StateField.timers[entIdx] += 1;
								if (StateField.timers[entIdx] > 12) {
									StateField.timers[entIdx] = 10;
								} else {
									if (StateField.timers[entIdx] > 2) {
										StateField.timers[entIdx] = 0;
									}
								}
							}
						}
					}
					break;
				case 211:
					if (StateField.recentScores[9] != 51) {
						emitEvent(0, -3, StateField.timers[7], 100, 170);
					}
					StateField.gameVars[entIdx] = 0;
					StateField.counters[entIdx] = 0;
					StateField.timers[entIdx] = 0;
					StateField.positions[entIdx] = 0;
					StateField.kinds[entIdx] = 0;
					StateField.queueSound(1, 84);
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
					StateField.gameVars[entIdx] += 10;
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
					StateField.gameVars[entIdx] = 0;
					StateField.counters[entIdx] = 0;
					StateField.timers[entIdx] = 0;
					StateField.positions[entIdx] = 0;
					StateField.kinds[entIdx] = 0;
					break;
				case 491:
				case 492:
				case 493:
				case 494:
				case 495:
				case 496:
				case 497:
				case 498:
					StateField.killCount++;
				// Falls through on purpose. 491..498 counts the kill once, then moves like the 5xx
				// states; the +10 below carries it to 501..508.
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
					StateField.positions[entIdx] -= speed / 2;
					if (StateField.recentScores[1] == 51) {
						if (StateField.positions[entIdx] < 118) {
							StateField.positions[entIdx] = 118;
							StateField.gameVars[entIdx] = 211;
						}
					} else {
						if (StateField.positions[entIdx] < 126) {
							StateField.positions[entIdx] = 126;
							StateField.gameVars[entIdx] = 211;
						}
					}
					if (StateField.gameVars[entIdx] > 400) {
						StateField.gameVars[entIdx] += 10;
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
					StateField.positions[entIdx] -= speed / 2;
					if (StateField.recentScores[1] == 51) {
						if (StateField.positions[entIdx] < 118) {
							StateField.positions[entIdx] = 118;
							StateField.gameVars[entIdx] = 211;
						}
					} else {
						if (StateField.positions[entIdx] < 126) {
							StateField.positions[entIdx] = 126;
							StateField.gameVars[entIdx] = 211;
						}
					}
					if (StateField.gameVars[entIdx] > 400) {
						StateField.gameVars[entIdx] -= 420;
					}
					break;
				case 900: // BOSS前进
					for (touch = 0; touch < 3; touch++) {
						if (StateField.touchState[touch] == 1 && StateField.touchPosY[touch] > 98
								&& StateField.touchPosY[touch] < 168
								&& StateField.touchPosX[touch] > StateField.positions[entIdx] - 40
								&& StateField.touchPosX[touch] < StateField.positions[entIdx] + 40) {
							StateField.gameVars[entIdx] = 903;
							emitEvent(1, 3, StateField.counters[4], 630, 320);
							break;
						}
					}
					StateField.positions[entIdx] -= speed / 2;
					if (StateField.positions[entIdx] < 418) {
						StateField.gameVars[entIdx] = 901;
						StateField.queueSound(1, 61);
					}
					break;
				case 901: // BOSS后退
					for (touch = 0; touch < 3; touch++) {
						if (StateField.touchState[touch] == 1 && StateField.touchPosY[touch] > 98
								&& StateField.touchPosY[touch] < 168
								&& StateField.touchPosX[touch] > StateField.positions[entIdx] - 40
								&& StateField.touchPosX[touch] < StateField.positions[entIdx] + 40) {
							StateField.gameVars[entIdx] = 903;
							emitEvent(1, 3, StateField.counters[4], 630, 320);
							break;
						}
					}
					// The boss retreats at full speed but advances at half speed. Leaving past
					// 1000 only clears it, while a tap during either phase ends the game through
					// state 903.
					StateField.positions[entIdx] += speed;
					if (StateField.positions[entIdx] > 1000) {
						StateField.gameVars[entIdx] = 911;
					}
					break;
				case 903: // BOSS被击中
					// Hitting the boss ends play. Stage 200 hands control to GameLogic2.
					StateField.stageState = 200;
					StateField.gameOver = 1;
					StateField.gameVars[entIdx] = 0;
					StateField.counters[entIdx] = 0;
					StateField.timers[entIdx] = 0;
					StateField.positions[entIdx] = 0;
					StateField.kinds[entIdx] = 0;
					break;
				case 911:
					StateField.gameVars[entIdx] = 0;
					StateField.counters[entIdx] = 0;
					StateField.timers[entIdx] = 0;
					StateField.positions[entIdx] = 0;
					StateField.kinds[entIdx] = 0;
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
		StateField.nextSlot = 0;
		StateField.nextSubSlot = 0;
		for (slotId = 1; slotId < 11; ++slotId) {
			switch (slotId) {
			case 2:
				switch (StateField.recentScores[slotId]) {
				case 50:
					StateField.waitTimers[slotId] = 30;
					StateField.recentScores[slotId]++;
					StateField.queueSound(1, 64);
					break;
				case 51:
					if (StateField.waitTimers[slotId] < 1) {
						StateField.recentScores[slotId] = 0;
						break;
					}
					StateField.waitTimers[slotId]--;
					// While slot 2 is active, bgWidth regrows by 4 per tick for 30 ticks and never
					// exceeds bgHeight. If bgWidth drops below 1, updateEnemies sends the stage to
					// 295.
					StateField.bgWidth += 4;
					if (StateField.bgWidth > StateField.bgHeight) {
						StateField.bgWidth = StateField.bgHeight;
					}
					break;
				default:
					break;
				}
				break;
			default:
				switch (StateField.recentScores[slotId]) {
				case 50:
					StateField.waitTimers[slotId] = 150;
					StateField.recentScores[slotId]++;
					StateField.nextSlot = slotId + 10;
					count = 0;
					// When a timed slot arms, every slot 5..10 that is active with more than 3
					// ticks left is pushed back to 150 + count*50. This staggers their endings.
					// The loop also covers the slot just armed when it is 5..10, so arming slot 7
					// alone gives it 200, not 150.
					for (blockSlot = 10; blockSlot > 4; --blockSlot) {
						if (StateField.recentScores[blockSlot] == 51) {
							++count;
							if (StateField.waitTimers[blockSlot] > 3) {
								StateField.waitTimers[blockSlot] = StateField.waitTimers[slotId] + count * 50;
							}
						}
					}
					StateField.queueSound(1, slotId + 62);
					break;
				case 51:
					if (StateField.waitTimers[slotId] < 1) {
						count = 0;
						for (blockSlot = 10; blockSlot > 4; --blockSlot) {
							if (StateField.recentScores[blockSlot] == 51 && blockSlot != slotId) {
								++count;
							}
						}
						// The last timed slot among 5..10 has expired, so channel 0 track 31 is
						// queued unless menuState is 0, 31 or 41.
						if (count == 0) {
							switch (StateField.menuState) {
							case 0:
							case 31:
							case 41:
								break;
							default:
								StateField.queueSound(0, 31);
								break;
							}
						}
						StateField.recentScores[slotId] = 0;
					} else {
						StateField.waitTimers[slotId]--;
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
		// reads gameVars[14..27] and those are mirrored from recentScores. applyQueued comes last
		// so a transition queued this tick begins counting down at once.
		advanceSubState();
		selectNextStage();
		applyQueued();
		// Setting 1 starts a six-tick run: 11, 12, 13, 14, 15, 16, and then back to 0. Any other
		// value also resets to 0.
		switch (StateField.counters[3]) {
		case 0:
			break;
		case 1:
			StateField.counters[3] = 11;
			break;
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
			StateField.counters[3] += 1;
			break;
		default:
			StateField.counters[3] = 0;
			break;
		}
	}
}
