package com.com.mastarmoney;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.adefruandta.spinningwheel.SpinningWheelView;

public class SpinActivity extends AppCompatActivity {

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

                point_extid.setText(String.valueOf(coincount));
                spinSerial.setText(spincount + "/" + SPIN_LIMIT);
                Toast.makeText(SpinActivity.this, "You win " + won + " point", Toast.LENGTH_SHORT).show();
            }
        });

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (spincount < SPIN_LIMIT) {
                    wheelView.rotate();
                } else {
                    Toast.makeText(SpinActivity.this, "No spin for now", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        SharedPreferences preferences = getSharedPreferences("rewardMoney", MODE_PRIVATE);
        String storedpoint = preferences.getString("point", "");
        point_extid.setText(storedpoint);
        coincount = Integer.parseInt(storedpoint);

        String storedCount = preferences.getString(counterKey(), "");
        spinSerial.setText(storedCount + "/" + SPIN_LIMIT);
        spincount = Integer.parseInt(storedCount);
        super.onResume();
    }
}
