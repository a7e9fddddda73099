/*
 * Converts a list of lists of SetOption to and from a buffer, as an outer element count followed
 * by each inner list, which FfiConverterSequenceTypeSetOption encodes with its own count and
 * elements.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterSequenceSequenceTypeSetOption: FfiConverterRustBuffer<List<List<SetOption>>> {
    override fun read(buf: ByteBuffer): List<List<SetOption>> {
        val len = buf.getInt()
        // Reads exactly len inner lists back to back, so each inner read must consume all of its
        // bytes before the next one starts.
        return List<List<SetOption>>(len) {
            FfiConverterSequenceTypeSetOption.read(buf)
        }
    }

    override fun allocationSize(value: List<List<SetOption>>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterSequenceTypeSetOption.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<List<SetOption>>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterSequenceTypeSetOption.write(it, buf)
        }
    }
}
