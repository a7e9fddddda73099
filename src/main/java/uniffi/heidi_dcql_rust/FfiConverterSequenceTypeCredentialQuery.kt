/*
 * Converts a list of CredentialQuery to and from a buffer, with write, read and allocationSize all
 * using the same count-then-elements layout.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterSequenceTypeCredentialQuery: FfiConverterRustBuffer<List<CredentialQuery>> {
    override fun read(buf: ByteBuffer): List<CredentialQuery> {
        val len = buf.getInt()
        return List<CredentialQuery>(len) {
            FfiConverterTypeCredentialQuery.read(buf)
        }
    }

    override fun allocationSize(value: List<CredentialQuery>): ULong {
        val sizeForLength = 4UL
        // This must match what write emits, because the buffer is sized from this total before the
        // bytes are written.
        val sizeForItems = value.map { FfiConverterTypeCredentialQuery.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<CredentialQuery>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            // Elements are written in list order, which is the order read rebuilds them.
            FfiConverterTypeCredentialQuery.write(it, buf)
        }
    }
}
