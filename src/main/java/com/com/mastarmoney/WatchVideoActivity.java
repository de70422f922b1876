/*
 * Runs a screen where the user earns points by sitting through timed ad sessions, keeping a watch
 * counter, a running point total and a break deadline in SharedPreferences. A button click first
 * checks the stored break deadline, then routes to watchbtnwork(), which shows a reward dialog for
 * sessions 0 to 11 or a bonus dialog for session 12. Each path starts a 30-second CountDownTimer
 * whose finish adds points, advances watchcount and rewrites the stored values. The bonus path
 * also sets a three-hour break. onResume reloads stored values and subscribes to Firebase for the
 * per-session point amounts, and onPause unsubscribes.
 */
package com.com.mastarmoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.iwgang.countdownview.CountdownView;

import com.adefruandta.spinningwheel.SpinningWheelView;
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
import com.startapp.sdk.adsbase.StartAppAd;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * Receives AppLovin MAX interstitial callbacks itself, so the ad's load, failure and hide events
 * come back to this activity's listener methods.
 */
public class WatchVideoActivity extends AppCompatActivity implements MaxAdListener {

    /**
     * Set true on every tick of either timer and false when it finishes, so onBackPressed knows
     * whether a timer must be cancelled.
     */
    boolean isRunning =false;

    LinearLayout watchVideo;
    private TextView watcchSerial,point_extid,blance,setTime;
    /**
     * coin and coinClick are the per-session rewards read from Firebase; coincount is the running
     * total and watchcount the session index, both mirrored as strings under "rewardMoney".
     */
    int watchcount,coin,coincount,coinClick,brakeTime;
    /**
     * Shared by countdown() and countdownforclick(); each start replaces the reference, so only
     * the latest timer can be cancelled.
     */
    CountDownTimer countDownTimer;
    CountdownView mCountdownView;
    View mView;
    AlertDialog.Builder mBuilder;
    ImageView giftbox;
    SpinningWheelView wheelView;
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    /**
     * Kept so that onPause can remove the same listener that onResume registered.
     */
    ValueEventListener pointsListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);

