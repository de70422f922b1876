/*
 * Collects registration details from a form and checks them when the register button is pressed.
 * On success it seeds the "rewardMoney" preferences with the user's details, zeroed counters and
 * account flags, then opens LoginActivity. The checks run in a fixed order: required fields first,
 * then the email pattern together with password match and length, then the agreement checkbox.
 * Each failure shows its own toast and writes nothing.
 */
package com.com.mastarmoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class RegisterActivity extends AppCompatActivity {


    EditText etName, etemail, etphone, etpassword, etconfirmpassword, etreferencecode;
    CheckBox checkbox;

    Button buttonRegister;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        buttonRegister = findViewById(R.id.btnregister);
        etName = findViewById(R.id.etName);
        etemail = findViewById(R.id.etemail);
        etphone = findViewById(R.id.etphone);
        etpassword = findViewById(R.id.etpassword);
        etconfirmpassword = findViewById(R.id.etconfirmpassword);
        checkbox = findViewById(R.id.checkbox);


        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name = etName.getText().toString();
                String email = etemail.getText().toString();
                String phone = etphone.getText().toString();
                String password = etpassword.getText().toString();
                String confirm = etconfirmpassword.getText().toString();

                Boolean b1 = checkbox.isChecked();

                // The confirm field is not tested for emptiness here. An empty confirm still fails
                // the equals test below, because an empty password is already caught by this
                // branch.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)){
                    Toast.makeText(getApplicationContext(),"Please input all the fields",Toast.LENGTH_SHORT).show();
                }else if (isEmailValid(email) && password.equals(confirm) && password.length() >= 6){
                    // isChecked returns a primitive that is boxed into b1, so this compares
                    // against Boolean.TRUE.
                    if (b1.equals(true)){
                        SharedPreferences sharedPreferences = getSharedPreferences("rewardMoney",MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("name", name);
                        editor.putString("email", email);
                        editor.putString("phone",phone);
                        editor.putString("password",password);
                        // Counters are stored as the string "0" because ScratchCardActivity reads
                        // point, scratchcount, invalidclick and Dolar with parseInt or
                        // parseDouble. Those keys must exist before that screen opens.
                        editor.putString("serverDate", "0");
                        editor.putString("point", "0");
                        editor.putString("Dolar","0");
                        editor.putString("invalidclick","0");
                        editor.putString("spincount","0");
                        editor.putString("extraspincount","0");
                        editor.putString("scratchcount","0");
                        editor.putString("watchcount","0");
                        editor.putString("mathcount","0");
                        // Registration leaves islogin false, so the account exists but nobody is
                        // signed in yet.
                        editor.putBoolean("islogin", false);

                        editor.putBoolean("accblock", false);
                        editor.putBoolean("isregistered", true);
                        // apply writes to disk in the background, but later reads of the same
                        // preferences in this process already see the new values.
                        editor.apply();
                        Toast.makeText(getApplicationContext(), "Account Create Successful", Toast.LENGTH_SHORT).show();
                        // This activity is not finished, so it stays on the back stack under the
                        // login screen.
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    } else {
                        Toast.makeText(getApplicationContext(),"Plese check the box", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),"Please Enter A Valid Email And Password", Toast.LENGTH_LONG).show();
                }
            }
        });




    }

    boolean isEmailValid(CharSequence email) {
        // matches requires the whole input to fit the pattern; a valid address with extra text
        // around it is rejected.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
