/*
 * Lets a user turn the dollar balance saved in local preferences into a withdrawal request,
 * choosing among eight payout options. onCreate binds the views and attaches a listener on the
 * database root. That listener keeps the recharge and bKash/Nagad minimums, the recharge on/off
 * flag and a notice in fields and on screen; onCreate also starts loading an interstitial ad. Each
 * option's click handler sets paymentmethod and minimum_withdraw and opens the same input dialog,
 * whose submit button validates the typed account and amount. spendDollars then deducts the amount
 * locally, and addData pushes a pending request under the user's name and returns to MainActivity.
 * onResume refreshes the name, points and balance from preferences, and onDestroy detaches the
 * root listener.
 */
package com.vellato.superearn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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

import java.text.DecimalFormat;

/**
 * Every handler shares state through fields. The last tapped option leaves its label and minimum
 * here, and the last submit leaves the typed text, so spendDollars and addData take no arguments
 * and depend on the handler that ran just before them.
 */
public class Withdraw extends AppCompatActivity {
    /**
     * minimum_withdraw is rewritten by each option's click handler and read by that option's
     * submit check. recharge_amount and bkash_nagad_amount come from the database snapshot.
     * dollarcount mirrors the saved balance for display in onResume.
     */
    float minimum_withdraw,dollarcount,recharge_amount,bkash_nagad_amount,daily_checking_dollar;
    /**
     * mamount and mnumber hold the raw text from the dialog's amount and account fields.
     * paymentmethod is the label written with the request. rechargeonoff holds the database flag
     * as text and stays null until the first snapshot arrives.
     */
    String mamount,paymentmethod,mnumber,notice,rechargeonoff;
    /**
     * tv_point and tv_dollar show the saved points and balance. Each of the other eight views gets
     * a click listener in onCreate and opens the withdraw dialog for one payout option.
     */
    private TextView tv_point,tv_dollar,tv_recharge,tv_bkash,tv_rocket,tv_nagad,tv_paypal,tv_coinbase,tv_pubg,tv_freefire;
    /**
     * name is read from preferences in onResume and becomes the child key under withdraw that
     * addData writes to; email is loaded alongside it.
     */
    String name,email;
    /**
     * The saved point total, read in onResume and shown as plain text on tv_point.
     */
    int point;
    /**
     * These three labels show the current minimums: topup gets the recharge amount, and bktextid
     * and nagadid both get the shared bKash/Nagad amount.
     */
    private TextView topup;
    private TextView bktextid;
    private TextView nagadid;

    /**
     * Receives the interstitial once AppLovin delivers one; on a fresh activity it stays null
     * until then, and stays null if loading fails.
     */
    private AppLovinAd loadedAd;


    /**
     * Shows the Notice child of the database root, replaced on every snapshot.
     */
    private TextView tv_notice;
    /**
     * The reference and the listener instance are kept together so onDestroy can remove exactly
     * the listener added in onCreate.
     */
    private DatabaseReference rootReference;
    private ValueEventListener rootListener;

