package com.talroria.game;

public class GameLogic2 {

	/**
	 * Per-frame update. Menu state 200 runs only the level menu. Otherwise the gameplay ticks run,
	 * and tickQueue ages and refills the slots before targets and timers advance.
	 */
	public static void updateState() {
		if (GameView.menuState == 200) {
			runMenuState();
		} else {
			decayCooldown();
			tickQueue();
			advanceTargets();
			tickSlots();
			tickMarks();
		}

		// A press sets pendingAction to 400 one frame before the scene switches, so drawHud gets a
		// frame to show the pressed button sprite.
		switch (GameView.pendingAction) {
			case 400 :
				GameView.sceneId = 10130;
				GameView.menuState = 0;
				GameView.pendingAction = 0;
				GameView.actionFlag = 0;
				break;
			default :
				if (GameView.actionFlag == 1) GameView.pendingAction = 400;
				break;
		}
	}

	/**
	 * Resolves one hit. A who above zero adds to the combo and may award a point, while zero or
	 * less resets the combo. The score change comes from wing, scaled by the combo mark.
	 */
	public static void applyHit(int who, int wing, int param, int hitX, int hitY) {
		int streak = 0;
		if (who > 0) {
			GameView.queueSound(1, 5);
			GameView.comboCount += 1;
			GameView.slotState[2] = 1;
			int chance = 100;
			if (MainActivity.adsDisabled) {
				chance = 50;
			}

			final int roll = GameView.randomInt(chance);
			// The threshold grows by 5 per combo step, so comboCount 3 with hitBonus 0 gives 20.
			// The bound passed to randomInt is halved when adsDisabled is set.
			if (roll < (GameView.comboCount * 5) + GameView.hitBonus + 5) {
				GameView.recentScores[0] += 1;
				GameView.queueSound(1, 6);
				streak = 1;
			}
		} else {
			GameView.comboCount = 0;
			GameView.slotState[2] = 0;
		}
		// Stays 0 when no slot in 3..8 is free, when the chosen slot's timer is still running, or
		// when wing is outside ±1..3.
		int delta = 0;
		// only the first free slot (3..8) takes the hit
		for (int qi = 3; qi < 9; qi++) {
			if (GameView.slotState[qi] == 0) {
				// Only a landed hit fills the slot. The kind alternates between 0 and 6 on each
				// landed hit and is copied into slotAux[qi+20].
				if (GameView.slotState[2] == 1) {
					if (streak == 1) {
						GameView.slotFlag[qi] = 1;
					}
					GameView.slotState[qi] = 1;
					GameView.slotX[qi] = hitX;
					GameView.slotY[qi] = hitY;

					if (GameView.slotKind[2] == 0) {
						GameView.slotKind[2] = 6;
						GameView.slotAux[qi+20] = GameView.slotKind[2];
					} else {
						GameView.slotKind[2] = 0;
						GameView.slotAux[qi+20] = GameView.slotKind[2];
					}
					GameView.slotAux[qi+30] = GameView.comboCount;
				}

				int k = qi;
				// A running timer is not restarted, so this slot adds no delta until tickSlots
				// frees it.
				if (GameView.slotTimer[qi] == 0) {

					GameView.slotAnim[qi] = 0;
					GameView.slotTimer[qi] = 1;

					GameView.slotStartX[qi] = hitX;
					GameView.slotStartY[qi] = hitY;
					switch (wing) {
						case 3 :
							delta = 3;
							GameView.slotAnim[qi] = 2;
							break;
						case 2 :
							delta = 2;
							GameView.slotAnim[qi] = 1;
							break;
						case 1 :
							delta = 1;
							break;
						case -1 :
							delta = -1;
							GameView.slotAnim[qi] = 3;
							break;
						case -2 :
							delta = -2;
							GameView.slotAnim[qi] = 4;
							break;
						case -3 :
							delta = -3;
							GameView.slotAnim[qi] = 5;
							break;
					}
				}
				if (GameView.comboCount > 0) {
					if (GameView.markActive[k] == 0) {
						GameView.markActive[k] = 1;
					}
					// Mark size steps every 10 combos: 0-9 gives 2, 25 gives 4, and 70 or more
					// gives 9. markFrame is then 0..7.
					if (GameView.comboCount < 10) {
						GameView.markSize[k] = 2;
					} else if (GameView.comboCount > 79) {
						GameView.markSize[k] = 9;
					} else {
						GameView.markSize[k] = ((GameView.comboCount / 10) % 10) + 2;
					}

					GameView.markX[k] = hitX;
					GameView.markY[k] = hitY;
					// After this, delta becomes delta*(size+1), so wing 2 with size 4 yields 10.
					GameView.markFrame[k] = GameView.markSize[k] - 2;

					// combo multiplies the gained value
					delta += GameView.markSize[k] * delta;
				} else {
					// A miss clears the mark at once instead of letting tickMarks age it out.
					GameView.markActive[k] = 0;
				}
				break;
			}
		}
		// Only these phases react to the hit. Negative wings cost hp unless recentScores[6] is 51,
		// and wing 2 or 3 moves the phase to 1.
		switch (GameView.phases[2]) {
			case 0 :
			case 1 :
			case 2 :
			case 3 :
			case 4 :
			case 10 :
			case 11 :
			case 12 :
			case 13 :
				switch (wing) {
					case -3 :
					case -2 :
					case -1 :
						if (GameView.recentScores[6] != 51) {
							GameView.hp[2] = GameView.hp[2] - GameView.damage[2];
						}

						// hp never drops below 1 here. A hit that would reach 0 holds it at 1 and
						// sets phase 100.
						if (GameView.hp[2] < 1) {
							GameView.hp[2] = 1;
							GameView.phases[2] = 100;
						} else {
							GameView.phases[2] = 10;
						}
						break;
					case 2 :
					case 3 :
						GameView.phases[2] = 1;
						break;
					default :
						break;
				}
				break;
			default :
				break;
		}
		// delta may be negative. The best score is taken before score is clamped to zero.
		GameView.phases[48] += delta;
		GameView.score += delta;
		GameView.tallies[1] += delta;

		// When recentScores[5] is 51, a positive param is added twice.
		if (param > 0) {
			if (GameView.recentScores[5] == 51) {
				GameView.bgWidth += param;
			}
		}

		GameView.bgWidth += param;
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
		if (GameView.phases[48] >= GameView.phases[49]) {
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
	 * slotState use the same lifetime.
	 */
	public static void tickSlots() {
		for (int q = 3; q < 9; q++) {
			if (GameView.slotTimer[q] > 0) {
				GameView.slotTimer[q] += 1;
			}
			if (GameView.slotTimer[q] == 9) {
				GameView.slotTimer[q] = 0;
				GameView.slotStartX[q] = 0;
				GameView.slotStartY[q] = 0;
			}
		}
	}

	public static void tickMarks() {
		for (int k = 3; k < 9; k++) {
			if (GameView.markActive[k] > 0) {
				GameView.markActive[k] += 1;
			}
			if (GameView.markActive[k] == 9) {
				GameView.markActive[k] = 0;
				GameView.markX[k] = 0;
				GameView.markY[k] = 0;
			}
		}
	}

	public static void tickQueue() {
		int q = 0;
		for (q = 3; q < 9; q++) {
			if (GameView.slotState[q] > 0) {
				GameView.slotState[q] += 1;
			}
			if (GameView.slotState[q] == 9) {
				GameView.slotState[q] = 0;
				GameView.slotX[q] = 0;
				GameView.slotY[q] = 0;
				GameView.slotFlag[q] = 0;
			}
		}

		// slotState[0] counts spawned entries, [1] the pending ones, [2] the next slot offset
		while (GameView.slotState[1] > 0) {

			GameView.slotState[0] += 1;
			GameView.slotState[1] -= 1;
			// The target index is slotState[2]+3, so slotState[2] must stay in 0..5 to reach slots
			// 3..8.
			GameView.slotState[GameView.slotState[2] + 3] = 1;
			GameView.slotX[GameView.slotState[2] + 3] = 200;
			GameView.slotY[GameView.slotState[2] + 3] = 300;
			GameView.slotSeq[GameView.slotState[2] + 3] = GameView.slotState[0];
			// Odd sequence numbers get kind 4 and even ones get 0.
			GameView.slotKind[GameView.slotState[2] + 3] = GameView.slotState[0] % 2;
			if (GameView.slotKind[GameView.slotState[2] + 3] != 0) {
				GameView.slotKind[GameView.slotState[2] + 3] = 4;
			}
		}
		// The offset advances every frame, not once per spawn, and wraps from 5 to 0.
		GameView.slotState[2] += 1;
		if (GameView.slotState[2] > 5) {
			GameView.slotState[2] = 0;
		}
	}

	/**
	 * Level menu in three stages. Stage 1 sets prices, stage 2 handles browsing and buying, and
	 * stage 3 commits purchases and leaves to menuState 100.
	 */
	public static void runMenuState() {
		switch (GameView.stage) {
			case 1 :
				GameView.stage = 2;
				GameView.selectedLevel = 1;

				// Clears touches for indices 0..9 only.
				for (int k = 0; k < 10; k++) {
					if (GameView.levelTouched[k] == 1) {
						GameView.levelTouched[k] = 0;
					}
				}
				// levelCost and levelRow need room for index 10. With adsDisabled, every level
				// costs less.
				if (MainActivity.adsDisabled) {
					GameView.levelCost[1] = 10;
					GameView.levelRow[1] = 13;
					GameView.levelCost[2] = 15;
					GameView.levelRow[2] = 14;
					GameView.levelCost[3] = 20;
					GameView.levelRow[3] = 15;
					GameView.levelCost[4] = 20;
					GameView.levelRow[4] = 15;
					GameView.levelCost[5] = 10;
					GameView.levelRow[5] = 13;
					GameView.levelCost[6] = 30;
					GameView.levelRow[6] = 17;
					GameView.levelCost[7] = 35;
					GameView.levelRow[7] = 18;
					GameView.levelCost[8] = 25;
					GameView.levelRow[8] = 16;
					GameView.levelCost[9] = 30;
					GameView.levelRow[9] = 17;
					GameView.levelCost[10] = 30;
					GameView.levelRow[10] = 17;
				} else {
					GameView.levelCost[1] = 20;
					GameView.levelRow[1] = 15;
					GameView.levelCost[2] = 25;
					GameView.levelRow[2] = 16;
					GameView.levelCost[3] = 30;
					GameView.levelRow[3] = 17;
					GameView.levelCost[4] = 30;
					GameView.levelRow[4] = 17;
					GameView.levelCost[5] = 20;
					GameView.levelRow[5] = 15;
					GameView.levelCost[6] = 40;
					GameView.levelRow[6] = 19;
					GameView.levelCost[7] = 50;
					GameView.levelRow[7] = 21;
					GameView.levelCost[8] = 35;
					GameView.levelRow[8] = 18;
					GameView.levelCost[9] = 40;
					GameView.levelRow[9] = 19;
					GameView.levelCost[10] = 40;
					GameView.levelRow[10] = 19;
				}

				for (int lv = 1; lv < GameView.levelCount + 1; lv++) {
					GameView.levelCooldown[lv] = 0;
					// Recomputes the row from the cost, matching both tables: a cost of 35 gives
					// 35/5+11 = 18.
					GameView.levelRow[lv] = (GameView.levelCost[lv] / 5) + 11;
					// A cooldown of 100 marks a level as already owned. It is never decremented,
					// and it blocks buying.
					if (GameView.recentScores[lv] != 0) {
						GameView.levelCooldown[lv] = 100;
					}
				}
				break;
			case 2 :
				int ix = 0;
				// Only the first touched index is handled per frame. Touching the selected level
				// again confirms it.
				for (ix = 0; ix < GameView.levelCount + 1; ix++) {
					if (GameView.levelTouched[ix] == 1) {
						if (GameView.selectedLevel == ix) {
							GameView.confirmFlag = 1;
							GameView.levelTouched[ix] = 0;
						} else {
							GameView.selectedLevel = ix;
							GameView.levelTouched[ix] = 0;
						}
						break;
					}
				}

				for (int k = 1; k < GameView.levelCount + 1; k++) {
					// Counts down only to 1, never to 0, so a level bought in this visit (cooldown
					// 5) cannot be bought twice.
					if (GameView.levelCooldown[k] > 1) {
						if (GameView.levelCooldown[k] != 100) {
							GameView.levelCooldown[k] -= 1;
						}
					}
				}

				// Confirming index 0 or levelCount+1 acts as the exit and moves to stage 3.
				if (GameView.confirmFlag == 1) {
					if (GameView.selectedLevel > 0) {
						if (GameView.selectedLevel < GameView.levelCount + 1) {
							if (GameView.levelCooldown[GameView.selectedLevel] == 0) {
								if (GameView.recentScores[0] >= GameView.levelCost[GameView.selectedLevel]) {
									GameView.queueSound(1, 74);
									GameView.recentScores[0] = GameView.recentScores[0] - GameView.levelCost[GameView.selectedLevel];
									GameView.levelCooldown[GameView.selectedLevel] = 5;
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
				// Left and right wrap across 1..levelCount+1. Up and down move by rowStep and
				// clamp to that range.
				if (GameView.moveLeft == 1) {
					GameView.selectedLevel -= 1;
					if (GameView.selectedLevel < 1) {
						GameView.selectedLevel = GameView.levelCount + 1;
					}
				}
				if (GameView.moveRight == 1) {
					GameView.selectedLevel += 1;
					if (GameView.selectedLevel > GameView.levelCount + 1) {
						GameView.selectedLevel = 1;
					}
				}
				if (GameView.moveUp == 1) {
					GameView.selectedLevel -= GameView.rowStep;

					if (GameView.selectedLevel < 1) {
						GameView.selectedLevel = 1;
					}
				}
				if (GameView.moveDown == 1) {
					GameView.selectedLevel += GameView.rowStep;
					if (GameView.selectedLevel > GameView.levelCount + 1) {
						GameView.selectedLevel = GameView.levelCount + 1;
					}
				}
				break;
			case 3 :
				// Levels with any cooldown other than 0 and 100, meaning those bought in this
				// visit, become recentScores 1.
				for (int k = 1; k < GameView.levelCount + 1; k++) {
					if (GameView.levelCooldown[k] > 0) {
						if (GameView.levelCooldown[k] != 100) {
							GameView.recentScores[k] = 1;
						}
					}
				}
				GameView.selectedLevel = 0;
				GameView.stage = 0;
				GameView.menuState = 100;

				GameView.queueSound(1, 57);

				for (int k = 0; k < 10; k++) {
					if (GameView.levelTouched[k] == 1) {
						GameView.levelTouched[k] = 0;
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
			if (GameView.touchActive[p] == 1) {
				for (int k = 0; k < GameView.levelCount + 1; k++) {
					sx = 0;
					sy = 0;
					if (k == 0) {
						sx = 135;
						sy = 50;
					} else {
						sx = 121;
						sy = 146;
					}
					if (GameView.touchIntX[p] > GameView.levelX[k]) {
						if (GameView.touchIntX[p] < sx + GameView.levelX[k]) {
							if (GameView.touchIntY[p] > GameView.levelY[k]) {
								if (GameView.touchIntY[p] < sy + GameView.levelY[k]) {
									GameView.levelTouched[k] = 1;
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
     * With no phases[1..6] equal to 1, the selection is cleared. Otherwise an empty selection
     * jumps to the first level with recentScores 1, or to 0 if there is none.
     */
    private static void advanceTargets() {
        int q = 0;
        for (int k = 1; k < 7; k++) {
            if (GameView.phases[k] == 1) q++;
        }
        if (q == 0) {
            GameView.selectedLevel = 0;
        } else if (GameView.selectedLevel == 0) {
            while (true) {
                GameView.selectedLevel++;
                if (GameView.selectedLevel > GameView.levelCount) {
                    GameView.selectedLevel = 0;
                    break;
                }
                if (GameView.recentScores[GameView.selectedLevel] == 1) {
                    break;
                }
            }
        }

        // Up steps forward to the next ready level and wraps to 0 past levelCount. Down steps
        // back, and below 1 it lands on levelCount without checking it. Both flags are consumed
        // every frame.
        if (GameView.moveUp == 1) {
            GameView.queueSound(1, 0);

            while (true) {
                GameView.selectedLevel++;
                if (GameView.selectedLevel > GameView.levelCount) {
                    GameView.selectedLevel = 0;
                    break;
                }
                if (GameView.recentScores[GameView.selectedLevel] == 1) {
                    break;
                }
            }
        }
        GameView.moveUp = 0;

        if (GameView.moveDown == 1) {
            GameView.queueSound(1, 0);

            while (true) {
                GameView.selectedLevel--;
                if (GameView.selectedLevel < 1) {
                    GameView.selectedLevel = GameView.levelCount;
                    break;
                }
                if (GameView.recentScores[GameView.selectedLevel] == 1) {
                    break;
                }
            }
        }
        GameView.moveDown = 0;
        // In recentScores, 1 means ready. Confirming the selected level sets 2, which counts up
        // one per frame to 10, then becomes 50 and drops the selection. A value of 1000 resets to
        // 0.
        for (int k=GameView.levelCount;k>0;k--) {
            switch (GameView.recentScores[k]) {
                case 10:
                    GameView.recentScores[k] = 50;
                    GameView.selectedLevel = 0;
                    GameView.confirmFlag = 0;
                    break;
                case 1000:
                    GameView.selectedLevel = 0;
                    GameView.recentScores[k] = 0;
                    break;
                case 1:
                    if (GameView.selectedLevel == k) {
                        if (GameView.confirmFlag == 1) {
                            GameView.queueSound(1, 7);
                            GameView.recentScores[k] = 2;
                            GameView.confirmFlag = 0;
                        }
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    GameView.recentScores[k]++;
                    GameView.confirmFlag = 0;
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    GameView.recentScores[k]++;
                    GameView.confirmFlag = 0;
                    break;
            }
        }
        if (GameView.resetFlag != 0) {
            GameView.selectedLevel = 0;
        }
    }

}
