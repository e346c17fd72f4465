package com.talroria.game;

public class GameLogic2 {

	/**
	 * Per-frame update. Menu state 200 runs only the level menu. Otherwise the gameplay ticks run,
	 * and tickQueue ages and refills the slots before targets and timers advance.
	 */
	public static void updateState() {
		if (GameView.stageParam == 200) {
			runMenuState();
		} else {
			decayCooldown();
			tickQueue();
			advanceTargets();
			tickSlots();
			tickMarks();
		}

		// A press sets pendingAction to 400 one frame before the scene switches, so drawScreen gets a
		// frame to show the pressed button sprite.
		switch (GameView.pendingAction) {
			case 400 :
				GameView.sceneId = 10130;
				GameView.stageParam = 0;
				GameView.pendingAction = 0;
				GameView.thirdButtonPressed = 0;
				break;
			default :
				if (GameView.thirdButtonPressed == 1) GameView.pendingAction = 400;
				break;
		}
	}

	/**
	 * Resolves one hit. A kind above zero adds to the combo and may award a point, while zero or
	 * less resets the combo. The score change comes from eventType, scaled by the combo mark.
	 */
	public static void applyHit(int kind, int eventType, int gaugeDelta, int hitX, int hitY) {
		int pointAwarded = 0;
		if (kind > 0) {
			GameView.queueSound(1, 5);
			GameView.comboCount += 1;
			GameView.popupState[2] = 1;
			int chance = 100;
			if (MainActivity.adsDisabled) {
				chance = 50;
			}

			final int roll = GameView.randomInt(chance);
			// The threshold grows by 5 per combo step, so comboCount 3 with hitBonus 0 gives 20.
			// The bound passed to randomInt is halved when adsDisabled is set.
			if (roll < (GameView.comboCount * 5) + GameView.hitBonus + 5) {
				GameView.stageRecords[0] += 1;
				GameView.queueSound(1, 6);
				pointAwarded = 1;
			}
		} else {
			GameView.comboCount = 0;
			GameView.popupState[2] = 0;
		}
		// Stays 0 when no slot in 3..8 is free, when the chosen slot's timer is still running, or
		// when eventType is outside ±1..3.
		int delta = 0;
		// only the first free slot (3..8) takes the hit
		for (int qi = 3; qi < 9; qi++) {
			if (GameView.popupState[qi] == 0) {
				// Only a landed hit fills the slot. The kind alternates between 0 and 6 on each
				// landed hit and is copied into effectId[qi+20].
				if (GameView.popupState[2] == 1) {
					if (pointAwarded == 1) {
						GameView.popupCoin[qi] = 1;
					}
					GameView.popupState[qi] = 1;
					GameView.popupX[qi] = hitX;
					GameView.popupY[qi] = hitY;

					if (GameView.popupKind[2] == 0) {
						GameView.popupKind[2] = 6;
						GameView.effectId[qi+20] = GameView.popupKind[2];
					} else {
						GameView.popupKind[2] = 0;
						GameView.effectId[qi+20] = GameView.popupKind[2];
					}
					GameView.effectId[qi+30] = GameView.comboCount;
				}

				// A running timer is not restarted, so this slot adds no delta until tickSlots
				// frees it.
				if (GameView.gainState[qi] == 0) {

					GameView.gainSprite[qi] = 0;
					GameView.gainState[qi] = 1;

					GameView.gainX[qi] = hitX;
					GameView.gainY[qi] = hitY;
					switch (eventType) {
						case 3 :
							delta = 3;
							GameView.gainSprite[qi] = 2;
							break;
						case 2 :
							delta = 2;
							GameView.gainSprite[qi] = 1;
							break;
						case 1 :
							delta = 1;
							break;
						case -1 :
							delta = -1;
							GameView.gainSprite[qi] = 3;
							break;
						case -2 :
							delta = -2;
							GameView.gainSprite[qi] = 4;
							break;
						case -3 :
							delta = -3;
							GameView.gainSprite[qi] = 5;
							break;
					}
				}
				if (GameView.comboCount > 0) {
					if (GameView.comboState[qi] == 0) {
						GameView.comboState[qi] = 1;
					}
					// Mark size steps every 10 combos: 0-9 gives 2, 25 gives 4, and 70 or more
					// gives 9. comboSprite is then 0..7.
					if (GameView.comboCount < 10) {
						GameView.comboSize[qi] = 2;
					} else if (GameView.comboCount > 79) {
						GameView.comboSize[qi] = 9;
					} else {
						GameView.comboSize[qi] = ((GameView.comboCount / 10) % 10) + 2;
					}

					GameView.comboX[qi] = hitX;
					GameView.comboY[qi] = hitY;
					// After this, delta becomes delta*(size+1), so eventType 2 with size 4 yields 10.
					GameView.comboSprite[qi] = GameView.comboSize[qi] - 2;

					// combo multiplies the gained value
					delta += GameView.comboSize[qi] * delta;
				} else {
					// A miss clears the mark at once instead of letting tickMarks age it out.
					GameView.comboState[qi] = 0;
				}
				break;
			}
		}
		// Only these phases react to the hit. A negative eventType costs effectRepeat unless stageRecords[6] is 51,
		// and eventType 2 or 3 moves the phase to 1.
		switch (GameView.stageState[2]) {
			case 0 :
			case 1 :
			case 2 :
			case 3 :
			case 4 :
			case 10 :
			case 11 :
			case 12 :
			case 13 :
				switch (eventType) {
					case -3 :
					case -2 :
					case -1 :
						if (GameView.stageRecords[6] != 51) {
							GameView.effectRepeat[2] = GameView.effectRepeat[2] - GameView.effectOY[2];
						}

						// effectRepeat never drops below 1 here. A hit that would reach 0 holds it at 1 and
						// sets phase 100.
						if (GameView.effectRepeat[2] < 1) {
							GameView.effectRepeat[2] = 1;
							GameView.stageState[2] = 100;
						} else {
							GameView.stageState[2] = 10;
						}
						break;
					case 2 :
					case 3 :
						GameView.stageState[2] = 1;
						break;
					default :
						break;
				}
				break;
			default :
				break;
		}
		// delta may be negative. The best score is taken before score is clamped to zero.
		GameView.stageState[48] += delta;
		GameView.score += delta;
		GameView.effectOX[1] += delta;

		// When stageRecords[5] is 51, a positive gaugeDelta is added twice.
		if (gaugeDelta > 0) {
			if (GameView.stageRecords[5] == 51) {
				GameView.bgWidth += gaugeDelta;
			}
		}

		GameView.bgWidth += gaugeDelta;
		// bgWidth is capped at bgHeight but has no lower bound.
		if (GameView.bgWidth > GameView.bgHeight) {
			GameView.bgWidth = GameView.bgHeight;
		}

		if (GameView.lastScore <= GameView.score) {
			GameView.lastScore = GameView.score;
			GameView.bestScore = GameView.lastScore;
		}

		if (GameView.score < 0) {
			GameView.score = 0;
		}
		if (GameView.stageState[48] >= GameView.stageState[49]) {
		}
	}

