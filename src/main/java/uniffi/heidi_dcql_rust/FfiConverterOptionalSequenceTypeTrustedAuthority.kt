/*
 * Encodes a nullable list of TrustedAuthority as a one-byte tag, 0 for null and 1 for present,
 * with the sequence encoding after the tag only when the list is present.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalSequenceTypeTrustedAuthority: FfiConverterRustBuffer<List<TrustedAuthority>?> {
    override fun read(buf: ByteBuffer): List<TrustedAuthority>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeTrustedAuthority.read(buf)
    }

    override fun allocationSize(value: List<TrustedAuthority>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeTrustedAuthority.allocationSize(value)
        }
    }

    override fun write(value: List<TrustedAuthority>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag has to come before the list, because read takes the tag first and then
            // decodes the list from the bytes that follow it.
            buf.put(1)
            FfiConverterSequenceTypeTrustedAuthority.write(value, buf)
        }
    }
}
