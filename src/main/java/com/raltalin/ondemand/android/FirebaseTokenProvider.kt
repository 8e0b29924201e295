/*
 * Supplies the current Firebase instance ID token, possibly null.
 */
package com.raltalin.ondemand.android

import com.google.firebase.iid.FirebaseInstanceId

internal object FirebaseTokenProvider : () -> String? {
    override fun invoke(): String? = FirebaseInstanceId.getInstance().token
}
