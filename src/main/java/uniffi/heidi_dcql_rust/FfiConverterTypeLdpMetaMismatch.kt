/*
 * Writes each LdpMetaMismatch as a 4-byte integer equal to its ordinal plus one, so the first
 * constant becomes 1, and read maps that integer back.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

internal object FfiConverterTypeLdpMetaMismatch : FfiConverterRustBuffer<LdpMetaMismatch> {
    override fun read(buf: ByteBuffer) = try {
        // A tag of 0, or one above the constant count, falls outside the array and becomes a
        // RuntimeException.
        LdpMetaMismatch.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: LdpMetaMismatch) = 4UL

    override fun write(value: LdpMetaMismatch, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
