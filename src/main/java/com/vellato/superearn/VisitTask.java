/*
 * Runs a screen where the user opens a series of web links and earns points for each one after a
 * timed wait. A listener on the database root fills ten link fields, the points per visit and a
 * break length. Each tap on the visit view opens the link chosen by the saved visit counter in a
 * browser and starts a countdown. When a countdown ends it adds the points, advances the counter
 * and saves both in the "SuperEarn" preferences, which onResume reads back to refresh the totals.
 * Going back, or resuming while a countdown runs, cancels it, so that visit earns nothing.
 */
package com.vellato.superearn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

public class VisitTask extends AppCompatActivity {
    /**
     * Length of each visit countdown in milliseconds; both countdown methods use this value.
     */
    private long watchtime=100000;
    private long clicktime=120000;
    /**
     * Break length read from the database; waitingtime treats it as a number of hours.
     */
    private long breaktime;
    TextView tv_visittaskcount,tv_point,tv_dollar;
    /**
     * visittaskcount picks the next link and pointcount is the running total; onResume loads both
     * from preferences and each finished countdown writes them back.
     */
    int visittaskcount,pointcount;
    private String link1,link2,link3,link4,link5,link6,link7,link8,link9,link10;
    float dollarcount;
    private int taskpoint;
    CountDownTimer countDownTimer;
    /**
     * Becomes true on each tick and false on finish. The back paths and onResume cancel the timer
     * only when it is true, which also keeps them from calling cancel on countDownTimer before any
     * visit has created it.
     */
    boolean isrunning = false;
    private TextView tv_visitnow;

