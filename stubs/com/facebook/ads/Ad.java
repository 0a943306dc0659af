/* Stand-in for the Facebook Audience Network SDK: the type of any ad (banner, interstitial, native). */
package com.facebook.ads;

public interface Ad {
}
