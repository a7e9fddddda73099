/*
 * Serializes a DcqlQuery to and from a byte buffer as its two optional sequences, credentials
 * first and credential sets second, and read consumes them in the same order write produces them.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeDcqlQuery: FfiConverterRustBuffer<DcqlQuery> {
    override fun read(buf: ByteBuffer): DcqlQuery {
        return DcqlQuery(
            FfiConverterOptionalSequenceTypeCredentialQuery.read(buf),
            FfiConverterOptionalSequenceTypeCredentialSetQuery.read(buf),
        )
    }

    /**
     * The size is just the sum of the two field sizes, since the record adds no tag or prefix of
     * its own.
     */
    override fun allocationSize(value: DcqlQuery) = (
            FfiConverterOptionalSequenceTypeCredentialQuery.allocationSize(value.credentials) +
            FfiConverterOptionalSequenceTypeCredentialSetQuery.allocationSize(value.credentialSets)
    )

    override fun write(value: DcqlQuery, buf: ByteBuffer) {
        FfiConverterOptionalSequenceTypeCredentialQuery.write(value.credentials, buf)
        FfiConverterOptionalSequenceTypeCredentialSetQuery.write(value.credentialSets, buf)
    }
}