    private AppLovinAd loadedAd;
    /**
     * Kept so onDestroy can detach the same listener from the root reference.
     */
    private ValueEventListener rootListener;
    /**
     * The last countdown toast, cancelled before each new one so ticks replace each other instead
     * of queueing.
     */
    private MDToast waitToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_task);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab=getSupportActionBar();
        if(ab!=null){
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
        tv_visittaskcount=findViewById(R.id.tv_visittaskcount);
        tv_point=findViewById(R.id.tv_point);
        tv_dollar=findViewById(R.id.tv_dollar);
        tv_visitnow=findViewById(R.id.tv_visitnow);


        // Listens on the whole database root, so this runs once with the current data and again on
        // every change anywhere under it; until the first callback the link fields are null.
        FirebaseDatabase.getInstance().getReference().addValueEventListener(rootListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Concatenating with an empty string turns a missing child into the text "null"
                // instead of a null reference.
                link1=""+snapshot.child("link1").getValue();
                link2=""+snapshot.child("link2").getValue();
                link3=""+snapshot.child("link3").getValue();
                link4=""+snapshot.child("link4").getValue();
                link5=""+snapshot.child("link5").getValue();

                link6=""+snapshot.child("link6").getValue();
                link7=""+snapshot.child("link7").getValue();
                link8=""+snapshot.child("link8").getValue();
                link9=""+snapshot.child("link9").getValue();
                link10=""+snapshot.child("link10").getValue();

                String taskpoints=""+snapshot.child("Visit_task_point").getValue();
                // Throws NumberFormatException when the stored value is missing or not a whole
                // number, since the text "null" does not parse.
                taskpoint=Integer.parseInt(taskpoints);

                // The database returns whole numbers as Long, so this unboxing cast works only for
                // an integer value; a missing or fractional value throws.
                breaktime=(long) snapshot.child("visit_break_time").getValue();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Requests one interstitial from AppLovin and keeps it in loadedAd when it arrives; on
        // failure loadedAd stays null.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(final AppLovinAd ad) {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        });


        tv_visitnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts 0 through 11 each open a link. After the twelfth countdown ends the count
                // is 12, and taps only show "No More for Now". Counts 0, 1 and 11 all open link1,
                // and only count 11 uses the variant that also records a break deadline.
                if (visittaskcount >=0 && visittaskcount<=11){
                    if (visittaskcount==0) {
                        // The browser comes to the front while the countdown started just after
                        // keeps ticking; coming back before it ends lets onResume cancel it.
                        Uri uri= Uri.parse(link1);
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();

                        countdownForvisittask();
                    }
                    if (visittaskcount==1) {
                        Uri uri= Uri.parse(link1);
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);


                        Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();

                        countdownForvisittask();
                    }
                    if (visittaskcount==2) {
                        Uri uri= Uri.parse(link2);
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);

                        Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();

                        countdownForvisittask();
                    }
                    if (visittaskcount==3) {
                        Uri uri= Uri.parse(link3);
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);

                        Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();

                        countdownForvisittask();
                    }
                    if (visittaskcount==4) {
                        Uri uri= Uri.parse(link4);
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);

                        Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();

                        countdownForvisittask();
                    }
                    if (visittaskcount==5) {
                        Uri uri= Uri.parse(link5);
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);

                        Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();

                        countdownForvisittask();
                    }
                    if (visittaskcount==6) {
                        Uri uri= Uri.parse(link6);
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);

                        Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();

                        countdownForvisittask();
                    }
                    if (visittaskcount==7) {
                        Uri uri= Uri.parse(link7);
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);

                        Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();

                        countdownForvisittask();
                    }
                    if (visittaskcount==8) {
                        Uri uri= Uri.parse(link8);
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);

                        Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();

                        countdownForvisittask();
                    }
                    if (visittaskcount==9) {
                        Uri uri= Uri.parse(link9);
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);

                        Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();

                        countdownForvisittask();
                    }
                    if (visittaskcount==10) {
                        Uri uri= Uri.parse(link10);
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);

                        Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();

                        countdownForvisittask();
                    }
                    if (visittaskcount==11) {
                        Uri uri= Uri.parse(link1);
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);

                        Toast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();

                        countdownForvisittaskclick();
                    }

                }
                else {

                    MDToast.makeText(getApplicationContext(),"No More for Now",MDToast.LENGTH_SHORT).show();

                }
            }
        });


    }



    /**
     * Starts the timed wait for counts 0 through 10; only onFinish grants anything, so the reward
     * depends on the countdown reaching its end.
     */
    void countdownForvisittask(){
        // Each countdown lasts watchtime ms, which is 100,000 ms or 100 seconds, and ticks once a
        // second. A new visit replaces a countdown that is still running.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer=new  CountDownTimer( watchtime,1000) {
            @Override
            public void onTick(long l) {
                // Integer division drops the fraction, so 99,500 ms left shows as "Wait : 99".
                String timerwatch = String.valueOf(l/1000);
                if (waitToast != null) waitToast.cancel();
                waitToast = MDToast.makeText(getApplicationContext(),"Wait : "+timerwatch, Toast.LENGTH_LONG);
                waitToast.show();

                isrunning=true;
            }

            @Override
            public void onFinish() {

                isrunning=false;

                // Adds the database point value and moves to the next link: a total of 40 with
                // taskpoint 5 at count 3 becomes 45 at count 4.
                pointcount=pointcount+taskpoint;
                visittaskcount=visittaskcount+1;

                // Both values are saved under "SuperEarn" so onResume can restore them when the
                // user returns; the views are not refreshed here.
                SharedPreferences sharedPreferences =getSharedPreferences("SuperEarn",MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putInt("point",pointcount);
                editor.apply();

                SharedPreferences sharedPreferencess =getSharedPreferences("SuperEarn",MODE_PRIVATE);
                SharedPreferences.Editor editors=sharedPreferencess.edit();
                editors.putInt("visittaskcount",visittaskcount);
                editors.apply();

                MDToast.makeText(getApplicationContext(),"You Can Back Now", Toast.LENGTH_LONG).show();
            }
        }.start();
    }

    /**
     * Same countdown as countdownForvisittask, used only for count 11; it also records a break
     * deadline before granting the points.
     */
    void countdownForvisittaskclick(){
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer=new  CountDownTimer( watchtime,1000) {
            @Override
            public void onTick(long l) {
                String timerwatch = String.valueOf(l/1000);
                if (waitToast != null) waitToast.cancel();
                waitToast = MDToast.makeText(getApplicationContext(),"Wait : "+timerwatch, Toast.LENGTH_LONG);
                waitToast.show();
                isrunning=true;
            }

            @Override
            public void onFinish() {

                isrunning=false;

                // Called first, so the deadline is computed from the moment the last countdown
                // finishes.
                waitingtime();
                pointcount=pointcount+taskpoint;

                visittaskcount=visittaskcount+1;

                SharedPreferences sharedPreferences =getSharedPreferences("SuperEarn",MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putInt("point",pointcount);
                editor.apply();

                SharedPreferences sharedPreferencess =getSharedPreferences("SuperEarn",MODE_PRIVATE);
                SharedPreferences.Editor editors=sharedPreferencess.edit();
                editors.putInt("visittaskcount",visittaskcount);
                editors.apply();

                MDToast.makeText(getApplicationContext(),"You Can Back Now", Toast.LENGTH_LONG).show();

            }
        }.start();
    }



    public void  waitingtime(){

        // Treats breaktime as hours: 2 becomes 2 × 60 × 60 × 1000 = 7,200,000 ms, and the deadline
        // is the current time plus that.
        long breaktime1=breaktime*60*60*1000;
        long mStartTime=System.currentTimeMillis()+breaktime1;
        SharedPreferences sharedPreferences =getSharedPreferences("taskVisittasktime",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // The deadline is stored as a decimal string of epoch milliseconds in its own preferences
        // file, separate from "SuperEarn".
        editor.putString("taskVisittasktime",""+mStartTime);
        editor.apply();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i=item.getItemId();
        // The toolbar up arrow behaves like onBackPressed. It shows a StartApp ad, opens
        // MainActivity and ends this screen, cancelling any running countdown so the visit earns
        // nothing.
        if (i==android.R.id.home){
            showStartAppAd();
            if (isrunning){

                Intent backintent=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(backintent);
                finish();
                // Cancelling after finish still matters because the timer is not tied to the
                // activity; without it onFinish could fire later and grant the points.
                countDownTimer.cancel();
            }
            else {
                Intent backintent=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(backintent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener so database changes stop writing into a destroyed activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(rootListener);
        super.onDestroy();
    }

    /**
     * Replaces the default back behaviour: both branches start MainActivity and finish this
     * screen, and the running branch cancels the countdown first.
     */
    @Override
    public void onBackPressed() {
        showStartAppAd();
        if (isrunning){
            countDownTimer.cancel();

            Intent backintent=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(backintent);
            finish();
        }
        else {
            Intent backintent=new Intent(getApplicationContext(),MainActivity.class);
            startActivity(backintent);
            finish();
        }
    }

    @Override
    protected void onResume() {

        // Returning from the browser before the countdown ends cancels it, so the visit gives no
        // points and the same link opens again on the next tap.
        if (isrunning){
            countDownTimer.cancel();
        }

        // Reloads the totals on each resume, which is how points granted while the browser was in
        // front reach the screen.
        SharedPreferences sp1=this.getSharedPreferences("SuperEarn",MODE_PRIVATE);
        pointcount=sp1.getInt("point",0);

        SharedPreferences sp2=this.getSharedPreferences("SuperEarn",MODE_PRIVATE);
        visittaskcount=sp2.getInt("visittaskcount",0);

        SharedPreferences sp4 =this.getSharedPreferences("SuperEarn",MODE_PRIVATE);
        dollarcount =sp4.getFloat("dollarcount",0);
        // Shows at most two decimals, so 3.456 is displayed as "$ 3.46".
        DecimalFormat f = new DecimalFormat("##.##");
        tv_dollar.setText("$ " +f.format(dollarcount));

        tv_point.setText(String.valueOf(pointcount));
        tv_visittaskcount.setText(visittaskcount+"/11");

        super.onResume();
    }

    /**
     * Shows a StartApp ad through the application context; both exit paths call it before leaving.
     */
    public void showStartAppAd(){

        StartAppAd.showAd(getApplicationContext());

    }


    }
