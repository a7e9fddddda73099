/*
 * Passes TrustedAuthorityMatcher objects across the FFI as handles. lower stores a Kotlin
 * implementation in handleMap and sends the handle it gets back as a pointer. lift wraps a pointer
 * coming from the other side in TrustedAuthorityMatcherImpl, and read and write carry the value as
 * an 8-byte Long.
 */
package uniffi.heidi_dcql_rust

import com.sun.jna.Pointer

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.UniffiHandleMap
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeTrustedAuthorityMatcher: FfiConverter<TrustedAuthorityMatcher, Pointer> {
    /**
     * Holds each lowered Kotlin object under its handle, so that the handle sent across stays tied
     * to that object.
     */
    internal val handleMap = UniffiHandleMap<TrustedAuthorityMatcher>()

    override fun lower(value: TrustedAuthorityMatcher): Pointer = handleMap.insert(value).toPointer()

    override fun lift(value: Pointer): TrustedAuthorityMatcher = TrustedAuthorityMatcherImpl(value)

    override fun read(buf: ByteBuffer): TrustedAuthorityMatcher {
        // Pointers are stored as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: TrustedAuthorityMatcher) = 8UL

    override fun write(value: TrustedAuthorityMatcher, buf: ByteBuffer) {
        // Pointers are stored as 8-byte values.
        buf.putLong(getPointerNativeValue(lower(value)))
    }
}
