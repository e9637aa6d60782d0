/*
 * Lets a user turn a stored coin balance into a withdrawal request by choosing a payment tile,
 * entering an account, and confirming. Each tile handler checks the cached balance in point
 * against that tile's minimum, records the method label in paymentmethod, and opens a dialog that
 * collects the account into mnumber. The chosen spend method then reads the balance again from the
 * "SuperEarn" preferences, deducts the price, sets mamount, and calls addData. addData writes the
 * request to the Firebase "withdraw" node under name and returns to MainActivity. onResume
 * refreshes point and name and shows an AppLovin interstitial if one was preloaded in onCreate.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.valdesekamdem.library.mdtoast.MDToast;

/**
 * Activity holding the redeem screen; all request fields are instance state shared between the
 * click handlers, the spend methods and addData, so they must be set in that order before addData
 * runs.
 */
public class Redeem extends AppCompatActivity {

  /**
   * mnumber is filled from the dialog's text field just before a spend method runs, and mamount is
   * set by that spend method; addData reads both and writes them as strings.
   */
  String mnumber, mamount;
  int minimum_withdraw = 0;
  /**
   * Set by the tile that was tapped, before its dialog opens, so it always names the tile whose
   * dialog is being submitted.
   */
  String paymentmethod;
  /**
   * Loaded from preferences in onResume and used by addData as the child key that groups this
   * user's requests under "withdraw".
   */
  String name;
  private LinearLayout llnagad, llbkash, llrecharge, llcoinbase, llpaypal;
  private LinearLayout llpaytm, lljazzcash, llgooglegiftcard, llgcash, llamazongiftcard, llpubg, llfreefire;
  /**
   * Holds the interstitial delivered by the load started in onCreate; showAplovinads shows it at
   * most once and then clears it.
   */
  private AppLovinAd loadedAd;
  /**
   * Cached balance used only by the tile handlers to decide whether to open the dialog; the spend
   * methods read the stored balance again instead of trusting this copy.
   */
  int point;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before the findViewById calls below, or every tile reference would be
    // null.
    setContentView(R.layout.activity_redeem);

    llrecharge = findViewById(R.id.llrecharge);
    llcoinbase = findViewById(R.id.llcoinbase);
    llpaypal = findViewById(R.id.llpaypal);
    llbkash = findViewById(R.id.llbkash);
    llnagad = findViewById(R.id.llnagad);
    llpaytm = findViewById(R.id.llpaytm);
    llgcash = findViewById(R.id.llgcash);
    lljazzcash = findViewById(R.id.lljazzcash);
    llgooglegiftcard = findViewById(R.id.llgooglegiftcard);
    llamazongiftcard = findViewById(R.id.llamazongiftcard);
    llpubg = findViewById(R.id.llpubg);
    llfreefire = findViewById(R.id.llfreefire);

    // The ad loads asynchronously, so the first onResume usually runs before adReceived and finds
    // loadedAd still null; a failed load leaves it null and no ad is shown.
    AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
      @Override
      public void adReceived(AppLovinAd ad) {
        loadedAd = ad;
      }

