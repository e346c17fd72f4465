/*
 * Shows only a spinner; onCreate stores the new activity in a static field that is never cleared
 * here, so the field keeps the latest instance even after it finishes.
 */
package com.talroria.game;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

/**
 * The loading screen. Its theme is translucent, so MainActivity stays visible beneath it and the
 * game thread keeps loading. MainActivity closes it through instance.
 */
public class z_loading01 extends AppCompatActivity {
    static z_loading01 instance;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(new ProgressBar(this));
    }
}
