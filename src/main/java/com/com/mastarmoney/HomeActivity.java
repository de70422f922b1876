package com.com.mastarmoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends AppCompatActivity implements MaxAdListener {

    LinearLayout watch, extraSpin, card, dailyBonus, spin, math, cash_out, how_to, ludu, offer, telegram;
    TextView blance, mainBlance, point, gmail;
    ImageView dev;

    int daily_db_point;
    String db_notice, how_towork, privacy_policy, telegramLink;

    Button redeem;

    Double balancePerConversion;

    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;

    int pointsPerConversion;

    int servetDate;
    int cruentDate;

    ValueEventListener linksListener, ratesListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        watch = findViewById(R.id.watch_video);
        extraSpin = findViewById(R.id.extraSpin);
        card = findViewById(R.id.scard);
        spin = findViewById(R.id.spin_id);
        dailyBonus = findViewById(R.id.btn_daily);
        math = findViewById(R.id.mathquize);
        cash_out = findViewById(R.id.cashoutbtn);
        blance = findViewById(R.id.blancedolar);
        mainBlance = findViewById(R.id.main_blanceshow);
        point = findViewById(R.id.blancepoint);

        how_to = findViewById(R.id.howtowork);
        dev = findViewById(R.id.logodeve);
        gmail = findViewById(R.id.gmail);
        redeem = findViewById(R.id.redeem);


        SharedPreferences preferences = getSharedPreferences("rewardMoney", MODE_PRIVATE);

        String dolrma = preferences.getString("Dolar", "");

        String formattedNumbe = new DecimalFormat("#.##").format(Double.parseDouble(dolrma));

        blance.setText(formattedNumbe + "৳");
        mainBlance.setText(formattedNumbe + "৳");


        AppLovinSdk.getInstance(HomeActivity.this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(HomeActivity.this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized
            }
        });

        // Paste your Max Interstitial Id in "" below
        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", HomeActivity.this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();


        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();

        linksListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                how_towork = String.valueOf(snapshot.child("howtowork_link").getValue());

                privacy_policy = String.valueOf(snapshot.child("privacy_link").getValue());

                telegramLink = String.valueOf(snapshot.child("telegram_link").getValue());

                db_notice = String.valueOf(snapshot.child("home_notice").getValue());


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getApplicationContext(), WatchVideoActivity.class));

            }
        });

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getApplicationContext(), ScratchCardActivity.class));
            }
        });


        spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getApplicationContext(), SpinActivity.class));

            }
        });

        extraSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ExtraSpinActivity.class));
            }
        });

        math.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getApplicationContext(), MathquizActivity.class));
            }
        });

        cash_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WithdrewActivity.class));
            }
        });

        redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WithdrewActivity.class));
            }
        });

        gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (how_towork == null) {
                    return;
                }

                Uri uri = Uri.parse(how_towork);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(launchBrowser);

            }
        });

        how_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (telegramLink == null) {
                    return;
                }
                Uri uri = Uri.parse(telegramLink);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(launchBrowser);

            }
        });


        dailyBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Date data = new Date();


                SimpleDateFormat simpleformat = new SimpleDateFormat("yyyyMMdd");


                int pointcount = Integer.parseInt(getSharedPreferences("rewardMoney", MODE_PRIVATE).getString("point", ""));

                String servetime = getSharedPreferences("rewardMoney", MODE_PRIVATE).getString("serverDate", "");
                servetDate = Integer.parseInt(servetime);
                cruentDate = Integer.parseInt(simpleformat.format(data));

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomeActivity.this);

                ViewGroup viewGroup = findViewById(android.R.id.content);

                View alertdialog = LayoutInflater.from(getApplicationContext()).inflate(R.layout.extraearnpage, viewGroup, false);

                TextView title = alertdialog.findViewById(R.id.texttitle);
                Button okay = alertdialog.findViewById(R.id.buttonOk);


                title.setText("Click the Adds and install  The app to get Your Bonus");
                okay.setText("Claim Now");


                alertDialog.setView(alertdialog);
                final AlertDialog alertDialog1 = alertDialog.create();
                alertDialog1.show();
                alertDialog1.setCancelable(false);

                okay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (daily_db_point > 10) {
                            if (interstitialAd.isReady()) {
                                interstitialAd.showAd();

                                // one daily bonus per calendar day
                                if (cruentDate > servetDate) {

                                    int spoint = pointcount + daily_db_point;
                                    String finalserve = String.valueOf(cruentDate);
                                    String po = String.valueOf(spoint);
                                    SharedPreferences.Editor editor = getSharedPreferences("rewardMoney", MODE_PRIVATE).edit();
                                    editor.putString("point", po);
                                    editor.apply();
                                    SharedPreferences.Editor editor1 = getSharedPreferences("rewardMoney", MODE_PRIVATE).edit();
                                    editor1.putString("serverDate", finalserve);
                                    editor1.apply();


                                    Toast.makeText(HomeActivity.this, "Congress You win " + daily_db_point + " point", Toast.LENGTH_SHORT).show();

                                } else {


                                    Toast.makeText(HomeActivity.this, "No More For Today", Toast.LENGTH_SHORT).show();
                                }

                            }

                        }

                        Handler handler = new Handler();

                        handler.postDelayed(new Runnable() {
                            public void run() {

                                alertDialog1.dismiss();

                            }

                        }, 2000);

                    }
                });


            }
        });

        blance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (balancePerConversion == null) {
                    return;
                }


                String sPoint = getSharedPreferences("rewardMoney", MODE_PRIVATE).getString("point", "");

                String sDolar = getSharedPreferences("rewardMoney", MODE_PRIVATE).getString("Dolar", "");
                Double balance = Double.parseDouble(sDolar);
                int po = Integer.parseInt(sPoint);


                if (pointsPerConversion <= po) {

                    int finlpoint = po - pointsPerConversion;
                    Double newBalance = balance + balancePerConversion;

                    String uppoint = String.valueOf(finlpoint);
                    String pserve = String.valueOf(newBalance);

                    SharedPreferences.Editor editor = getSharedPreferences("rewardMoney", MODE_PRIVATE).edit();
                    editor.putString("point", uppoint);
                    editor.apply();
                    Toast.makeText(HomeActivity.this, "point Covirt Successful", Toast.LENGTH_SHORT).show();

                    SharedPreferences.Editor editor1 = getSharedPreferences("rewardMoney", MODE_PRIVATE).edit();
                    editor1.putString("Dolar", pserve);
                    editor1.apply();
                    String dolrma = getSharedPreferences("rewardMoney", MODE_PRIVATE).getString("Dolar", "");
                    String formattedNumbe = new DecimalFormat("#.##").format(Double.parseDouble(dolrma));

                    blance.setText(formattedNumbe + "৳");

                } else {

                    Toast.makeText(HomeActivity.this, "Not Enough Point", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }

    @Override
    public void onAdLoaded(MaxAd ad) {

        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        retryAttempt++;
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

        interstitialAd.loadAd();
    }


    @Override
    protected void onResume() {
        String sPointSh = getSharedPreferences("rewardMoney", MODE_PRIVATE).getString("point", "");
        point.setText(sPointSh);


        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();

        ratesListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                String dolarc = String.valueOf(snapshot.child("point_convirt_value").getValue());
                pointsPerConversion = Integer.parseInt(dolarc);


                String dolarG = String.valueOf(snapshot.child("point_convirt_dolar").getValue());
                balancePerConversion = Double.parseDouble(dolarG);

                String dbpoint = String.valueOf(snapshot.child("daily_chaking_point").getValue());
                daily_db_point = Integer.parseInt(dbpoint);


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        super.onResume();


    }

    @Override
    protected void onPause() {
        FirebaseDatabase.getInstance().getReference().removeEventListener(ratesListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        FirebaseDatabase.getInstance().getReference().removeEventListener(linksListener);
        super.onDestroy();
    }
}
