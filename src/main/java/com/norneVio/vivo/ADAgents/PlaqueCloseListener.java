/*
 * Forwards a click on the plaque's close button to the agent's closeIntersitial, using the agent
 * and ADParam held by the creating PlaqueImageListener.
 */
package com.norneVio.vivo.ADAgents;

import com.vimedia.ad.nat.NativePlaqueView;

class PlaqueCloseListener implements NativePlaqueView.CloseClickListener {
    final PlaqueImageListener plaqueImageListener;

    PlaqueCloseListener(PlaqueImageListener plaqueImageListener) {
        this.plaqueImageListener = plaqueImageListener;
    }

    @Override
    public void closeClicked() {
        plaqueImageListener.agent.closeIntersitial(plaqueImageListener.adParam);
    }
}
