/*
 * Runs a scratch-card reward screen. Each reveal is accepted only once the cooldown stored in the
 * "card" preferences has passed; it then shows a dialog whose button starts a countdown, and the
 * countdown's finish adds points and advances the card counter in "rewardMoney". Cards 0 to 9
 * award the server value coin after 70 seconds, while card 10 awards click_coin after 15 seconds
 * and then sets a new cooldown through startBreak. onResume reloads points and the card count and
 * subscribes to the database for the award values, and onPause drops that subscription. The
 * isRunning flag, shared by the reveal handler, the timers and the back button, blocks new cards
 * while a countdown runs.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.iwgang.countdownview.CountdownView;

import com.anupkumarpanwar.scratchview.ScratchView;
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

public class ScratchCardActivity extends AppCompatActivity implements MaxAdListener {

    /**
     * Points per ordinary card, taken from Scratch_card_point in the database snapshot. It stays 0
     * until the first onDataChange arrives.
     */
    int coin;
    TextView cardSerial;
    TextView point_text;
    private TextView blance, scratchPoint;
    /**
     * True from the first tick of a countdown until its onFinish. Reveals made while it is true
     * only show a wait toast.
     */
    boolean isRunning = false;
    /**
     * Holds the most recent countdown so onBackPressed can cancel it.
     */
    CountDownTimer countDownTimer;
    AlertDialog.Builder mBuilder;
    View mView;
    CountdownView mCountdownView;
    /**
     * In-memory point total, loaded from "point" in onResume and written back at the end of each
     * countdown.
     */
    private int coincount;
    /**
     * Cards used in the current round, loaded from "scratchcount". Values 0 to 9 take the ordinary
     * path, 10 takes the bonus card, and 11 or more is reset to 0 on the next allowed reveal.
     */
    private int cardcount;
    /**
     * coinClick is the bonus card award, read from click_coin in the snapshot.
     */
    int coinClick, brakeTime, invalidClickCount;
    private MaxInterstitialAd interstitialAd;
    public StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Counts consecutive ad load failures; it drives the retry delay and is reset on a successful
     * load.
     */
    private int retryAttempt;
    /**
     * Kept so that onPause can remove exactly the listener that onResume added.
     */
    ValueEventListener serverListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);

        cardSerial = findViewById(R.id.cardSeria);
        point_text = findViewById(R.id.blancepoint);
        blance = findViewById(R.id.blancedolar);

        SharedPreferences sharedPreferences = getSharedPreferences("rewardMoney", MODE_PRIVATE);
        // Dolar must hold a number, which registration seeds as "0"; the empty default would make
        // parseDouble throw.
        String dolar = sharedPreferences.getString("Dolar", "");
        // With "#.##" the balance keeps at most two decimals and drops trailing zeros, so 1.256
        // shows as "1.26" and 2.0 as "2".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String showdolar = decimalFormat.format(Double.parseDouble(dolar));
        blance.setText(showdolar + "\u09f3");

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The init callback is empty, so the ad load below does not wait for initialization to
        // finish.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {

            }
        });

        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
        interstitialAd.setListener(this);
        // The activity is its own ad listener, so the callbacks at the end of the class drive
        // every later reload. showAd is only called once isReady reports a loaded ad.
        interstitialAd.loadAd();


        scratchPoint = findViewById(R.id.screatchpointid);
        // coin is still 0 at this point; onDataChange rewrites this text when the server values
        // arrive.
        scratchPoint.setText("You Win " + coin + "point");
        ScratchView scratchView = findViewById(R.id.scratchView);
        scratchView.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {
                // The card is masked again as soon as it is revealed, so each reveal counts as one
                // attempt whichever branch follows.
                scratchView.mask();

                if (isRunning) {
                    Toast.makeText(getApplicationContext(), " w8 for finish Previous task", Toast.LENGTH_SHORT).show();
                } else {
                    scratchView.mask();

                    // Cooldown: cards are locked until the stored time has passed
                    SharedPreferences cardpreferences = ScratchCardActivity.this.getSharedPreferences("card", MODE_PRIVATE);
                    // The stored value is the next allowed time in epoch milliseconds, kept as a
                    // string. The "0" default means no cooldown has been set, so any current time
                    // passes.
                    String cardtime = cardpreferences.getString("card", "0");
                    long dataTime = Long.parseLong(cardtime);

                    long currentTime = System.currentTimeMillis();
                    // Example: if startBreak ran at time t it stored t + 2,400,000. A reveal at t
                    // + 600,000 goes to the else branch, which shows 1,800,000 ms remaining.
                    if (currentTime > dataTime) {
                        // A count of 11 is reached after the bonus card's finish moves it from 10
                        // to 11. The first allowed reveal after the cooldown clears it to 0 both
                        // in memory and in scratchcount, which starts a new round.
                        if (cardcount >= 11){
                            SharedPreferences preferences = ScratchCardActivity.this.getSharedPreferences("rewardMoney", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("scratchcount", "" + 0);
                            editor.apply();
                            cardcount = 0;
                        }
                        // Counts of 11 or more were just reset to 0, so the "No Card" else below
                        // can only be reached by a negative count.
                        if (cardcount >= 0 && cardcount <= 10){
                            if (cardcount >= 0 && cardcount <=9){
                                AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCardActivity.this);
                                // Inflating against the content root with attachToRoot false gives
                                // the dialog view proper layout params without adding it to the
                                // screen.
                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                                View dialogView = layoutInflater.inflate(R.layout.colcetpointdailog, viewGroup, false);
                                TextView texttitle = dialogView.findViewById(R.id.texttitle);
                                Button button = dialogView.findViewById(R.id.buttonOk);
                                texttitle.setText("You Win " + coin + " point");
                                builder.setView(dialogView);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                // Not cancelable, so the user can only leave this dialog through
                                // its button.
                                alertDialog.setCancelable(false);
                                scratchPoint.setText("" + coin);

                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        InternetCheck internetCheck = new InternetCheck();
                                        // Without a connection nothing is awarded. Only the
                                        // no-internet dialog appears, the card dialog stays open,
                                        // and the counters are unchanged.
                                        if (internetCheck.isInternetOn(ScratchCardActivity.this)){

                                            // The ad is shown only when one is loaded; the
                                            // countdown starts either way.
                                            if (interstitialAd.isReady()) {
                                                interstitialAd.showAd();
                                            }
                                            scratchView.mask();
                                            // A 70-second countdown with one-second ticks.
                                            // CountDownTimer fires its first tick right after
                                            // start, so isRunning turns true almost at once, and
                                            // each tick toasts the seconds left.
                                            countDownTimer  = new CountDownTimer(70 * 1000, 1000) {
                                                @Override
                                                public void onTick(long l) {
                                                    String s = String.valueOf(l / 1000);
                                                    Toast.makeText(ScratchCardActivity.this, s, Toast.LENGTH_SHORT).show();
                                                    scratchView.setEraserMode();
                                                    isRunning = true;

                                                }

                                                @Override
                                                public void onFinish() {
                                                    isRunning = false;
                                                    // Example: with coincount 120, coin 5 and cardcount
                                                    // 3, the finish stores point "125" and scratchcount
                                                    // "4", and the label shows "4/10".
                                                    coincount = coincount + coin;
                                                    cardcount = cardcount + 1;
                                                    String st = String.valueOf(coincount);
                                                    String cardValue = String.valueOf(cardcount);
                                                    SharedPreferences sharedPreferences = getSharedPreferences("rewardMoney", MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                                    editor.putString("point", st);
                                                    editor.apply();

                                                    // Card value set
                                                    SharedPreferences serialprefence = getSharedPreferences("rewardMoney", MODE_PRIVATE);
                                                    SharedPreferences.Editor cardeditor = serialprefence.edit();
                                                    cardeditor.putString("scratchcount", cardValue);
                                                    cardeditor.apply();

                                                    // Reading straight after apply returns the in-memory
                                                    // value just written, so the label reflects the new
                                                    // count.
                                                    SharedPreferences seriagetprefence = getSharedPreferences("rewardMoney", MODE_PRIVATE);
                                                    String cardgetvalue = seriagetprefence.getString("scratchcount", "");
                                                    cardSerial.setText(cardgetvalue + "/10");

                                                    SharedPreferences sharedPreferencespointcount = getSharedPreferences("rewardMoney", MODE_PRIVATE);
                                                    String point = sharedPreferencespointcount.getString("point", "");
                                                    point_text.setText(point);

                                                    Toast.makeText(ScratchCardActivity.this, "You win " + coin + " point", Toast.LENGTH_SHORT).show();
                                                }
                                            }.start();
                                            // The dialog closes only after the timer has started,
                                            // so the award still arrives after the dialog is gone.
                                            alertDialog.dismiss();
                                        } else {
                                            AlertDialog.Builder noInternetBuilder = new AlertDialog.Builder(ScratchCardActivity.this);
                                            ViewGroup noInternetParent = findViewById(android.R.id.content);
                                            LayoutInflater noInternetInflater = LayoutInflater.from(getApplicationContext());
                                            View noInternetView = noInternetInflater.inflate(R.layout.dialoguefornointernet, noInternetParent, false);
                                            Button noInternetOk = noInternetView.findViewById(R.id.buttonOk);
                                            noInternetBuilder.setView(noInternetView);
                                            AlertDialog noInternetDialog = noInternetBuilder.create();
                                            noInternetDialog.show();

                                            noInternetOk.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    noInternetDialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                            // This is a separate if rather than an else-if, but a count of 0 to 9
                            // makes it false, so a reveal never opens both dialogs.
                            if (cardcount == 10){
                                AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCardActivity.this);
                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                                View dialogView = layoutInflater.inflate(R.layout.extraearnpage, viewGroup, false);
                                TextView texttitle = dialogView.findViewById(R.id.texttitle);
                                Button button = dialogView.findViewById(R.id.buttonOk);
                                button.setText("Colect Bonus");
                                texttitle.setText("\u09ac\u09cb\u09a8\u09be\u09b8 \u09aa\u09c7\u09a4\u09c7 \u098f\u09cd\u09af\u09a1 \u098f \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8 \u09aa\u09cd\u09b2\u09c7\u09b8\u09cd\u099f\u09cb\u09b0 \u098f \u09a8\u09bf\u09df\u09c7 \u0997\u09c7\u09b2\u09c7 \u098f\u09cd\u09af\u09aa \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c1\u09a8 \u0986\u09b0 \u0993\u09df\u09c7\u09ac\u09b8\u09be\u0987\u099f \u098f \u09a8\u09bf\u09df\u09c7 \u0997\u09c7\u09b2\u09c7 \u09e8 \u09ae\u09bf\u09a8\u09bf\u099f \u09ad\u09bf\u099c\u09bf\u099f \u0995\u09b0\u09c1\u09a8 \u09a8\u09be \u09b9\u09b2\u09c7 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09aa\u09be\u09ac\u09c7\u09a8 \u09a8\u09be");
                                builder.setView(dialogView);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                alertDialog.setCancelable(false);
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Unlike the ordinary card, this path starts the ad and
                                        // the timer without checking connectivity.
                                        scratchView.mask();

                                        if (interstitialAd.isReady()) {
                                            interstitialAd.showAd();
                                        }
                                        // The bonus countdown is 15 seconds. Its ticks set
                                        // isRunning just as the ordinary timer's do.
                                        countDownTimer = new CountDownTimer(15 * 1000, 1000) {
                                            @Override
                                            public void onTick(long l) {
                                                long diff = l / 1000;
                                                String gett = String.valueOf(diff);
                                                Toast.makeText(ScratchCardActivity.this, gett, Toast.LENGTH_SHORT).show();
                                                isRunning = true;
                                            }

                                            @Override
                                            public void onFinish() {
                                                isRunning = false;
                                                // The cooldown is stored first, so it is measured
                                                // from the moment this countdown ends.
                                                startBreak();
                                                // Example: with coincount 150 and coinClick 10 the
                                                // total becomes 160. cardcount moves from 10 to 11,
                                                // the label shows "11/10", and the next reveal after
                                                // the cooldown resets it.
                                                int pointValue = coincount + coinClick;
                                                int cardValue = cardcount + 1;
                                                coincount = pointValue;
                                                cardcount = cardValue;

                                                String st = String.valueOf(pointValue);
                                                String cardValueString = String.valueOf(cardValue);
                                                SharedPreferences sharedPreferencecard = getSharedPreferences("rewardMoney", MODE_PRIVATE);
                                                SharedPreferences.Editor editorcard = sharedPreferencecard.edit();
                                                editorcard.putString("scratchcount", cardValueString);
                                                editorcard.putString("point", st);
                                                // Here both keys go out in a single apply, unlike
                                                // the ordinary finish, which uses two editors.
                                                editorcard.apply();

                                                SharedPreferences seriagetprefence = getSharedPreferences("rewardMoney", MODE_PRIVATE);
                                                String cardgetvalue = seriagetprefence.getString("scratchcount", "");
                                                cardSerial.setText(cardgetvalue + "/10");

                                                SharedPreferences sharedPreferencespointcount = getSharedPreferences("rewardMoney", MODE_PRIVATE);
                                                String point = sharedPreferencespointcount.getString("point", "");
                                                point_text.setText(point);

                                                Toast.makeText(ScratchCardActivity.this, "You win 10 point", Toast.LENGTH_SHORT).show();
                                            }
                                        }.start();

                                        alertDialog.dismiss();
                                    }
                                });

                            }

                        }
                        else {
                            Toast.makeText(ScratchCardActivity.this, "No Card for now", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        mBuilder = new AlertDialog.Builder(ScratchCardActivity.this);
                        mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                        mCountdownView = mView.findViewById(R.id.ll);
                        // currentTime is at most dataTime in this branch, so the remaining time
                        // passed to the countdown view is zero or positive.
                        mCountdownView.start(dataTime - currentTime);
                        mBuilder.setView(mView);
                        final AlertDialog dialog = mBuilder.create();
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                }
            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {


            }
        });
    }

    public void startBreak() {
        // The wait is 20 × 60 × 2000 = 2,400,000 ms, which is 40 minutes. The brakeTime value from
        // the server is not used here.
        long WAITING_TIME = (20 * 60 * 2000);
        long nextResetTimeinmillis = System.currentTimeMillis() + WAITING_TIME;
        SharedPreferences scratchcardtimer = ScratchCardActivity.this.getSharedPreferences("card", MODE_PRIVATE);
        SharedPreferences.Editor scratchediter = scratchcardtimer.edit();
        scratchediter.putString("card", nextResetTimeinmillis + "");
        // commit writes synchronously, so the cooldown is already on disk when onFinish goes on to
        // award the bonus.
        scratchediter.commit();
    }

    @Override
    protected void onResume() {
        SharedPreferences sharedPreferencesinvalidclick = getSharedPreferences("rewardMoney", MODE_PRIVATE);
        // parseInt throws on the empty default, so invalidclick, point and scratchcount must have
        // been seeded at registration before this screen opens.
        invalidClickCount = Integer.parseInt(sharedPreferencesinvalidclick.getString("invalidclick", ""));

        SharedPreferences sharedPreferencespointcount = getSharedPreferences("rewardMoney", MODE_PRIVATE);
        String point = sharedPreferencespointcount.getString("point", "");
        point_text.setText(point);
        // The point total is reloaded on every resume, so changes made on other screens are
        // included before the next award.
        coincount = Integer.parseInt(point);

        SharedPreferences seriagetprefence = getSharedPreferences("rewardMoney", MODE_PRIVATE);
        String cardgetvalue = seriagetprefence.getString("scratchcount", "");
        cardSerial.setText(cardgetvalue + "/10");
        cardcount = Integer.parseInt(cardgetvalue);

        // The listener is attached to the database root and reads three children from each
        // snapshot. A missing child turns into the text "null" through the string concatenation,
        // and parseInt rejects that.
        DatabaseReference refrenceServerdate = FirebaseDatabase.getInstance().getReference();
        serverListener = refrenceServerdate.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String getcardPoint = snapshot.child("Scratch_card_point").getValue() + "";
                coin = Integer.parseInt(getcardPoint);
                scratchPoint.setText("You Win " + coin + "point");

                String getcoinValue = snapshot.child("click_coin").getValue() + "";
                coinClick = Integer.parseInt(getcoinValue);

                String getbrakeValue = snapshot.child("brake_time").getValue() + "";
                brakeTime = Integer.parseInt(getbrakeValue);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Removing the same instance on every pause keeps repeated resume cycles from stacking
        // listeners.
        FirebaseDatabase.getInstance().getReference().removeEventListener(serverListener);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Both branches open HomeActivity without calling super, so this activity is not finished.
        // During a countdown the timer is cancelled, so its onFinish never awards points.
        // countDownTimer is set whenever isRunning is true, because only a timer tick sets that
        // flag.
        if (isRunning) {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            countDownTimer.cancel();
        } else {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        }
    }
    @Override
    public void onAdLoaded(MaxAd ad) {
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        retryAttempt++;
        // The retry delay is 2 raised to min(6, attempts) seconds: 2, 4, 8, 16 and 32 seconds,
        // then capped at 64 seconds from the sixth failure on.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // A Handler made without arguments posts to the current thread's looper, which is the main
        // thread for these callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A failed display discards that ad, so a fresh one is requested for the next card.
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
        // Once an ad is closed it cannot be shown again, so the next one is loaded right away and
        // is ready for the following card.
        interstitialAd.loadAd();
    }
}
