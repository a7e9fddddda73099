/*
 * Passes PossumExpression objects across the FFI as native pointers rather than as serialized
 * fields. lower hands out a cloned pointer from uniffiClonePointer, and lift wraps an incoming
 * pointer in a new PossumExpression. read and write carry that pointer as an 8-byte Long.
 */
package uniffi.heidi_dcql_rust

import com.sun.jna.Pointer

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypePossumExpression: FfiConverter<PossumExpression, Pointer> {
    override fun lower(value: PossumExpression): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): PossumExpression = PossumExpression(value)

    override fun read(buf: ByteBuffer): PossumExpression {
        // Pointers are stored as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: PossumExpression) = 8UL

    override fun write(value: PossumExpression, buf: ByteBuffer) {
        // Pointers are stored as 8-byte values.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