    /**
     * Wires the whole screen once. The layout is set first because every findViewById below
     * depends on it, and the root listener starts before any click handler, so later taps read
     * whatever values it has stored by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        topup=findViewById(R.id.topup);
        bktextid =findViewById(R.id.bktextid);
        nagadid =findViewById(R.id.nagadid);

        tv_point=findViewById(R.id.tv_point);
        tv_dollar=findViewById(R.id.tv_dollar);
        tv_recharge=findViewById(R.id.tv_recharge);
        tv_bkash=findViewById(R.id.tv_bkash);
        tv_rocket=findViewById(R.id.tv_rocket);
        tv_nagad =findViewById(R.id.tv_nagad);
        tv_paypal =findViewById(R.id.tv_paypal);
        tv_coinbase =findViewById(R.id.tv_coinbase);
        tv_notice =findViewById(R.id.tv_notice);
        tv_pubg =findViewById(R.id.tv_pubg);
        tv_freefire =findViewById(R.id.tv_freefire);



        // The root reference with no path covers the entire database, so the snapshot holds every
        // top-level child, not only the settings read here.
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        rootReference = database.getReference();
        // addValueEventListener delivers the current root once and then again after any change
        // anywhere under it, so each callback re-reads all four children from a full snapshot and
        // overwrites the fields and labels.
        rootReference.addValueEventListener(rootListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Kept as text. The recharge handler opens its dialog only when this is exactly
                // on, compared case-sensitively, so On or ON count as off.
                rechargeonoff =""+dataSnapshot.child("rechargeonoff").getValue();

                // The string concatenation turns whatever type the database returns into text for
                // parseFloat: a stored 50 arrives as a Long and becomes 50, and 2.5 arrives as a
                // Double and stays 2.5. An absent child gives null, which becomes the text null
                // and makes parseFloat throw NumberFormatException.
                String mySetting = ""+dataSnapshot.child("recharge_amount").getValue();
                String bkash_nagad_amount_ = ""+dataSnapshot.child("bkash_nagad_amount").getValue();
                recharge_amount=Float.parseFloat(mySetting);
                bkash_nagad_amount = Float.parseFloat(bkash_nagad_amount_);

                // String.valueOf on a float always prints a decimal point, so a minimum of 50
                // shows as 50.0.
                topup.setText(String.valueOf(recharge_amount));
                // bKash and Nagad share one minimum, so both labels get the same value on every
                // update.
                bktextid.setText(String.valueOf(bkash_nagad_amount));
                nagadid.setText(String.valueOf(bkash_nagad_amount));

                String message = ""+dataSnapshot.child("Notice").getValue();
                tv_notice.setText( message);

            }
            // On cancellation, for example when the read is denied, nothing changes. The fields
            // keep their last values, or 0 and null if no snapshot ever arrived.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });


        // Asks AppLovin for one interstitial; the result comes back later through the listener,
        // not from this call.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad)
            {
                // The received ad replaces whatever loadedAd held. The failure callback below
                // ignores its error code, so a failed load leaves loadedAd as it was.
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {

            }
        });



                // Mobile recharge is the only option gated by the database flag. Its minimum comes
                // from recharge_amount, which the root listener keeps current, and it is refreshed
                // once more by a one-off read on each tap.
                tv_recharge.setOnClickListener ( new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // The constant goes first, so a null rechargeonoff from before the first snapshot
                // simply compares false and the off toast below is shown.
                if ( "on".equals(rechargeonoff) ){


                    FirebaseDatabase database = FirebaseDatabase.getInstance();
                    DatabaseReference databaseReference = database.getReference();
                    // A one-time read of the root that refreshes recharge_amount when its callback
                    // runs; the callback arrives asynchronously, after this click handler has
                    // continued.
                    databaseReference.addListenerForSingleValueEvent( new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            String mySetting = ""+dataSnapshot.child("recharge_amount").getValue();
                            recharge_amount = Float.parseFloat(mySetting);
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });

                    paymentmethod ="Mobile Recharge";
                    // Copies recharge_amount as it stands at this moment. The submit check further
                    // down compares against this copy, not against the field itself.
                    minimum_withdraw =recharge_amount;
                    AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                    // The content root is passed only so the dialog layout's own layout parameters
                    // are resolved. With attachToRoot false, the view is not added to the
                    // activity.
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                    // These views belong to the freshly inflated dialog layout, so each tap gets
                    // its own fields, starting empty.
                    final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                    final EditText howmuch = dialogView.findViewById(R.id.howmuch);
                    Button button = dialogView.findViewById(R.id.submitid);
                    TextView cross = dialogView.findViewById(R.id.close);
                    builder.setView(dialogView);

                    final AlertDialog alertDialog = builder.create();
                    // getWindow is non-null once create has run. The transparent background lets
                    // the dialog layout draw its own shape instead of the default dialog frame.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();

                    // Once it is not cancelable, back presses and outside taps no longer close the
                    // dialog; only the close view or the submit button dismisses it.
                    alertDialog.setCancelable(false);
                    cross .setOnClickListener ( new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Closing discards whatever was typed, because the fields are read
                            // only on submit.
                            alertDialog .dismiss();
                        }
                    });
                    button.setOnClickListener ( new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog closes before validation. Any error is reported by toast
                            // alone, and the user must tap the option again to retry with empty
                            // fields.
                            alertDialog .dismiss();
                            // Both values are saved to fields as raw text, so spendDollars and
                            // addData see exactly what was typed.
                            mnumber=enteraccount.getText().toString();
                            mamount=howmuch.getText() .toString() ;
                            // Checks run in a fixed order and only the first failing one shows a
                            // toast. Both fields empty, then account empty, then amount empty,
                            // then the amount below the minimum; only input passing all four
                            // reaches spendDollars.
                            if(TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount))
                            {
                                MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();
                            }
                            else if(TextUtils.isEmpty( mnumber) )
                            {
                                MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                            }
                            else if(TextUtils.isEmpty(mamount) )
                            {
                                MDToast.makeText(getApplicationContext(), "Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                            }
                            else if( amountOf(mamount) < minimum_withdraw){
                                // Float concatenation prints the decimal point, so a minimum of 50
                                // reads Minimum Amount is 50.0.
                                MDToast.makeText(getApplicationContext(), "Minimum Amount is "+minimum_withdraw,MDToast.LENGTH_SHORT).show();
                            }
                            else{
                                // If minimum_withdraw is 0, unreadable amount text passes amountOf
                                // as 0. parseFloat inside spendDollars then throws, and this catch
                                // shows the exception text instead of letting it escape the click.
                                try {
                                    spendDollars();
                                }
                                catch (Exception e) {
                                    MDToast.makeText(getApplicationContext(), "This is very sad "+e,MDToast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    });


                }
                else{
                    // Shown both when the flag is anything other than on and before the first
                    // snapshot has set it.
                    MDToast.makeText(getApplicationContext(),"Recharge Option is Currently Off",MDToast.LENGTH_SHORT).show();
                }
            }

        });



        // bKash uses the shared bkash_nagad_amount minimum and refreshes it with a one-off read on
        // each tap, the same way the recharge handler refreshes its own minimum, but with no
        // on/off flag.
        tv_bkash.setOnClickListener ( new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference databaseReference = database.getReference();
                // Re-reads only bkash_nagad_amount from a full root snapshot; the update lands
                // when the callback runs, after the lines below have already executed.
                databaseReference.addListenerForSingleValueEvent( new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        String mySetting = ""+dataSnapshot.child("bkash_nagad_amount").getValue();
                        bkash_nagad_amount = Float.parseFloat(mySetting);
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });


                paymentmethod ="Bkash";
                // The minimum copied here is whatever bkash_nagad_amount holds when the tap is
                // handled, as last set by the root listener or an earlier one-off read.
                minimum_withdraw =bkash_nagad_amount;
                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button button = dialogView.findViewById(R.id.submitid);
                TextView cross = dialogView.findViewById(R.id.close);
                builder.setView(dialogView);

                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // As in every option, the dialog is shown before being made non-cancelable; the
                // close and submit listeners are attached afterwards and still take effect on the
                // visible dialog.
                alertDialog.show();

                alertDialog.setCancelable(false);
                cross .setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog .dismiss();
                    }
                });
                button.setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes first, so a failed check leaves the user on the main
                        // screen with only a toast.
                        alertDialog .dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText() .toString() ;
                        // Whitespace counts as content for TextUtils.isEmpty, so an account of a
                        // single space passes the account checks.
                        if(TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount))
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty( mnumber) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if( amountOf(mamount) < minimum_withdraw){
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is "+minimum_withdraw,MDToast.LENGTH_SHORT).show();
                        }
                        else{
                            try {
                                // Any exception from spendDollars or addData, including a failed
                                // parse of the amount, ends in the toast below rather than
                                // escaping the click.
                                spendDollars();
                            }
                            catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad "+e,MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });



        // Rocket has a fixed minimum in code and no database read, so its threshold ignores the
        // values the root listener keeps.
        tv_rocket.setOnClickListener ( new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                paymentmethod ="Rocket";
                // Example: 4.99 parses below 5.00 and is rejected, 5 equals it and passes, since
                // the check uses strictly less than.
                minimum_withdraw= 5.00f;
                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button button = dialogView.findViewById(R.id.submitid);
                TextView cross = dialogView.findViewById(R.id.close);
                builder.setView(dialogView);

                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog uses the same layout and field ids as every other option; only
                // paymentmethod and minimum_withdraw differ between them.
                alertDialog.show();

                alertDialog.setCancelable(false);
                cross .setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog .dismiss();
                    }
                });
                button.setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog .dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText() .toString() ;
                        // The combined message appears only when both fields are empty; a single
                        // empty field gets its own, more specific message.
                        if(TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount))
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty( mnumber) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if( amountOf(mamount) < minimum_withdraw){
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is "+minimum_withdraw,MDToast.LENGTH_SHORT).show();
                        }
                        else{
                            try {
                                // Reached only with a non-empty account and an amount at or above
                                // 5, and spendDollars still checks the saved balance before
                                // anything is written.
                                spendDollars();
                            }
                            catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad "+e,MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });



        // Nagad mirrors the bKash handler: same shared minimum, same one-off refresh, differing
        // only in the method label sent with the request.
        tv_nagad.setOnClickListener ( new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference databaseReference = database.getReference();
                // Reads the same bkash_nagad_amount child as the bKash handler, so a change to it
                // moves both options' minimums together.
                databaseReference.addListenerForSingleValueEvent( new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        String mySetting = ""+dataSnapshot.child("bkash_nagad_amount").getValue();
                        bkash_nagad_amount = Float.parseFloat(mySetting);
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });


                // This label is stored verbatim as the method child of the pushed request.
                paymentmethod ="Nagad";
                minimum_withdraw =bkash_nagad_amount;
                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button button = dialogView.findViewById(R.id.submitid);
                TextView cross = dialogView.findViewById(R.id.close);
                builder.setView(dialogView);

                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

                alertDialog.setCancelable(false);
                cross .setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog .dismiss();
                    }
                });
                button.setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // As in the other options, validation runs after the dialog is gone; the
                        // typed text survives only in mnumber and mamount.
                        alertDialog .dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText() .toString() ;
                        if(TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount))
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty( mnumber) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if( amountOf(mamount) < minimum_withdraw){
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is "+minimum_withdraw,MDToast.LENGTH_SHORT).show();
                        }
                        else{
                            try {
                                spendDollars();
                            }
                            catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad "+e,MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });



        // PayPal uses the fixed in-code minimum of 5, with no database read and no on/off flag.
        tv_paypal.setOnClickListener ( new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                paymentmethod ="Paypal";
                // Example: a minimum of 5.00f prints as 5.0 in the toast below when the amount is
                // too small.
                minimum_withdraw= 5.00f;
                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button button = dialogView.findViewById(R.id.submitid);
                TextView cross = dialogView.findViewById(R.id.close);
                builder.setView(dialogView);

                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

                alertDialog.setCancelable(false);
                cross .setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog .dismiss();
                    }
                });
                button.setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before validation, as in every option.
                        alertDialog .dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText() .toString() ;
                        if(TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount))
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty( mnumber) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if( amountOf(mamount) < minimum_withdraw){
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is "+minimum_withdraw,MDToast.LENGTH_SHORT).show();
                        }
                        else{
                            try {
                                spendDollars();
                            }
                            catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad "+e,MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });



        // Coinbase LTC follows the same fixed-minimum path as PayPal, differing only in the label
        // written to the database.
        tv_coinbase.setOnClickListener ( new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                paymentmethod ="Coinbase LTC";
                // Set on every tap, so the last option tapped decides the minimum that this
                // dialog's submit button checks.
                minimum_withdraw= 5.00f;
                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button button = dialogView.findViewById(R.id.submitid);
                TextView cross = dialogView.findViewById(R.id.close);
                builder.setView(dialogView);

                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

                alertDialog.setCancelable(false);
                cross .setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog .dismiss();
                    }
                });
                button.setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog .dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText() .toString() ;
                        // The account field is taken as any non-empty text; its format is not
                        // checked for any payout option.
                        if(TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount))
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty( mnumber) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if( amountOf(mamount) < minimum_withdraw){
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is "+minimum_withdraw,MDToast.LENGTH_SHORT).show();
                        }
                        else{
                            try {
                                // Only a successful balance check inside spendDollars leads on to
                                // addData and the move back to MainActivity.
                                spendDollars();
                            }
                            catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad "+e,MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });



        // The PUBG option follows the same fixed-minimum path of 5, with the game credit label as
        // the method.
        tv_pubg.setOnClickListener ( new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                paymentmethod ="Pubg Uc";
                minimum_withdraw= 5.00f;

                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button button = dialogView.findViewById(R.id.submitid);
                TextView cross = dialogView.findViewById(R.id.close);
                builder.setView(dialogView);

                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();


                //       Set the dialog not cancelable

                alertDialog.setCancelable(false);
                cross .setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog .dismiss();
                    }
                });
                button.setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request keeps whatever account text was typed, so the value entered
                        // here is stored unchanged as the account child.
                        alertDialog .dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText() .toString() ;
                        if(TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount))
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty( mnumber) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if( amountOf(mamount) < minimum_withdraw){
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is "+minimum_withdraw,MDToast.LENGTH_SHORT).show();
                        }
                        else{
                            try {
                                spendDollars();
                            }
                            catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad "+e,MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });


        // The Free Fire option follows the same fixed-minimum path of 5, with its own label as the
        // method.
        tv_freefire.setOnClickListener ( new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                paymentmethod ="Freefire Diamond";
                minimum_withdraw= 5.00f;

                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button button = dialogView.findViewById(R.id.submitid);
                TextView cross = dialogView.findViewById(R.id.close);
                builder.setView(dialogView);

                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();


                //       Set the dialog not cancelable

                alertDialog.setCancelable(false);
                cross .setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog .dismiss();
                    }
                });
                button.setOnClickListener ( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before validation; a rejected amount needs
                        // another tap on this option to retry.
                        alertDialog .dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText() .toString() ;
                        if(TextUtils.isEmpty(mnumber)&&TextUtils.isEmpty(mamount))
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty( mnumber) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount) )
                        {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if( amountOf(mamount) < minimum_withdraw){
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is "+minimum_withdraw,MDToast.LENGTH_SHORT).show();
                        }
                        else{
                            try {
                                // On success the activity finishes inside addData, so nothing
                                // after this call runs against a live screen.
                                spendDollars();
                            }
                            catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad "+e,MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });



    }



    /**
     * Deducts the typed amount from the balance saved under dollarcount, then records the request.
     * The balance check happens here rather than in the dialog, because only the saved value
     * counts, not the figure shown on tv_dollar.
     */
    public void spendDollars() {
        SharedPreferences preferences= getSharedPreferences("SuperEarn",MODE_PRIVATE);
        // A missing balance reads as 0, so any positive amount is refused.
        float dollar = preferences .getFloat("dollarcount", 0.00f);
        // mamount has already passed amountOf's minimum check. This parse still throws if that
        // check was passed by unreadable text against a minimum of 0, and the caller's catch
        // handles it.
        float mselectedamount=Float.parseFloat(mamount);
        // Example: a saved 7.5 and an amount of 5 pass and leave 2.5; a saved 3 with an amount of
        // 5 fails and shows the toast below, with nothing written.
        if (dollar >= mselectedamount) {
            Log.i("123321", dollar + "selected amount   " + mselectedamount);
            SharedPreferences.Editor editor= getSharedPreferences("SuperEarn",MODE_PRIVATE).edit();
            // The new balance is written before addData runs, so the deduction is saved locally
            // whatever happens to the database writes afterwards.
            editor.putFloat("dollarcount", dollar- mselectedamount);
            // apply commits in memory at once and writes to disk in the background, so the
            // onResume of the next screen already sees the reduced value.
            editor.apply();
            addData();
        }
        else {
            MDToast.makeText(getApplicationContext(), "  Not enough dollar found",MDToast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes one withdrawal request under withdraw/name and leaves the screen. It relies on name
     * from onResume and on mnumber, mamount and paymentmethod from the last submit.
     */
    public void addData(){

        // push creates a new unique child key for each call, so repeated requests from the same
        // name are kept side by side instead of overwriting each other.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("withdraw").child(name).push();
        // The four children are written as separate setValue calls, not one map, so each arrives
        // as its own write.
        databaseReference .child("account").setValue(mnumber);
        // The amount is stored as the raw text the user typed, not as the parsed float.
        databaseReference .child("amount").setValue(mamount);
        databaseReference.child("method").setValue(paymentmethod);
        // Every new request starts with status pending.
        databaseReference .child("status").setValue("pending");
        // The toast shows as soon as the writes are queued; no completion listener is attached, so
        // it does not wait for the server.
        MDToast.makeText(getApplicationContext(), "Success! Please Wait some moment",MDToast.LENGTH_SHORT).show();
        // Like onBackPressed, this starts MainActivity and finishes this screen, so it does not
        // stay on the back stack.
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();

    }
    // What the user typed as the amount; what is not a number counts as none.
    float amountOf(String text) {
        // Float.parseFloat ignores surrounding whitespace and takes forms such as 5, 5.5 or .5.
        // Text such as abc or 5$ lands in the catch and yields 0.
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Detaches the root listener before the activity goes away, so later database changes stop
     * calling back into views that no longer exist.
     */
    @Override
    protected void onDestroy() {
        rootReference.removeEventListener(rootListener);
        super.onDestroy();
    }

    /**
     * Back goes explicitly to a new MainActivity and finishes this one, rather than the default
     * finish-only behaviour.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
    }

    /**
     * Runs after onCreate and again whenever the screen returns to the foreground, so name, points
     * and balance are fresh before any submit can reach addData.
     */
    @Override
    protected void onResume() {
        name=getSharedPreferences("SuperEarn",MODE_PRIVATE).getString("name","");
        email=getSharedPreferences("SuperEarn",MODE_PRIVATE).getString("email","");
        // Points are stored as an int and the dollar balance as a float, under separate keys of
        // the same SuperEarn preferences.
        point=getSharedPreferences("SuperEarn",MODE_PRIVATE).getInt("point",0);
        tv_point.setText(String.valueOf(point));
        dollarcount =getSharedPreferences("SuperEarn",MODE_PRIVATE).getFloat("dollarcount",0.00f);
        // Prints at most two decimals and drops trailing zeros: 12.5 shows as $ 12.5, 3.0 as $ 3
        // and 2.456 as $ 2.46.
        DecimalFormat format = new DecimalFormat("##.##");
        tv_dollar .setText("$ "+format.format(dollarcount));
         super.onResume();
    }

    /**
     * Shows a StartApp ad through the library's static helper, passing the application context
     * instead of this activity.
     */
    public void showStartAppAd() {

        StartAppAd .showAd(getApplicationContext() );


    }
}
