/*
 * Encodes a nullable list of Value, a type from heidi_util_rust, as a one-byte presence tag
 * followed by the list from FfiConverterSequenceTypeValue when the list is present.
 */
package uniffi.heidi_dcql_rust

import uniffi.heidi_util_rust.Value
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalSequenceTypeValue: FfiConverterRustBuffer<List<Value>?> {
    override fun read(buf: ByteBuffer): List<Value>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // The get call above has already moved the buffer past the tag byte, so the sequence
        // converter starts at the first byte of the list.
        return FfiConverterSequenceTypeValue.read(buf)
    }

    override fun allocationSize(value: List<Value>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeValue.allocationSize(value)
        }
    }

    override fun write(value: List<Value>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeValue.write(value, buf)
        }
    }
}
