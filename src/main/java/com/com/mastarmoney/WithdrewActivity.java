/*
 * Runs the withdrawal screen: it shows the locally stored balance and lets the user file a
 * cash-out request through one of six payment methods. Each method row opens the same form dialog,
 * and its button runs a fixed chain of checks: both fields filled, the method's minimum loaded,
 * the amount at or above that minimum, and the balance covering the amount. A passing request
 * lowers the "Dolar" balance in the "rewardMoney" preferences, writes a pending record under
 * "withdraw" keyed by the stored phone, then returns to HomeActivity. The minimums and notice
 * texts come from a Firebase listener that onResume attaches and onPause removes, so the click
 * handlers only see minimums while that listener has delivered data.
 */
package com.com.mastarmoney;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

/**
 * Activity whose click handlers share the six minimum strings with the Firebase listener; the
 * handlers read them on every click rather than copying them when the dialog opens.
 */
public class WithdrewActivity extends AppCompatActivity {
     /**
      * Clickable rows, one per payment method; each gets its own listener in onCreate that builds
      * a fresh dialog on every tap.
      */
     LinearLayout bkash,nagad,paypal,roket,paytm,recharge ;
     /**
      * Text views for the general notice and the per-method notices, filled from the database
      * snapshot in onResume's listener.
      */
     TextView notice,bkashNotice,nagadNotice,paypalNotice,rechargeNotice,roketNotice,paytmNotice,blancePoint;
     /**
      * Minimum amounts as text, written only by the Firebase listener. Each is null until the
      * first onDataChange arrives, and becomes the literal "null" when its database key is absent,
      * because it is built by string concatenation.
      */
     String bkashMinimum,nagadMinimum,paytmMinimum,rechargeMinimum,paypalMinimum,roketMinimum;
    /**
     * Balance parsed from preferences at each onResume.
     */
    Double dbBlance ;
    TextView home_coin ;
    /**
     * Kept in a field so onPause can remove the exact listener instance that onResume registered;
     * a new anonymous listener would not match.
     */
    ValueEventListener settingsListener;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls find nothing.
        setContentView(R.layout.activity_withdrew);

        //find  blance code .........................................................

        home_coin  = findViewById(R.id.point_home_w) ;
       blancePoint = findViewById(R.id.blancedolar) ;

        //find user dolar balance
        SharedPreferences dolarData = getSharedPreferences("rewardMoney" , Context.MODE_PRIVATE) ;
        // Reads the balance text from the same "rewardMoney" preferences file that every cash-out
        // handler rewrites after a successful request.
        String dolarAount = dolarData.getString("Dolar","");

        //set to mony by sharedPre....
        DecimalFormat deciFormat = new DecimalFormat("#.##") ;
        // The balance is stored as text, so it is parsed to a double here before formatting.
        double coinTome = Double.parseDouble(dolarAount) ;
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros: 3.14159 shows as
        // "3.14", 12.5 as "12.5" and 7.0 as "7".
        String formItFinal = deciFormat.format(coinTome) ;

        // Appends the taka sign to the formatted balance; this value is shown once and is not
        // refreshed after a withdrawal, because the activity finishes on success.
        home_coin.setText(formItFinal+"৳");

        //start btn  find ................................
        bkash = findViewById(R.id.bkash);
        nagad = findViewById(R.id.nagad);
        roket = findViewById(R.id.roket) ;
        paypal = findViewById(R.id.paypal) ;
        paytm = findViewById(R.id.paytm) ;
        recharge = findViewById(R.id.recharge) ;

        //find notice views
        notice = findViewById(R.id.notichidw) ;
        // These notice views get their text only from the onResume listener, so they keep their
        // layout defaults until the first snapshot arrives.
        bkashNotice = findViewById(R.id.bknotice) ;
        nagadNotice = findViewById(R.id.nagadnotice) ;
        paypalNotice = findViewById(R.id.paypalNotice) ;
        rechargeNotice = findViewById(R.id.rechargenotice) ;
        roketNotice = findViewById(R.id.roketNotice) ;
        paytmNotice = findViewById(R.id.paytmnotice) ;


