/*
 * Runs an addition quiz that pays points through ad breaks, keeping its progress in the
 * "SuperEarn" preferences. onResume reloads the round counter and point total. A correct answer
 * opens a reward dialog, and its button starts a locked countdown; when that countdown finishes,
 * the counter and points are raised and saved. Rounds 0 to 12 pay math_point after a 10 second
 * wait. Round 13 pays a Firebase-configured bonus only after an ad is clicked and a 60 second
 * wait, and it also stores when the next round may start. Leaving while a countdown runs cancels
 * it, so that round is never paid.
 */
package com.vellato.superearn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.Random;

/**
 * One screen that shows a sum, checks the answer and hands out points. The round counter and point
 * fields are only as fresh as the last onResume, and they are written back only by the countdown
 * finish callbacks.
 */
public class MathQuiz extends AppCompatActivity {
    private TextView math1,math2;
    private EditText inputid;

    private Button submitid;
    /**
     * Operands of the sum now shown, each from 0 to 19. The submit handler checks the typed answer
     * against their sum.
     */
    int random1,random2;

    private TextView tv_mathcount,tv_point;
    /**
     * Rounds already paid in the current set, as loaded from and saved to the "SuperEarn"
     * preferences. Values 0 to 12 take the normal path, 13 takes the bonus path, and anything
     * higher is refused.
     */
    int mathcount;

    String refercode;
    float dollarcount;
    double pointcount;

    int point_for_install;
    float point_for_reference,dollar_for_install;
    String key;
    int point;

    /**
     * Points paid for each normal round, and also the figure shown in the reward dialog and the
     * toast.
     */
    int math_point=5;
    /**
     * Break length in minutes, read from Firebase; waitformath multiplies it by 60,000 to get
     * milliseconds.
     */
    long break_time;
    /**
     * Interstitial prefetched in onCreate for showAplovinads. It stays null until the load
     * succeeds.
     */
    private AppLovinAd loadedAd;
    CountDownTimer countDownTimer;
    /**
     * Set true on each countdown tick and false on finish, so back navigation knows whether
     * countDownTimer must be cancelled.
     */
    boolean isRunning = false;

