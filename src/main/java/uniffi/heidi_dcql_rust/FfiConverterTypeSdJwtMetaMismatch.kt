/*
 * Encodes the SdJwtMetaMismatch enum as a 4-byte Int equal to its ordinal plus one.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeSdJwtMetaMismatch: FfiConverterRustBuffer<SdJwtMetaMismatch> {
    override fun read(buf: ByteBuffer) = try {
        // A tag of 0, or one above the constant count, indexes outside values() and becomes a
        // RuntimeException.
        SdJwtMetaMismatch.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: SdJwtMetaMismatch) = 4UL

    override fun write(value: SdJwtMetaMismatch, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
