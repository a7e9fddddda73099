/*
 * Serializes lists of DcqlClaimQueryMismatch as a count prefix, then every element encoded by
 * FfiConverterTypeDcqlClaimQueryMismatch, back to back with no separators.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeDcqlClaimQueryMismatch: FfiConverterRustBuffer<List<DcqlClaimQueryMismatch>> {
    override fun read(buf: ByteBuffer): List<DcqlClaimQueryMismatch> {
        // The count is read first and decides how many element reads follow, each advancing the
        // buffer, so elements must appear in the order write emitted them.
        val len = buf.getInt()
        return List<DcqlClaimQueryMismatch>(len) {
            FfiConverterTypeDcqlClaimQueryMismatch.read(buf)
        }
    }

    override fun allocationSize(value: List<DcqlClaimQueryMismatch>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDcqlClaimQueryMismatch.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DcqlClaimQueryMismatch>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDcqlClaimQueryMismatch.write(it, buf)
        }
    }
}
