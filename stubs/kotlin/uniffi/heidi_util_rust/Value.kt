// Stand-in for the util component's JSON value type, its JSON serializer and its wire converter.
package uniffi.heidi_util_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.longOrNull
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

/**
 * A JSON value. A Number holds a Long for an integer and a Double for a decimal, and the two are
 * never equal.
 */
@Serializable(with = ValuePolySerializer::class)
sealed class Value {
    object Null : Value()
    data class Boolean(val v1: kotlin.Boolean) : Value()
    data class Number(val v1: kotlin.Number) : Value()
    data class String(val v1: kotlin.String) : Value()
    data class Array(val v1: List<Value>) : Value()
    data class Object(val v1: Map<kotlin.String, Value>) : Value()
}

/**
 * Maps any JSON to a [Value] and back.
 */
object ValuePolySerializer : KSerializer<Value> {
    override val descriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: Value) {
        (encoder as JsonEncoder).encodeJsonElement(toJson(value))
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Value =
        fromJson((decoder as JsonDecoder).decodeJsonElement())

    private fun toJson(value: Value): JsonElement = when (value) {
        is Value.Null -> JsonNull
        is Value.Boolean -> JsonPrimitive(value.v1)
        is Value.Number -> JsonPrimitive(value.v1)
        is Value.String -> JsonPrimitive(value.v1)
        is Value.Array -> JsonArray(value.v1.map { toJson(it) })
        is Value.Object -> JsonObject(value.v1.mapValues { toJson(it.value) })
    }

    private fun fromJson(element: JsonElement): Value = when (element) {
        is JsonNull -> Value.Null
        is JsonArray -> Value.Array(element.map { fromJson(it) })
        is JsonObject -> Value.Object(element.mapValues { fromJson(it.value) })
        is JsonPrimitive -> when {
            element.isString -> Value.String(element.content)
            element.booleanOrNull != null -> Value.Boolean(element.booleanOrNull!!)
            else -> Value.Number(element.longOrNull ?: element.double)
        }
    }
}

/**
 * An Int tag per kind, then its content: 1 null, 2 boolean (Byte), 3 integer (Long), 4 decimal
 * (Double), 5 string, 6 array (Int count, then the items), 7 object (Int count, then key and value
 * pairs).
 */
object FfiConverterTypeValue : FfiConverterRustBuffer<Value> {
    override fun read(buf: ByteBuffer): Value = when (buf.getInt()) {
        1 -> Value.Null
        2 -> Value.Boolean(buf.get().toInt() != 0)
        3 -> Value.Number(buf.getLong())
        4 -> Value.Number(buf.getDouble())
        5 -> Value.String(FfiConverterString.read(buf))
        6 -> Value.Array(List(buf.getInt()) { read(buf) })
        7 -> Value.Object(LinkedHashMap<kotlin.String, Value>().also { map ->
            repeat(buf.getInt()) { map[FfiConverterString.read(buf)] = read(buf) }
        })
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    override fun allocationSize(value: Value): ULong = 4UL + when (value) {
        is Value.Null -> 0UL
        is Value.Boolean -> 1UL
        is Value.Number -> 8UL
        is Value.String -> FfiConverterString.allocationSize(value.v1)
        is Value.Array -> 4UL + value.v1.map { allocationSize(it) }.sum()
        is Value.Object -> 4UL + value.v1.map { FfiConverterString.allocationSize(it.key) + allocationSize(it.value) }.sum()
    }

    override fun write(value: Value, buf: ByteBuffer) {
        when (value) {
            is Value.Null -> buf.putInt(1)
            is Value.Boolean -> buf.putInt(2).put(if (value.v1) 1 else 0)
            is Value.Number -> when (val n = value.v1) {
                is Double, is Float -> buf.putInt(4).putDouble(n.toDouble())
                else -> buf.putInt(3).putLong(n.toLong())
            }
            is Value.String -> buf.putInt(5).also { FfiConverterString.write(value.v1, it) }
            is Value.Array -> {
                buf.putInt(6).putInt(value.v1.size)
                value.v1.forEach { write(it, buf) }
            }
            is Value.Object -> {
                buf.putInt(7).putInt(value.v1.size)
                value.v1.forEach {
                    FfiConverterString.write(it.key, buf)
                    write(it.value, buf)
                }
            }
        }
    }
}
