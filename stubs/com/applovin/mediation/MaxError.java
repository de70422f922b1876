// Stand-in for AppLovin MAX's error (an ad service): holds nothing.
package com.applovin.mediation;

public interface MaxError {
}
