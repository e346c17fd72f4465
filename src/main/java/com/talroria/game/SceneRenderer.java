/*
 * Paints one page of an animated picture sequence per call, plus a shared overlay of banner,
 * toolbar buttons and page arrows. Each scene method queues its sound on the call where frameCount
 * is 2, then paints a background, either a full-screen bitmap or a solid colour fill. It then lays
 * figures over it, posed by frameCount, toggle3, frameCounter and effectX/effectY, and draws one
 * bitmap chosen by stageLevel. Every scene method ends with drawOverlay, so the banner and buttons
 * are painted over the scene. Some scenes seed their positions while frameCount is below 2, so
 * they rely on frameCount starting low when a scene begins.
 */
package com.talroria.game;

import static com.talroria.game.GameView.*;

import android.graphics.Canvas;

/**
 * These are static draw routines, one per scene. They read and mutate the shared state imported
 * from GameView (frameCount, frameCounter, effectX, effectY) and paint in a 960 by 540 coordinate space.
 * Counters advance on each call, so extra calls within one frame speed up the animations.
 */
public class SceneRenderer {

    // Overlay shared by every scene: sliding banner, page navigation and toolbar buttons
    public static void drawOverlay(Canvas canvas) {
        // sceneFlag 0 means no banner. Any other value selects iconSprites[sceneFlag + 1].
        if (sceneFlag != 0) {
            // Each frame sets effectY[20], the banner's top edge. Frames 24 to 28 move it down
            // from -70 to 5, and frames 35 to 39 move it back up to -90. Frames with no case keep
            // the previous value.
            switch (frameCount) {
                case 24:
                    // This sound is queued only on the call where frameCount equals 24, the first
                    // frame of the slide.
                    queueSound(1, 2);
                    // falls through to the first banner position
                case 38:
                    effectY[20] = -70;
                    break;
                // Each paired case uses one offset twice, once on the way down and once on the way
                // up: 25 and 37 both give -40, 26 and 36 both give -20.
                case 25:
                case 37:
                    effectY[20] = -40;
                    break;
                case 26:
                case 36:
                    effectY[20] = -20;
                    break;
                case 27:
                case 35:
                    effectY[20] = -5;
                    break;
                // 5 is the lowest point. It is reached only at frame 28, and frames 29 to 34 fall
                // to default, so the banner stays at 5 through frame 34.
                case 28:
                    effectY[20] = 5;
                    break;
                case 39:
                    effectY[20] = -90;
                    // Clearing sceneFlag here skips this whole block from the next call on. The
                    // rest of this call still runs the drawing below with sceneFlag already 0.
                    sceneFlag = 0;
                    break;
                default:
                    // Frames before 24 and from 29 to 34 leave effectY[20] at whatever it last
                    // held.
                    break;
            }
            // Without adsDisabled, the bitmap at stageLevel + 100 is drawn first, so the banner
            // bitmap below lands on top of it at the same position.
            if (!MainActivity.adsDisabled) {
                // The x of 19 matches the banner below, so the two bitmaps share their top-left
                // corner.
                drawBitmap(1, sprites[stageLevel + 100], 19, effectY[20], canvas);
            }
            // This guard keeps frame 39 from drawing iconSprites[1], which is what sceneFlag +
            // 1 gives once sceneFlag has just been cleared above.
            if (frameCount < 39) {
                drawBitmap(1, iconSprites[sceneFlag + 1], 19, effectY[20], canvas);
                // With adsDisabled, the extra line appears 87 pixels below the banner's top from
                // frame 29, after the banner has reached 5, until frame 38. sceneFlag 2 has its
                // own bitmap; every other type picks one by stageLevel.
                if (frameCount > 28 && MainActivity.adsDisabled) {
                    if (sceneFlag == 2) {
                        drawBitmap(1, iconSprites[4], 29, effectY[20] + 87, canvas);
                    } else {
                        drawBitmap(1, iconSprites[stageLevel + 0], 17, effectY[20] + 87, canvas);
                    }
                }
            }
        }
        // For the first ten frames, page 10103 gets a bitmap at each bottom corner and page 10101
        // only the right one. Both are indexed by stageLevel, with the right-hand set starting
        // three entries later.
        if (frameCount < 10) {
            if (sceneId == 10103) {
                drawBitmap(1, uiSprites[stageLevel + 0], 50, 490, canvas);
            }
            if (sceneId == 10101 || sceneId == 10103) {
                drawBitmap(1, uiSprites[stageLevel + 3], 770, 490, canvas);
            }
        }
        // A pressed button is drawn 7 pixels right and 7 pixels down (750,22 instead of 743,15).
        // effectX[36] shifts both states left together.
        if (pendingAction == 200) {
            // autoAdvance below 2 and above 99 each pick an icon. Values from 2 to 99 draw no sound
            // button at all.
            if (autoAdvance < 2) {
                // For every button, the pressed bitmap is the entry right after its normal one: 0
                // and 1 here, 2 and 3 for the other sound icon.
                drawBitmap(1, bgSprites[1], 750 - effectX[36], 22, canvas);
            }
            // autoAdvance cannot be both below 2 and above 99, so at most one of these two icons
            // is drawn.
            if (autoAdvance > 99) {
                drawBitmap(1, bgSprites[3], 750 - effectX[36], 22, canvas);
            }
        } else {
            if (autoAdvance < 2) {
                drawBitmap(1, bgSprites[0], 743 - effectX[36], 15, canvas);
            }
            if (autoAdvance > 99) {
                drawBitmap(1, bgSprites[2], 743 - effectX[36], 15, canvas);
            }
        }
        // This second button sits 70 pixels right of the sound button (813 instead of 743, and 820
        // instead of 750 when pressed). It has its own shift, effectX[37].
        if (pendingAction == 300) {
            // stageMode has three bands with icons: below 2, 2 to 101, and 102 to 201. Values
            // of 202 and above draw nothing.
            if (stageMode < 2) {
                drawBitmap(1, bgSprites[5], 820 - effectX[37], 22, canvas);
            } else if (stageMode < 102) {
                drawBitmap(1, bgSprites[7], 820 - effectX[37], 22, canvas);
            } else if (stageMode < 202) {
                drawBitmap(1, bgSprites[26], 820 - effectX[37], 22, canvas);
            }
        } else if (stageMode < 2) {
            drawBitmap(1, bgSprites[4], 813 - effectX[37], 15, canvas);
        } else if (stageMode < 102) {
            drawBitmap(1, bgSprites[6], 813 - effectX[37], 15, canvas);
        } else if (stageMode < 202) {
            drawBitmap(1, bgSprites[25], 813 - effectX[37], 15, canvas);
        }
        // This uses the same 7-pixel pressed offset as the other toolbar buttons, with effectX[38] as
        // the horizontal shift.
        if (pendingAction == 400) {
            // Unlike the two buttons above, this one has no band test, so one of its two states is
            // drawn on every call.
            drawBitmap(1, bgSprites[9], 890 - effectX[38], 22, canvas);
        } else {
            drawBitmap(1, bgSprites[8], 883 - effectX[38], 15, canvas);
        }
        // The previous and next arrows appear after frame 6. sceneId 10101 shows no previous arrow
        // and 10129 no next arrow, so pages run from 10101 to 10129.
        if (frameCount > 6) {
            if (sceneId > 10101) {
                // toggle3 1 swaps in the alternate arrow bitmaps, drawn 5 pixels higher (484
                // instead of 489).
                if (toggle3 == 1) {
                    drawBitmap(1, bgSprites[11], -5, 484, canvas);
                } else {
                    drawBitmap(1, bgSprites[10], -5, 489, canvas);
                }
            }
            if (sceneId < 10129) {
                if (toggle3 == 1) {
                    // The alternate right arrow is one pixel left of the normal one (919 against
                    // 920). The left arrow keeps the same x in both states.
                    drawBitmap(1, bgSprites[13], 919, 484, canvas);
                } else {
                    drawBitmap(1, bgSprites[12], 920, 489, canvas);
                }
            }
        }
    }

