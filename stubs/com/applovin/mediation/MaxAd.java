// Stand-in for AppLovin MAX's ad (an ad service): holds nothing.
package com.applovin.mediation;

public interface MaxAd {
}
