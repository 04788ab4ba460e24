package com.quasalia.anim;

/** The share tip's fade out once the user has seen it. */
public class ShareAnimation extends FadeOutAnimatorFactory {
}