    /**
     * Scene one has two poses split at frame 30, each varied by toggle3. Its sound slot is 10 +
     * stageLevel - 2, which is 8 + stageLevel. Each following scene adds 3: scene two uses 11 +
     * stageLevel, scene three 14 + stageLevel, and so on. With stageLevel from 0 to 2, no two
     * scenes share a sound slot.
     */
    public static void drawSceneOne(Canvas canvas) {

        // queueSound runs only on the call where frameCount is 2, after the frames that other
        // scenes use for setup.
        if (frameCount == 2) {
            
            queueSound(0, (10 + stageLevel) - 2);
        }
        // The full-screen background is drawn first, so every later bitmap lands on top of it.
        drawBitmap(1, sprites[2], 0, 0, canvas);
        drawBitmap(1, sprites[3], 554, 350, canvas);
        drawBitmap(1, sprites[3], 554, 350, canvas);
        drawBitmap(1, sprites[20], 305, 459, canvas);
        if (frameCount < 30) {
            drawBitmap(1, sprites[4], 536, 204, canvas);
            drawBitmap(1, sprites[10], 709, 212, canvas);
            // Adding toggle3 to y drops this bitmap one pixel when toggle3 is 1.
            drawBitmap(1, sprites[15], 58, toggle3 + 415, canvas);
            // Only the value 1 selects the first branch. Any other toggle3 value takes default.
            switch (toggle3) {
                case 1:
                    drawBitmap(1, sprites[5], 545, 68, canvas);
                    drawBitmap(1, sprites[11], 713, 88, canvas);
                    drawBitmap(1, sprites[16], 76, 464, canvas);
                    drawBitmap(1, sprites[17], 85, 254, canvas);
                    drawBitmap(1, sprites[21], 299, 344, canvas);
                    drawBitmap(1, sprites[22], 317, 472, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[6], 542, 67, canvas);
                    drawBitmap(1, sprites[12], 714, 89, canvas);
                    drawBitmap(1, sprites[18], 78, 448, canvas);
                    drawBitmap(1, sprites[19], 85, 254, canvas);
                    drawBitmap(1, sprites[23], 298, 354, canvas);
                    // sprites[22] appears in both branches. Only its y changes, from 472 to 473,
                    // which gives a one-pixel bob.
                    drawBitmap(1, sprites[22], 317, 473, canvas);
                    break;
            }
        } else {
            // From frame 30 on, sprites[15] stays at 416 and no longer moves with toggle3.
            drawBitmap(1, sprites[7], 561, 286, canvas);
            drawBitmap(1, sprites[10], 709, 212, canvas);
            drawBitmap(1, sprites[15], 58, 416, canvas);
            switch (toggle3) {
                case 1:
                    drawBitmap(1, sprites[8], 499, 70, canvas);
                    drawBitmap(1, sprites[13], 714, 91, canvas);
                    drawBitmap(1, sprites[24], 85, 254, canvas);
                    drawBitmap(1, sprites[26], 299, 345, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[9], 509, 73, canvas);
                    drawBitmap(1, sprites[14], 714, 88, canvas);
                    drawBitmap(1, sprites[25], 85, 253, canvas);
                    drawBitmap(1, sprites[28], 298, 345, canvas);
                    break;
            }
            // sprites[27] is drawn after the toggle3 switch in either case, so it lies above those
            // bitmaps.
            drawBitmap(1, sprites[27], 378, 471, canvas);
        }
        // stageLevel 1 uses sprites[1], stageLevel 2 uses sprites[110], and anything
        // else uses sprites[0]. Every scene repeats this pattern with its own positions.
        switch (stageLevel) {
            case 1:
                drawBitmap(1, sprites[1], 525, 381, canvas);
                break;
            case 2:
                // Only stageLevel 2 moves to a different spot (10,50). The other two levels share
                // 525,381.
                drawBitmap(1, sprites[110], 10, 50, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 525, 381, canvas);
                break;
        }
        // The overlay goes last so the banner, buttons and arrows cover the scene.
        SceneRenderer.drawOverlay(canvas);
    }

