/*
 * Runs a scratch-card screen where each fully scratched card pays points after a timed wait, with
 * a final bonus card. onCreate wires the views, a Firebase listener for point_for_install and
 * break_time, and ad loading, then setcardImage prepares the first card. onResume restores
 * currentScratch, point and dollarcount from the SuperEarn preferences. Completing a scratch opens
 * a dialog whose button starts a countdown, and the countdown's onFinish adds points, saves them
 * and, for ordinary cards, resets the next card. The persisted counter currentScratch is shared by
 * all these steps and decides whether a card pays Scratch_point, pays the bonus or is refused.
 */
package com.vellato.superearn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;
import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own ScratchListener, so the layout's completion callback lands in
 * onScratchComplete here.
 */
public class ScratchCard extends AppCompatActivity implements ScratchListener {
    ScratchCardLayout scratchCardLayout;
    TextView tv_point,tv_dollar,card_left,timer,tv_scratch_point;
    ImageView img1,img2,img3,img4,img5,img6,img7,img8;
    /**
     * Only the length of this array is read, in setcardImage, where it sets the point at which
     * sketch wraps back to zero; the switch there picks the drawables itself.
     */
    private static final Integer[] SKETCH = {
            R.drawable.card_one,
            R.drawable.card_two,
            R.drawable.card_three,
            R.drawable.card_four,
    };
    int totalCard=11;
    /**
     * Index of the card design, kept in memory only: it starts at 0 on each creation, and each
     * collect press raises it by one.
     */
    int sketch = 0;
    /**
     * Count of cards already paid, persisted as currentScratch in the SuperEarn preferences;
     * values 0 to 12 pay normally, 13 gives the bonus card, and anything above refuses more cards.
     */
    int currentScratch;
    /**
     * Points credited by countdown for each ordinary card, also quoted in the win dialog and
     * toast.
     */
    int Scratch_point = 5;
    int point,point_for_install;
    float dollarcount,dollar_for_install;
    /**
     * Minutes of pause used by waitforscratch; it comes from the database listener and stays 0
     * until the first snapshot arrives.
     */
    long break_time;

    /**
     * True while a countdown is ticking; back and up navigation read it to cancel countDownTimer
     * before leaving, so a cancelled card's onFinish never runs and its points are not saved.
     */
    boolean isRunning = false;

    Timer swipeTimer;

    private StartAppAd startAppAd;
    private AppLovinAd loadedAd;

