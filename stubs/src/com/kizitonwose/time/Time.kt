// Stand-in for kizitonwose Time (not served here): typed time intervals, converted through milliseconds.
package com.kizitonwose.time

/** A unit of time, given by its length in milliseconds. */
abstract class TimeUnit(internal val millis: Double)

/**
 * Only milliseconds to hours exist here; the kizitonwose Time library also has units such as days,
 * with extensions like Number.days and inDays.
 */
class Millisecond : TimeUnit(1.0)
class Second : TimeUnit(1_000.0)
class Minute : TimeUnit(60_000.0)
class Hour : TimeUnit(3_600_000.0)

class Interval<T : TimeUnit>(value: Number, private val unit: T) : Comparable<Interval<*>> {
    val value: Double = value.toDouble()
    val longValue: Long get() = value.toLong()

    val inMilliseconds: Interval<Millisecond> get() = converted(Millisecond())
    val inSeconds: Interval<Second> get() = converted(Second())
    val inMinutes: Interval<Minute> get() = converted(Minute())
    val inHours: Interval<Hour> get() = converted(Hour())

    private fun <R : TimeUnit> converted(unit: R): Interval<R> = Interval(value * this.unit.millis / unit.millis, unit)

    operator fun plus(other: Interval<*>): Interval<T> = Interval(value + other.converted(unit).value, unit)

    operator fun minus(other: Interval<*>): Interval<T> = Interval(value - other.converted(unit).value, unit)

    override fun compareTo(other: Interval<*>): Int = inMilliseconds.value.compareTo(other.inMilliseconds.value)

    override fun equals(other: Any?): Boolean = other is Interval<*> && compareTo(other) == 0

    override fun hashCode(): Int = inMilliseconds.value.hashCode()

    override fun toString(): String = "$value ${unit.javaClass.simpleName}"
}

val Number.milliseconds: Interval<Millisecond> get() = Interval(this, Millisecond())
val Number.seconds: Interval<Second> get() = Interval(this, Second())
val Number.minutes: Interval<Minute> get() = Interval(this, Minute())
val Number.hours: Interval<Hour> get() = Interval(this, Hour())
