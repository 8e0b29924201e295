/*
 * Kinds of item a favourite can refer to: programs or movies.
 */
package com.raltalin.ondemand.repository

enum class FavouriteItemType {
    PROGRAM,
    MOVIE
}
