/*
 * Checks a first start: title scene 100 shows the language buttons, and a tap on one sets
 * stageMode 101. prorun is then the next activity, and scene 10000 follows with ads on.
 */
package com.talroria.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TitleTest extends GameTest {

    /** A first start shows the language buttons; one leads through prorun to the menu, ads on. */
    @Test
    public void languageButtonLeadsThroughProrunToMenu() throws Exception {
        start();
        frames(2);
        assertEquals(100, GameView.sceneId);
        assertEquals(100, GameView.stageState[40]);
        tap(480, 490);
        assertEquals(101, GameView.stageMode);
        poll();
        assertEquals(prorun.class, startNextActivity().getClass());
        framesUntilScene(10000, 5);
        assertEquals(10000, GameView.sceneId);
        assertEquals(false, MainActivity.adsDisabled);
    }
}
