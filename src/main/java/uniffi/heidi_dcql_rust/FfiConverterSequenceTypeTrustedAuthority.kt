/*
 * Converts a list of TrustedAuthority to and from a byte buffer as a 4-byte count followed by the
 * elements, each encoded in turn by FfiConverterTypeTrustedAuthority.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

object FfiConverterSequenceTypeTrustedAuthority: FfiConverterRustBuffer<List<TrustedAuthority>> {
    override fun read(buf: ByteBuffer): List<TrustedAuthority> {
        val len = buf.getInt()
        // Elements are parsed back to back with no per-item length, so each read must consume
        // exactly the bytes that its matching write produced.
        return List<TrustedAuthority>(len) {
            FfiConverterTypeTrustedAuthority.read(buf)
        }
    }

    override fun allocationSize(value: List<TrustedAuthority>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTrustedAuthority.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TrustedAuthority>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTrustedAuthority.write(it, buf)
        }
    }
}
