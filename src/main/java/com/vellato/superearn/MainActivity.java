/*
 * Sends a user without a stored sign-in to SignIn; otherwise it wires six buttons, each of which
 * starts its screen and finishes home. Four buttons first check their task's break deadline. Once
 * that deadline has passed, they zero the task's round count in the SuperEarn preferences and
 * delete the deadline; Redeem and Withdraw skip this check.
 */
package com.vellato.superearn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing islogin flag reads as false, so a fresh install goes to SignIn, and returning
        // right after finish keeps the layout and buttons from being set up.
        if (!getSharedPreferences("SuperEarn", MODE_PRIVATE).getBoolean("islogin", false)) {
            Intent intent = new Intent(getApplicationContext(), SignIn.class);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        open(R.id.btn_mathquiz, MathQuiz.class, "mathtime", "mathcount");
        open(R.id.btn_scratchcard, ScratchCard.class, "scratchtime", "currentScratch");
        open(R.id.btn_visittask, VisitTask.class, "taskVisittasktime", "visittaskcount");
        open(R.id.btn_watchads, WatchAds.class, "watchadstime", "watchadscount");
        open(R.id.btn_redeem, Redeem.class, null, null);
        open(R.id.btn_withdraw, Withdraw.class, null, null);
    }

    // A task whose break (a deadline in ms, stored by its last round under timeKey) has passed
    // starts its round again.
    private void open(int id, final Class<?> screen, final String timeKey, final String countKey) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timeKey != null) {
                    SharedPreferences time = getSharedPreferences(timeKey, MODE_PRIVATE);
                    String deadline = time.getString(timeKey, "");
                    // An empty string means no break is stored. The check is >=, so a deadline of
                    // 1000 read with the clock at 1000 already counts as passed, and the count
                    // under countKey drops to 0.
                    if (!deadline.isEmpty() && System.currentTimeMillis() >= Long.parseLong(deadline)) {
                        SharedPreferences.Editor editor = getSharedPreferences("SuperEarn", MODE_PRIVATE).edit();
                        editor.putInt(countKey, 0);
                        editor.apply();
                        // With the deadline gone, later taps skip the reset until the screen
                        // stores a new break.
                        time.edit().remove(timeKey).apply();
                    }
                }
                Intent intent = new Intent(getApplicationContext(), screen);
                startActivity(intent);
                finish();
            }
        });
    }
}
