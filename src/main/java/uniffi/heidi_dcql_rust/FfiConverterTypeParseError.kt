/*
 * Encodes ParseException as a 4-byte tag with no payload. Invalid is the only variant and uses tag
 * 1, so every encoded value is exactly 4 bytes.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeParseError : FfiConverterRustBuffer<ParseException> {
    override fun read(buf: ByteBuffer): ParseException {
        
        // Any tag other than 1 cannot be lifted into a ParseException and raises a
        // RuntimeException instead.
        return when(buf.getInt()) {
            1 -> ParseException.Invalid(
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: ParseException): ULong {
        return when(value) {
            is ParseException.Invalid -> 4UL
        }
    }

    override fun write(value: ParseException, buf: ByteBuffer) {
        when(value) {
            is ParseException.Invalid -> {
                buf.putInt(1)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }

}
