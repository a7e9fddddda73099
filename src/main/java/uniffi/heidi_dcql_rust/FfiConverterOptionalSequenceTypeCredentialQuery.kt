/*
 * Encodes a nullable list of CredentialQuery as a one-byte presence tag, followed by the list
 * bytes from FfiConverterSequenceTypeCredentialQuery only when the list is present; read,
 * allocationSize and write all assume that layout.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalSequenceTypeCredentialQuery: FfiConverterRustBuffer<List<CredentialQuery>?> {
    override fun read(buf: ByteBuffer): List<CredentialQuery>? {
        // Only a zero tag means null; any other byte value is treated as present, and the list is
        // decoded from the bytes after it.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeCredentialQuery.read(buf)
    }

    override fun allocationSize(value: List<CredentialQuery>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeCredentialQuery.allocationSize(value)
        }
    }

    override fun write(value: List<CredentialQuery>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeCredentialQuery.write(value, buf)
        }
    }
}
