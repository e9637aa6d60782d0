/*
 * Runs an ad-watching screen that pays points for each completed ad and counts ads in rounds of
 * 13. onCreate reads reward settings from the Firebase root and preloads AppLovin and StartApp
 * ads. For counts 0–12, a tap shows an ad and a reward dialog; Collect leads to
 * DisplayInterstitialAd and a 10-second countdown whose finish adds watch_ads_point. At count 13
 * the bonus dialog leads to DisplayInterstitialforInstall and a 60-second countdown that adds
 * point_for_install and dollar_for_install and records when the break ends. Counters live in the
 * "SuperEarn" preferences, are reloaded in onResume and are written when a countdown finishes.
 */
package com.vellato.superearn;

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
import android.widget.ImageView;
import android.widget.TextView;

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
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

public class WatchAds extends AppCompatActivity{

    TextView tv_watchads, tv_point, tv_dollar, tv_watchcount;
    private ImageView backbtn;
    CountDownTimer countDownTimer;
    /**
     * watchadscount is this round's ad count (0 to 13, then 14 after the bonus), point is the
     * running point total, and point_for_install is loaded from Firebase.
     */
    int watchadscount, watch_ads_point=5, point, watchads_completed, point_for_install;
    float dollarcount, dollar_for_install;
    /**
     * Set true on every tick and false in onFinish, so the back handlers know whether a countdown
     * must be cancelled.
     */
    boolean isrunning=false;
    /**
     * Filled from Firebase and read by waitforwatch to work out when the break ends.
     */
    long break_time;


