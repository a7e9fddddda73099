/*
 * Converts a list of SetOption to and from a byte buffer as a 4-byte element count followed by
 * each element in order, with FfiConverterTypeSetOption handling every element.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

object FfiConverterSequenceTypeSetOption: FfiConverterRustBuffer<List<SetOption>> {
    override fun read(buf: ByteBuffer): List<SetOption> {
        val len = buf.getInt()
        return List<SetOption>(len) {
            FfiConverterTypeSetOption.read(buf)
        }
    }

    override fun allocationSize(value: List<SetOption>): ULong {
        val sizeForLength = 4UL
        // The size is the sum of each element's own encoded size, so two items of 10 and 6 bytes
        // need 4 + 16 = 20 bytes.
        val sizeForItems = value.map { FfiConverterTypeSetOption.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SetOption>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSetOption.write(it, buf)
        }
    }
}
