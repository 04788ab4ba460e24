package com.quasalia.view;

/**
 * The check code picture under the name some login pages use: QrCodeUtil draws it.
 */
public class CaptchaBitmapFactory {

    public static QrCodeUtil getInstance() {
        return QrCodeUtil.getInstance();
    }
}
