/*
 * Computes a SHA-1 digest of a byte array in one call to digest. processMessage resets hashState
 * to the initial values, pad extends the input to a multiple of 64 bytes, and each 64-byte block
 * is loaded as 16 big-endian words and mixed by processBlock. hashState and words are instance
 * fields reused from call to call, so one instance must not run two digests at once.
 */
package com.oblatia.framework.http.crypto;

public class Sha1 {

    private final int[] initialState = { 0x67452301, 0xEFCDAB89, 0x98BADCFE,0x10325476, 0xC3D2E1F0 };

    private int[] hashState = new int[5];
    private int[] words = new int[80];

    /**
     * The padded layout is the input, one 0x80 byte, zeros bytes of 0x00, then the input length in
     * bits as 8 big-endian bytes, ending on a 64-byte boundary. Examples: 3 bytes gives 52 zeros
     * and 64 in total; 56 bytes leaves no room for the length, so it gives 63 zeros and 128 in
     * total; 60 bytes gives 59 zeros and 128 in total.
     */
    private byte[] pad(byte[] input) {
        byte[] result;
        int length = input.length;
        int newLength = 0;
        int zeros = 0;

        if (length % 64 < 56) {
            zeros = 55 - (length % 64);
            newLength = length - (length % 64) + 64;
        } else if (length % 64 == 56) {
            zeros = 63;
            newLength = length + 8 + 64;
        } else {
            zeros = 63 - (length % 64) + 56;
            newLength = length + 64 - (length % 64) + 64;
        }

        result = new byte[newLength];

        System.arraycopy(input, 0, result, 0, length);

        // First padding byte is 0x80, all others 0x00
        result[length] = (byte) 0x80;
        for (int i = 0; i < zeros; i++)
            result[length + 1 + i] = 0;


        // Number of bits in input

        long resultLength = (long) length * 8;

        // The bit count is held in a long so that inputs past 256 MB do not overflow, and its
        // bytes are written most significant first.
        int lsb = (byte) (resultLength & 0xFF);
        int secondLsb = (byte) ((resultLength >> 8) & 0xFF);
        result[length + 1 + zeros] = (byte) ((resultLength >> 56) & 0xFF);
        result[length + 1 + zeros + 1] = (byte) ((resultLength >> 48) & 0xFF);
        result[length + 1 + zeros + 2] = (byte) ((resultLength >> 40) & 0xFF);
        result[length + 1 + zeros + 3] = (byte) ((resultLength >> 32) & 0xFF);
        result[length + 1 + zeros + 4] = (byte) ((resultLength >> 24) & 0xFF);
        result[length + 1 + zeros + 5] = (byte) ((resultLength >> 16) & 0xFF);
        result[length + 1 + zeros + 6] = (byte) secondLsb;
        result[length + 1 + zeros + 7] = (byte) lsb;
        return result;
    }

    /*
     * process need read 4 bytes by one time, that make it need a function
     */
    private int readWord(byte[] array, int offset) {
        // Combines four bytes into one int, most significant first; masking each byte with 0xFF
        // stops negative bytes from sign-extending into the higher bits.
        return ((array[offset] & 0xFF) << 24) & 0xFFFFFFFF 
            | ((array[offset + 1] & 0xFF) << 16) & 0xFFFFFFFF 
            | ((array[offset + 2] & 0xFF) << 8) & 0xFFFFFFFF 
            | array[offset + 3] & 0xFF;
    }

    /**
     * Expects words[0..15] to be filled by processMessage. It expands them to 80 words, runs four
     * rounds of 20 steps, each round with its own function and constant, and adds the result into
     * hashState.
     */
    private void processBlock() {
        int[] w = this.words;

        for (int i = 16; i <= 79; i++) {
            w[i] = rotateLeft(w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16], 1);
        }

        int[] d = new int[5];

        for (int i = 0; i < 5; i++) {
            d[i] = this.hashState[i];
        }

        int a = d[0];
        int b = d[1];
        int c = d[2];
        // Here e and f hold the fourth and fifth state words.
        int e = d[3];
        int f = d[4];
        int t = 0;

        for (int i = 0; i <= 19; i++) {
            t = (rotateLeft(a, 5) + ch(b, c, e) + f + this.words[i] + 0x5A827999);
            f = e;
            e = c;
            c = rotateLeft(b, 30);
            b = a;
            a = t;
        }

        for (int i = 20; i <= 39; i++) {
            t = (rotateLeft(a, 5) + parity(b, c, e) + f + this.words[i] + 0x6ED9EBA1);
            f = e;
            e = c;
            c = rotateLeft(b, 30);
            b = a;
            a = t;
        }

        for (int i = 40; i <= 59; i++) {
            t = (rotateLeft(a, 5) + majority(b, c, e) + f + this.words[i] + 0x8F1BBCDC);
            f = e;
            e = c;
            c = rotateLeft(b, 30);
            b = a;
            a = t;
        }

        for (int i = 60; i <= 79; i++) {
            t = (rotateLeft(a, 5) + parity(b, c, e) + f + this.words[i] + 0xCA62C1D6);
            f = e;
            e = c;
            c = rotateLeft(b, 30);
            b = a;
            a = t;
        }

        d[0] = a;
        d[1] = b;
        d[2] = c;
        d[3] = e;
        d[4] = f;

        for (int i = 0; i < 5; i++) {
            this.hashState[i] += d[i];
        }

        // The next block refills words[0..15] before calling again, and indices 16..79 are always
        // recomputed from those.
        for (int i = 0; i < this.words.length; i++) {
            this.words[i] = 0;
        }
    }

    private void writeWord(int value, byte[] array, int offset) {
        array[offset] = (byte) (value >>> 24);
        array[offset + 1] = (byte) (value >>> 16);
        array[offset + 2] = (byte) (value >>> 8);
        array[offset + 3] = (byte) value;
    }

    private int processMessage(byte[] input) {

        System.arraycopy(initialState, 0, hashState, 0, initialState.length);

        byte[] paddedMessage = pad(input);

        // Number of 64 byte blocks == Number of calls to processBlock()
        int blockCount = paddedMessage.length / 64;

        for (int block = 0; block < blockCount; block++) {
            for (int i = 0; i < 16; i++) {
                words[i] = readWord(paddedMessage, (block * 64) + (i * 4));
            }

            processBlock();
        }

        return 20;
    }

    byte[] digest(byte[] message) {
        processMessage(message);

        byte[] result = new byte[20];

        for(int i = 0;i<hashState.length;i++)
        {
            // Each state word becomes four big-endian bytes, giving 5 × 4 = 20 bytes.
            writeWord(hashState[i], result, i * 4);

        }
        return result;
    }

    public static void main(String[] args) {
    }

    private int ch(int x, int y, int z) {
        return (x & y) | (~x & z);
    }

    private int parity(int x, int y, int z) {
        return x ^ y ^ z;
    }

    private int majority(int x, int y, int z) {
        return (x & y) | (x & z) | (y & z);
    }

    /**
     * n is 1, 5 or 30 at every call here, so both shift counts stay within 1..31.
     */
    private int rotateLeft(int x, int n) {
        return (x << n) | (x >>> (32 - n));
    }
}