        // Bkash row: each tap inflates a new form and dialog. The inner button listener captures
        // this dialog's own fields, so two dialogs never share input.
        bkash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WithdrewActivity.this);
                // The activity's content view is passed only as the parent for layout parameters;
                // attachToRoot is false, so the form is not added to the screen directly and the
                // dialog hosts it instead.
                ViewGroup viewGroup = findViewById(android.R.id.content);

                View viewDIalog = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.withdrew_from, viewGroup, false);

                EditText acccount_num = viewDIalog.findViewById(R.id.account_number);
                EditText how_much = viewDIalog.findViewById(R.id.how_much_blance);
                TextView methodText = viewDIalog.findViewById(R.id.cashout_method) ;
                Button cashOutButton = viewDIalog.findViewById(R.id.cash_out_btn) ;

                // The shared form layout serves every method, so this label is the only visible
                // sign of which method the dialog belongs to.
                methodText.setText("Cash out vai Bkash ") ;

                builder.setView(viewDIalog) ;
                // The dialog is created from the builder and shown; setCancelable afterwards still
                // applies, so a tap outside or the back key closes it without a request.
                final AlertDialog  alertDialog = builder.create() ;
                alertDialog.show() ;
                alertDialog.setCancelable(true);


                // Validation order matters: input emptiness first, then whether the minimum has
                // arrived, then the minimum itself, then the balance. Only when all pass is
                // anything written.
                cashOutButton .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Raw field texts are taken once for the emptiness check; later steps read
                        // the fields again, which gives the same text while the handler runs.
                        String Amount = how_much.getText().toString() ;
                        String Account = acccount_num.getText().toString() ;

                        // Either field empty shows a prompt and closes the dialog, so the user
                        // must tap the method row again to retry.
                        if(TextUtils.isEmpty(Amount)|| TextUtils.isEmpty(Account)){
                            Toast.makeText(WithdrewActivity.this, "plase Input The Payment Information ", Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss() ;
                        } else if (bkashMinimum == null || bkashMinimum.equals("null")) {
                            // The minimum has not been delivered yet (still null) or the database
                            // key is missing ("null"). The dialog stays open here, so the user can
                            // press again once the listener fills bkashMinimum.
                            Toast.makeText(WithdrewActivity.this, "Please try again in a moment", Toast.LENGTH_SHORT).show();
                        }else {

                            // Parsed on every press, so a new minimum pushed by the listener while
                            // the dialog is open applies to the next press.
                            Double minimum = Double.parseDouble(bkashMinimum);
                            // The boxed Double values are unboxed for the >= comparison below, so
                            // it compares numbers, not references.
                            Double selectedCoin = Double.valueOf(Double.parseDouble(how_much.getText().toString())) ;
                            // Example: minimum "50" and amount "100" gives 100.0 >= 50.0, so the
                            // request moves on to the balance check; amount "40" would take the
                            // minimum-message branch instead.
                            if(selectedCoin >= minimum) {

                                // get user diffrent blance with selected coin ...
                                SharedPreferences sharedPreferences = getSharedPreferences("rewardMoney" , Context.MODE_PRIVATE) ;
                                // The balance is read again from preferences instead of using
                                // dbBlance, so a balance written after onResume is still taken
                                // into account.
                                double historyBlance = Double.parseDouble(sharedPreferences.getString("Dolar" , "")) ;
                                // This parses the same field text as selectedCoin, so both values
                                // are equal; this one is used against the balance.
                                double amoutntuser = Double.parseDouble(how_much.getText().toString());

                                // now we have to check user has valuibe blonce to cash out...
                                if (historyBlance>=amoutntuser){
                                    // Debug log of the balance before the deduction and the
                                    // requested amount.
                                    Log.i("123321" , historyBlance+"selected amount   "+amoutntuser);
                                    // The new balance is the old one minus the amount, stored as
                                    // text: 120.5 minus 100 gives "20.5". An amount equal to the
                                    // balance leaves "0.0".
                                    String finalIs = String.valueOf(historyBlance-amoutntuser) ;

                                    //and set new  price to user saverh system ..
                                    SharedPreferences.Editor editor = getSharedPreferences("rewardMoney" , Context.MODE_PRIVATE).edit() ;
                                    editor.putString("Dolar" , finalIs) ;
                                    // apply() updates the in-memory preferences at once and writes
                                    // to disk in the background, so the HomeActivity started below
                                    // already reads the lowered balance.
                                    editor.apply();


                                    SharedPreferences sharedPreferencesuser = getSharedPreferences("rewardMoney", Context.MODE_PRIVATE);
                                    // The stored phone value becomes the database path segment
                                    // that groups this user's requests.
                                    String Firebasechildphone = sharedPreferencesuser.getString("phone", "");

                                    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                                    // push() creates a new unique child under withdraw/<phone>, so
                                    // each request is its own record and never overwrites an
                                    // earlier one.
                                    DatabaseReference databaseReference = firebaseDatabase.getReference("withdraw").child(Firebasechildphone).push();

                                    // The four fields are written with four separate setValue
                                    // calls, each to its own child of the pushed record.
                                    databaseReference.child("account").setValue(acccount_num.getText().toString());
                                    // The amount is stored as the text the user typed, not the
                                    // parsed number, so "100.50" is saved as "100.50".
                                    databaseReference.child("amount").setValue(how_much.getText().toString());
                                    databaseReference.child("method").setValue("Bkash");
                                    // Every new record starts with status "pending"; nothing in
                                    // this activity changes it afterwards.
                                    databaseReference.child("status").setValue("pending");
                                    MDToast mdToast = MDToast.makeText(getApplicationContext(), "Success! Please Wait some moment", MDToast.LENGTH_SHORT);
                                    mdToast.show();
                                    // On success the user goes to HomeActivity and this activity
                                    // finishes, leaving the back stack; the open dialog does not
                                    // survive that.
                                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                    startActivity(intent);
                                    finish();


                                }else{
                                    // The amount meets the minimum but exceeds the stored balance;
                                    // nothing is written and the dialog closes.
                                    Toast.makeText(WithdrewActivity.this, "You Don't Have Enough Blance ", Toast.LENGTH_SHORT).show();
                                    alertDialog.dismiss();
                                }

                            }else {
                                // amount is below the minimum for this method
                                Toast.makeText(WithdrewActivity.this, "Minimum Withdrew is  " + minimum + "৳", Toast.LENGTH_SHORT).show();
                                // The minimum appears as a double, so a stored "50" reads "Minimum
                                // Withdrew is  50.0৳".
                                alertDialog.dismiss();

                            }
                        }
                    }
                });
            }
        });

        // Nagad row: the same form and check chain as Bkash, but it checks nagadMinimum and
        // records the method as "nagad".
        nagad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WithdrewActivity.this);
                // Parent for layout parameters only; the inflated form is shown inside the dialog.
                ViewGroup viewGroup = findViewById(android.R.id.content);

                View viewDIalog = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.withdrew_from, viewGroup, false) ;

                EditText acccount_num = viewDIalog.findViewById(R.id.account_number);
                EditText how_much = viewDIalog.findViewById(R.id.how_much_blance);
                TextView methodText = viewDIalog.findViewById(R.id.cashout_method) ;
                Button cashOutButton = viewDIalog.findViewById(R.id.cash_out_btn) ;

                // This label tells the user which method the shared form is filing for.
                methodText.setText("Cash out vai Nagad ") ;

                builder.setView(viewDIalog) ;
                final AlertDialog  alertDialog = builder.create() ;
                // A new dialog per tap; its fields are local to this click, so earlier dialogs
                // keep their own input.
                alertDialog.show() ;
                alertDialog.setCancelable(true);


                cashOutButton .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String Amount = how_much.getText().toString();
                        String Account = acccount_num.getText().toString();

                        // An empty amount or account closes the dialog with a prompt and writes
                        // nothing.
                        if (TextUtils.isEmpty(Amount) || TextUtils.isEmpty(Account)) {
                            Toast.makeText(WithdrewActivity.this, "plase Input The Payment Information ", Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss();
                        } else if (nagadMinimum == null || nagadMinimum.equals("null")) {
                            // nagadMinimum is still null before the first snapshot, or "null" if
                            // the "nagad" key is missing; the dialog stays open for another try.
                            Toast.makeText(WithdrewActivity.this, "Please try again in a moment", Toast.LENGTH_SHORT).show();
                        } else {
                            Double minimum = Double.parseDouble(nagadMinimum);
                            Double selectedCoin = Double.valueOf(Double.parseDouble(how_much.getText().toString()));
                            // Example: with nagadMinimum "200", an amount of "150" fails here and
                            // shows the minimum message; "250" continues to the balance check.
                            if (selectedCoin >= minimum) {

                                // get user diffrent blance with selected coin ...
                                SharedPreferences sharedPreferences = getSharedPreferences("rewardMoney", Context.MODE_PRIVATE);
                                // The balance is read fresh from preferences at press time.
                                double historyBlance = Double.parseDouble(sharedPreferences.getString("Dolar", ""));
                                double amoutntuser = Double.parseDouble(how_much.getText().toString());

                                // now we have to check user has valuibe blonce to cash out...
                                if (historyBlance >= amoutntuser) {
                                    Log.i("123321", historyBlance + "selected amount   " + amoutntuser);
                                    // Example: a balance of 500.0 and an amount of 250 store
                                    // "250.0" as the new balance.
                                    String finalIs = String.valueOf(historyBlance - amoutntuser);

                                    //and set new  price to user saverh system ..
                                    SharedPreferences.Editor editor = getSharedPreferences("rewardMoney", Context.MODE_PRIVATE).edit();
                                    editor.putString("Dolar", finalIs);
                                    // apply() commits in memory right away, so later preference
                                    // reads in this process see the new balance.
                                    editor.apply();


                                    SharedPreferences sharedPreferencesuser = getSharedPreferences("rewardMoney", Context.MODE_PRIVATE);
                                    String Firebasechildphone = sharedPreferencesuser.getString("phone", "");

                                    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                                    // Each request gets a unique pushed key under
                                    // withdraw/<phone>.
                                    DatabaseReference databaseReference = firebaseDatabase.getReference("withdraw").child(Firebasechildphone).push();

                                    databaseReference.child("account").setValue(acccount_num.getText().toString());
                                    databaseReference.child("amount").setValue(how_much.getText().toString());
                                    // The method text is written exactly as given, in lowercase;
                                    // anything reading these records sees "nagad" in that form.
                                    databaseReference.child("method").setValue("nagad");
                                    databaseReference.child("status").setValue("pending");
                                    MDToast mdToast = MDToast.makeText(getApplicationContext(),"Success! Please Wait some moment",  MDToast.LENGTH_SHORT);
                                    mdToast.show();
                                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                    startActivity(intent);
                                    // Finishing removes this screen, so back from HomeActivity
                                    // does not return to the form.
                                    finish();

                                } else {
                                    // The balance does not cover the amount; no preference or
                                    // database write happens.
                                    Toast.makeText(WithdrewActivity.this, "You Don't Have Enough Blance ", Toast.LENGTH_SHORT).show();
                                    alertDialog.dismiss();
                                }

                            } else {
                                // amount is below the minimum for this method
                                Toast.makeText(WithdrewActivity.this, "Minimum Withdrew is  " + minimum + "৳", Toast.LENGTH_SHORT).show();
                                // The dialog closes after the minimum message, so a retry reopens
                                // the form.
                                alertDialog.dismiss();

                            }
                        }
                    }
                });
            }
        });

        // Rocket row: the same flow, checking roketMinimum and writing the method "Roket".
        roket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WithdrewActivity.this);
                // Used only to supply layout parameters while inflating the form.
                ViewGroup viewGroup = findViewById(android.R.id.content);

                View viewDIalog = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.withdrew_from, viewGroup, false);

                EditText acccount_num = viewDIalog.findViewById(R.id.account_number);
                EditText how_much = viewDIalog.findViewById(R.id.how_much_blance);
                TextView methodText = viewDIalog.findViewById(R.id.cashout_method) ;
                Button cashOutButton = viewDIalog.findViewById(R.id.cash_out_btn) ;

                // Sets the dialog heading for this method.
                methodText.setText("Cash out vai Roket ") ;

                builder.setView(viewDIalog) ;
                final AlertDialog  alertDialog = builder.create() ;
                alertDialog.show() ;
                // The user can dismiss the form without filing, since it is cancelable.
                alertDialog.setCancelable(true);


                cashOutButton .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String Amount = how_much.getText().toString() ;
                        String Account = acccount_num.getText().toString() ;

                        // Both fields must hold text before any number is parsed.
                        if(TextUtils.isEmpty(Amount)|| TextUtils.isEmpty(Account)){
                            Toast.makeText(WithdrewActivity.this, "plase Input The Payment Information ", Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss() ;
                        } else if (roketMinimum == null || roketMinimum.equals("null")) {
                            // This runs until the listener has delivered roketMinimum, or whenever
                            // the "roket" key is missing; the dialog stays open.
                            Toast.makeText(WithdrewActivity.this, "Please try again in a moment", Toast.LENGTH_SHORT).show();
                        }else {

                            Double minimum = Double.parseDouble(roketMinimum);
                            Double selectedCoin = Double.valueOf(Double.parseDouble(how_much.getText().toString())) ;
                            // The amount must be at least the minimum; equal amounts pass, as the
                            // test is >=.
                            if(selectedCoin >= minimum) {

                                // get user diffrent blance with selected coin ...
                                SharedPreferences sharedPreferences = getSharedPreferences("rewardMoney" , Context.MODE_PRIVATE) ;
                                // The current stored balance is read at the moment of the press.
                                double historyBlance = Double.parseDouble(sharedPreferences.getString("Dolar" , "")) ;
                                double amoutntuser = Double.parseDouble(how_much.getText().toString());

                                // now we have to check user has valuibe blonce to cash out...
                                if (historyBlance>=amoutntuser){
                                    Log.i("123321" , historyBlance+"selected amount   "+amoutntuser);
                                    // Example: a balance of 75.25 and an amount of 25 give
                                    // "50.25".
                                    String finalIs = String.valueOf(historyBlance-amoutntuser) ;

                                    //and set new  price to user saverh system ..
                                    SharedPreferences.Editor editor = getSharedPreferences("rewardMoney" , Context.MODE_PRIVATE).edit() ;
                                    editor.putString("Dolar" , finalIs) ;
                                    // The lowered balance is saved before the database write below
                                    // is started.
                                    editor.apply();


                                    SharedPreferences sharedPreferencesuser = getSharedPreferences("rewardMoney", Context.MODE_PRIVATE);
                                    String Firebasechildphone = sharedPreferencesuser.getString("phone", "");

                                    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                                    // Each press that passes creates its own record under this
                                    // user's phone path.
                                    DatabaseReference databaseReference = firebaseDatabase.getReference("withdraw").child(Firebasechildphone).push();

                                    databaseReference.child("account").setValue(acccount_num.getText().toString());
                                    databaseReference.child("amount").setValue(how_much.getText().toString());
                                    // The method text stored for this row.
                                    databaseReference.child("method").setValue("Roket");
                                    databaseReference.child("status").setValue("pending");
                                    MDToast mdToast = MDToast.makeText(getApplicationContext(),"Success! Please Wait some moment",  MDToast.LENGTH_SHORT);
                                    mdToast.show();
                                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                    startActivity(intent);
                                    // The activity ends after a successful request.
                                    finish();


                                }else{
                                    // Too little balance: a message only, with no deduction.
                                    Toast.makeText(WithdrewActivity.this, "You Don't Have Enough Blance ", Toast.LENGTH_SHORT).show();
                                    alertDialog.dismiss();
                                }

                            }else {
                                // amount is below the minimum for this method
                                Toast.makeText(WithdrewActivity.this, "Minimum Withdrew is  " + minimum + "৳", Toast.LENGTH_SHORT).show();
                                // The dialog closes after a minimum failure.
                                alertDialog.dismiss();

                            }
                        }
                    }
                });
            }
        });

        // Paytm row: the same flow, checking paytmMinimum and writing the method "paytm".
        paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WithdrewActivity.this);
                // Content view used as the inflation parent without attaching.
                ViewGroup viewGroup = findViewById(android.R.id.content);

                View viewDIalog = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.withdrew_from, viewGroup, false);

                EditText acccount_num = viewDIalog.findViewById(R.id.account_number);
                EditText how_much = viewDIalog.findViewById(R.id.how_much_blance);
                TextView methodText = viewDIalog.findViewById(R.id.cashout_method) ;
                Button cashOutButton = viewDIalog.findViewById(R.id.cash_out_btn) ;

                // Heading shown inside the shared form.
                methodText.setText("Cash out vai Paytm ") ;

                builder.setView(viewDIalog) ;
                final AlertDialog  alertDialog = builder.create() ;
                alertDialog.show() ;
                // Cancelable, so leaving the dialog files nothing.
                alertDialog.setCancelable(true);


                cashOutButton .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String Amount = how_much.getText().toString() ;
                        String Account = acccount_num.getText().toString() ;

                        // Missing input closes the dialog before any parsing.
                        if(TextUtils.isEmpty(Amount)|| TextUtils.isEmpty(Account)){
                            Toast.makeText(WithdrewActivity.this, "plase Input The Payment Information ", Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss() ;
                        } else if (paytmMinimum == null || paytmMinimum.equals("null")) {
                            // The Paytm minimum is not loaded yet or its key is absent; the user
                            // can press again without reopening.
                            Toast.makeText(WithdrewActivity.this, "Please try again in a moment", Toast.LENGTH_SHORT).show();
                        }else {

                            Double minimum = Double.parseDouble(paytmMinimum);
                            Double selectedCoin = Double.valueOf(Double.parseDouble(how_much.getText().toString())) ;
                            // The comparison uses the minimum as parsed at this press.
                            if(selectedCoin >= minimum) {

                                // get user diffrent blance with selected coin ...
                                SharedPreferences sharedPreferences = getSharedPreferences("rewardMoney" , Context.MODE_PRIVATE) ;
                                // The balance is taken from preferences, the same source the other
                                // handlers deduct from.
                                double historyBlance = Double.parseDouble(sharedPreferences.getString("Dolar" , "")) ;
                                double amoutntuser = Double.parseDouble(how_much.getText().toString());

                                // now we have to check user has valuibe blonce to cash out...
                                if (historyBlance>=amoutntuser){
                                    Log.i("123321" , historyBlance+"selected amount   "+amoutntuser);
                                    // The deduction is plain double subtraction, turned into text
                                    // with String.valueOf.
                                    String finalIs = String.valueOf(historyBlance-amoutntuser) ;

                                    //and set new  price to user saverh system ..
                                    SharedPreferences.Editor editor = getSharedPreferences("rewardMoney" , Context.MODE_PRIVATE).edit() ;
                                    editor.putString("Dolar" , finalIs) ;
                                    // Saved with apply(); the in-memory value changes at once.
                                    editor.apply();


                                    SharedPreferences sharedPreferencesuser = getSharedPreferences("rewardMoney", Context.MODE_PRIVATE);
                                    String Firebasechildphone = sharedPreferencesuser.getString("phone", "");

                                    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                                    // A new unique key under withdraw/<phone> holds this request's
                                    // fields.
                                    DatabaseReference databaseReference = firebaseDatabase.getReference("withdraw").child(Firebasechildphone).push();

                                    databaseReference.child("account").setValue(acccount_num.getText().toString());
                                    databaseReference.child("amount").setValue(how_much.getText().toString());
                                    // The method text stored in lowercase for this row.
                                    databaseReference.child("method").setValue("paytm");
                                    databaseReference.child("status").setValue("pending");
                                    MDToast mdToast = MDToast.makeText(getApplicationContext(),"Success! Please Wait some moment",  MDToast.LENGTH_SHORT);
                                    mdToast.show();
                                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                    startActivity(intent);
                                    // Returns to HomeActivity and closes this screen.
                                    finish();


                                }else{
                                    // Balance below the amount; nothing is recorded.
                                    Toast.makeText(WithdrewActivity.this, "You Don't Have Enough Blance ", Toast.LENGTH_SHORT).show();
                                    alertDialog.dismiss();
                                }

                            }else {
                                // amount is below the minimum for this method
                                Toast.makeText(WithdrewActivity.this, "Minimum Withdrew is  " + minimum + "৳", Toast.LENGTH_SHORT).show();
                                // The dialog closes after a minimum failure.
                                alertDialog.dismiss();

                            }
                        }
                    }
                });
            }
        });

        // PayPal row: the same flow, checking paypalMinimum and writing the method "Paypal".
        paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WithdrewActivity.this);
                // Parent view for layout parameters during inflation.
                ViewGroup viewGroup = findViewById(android.R.id.content);

                View viewDIalog = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.withdrew_from, viewGroup, false);

                EditText acccount_num = viewDIalog.findViewById(R.id.account_number);
                EditText how_much = viewDIalog.findViewById(R.id.how_much_blance);
                TextView methodText = viewDIalog.findViewById(R.id.cashout_method) ;
                Button cashOutButton = viewDIalog.findViewById(R.id.cash_out_btn) ;

                // Heading for the PayPal form.
                methodText.setText("Cash out vai Paypal ") ;

                builder.setView(viewDIalog) ;
                final AlertDialog  alertDialog = builder.create() ;
                alertDialog.show() ;
                // Cancelable dialog; closing it has no side effects.
                alertDialog.setCancelable(true);


                cashOutButton .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String Amount = how_much.getText().toString() ;
                        String Account = acccount_num.getText().toString() ;

                        // Both inputs are required before the minimum is consulted.
                        if(TextUtils.isEmpty(Amount)|| TextUtils.isEmpty(Account)){
                            Toast.makeText(WithdrewActivity.this, "plase Input The Payment Information ", Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss() ;
                        } else if (paypalMinimum == null || paypalMinimum.equals("null")) {
                            // paypalMinimum comes from the "paypal" key and stays null until the
                            // first snapshot.
                            Toast.makeText(WithdrewActivity.this, "Please try again in a moment", Toast.LENGTH_SHORT).show();
                        }else {

                            Double minimum = Double.parseDouble(paypalMinimum);
                            Double selectedCoin = Double.valueOf(Double.parseDouble(how_much.getText().toString())) ;
                            // Example: a minimum of "10" and an amount of "10" pass, as the test
                            // is >=.
                            if(selectedCoin >= minimum) {

                                // get user diffrent blance with selected coin ...
                                SharedPreferences sharedPreferences = getSharedPreferences("rewardMoney" , Context.MODE_PRIVATE) ;
                                // Fresh balance read at press time.
                                double historyBlance = Double.parseDouble(sharedPreferences.getString("Dolar" , "")) ;
                                double amoutntuser = Double.parseDouble(how_much.getText().toString());

                                // now we have to check user has valuibe blonce to cash out...
                                if (historyBlance>=amoutntuser){
                                    Log.i("123321" , historyBlance+"selected amount   "+amoutntuser);
                                    // Example: a balance of 10.0 and an amount of 10 leave "0.0".
                                    String finalIs = String.valueOf(historyBlance-amoutntuser) ;

                                    //and set new  price to user saverh system ..
                                    SharedPreferences.Editor editor = getSharedPreferences("rewardMoney" , Context.MODE_PRIVATE).edit() ;
                                    editor.putString("Dolar" , finalIs) ;
                                    // The deduction is applied locally before the request is sent.
                                    editor.apply();


                                    SharedPreferences sharedPreferencesuser = getSharedPreferences("rewardMoney", Context.MODE_PRIVATE);
                                    String Firebasechildphone = sharedPreferencesuser.getString("phone", "");

                                    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                                    // One pushed record per successful press.
                                    DatabaseReference databaseReference = firebaseDatabase.getReference("withdraw").child(Firebasechildphone).push();

                                    databaseReference.child("account").setValue(acccount_num.getText().toString());
                                    databaseReference.child("amount").setValue(how_much.getText().toString());
                                    // The method text stored for PayPal requests.
                                    databaseReference.child("method").setValue("Paypal");
                                    databaseReference.child("status").setValue("pending");
                                    MDToast mdToast = MDToast.makeText(getApplicationContext(),"Success! Please Wait some moment",  MDToast.LENGTH_SHORT);
                                    mdToast.show();
                                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                    startActivity(intent);
                                    // This screen closes after the request is filed.
                                    finish();

                                }else{
                                    // Insufficient balance message; no writes.
                                    Toast.makeText(WithdrewActivity.this, "You Don't Have Enough Blance ", Toast.LENGTH_SHORT).show();
                                    alertDialog.dismiss();
                                }

                            }else {
                                // amount is below the minimum for this method
                                Toast.makeText(WithdrewActivity.this, "Minimum Withdrew is  " + minimum + "৳", Toast.LENGTH_SHORT).show();
                                // The dialog closes after a minimum failure.
                                alertDialog.dismiss();

                            }
                        }
                    }
                });
            }
        });

        // Recharge row: the same flow, checking rechargeMinimum and writing the method "Recharge".
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WithdrewActivity.this);
                // Inflation parent only; the form lives in the dialog.
                ViewGroup viewGroup = findViewById(android.R.id.content);

                View viewDIalog = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.withdrew_from, viewGroup, false);

                EditText acccount_num = viewDIalog.findViewById(R.id.account_number);
                EditText how_much = viewDIalog.findViewById(R.id.how_much_blance);
                TextView methodText = viewDIalog.findViewById(R.id.cashout_method) ;
                Button cashOutButton = viewDIalog.findViewById(R.id.cash_out_btn) ;

                // Heading for the recharge form; the account field holds whatever identifier the
                // user types.
                methodText.setText("Cash out vai Recharge  ") ;

                builder.setView(viewDIalog) ;
                final AlertDialog  alertDialog = builder.create() ;
                alertDialog.show() ;
                // Cancelable, like the other method dialogs.
                alertDialog.setCancelable(true);


                cashOutButton .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String Amount = how_much.getText().toString() ;
                        String Account = acccount_num.getText().toString() ;

                        // Empty fields end the attempt and close the dialog.
                        if(TextUtils.isEmpty(Amount)|| TextUtils.isEmpty(Account)){
                            Toast.makeText(WithdrewActivity.this, "plase Input The Payment Information ", Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss() ;
                        } else if (rechargeMinimum == null || rechargeMinimum.equals("null")) {
                            // rechargeMinimum comes from the capitalized "Recharge" key; a missing
                            // key yields "null" and keeps the dialog open.
                            Toast.makeText(WithdrewActivity.this, "Please try again in a moment", Toast.LENGTH_SHORT).show();
                        }else {

                            Double minimum = Double.parseDouble(rechargeMinimum);
                            Double selectedCoin = Double.valueOf(Double.parseDouble(how_much.getText().toString())) ;
                            // The amount is compared with the recharge minimum parsed at this
                            // press.
                            if(selectedCoin >= minimum) {

                                // get user diffrent blance with selected coin ...
                                SharedPreferences sharedPreferences = getSharedPreferences("rewardMoney" , Context.MODE_PRIVATE) ;
                                // The stored balance is read again here, not the onResume value.
                                double historyBlance = Double.parseDouble(sharedPreferences.getString("Dolar" , "")) ;
                                double amoutntuser = Double.parseDouble(how_much.getText().toString());

                                // now we have to check user has valuibe blonce to cash out...
                                if (historyBlance>=amoutntuser){
                                    Log.i("123321" , historyBlance+"selected amount   "+amoutntuser);
                                    // The new balance text is the stored balance minus the amount.
                                    String finalIs = String.valueOf(historyBlance-amoutntuser) ;

                                    //and set new  price to user saverh system ..
                                    SharedPreferences.Editor editor = getSharedPreferences("rewardMoney" , Context.MODE_PRIVATE).edit() ;
                                    editor.putString("Dolar" , finalIs) ;
                                    // apply() makes the new balance visible to later reads at
                                    // once.
                                    editor.apply();


                                    SharedPreferences sharedPreferencesuser = getSharedPreferences("rewardMoney", Context.MODE_PRIVATE);
                                    String Firebasechildphone = sharedPreferencesuser.getString("phone", "");

                                    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                                    // A unique child under withdraw/<phone> holds this request.
                                    DatabaseReference databaseReference = firebaseDatabase.getReference("withdraw").child(Firebasechildphone).push();

                                    databaseReference.child("account").setValue(acccount_num.getText().toString());
                                    databaseReference.child("amount").setValue(how_much.getText().toString());
                                    // The method text stored for recharge requests.
                                    databaseReference.child("method").setValue("Recharge");
                                    databaseReference.child("status").setValue("pending");
                                    MDToast mdToast = MDToast.makeText(getApplicationContext(),"Success! Please Wait some moment",  MDToast.LENGTH_SHORT);
                                    mdToast.show();
                                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                    startActivity(intent);
                                    // The activity finishes after the request is written.
                                    finish();

                                }else{
                                    // Amount larger than the balance; nothing is changed.
                                    Toast.makeText(WithdrewActivity.this, "You Don't Have Enough Blance ", Toast.LENGTH_SHORT).show();
                                    alertDialog.dismiss();
                                }

                            }else {
                                // amount is below the minimum for this method
                                Toast.makeText(WithdrewActivity.this, "Minimum Withdrew is  " + minimum + "৳", Toast.LENGTH_SHORT).show();
                                // The dialog closes after a minimum failure.
                                alertDialog.dismiss();

                            }
                        }
                    }
                });
            }
        });

    }
    /**
     * Each onResume parses the balance and attaches a new listener, and each onPause removes it,
     * so only one listener is active while the screen is visible.
     */
    @Override
    protected void onResume() {

        //get user diffwrent blence....
      dbBlance = Double.parseDouble(getSharedPreferences("rewardMoney",Context.MODE_PRIVATE).getString("Dolar",""));
      // load withdraw minimums and notices from firebase
      settingsListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
          @Override
          public void onDataChange(@NonNull DataSnapshot snapshot) {

              // Concatenating with "" turns a missing child (null value) into the text "null",
              // which is shown as is.
              String noticeMsg = ""+snapshot.child("withdraw_notice").getValue() ;
              notice.setText(noticeMsg) ;
              // The minimums are kept as text and parsed only when a cash-out button is pressed.
              bkashMinimum = ""+snapshot.child("bkash").getValue() ;
              paypalMinimum = ""+snapshot.child("paypal").getValue() ;
              nagadMinimum = ""+snapshot.child("nagad").getValue() ;
              paytmMinimum = ""+snapshot.child("paytm").getValue() ;
              // Key names differ in case ("Recharge" against lowercase "bkash"), so they must
              // match the database keys exactly.
              rechargeMinimum = ""+snapshot.child("Recharge").getValue() ;
              roketMinimum = ""+snapshot.child("roket").getValue() ;
              // Each method's notice is set from its own key, and a missing key displays "null".
              bkashNotice.setText(""+snapshot.child("Withdrew_noticeBkash").getValue());
              nagadNotice.setText(""+snapshot.child("Withdrew_noticeNagad").getValue());
              paypalNotice.setText(""+snapshot.child("Withdrew_noticePaypal").getValue());
              rechargeNotice.setText(""+snapshot.child("Withdrew_noticeRecharge").getValue());
              roketNotice.setText(""+snapshot.child("Withdrew_noticeRoket").getValue());
              paytmNotice.setText(""+snapshot.child("Withdrew_noticePaytm").getValue());



          }

          // Nothing is done when the read is cancelled, so the minimum fields keep whatever they
          // last held, including null.
          @Override
          public void onCancelled(@NonNull DatabaseError error) {

          }
      });
        // The listener is registered before the superclass call; the order does not change when
        // the snapshot arrives, since delivery is asynchronous.
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Removes the listener added in the last onResume. Since onPause always follows onResume,
        // settingsListener is set by this point, and no stacked listeners keep updating the views
        // in the background.
        FirebaseDatabase.getInstance().getReference().removeEventListener(settingsListener);
        super.onPause();
    }
}
