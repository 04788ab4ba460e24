/*
 * Finishes itself at once in onCreate, unless already finishing, and never sets a layout.
 */
package com.quasalia.ui;

import android.app.Activity;
import android.os.Bundle;

public class PddCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!this.isFinishing())
        {
            finish();
        }
    }
}
