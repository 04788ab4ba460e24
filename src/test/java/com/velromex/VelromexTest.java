package com.velromex;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvotix.utils.BaseMD5Util;
import com.velromex.http.encrypt.EncryptCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Base64;

/** The message module's signed request data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VelromexTest {

    @Test
    public void switchSettingIsSentAsSignedBase64Data() {
        // Job: the do-not-disturb switch goes out as Base64 JSON {datainfo, ts, sign}, sign = MD5(datainfo=..&ts=..secret).
        String sent = EncryptCenter.getInstance().encryptSwitchSet(3, 1);
        JsonObject data = JsonParser.parseString(new String(Base64.getDecoder().decode(sent))).getAsJsonObject();
        String datainfo = data.get("datainfo").getAsString();
        JsonObject info = JsonParser.parseString(datainfo).getAsJsonObject();
        assertEquals(3, info.get("MessageType").getAsInt());
        assertEquals(1, info.get("NoDisturbSwitch").getAsInt());
        String secret = "TURJME5VRTFPRFF6TnpsRVF6WkZSamhGTVVVd05UQTFOVVUzT1VORk1qTT0=";
        assertEquals(BaseMD5Util.getMD5("datainfo=" + datainfo + "&ts=" + data.get("ts").getAsLong() + secret).toUpperCase(),
                data.get("sign").getAsString());
    }
}
