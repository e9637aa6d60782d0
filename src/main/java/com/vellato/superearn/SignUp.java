/*
 * Registers one local account once the fields pass validation and the checkbox is ticked. The
 * name, email, a salted password hash, a random refer code and several flags go into the SuperEarn
 * preferences, and then SignIn is opened. hashPassword is static so SignIn can rehash a typed
 * password with the stored salt and compare the two strings. A new sign-up overwrites any account
 * saved earlier under the same keys.
 */
package com.vellato.superearn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SignUp extends AppCompatActivity {
    private ImageView backbtn;
    private EditText et_username,et_email,et_password,et_cnfpassword,et_refercode;
    private CheckBox checkbox;
    private Button btn_signup;
    private TextView tv_login;
String refercode,key;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        et_username = findViewById(R.id.et_username);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        et_cnfpassword = findViewById(R.id.et_cnfpassword);
        et_refercode = findViewById(R.id.et_refercode);
        btn_signup = findViewById(R.id.btn_signup);
        checkbox = findViewById(R.id.checkbox);
        tv_login = findViewById(R.id.tv_login);


        KProgressHUD hud = KProgressHUD.create(SignUp.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SignIn.class);
                startActivity(intent);
                finish();
            }
        });

        btn_signup.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {

        Random rand = new Random();
        // nextInt(999999) yields 0 to 999998, later saved as a decimal string with no zero
        // padding, such as 4217.
        int rand_int1 = rand.nextInt(999999);

        String username = et_username.getText().toString();
        String Em = et_email.getText().toString();
        String Ps = et_password.getText().toString();
        String CP = et_cnfpassword.getText().toString();
        // Empty fields are reported first; only when all four hold text do the format, match and
        // length rules run.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(Em) || TextUtils.isEmpty(Ps) || TextUtils.isEmpty(CP)) {
            Toast.makeText(getApplicationContext(), "Please input all the fields", Toast.LENGTH_SHORT).show();

        }
        else if (isEmailValid(Em) == true && Ps.equals(CP) && Ps.length()>=6) {

            if (checkbox.isChecked()) {
                hud.show();

                SharedPreferences sharedPreferences = getSharedPreferences("SuperEarn",MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sharedPreferences.edit();
                myEdit. putString("name",username);
                myEdit. putString("email",Em);
                // A fresh 16-byte salt is made for each sign-up; as Base64 without wrapping it is
                // 24 characters, and hashPassword mixes in and stores that text, not the raw
                // bytes.
                byte[] salt = new byte[16];
                new SecureRandom().nextBytes(salt);
                myEdit. putString("password",hashPassword(Ps, Base64.encodeToString(salt, Base64.NO_WRAP)));
                myEdit.  putString("refercode",String.valueOf(rand_int1));
                // islogin starts false, so the user must pass SignIn once after registering.
                myEdit. putBoolean("islogin",false);
                myEdit. putBoolean("isregistered",true);
                myEdit. putBoolean("jointelegram",false);
                myEdit.apply();

                Intent intent = new Intent(getApplicationContext(), SignIn.class);
                startActivity(intent);
                finish();
                hud.dismiss();
            }
            else {

                Toast.makeText(getApplicationContext(), "Please Check the box..", Toast.LENGTH_LONG).show();

            }



        } else {
            Toast.makeText(getApplicationContext(), "Please Enter A Valid Email And Password", Toast.LENGTH_LONG).show();


        }

    }
});


    }
    boolean isEmailValid(CharSequence email) {

        // matches requires the whole text to fit the address pattern, not just a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();}

    // The password is kept as "salt:hash" (PBKDF2), never as it was typed.
    static String hashPassword(String password, String salt) {
        try {
            // PBKDF2 with HMAC-SHA1, 100,000 iterations and a 256-bit output gives 32 hash bytes,
            // which become 44 Base64 characters; with a 24-character salt the stored value is 69
            // characters.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 100000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return salt + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // The checked exception is wrapped so callers, SignIn included, need no try block; it
            // arises only if the platform lacks the algorithm or rejects the key spec.
            throw new IllegalStateException(e);
        }
    }

}
