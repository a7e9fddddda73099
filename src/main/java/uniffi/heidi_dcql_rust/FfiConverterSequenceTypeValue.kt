/*
 * Converts a list of Value from heidi_util_rust to and from a byte buffer using the same layout: a
 * 4-byte count, then each element through FfiConverterTypeValue.
 */
package uniffi.heidi_dcql_rust

import uniffi.heidi_util_rust.FfiConverterTypeValue
import uniffi.heidi_util_rust.Value
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

object FfiConverterSequenceTypeValue: FfiConverterRustBuffer<List<Value>> {
    override fun read(buf: ByteBuffer): List<Value> {
        val len = buf.getInt()
        return List<Value>(len) {
            FfiConverterTypeValue.read(buf)
        }
    }

    override fun allocationSize(value: List<Value>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeValue.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Value>, buf: ByteBuffer) {
        // The count is written before the items so that read knows how many elements to parse; an
        // empty list is just the four count bytes.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeValue.write(it, buf)
        }
    }
}
