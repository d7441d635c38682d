/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves:
 * an ad request and its builder. Requests nothing from any network.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
