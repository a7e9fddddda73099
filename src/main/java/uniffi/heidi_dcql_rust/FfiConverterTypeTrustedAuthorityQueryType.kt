/*
 * Maps TrustedAuthorityQueryType constants to a four-byte integer and back, writing the ordinal
 * plus one, so the first constant is sent as 1.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeTrustedAuthorityQueryType : FfiConverterRustBuffer<TrustedAuthorityQueryType> {
    override fun read(buf: ByteBuffer) = try {
        // A wire value of 0, or one above the number of constants, indexes out of range and is
        // rethrown as RuntimeException.
        TrustedAuthorityQueryType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: TrustedAuthorityQueryType) = 4UL

    override fun write(value: TrustedAuthorityQueryType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
