// Stand-in for Meiqia's customer-service chat screen (not served by a registry): the chat service can't be reached
// here, so the screen says so and closes.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "customer service is not available", Toast.LENGTH_SHORT).show();
        finish();
    }
}