	/**
	 * Counts down and stops once it reaches zero.
	 */
	public static void decayCooldown() {
		if (GameView.cooldown != 0) {
			GameView.cooldown -= 1;
		}
	}

	/**
	 * Timers start at 1 and clear on reaching 9, so a slot stays busy for 8 ticks. Marks and
	 * popupState use the same lifetime.
	 */
	public static void tickSlots() {
		for (int q = 3; q < 9; q++) {
			if (GameView.gainState[q] > 0) {
				GameView.gainState[q] += 1;
			}
			if (GameView.gainState[q] == 9) {
				GameView.gainState[q] = 0;
				GameView.gainX[q] = 0;
				GameView.gainY[q] = 0;
			}
		}
	}

	public static void tickMarks() {
		for (int k = 3; k < 9; k++) {
			if (GameView.comboState[k] > 0) {
				GameView.comboState[k] += 1;
			}
			if (GameView.comboState[k] == 9) {
				GameView.comboState[k] = 0;
				GameView.comboX[k] = 0;
				GameView.comboY[k] = 0;
			}
		}
	}

	public static void tickQueue() {
		int q = 0;
		for (q = 3; q < 9; q++) {
			if (GameView.popupState[q] > 0) {
				GameView.popupState[q] += 1;
			}
			if (GameView.popupState[q] == 9) {
				GameView.popupState[q] = 0;
				GameView.popupX[q] = 0;
				GameView.popupY[q] = 0;
				GameView.popupCoin[q] = 0;
			}
		}

		// popupState[0] counts spawned entries, [1] the pending ones, [2] the next slot offset
		while (GameView.popupState[1] > 0) {

			GameView.popupState[0] += 1;
			GameView.popupState[1] -= 1;
			// The target index is popupState[2]+3, so popupState[2] must stay in 0..5 to reach slots
			// 3..8.
			GameView.popupState[GameView.popupState[2] + 3] = 1;
			GameView.popupX[GameView.popupState[2] + 3] = 200;
			GameView.popupY[GameView.popupState[2] + 3] = 300;
			GameView.popupSeq[GameView.popupState[2] + 3] = GameView.popupState[0];
			// Odd sequence numbers get kind 4 and even ones get 0.
			GameView.popupKind[GameView.popupState[2] + 3] = GameView.popupState[0] % 2;
			if (GameView.popupKind[GameView.popupState[2] + 3] != 0) {
				GameView.popupKind[GameView.popupState[2] + 3] = 4;
			}
		}
		// The offset advances every frame, not once per spawn, and wraps from 5 to 0.
		GameView.popupState[2] += 1;
		if (GameView.popupState[2] > 5) {
			GameView.popupState[2] = 0;
		}
	}

