package com.raltalin.ondemand.login

import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

object Util {
    fun sha256(input: String) = hashString(input)

    private fun hashString(input: String): String {
        // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so the text is
        // padded back to 64 hex characters.
        return BigInteger(
            1,
            MessageDigest
                .getInstance("SHA-256")
                .digest(input.toByteArray(StandardCharsets.UTF_8))
        ).toString(16).padStart(64, '0')
    }
}
