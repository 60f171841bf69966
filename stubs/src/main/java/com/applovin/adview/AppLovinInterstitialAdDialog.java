// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here): no ad network is reached, so
// no ad is ever ready and show() shows nothing.
package com.applovin.adview;

public class AppLovinInterstitialAdDialog {

    public boolean isAdReadyToDisplay() {
        return false;
    }

    public void show() {
    }
}
