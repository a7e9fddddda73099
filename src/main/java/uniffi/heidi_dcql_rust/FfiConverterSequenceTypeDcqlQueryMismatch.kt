/*
 * Encodes and decodes lists of DcqlQueryMismatch by writing the element count first and then
 * handing each element in order to FfiConverterTypeDcqlQueryMismatch.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeDcqlQueryMismatch: FfiConverterRustBuffer<List<DcqlQueryMismatch>> {
    override fun read(buf: ByteBuffer): List<DcqlQueryMismatch> {
        val len = buf.getInt()
        return List<DcqlQueryMismatch>(len) {
            FfiConverterTypeDcqlQueryMismatch.read(buf)
        }
    }

    override fun allocationSize(value: List<DcqlQueryMismatch>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDcqlQueryMismatch.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DcqlQueryMismatch>, buf: ByteBuffer) {
        // The count goes out before any element so that read knows how many element reads to
        // perform, and the buffer needs the room that allocationSize computed.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDcqlQueryMismatch.write(it, buf)
        }
    }
}
