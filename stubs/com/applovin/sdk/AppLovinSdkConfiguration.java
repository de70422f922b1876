// Stand-in for AppLovin's SDK configuration (an ad service): holds nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
