/*
 * Encodes a nullable list of CredentialSetQuery as a one-byte presence tag, followed by the
 * sequence encoding only when the list is present.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalSequenceTypeCredentialSetQuery: FfiConverterRustBuffer<List<CredentialSetQuery>?> {
    override fun read(buf: ByteBuffer): List<CredentialSetQuery>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeCredentialSetQuery.read(buf)
    }

    override fun allocationSize(value: List<CredentialSetQuery>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // A null list costs exactly 1 byte, and a present one costs 1 more than its sequence
            // encoding, so a list whose sequence form is 20 bytes needs 21 in all.
            return 1UL + FfiConverterSequenceTypeCredentialSetQuery.allocationSize(value)
        }
    }

    override fun write(value: List<CredentialSetQuery>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeCredentialSetQuery.write(value, buf)
        }
    }
}
