package com.oblatia.ecobase.view.ucoin;

/** The coin counter on a sign page: the coins after signing, or the signed-out state. */
public interface IUcoinView {
    void updateUcoin(boolean isLogin, int count);

    void isLogin(boolean isLogin);
}
