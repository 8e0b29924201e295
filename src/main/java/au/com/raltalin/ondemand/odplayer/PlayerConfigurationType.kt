/*
 * Tags a player configuration with its kind, or Unknown.
 */
package au.com.raltalin.ondemand.odplayer

enum class PlayerConfigurationType {
    Unknown,
    PlayerConfiguration,
}
