package com.com.mastarmoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {

    private TextView createaccount;

    private EditText loginemail, loginpassword;


    private Button loginbuttton;

    String pas = "YOUR_PASSWORD", emai = "demo@mail.example";

    private String demail, dpassword;

    private boolean isregistered, islogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        createaccount = findViewById(R.id.createaccount);
        loginemail = findViewById(R.id.loginemail);
        loginpassword = findViewById(R.id.loginpassword);

        loginbuttton = findViewById(R.id.loginbuttton);

        loginbuttton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loginemai = loginemail.getText().toString();
                String loginpas = loginpassword.getText().toString();

                if (loginemai.isEmpty() && loginpas.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Email and Password", Toast.LENGTH_SHORT).show();

                } else if (loginemai.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Email", Toast.LENGTH_SHORT).show();
                } else if (loginpas.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Password", Toast.LENGTH_SHORT).show();
                } else if (loginemai.equals(emai) && loginpas.equals(pas)) {
                    SharedPreferences.Editor editor = getSharedPreferences("rewardMoney", MODE_PRIVATE).edit();
                    editor.putString("name", "Sample User");
                    editor.putString("phone", "0100000000");
                    editor.putString("email", emai);
                    editor.putString("password", pas);
                    editor.putString("serverDate", "0");
                    editor.putString("point", "0");
                    editor.putString("Dolar", "0");
                    editor.putString("invalidclick", "0");
                    editor.putString("spincount", "0");
                    editor.putString("extraspincount", "0");
                    editor.putString("scratchcount", "0");
                    editor.putString("watchcount", "0");
                    editor.putString("mathcount", "0");
                    editor.putString("YTvisitCount", "0");
                    editor.putString("BlogvisitCount", "0");
                    editor.putBoolean("islogin", true);
                    editor.putBoolean("accblock", false);
                    editor.putBoolean("isregistered", true);
                    editor.apply();
                    Toast.makeText(getApplicationContext(), "Account Create Successful", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                } else if (isregistered == true) {
                    if (demail.equals(loginemai) && dpassword.equals(loginpas)) {
                        SharedPreferences.Editor editor = getSharedPreferences("rewardMoney", MODE_PRIVATE).edit();
                        editor.putBoolean("islogin", true);
                        editor.apply();
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                    } else {
                        Toast.makeText(getApplicationContext(), "Wrong Email or Password", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Somthing wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

        createaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {

        demail = getSharedPreferences("rewardMoney", MODE_PRIVATE).getString("email", "");
        dpassword = getSharedPreferences("rewardMoney", MODE_PRIVATE).getString("password", "");
        isregistered = getSharedPreferences("rewardMoney", MODE_PRIVATE).getBoolean("isregistered", false);
        super.onResume();
    }
}
