/*
 * Carries lists of PointerPart, a type imported from the heidi_credentials_rust package, through
 * this package's buffers as a count prefix followed by each part. The parts are encoded by that
 * package's FfiConverterTypePointerPart in list order, so the order of the parts is preserved.
 */
package uniffi.heidi_dcql_rust

import uniffi.heidi_credentials_rust.FfiConverterTypePointerPart
import uniffi.heidi_credentials_rust.PointerPart
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypePointerPart: FfiConverterRustBuffer<List<PointerPart>> {
    override fun read(buf: ByteBuffer): List<PointerPart> {
        val len = buf.getInt()
        // List fills indices from zero upward, so the parts are rebuilt in the same order that
        // write emitted them.
        return List<PointerPart>(len) {
            FfiConverterTypePointerPart.read(buf)
        }
    }

    override fun allocationSize(value: List<PointerPart>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePointerPart.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PointerPart>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePointerPart.write(it, buf)
        }
    }
}
