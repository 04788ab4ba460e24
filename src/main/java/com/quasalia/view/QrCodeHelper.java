package com.quasalia.view;

/**
 * The check code picture under the name the SMS login page uses: QrCodeUtil draws it.
 */
public class QrCodeHelper {

    public static QrCodeUtil getInstance() {
        return QrCodeUtil.getInstance();
    }
}
