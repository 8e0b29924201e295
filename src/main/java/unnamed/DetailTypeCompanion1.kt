package unnamed

import kotlinx.serialization.Serializable

/**
 * Serialized by constant name, so renaming a constant changes the data.
 */
@Serializable
enum class DetailType {
    video,
    movie,
    movies,
    tv_program,
    news_program,
    sports_program,
    tv_series,
    sports_series,
    news_series,
    mpx,
    // Links that name only "series" or "program" open a TV series.
    series,
    program
}