    /**
     * The figure's pose is driven by frameCounter[3], counted up per frame. Values 0 to 11
     * alternate three poses in groups of four, 12 to 14 show a transition, and 15 or more hold the
     * final pose. The counter never wraps here, so once it passes 14 the scene stays on the final
     * pose.
     */
    public static void drawSceneTwo(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 1);
        }
        drawBitmap(1, sprites[2], 0, 0, canvas);
        // frameCounter[3] resets on the first two frames. After that it advances once per frame, but
        // only while toggle3 is 0, so with toggle3 1 the pose freezes where it stopped.
        if (frameCount < 2) {
            frameCounter[3] = 0;
        } else if (toggle3 == 0) {
            frameCounter[3] = frameCounter[3] + 1;
        }
        // Worked through: 0, 4 and 8 use sprites[4]; 1, 5 and 9 use sprites[5]; 2, 3, 6, 7, 10 and
        // 11 use sprites[6]. Each group of four therefore shows the first bitmap, the second, then
        // the third twice.
        switch (frameCounter[3]) {
            case 1:
            case 5:
            case 9:
                drawBitmap(1, sprites[3], 222, 348, canvas);
                drawBitmap(1, sprites[5], 219, 145, canvas);
                break;
            case 2:
            case 3:
            case 6:
            case 7:
            case 10:
            case 11:
                drawBitmap(1, sprites[3], 222, 348, canvas);
                drawBitmap(1, sprites[6], 146, 147, canvas);
                break;
            case 12:
            case 13:
            case 14:
                drawBitmap(1, sprites[7], 222, 353, canvas);
                drawBitmap(1, sprites[8], 192, 343, canvas);
                drawBitmap(1, sprites[9], 224, 145, canvas);
                break;
            case 0:
            case 4:
            case 8:
                drawBitmap(1, sprites[3], 222, 348, canvas);
                drawBitmap(1, sprites[4], 232, 144, canvas);
                break;
            // Default covers 15 and above, and also any negative value, so the final pose is what
            // remains on screen.
            default:
                drawBitmap(1, sprites[7], 222, 353, canvas);
                drawBitmap(1, sprites[10], 190, 338, canvas);
                drawBitmap(1, sprites[11], 222, 270, canvas);
                // A toggle3 value other than 0 or 1 draws neither of these bitmaps.
                switch (toggle3) {
                    case 0:
                        drawBitmap(1, sprites[12], 230, 144, canvas);
                        break;
                    case 1:
                        drawBitmap(1, sprites[13], 228, 145, canvas);
                        break;
                    default:
                        break;
                }
        }
        switch (stageLevel) {
            case 1:
                drawBitmap(1, sprites[1], 67, 431, canvas);
                break;
            case 2:
                // stageLevel 2 is drawn 120 pixels right of stageLevel 1 on the same row.
                drawBitmap(1, sprites[110], 187, 431, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 62, 438, canvas);
                break;
        }
        SceneRenderer.drawOverlay(canvas);
    }

    /**
     * Three phases. Frames 0 and 1 only seed the walker and draw no background. Frames 2 to 54
     * show the walker, and frame 55 onward switches to a second background with different figures.
     */
    public static void drawSceneThree(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 4);
        }
        // During these first frames, only the stageLevel bitmap and the overlay are painted.
        if (frameCount < 2) {
            // effectX[3] is the walker's x anchor, and effectY[3] is its baseline. Every part of
            // the walker is drawn at an offset from this pair, so the parts move together.
            effectX[3] = 156;
            effectY[3] = 412;
        } else if (frameCount < 55) {
            drawBitmap(1, sprites[40], 0, 0, canvas);
            // A 12-frame cycle: remainders 3, 4, 9 and 10 use sprites[3], 5 to 8 use sprites[4],
            // and 0, 1, 2 and 11 use sprites[2] drawn two pixels higher.
            switch (frameCount % 12) {
                case 3:
                case 4:
                case 9:
                case 10:
                    drawBitmap(1, sprites[3], 75, 21, canvas);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    drawBitmap(1, sprites[4], 75, 21, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[2], 75, 19, canvas);
                    break;
            }
            // The walker moves 10 pixels on every third frame. Ten steps take it from 156 to 256,
            // and from then on the else branch draws the stopped pose.
            if (effectX[3] < 256) {
                if (frameCount % 3 == 0) {
                    effectX[3] = effectX[3] + 10;
                }
                drawBitmap(1, sprites[5], effectX[3] - 59, effectY[3] - 13, canvas);
                switch (toggle3) {
                    case 1:
                        drawBitmap(1, sprites[6], effectX[3] - 124, effectY[3] - 193, canvas);
                        drawBitmap(1, sprites[7], effectX[3] - 55, effectY[3] - 259, canvas);
                        break;
                    default:
                        drawBitmap(1, sprites[8], effectX[3] - 125, effectY[3] - 196, canvas);
                        drawBitmap(1, sprites[9], effectX[3] - 82, effectY[3] - 133, canvas);
                        drawBitmap(1, sprites[10], effectX[3] - 53, effectY[3] - 257, canvas);
                        break;
                }
            } else {
                // When stopped, the anchor stays at 256, so these relative offsets become fixed
                // points. sprites[11] is placed at absolute coordinates.
                drawBitmap(1, sprites[5], effectX[3] - 59, effectY[3] - 13, canvas);
                switch (toggle3) {
                    case 1:
                        drawBitmap(1, sprites[8], effectX[3] - 125, effectY[3] - 196, canvas);
                        drawBitmap(1, sprites[7], effectX[3] - 54, effectY[3] - 259, canvas);
                        drawBitmap(1, sprites[11], 217, 269, canvas);
                        break;
                    default:
                        drawBitmap(1, sprites[8], effectX[3] - 125, effectY[3] - 196, canvas);
                        drawBitmap(1, sprites[10], effectX[3] - 53, effectY[3] - 257, canvas);
                        drawBitmap(1, sprites[11], 217, 269, canvas);
                        break;
                }
            }
        } else {
            // sprites[12] replaces the first background from frame 55.
            drawBitmap(1, sprites[12], 0, 0, canvas);
            drawBitmap(1, sprites[13], 164, 251, canvas);
            // toggle3 1 takes the next bitmap index and also drops it one pixel.
            drawBitmap(1, sprites[toggle3 + 14], 167, toggle3 + 261, canvas);
            drawBitmap(1, sprites[16], 434, 354, canvas);
            drawBitmap(1, sprites[17], 424, 275, canvas);
            // frameCounter[3] advances only with toggle3 0 and wraps above 12, giving a 13-value loop
            // in which 1 to 3 show the alternate bitmap. It is not reset at frame 55, so the loop
            // starts from whatever value frameCounter[3] holds at that point.
            if (toggle3 == 0) {
                frameCounter[3] = frameCounter[3] + 1;
            }
            // The wrap test runs on every call, not only after an increment, so a value above 12
            // left by another scene is pulled back to 0 here.
            if (frameCounter[3] > 12) {
                frameCounter[3] = 0;
            }
            switch (frameCounter[3]) {
                case 1:
                case 2:
                case 3:
                    // Both bitmaps take toggle3 in y, so they bob one pixel with the alternate
                    // state.
                    drawBitmap(1, sprites[18], 425, toggle3 + 144, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[20], 432, toggle3 + 144, canvas);
                    break;
            }
            drawBitmap(1, sprites[19], 512, 316, canvas);
        }
        switch (stageLevel) {
            case 1:
                // stageLevel 1 and 2 share 109,438. The default is seven pixels left and one
                // lower.
                drawBitmap(1, sprites[1], 109, 438, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[110], 109, 438, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 102, 439, canvas);
                break;
        }
        SceneRenderer.drawOverlay(canvas);
    }

    public static void drawSceneFour(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 7);
        }
        // This scene fills the whole 960 by 540 area after setting the RGB colour 153,153,102,
        // instead of drawing a background bitmap.
        setColorRgb(153, 153, 102);
        drawRect(1, 0, 0, 960, 540, canvas);
        drawBitmap(1, sprites[2], 371, 386, canvas);
        drawBitmap(1, sprites[3], 393, 351, canvas);
        drawBitmap(1, sprites[4], 411, 221, canvas);
        // Before frame 30, toggle3 changes only the top bitmap. After it, four bitmaps switch
        // together.
        if (frameCount < 30) {
            drawBitmap(1, sprites[5], 377, 223, canvas);
            drawBitmap(1, sprites[6], 527, 219, canvas);
            switch (toggle3) {
                case 1:
                    drawBitmap(1, sprites[7], 403, 15, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[8], 403, 14, canvas);
                    break;
            }
        } else {
            switch (toggle3) {
                case 1:
                    // sprites[9] is in both branches, one pixel apart in y (220 and 221).
                    drawBitmap(1, sprites[9], 487, 220, canvas);
                    drawBitmap(1, sprites[10], 261, 233, canvas);
                    drawBitmap(1, sprites[11], 403, 17, canvas);
                    drawBitmap(1, sprites[14], 123, 72, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[9], 487, 221, canvas);
                    drawBitmap(1, sprites[12], 260, 233, canvas);
                    drawBitmap(1, sprites[13], 403, 22, canvas);
                    drawBitmap(1, sprites[15], 123, 72, canvas);
                    break;
            }
        }
        switch (stageLevel) {
            case 1:
                drawBitmap(1, sprites[1], 211, 490, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[110], 211, 490, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 126, 489, canvas);
                break;
        }
        SceneRenderer.drawOverlay(canvas);
    }

    public static void drawSceneFive(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 10);
        }
        drawBitmap(1, sprites[2], 0, 0, canvas);
        drawBitmap(1, sprites[3], 105, 256, canvas);
        // toggle3 picks sprites[4] or sprites[5] and lowers it by one pixel.
        drawBitmap(1, sprites[toggle3 + 4], 108, toggle3 + 265, canvas);
        // These are the start positions for three figures entering from the right. effectY[3] is the
        // shared baseline for all three.
        if (frameCount < 2) {
            effectX[3] = 729;
            effectY[3] = 385;
            effectX[4] = 860;
            effectX[5] = 976;
        }
        // All movement and the blink counter advance only on every third frame, so the walk speed
        // is counted in steps per three frames.
        if (frameCount % 3 == 0) {
            // frameCounter[3] loops 0 to 10 at one step per third frame and drives the blink frames of
            // the resting figures. Nothing in this scene resets it.
            frameCounter[3] = frameCounter[3] + 1;
            if (frameCounter[3] > 10) {
                frameCounter[3] = 0;
            }
            // First figure: steps of 30 from 729 reach 549 after six steps. The seventh would give
            // 519, which the clamp below raises to 529.
            if (effectX[3] > 529) {
                effectX[3] = effectX[3] - 30;
            }
            if (effectX[3] < 529) {
                effectX[3] = 529;
            }
            // Second figure: steps of 25 from 860 reach 635 after nine steps. The tenth would give
            // 610, so it is clamped to 634.
            if (effectX[4] > 634) {
                effectX[4] = effectX[4] - 25;
            }
            if (effectX[4] < 634) {
                effectX[4] = 634;
            }
            // Third figure: 976 minus 736 is 240, exactly twelve steps of 20, so this clamp never
            // changes the value when starting from 976.
            if (effectX[5] > 736) {
                effectX[5] = effectX[5] - 20;
            }
            if (effectX[5] < 736) {
                effectX[5] = 736;
            }
        }
        // The background figures change once the first walker passes 590. From 729 that happens on
        // the fifth step (729, 699, 669, 639, 609, then 579).
        if (effectX[3] > 590) {
            drawBitmap(1, sprites[6], 256, 312, canvas);
            switch (toggle3) {
                case 1:
                    drawBitmap(1, sprites[7], 264, 206, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[8], 266, 205, canvas);
                    break;
            }
        } else {
            drawBitmap(1, sprites[22], 231, 385, canvas);
            // The index is 23 + 2 * toggle3: 23 for toggle3 0 and 25 for toggle3 1.
            drawBitmap(1, sprites[(toggle3 + 23) + toggle3], 230, 214, canvas);
            drawBitmap(1, sprites[24], 274, 369, canvas);
        }
        // The first two figures share sprites[9] and the baseline effectY[3]. They differ only by
        // their own x anchors.
        drawBitmap(1, sprites[9], effectX[3] - 61, effectY[3] - 15, canvas);
        drawBitmap(1, sprites[9], effectX[4] - 61, effectY[3] - 15, canvas);
        drawBitmap(1, sprites[17], effectX[5] - 75, effectY[3] - 18, canvas);
        // While a figure is still walking, toggle3 picks its pose. Once it is at rest, it plays the
        // blink frames chosen by frameCounter[3].
        if (effectX[3] > 529) {
            switch (toggle3) {
                case 1:
                    drawBitmap(1, sprites[10], effectX[3] - 90, effectY[3] - 199, canvas);
                    drawBitmap(1, sprites[11], effectX[3] - 39, effectY[3] - 281, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[12], effectX[3] - 96, effectY[3] - 278, canvas);
                    break;
            }
        } else {
            drawBitmap(1, sprites[10], effectX[3] - 90, effectY[3] - 199, canvas);
            // Once at rest, this figure blinks when frameCounter[3] is 1, 6 or 8.
            switch (frameCounter[3]) {
                case 1:
                case 6:
                case 8:
                    drawBitmap(1, sprites[26], effectX[3] - 39, effectY[3] - 281, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[11], effectX[3] - 39, effectY[3] - 281, canvas);
                    break;
            }
        }
        if (effectX[4] > 634) {
            switch (toggle3) {
                case 1:
                    drawBitmap(1, sprites[13], effectX[4] - 61, effectY[3] - 196, canvas);
                    drawBitmap(1, sprites[14], effectX[4] - 44, effectY[3] - 200, canvas);
                    drawBitmap(1, sprites[15], effectX[4] - 47, effectY[3] - 286, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[16], effectX[4] - 65, effectY[3] - 285, canvas);
                    break;
            }
        } else {
            // At rest, the second figure is drawn at absolute coordinates instead of offsets from
            // effectX[4].
            drawBitmap(1, sprites[27], 490, 200, canvas);
            drawBitmap(1, sprites[14], 590, 185, canvas);
            drawBitmap(1, sprites[toggle3 + 28], 586, 100, canvas);
            switch (frameCounter[3]) {
                case 4:
                case 9:
                    drawBitmap(1, sprites[29], 586, 100, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[28], 586, 100, canvas);
                    break;
            }
        }
        // The third figure keeps its effectX[5] offsets at rest, where effectX[5] is 736. At rest
        // toggle3 swaps only the top bitmap, between sprites[20] and sprites[30].
        if (effectX[5] > 736) {
            switch (toggle3) {
                case 1:
                    drawBitmap(1, sprites[18], effectX[5] - 84, effectY[3] - 225, canvas);
                    drawBitmap(1, sprites[19], effectX[5] + 29, effectY[3] - 312, canvas);
                    drawBitmap(1, sprites[20], effectX[5] - 45, effectY[3] - 297, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[21], effectX[5] - 90, effectY[3] - 311, canvas);
                    break;
            }
        } else {
            drawBitmap(1, sprites[18], effectX[5] - 84, effectY[3] - 225, canvas);
            drawBitmap(1, sprites[19], effectX[5] + 29, effectY[3] - 312, canvas);
            switch (toggle3) {
                case 1:
                    drawBitmap(1, sprites[20], effectX[5] - 45, effectY[3] - 297, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[30], effectX[5] - 45, effectY[3] - 297, canvas);
                    break;
            }
        }
        switch (stageLevel) {
            case 1:
                drawBitmap(1, sprites[1], 146, 463, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[110], 146, 463, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 132, 463, canvas);
                break;
        }
        SceneRenderer.drawOverlay(canvas);
    }

    public static void drawSceneSix(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 13);
        }
        setColorRgb(153, 153, 102);
        drawRect(1, 0, 0, 960, 540, canvas);
        // frameCounter[3] loops 0 to 20 at one step per third frame. Its remainder mod 3 cycles the
        // top bitmap, and the listed values below pick one-step alternates for three figures.
        if (frameCount % 3 == 0) {
            frameCounter[3] = frameCounter[3] + 1;
            if (frameCounter[3] > 20) {
                frameCounter[3] = 0;
            }
        }
        drawBitmap(1, sprites[2], 244, 155, canvas);
        // Counter values 0 to 20 cycle this bitmap through sprites[3], [5] and [6] in turn.
        // Because 20 wraps to 0, the cycle goes 2 then 0, skipping the 1 that would come next.
        switch (frameCounter[3] % 3) {
            case 0:
                drawBitmap(1, sprites[3], 258, 23, canvas);
                break;
            case 1:
                drawBitmap(1, sprites[5], 260, 22, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[6], 258, 23, canvas);
                break;
        }
        drawBitmap(1, sprites[4], 361, 190, canvas);
        drawBitmap(1, sprites[7], -12, 237, canvas);
        drawBitmap(1, sprites[10], 521, 237, canvas);
        drawBitmap(1, sprites[15], 833, 342, canvas);
        // Each of the three figures has its own list of counter values for its alternate bitmap.
        // At 19, the first two change together; at 12, the first and third do.
        switch (frameCounter[3]) {
            case 7:
            case 9:
            case 12:
            case 19:
                drawBitmap(1, sprites[9], 61, 318, canvas);
                break;
            default:
                drawBitmap(1, sprites[8], 61, 318, canvas);
                break;
        }
        switch (frameCounter[3]) {
            case 3:
            case 15:
            case 19:
                drawBitmap(1, sprites[11], 587, 296, canvas);
                break;
            default:
                drawBitmap(1, sprites[12], 582, 292, canvas);
                break;
        }
        switch (frameCounter[3]) {
            case 2:
            case 5:
            case 12:
            case 17:
                drawBitmap(1, sprites[14], 779, 105, canvas);
                break;
            default:
                drawBitmap(1, sprites[13], 780, 105, canvas);
                break;
        }
        switch (stageLevel) {
            case 1:
                // stageLevel 1 and 2 share 405,108. The default sits three pixels higher.
                drawBitmap(1, sprites[1], 405, 108, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[110], 405, 108, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 405, 105, canvas);
                break;
        }
        drawOverlay(canvas);
    }

    public static void drawSceneSeven(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 16);
        }
        drawBitmap(1, sprites[2], 0, 0, canvas);
        drawBitmap(1, sprites[3], 716, 319, canvas);
        drawBitmap(1, sprites[4], 518, 163, canvas);
        drawBitmap(1, sprites[10], 404, 221, canvas);
        // The counter steps every third frame, and the wrap below is checked on every call. That
        // keeps it within 0 to 10.
        if (frameCount % 3 == 0) {
            frameCounter[3] = frameCounter[3] + 1;
        }
        if (frameCounter[3] > 10) {
            frameCounter[3] = 0;
        }
        // Top bitmap: 1, 4 and 5 use sprites[8]; 0, 3, 7 and 9 use sprites[6]; 2, 6, 8 and 10 use
        // sprites[9].
        switch (frameCounter[3]) {
            case 1:
            case 4:
            case 5:
                drawBitmap(1, sprites[8], 543, 58, canvas);
                break;
            case 0:
            case 3:
            case 7:
            case 9:
                drawBitmap(1, sprites[6], 546, 56, canvas);
                break;
            default:
                drawBitmap(1, sprites[9], 546, 56, canvas);
                break;
        }
        // Same counter, separate schedule. 0 and 3 draw sprites[11] with [12], 1 and 2 draw [11]
        // with [14], 4, 6 and 8 draw [15], and 5, 7, 9 and 10 fall to sprites[16].
        switch (frameCounter[3]) {
            case 0:
            case 3:
                drawBitmap(1, sprites[11], 441, 102, canvas);
                drawBitmap(1, sprites[12], 481, 215, canvas);
                break;
            case 4:
            case 6:
            case 8:
                drawBitmap(1, sprites[15], 439, 100, canvas);
                break;
            case 1:
            case 2:
                drawBitmap(1, sprites[11], 441, 102, canvas);
                drawBitmap(1, sprites[14], 481, 215, canvas);
                break;
            default:
                drawBitmap(1, sprites[16], 437, 100, canvas);
                break;
        }
        switch (toggle3) {
            case 1:
                drawBitmap(1, sprites[5], 555, 224, canvas);
                break;
            default:
                drawBitmap(1, sprites[7], 556, 225, canvas);
                break;
        }
        // Drawn after the toggle3 switch, so it lies over sprites[5] or [7], and it drops one
        // pixel with toggle3.
        drawBitmap(1, sprites[13], 512, toggle3 + 226, canvas);
        drawBitmap(1, sprites[17], 53, 267, canvas);
        switch (stageLevel) {
            case 1:
                drawBitmap(1, sprites[1], 190, 464, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[110], 190, 464, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 205, 464, canvas);
                break;
        }
        drawOverlay(canvas);
    }

    public static void drawSceneEight(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 19);
        }
        // A four-value loop, 0 to 3, stepped every third frame.
        if (frameCount % 3 == 0) {
            frameCounter[3] = frameCounter[3] + 1;
        }
        if (frameCounter[3] > 3) {
            frameCounter[3] = 0;
        }
        drawBitmap(1, sprites[2], 0, 0, canvas);
        drawBitmap(1, sprites[3], 597, 200, canvas);
        // (toggle3 + 457) + toggle3 gives 457 for toggle3 0 and 459 for toggle3 1. Likewise, the index
        // toggle3 + 8 on the next line picks 8 or 9.
        drawBitmap(1, sprites[7], 75, (toggle3 + 457) + toggle3, canvas);
        drawBitmap(1, sprites[toggle3 + 8], toggle3 + 62, toggle3 + 353, canvas);
        drawBitmap(1, sprites[10], 168, (toggle3 + 463) + toggle3, canvas);
        drawBitmap(1, sprites[11], 476, 457, canvas);
        // toggle3 picks sprites[13] or [14] and moves it one pixel right and one pixel up.
        drawBitmap(1, sprites[toggle3 + 13], toggle3 + 462, 342 - toggle3, canvas);
        drawBitmap(1, sprites[12], 638, toggle3 + 436, canvas);
        drawBitmap(1, sprites[15], 677, 424, canvas);
        drawBitmap(1, sprites[toggle3 + 16], toggle3 + 718, toggle3 + 270, canvas);
        // Values 1 and 3 share sprites[5], so one loop shows sprites[4], [5], [6], [5] with
        // matching x shifts of 591, 599, 604 and 599.
        switch (frameCounter[3]) {
            case 1:
            case 3:
                drawBitmap(1, sprites[5], 599, 64, canvas);
                break;
            case 0:
                drawBitmap(1, sprites[4], 591, 64, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[6], 604, 64, canvas);
                break;
        }
        switch (stageLevel) {
            case 1:
                drawBitmap(1, sprites[1], 122, 275, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[110], 122, 275, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 43, 273, canvas);
                break;
        }
        drawOverlay(canvas);
    }

    public static void drawSceneNine(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 22);
        }
        drawBitmap(1, sprites[2], 0, 0, canvas);
        // Poses change on exact frames only. Frames 2 to 19 keep 0 and 0, frame 20 sets 1 and 1,
        // and frame 40 sets 0 and 2; the values persist in between. A frameCounter[4] value outside 0
        // to 2 draws nothing for that figure.
        if (frameCount < 2) {
            frameCounter[3] = 0;
            frameCounter[4] = 0;
        } else if (frameCount == 20) {
            frameCounter[3] = 1;
            frameCounter[4] = 1;
        } else if (frameCount == 40) {
            frameCounter[3] = 0;
            frameCounter[4] = 2;
        }
        // Only 0 and 1 have a case, so any other value draws nothing for this figure.
        switch (frameCounter[3]) {
            case 1:
                drawBitmap(1, sprites[15], 645, 330, canvas);
                drawBitmap(1, sprites[4], 820, 379, canvas);
                drawBitmap(1, sprites[5], 711, 381, canvas);
                switch (toggle3) {
                    case 0:
                        drawBitmap(1, sprites[16], 699, 161, canvas);
                        break;
                    default:
                        drawBitmap(1, sprites[17], 697, 160, canvas);
                        break;
                }
                break;
            case 0:
                drawBitmap(1, sprites[3], 673, 379, canvas);
                drawBitmap(1, sprites[4], 819, 377, canvas);
                drawBitmap(1, sprites[5], 711, 379, canvas);
                switch (toggle3) {
                    case 0:
                        drawBitmap(1, sprites[6], 675, 163, canvas);
                        break;
                    default:
                        drawBitmap(1, sprites[7], 682, 163, canvas);
                        break;
                }
                break;
        }
        switch (frameCounter[4]) {
            case 1:
                drawBitmap(1, sprites[18], 460, 395, canvas);
                drawBitmap(1, sprites[19], 609, 396, canvas);
                drawBitmap(1, sprites[20], 505, 388, canvas);
                switch (toggle3) {
                    case 0:
                        drawBitmap(1, sprites[21], 475, 171, canvas);
                        break;
                    default:
                        drawBitmap(1, sprites[22], 469, 169, canvas);
                        break;
                }
                break;
            case 0:
                switch (toggle3) {
                    case 0:
                        drawBitmap(1, sprites[8], 360, 396, canvas);
                        drawBitmap(1, sprites[9], 585, 385, canvas);
                        drawBitmap(1, sprites[10], 490, 385, canvas);
                        drawBitmap(1, sprites[11], 442, 177, canvas);
                        break;
                    default:
                        drawBitmap(1, sprites[12], 359, 397, canvas);
                        drawBitmap(1, sprites[13], 584, 387, canvas);
                        drawBitmap(1, sprites[10], 490, 385, canvas);
                        drawBitmap(1, sprites[14], 431, 176, canvas);
                        break;
                }
                break;
            // Pose 2 reuses sprites[20] from pose 1 and adds sprites[26], which bobs one pixel
            // with toggle3.
            case 2:
                drawBitmap(1, sprites[23], 476, 394, canvas);
                drawBitmap(1, sprites[24], 611, 394, canvas);
                drawBitmap(1, sprites[20], 505, 388, canvas);
                switch (toggle3) {
                    case 0:
                        drawBitmap(1, sprites[25], 476, 171, canvas);
                        break;
                    default:
                        drawBitmap(1, sprites[27], 473, 169, canvas);
                        break;
                }
                drawBitmap(1, sprites[26], 472, toggle3 + 444, canvas);
                break;
        }
        switch (stageLevel) {
            case 1:
                drawBitmap(1, sprites[1], 26, 309, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[110], 26, 309, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 30, 304, canvas);
                break;
        }
        drawOverlay(canvas);
    }

    public static void drawSceneTen(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 25);
        }
        // The start point is x -16 with baseline 415. Unlike scene three, the background below is
        // drawn from frame 0.
        if (frameCount < 2) {
            effectX[3] = -16;
            effectY[3] = 415;
        }
        drawBitmap(1, sprites[40], 0, 0, canvas);
        // The same 12-frame remainder schedule as scene three, but using sprites[41] to [43].
        switch (frameCount % 12) {
            case 3:
            case 4:
            case 9:
            case 10:
                drawBitmap(1, sprites[42], 75, 21, canvas);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                drawBitmap(1, sprites[43], 75, 21, canvas);
                break;
            default:
                drawBitmap(1, sprites[41], 75, 19, canvas);
                break;
        }
        // Every second frame the walker advances 25 pixels and its four-step walk cycle
        // (frameCounter[3], 0 to 3) moves on. Thirteen steps take it from -16 to 309, past the 307
        // limit. After that the standing pose at fixed coordinates is drawn. frameCounter[3] is not
        // reset when the scene starts; only the wrap above 3 bounds it.
        if (effectX[3] < 307) {
            if (frameCount % 2 == 0) {
                effectX[3] = effectX[3] + 25;
                frameCounter[3] = frameCounter[3] + 1;
            }
            if (frameCounter[3] > 3) {
                frameCounter[3] = 0;
            }
            // Poses 0 and 3 share the lower bitmap sprites[2], and 1 and 2 share sprites[8]. Poses
            // 1 and 3 draw the same upper parts at the same offsets.
            switch (frameCounter[3]) {
                case 1:
                    drawBitmap(1, sprites[8], effectX[3] - 56, effectY[3] - 15, canvas);
                    drawBitmap(1, sprites[9], effectX[3] - 46, effectY[3] - 79, canvas);
                    drawBitmap(1, sprites[10], effectX[3] + 30, effectY[3] - 158, canvas);
                    drawBitmap(1, sprites[5], effectX[3] - 34, effectY[3] - 157, canvas);
                    drawBitmap(1, sprites[11], effectX[3] - 66, effectY[3] - 155, canvas);
                    drawBitmap(1, sprites[12], effectX[3] - 53, effectY[3] - 291, canvas);
                    break;
                case 2:
                    drawBitmap(1, sprites[8], effectX[3] - 56, effectY[3] - 15, canvas);
                    drawBitmap(1, sprites[13], effectX[3] - 66, effectY[3] - 76, canvas);
                    drawBitmap(1, sprites[14], effectX[3] + 22, effectY[3] - 146, canvas);
                    drawBitmap(1, sprites[15], effectX[3] - 33, effectY[3] - 159, canvas);
                    drawBitmap(1, sprites[16], effectX[3] - 47, effectY[3] - 153, canvas);
                    drawBitmap(1, sprites[17], effectX[3] - 54, effectY[3] - 289, canvas);
                    break;
                case 0:
                    drawBitmap(1, sprites[2], effectX[3] - 67, effectY[3] - 15, canvas);
                    drawBitmap(1, sprites[3], effectX[3] - 63, effectY[3] - 79, canvas);
                    drawBitmap(1, sprites[4], effectX[3] + 26, effectY[3] - 177, canvas);
                    drawBitmap(1, sprites[5], effectX[3] - 34, effectY[3] - 157, canvas);
                    drawBitmap(1, sprites[6], effectX[3] - 71, effectY[3] - 152, canvas);
                    drawBitmap(1, sprites[7], effectX[3] - 55, effectY[3] - 291, canvas);
                    break;
                case 3:
                    drawBitmap(1, sprites[2], effectX[3] - 67, effectY[3] - 15, canvas);
                    drawBitmap(1, sprites[9], effectX[3] - 46, effectY[3] - 79, canvas);
                    drawBitmap(1, sprites[10], effectX[3] + 30, effectY[3] - 158, canvas);
                    drawBitmap(1, sprites[5], effectX[3] - 34, effectY[3] - 157, canvas);
                    drawBitmap(1, sprites[11], effectX[3] - 66, effectY[3] - 155, canvas);
                    drawBitmap(1, sprites[12], effectX[3] - 53, effectY[3] - 291, canvas);
                    break;
            }
        } else {
            // The standing pose uses absolute coordinates, so it does not depend on where the
            // walker stopped.
            drawBitmap(1, sprites[8], 251, 402, canvas);
            drawBitmap(1, sprites[18], 266, 349, canvas);
            drawBitmap(1, sprites[19], 326, 259, canvas);
            drawBitmap(1, sprites[20], 238, 265, canvas);
            drawBitmap(1, sprites[5], 269, 265, canvas);
            switch (toggle3) {
                case 1:
                    drawBitmap(1, sprites[21], 250, 128, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[22], 245, 129, canvas);
                    break;
            }
        }
        switch (stageLevel) {
            case 1:
                drawBitmap(1, sprites[1], 113, 465, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[110], 113, 465, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 101, 459, canvas);
                break;
        }
        SceneRenderer.drawOverlay(canvas);
    }

    public static void drawSceneEleven(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 28);
        }
        setColorRgb(153, 153, 102);
        drawRect(1, 0, 0, 960, 540, canvas);
        // Frames below 20 show the first pose, and several parts drop one pixel when toggle3 is 1.
        if (frameCount < 20) {
            drawBitmap(1, sprites[2], 388, 351, canvas);
            drawBitmap(1, sprites[3], 485, toggle3 + 257, canvas);
            drawBitmap(1, sprites[4], 426, toggle3 + 264, canvas);
            drawBitmap(1, sprites[5], 393, toggle3 + 269, canvas);
            switch (toggle3) {
                case 1:
                    drawBitmap(1, sprites[6], 407, 115, canvas);
                    drawBitmap(1, sprites[8], 563, 228, canvas);
                    drawBitmap(1, sprites[9], 586, 205, canvas);
                    drawBitmap(1, sprites[10], 545, 74, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[11], 399, 116, canvas);
                    drawBitmap(1, sprites[12], 562, 228, canvas);
                    drawBitmap(1, sprites[13], 586, 204, canvas);
                    drawBitmap(1, sprites[14], 540, 70, canvas);
                    break;
            }
            drawBitmap(1, sprites[7], 463, toggle3 + 266, canvas);
        } else {
            // From frame 20, toggle3 swaps the base bitmap between sprites[15] and [17]. The parts
            // shared between branches move by one pixel.
            switch (toggle3) {
                case 1:
                    drawBitmap(1, sprites[15], 388, 351, canvas);
                    drawBitmap(1, sprites[16], 406, 265, canvas);
                    drawBitmap(1, sprites[3], 496, 257, canvas);
                    drawBitmap(1, sprites[4], 423, 264, canvas);
                    drawBitmap(1, sprites[18], 403, 117, canvas);
                    drawBitmap(1, sprites[19], 404, 294, canvas);
                    drawBitmap(1, sprites[21], 546, 87, canvas);
                    break;
                default:
                    drawBitmap(1, sprites[17], 388, 351, canvas);
                    drawBitmap(1, sprites[16], 405, 266, canvas);
                    drawBitmap(1, sprites[3], 496, 258, canvas);
                    drawBitmap(1, sprites[4], 423, 265, canvas);
                    drawBitmap(1, sprites[20], 403, 119, canvas);
                    drawBitmap(1, sprites[19], 404, 295, canvas);
                    drawBitmap(1, sprites[22], 547, 86, canvas);
                    break;
            }
        }
        switch (stageLevel) {
            case 1:
                // stageLevel 1 and 2 share 148,438. The default is 60 pixels further left.
                drawBitmap(1, sprites[1], 148, 438, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[110], 148, 438, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 88, 438, canvas);
                break;
        }
        SceneRenderer.drawOverlay(canvas);
    }

    public static void drawSceneTwelve(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 31);
        }
        setColorRgb(153, 153, 102);
        drawRect(1, 0, 0, 960, 540, canvas);
        // A four-value loop, 0 to 3, stepped every third frame.
        if (frameCount % 3 == 0) {
            frameCounter[3] = frameCounter[3] + 1;
        }
        if (frameCounter[3] > 3) {
            frameCounter[3] = 0;
        }
        drawBitmap(1, sprites[2], 222, 436, canvas);
        drawBitmap(1, sprites[3], 259, 345, canvas);
        drawBitmap(1, sprites[4], 386, 345, canvas);
        // Values 1 and 3 raise most parts by two pixels and swap sprites[5] for [11] and the top
        // bitmap for sprites[12]. Values 0 and 2 differ only in the top bitmap, sprites[10] or
        // [13].
        switch (frameCounter[3]) {
            case 1:
            case 3:
                drawBitmap(1, sprites[11], 185, 178, canvas);
                drawBitmap(1, sprites[6], 403, 166, canvas);
                drawBitmap(1, sprites[7], 278, 174, canvas);
                drawBitmap(1, sprites[8], 398, 277, canvas);
                drawBitmap(1, sprites[9], 431, 248, canvas);
                drawBitmap(1, sprites[12], 292, 69, canvas);
                break;
            case 0:
                drawBitmap(1, sprites[5], 186, 179, canvas);
                drawBitmap(1, sprites[6], 403, 168, canvas);
                drawBitmap(1, sprites[7], 278, 176, canvas);
                drawBitmap(1, sprites[8], 398, 279, canvas);
                drawBitmap(1, sprites[9], 431, 250, canvas);
                drawBitmap(1, sprites[10], 293, 66, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[5], 186, 179, canvas);
                drawBitmap(1, sprites[6], 403, 168, canvas);
                drawBitmap(1, sprites[7], 278, 176, canvas);
                drawBitmap(1, sprites[8], 398, 279, canvas);
                drawBitmap(1, sprites[9], 431, 250, canvas);
                drawBitmap(1, sprites[13], 293, 66, canvas);
                break;
        }
        drawBitmap(1, sprites[14], 523, 332, canvas);
        drawBitmap(1, sprites[15], 524, 195, canvas);
        drawBitmap(1, sprites[16], 612, 109, canvas);
        switch (toggle3) {
            case 1:
                drawBitmap(1, sprites[17], 552, 84, canvas);
                break;
            default:
                drawBitmap(1, sprites[18], 549, 82, canvas);
                break;
        }
        switch (stageLevel) {
            case 1:
                drawBitmap(1, sprites[1], 122, 492, canvas);
                break;
            case 2:
                // Here stageLevel 2 is drawn 100 pixels right of stageLevel 1 on the same row.
                drawBitmap(1, sprites[110], 222, 492, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 108, 493, canvas);
                break;
        }
        SceneRenderer.drawOverlay(canvas);
    }

    public static void drawSceneThirteen(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 34);
        }
        if (frameCount % 3 == 0) {
            frameCounter[3] = frameCounter[3] + 1;
        }
        if (frameCounter[3] > 3) {
            frameCounter[3] = 0;
        }
        drawBitmap(1, sprites[2], 0, 0, canvas);
        drawBitmap(1, sprites[3], 359, 251, canvas);
        drawBitmap(1, sprites[4], 384, 167, canvas);
        drawBitmap(1, sprites[5], 456, 165, canvas);
        drawBitmap(1, sprites[6], 397, 164, canvas);
        drawBitmap(1, sprites[14], 104, 399, canvas);
        drawBitmap(1, sprites[18], 440, 369, canvas);
        // The first 15 frames hold a still pose. After that, the top bitmap follows frameCounter[3],
        // which runs 0 to 3 at one step per third frame.
        if (frameCount < 15) {
            drawBitmap(1, sprites[7], 461, 218, canvas);
            drawBitmap(1, sprites[8], 378, 17, canvas);
        } else {
            drawBitmap(1, sprites[9], 428, 208, canvas);
            // Values 1 and 3 draw the same bitmap at the same point, so the top cycles
            // sprites[10], [11], [12], [11].
            switch (frameCounter[3]) {
                case 1:
                    drawBitmap(1, sprites[11], 378, 19, canvas);
                    break;
                case 3:
                    drawBitmap(1, sprites[11], 378, 19, canvas);
                    break;
                case 0:
                    drawBitmap(1, sprites[10], 378, 17, canvas);
                    break;
                case 2:
                    drawBitmap(1, sprites[12], 378, 17, canvas);
                    break;
            }
            drawBitmap(1, sprites[13], 377, 188, canvas);
        }
        // This switch runs from frame 0, so the two side figures animate while the top is still
        // held.
        switch (frameCounter[3]) {
            case 1:
            case 3:
                drawBitmap(1, sprites[16], 100, 247, canvas);
                drawBitmap(1, sprites[20], 610, 220, canvas);
                break;
            case 0:
                drawBitmap(1, sprites[15], 100, 243, canvas);
                drawBitmap(1, sprites[19], 613, 221, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[17], 100, 247, canvas);
                drawBitmap(1, sprites[21], 610, 220, canvas);
                break;
        }
        switch (stageLevel) {
            case 1:
                drawBitmap(1, sprites[1], 230, 437, canvas);
                break;
            case 2:
                drawBitmap(1, sprites[110], 230, 437, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 180, 435, canvas);
                break;
        }
        SceneRenderer.drawOverlay(canvas);
    }

    public static void drawSceneFourteen(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 37);
        }
        setColorRgb(153, 153, 102);
        drawRect(1, 0, 0, 960, 540, canvas);
        // frameCounter[3] only wraps after 1000000, so values 0 to 5 play once as an intro of about 18
        // frames, and then the default branch holds. frameCounter[4] loops 0 to 2 to animate that held
        // pose. Neither counter is reset when the scene starts, so the intro plays only if
        // frameCounter[3] enters at 5 or below.
        if (frameCount % 3 == 0) {
            frameCounter[3] = frameCounter[3] + 1;
            frameCounter[4] = frameCounter[4] + 1;
        }
        if (frameCounter[3] > 1000000) {
            frameCounter[3] = 0;
        }
        if (frameCounter[4] > 2) {
            frameCounter[4] = 0;
        }
        // Intro order: 0 to 2 hold the first pose, then 3, 4 and 5 each show a new pair. From 6
        // on, default draws the held pose.
        switch (frameCounter[3]) {
            case 4:
                drawBitmap(1, sprites[4], 229, 195, canvas);
                drawBitmap(1, sprites[8], 418, 156, canvas);
                break;
            case 5:
                drawBitmap(1, sprites[5], 207, 195, canvas);
                drawBitmap(1, sprites[9], 401, 157, canvas);
                break;
            case 0:
            case 1:
            case 2:
                drawBitmap(1, sprites[2], 253, 192, canvas);
                drawBitmap(1, sprites[6], 513, 158, canvas);
                break;
            case 3:
                drawBitmap(1, sprites[3], 257, 193, canvas);
                drawBitmap(1, sprites[7], 516, 158, canvas);
                break;
            default:
                drawBitmap(1, sprites[12], 511, 335, canvas);
                // A toggle3 value other than 0 or 1 draws neither bitmap.
                switch (toggle3) {
                    case 0:
                        drawBitmap(1, sprites[10], 265, 195, canvas);
                        break;
                    case 1:
                        drawBitmap(1, sprites[11], 260, 196, canvas);
                        break;
                }
                // frameCounter[4] always lies in 0 to 2 after the wrap above, so one of the three
                // cases is drawn each frame.
                switch (frameCounter[4]) {
                    case 1:
                        drawBitmap(1, sprites[14], 523, 160, canvas);
                        break;
                    case 0:
                        drawBitmap(1, sprites[13], 520, 161, canvas);
                        break;
                    case 2:
                        drawBitmap(1, sprites[15], 520, 161, canvas);
                        break;
                }
        }
        switch (stageLevel) {
            case 1:
                drawBitmap(1, sprites[1], 8, 90, canvas);
                break;
            case 2:
                // stageLevel 2 is drawn 40 pixels above stageLevel 1 at the same x.
                drawBitmap(1, sprites[110], 8, 50, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 27, 96, canvas);
                break;
        }
        SceneRenderer.drawOverlay(canvas);
    }

    public static void drawSceneFifteen(Canvas canvas) {
        if (frameCount == 2) {
            queueSound(0, (10 + stageLevel) + 40);
        }
        // An eleven-value loop, 0 to 10, stepped every third frame.
        if (frameCount % 3 == 0) {
            frameCounter[3] = frameCounter[3] + 1;
        }
        if (frameCounter[3] > 10) {
            frameCounter[3] = 0;
        }
        drawBitmap(1, sprites[2], 0, 0, canvas);
        // Values 0 to 4 hold the default pose. From 5 to 10, the bitmaps sprites[11] and [12]
        // alternate on each step before the loop returns to 0.
        switch (frameCounter[3]) {
            case 5:
            case 7:
            case 9:
                drawBitmap(1, sprites[10], 342, 321, canvas);
                drawBitmap(1, sprites[4], 344, 331, canvas);
                drawBitmap(1, sprites[5], 342, toggle3 + 213, canvas);
                drawBitmap(1, sprites[11], 480, 188, canvas);
                drawBitmap(1, sprites[7], 408, toggle3 + 214, canvas);
                break;
            case 6:
            case 8:
            case 10:
                drawBitmap(1, sprites[10], 342, 321, canvas);
                drawBitmap(1, sprites[4], 344, 331, canvas);
                drawBitmap(1, sprites[5], 342, toggle3 + 213, canvas);
                drawBitmap(1, sprites[7], 408, toggle3 + 214, canvas);
                drawBitmap(1, sprites[12], 432, 248, canvas);
                break;
            default:
                drawBitmap(1, sprites[3], 343, 317, canvas);
                drawBitmap(1, sprites[4], 344, 331, canvas);
                drawBitmap(1, sprites[5], 342, toggle3 + 213, canvas);
                drawBitmap(1, sprites[6], 486, toggle3 + 212, canvas);
                drawBitmap(1, sprites[7], 408, toggle3 + 214, canvas);
                break;
        }
        // Any toggle3 other than 0 takes the sprites[9] branch, four pixels left of sprites[8].
        switch (toggle3) {
            case 0:
                drawBitmap(1, sprites[8], 381, 35, canvas);
                break;
            default:
                drawBitmap(1, sprites[9], 377, 35, canvas);
                break;
        }
        switch (stageLevel) {
            case 1:
                drawBitmap(1, sprites[1], 158, 437, canvas);
                break;
            case 2:
                // stageLevel 2 sits 30 pixels above stageLevel 1 at the same x.
                drawBitmap(1, sprites[110], 158, 407, canvas);
                break;
            default:
                drawBitmap(1, sprites[0], 80, 441, canvas);
                break;
        }
        SceneRenderer.drawOverlay(canvas);
    }
}
