/*
 * Encodes a BbsMetaMismatch as a fixed 4-byte integer that gives its position among the enum's
 * constants.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

object FfiConverterTypeBbsMetaMismatch : FfiConverterRustBuffer<BbsMetaMismatch> {
    // Enum values are written 1-based
    override fun read(buf: ByteBuffer): BbsMetaMismatch = try {
        // A value of 0 or one past the last constant falls outside values(), and the catch turns
        // that into a RuntimeException.
        BbsMetaMismatch.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BbsMetaMismatch) = 4UL

    override fun write(value: BbsMetaMismatch, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
