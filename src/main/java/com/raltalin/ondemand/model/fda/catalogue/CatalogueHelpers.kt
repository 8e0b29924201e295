/*
 * Collects small stateless helpers used by the catalogue models: reading parcel values into lists
 * while advancing a counter, resolving and defining Koin components, null-checked access to
 * iterables, sequences and text, and passing unsigned views of array elements to callbacks. The
 * companion holds no fields, so the helpers can be called in any order. The class itself also acts
 * as a Task completion listener that hands every finished task to
 * AppRating.Builder.onTaskComplete.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.ui.AppRating
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Reflection
import kotlin.ranges.IntRange
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.sequences.Sequence
import kotlin.time.Duration
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class CatalogueHelpers : OnCompleteListener<Any?> {
    companion object {
        /**
         * Reads one value with the creator at the parcel's current position and appends it, then
         * returns base plus increment so a caller's loop counter can advance; base 3 and increment
         * 1 give 4.
         */
        @JvmStatic
        fun addCreatedFromParcel(creator: Parcelable.Creator<*>, input: Parcel, list: ArrayList<Any?>, base: Int, increment: Int): Int {
            list.add(creator.createFromParcel(input))
            return base + increment
        }

        /**
         * Adds the id's hash to the running hash before multiplying, so the multiplier scales
         * both; id hash 5, hash 10 and multiplier 31 give 465.
         */
        @JvmStatic
        fun hashWithClassification(id: ClassificationID, hash: Int, multiplier: Int): Int {
            return (id.hashCode() + hash) * multiplier
        }

        /**
         * Checks the receiver and the selector against null, reporting the given parameter names, and returns the length.
         */
        @JvmStatic
        fun CharSequence?.checkedLength(name: String, lengthSelector: Function1<*, *>?, selectorName: String): Int {
            // The names passed in appear in the exception message when a check fails, and the
            // selector is only checked, never invoked.
            Intrinsics.checkNotNullParameter(this, name)
            Intrinsics.checkNotNullParameter(lengthSelector, selectorName)
            return this!!.length
        }

        /**
         * The class's loader lets the parcel find the concrete Parcelable type, and a null written
         * to the parcel is appended as null.
         */
        @JvmStatic
        fun addParcelableFromClass(clazz: Class<*>, input: Parcel, list: ArrayList<Any?>, base: Int, increment: Int): Int {
            list.add(input.readParcelable<Parcelable>(clazz.classLoader))
            return base + increment
        }

        /**
         * The sum wraps modulo 2^32 and its bits are reread as a signed Int, so 4294967295u plus 1
         * gives 0 and 2147483648u plus 0 gives Int.MIN_VALUE.
         */
        @JvmStatic
        fun UInt.addUInt(amount: Int): Int = (this + amount.toUInt()).toInt()

        /**
         * For 0..9 and amount 1 this gives 10, the exclusive end; Int arithmetic wraps when
         * endInclusive is near Int.MAX_VALUE.
         */
        @JvmStatic
        fun IntRange.addEndInclusive(amount: Int): Int = endInclusive + amount

        /**
         * Resolves an instance of the given class from the scope, surrounded by the markers of a reified call.
         */
        @JvmStatic
        fun getReifiedFromScope(
            markerId: Int,
            typeParameter: String,
            clazz: Class<*>,
            scope: Scope,
            qualifier: Qualifier?,
            parameters: ParametersDefinition?,
            nextMarkerId: Int,
            nextTypeParameter: String
        ): Any? {
            Intrinsics.reifiedOperationMarker(markerId, typeParameter)
            // The lookup uses the Kotlin class of clazz, so qualifier and parameters choose among
            // definitions registered for that type.
            val instance = scope.get<Any?>(Reflection.getOrCreateKotlinClass(clazz), qualifier, parameters)
            Intrinsics.reifiedOperationMarker(nextMarkerId, nextTypeParameter)
            return instance
        }

        @JvmStatic
        fun CharSequence.invokeOnChar(index: Int, selector: (Char) -> Any?): Any? {
            // An index outside 0 until length throws before the selector runs.
            return selector.invoke(this[index])
        }

        /**
         * Resolves an instance of the given class from the scope, followed by the marker of a reified call.
         */
        @JvmStatic
        fun Class<*>.getOrCreateFromScope(
            scope: Scope,
            qualifier: Qualifier?,
            parameters: ParametersDefinition?,
            markerId: Int,
            typeParameter: String
        ): Any? {
            val instance = scope.get<Any?>(Reflection.getOrCreateKotlinClass(this), qualifier, parameters)
            Intrinsics.reifiedOperationMarker(markerId, typeParameter)
            return instance
        }

        /**
         * Each element's bits are reinterpreted, not range-checked, so byte -1 reaches the block
         * as 255u and int -1 as 4294967295u.
         */
        @JvmStatic
        fun ByteArray.applyToUByte(i: Int, block: (UByte) -> Any?): Any? = block.invoke(get(i).toUByte())
        @JvmStatic
        fun IntArray.applyToUInt(i: Int, block: (UInt) -> Any?): Any? = block.invoke(get(i).toUInt())
        @JvmStatic
        fun LongArray.applyToULong(i: Int, block: (ULong) -> Any?): Any? = block.invoke(get(i).toULong())
        @JvmStatic
        fun ShortArray.applyToUShort(i: Int, block: (UShort) -> Any?): Any? = block.invoke(get(i).toUShort())

        /**
         * The receiver is copied into a new builder and left unchanged; the marker is appended
         * through its toString.
         */
        @JvmStatic
        fun String.appendMarker(marker: SimpleTypeMarker, constructor: String): StringBuilder = StringBuilder(this).append(marker).append(constructor)

        /**
         * Puts a new empty list under the key, replacing any existing one, and returns it.
         */
        @JvmStatic
        fun <K, V> LinkedHashMap<K, ArrayList<V>>.putNewList(key: K): ArrayList<V> {
            // The returned list is the same instance stored in the map, so later additions show up
            // under the key.
            val list = ArrayList<V>()
            put(key, list)
            return list
        }

        @JvmStatic
        fun <T> Iterable<T>?.iteratorOfIterable(name1: String, f: Function1<*, *>?, name2: String): Iterator<T> {
            // Same checks as checkedLength: f is only checked for null and never called.
            Intrinsics.checkNotNullParameter(this, name1)
            Intrinsics.checkNotNullParameter(f, name2)
            return this!!.iterator()
        }

        @JvmStatic
        fun <T> Sequence<T>?.iteratorOfSequence(name1: String, f: Function1<*, *>?, name2: String): Iterator<T> {
            Intrinsics.checkNotNullParameter(this, name1)
            Intrinsics.checkNotNullParameter(f, name2)
            return this!!.iterator()
        }

        @JvmStatic
        fun appendChild(name: String, parent: FqName, message: String): FqName {
            // The name becomes the last segment, so parent a.b with name c gives a.b.c; message is
            // reported if the result is null.
            val child = parent.child(Name.identifier(name))
            Intrinsics.checkNotNullExpressionValue(child, message)
            return child
        }

        @JvmStatic
        fun <T> defineFactoryWithOptions(
            module: Module,
            factory: FactoryInstanceFactory<T>,
            createOptions: BeanDefinition<T>.() -> Unit
        ): KoinDefinition<T> {
            // Both definition helpers wrap the instance factory in a definition bound to the
            // module and run createOptions on its bean definition; they differ only in factory
            // type.
            return KoinDefinition(module, factory).onOptions(createOptions)
        }

        @JvmStatic
        fun <T> defineSingleWithOptions(
            module: Module,
            factory: SingleInstanceFactory<T>,
            createOptions: BeanDefinition<T>.() -> Unit
        ): KoinDefinition<T> {
            return KoinDefinition(module, factory).onOptions(createOptions)
        }

        @JvmStatic
        @OptIn(KoinInternalApi::class)
        fun GlobalContext.getGlobalRootScope(): Scope = get().scopeRegistry.rootScope

        @JvmStatic
        fun Duration.appendDuration(builder: StringBuilder, messageFormat: String) {
            // No separator is placed between the duration text and messageFormat.
            builder.append(toString())
            builder.append(messageFormat)
        }

        @JvmStatic
        fun writeIntPair(out: Parcel, value: Int, nullCheck: Int?) {
            // A reader must take the two ints in this order; a null second value throws at !!
            // after the first int is already written.
            out.writeInt(value)
            out.writeInt(nullCheck!!)
        }

        @JvmStatic
        fun Flags.BooleanFlagField.getBooleanFlag(flags: Int, s: String?): Boolean {
            // The field extracts its value from the packed flags, and s is the message if that
            // value is null.
            val value = get(flags)
            Intrinsics.checkNotNullExpressionValue(value, s)
            return value
        }
    }

    /**
     * Tasks are forwarded whether they succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>): Unit = AppRating.Builder.onTaskComplete(task)
}