//         load intersatitial ads

        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized
            }
        } );

        // The listener is attached before loadAd() so that the first load result reaches
        // onAdLoaded or onAdLoadFailed.
        interstitialAd = new MaxInterstitialAd( "YOUR_AD_UNIT_ID", this );
        interstitialAd.setListener(this);
        interstitialAd.loadAd();



        watchVideo  = findViewById(R.id.watch_video_button_lay);
        watcchSerial = findViewById(R.id.watchSeria);
        point_extid = findViewById(R.id.blancepoint);
        blance =findViewById(R.id.blancedolar);
        setTime = findViewById(R.id.set_time);


        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartAppAd.showAd(getApplicationContext());
                // The "watch" file holds the break end time as epoch milliseconds in string form,
                // written by startBreak().
                SharedPreferences breakAdds = getSharedPreferences("watch", MODE_PRIVATE);
                // A missing key yields "0", which maps to 0, so now > breakEnd holds and the first
                // use is never blocked.
                long breakEnd = breakAdds.getString("watch",
                        "0").equals("0") ?
                        0 : Long.parseLong(breakAdds.getString("watch",
                        "0"));

                //current time
                long now = System.currentTimeMillis();

                //compare current time with memory

                if (now>breakEnd) {

                    // After the bonus session, watchcount reaches 13; once the break has passed,
                    // it is reset here to 0 in both memory and storage so a new cycle starts.
                    if (watchcount>= 13) {

                        SharedPreferences.Editor editor = getSharedPreferences("rewardMoney", MODE_PRIVATE).edit();
                        editor.putString("watchcount", "0");
                        editor.apply();
                        watchcount = 0;

                    }
                    if (watchcount>=0 && watchcount<=12) {


                        watchbtnwork();


                    } else {
                        Toast.makeText(WatchVideoActivity.this, "No spin for now", Toast.LENGTH_SHORT).show();

                    }
                }else
                {
                    // Custom Alert


                    mBuilder = new AlertDialog.Builder(WatchVideoActivity.this);
                    // The dialog shows the remaining break time instead of starting a session.
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);


                    mCountdownView = mView.findViewById(R.id.ll);

                    // Counts down the remaining break; for example, a deadline 5,400,000 ms away
                    // shows 1.5 hours left.
                    mCountdownView.start(breakEnd -now); // Millisecond

                    mBuilder.setView(mView);
                    final AlertDialog mDialog = mBuilder.create();

                    mDialog.setCancelable(true);
                    mDialog.show();

                }



            }
        });

    }
    /**
     * Picks the dialog from watchcount. Values 0 to 11 give a normal session worth coin, 12 gives
     * the bonus session worth coinClick, and other values show nothing.
     */
    void watchbtnwork() {
                if (watchcount >= 0 && watchcount <= 11) {

                    AlertDialog.Builder builder= new AlertDialog.Builder(WatchVideoActivity.this);

                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.extraearnpage, viewGroup, false);

                    // ===============Code to access dialog layout view ======================

                    TextView textTitle=dialogView.findViewById(R.id.texttitle);
                    Button btnok=dialogView.findViewById(R.id.buttonOk);


                    // coin comes from the Firebase listener, so it stays 0 until the first
                    // snapshot has arrived.
                    textTitle.setText("You Win " + coin + " point");
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();

                    alertDialog.show();
                    // Non-cancellable, so the only way out is the OK button, which either starts
                    // the session or shows the no-connection dialog.
                    alertDialog.setCancelable(false);


                    btnok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {



                            InternetCheck checkInternet = new InternetCheck();
                            boolean checkInternet1= checkInternet.isInternetOn(WatchVideoActivity.this);
                            // With no connection, the reward dialog stays open behind a notice,
                            // and the user can press OK again once connected.
                            if(!checkInternet1){


                                AlertDialog.Builder builder= new AlertDialog.Builder(WatchVideoActivity.this);

                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialoguefornointernet, viewGroup, false);
                                Button btnOk=dialogView.findViewById(R.id.buttonOk);

                                builder.setView(dialogView);
                                final AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }else{
                                // The session starts only when online: the dialog closes, an ad is
                                // shown and the 30-second timer runs.
                                alertDialog.dismiss();
                                StartAppAd.showAd(getApplicationContext());
                                countdown();



                            }




                        }
                    });




                }
                // The last session of a cycle; its timer also starts the three-hour break.
                if (watchcount == 12) {

                    AlertDialog.Builder builder= new AlertDialog.Builder(WatchVideoActivity.this);

                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.extraearnpage, viewGroup, false);
                    TextView textTitle=dialogView.findViewById(R.id.texttitle);
                    Button btnok=dialogView.findViewById(R.id.buttonOk) ;

                    btnok.setText("Colect Bonus");

                    textTitle.setText("বোনাস পেতে এ্যাড এ ক্লিক করুন প্লেস্টোর এ নিয়ে গেলে এ্যাপ ডাউনলোড করুন আর ওয়েবসাইট এ নিয়ে গেলে ২ মিনিট ভিজিট করুন না হলে পেমেন্ট পাবেন না");



                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();

                    alertDialog.show();
                    alertDialog.setCancelable(false);

                    btnok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                          // The interstitial is shown only if one has finished loading; the timer
                          // starts either way.
                          if (interstitialAd.isReady())
                          {
                              interstitialAd.showAd();
                          }

                          countdownforclick();


                        }
                    });

                }

    }

    /**
     * Runs a normal 30-second session with 1-second ticks, showing whole seconds left and keeping
     * the button disabled until it ends.
     */
    public void countdown(){

        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division floors the value; with 29,400 ms left it shows 29.
                long count =millisUntilFinished / 1000;
                String conCount = String.valueOf(count);
                setTime.setText(conCount);

                watchVideo.setEnabled(false);
                watchVideo.setClickable(false);
                isRunning=true;


            }

            @Override
            public void onFinish() {
                // The button is enabled again here, not in a tick, since the last tick can come
                // before the finish.
                isRunning=false;
                StartAppAd.showAd(getApplicationContext());
                setTime.setText("Again watch adds");
                watchVideo.setEnabled(true);
                watchVideo.setClickable(true);
                // Adds the Firebase-supplied coin to the total; for example, a total of 40 with
                // coin 5 becomes 45 and watchcount goes from 3 to 4.
                coincount += coin;
                watchcount++;
                String newpoint = String.valueOf(coincount);
                String watchCount= String.valueOf(watchcount);

                //saving points

                SharedPreferences.Editor editor = getSharedPreferences("rewardMoney", MODE_PRIVATE).edit();
                editor.putString("point", newpoint);
                editor.apply();

                //saving counter

                SharedPreferences.Editor editor1 = getSharedPreferences("rewardMoney", MODE_PRIVATE).edit();
                editor1.putString("watchcount", watchCount);
                editor1.apply();

                //getting counter
                SharedPreferences getcount = getSharedPreferences("rewardMoney", MODE_PRIVATE);
                // Reads back the value just written; apply() updates the in-memory preferences at
                // once, so the new count shows even before the disk write completes.
                String storedCount = getcount.getString("watchcount", "");
                watcchSerial.setText(storedCount + "/12");

                //getting point

                SharedPreferences getpoint = getSharedPreferences("rewardMoney", MODE_PRIVATE);
                String storedpoint = getpoint.getString("point", "");
                point_extid.setText(storedpoint);

                Toast.makeText(WatchVideoActivity.this, "You win " + coin + " point", Toast.LENGTH_SHORT).show();


            }

        }.start();

    }

    /**
     * Same 30-second timer as countdown(), but it rewards coinClick and starts the break when it
     * finishes.
     */
    void countdownforclick(){

        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                long OverAllseconds =millisUntilFinished / 1000;
                String secondCount = String.valueOf(OverAllseconds);
                setTime.setText(secondCount);

                watchVideo.setEnabled(false);
                watchVideo.setClickable(false);
                isRunning=true;



            }

            @Override
            public void onFinish() {
                isRunning=false;
                // The break starts before the counter is saved, so a watchcount of 13 is always
                // stored with a future deadline, and the click handler blocks it until the break
                // ends.
                startBreak();
                setTime.setText("Again watch adds");
                watchVideo.setEnabled(true);
                watchVideo.setClickable(true);
                StartAppAd.showAd(getApplicationContext());
                // For example, a total of 120 with coinClick 20 becomes 140, and watchcount goes
                // from 12 to 13.
                int point = coincount + coinClick;
                int wcount =watchcount + 1;
                coincount = point;
                watchcount = wcount;
                String watchCount= String.valueOf(wcount);
                String newpoint = String.valueOf(point);

                //saving counter and points

                SharedPreferences.Editor editor1 = getSharedPreferences("rewardMoney", MODE_PRIVATE).edit();
                // Count and points go through one editor, so a single apply() stores them
                // together.
                editor1.putString("watchcount", watchCount);
                editor1.putString("point", newpoint);
                editor1.apply();



                //getting counter
                SharedPreferences getcount = getSharedPreferences("rewardMoney", MODE_PRIVATE);
                String storedCount = getcount.getString("watchcount", "");
                // After the bonus session this reads "13/12" until the next click after the break
                // resets the count.
                watcchSerial.setText(storedCount + "/12");

                //getting point

                SharedPreferences getpoint = getSharedPreferences("rewardMoney", MODE_PRIVATE);
                String storedpoint = getpoint.getString("point", "");
                point_extid.setText(storedpoint);

                Toast.makeText(WatchVideoActivity.this, "You win " + coinClick + " point", Toast.LENGTH_SHORT).show();








            }

        }.start();

    }

    /**
     * Stores now plus 10,800,000 ms, which is three hours, as the deadline that the click handler
     * compares against.
     */
    public void startBreak() {

        //Brake 3 hour

        long breakEnd = System.currentTimeMillis() + 10800000;
        //saving break end time
        SharedPreferences.Editor editor2 = getSharedPreferences("watch", MODE_PRIVATE).edit();
        editor2.putString("watch", "" + breakEnd);
        // commit() writes synchronously, so the deadline is on disk before the method returns.
        editor2.commit();



    }



    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
         // Resets the backoff so that a later failure starts again at a 2-second delay.
         retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay of 64 seconds

        retryAttempt++;
        // Delay is 2^min(6, retryAttempt) seconds: attempt 1 waits 2 s, attempt 3 waits 8 s, and
        // attempt 6 and later wait 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // The Handler is bound to the main thread's looper, so the reload runs on the UI thread.
        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    /**
     * A failed display uses up this ad, so a new one is requested straight away.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
    {
        // Interstitial ad failed to display. Load the next ad
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {}

    @Override
    public void onAdClicked(final MaxAd maxAd) {}

    /**
     * Closing the ad consumes it; loading here keeps an interstitial ready for the next bonus
     * session.
     */
    @Override
    public void onAdHidden(final MaxAd maxAd)
    {
        // Interstitial ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();
    }

    /**
     * Restores the total, counter and dollar balance from "rewardMoney" each time the screen
     * returns, then listens for reward amounts.
     */
    @Override
    protected void onResume() {

        //getting point
        SharedPreferences getpoint = getSharedPreferences("rewardMoney", MODE_PRIVATE);
        String storedpoint = getpoint.getString("point", "");
        point_extid.setText(storedpoint);
        // Integer.parseInt needs "point" to already hold numeric text; an empty default would
        // throw NumberFormatException.
        coincount = Integer.parseInt(storedpoint);

        //getting counter
        SharedPreferences getcount = getSharedPreferences("rewardMoney", MODE_PRIVATE);
        String storedCount = getcount.getString("watchcount", "");
        watcchSerial.setText(storedCount + "/12");
        // This value drives the 13-reset and the 0–12 checks in the click handler.
        watchcount =Integer.parseInt(storedCount);

        //getting dolar

        SharedPreferences getdolar = getSharedPreferences("rewardMoney", MODE_PRIVATE);
        String dolar = getdolar.getString("Dolar", "");

        // "#.##" keeps at most two decimals and drops trailing zeros; 3.456 shows as "3.46" and
        // 2.0 as "2".
        DecimalFormat twoDecimalPlaces = new DecimalFormat("#.##");
        String dolarafterDecimalformat = twoDecimalPlaces.format(Double.parseDouble(dolar));
        blance.setText(dolarafterDecimalformat + "$");
        


        //points get from firebase

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = firebaseDatabase.getReference();

        // Listens at the database root, so any change anywhere in the tree re-reads both reward
        // amounts.
        pointsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {


                // Concatenating with "" turns the snapshot value into text before parsing; for
                // example, a stored 5 becomes "5" and then 5.
                String storedCoin = ""+snapshot.child("watch_point").getValue();
                coin = Integer.parseInt(storedCoin);

                String storedCoinclick = ""+snapshot.child("click_coin").getValue();
                coinClick = Integer.parseInt(storedCoinclick);



            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });




        // super.onResume() is called last, after the views and fields have been filled.
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Paired with the registration in onResume, so only one listener is active while the
        // screen is visible.
        FirebaseDatabase.getInstance().getReference().removeEventListener(pointsListener);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Opens the home screen; a running session timer is cancelled, so its onFinish never runs
        // and that session's points are not added.
        if(isRunning){
            startActivity(new Intent(getApplicationContext(),HomeActivity.class));
            countDownTimer.cancel();
        }else
        {startActivity(new Intent(getApplicationContext(),HomeActivity.class));

        }
    }
}
