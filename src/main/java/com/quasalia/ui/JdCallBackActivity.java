/*
 * Closes itself as soon as it is created and shows nothing; the isFinishing check avoids calling
 * finish twice.
 */
package com.quasalia.ui;

import android.app.Activity;
import android.os.Bundle;

public class JdCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isFinishing())
            finish();
    }
}
