package com.oblatia.yunqi.base.third.anim_yoyo;

/** The animations that YoYo plays by name. */
public enum Techniques {
    ScaleBounce(ScaleBounceAnimator.class);

    private final Class<? extends BaseViewAnimator> animatorClass;

    Techniques(Class<? extends BaseViewAnimator> animatorClass) {
        this.animatorClass = animatorClass;
    }

    public BaseViewAnimator getAnimator() {
        try {
            return animatorClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Can not init animatorClazz instance", e);
        }
    }
}
