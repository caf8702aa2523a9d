/*
 * Stand-in for the vivo ad SDK (it can't be had): the events of a reward video.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.UnifiedAdListener;

public interface UnifiedVivoRewardVideoAdListener extends UnifiedAdListener {
}
