/*
 * Stand-in for the Unity engine's host activity: it makes itself UnityPlayer.currentActivity and
 * shows a plain view where the engine would render the game.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        // Unity's activity creates a UnityPlayer and renders the engine in it; this one starts no
        // engine.
        TextView gameView = new TextView(this);
        gameView.setText("Unity game");
        gameView.setGravity(Gravity.CENTER);
        gameView.setTextColor(Color.WHITE);
        gameView.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        setContentView(gameView);
    }
}
