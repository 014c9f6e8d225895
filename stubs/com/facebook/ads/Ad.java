// Stand-in for the ad SDK (com.facebook.ads), which no registry here serves: no network, no real ads.
package com.facebook.ads;

public interface Ad {
}
