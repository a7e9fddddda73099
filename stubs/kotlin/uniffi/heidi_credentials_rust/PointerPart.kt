// Stand-in for the credentials component's claims path element, its JSON serializer and wire converter.
package uniffi.heidi_credentials_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

/**
 * One element of a claims path: an object member, an array index, or every element of an array.
 * In JSON a string, a non-negative integer or null.
 */
@Serializable(with = PointerPartSerializer::class)
sealed class PointerPart {
    data class String(val v1: kotlin.String) : PointerPart()
    data class Index(val v1: ULong) : PointerPart()
    object Null : PointerPart()
}

object PointerPartSerializer : KSerializer<PointerPart> {
    override val descriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: PointerPart) {
        (encoder as JsonEncoder).encodeJsonElement(
            when (value) {
                is PointerPart.String -> JsonPrimitive(value.v1)
                is PointerPart.Index -> JsonPrimitive(value.v1.toLong())
                is PointerPart.Null -> JsonNull
            }
        )
    }

    override fun deserialize(decoder: Decoder): PointerPart {
        val element = (decoder as JsonDecoder).decodeJsonElement()
        return when {
            element is JsonNull -> PointerPart.Null
            element.jsonPrimitive.isString -> PointerPart.String(element.jsonPrimitive.content)
            else -> PointerPart.Index(element.jsonPrimitive.content.toULong())
        }
    }
}

/**
 * An Int tag, 1 String then the string, 2 Index then a Long, 3 Null.
 */
object FfiConverterTypePointerPart : FfiConverterRustBuffer<PointerPart> {
    override fun read(buf: ByteBuffer): PointerPart = when (buf.getInt()) {
        1 -> PointerPart.String(FfiConverterString.read(buf))
        2 -> PointerPart.Index(buf.getLong().toULong())
        3 -> PointerPart.Null
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    override fun allocationSize(value: PointerPart): ULong = 4UL + when (value) {
        is PointerPart.String -> FfiConverterString.allocationSize(value.v1)
        is PointerPart.Index -> 8UL
        is PointerPart.Null -> 0UL
    }

    override fun write(value: PointerPart, buf: ByteBuffer) {
        when (value) {
            is PointerPart.String -> FfiConverterString.write(value.v1, buf.putInt(1))
            is PointerPart.Index -> buf.putInt(2).putLong(value.v1.toLong())
            is PointerPart.Null -> buf.putInt(3)
        }
    }
}
