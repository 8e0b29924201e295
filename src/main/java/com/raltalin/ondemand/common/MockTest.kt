/*
 * Holds one fixed string constant for tests to compare against.
 */
package com.raltalin.ondemand.common

object MockTest {
    const val TEST_STRING = "Test Ok"
}