	/**
	 * Level menu in three stages. Stage 1 sets prices, stage 2 handles browsing and buying, and
	 * stage 3 commits purchases and leaves to stageParam 100.
	 */
	public static void runMenuState() {
		switch (GameView.stage) {
			case 1 :
				GameView.stage = 2;
				GameView.selectedLevel = 1;

				// Clears the touches of every card, 0..maxSlots.
				for (int k = 0; k < GameView.maxSlots + 1; k++) {
					if (GameView.itemTouched[k] == 1) {
						GameView.itemTouched[k] = 0;
					}
				}
				// itemPrice and itemPriceSprite need room for index 10. With adsDisabled, every level
				// costs less.
				if (MainActivity.adsDisabled) {
					GameView.itemPrice[1] = 10;
					GameView.itemPriceSprite[1] = 13;
					GameView.itemPrice[2] = 15;
					GameView.itemPriceSprite[2] = 14;
					GameView.itemPrice[3] = 20;
					GameView.itemPriceSprite[3] = 15;
					GameView.itemPrice[4] = 20;
					GameView.itemPriceSprite[4] = 15;
					GameView.itemPrice[5] = 10;
					GameView.itemPriceSprite[5] = 13;
					GameView.itemPrice[6] = 30;
					GameView.itemPriceSprite[6] = 17;
					GameView.itemPrice[7] = 35;
					GameView.itemPriceSprite[7] = 18;
					GameView.itemPrice[8] = 25;
					GameView.itemPriceSprite[8] = 16;
					GameView.itemPrice[9] = 30;
					GameView.itemPriceSprite[9] = 17;
					GameView.itemPrice[10] = 30;
					GameView.itemPriceSprite[10] = 17;
				} else {
					GameView.itemPrice[1] = 20;
					GameView.itemPriceSprite[1] = 15;
					GameView.itemPrice[2] = 25;
					GameView.itemPriceSprite[2] = 16;
					GameView.itemPrice[3] = 30;
					GameView.itemPriceSprite[3] = 17;
					GameView.itemPrice[4] = 30;
					GameView.itemPriceSprite[4] = 17;
					GameView.itemPrice[5] = 20;
					GameView.itemPriceSprite[5] = 15;
					GameView.itemPrice[6] = 40;
					GameView.itemPriceSprite[6] = 19;
					GameView.itemPrice[7] = 50;
					GameView.itemPriceSprite[7] = 21;
					GameView.itemPrice[8] = 35;
					GameView.itemPriceSprite[8] = 18;
					GameView.itemPrice[9] = 40;
					GameView.itemPriceSprite[9] = 19;
					GameView.itemPrice[10] = 40;
					GameView.itemPriceSprite[10] = 19;
				}

				for (int lv = 1; lv < GameView.maxSlots + 1; lv++) {
					GameView.itemStatus[lv] = 0;
					// Recomputes the row from the cost, matching both tables: a cost of 35 gives
					// 35/5+11 = 18.
					GameView.itemPriceSprite[lv] = (GameView.itemPrice[lv] / 5) + 11;
					// A cooldown of 100 marks a level as already owned. It is never decremented,
					// and it blocks buying.
					if (GameView.stageRecords[lv] != 0) {
						GameView.itemStatus[lv] = 100;
					}
				}
				break;
			case 2 :
				int ix = 0;
				// Only the first touched index is handled per frame. Touching the selected level
				// again confirms it.
				for (ix = 0; ix < GameView.maxSlots + 1; ix++) {
					if (GameView.itemTouched[ix] == 1) {
						if (GameView.selectedLevel == ix) {
							GameView.confirmFlag = 1;
							GameView.itemTouched[ix] = 0;
						} else {
							GameView.selectedLevel = ix;
							GameView.itemTouched[ix] = 0;
						}
						break;
					}
				}

				for (int k = 1; k < GameView.maxSlots + 1; k++) {
					// Counts down only to 1, never to 0, so a level bought in this visit (cooldown
					// 5) cannot be bought twice.
					if (GameView.itemStatus[k] > 1) {
						if (GameView.itemStatus[k] != 100) {
							GameView.itemStatus[k] -= 1;
						}
					}
				}

				// Confirming index 0 or maxSlots+1 acts as the exit and moves to stage 3.
				if (GameView.confirmFlag == 1) {
					if (GameView.selectedLevel > 0) {
						if (GameView.selectedLevel < GameView.maxSlots + 1) {
							if (GameView.itemStatus[GameView.selectedLevel] == 0) {
								if (GameView.stageRecords[0] >= GameView.itemPrice[GameView.selectedLevel]) {
									GameView.queueSound(1, 74);
									GameView.stageRecords[0] = GameView.stageRecords[0] - GameView.itemPrice[GameView.selectedLevel];
									GameView.itemStatus[GameView.selectedLevel] = 5;
								}
							}
						} else {
							GameView.stage = 3;
						}
					} else {
						GameView.stage = 3;
					}
					GameView.confirmFlag = 0;
				}
				// Left and right wrap across 1..maxSlots+1. Up and down move by defaultSlots and
				// clamp to that range.
				if (GameView.pressKeyDown == 1) {
					GameView.selectedLevel -= 1;
					if (GameView.selectedLevel < 1) {
						GameView.selectedLevel = GameView.maxSlots + 1;
					}
				}
				if (GameView.pressKeyLeft == 1) {
					GameView.selectedLevel += 1;
					if (GameView.selectedLevel > GameView.maxSlots + 1) {
						GameView.selectedLevel = 1;
					}
				}
				if (GameView.pressKeyUp == 1) {
					GameView.selectedLevel -= GameView.defaultSlots;

					if (GameView.selectedLevel < 1) {
						GameView.selectedLevel = 1;
					}
				}
				if (GameView.pressKeyRight == 1) {
					GameView.selectedLevel += GameView.defaultSlots;
					if (GameView.selectedLevel > GameView.maxSlots + 1) {
						GameView.selectedLevel = GameView.maxSlots + 1;
					}
				}
				break;
			case 3 :
				// Levels with any cooldown other than 0 and 100, meaning those bought in this
				// visit, become stageRecords 1.
				for (int k = 1; k < GameView.maxSlots + 1; k++) {
					if (GameView.itemStatus[k] > 0) {
						if (GameView.itemStatus[k] != 100) {
							GameView.stageRecords[k] = 1;
						}
					}
				}
				GameView.selectedLevel = 0;
				GameView.stage = 0;
				GameView.stageParam = 100;

				GameView.queueSound(1, 57);

				for (int k = 0; k < GameView.maxSlots + 1; k++) {
					if (GameView.itemTouched[k] == 1) {
						GameView.itemTouched[k] = 0;
					}
				}
				break;
		}
	}

