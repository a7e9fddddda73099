/*
 * Converts a CredentialSetQuery to and from a byte buffer as three fields in a fixed order: the
 * nested string sequence of options, the plain required flag, and then the optional purpose.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterBoolean
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeCredentialSetQuery: FfiConverterRustBuffer<CredentialSetQuery> {
    override fun read(buf: ByteBuffer): CredentialSetQuery {
        // The buffer holds no field names, so the reads must follow the order write uses.
        return CredentialSetQuery(
            FfiConverterSequenceSequenceString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalTypeValue.read(buf),
        )
    }

    override fun allocationSize(value: CredentialSetQuery): ULong {
        return (
            FfiConverterSequenceSequenceString.allocationSize(value.options)
            + FfiConverterBoolean.allocationSize(value.required)
            + FfiConverterOptionalTypeValue.allocationSize(value.purpose)
        )
    }

    /**
     * required is a plain boolean and is always written, unlike the optional purpose that follows
     * it.
     */
    override fun write(value: CredentialSetQuery, buf: ByteBuffer) {
        FfiConverterSequenceSequenceString.write(value.options, buf)
        FfiConverterBoolean.write(value.required, buf)
        FfiConverterOptionalTypeValue.write(value.purpose, buf)
    }
}
