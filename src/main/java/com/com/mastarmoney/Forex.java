package com.com.mastarmoney;

import android.app.Application;

import com.onesignal.OneSignal;

public class Forex extends Application {


    @Override
    public void onCreate() {
        super.onCreate();


        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
    }

    // Paste your onesignal id in "" below
    private static final String ONESIGNAL_APP_ID = "";
}
