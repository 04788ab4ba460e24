/*
 * Holds shared public static configuration values: an array of numeric code strings and, in
 * CryptoKeys, the names used for an AES key and IV.
 */
package app.config;

public class ConfigConstants {

    public static String[] CODES = new String[] { 
            "120",
            "0",
            "196",
            "1",
            "213",
            "2",
            "2"
    };
    
    public final static class CryptoKeys {
        
        public static String AES_KEY_NAME="aes_key";
        public static String AES_IV_NAME="aes_iv";
        
    }

}