    Runnable Update;
    /**
     * Holds the countdown started last; scratching stays disabled until setcardImage re-enables
     * it, so a new card cannot start a second countdown first.
     */
    CountDownTimer countDownTimer ;
    Handler handler;
    TimerTask task;
    CountdownView mCountdownView;
    TextView notice;
    DatabaseReference mRootReference;
    ValueEventListener eventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scratch_card);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // initViews must run before initSketch because setcardImage writes into the image views it
        // finds.
        initViews();
        initSketch();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Cancelling drops the pending onFinish, so the reward for the card in progress is not
            // applied after this screen closes.
            if (isRunning) countDownTimer.cancel();
            Intent intent=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    private void initViews() {
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        img6 = findViewById(R.id.img6);
        img7 = findViewById(R.id.img7);
        img8 = findViewById(R.id.img8);
        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        card_left = findViewById(R.id.card_left);
        timer = findViewById(R.id.timer);
        tv_scratch_point = findViewById(R.id.tv_scratch_point);



        mRootReference = FirebaseDatabase.getInstance().getReference();
        eventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // The value is turned into text before parseInt so that either a stored number or
                // a numeric string parses; break_time is instead cast straight to long.
                point_for_install = Integer.parseInt(""+snapshot.child("point_for_install").getValue());
                break_time=(long)snapshot.child("break_time").getValue();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        };
        // The listener sits on the database root and stays attached until onDestroy removes it, so
        // later changes to either value update these fields while the screen is open.
        mRootReference.addValueEventListener(eventListener);

        // Keeps the received interstitial in loadedAd; a failed load leaves loadedAd null.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) { loadedAd = appLovinAd; }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });

        // Start App
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();

         }

    private void initSketch() {

        scratchCardLayout = findViewById(R.id.scratchCard);

        // Registering before setcardImage enables scratching ensures completion of the first card
        // reaches onScratchComplete.
        scratchCardLayout.setScratchListener(this);

        setcardImage();

    }

    @Override
    public void onScratchStarted() {


}

    @Override
    public void onScratchProgress(ScratchCardLayout scratchCardLayout, int i) {}

    @Override
    public void onScratchComplete() {

        // Scratching is turned off at once so the finished card cannot fire again; only
        // setcardImage turns it back on.
        scratchCardLayout.setScratchEnabled(false);

        // Example: currentScratch 12 shows the point dialog and becomes 13 after its countdown;
        // the next card then shows the bonus dialog, and at 14 only the no-cards toast appears.
        if (currentScratch>=0 && currentScratch<=13){

            if (currentScratch >= 0 && currentScratch <= 12){

                StartAppAd.showAd(getApplicationContext());

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                ViewGroup viewGroup = findViewById(android.R.id.content);

                //then we will inflate the custom alert dialog xml that we created
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, viewGroup, false);

                TextView wincointext = dialogView.findViewById(R.id.wincointext);
                Button collect = dialogView.findViewById(R.id.collectid);
                wincointext.setText("Congratulation \n You Win "+String.valueOf(Scratch_point)+" point");
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                // Not cancelable, so the dialog can only be left through the collect button, which
                // is what starts the reward countdown.
                alertDialog.setCancelable(false);

                collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog.dismiss();

                        // Raising sketch here, before countdown's onFinish calls setcardImage, is
                        // what moves the next card to the next design.
                        sketch++;
                        showads();

                    }
                });
                alertDialog.show();}
            // Reached only at 13, the last paid slot, which leads to the longer bonus countdown
            // instead of the normal reward.
            if (currentScratch == 13) {

                StartAppAd.showAd(getApplicationContext());

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                ViewGroup viewGroup = findViewById(android.R.id.content);

                //then we will inflate the custom alert dialog xml that we created
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_click, viewGroup, false);

                TextView wincointext = dialogView.findViewById(R.id.wincointext);
                Button collect = dialogView.findViewById(R.id.collectid);

                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);

                collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog.dismiss();

                        sketch++;
                        // Unlike the normal path, this countdown never calls setcardImage, so
                        // scratching stays disabled after the bonus and the raised sketch takes
                        // effect only on the next setcardImage call.
                        showadsforclick();

                    }
                });
                alertDialog.show(); }}
        else {

            Toast.makeText(this, "No More Card Left....", Toast.LENGTH_SHORT).show();

        }

    }

    private void setcardImage() {
        scratchCardLayout.resetScratch();
        // Wraps the design index after the last of four designs: at 3, one collect gives 4, which
        // is reset to 0 here, so the switch only ever sees 0 to 3.
        if(sketch == SKETCH.length){
            sketch = 0 ;

        }
        // Re-enabling follows resetScratch, so the card becomes scratchable with its cover
        // restored.
        scratchCardLayout.setScratchEnabled(true);

        genarateRandom();

        Math.random();
        // Each design sets its own cover drawable and a rotated window of the fourteen prize
        // images, so consecutive cards show different sets under the cover.
        switch (sketch){
                case 0:
                    scratchCardLayout.setScratchDrawable(getResources().getDrawable(R.drawable.card_one));

                    img1.setImageResource(R.drawable.img1);
                    img2.setImageResource(R.drawable.img2);
                    img3.setImageResource(R.drawable.img3);
                    img4.setImageResource(R.drawable.img4);
                    img5.setImageResource(R.drawable.img5);
                    img6.setImageResource(R.drawable.img6);
                    img7.setImageResource(R.drawable.img7);
                    img8.setImageResource(R.drawable.img8);

                    break;
            case 1:

                scratchCardLayout.setScratchDrawable(getResources().getDrawable(R.drawable.card_two));

                img1.setImageResource(R.drawable.img9);
                img2.setImageResource(R.drawable.img10);
                img3.setImageResource(R.drawable.img11);
                img4.setImageResource(R.drawable.img12);
                img5.setImageResource(R.drawable.img13);
                img6.setImageResource(R.drawable.img14);
                img7.setImageResource(R.drawable.img1);
                img8.setImageResource(R.drawable.img2);

                break;

            case 2:

                scratchCardLayout.setScratchDrawable(getResources().getDrawable(R.drawable.card_three));

                img1.setImageResource(R.drawable.img3);
                img2.setImageResource(R.drawable.img4);
                img3.setImageResource(R.drawable.img5);
                img4.setImageResource(R.drawable.img6);
                img5.setImageResource(R.drawable.img7);
                img6.setImageResource(R.drawable.img8);
                img7.setImageResource(R.drawable.img9);
                img8.setImageResource(R.drawable.img10);

                    break;

            case 3:
                    scratchCardLayout.setScratchDrawable(getResources().getDrawable(R.drawable.card_four));
                    img1.setImageResource(R.drawable.img11);
                    img2.setImageResource(R.drawable.img12);
                    img3.setImageResource(R.drawable.img13);
                    img4.setImageResource(R.drawable.img14);
                    img5.setImageResource(R.drawable.img1);
                    img6.setImageResource(R.drawable.img2);
                    img7.setImageResource(R.drawable.img3);
                    img8.setImageResource(R.drawable.img4);

                    break;}
        Log.i("123321","current:"+sketch);}

    private void genarateRandom() {

    }

    public void waitforscratch(){

        // Deadline in epoch milliseconds, with break_time in minutes: 30 gives now plus 30 × 60 ×
        // 1000 = 1,800,000 ms, stored as text under scratchtime in its own preferences file.
        long millis = System.currentTimeMillis() + break_time * 60L *1000L;

        SharedPreferences sharedPreferences = getSharedPreferences("scratchtime",MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit. putString("scratchtime",""+(millis));
        myEdit.apply();

    }

    /**
     * Path for ordinary cards, where the reward waits on the ten-second countdown; showadsforclick
     * starts the one-minute bonus countdown instead.
     */
    public void showads(){

            countdown();
            StartAppAd.showAd(getApplicationContext());


    }

    public void showadsforclick(){

        StartAppAd.showAd(getApplicationContext());
        countdownforclick();

    }

    void countdown() {

        // Ten seconds, ticking each second; integer division shows whole seconds left, so 9,400 ms
        // remaining shows 9.
        countDownTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                String v = String.valueOf(millisUntilFinished / 1000);

                timer.setVisibility(View.VISIBLE);
                timer.setText(v);
                isRunning = true;
            }

            public void onFinish() {
                timer.setVisibility(View.GONE);
                isRunning = false;
                // Both counters change before they are saved and shown, so card_left reads 5/13
                // right after the fifth paid card.
                currentScratch++;
                point+=Scratch_point;

                SharedPreferences sharedPreferences = getSharedPreferences("SuperEarn",MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sharedPreferences.edit();
                myEdit.putInt("currentScratch", currentScratch);
                myEdit.apply();

                // Same SuperEarn file as above; onResume reads currentScratch and point back from
                // it.
                SharedPreferences sharedPreferences2 = getSharedPreferences("SuperEarn",MODE_PRIVATE);
                SharedPreferences.Editor myEdit2 = sharedPreferences2.edit();
                myEdit2. putInt("point",point);
                myEdit2.apply();
                tv_point.setText(String.valueOf(point));
                card_left.setText( String.valueOf(currentScratch)+"/13" );

                MDToast.makeText(ScratchCard.this, "Congratulation \n You Win "+String.valueOf(Scratch_point)+" point",MDToast.LENGTH_LONG).show();

                // Resetting here prepares the next design, using the sketch value raised by the
                // collect button.
                setcardImage();}
        }.start();}


    void countdownforclick() {

        // Bonus countdown of sixty seconds, with the same display rules as countdown.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {

                String v = String.valueOf(millisUntilFinished / 1000);

                timer.setVisibility(View.VISIBLE);
                timer.setText(v);
                isRunning = true;
            }

            public void onFinish() {
                // The break deadline is written when the bonus is granted, using whatever
                // break_time the database last supplied.
                waitforscratch();
                timer.setVisibility(View.GONE);
                isRunning = false;
                currentScratch++;

                SharedPreferences sharedPreferences = getSharedPreferences("SuperEarn",MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sharedPreferences.edit();
                myEdit.putInt("currentScratch", currentScratch);
                myEdit.apply();
                // The bonus amount comes from the database listener; if no snapshot has arrived
                // yet it is still 0 and adds nothing.
                point+=point_for_install;
                SharedPreferences sharedPreferences2 = getSharedPreferences("SuperEarn",MODE_PRIVATE);
                SharedPreferences.Editor myEdit2 = sharedPreferences2.edit();
                myEdit2. putInt("point",point);
                myEdit2.apply();
                tv_point.setText(String.valueOf(point));
                card_left.setText( String.valueOf(currentScratch)+"/13" );
                 StartAppAd.showAd(getApplicationContext());

                MDToast.makeText(ScratchCard.this, "Congratulation \n You Win "+String.valueOf(point_for_install)+" as Bonus",MDToast.LENGTH_LONG).show();

            }
        }.start();

    }


    @Override
    protected void onDestroy() {
        // Detaching here stops onDataChange from writing fields of a destroyed activity and
        // releases the root listener.
        mRootReference.removeEventListener(eventListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The ad is requested first, then both branches leave for MainActivity; the running branch
        // also cancels the timer, dropping that card's pending reward.
        showStartAppAd();

        if (isRunning)
        {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();

            countDownTimer.cancel();


        }
        else
            {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        }

    @Override
    protected void onResume() {

        SharedPreferences prefs = getSharedPreferences("SuperEarn", MODE_PRIVATE);
        // State is reloaded on every resume, not only on creation, so the labels show what the
        // countdowns last saved; missing keys give 0.
        currentScratch = prefs.getInt("currentScratch", 0);
        card_left.setText( String.valueOf(currentScratch)+"/13" );

        point = prefs.getInt("point", 0);
        tv_point.setText(String.valueOf(point));

        dollarcount = prefs.getFloat("dollarcount", 0);
        // Up to two decimals with no forced zeros: 3.456 shows as $ 3.46 and 2.0 as $ 2.
        DecimalFormat precision = new DecimalFormat("##.##");

        tv_dollar.setText("$ "+precision.format(dollarcount) );

        super.onResume();
    }

    public void showStartAppAd(){
StartAppAd.showAd(getApplicationContext());
    }


}
