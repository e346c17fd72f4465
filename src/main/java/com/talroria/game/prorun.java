/*
 * Checks whether the pro item, keyed by packageLabel plus ".pro", is owned, writes the answer to
 * gameOverFlag and finishes inside onCreate, so it never stays on screen.
 */
package com.talroria.game;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.vending.billing.BillingStore;

/**
 * The pro version check. It asks the store whether the pro item is owned and hands the answer to
 * GameView: 100 starts a new game without ads, 999 returns with ads on.
 */
public class prorun extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BillingStore.isOwned(MainActivity.packageLabel + ".pro")) {
            GameView.gameOverFlag = 100;
        } else {
            GameView.gameOverFlag = 999;
        }
        finish();
    }
}
