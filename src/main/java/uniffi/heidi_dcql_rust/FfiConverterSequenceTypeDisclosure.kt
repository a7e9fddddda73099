/*
 * Moves lists of Disclosure through a buffer as a count followed by each Disclosure encoded by
 * FfiConverterTypeDisclosure, keeping list order in both directions.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeDisclosure: FfiConverterRustBuffer<List<Disclosure>> {
    override fun read(buf: ByteBuffer): List<Disclosure> {
        val len = buf.getInt()
        return List<Disclosure>(len) {
            FfiConverterTypeDisclosure.read(buf)
        }
    }

    /**
     * Total bytes are the four reserved for the count plus each element's own size, so three
     * disclosures of 30 bytes each need 94.
     */
    override fun allocationSize(value: List<Disclosure>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDisclosure.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Disclosure>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDisclosure.write(it, buf)
        }
    }
}
