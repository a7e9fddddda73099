/*
 * Encodes W3cMetaMismatch constants as a four-byte integer equal to the ordinal plus one (ordinal
 * 2 is written as 3), and reads them back by subtracting one.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeW3CMetaMismatch : FfiConverterRustBuffer<W3cMetaMismatch> {
    override fun read(buf: ByteBuffer) = try {
        // Out-of-range wire values, including 0, become a RuntimeException.
        W3cMetaMismatch.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: W3cMetaMismatch) = 4UL

    override fun write(value: W3cMetaMismatch, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