      @Override
      public void failedToReceiveAd(int errorCode) {

      }
    });

    // Every tile handler follows the same pattern: compare point with a fixed minimum, then open
    // the account dialog or show a toast naming that minimum. For example, with point at 1200 this
    // tile shows the 1500 toast, while the llcoinbase tile (minimum 1000) opens its dialog.
    llrecharge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (point >= 1500) {
          paymentmethod = "Mobile Recharge";
          AlertDialog.Builder builder = new AlertDialog.Builder(Redeem.this);
          // The content view is passed only so the inflated layout gets its layout parameters;
          // attachToRoot is false, so the view is not added to the activity and goes into the
          // dialog instead.
          ViewGroup viewGroup = findViewById(android.R.id.content);
          View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
          final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
          Button submitid = dialogView.findViewById(R.id.submitid);

          builder.setView(dialogView);
          final AlertDialog alertDialog = builder.create();
          // A transparent window background lets the dialog layout's own shape show without the
          // default dialog frame around it.
          alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          alertDialog.show();
          // Cancelable is turned off after show, so back presses and outside taps do not close the
          // dialog and the submit button is the only way out.
          alertDialog.setCancelable(false);
          submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              // The dialog closes before validation, so an empty entry does not leave it open; the
              // user must tap the tile again to retry.
              alertDialog.dismiss();

              mnumber = enteraccount.getText().toString();
              // TextUtils.isEmpty is true only for null or zero length, so an entry of spaces
              // passes and is sent as the account.
              if (TextUtils.isEmpty(mnumber)) {
                MDToast.makeText(getApplicationContext(), "Please Enter your account  Where you want to receive money..", MDToast.LENGTH_SHORT).show();
              } else {
                // The tile minimum and the spend amount are both 1500, so a user who passed the
                // gate is charged exactly the amount checked.
                spend1500Coins();
              }
            }

          });

        } else  MDToast.makeText(getApplicationContext(), "Minimum Coin for withdraw is 1500 ", MDToast.LENGTH_SHORT).show();

      }
    });



    // Same flow as llrecharge with a 1000 minimum and spend1000Coins; with point at 1000 exactly,
    // the >= test opens the dialog.
    llcoinbase.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (point >= 1000) {
          paymentmethod = "Coinbase";
          AlertDialog.Builder builder = new AlertDialog.Builder(Redeem.this);
          ViewGroup viewGroup = findViewById(android.R.id.content);
          View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
          final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
          Button submitid = dialogView.findViewById(R.id.submitid);

          builder.setView(dialogView);
          final AlertDialog alertDialog = builder.create();
          alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          alertDialog.show();
          alertDialog.setCancelable(false);
          submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              alertDialog.dismiss();

              mnumber = enteraccount.getText().toString();
              if (TextUtils.isEmpty(mnumber)) {
                MDToast.makeText(getApplicationContext(), "Please Enter your account  Where you want to receive money..", MDToast.LENGTH_SHORT).show();
              } else {
                spend1000Coins();
              }
            }

          });

        } else  MDToast.makeText(getApplicationContext(), "Minimum Coin for withdraw is 1000 ", MDToast.LENGTH_SHORT).show();

      }
    });


    // Gate and charge are both 8000 through spend8000Coins, so a balance of 7999 only gets the
    // minimum toast.
    llpaypal.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (point >= 8000) {
        paymentmethod = "Paypal";
        AlertDialog.Builder builder = new AlertDialog.Builder(Redeem.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
        final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
        Button submitid = dialogView.findViewById(R.id.submitid);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(false);
        submitid.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            alertDialog.dismiss();

            mnumber = enteraccount.getText().toString();
            if (TextUtils.isEmpty(mnumber)) {
              MDToast.makeText(getApplicationContext(), "Please Enter your account  Where you want to receive money..", MDToast.LENGTH_SHORT).show();
            } else {
              spend8000Coins();
            }
          }

        });

        } else  MDToast.makeText(getApplicationContext(), "Minimum Coin for withdraw is 8000 ", MDToast.LENGTH_SHORT).show();

      }
    });


    // Shares the 7000 minimum and spend7000Coins with llnagad; the two differ only in the
    // paymentmethod label written to the request.
    llbkash.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (point >= 7000) {
        paymentmethod = "Bkash";
        AlertDialog.Builder builder = new AlertDialog.Builder(Redeem.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
        final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
        Button submitid = dialogView.findViewById(R.id.submitid);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(false);
        submitid.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            alertDialog.dismiss();

            mnumber = enteraccount.getText().toString();
            if (TextUtils.isEmpty(mnumber)) {
              MDToast.makeText(getApplicationContext(), "Please Enter your account  Where you want to receive money..", MDToast.LENGTH_SHORT).show();
            } else {
              spend7000Coins();
            }
          }

        });

        } else  MDToast.makeText(getApplicationContext(), "Minimum Coin for withdraw is 7000 ", MDToast.LENGTH_SHORT).show();

      }
    });


    // Identical to the llbkash handler apart from the method label, so changing one threshold
    // without the other makes the two tiles disagree.
    llnagad.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (point >= 7000) {
        paymentmethod = "Nagad";
        AlertDialog.Builder builder = new AlertDialog.Builder(Redeem.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
        final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
        Button submitid = dialogView.findViewById(R.id.submitid);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(false);
        submitid.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            alertDialog.dismiss();

            mnumber = enteraccount.getText().toString();
            if (TextUtils.isEmpty(mnumber)) {
              MDToast.makeText(getApplicationContext(), "Please Enter your account  Where you want to receive money..", MDToast.LENGTH_SHORT).show();
            } else {
              spend7000Coins();
            }
          }

        });

        } else  MDToast.makeText(getApplicationContext(), "Minimum Coin for withdraw is 7000 ", MDToast.LENGTH_SHORT).show();

      }
    });


    // Uses the 10000 minimum and spend10000Coins, the same pair used by lljazzcash, llpubg and
    // llfreefire.
    llpaytm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (point >= 10000) {
        paymentmethod = "Paytm";
        AlertDialog.Builder builder = new AlertDialog.Builder(Redeem.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
        final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
        Button submitid = dialogView.findViewById(R.id.submitid);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(false);
        submitid.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            alertDialog.dismiss();

            mnumber = enteraccount.getText().toString();
            if (TextUtils.isEmpty(mnumber)) {
              MDToast.makeText(getApplicationContext(), "Please Enter your account  Where you want to receive money..", MDToast.LENGTH_SHORT).show();
            } else {
              spend10000Coins();
            }

          }

        });

        } else  MDToast.makeText(getApplicationContext(), "Minimum Coin for withdraw is 10000 ", MDToast.LENGTH_SHORT).show();

      }
    });


    // The 50000 gate matches spend50000Coins, so a balance of 52000 leaves 2000 stored after a
    // successful request.
    llgcash.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (point >= 50000) {
        paymentmethod = "Gcash";
        AlertDialog.Builder builder = new AlertDialog.Builder(Redeem.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
        final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
        Button submitid = dialogView.findViewById(R.id.submitid);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(false);
        submitid.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            alertDialog.dismiss();

            mnumber = enteraccount.getText().toString();
            if (TextUtils.isEmpty(mnumber)) {
              MDToast.makeText(getApplicationContext(), "Please Enter your account  Where you want to receive money..", MDToast.LENGTH_SHORT).show();
            } else {
              spend50000Coins();
            }
          }

        });

        } else  MDToast.makeText(getApplicationContext(), "Minimum Coin for withdraw is 50000 ", MDToast.LENGTH_SHORT).show();

      }
    });


    // Same 10000 gate and charge as llpaytm; only the method label stored with the request
    // differs.
    lljazzcash.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (point >= 10000) {
        paymentmethod = "JazzCash";
        AlertDialog.Builder builder = new AlertDialog.Builder(Redeem.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
        final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
        Button submitid = dialogView.findViewById(R.id.submitid);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(false);
        submitid.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            alertDialog.dismiss();

            mnumber = enteraccount.getText().toString();
            if (TextUtils.isEmpty(mnumber)) {
              MDToast.makeText(getApplicationContext(), "Please Enter your account  Where you want to receive money..", MDToast.LENGTH_SHORT).show();
            } else {
              spend10000Coins();
            }

          }

        });

        } else  MDToast.makeText(getApplicationContext(), "Minimum Coin for withdraw is 10000 ", MDToast.LENGTH_SHORT).show();

      }
    });


    // Uses the generic spendCoins with 100000 rather than a fixed-amount method, so the charge is
    // given only by this argument and must be kept equal to the gate above.
    llgooglegiftcard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (point >= 100000) {
        paymentmethod = "Google Gift Card";
        AlertDialog.Builder builder = new AlertDialog.Builder(Redeem.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
        final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
        Button submitid = dialogView.findViewById(R.id.submitid);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(false);
        submitid.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            alertDialog.dismiss();

            mnumber = enteraccount.getText().toString();
            if (TextUtils.isEmpty(mnumber)) {
              MDToast.makeText(getApplicationContext(), "Please Enter your account  Where you want to receive money..", MDToast.LENGTH_SHORT).show();
            } else {
              // A balance of 120000 passes both checks and leaves 20000 stored, with mamount set
              // to "100000".
              spendCoins(100000);
            }

          }

        });

        } else  MDToast.makeText(getApplicationContext(), "Minimum Coin for withdraw is 100000 ", MDToast.LENGTH_SHORT).show();

      }
    });


    // Gate and spendCoins argument are both 25000; keep them equal when changing this tile's
    // price.
    llamazongiftcard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (point >= 25000) {
        paymentmethod = "Amazon Gift Card";
        AlertDialog.Builder builder = new AlertDialog.Builder(Redeem.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
        final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
        Button submitid = dialogView.findViewById(R.id.submitid);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(false);
        submitid.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            alertDialog.dismiss();

            mnumber = enteraccount.getText().toString();
            if (TextUtils.isEmpty(mnumber)) {
              MDToast.makeText(getApplicationContext(), "Please Enter your account  Where you want to receive money..", MDToast.LENGTH_SHORT).show();
            } else {
              spendCoins(25000);
            }

          }

        });

        } else  MDToast.makeText(getApplicationContext(), "Minimum Coin for withdraw is 25000 ", MDToast.LENGTH_SHORT).show();

      }
    });


    // Reuses spend10000Coins, so this request's amount is recorded as "10000", the same as the
    // other 10000 tiles.
    llpubg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (point >= 10000) {
        paymentmethod = "PUBG";
        AlertDialog.Builder builder = new AlertDialog.Builder(Redeem.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
        final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
        Button submitid = dialogView.findViewById(R.id.submitid);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(false);
        submitid.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            alertDialog.dismiss();

            mnumber = enteraccount.getText().toString();
            if (TextUtils.isEmpty(mnumber)) {
              MDToast.makeText(getApplicationContext(), "Please Enter your account  Where you want to receive money..", MDToast.LENGTH_SHORT).show();
            } else {
              spend10000Coins();
            }

          }

        });

        } else  MDToast.makeText(getApplicationContext(), "Minimum Coin for withdraw is 10000 ", MDToast.LENGTH_SHORT).show();

      }
    });


    // Last tile; same 10000 gate and charge as llpubg, differing only in its label.
    llfreefire.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (point >= 10000) {
        paymentmethod = "Freefire";
        AlertDialog.Builder builder = new AlertDialog.Builder(Redeem.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
        final EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
        Button submitid = dialogView.findViewById(R.id.submitid);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(false);
        submitid.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            alertDialog.dismiss();

            mnumber = enteraccount.getText().toString();
            if (TextUtils.isEmpty(mnumber)) {
              MDToast.makeText(getApplicationContext(), "Please Enter your account  Where you want to receive money..", MDToast.LENGTH_SHORT).show();
            } else {
              spend10000Coins();
            }

          }

        });

        } else  MDToast.makeText(getApplicationContext(), "Minimum Coin for withdraw is 10000 ", MDToast.LENGTH_SHORT).show();

      }
    });
  }

  /**
   * Reads the balance from preferences again rather than using the point field, so the charge is
   * checked against the stored value at submit time. With 9500 stored, 1500 is written back,
   * mamount becomes "8000", and addData sends the request.
   */
  public void spend8000Coins() {

    SharedPreferences sharedPreferences = getSharedPreferences("SuperEarn", MODE_PRIVATE);

    int point = sharedPreferences.getInt("point", 0);

    // If the stored balance fell below 8000 after the tile check, only a toast is shown and
    // nothing is written or sent.
    if (point >= 8000) {


      // Logs the balance before deduction next to the chosen amount, e.g. "9500selected amount
      // 8000".
      Log.i("123321", point + "selected amount   " + "8000");
      SharedPreferences.Editor editor = getSharedPreferences("SuperEarn", MODE_PRIVATE).edit();
      editor.putInt("point", point - 8000);
      // apply updates the in-memory preferences at once and writes to disk in the background, so a
      // later getInt in this process already sees the reduced balance.
      editor.apply();
      // Must be set before addData, which reads mamount when it builds the request.
      mamount = "8000";

      addData();

    } else
      MDToast.makeText(getApplicationContext(), "  Not enough Coins found", Toast.LENGTH_SHORT).show();

  }

  /**
   * Same read, check, deduct and send sequence for 50000; the deduction is stored before the
   * database write starts.
   */
  public void spend50000Coins() {

    SharedPreferences sharedPreferences = getSharedPreferences("SuperEarn", MODE_PRIVATE);

    int point = sharedPreferences.getInt("point", 0);

    if (point >= 50000) {


      Log.i("123321", point + "selected amount   " + "50000");
      SharedPreferences.Editor editor = getSharedPreferences("SuperEarn", MODE_PRIVATE).edit();
      editor.putInt("point", point - 50000);
      editor.apply();
      mamount = "50000";

      addData();

    } else
      MDToast.makeText(getApplicationContext(), "  Not enough Coins found", Toast.LENGTH_SHORT).show();

  }

  /**
   * Same sequence for 1500; a stored balance of 1600 leaves 100 after the request.
   */
  public void spend1500Coins() {

    SharedPreferences sharedPreferences = getSharedPreferences("SuperEarn", MODE_PRIVATE);

    int point = sharedPreferences.getInt("point", 0);

    if (point >= 1500) {


      Log.i("123321", point + "selected amount   " + "1500");
      SharedPreferences.Editor editor = getSharedPreferences("SuperEarn", MODE_PRIVATE).edit();
      editor.putInt("point", point - 1500);
      editor.apply();
      mamount = "1500";

      addData();

    } else
      MDToast.makeText(getApplicationContext(), "  Not enough Coins found", Toast.LENGTH_SHORT).show();

  }

  /**
   * Same sequence for 1000, used only by the llcoinbase tile.
   */
  public void spend1000Coins() {

    SharedPreferences sharedPreferences = getSharedPreferences("SuperEarn", MODE_PRIVATE);

    int point = sharedPreferences.getInt("point", 0);

    if (point >= 1000) {


      Log.i("123321", point + "selected amount   " + "1000");
      SharedPreferences.Editor editor = getSharedPreferences("SuperEarn", MODE_PRIVATE).edit();
      editor.putInt("point", point - 1000);
      editor.apply();
      mamount = "1000";

      addData();

    } else
      MDToast.makeText(getApplicationContext(), "  Not enough Coins found", Toast.LENGTH_SHORT).show();

  }

  /**
   * Same sequence for 10000, shared by four tiles, which differ only in the paymentmethod they set
   * beforehand.
   */
  public void spend10000Coins() {

    SharedPreferences sharedPreferences = getSharedPreferences("SuperEarn", MODE_PRIVATE);

    int point = sharedPreferences.getInt("point", 0);

    if (point >= 10000) {


      Log.i("123321", point + "selected amount   " + "10000");
      SharedPreferences.Editor editor = getSharedPreferences("SuperEarn", MODE_PRIVATE).edit();
      editor.putInt("point", point - 10000);
      editor.apply();
      mamount = "10000";

      addData();

    } else
      MDToast.makeText(getApplicationContext(), "  Not enough Coins found", Toast.LENGTH_SHORT).show();

  }

  /**
   * Same sequence for 7000, shared by two tiles.
   */
  public void spend7000Coins() {

    SharedPreferences sharedPreferences = getSharedPreferences("SuperEarn", MODE_PRIVATE);

    int point = sharedPreferences.getInt("point", 0);

    if (point >= 7000) {


      Log.i("123321", point + "selected amount   " + "7000");
      SharedPreferences.Editor editor = getSharedPreferences("SuperEarn", MODE_PRIVATE).edit();
      editor.putInt("point", point - 7000);
      editor.apply();
      mamount = "7000";

      addData();

    } else
      MDToast.makeText(getApplicationContext(), "  Not enough Coins found", Toast.LENGTH_SHORT).show();

  }


  /**
   * Generalised form of the fixed spend methods, with price as both the check and the deduction.
   * For example, price 25000 with 30000 stored leaves 5000 and sets mamount to "25000" via
   * String.valueOf.
   */
  public void spendCoins(int price) {

    SharedPreferences sharedPreferences = getSharedPreferences("SuperEarn", MODE_PRIVATE);

    int point = sharedPreferences.getInt("point", 0);

    // A price of zero always passes and leaves the balance unchanged, while a request is still
    // sent.
    if (point >= price) {


      Log.i("123321", point + "selected amount   " + price);
      SharedPreferences.Editor editor = getSharedPreferences("SuperEarn", MODE_PRIVATE).edit();
      editor.putInt("point", point - price);
      editor.apply();
      mamount = String.valueOf(price);

      addData();

    } else
      MDToast.makeText(getApplicationContext(), "  Not enough Coins found", Toast.LENGTH_SHORT).show();

  }


  /**
   * Builds one withdrawal record from the shared fields and then leaves the screen. It runs only
   * after the balance has been reduced, so the deduction is kept on the device even if the network
   * write is still pending.
   */
  public void addData() {

    // push creates a new child with a generated unique key under this user's name, so repeated
    // requests add separate entries instead of overwriting earlier ones.
    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("withdraw").child(name).push();
    // The four setValue calls are separate writes on the same record, so each field is stored
    // independently and none waits for the others.
    databaseReference.child("account").setValue(mnumber);
    databaseReference.child("amount").setValue(mamount);
    databaseReference.child("method").setValue(paymentmethod);
    // Every new request starts as "pending"; this code never changes it.
    databaseReference.child("status").setValue("pending");
    MDToast.makeText(getApplicationContext(), "Success! Please Wait some moment", Toast.LENGTH_SHORT).show();
    // Goes to MainActivity and finishes, so pressing back there does not return to this screen
    // with stale state.
    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    startActivity(intent);
    finish();
  }

  /**
   * Back is replaced by the same return-to-MainActivity step used after a request, instead of only
   * popping this activity off the stack.
   */
  @Override
  public void onBackPressed() {
    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    startActivity(intent);
    finish();
  }

  /**
   * Runs on first display and every time the screen comes back, so the balance and name used by
   * the handlers reflect any changes made while it was hidden.
   */
  @Override
  protected void onResume() {


    // The ad is attempted before the fields are refreshed; because the load from onCreate is
    // usually still pending on the first resume, any ad appears on a later resume.
    showAplovinads();
    point = getSharedPreferences("SuperEarn", MODE_PRIVATE).getInt("point", 0);
    // name is read on every resume because addData uses it as the record's parent key.
    name = getSharedPreferences("SuperEarn", MODE_PRIVATE).getString("name","");
    super.onResume();
  }

  /**
   * Creates a new interstitial dialog on every call and shows it only when onCreate's load has
   * delivered an ad. Clearing loadedAd afterwards, with no further load started, means each
   * instance of this activity shows at most one interstitial.
   */
  public void showAplovinads() {
    AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
    if (loadedAd != null) interstitialAd.showAndRender(loadedAd);
    // Cleared whether or not an ad was shown, so the same loaded ad is never rendered twice.
    loadedAd = null;
    // The listener methods here and below have empty bodies, so display, hide and load events on
    // this dialog cause no further action.
    interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
      @Override
      public void adDisplayed(AppLovinAd appLovinAd) {

      }

      @Override
      public void adHidden(AppLovinAd appLovinAd) {

      }
    });
    interstitialAd.setAdLoadListener(new AppLovinAdLoadListener() {
      @Override
      public void adReceived(AppLovinAd appLovinAd) {

      }

      @Override
      public void failedToReceiveAd(int i) {

      }
    });
  }
}
