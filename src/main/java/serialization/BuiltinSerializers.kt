package serialization

import kotlin.ExperimentalUnsignedTypes
import kotlin.Pair
import kotlin.Triple
import kotlin.UByte
import kotlin.UInt
import kotlin.ULong
import kotlin.UShort
import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.a_2
import kotlinx.serialization.internal.b_2
import kotlinx.serialization.internal.c_2
import kotlinx.serialization.internal.d_2
import kotlinx.serialization.internal.e_2
import kotlinx.serialization.internal.f_2
import kotlinx.serialization.internal.g_2
import kotlinx.serialization.internal.h_2

import vh.b0_2
import vh.d1_2
import vh.f0_2
import vh.h0_2
import vh.h1_2
import vh.i1_2
import vh.j_2
import vh.k1_2
import vh.l0_2
import vh.m0_2
import vh.m1_2
import vh.m_2
import vh.n1_2
import vh.o1_2
import vh.o_2
import vh.p1_2
import vh.q0_2
import vh.q1_2
import vh.s0_2
import vh.s_2

/**
 * A serializer for [Boolean] type.
 */
val Boolean.Companion.booleanSerializer: KSerializer<Boolean> get() = vh.h_2.a

/**
 * A serializer for [Char] type.
 */
val Char.Companion.charSerializer: KSerializer<Char> get() = m_2.a

/**
 * A serializer for [Byte] type.
 */
val Byte.Companion.byteSerializer: KSerializer<Byte> get() = j_2.a

/**
 * A serializer for [Short] type.
 */
val Short.Companion.shortSerializer: KSerializer<Short> get() = h1_2.a

/**
 * A serializer for [Int] type.
 */
val Int.Companion.intSerializer: KSerializer<Int> get() = b0_2.a

val Long.Companion.longSerializer: KSerializer<Long> get() = l0_2.a

val Float.Companion.floatSerializer: KSerializer<Float> get() = s_2.a

val Double.Companion.doubleSerializer: KSerializer<Double> get() = o_2.a

/**
 * Callers must opt in to ExperimentalUnsignedTypes to use these four unsigned accessors.
 */
@ExperimentalUnsignedTypes
val UByte.Companion.uByteSerializer: KSerializer<UByte> get() = m1_2.a

@ExperimentalUnsignedTypes
val UShort.Companion.uShortSerializer: KSerializer<UShort> get() = p1_2.a

@ExperimentalUnsignedTypes
val UInt.Companion.uIntSerializer: KSerializer<UInt> get() = n1_2.a

@ExperimentalUnsignedTypes
val ULong.Companion.uLongSerializer: KSerializer<ULong> get() = o1_2.a

/**
 * Unit has no companion object, so this extension is on the Unit value itself and is read as
 * Unit.unitSerializer.
 */
val Unit.unitSerializer: KSerializer<Unit> get() = q1_2.b

/**
 * A serializer for [String] type.
 */
val String.Companion.stringSerializer: KSerializer<String> get() = i1_2.a

////////////////////////////// ARRAYS
/**
 * A serializer for [BooleanArray] type.
 */
fun booleanArraySerializer(): KSerializer<BooleanArray> = a_2.c

/**
 * A serializer for [CharArray] type.
 */
fun charArraySerializer(): KSerializer<CharArray> = c_2.c

/**
 * A serializer for [ByteArray] type.
 */
fun byteArraySerializer(): KSerializer<ByteArray> = b_2.c

/**
 * A serializer for [ShortArray] type.
 */
fun shortArraySerializer(): KSerializer<ShortArray> = h_2.c

/**
 * A serializer for [IntArray] type.
 */
fun intArraySerializer(): KSerializer<IntArray> = f_2.c

/**
 * Primitive array classes have no companion object, so array serializers are top-level functions
 * rather than companion extensions.
 */
fun longArraySerializer(): KSerializer<LongArray> = g_2.c

fun floatArraySerializer(): KSerializer<FloatArray> = e_2.c

fun doubleArraySerializer(): KSerializer<DoubleArray> = d_2.c


// Collections
/**
 * A serializer for [List] type.
 */
fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> =
    vh.f_2(elementSerializer)

/**
 * A serializer for [Set] type.
 */
fun <T> setSerializer(elementSerializer: KSerializer<T>): KSerializer<Set<T>> =
    h0_2(elementSerializer)

/**
 * A serializer for [Map] type.
 */
fun <K, V> mapSerializer(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>
): KSerializer<Map<K, V>> =
    f0_2(keySerializer, valueSerializer)

/**
 * A serializer for [Map.Entry] type.
 */
fun <K, V> mapEntrySerializer(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>
): KSerializer<Map.Entry<K, V>> =
    m0_2(keySerializer, valueSerializer)

/**
 * Returns a serializer for the [Pair] type with given key and value [serializers][keySerializer].
 */
fun <K, V> pairSerializer(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>
): KSerializer<Pair<K, V>> = s0_2(keySerializer, valueSerializer)

/**
 * Returns a serializer for the [Triple] type with the given element [serializers][aSerializer].
 */
fun <A, B, C> tripleSerializer(
    aSerializer: KSerializer<A>,
    bSerializer: KSerializer<B>,
    cSerializer: KSerializer<C>
): KSerializer<Triple<A, B, C>> = k1_2(aSerializer, bSerializer, cSerializer)

// nullable elements

/**
 * Returns a serializer for nullable elements of type [T].
 */
fun <T : Any> KSerializer<T>.nullableSerializer() =
    if (!descriptor.c()) q0_2(
        this
    ) else this

/**
 * The element class is required because a typed Array<E> cannot be created from an erased E alone;
 * E may be a subtype of T.
 */
public fun <T : Any, E : T> arraySerializer(
    kClass: KClass<T>,
    elementSerializer: KSerializer<E>
): KSerializer<Array<E>> =
    d1_2(kClass, elementSerializer)
