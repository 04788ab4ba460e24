package com.oblatia.ecobase.data;

import com.oblatia.framework.ui.views.RoundedImageView;

/**
 * The page that holds a sign-in view: it shows the user's photo and the coin count.
 */
public interface ISignView {
    void showUserPhoto(RoundedImageView avatar);

    void updateCoinNumber(String number);
}
