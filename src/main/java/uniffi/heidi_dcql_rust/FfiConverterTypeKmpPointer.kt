/*
 * Moves KmpPointer handles across the native boundary. lower hands out the pointer from
 * uniffiClonePointer, lift wraps a raw pointer, and read and write store the pointer's native
 * value as an 8-byte long.
 */
package uniffi.heidi_dcql_rust

import com.sun.jna.Pointer

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeKmpPointer: FfiConverter<KmpPointer, Pointer> {
    override fun lower(value: KmpPointer): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): KmpPointer {
        return KmpPointer(value)
    }

    override fun read(buf: ByteBuffer): KmpPointer {
        // Pointers are stored as 8-byte values
        return lift(buf.getLong().toPointer())
    }

    /**
     * This is always 8 bytes, matching the single putLong in write.
     */
    override fun allocationSize(value: KmpPointer) = 8UL

    override fun write(value: KmpPointer, buf: ByteBuffer) {
        // Pointers are stored as 8-byte values
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
