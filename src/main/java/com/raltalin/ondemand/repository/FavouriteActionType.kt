/*
 * Names whether a favourite request adds an item or removes it.
 */
package com.raltalin.ondemand.repository

enum class FavouriteActionType {
    ADD,
    REMOVE
}
