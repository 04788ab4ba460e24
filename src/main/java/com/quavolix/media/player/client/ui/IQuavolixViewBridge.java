package com.quavolix.media.player.client.ui;

/**
 * Links a player to the view that shows it. The player renders into getQuavolixPlayerView; reset
 * tells the view that another one took the player over.
 */
public interface IQuavolixViewBridge {
    QuavolixPlayerView getQuavolixPlayerView();

    void reset();

    void play();

    void pause();
}
