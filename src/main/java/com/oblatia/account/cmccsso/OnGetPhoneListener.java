package com.oblatia.account.cmccsso;

/** Gets the masked number of the device's phone, empty when unknown. */
public interface OnGetPhoneListener {
    void onGetPhone(String phoneNumber);
}
