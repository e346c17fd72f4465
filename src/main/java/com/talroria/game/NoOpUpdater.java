/*
 * Provides an update hook that does nothing when called.
 */
package com.talroria.game;

public class NoOpUpdater {
    public static void update() {
    }
}