	/**
	 * Marks every level whose box holds any of the three touches, and queues one sound per match.
	 * The box is 135x50 for index 0 and 121x146 otherwise, with edges excluded.
	 */
	public static void selectByTouch() {
		int sx = 0;
		int sy = 0;
		for (int p = 0; p < 3; p++) {
			if (GameView.touchDuration[p] == 1) {
				for (int k = 0; k < GameView.maxSlots + 1; k++) {
					sx = 0;
					sy = 0;
					if (k == 0) {
						sx = 135;
						sy = 50;
					} else {
						sx = 121;
						sy = 146;
					}
					if (GameView.touchXInt[p] > GameView.itemX[k]) {
						if (GameView.touchXInt[p] < sx + GameView.itemX[k]) {
							if (GameView.touchYInt[p] > GameView.itemY[k]) {
								if (GameView.touchYInt[p] < sy + GameView.itemY[k]) {
									GameView.itemTouched[k] = 1;
									GameView.queueSound(1, 75);
								}
							}
						}
					}
				}
			}
		}
	}

    /**
     * With no stageState[1..6] equal to 1, the selection is cleared. Otherwise an empty selection
     * jumps to the first level with stageRecords 1, or to 0 if there is none.
     */
    private static void advanceTargets() {
        int q = 0;
        for (int k = 1; k < 7; k++) {
            if (GameView.stageState[k] == 1) q++;
        }
        if (q == 0) {
            GameView.selectedLevel = 0;
        } else if (GameView.selectedLevel == 0) {
            while (true) {
                GameView.selectedLevel++;
                if (GameView.selectedLevel > GameView.maxSlots) {
                    GameView.selectedLevel = 0;
                    break;
                }
                if (GameView.stageRecords[GameView.selectedLevel] == 1) {
                    break;
                }
            }
        }

        // Up steps forward to the next ready level and wraps to 0 past maxSlots. Down steps
        // back, and below 1 it lands on maxSlots without checking it. Both flags are consumed
        // every frame.
        if (GameView.pressKeyUp == 1) {
            GameView.queueSound(1, 0);

            while (true) {
                GameView.selectedLevel++;
                if (GameView.selectedLevel > GameView.maxSlots) {
                    GameView.selectedLevel = 0;
                    break;
                }
                if (GameView.stageRecords[GameView.selectedLevel] == 1) {
                    break;
                }
            }
        }
        GameView.pressKeyUp = 0;

        if (GameView.pressKeyRight == 1) {
            GameView.queueSound(1, 0);

            while (true) {
                GameView.selectedLevel--;
                if (GameView.selectedLevel < 1) {
                    GameView.selectedLevel = GameView.maxSlots;
                    break;
                }
                if (GameView.stageRecords[GameView.selectedLevel] == 1) {
                    break;
                }
            }
        }
        GameView.pressKeyRight = 0;
        // In stageRecords, 1 means ready. Confirming the selected level sets 2, which counts up
        // one per frame to 10, then becomes 50 and drops the selection. A value of 1000 resets to
        // 0.
        for (int k=GameView.maxSlots;k>0;k--) {
            switch (GameView.stageRecords[k]) {
                case 10:
                    GameView.stageRecords[k] = 50;
                    GameView.selectedLevel = 0;
                    GameView.confirmFlag = 0;
                    break;
                case 1000:
                    GameView.selectedLevel = 0;
                    GameView.stageRecords[k] = 0;
                    break;
                case 1:
                    if (GameView.selectedLevel == k) {
                        if (GameView.confirmFlag == 1) {
                            GameView.queueSound(1, 7);
                            GameView.stageRecords[k] = 2;
                            GameView.confirmFlag = 0;
                        }
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    GameView.stageRecords[k]++;
                    GameView.confirmFlag = 0;
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    GameView.stageRecords[k]++;
                    GameView.confirmFlag = 0;
                    break;
            }
        }
        if (GameView.resetFlag != 0) {
            GameView.selectedLevel = 0;
        }
    }

}
