/*
 * Encodes a nullable Value from heidi_util_rust as a one-byte tag followed by the
 * FfiConverterTypeValue bytes, which are present only when the tag is nonzero.
 */
package uniffi.heidi_dcql_rust

import uniffi.heidi_util_rust.FfiConverterTypeValue
import uniffi.heidi_util_rust.Value
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeValue: FfiConverterRustBuffer<Value?> {
    override fun read(buf: ByteBuffer): Value? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // The value is decoded by heidi_util_rust's converter starting right after the tag, so
        // both sides must agree on that converter's format.
        return FfiConverterTypeValue.read(buf)
    }

    override fun allocationSize(value: Value?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeValue.allocationSize(value)
        }
    }

    override fun write(value: Value?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeValue.write(value, buf)
        }
    }
}
