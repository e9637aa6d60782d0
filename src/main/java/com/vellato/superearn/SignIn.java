/*
 * Checks a typed email and password against the single account SignUp saved in the SuperEarn
 * preferences and, on a match, marks the user logged in and opens MainActivity. onResume reloads
 * the stored email, salted hash and registered flag each time the screen returns. The login button
 * checks for empty fields and then compares the input against those copies.
 */
package com.vellato.superearn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

public class SignIn extends AppCompatActivity {

    private EditText email,password;
    private Button btn_login;
    private boolean isregistered,islogin;
    private String demail,dpassword;
    private TextView create_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        btn_login = findViewById(R.id.btn_login);
        create_account = findViewById(R.id.create_account);

        // The progress HUD is built once and shown only after the empty-field checks pass; each
        // branch after hud.show dismisses it.
        KProgressHUD hud = KProgressHUD.create(SignIn.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),SignUp.class);
                startActivity(intent);
                finish();
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String modelemail = email.getText().toString();
                String modelpassword = password.getText().toString();
                // Both-empty is tested first, so that case gets one combined message instead of
                // only the email message.
                if (modelemail.isEmpty() && modelpassword.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Email and Password", Toast.LENGTH_SHORT).show();
                }
                else if (modelemail.isEmpty()){Toast.makeText(getApplicationContext(), "Please Enter your Login Email", Toast.LENGTH_SHORT).show();}
                else  if (modelpassword.isEmpty()){Toast.makeText(getApplicationContext(), "Please Enter your Login Password", Toast.LENGTH_SHORT).show();}

                else{

                    hud.show();

                    if (isregistered){

                        // The stored value is salt:hash, so part 0 of the split is the salt text;
                        // rehashing the typed password with that salt reproduces the stored string
                        // only if the password is the same. Base64 text holds no colon, so the
                        // split cannot cut the salt.
                        if (demail.equals(modelemail) && dpassword.equals(SignUp.hashPassword(modelpassword, dpassword.split(":")[0]))){


                            SharedPreferences sharedPreferences = getSharedPreferences("SuperEarn",MODE_PRIVATE);
                            SharedPreferences.Editor myEdit = sharedPreferences.edit();
                            // islogin is the only key this screen writes; the account data stays
                            // as SignUp saved it.
                            myEdit. putBoolean("islogin",true);
                            myEdit.apply();

                            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                            startActivity(intent);
                            finish();
                            hud.dismiss();

                        }
                        else{
                            hud.dismiss();
                            Toast.makeText(getApplicationContext(), "Phone and Password Not Matched", Toast.LENGTH_LONG).show();

                        }

                    }
                    else {
                        hud.dismiss();
                        Toast.makeText(SignIn.this, "Please SignUp First", Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });

    }

    @Override
    protected void onResume() {

        SharedPreferences prefs = getSharedPreferences("SuperEarn", MODE_PRIVATE);
        // Reading here rather than in onCreate picks up an account created while this activity was
        // away; with no account, the strings are empty and isregistered is false.
        demail = prefs.getString("email", "");
        dpassword = prefs.getString("password", "");
        isregistered = prefs.getBoolean("isregistered",false);

        super.onResume();
    }
}
