/*
 * Runs the spin wheel screen with its own counter and break, kept apart from the main wheel's.
 */
package com.com.mastarmoney;

public class ExtraSpinActivity extends SpinActivity {

    @Override
    String counterKey() {
        return "extraspincount";
    }
}
