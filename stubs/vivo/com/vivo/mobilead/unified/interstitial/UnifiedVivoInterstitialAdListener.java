/*
 * Stand-in for the vivo ad SDK (it can't be had): the events of an interstitial.
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.UnifiedAdListener;

public interface UnifiedVivoInterstitialAdListener extends UnifiedAdListener {
}