    private StartAppAd startAppAd;
    private DatabaseReference Reference;
    private ValueEventListener rootListener;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }


        math1=findViewById(R.id.math1);
        math2=findViewById(R.id.math2);
        inputid=findViewById(R.id.inputid);
        submitid=findViewById(R.id.submitid);

        tv_mathcount=findViewById(R.id.tv_mathcount);

        tv_point=findViewById(R.id.tv_point);


        FirebaseDatabase database = FirebaseDatabase.getInstance();
        Reference = database.getReference();

        // Listens on the database root, so any change anywhere in the database refreshes both
        // settings. The listener is kept in a field so onDestroy can detach it.
        Reference.addValueEventListener(rootListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Firebase returns whole numbers as Long, so this unboxes the stored break length
                // directly.
                break_time = (long)dataSnapshot.child("break_time").getValue();

                // Going through a string accepts the number whether it is stored as a number or as
                // text. Until this runs, point_for_install stays 0, and a bonus paid before then
                // adds nothing.
                point_for_install=Integer.parseInt(dataSnapshot.child("point_for_install").getValue() + "");


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {


            }
        });



        // Fetches the interstitial early so that leaving the screen can show it at once.
        AppLovinSdk.getInstance(MathQuiz.this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                loadedAd = appLovinAd;
            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });

        startAppAd=new StartAppAd(this);
        startAppAd.loadAd();



        // Shows the first sum. Later sums are drawn only when a countdown finishes, so a wrong
        // answer keeps the same sum on screen.
        nextmath();


        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String input = inputid.getText().toString().trim();


                // A blank answer only flags the field. No round logic runs.
                if(input.isEmpty()){
                    inputid.setError(" Enter your answer ");
                    inputid.requestFocus();
                }
                else {
                    // Both operands are below 20, so a correct answer lies between 0 and 38.
                    if (Integer.parseInt(input) == random1+random2) {
                        // Rounds past 13 reach the "No More for Now" toast. For example, a saved
                        // counter of 14 ends up there.
                        if(mathcount>=0 && mathcount<=13){

                            // Normal rounds. The counter is not raised here but only when the
                            // countdown finishes, and the submit button is disabled while it runs,
                            // so one answer cannot be paid twice.
                            if(mathcount>=0 && mathcount<=12){
                                StartAppAd.showAd(getApplicationContext());

                                AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);

                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                                View view = layoutInflater.inflate(R.layout.dialogue_for_coin, viewGroup, false);

                                TextView wincointext = view.findViewById(R.id.wincointext);
                                Button collectid = view.findViewById(R.id.collectid);
                                wincointext.setText("Congratulation " +"\n"+" You Win "+String.valueOf(math_point)+" point");
                                builder.setView(view);

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                                // The dialog cannot be dismissed by tapping outside it, so the
                                // only way out is the collect button, which starts the countdown.
                                alertDialog.setCancelable(false);

                                collectid.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        alertDialog.dismiss();

                                        // Shows an ad and then starts the 10 second countdown that
                                        // pays this round.
                                        showad();
                                    }
                                });
                            }

                            // last round of the set: bonus dialog that asks for an ad click
                            if(mathcount==13){
                                StartAppAd.showAd(getApplicationContext());

                                final AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);

                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                                View view = layoutInflater.inflate(R.layout.dialogue_for_click, viewGroup, false);

                                TextView wincointext = view.findViewById(R.id.wincointext);
                                Button collectid = view.findViewById(R.id.collectid);
                                builder.setView(view);

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                                alertDialog.setCancelable(false);

                                collectid.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        alertDialog.dismiss();

                                        // Goes on to the StartApp ad whose click starts the bonus
                                        // countdown. Without a click, nothing is paid and the
                                        // counter stays at 13.
                                        showadsforclick();
                                    }
                                });
                            }


                        }
                        else{
                            MDToast mdToast= MDToast.makeText(MathQuiz.this, "No More for Now", MDToast.LENGTH_SHORT);
                            mdToast.show();
                        }

                    } else {
                        Toast.makeText(MathQuiz.this, "Sorry ! Try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


    /**
     * Shows a StartApp interstitial through the static call and starts the normal countdown.
     * showStartAppAd below does the same.
     */
    public void showad(){
        StartAppAd.showAd(getApplicationContext());
       countdown();
    }


    public void showStartAppAd(){
        StartAppAd.showAd(getApplicationContext());

        countdown();
    }

    /**
     * Bonus path. Only the adClicked callback calls countdownforclick, so displaying, hiding or
     * failing to show the ad leaves round 13 unpaid and open to another try.
     */
    public void showadsforclick(){


        startAppAd.showAd();
        startAppAd.showAd(new AdDisplayListener(){

            @Override
            public void adHidden(Ad arg0) {

            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

                countdownforclick();
            }

            @Override
            public void adNotDisplayed(Ad ad) {
            }
        });


    }


    /**
     * Draws two new operands from 0 to 19 and shows them. Each uses its own Random.
     */
    protected void nextmath(){
        Random r=new Random();
        random1=r.nextInt(20);
        math1.setText(random1+"");

        Random r2=new Random();
        random2=r2.nextInt(20);
        math2.setText(random2+"");
    }

    @Override
    protected void onResume() {
        // Reloads progress every time the screen comes to the front, so values saved elsewhere in
        // the app replace the in-memory fields.
        mathcount=getSharedPreferences("SuperEarn",MODE_PRIVATE).getInt("mathcount",0);
        // The display is out of 13, but counts 0 to 13 are all accepted, so a full set is 14 paid
        // rounds.
        tv_mathcount.setText(String.valueOf(mathcount) +"/13");

        point=getSharedPreferences("SuperEarn",MODE_PRIVATE).getInt("point",0);
        tv_point.setText(String.valueOf(point));

        dollarcount=getSharedPreferences("SuperEarn",MODE_PRIVATE).getFloat("dollarcount",0f);

        super.onResume();
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                // Shows the prefetched interstitial before leaving. Going up does the same as
                // pressing back.
                showAplovinads();

                // If a countdown is running, it is cancelled after finishing the activity, so its
                // onFinish never runs and that round is neither counted nor paid.
                if(isRunning) {

                    Intent intent= new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(intent);
                    finish();
                    countDownTimer.cancel();

                } else {

                    Intent intent= new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(intent);
                    finish();

                    break;


                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener so Firebase stops calling into a destroyed activity.
        Reference.removeEventListener(rootListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // The same exit as the home button: show the ad, cancel any running countdown (losing its
        // unpaid round), and return to MainActivity.
        showAplovinads();

        if(isRunning) {

            Intent intent= new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            finish();
            countDownTimer.cancel();

        } else {

            Intent intent= new Intent(getApplicationContext(),MainActivity.class);
            startActivity(intent);
            finish();

        }

    }

    /**
     * Locks input for 10 seconds with a tick each second, then pays math_point and moves to the
     * next sum.
     */
    void countdown() {



        countDownTimer = new CountDownTimer(10000, 1000){
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 4,500 ms left shows "4".
                String second = String.valueOf(millisUntilFinished / 1000);
                submitid.setText(second);
                // Clears the field on every tick, so nothing typed during the wait carries over to
                // the next sum.
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning = true;
            }

            public void onFinish() {


                nextmath();

                isRunning = false;
                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);

                // For example, a counter of 3 and 40 points become 4 and 45 after one normal
                // round.
                mathcount=mathcount+1;

                point=point+math_point;


                // Both values are written at this point only, so progress survives a restart only
                // for rounds whose countdown finished.
                SharedPreferences.Editor editor = getSharedPreferences("SuperEarn", MODE_PRIVATE).edit();
                editor.putInt("mathcount",mathcount);
                editor.apply();

                SharedPreferences.Editor editor1 = getSharedPreferences("SuperEarn", MODE_PRIVATE).edit();
                editor1.putInt("point",point);
                editor1.apply();

                MDToast mdToast= MDToast.makeText(MathQuiz.this, "Congratulation " +"\n"+" You Win "+String.valueOf(math_point)+" point", MDToast.LENGTH_LONG);
                mdToast.show();
            }
        }.start();
    }

    /**
     * Bonus countdown started by an ad click. It locks input for 60 seconds, then sets the break
     * time, raises the counter and adds point_for_install.
     */
    void countdownforclick(){



        countDownTimer = new CountDownTimer(60000, 1000){
            public void onTick(long millisUntilFinished) {
                String second = String.valueOf(millisUntilFinished / 1000);
                submitid.setText(second);
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning = true;


            }

            public void onFinish() {


                // Records when the break ends before anything else runs. The counter then moves
                // from 13 to 14, which the submit handler refuses.
                waitformath();
                isRunning = false;

                StartAppAd.showAd(getApplicationContext());

                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);

                mathcount=mathcount+1;

                SharedPreferences.Editor editor = getSharedPreferences("SuperEarn", MODE_PRIVATE).edit();
                editor.putInt("mathcount",mathcount);
                editor.apply();

                // With point_for_install at 50, for example, 200 points become 250. The bonus
                // comes from Firebase, unlike math_point.
                point=point+point_for_install;

                SharedPreferences.Editor editor1 = getSharedPreferences("SuperEarn", MODE_PRIVATE).edit();
                editor1.putInt("point",point);
                editor1.apply();


                MDToast mdToast= MDToast.makeText(MathQuiz.this, "Congratulation " +"\n"+" You Win "+String.valueOf(point_for_install)+" as Bonus", Toast.LENGTH_LONG);
                mdToast.show();
            }
        }.start();
    }


    // stores the time (ms) after which the next quiz round becomes available
    public void waitformath(){
        // With break_time at 30, this gives now plus 1,800,000 ms.
        long time= System.currentTimeMillis()+60*break_time*1000;

        SharedPreferences.Editor editor = getSharedPreferences("mathtime",Context.MODE_PRIVATE).edit();
        editor.putString("mathtime",time+"");
        editor.apply();

    }


    /**
     * Builds an AppLovin dialog and shows the ad loaded in onCreate. The listeners are attached
     * after showAndRender is called and all of their callbacks are empty.
     */
    public void showAplovinads(){

        final AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(MathQuiz.this), MathQuiz.this);

        interstitialAdDialog.showAndRender(loadedAd);

        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {

            }
        });

        interstitialAdDialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });
    }


}