    private StartAppAd startAppAd;
    double pointcount;
    /**
     * Holds the interstitial delivered by adLoadListener. Each display clears it and requests
     * another, so a tap made before the next ad arrives shows no AppLovin ad.
     */
    private AppLovinAd loadedAd;
    private DatabaseReference rootref;
    private ValueEventListener rootListener;
    private MDToast waitToast;
    /**
     * Only stores the received ad. After a failed load loadedAd stays null, and the display
     * methods then skip showing.
     */
    private final AppLovinAdLoadListener adLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            loadedAd = ad;
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_ads);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }


        tv_watchads = findViewById(R.id.tv_watchads);
        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        tv_watchcount=findViewById(R.id.tv_watchcount);

        rootref = FirebaseDatabase.getInstance().getReference();

        // Attached at the database root, so it fires once with the current data and again on any
        // change. It is kept in rootListener so onDestroy can detach it.
        rootref.addValueEventListener(rootListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each value is turned into a string and then parsed, so these children must exist
                // and hold numbers. A missing child becomes the text "null".
                String str_point_for_install = ""+dataSnapshot.child("point_for_install").getValue();
                dollar_for_install = Float.parseFloat(""+dataSnapshot.child("dollar_for_install").getValue());

                // The cast needs a whole number stored in the database, because Firebase hands
                // whole numbers back as Long.
                break_time= (long) dataSnapshot.child("break_time").getValue();
                point_for_install= Integer.parseInt(str_point_for_install);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Preloads the first interstitial so loadedAd is usually ready when the first Collect is
        // tapped.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, adLoadListener );

        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();


        tv_watchads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Counts above 13 fall outside this range, so once the bonus has raised the count
                // to 14, further taps do nothing.
                if (watchadscount >= 0 && watchadscount<=13){



                    // Normal reward path. For example, a tap at count 12 lands here, and after its
                    // countdown the count is 13, so the next tap takes the bonus branch.
                    if (watchadscount >= 0 && watchadscount<=12){

                        StartAppAd.showAd(getApplicationContext());
                        AlertDialog.Builder builder=new AlertDialog.Builder(WatchAds.this);
                        ViewGroup viewGroup=findViewById(android.R.id.content);
                        View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin,viewGroup,false);
                        TextView wincointext=view.findViewById(R.id.wincointext);
                        Button collect=view.findViewById(R.id.collectid);

                        // The dialog announces the reward, but points are only added when the
                        // countdown in DisplayInterstitialAd finishes.
                        wincointext.setText("Congratulation \n You Win "+String.valueOf(watch_ads_point)+" point");
                        builder.setView(view);
                        final AlertDialog alertDialog=builder.create();

                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // With the dialog not cancelable, Collect is the only way out, so closing
                        // it always starts the ad and timer.
                        alertDialog.setCancelable(false);
                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                alertDialog.dismiss();

                                DisplayInterstitialAd();


                            }
                        });



                    }if (watchadscount==13){

                        // Last ad of the round: the bonus dialog
                        StartAppAd.showAd(getApplicationContext());
                    // This check runs separately from the one above, but only one can match
                    // because the count cannot be both at most 12 and equal to 13.
                    AlertDialog.Builder builder=new AlertDialog.Builder(WatchAds.this);
                    ViewGroup viewGroup=findViewById(android.R.id.content);
                    View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_click,viewGroup,false);
                    TextView wincointext=view.findViewById(R.id.wincointext);
                    Button collect=view.findViewById(R.id.collectid);

                    builder.setView(view);
                    final AlertDialog alertDialog=builder.create();

                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                    collect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            alertDialog.dismiss();
                            // Starts the bonus flow with its 60-second wait instead of the normal
                            // 10-second one.
                            DisplayInterstitialforInstall();

                        }
                    });



                }}

            }
        });

    }

    public void DisplayInterstitialAd()
    {
        // The timer starts before the ad is shown, so it runs while the ad covers the screen and
        // still runs when no ad was loaded.
        countdown();
        final AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);

        if (loadedAd != null) interstitialAdDialog.showAndRender( loadedAd );
        // Clearing the ad and requesting a new one makes each loaded ad show at most once.
        loadedAd = null;
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, adLoadListener );

        interstitialAdDialog.setAdDisplayListener( new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {

            }

            @Override
            public void adHidden(AppLovinAd ad) {


            }
        } );

        interstitialAdDialog.setAdLoadListener( new AppLovinAdLoadListener()
        {


            @Override
            public void adReceived(final AppLovinAd ad)
            {

            }

            @Override
            public void failedToReceiveAd(final int errorCode)
            {
            }
        });

    }

    public void DisplayInterstitialforInstall(){

        final AppLovinInterstitialAdDialog interstitialAdDialog1 = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);

        if (loadedAd != null) interstitialAdDialog1.showAndRender( loadedAd );
        loadedAd = null;
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, adLoadListener );

        interstitialAdDialog1.setAdDisplayListener( new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {

            }

            @Override
            public void adHidden(AppLovinAd ad) {


            }
        } );

        interstitialAdDialog1.setAdLoadListener( new AppLovinAdLoadListener()
        {


            @Override
            public void adReceived(final AppLovinAd ad)
            {

            }

            @Override
            public void failedToReceiveAd(final int errorCode)
            {
            }
        } );

        // The timer starts here after the ad is shown, which is the reverse of the order in
        // DisplayInterstitialAd.
        countdownForInstall();
    }

    @Override
    protected void onResume() {

        // Reloads all persisted state on every resume, so values written by onFinish show up after
        // the app restarts.
        watchadscount = getSharedPreferences("SuperEarn",MODE_PRIVATE).getInt("watchadscount", 0);
        tv_watchcount.setText(String.valueOf(watchadscount) +"/"+ "13");
        point = getSharedPreferences("SuperEarn",MODE_PRIVATE).getInt("point", 0);
        tv_point.setText(String.valueOf(point));
        watchads_completed = getSharedPreferences("SuperEarn",MODE_PRIVATE).getInt("watchads_completed", 0);
        dollarcount = getSharedPreferences("SuperEarn",MODE_PRIVATE).getFloat("dollarcount", 0f);
        // "##.##" prints at most two decimals. For example, 0.5 shows "$ 0.5" and 1.256 shows "$
        // 1.26".
        DecimalFormat format=new DecimalFormat("##.##");
        tv_dollar.setText("$ "+format.format(dollarcount));

        super.onResume();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home){

            // Cancelling stops onFinish from running, so an interrupted countdown credits nothing.
            // Both branches then go to MainActivity and close this screen.
            if (isrunning){
                countDownTimer.cancel();
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                finish();
            } else {
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                finish();
            }

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {

        // Shows a StartApp ad before leaving. super.onBackPressed is not called, so leaving always
        // goes through MainActivity.
        showStartAppAd();

        if (isrunning){
            countDownTimer.cancel();
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }
    }
    void countdown(){
        // Cancelling any earlier timer means only one countdown at a time updates the shared
        // fields.
        if (countDownTimer != null) countDownTimer.cancel();
        // Ten seconds with one-second ticks. Integer division shows whole seconds, so 4500 ms left
        // displays "4".
        countDownTimer= new CountDownTimer(10000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String time=String.valueOf(millisUntilFinished/1000);


                tv_watchads.setText(time);
                // Disabling the button on every tick blocks new taps until onFinish enables it
                // again.
                tv_watchads.setEnabled(false);
                tv_watchads.setClickable(false);
                isrunning=true;
            }

            @Override
            public void onFinish() {
                isrunning = false;
                tv_watchads.setText("Watch Ads");
                tv_watchads.setEnabled(true);
                tv_watchads.setClickable(true);
                // The increment and reward are saved to preferences right away, so they survive
                // the activity being closed after this point.
                watchadscount++;

                point=point+watch_ads_point;

                SharedPreferences.Editor editor1=getSharedPreferences("SuperEarn",MODE_PRIVATE).edit();
                editor1.putInt("watchadscount", watchadscount);
                editor1.apply();

                SharedPreferences.Editor editor2=getSharedPreferences("SuperEarn",MODE_PRIVATE).edit();
                editor2.putInt("point", point);
                editor2.apply();
                tv_point.setText(String.valueOf(point));
                tv_watchcount.setText(String.valueOf(watchadscount) +"/"+ "13");

                MDToast mdToast1 = MDToast.makeText(getApplicationContext(), "Congratulations You have own "+watch_ads_point+ " Points", MDToast.LENGTH_SHORT);
                mdToast1.show();

            }
        }.start();
    }

    void countdownForInstall(){
        if (countDownTimer != null) countDownTimer.cancel();
        // The bonus wait lasts 60 seconds, and each tick shows the remaining seconds both on the
        // button and in a toast.
        countDownTimer= new CountDownTimer(60000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                String timing=String.valueOf(millisUntilFinished/1000);
                tv_watchads.setText(timing);
                // Cancelling the previous toast before making a new one stops a backlog of "Wait"
                // toasts from piling up.
                if (waitToast != null) waitToast.cancel();
                waitToast = MDToast.makeText(getApplicationContext(), "Wait : " +timing, MDToast.LENGTH_SHORT);
                waitToast.show();

                isrunning=true;
                tv_watchads.setEnabled(false);
                tv_watchads.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_watchads.setEnabled(true);
                tv_watchads.setClickable(true);
                tv_watchads.setText("Watch Ads");
                // Records when the break ends, measured from the moment this countdown finishes.
                waitforwatch();

                isrunning = false;
                // Adds the Firebase-configured dollar amount. It is saved below together with the
                // points.
                dollarcount=dollarcount+dollar_for_install;

                // Moves the count from 13 to 14, which takes it out of the range the tap handler
                // accepts.
                watchadscount++;

                SharedPreferences.Editor editor1=getSharedPreferences("SuperEarn",MODE_PRIVATE).edit();
                editor1.putInt("watchadscount", watchadscount);
                editor1.apply();

                point=point+point_for_install;

                SharedPreferences.Editor editor2=getSharedPreferences("SuperEarn",MODE_PRIVATE).edit();
                editor2.putInt("point", point);
                editor2.putFloat("dollarcount", dollarcount);
                editor2.apply();
                tv_point.setText(String.valueOf(point));
                tv_watchcount.setText(String.valueOf(watchadscount) +"/"+ "13");
                // Uses the same "##.##" format as onResume, so both places show the balance the
                // same way.
                tv_dollar.setText("$ "+new DecimalFormat("##.##").format(dollarcount));





                    StartAppAd.showAd(getApplicationContext());
                    MDToast mdToast3 = MDToast.makeText(getApplicationContext(), "Congratulation \n You Win " + String.valueOf(point_for_install) + " as Bonus", MDToast.LENGTH_LONG);
                    mdToast3.show();



            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener set in onCreate so Firebase stops calling into this activity
        // after it is destroyed.
        rootref.removeEventListener(rootListener);
        super.onDestroy();
    }

    public void waitforwatch(){
        // break_time is given in minutes
        long millistofuture = System.currentTimeMillis() + (break_time*60)*1000;

        // Uses its own preferences file, separate from "SuperEarn". The end time is stored as a
        // decimal string of epoch milliseconds, for example now plus 1,800,000 when break_time is
        // 30.
        SharedPreferences.Editor editor=getSharedPreferences("watchadstime",MODE_PRIVATE).edit();
        editor.putString("watchadstime", ""+millistofuture);
        editor.apply();
    }

    /**
     * Shows a StartApp ad through the static helper with the application context. onBackPressed
     * calls it before leaving.
     */
    public void showStartAppAd(){
        StartAppAd.showAd(getApplicationContext());
    }


}
