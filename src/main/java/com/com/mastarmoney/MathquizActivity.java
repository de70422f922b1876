/*
 * Runs an addition quiz that pays a number of points read from the database for each right answer,
 * up to QUIZ_LIMIT answers per round, then blocks answering for three hours using the break
 * helpers of SpinActivity. onResume reloads the shared point balance and the round counter from
 * the "rewardMoney" preferences and subscribes to the database root to keep mathPoint current;
 * onPause removes that same listener. Each right answer updates coincount and mathcount in memory,
 * writes both back as strings, and draws a new question. The submit handler checks the round limit
 * before reading the answer.
 */
package com.com.mastarmoney;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Random;

public class MathquizActivity extends AppCompatActivity {

    /**
     * Answers per round; reaching it exactly starts the break, and any tap at or above it checks
     * the break first.
     */
    static final int QUIZ_LIMIT = 10;

    private TextView mathSerial, point_extid, question;
    EditText answer;
    Button submit;
    /**
     * coincount mirrors the shared point balance and mathcount the answers in this round;
     * mathPoint is set by the database listener and rightAnswer by newQuestion.
     */
    int mathcount, coincount, mathPoint, rightAnswer;
    final Random random = new Random();
    /**
     * Held so onPause can remove the exact listener that onResume added.
     */
    ValueEventListener pointsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mathquiz);

        mathSerial = findViewById(R.id.mathSeria);
        point_extid = findViewById(R.id.blancepoint);
        question = findViewById(R.id.question);
        answer = findViewById(R.id.answer);
        submit = findViewById(R.id.submit);

        newQuestion();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String given = answer.getText().toString();
                // The limit is checked before the answer is read, so a tap during the break shows
                // only the timer and earns nothing.
                if (mathcount >= QUIZ_LIMIT) {
                    if (SpinActivity.onBreak(MathquizActivity.this, "mathcount")) {
                        return;
                    }
                    //a new round after the break
                    mathcount = 0;
                    // The stored counter is reset as well, otherwise the next onResume would
                    // restore the finished round.
                    getSharedPreferences("rewardMoney", MODE_PRIVATE).edit().putString("mathcount", "0").apply();
                    mathSerial.setText(mathcount + "/" + QUIZ_LIMIT);
                }
                if (TextUtils.isEmpty(given)) {
                    Toast.makeText(MathquizActivity.this, "Please enter your answer", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(given) == rightAnswer) {
                    // Uses the last value the listener delivered; e.g. a balance of 0 with
                    // math_point 3 becomes 3.
                    coincount += mathPoint;
                    mathcount++;

                    //saving points and counter
                    SharedPreferences.Editor editor = getSharedPreferences("rewardMoney", MODE_PRIVATE).edit();
                    editor.putString("point", String.valueOf(coincount));
                    editor.putString("mathcount", String.valueOf(mathcount));
                    editor.apply();
                    // Equality rather than >= starts the break once, on the answer that completes
                    // the round, e.g. when mathcount goes from 9 to 10.
                    if (mathcount == QUIZ_LIMIT) {
                        SpinActivity.startBreak(MathquizActivity.this, "mathcount");
                    }

                    point_extid.setText(String.valueOf(coincount));
                    mathSerial.setText(mathcount + "/" + QUIZ_LIMIT);
                    Toast.makeText(MathquizActivity.this, "You win " + mathPoint + " point", Toast.LENGTH_SHORT).show();
                    // The question changes only after a right answer; a wrong one leaves it in
                    // place for another try.
                    newQuestion();
                } else {
                    Toast.makeText(MathquizActivity.this, "Wrong answer", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Both numbers fall in 1 to 50, so rightAnswer falls in 2 to 100; the text has the form "a + b
     * = ?" with single spaces.
     */
    void newQuestion() {
        int first = random.nextInt(50) + 1;
        int second = random.nextInt(50) + 1;
        rightAnswer = first + second;
        question.setText(first + " + " + second + " = ?");
        answer.setText("");
    }

    @Override
    protected void onResume() {
        SharedPreferences preferences = getSharedPreferences("rewardMoney", MODE_PRIVATE);
        String storedpoint = preferences.getString("point", "");
        point_extid.setText(storedpoint);
        // Reading here rather than in onCreate picks up points earned on other screens while this
        // one was paused.
        coincount = Integer.parseInt(storedpoint);

        String storedCount = preferences.getString("mathcount", "");
        mathSerial.setText(storedCount + "/" + QUIZ_LIMIT);
        mathcount = Integer.parseInt(storedCount);

        //points get from firebase
        pointsListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Runs on every change under the root and reads math_point through its string
                // form.
                mathPoint = Integer.parseInt("" + snapshot.child("math_point").getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Paired with the subscription in onResume, so repeated pause and resume cycles leave no
        // extra listener behind.
        FirebaseDatabase.getInstance().getReference().removeEventListener(pointsListener);
        super.onPause();
    }
}
