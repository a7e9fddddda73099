/*
 * Converts a list of ClaimsQuery to and from a buffer as a count followed by each query,
 * delegating every element to FfiConverterTypeClaimsQuery.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterSequenceTypeClaimsQuery: FfiConverterRustBuffer<List<ClaimsQuery>> {
    override fun read(buf: ByteBuffer): List<ClaimsQuery> {
        val len = buf.getInt()
        return List<ClaimsQuery>(len) {
            FfiConverterTypeClaimsQuery.read(buf)
        }
    }

    override fun allocationSize(value: List<ClaimsQuery>): ULong {
        val sizeForLength = 4UL
        // For example, three queries sized 10, 12 and 8 bytes give 4 + 30 = 34 bytes.
        val sizeForItems = value.map { FfiConverterTypeClaimsQuery.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ClaimsQuery>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeClaimsQuery.write(it, buf)
        }
    }
}
