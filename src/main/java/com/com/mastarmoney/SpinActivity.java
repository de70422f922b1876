/*
 * Runs the spinning-wheel screen: each spin adds the value of the item the wheel stops on to the
 * shared point balance and counts toward a round of SPIN_LIMIT spins, after which a three-hour
 * break blocks spinning. The round counter is stored under counterKey() in "rewardMoney", so a
 * subclass that overrides the key reuses the whole screen with its own counter. The break end is
 * stored in a preferences file named after that same key. startBreak and onBreak are static so the
 * quiz screen can share them, and onResume reloads the balance and counter that the rotation
 * listener saves.
 */
package com.com.mastarmoney;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.iwgang.countdownview.CountdownView;

import com.adefruandta.spinningwheel.SpinningWheelView;

public class SpinActivity extends AppCompatActivity {

    /**
     * Spins per round.
     */
    static final int SPIN_LIMIT = 10;

    private TextView spinSerial, point_extid;
    SpinningWheelView wheelView;
    Button spinButton;
    int spincount, coincount;

    // the account store key of this screen's counter
    String counterKey() {
        return "spincount";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);

        spinSerial = findViewById(R.id.spinSeria);
        point_extid = findViewById(R.id.blancepoint);
        wheelView = findViewById(R.id.wheel);
        spinButton = findViewById(R.id.spin_button);

        // Each item is parsed as an integer when the wheel stops, so every spin_points entry must
        // be a whole number.
        wheelView.setItems(getResources().getStringArray(R.array.spin_points));
        wheelView.setOnRotationListener(new SpinningWheelView.OnRotationListener() {
            @Override
            public void onStopRotation(String item) {
                int won = Integer.parseInt(item);
                coincount += won;
                spincount++;

                //saving points and counter
                SharedPreferences.Editor editor = getSharedPreferences("rewardMoney", MODE_PRIVATE).edit();
                editor.putString("point", String.valueOf(coincount));
                editor.putString(counterKey(), String.valueOf(spincount));
                editor.apply();
                // Equality starts the break once, on the spin that completes the round, e.g. when
                // spincount goes from 9 to 10.
                if (spincount == SPIN_LIMIT) {
                    startBreak(SpinActivity.this, counterKey());
                }

                point_extid.setText(String.valueOf(coincount));
                spinSerial.setText(spincount + "/" + SPIN_LIMIT);
                Toast.makeText(SpinActivity.this, "You win " + won + " point", Toast.LENGTH_SHORT).show();
            }
        });

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked before rotating, so a tap during the break opens only the timer dialog.
                if (spincount >= SPIN_LIMIT) {
                    if (onBreak(SpinActivity.this, counterKey())) {
                        return;
                    }
                    //a new round after the break
                    spincount = 0;
                    // Resets the stored counter too, so onResume does not restore the completed
                    // round.
                    getSharedPreferences("rewardMoney", MODE_PRIVATE).edit().putString(counterKey(), "0").apply();
                    spinSerial.setText(spincount + "/" + SPIN_LIMIT);
                }
                wheelView.rotate();
            }
        });
    }

    //a break of 3 hours after the last turn of a round; its end time is kept in a file named after the counter
    static void startBreak(AppCompatActivity screen, String counter) {
        // The file name and the key are both the counter key, e.g. "spincount", so every counter
        // has its own break. commit() writes synchronously, so the end time is already stored when
        // onBreak next reads it.
        SharedPreferences.Editor editor = screen.getSharedPreferences(counter, MODE_PRIVATE).edit();
        // 3 hours × 3,600,000 ms per hour = 10,800,000 ms, added to now and stored as a string.
        editor.putString(counter, "" + (System.currentTimeMillis() + 10800000));
        editor.commit();
    }

    //during the break, shows the time left and answers true
    static boolean onBreak(AppCompatActivity screen, String counter) {
        // If no break was ever started, the default "0" makes breakEnd 0, so any current time
        // passes.
        long breakEnd = Long.parseLong(screen.getSharedPreferences(counter, MODE_PRIVATE).getString(counter, "0"));
        long now = System.currentTimeMillis();
        // The comparison is strict, so at exactly breakEnd the break still counts as running.
        if (now > breakEnd) {
            return false;
        }
        // The countdown starts from the remaining milliseconds; e.g. 10 seconds before the end it
        // runs from 10,000.
        View timer = LayoutInflater.from(screen).inflate(R.layout.dialog_timer, null);
        ((CountdownView) timer.findViewById(R.id.ll)).start(breakEnd - now);
        new AlertDialog.Builder(screen).setView(timer).create().show();
        return true;
    }

    @Override
    protected void onResume() {
        SharedPreferences preferences = getSharedPreferences("rewardMoney", MODE_PRIVATE);
        String storedpoint = preferences.getString("point", "");
        point_extid.setText(storedpoint);
        // Reloaded on every resume, so points won on other screens appear here.
        coincount = Integer.parseInt(storedpoint);

        String storedCount = preferences.getString(counterKey(), "");
        spinSerial.setText(storedCount + "/" + SPIN_LIMIT);
        spincount = Integer.parseInt(storedCount);
        super.onResume();
    }
}
