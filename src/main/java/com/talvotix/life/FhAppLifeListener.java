package com.talvotix.life;

/** The app going to the background and coming back to the front. */
public interface FhAppLifeListener {
    void onBackGround();

    void onFrontDesk();
}
