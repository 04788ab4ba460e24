/*
 * Two stateless helpers: one builds a 32-character token from lowercase letters and digits, the
 * other returns the SHA-256 of a string's UTF-8 bytes as hex.
 */
package com.quasalia.fhad.utils

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CryptoUtils {

    companion object{
        fun randomAlphanumeric(): String {
            val chars = ('a'..'z') + ('0'..'9')
            return (1..32).map { chars.random() }.joinToString("")
        }

        @Throws(NoSuchAlgorithmException::class)
        fun sha256Hex(input: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
            // Signum 1 keeps the number non-negative, and padStart puts back the leading zeros
            // that toString drops, so the result is always 64 characters.
            return BigInteger(1, digest).toString(16).padStart(64, '0')
        }
    }
}
