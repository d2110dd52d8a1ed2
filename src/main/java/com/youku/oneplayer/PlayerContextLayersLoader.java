/*
 * Runnable that builds a layer manager from the context's layerUri and writes it into the
 * context's layerManager field.
 */
package com.youku.oneplayer;

class PlayerContextLayersLoader implements Runnable {

    final PlayerContext playerContext;

    PlayerContextLayersLoader(PlayerContext context) {
        this.playerContext = context;
    }

    @Override
    public void run() {
        playerContext.layerManager = new LayersConfigLoader.Builder(playerContext.appContext)
                .build(playerContext.layerUri);
    }
}
