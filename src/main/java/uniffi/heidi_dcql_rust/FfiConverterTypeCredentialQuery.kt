/*
 * Converts a CredentialQuery to and from a byte buffer as its eight fields written end to end,
 * with no tag or length of the record itself. read, write and allocationSize each walk the fields
 * in the same order, so a buffer filled by write is consumed field by field by read.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeCredentialQuery: FfiConverterRustBuffer<CredentialQuery> {
    override fun read(buf: ByteBuffer): CredentialQuery {
        // The fields carry no names in the buffer, so these positional arguments must follow the
        // order write uses. The two strings and the two optional booleans are told apart only by
        // where they sit.
        return CredentialQuery(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalTypeMeta.read(buf),
            FfiConverterOptionalSequenceTypeTrustedAuthority.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalSequenceTypeClaimsQuery.read(buf),
            FfiConverterOptionalSequenceSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: CredentialQuery): ULong {
        // The total is the sum of each field's own size. It must cover the same fields that write
        // emits, or the buffer would be sized wrongly.
        return (
            FfiConverterString.allocationSize(value.id)
            + FfiConverterString.allocationSize(value.format)
            + FfiConverterOptionalBoolean.allocationSize(value.multiple)
            + FfiConverterOptionalTypeMeta.allocationSize(value.meta)
            + FfiConverterOptionalSequenceTypeTrustedAuthority.allocationSize(value.trustedAuthorities)
            + FfiConverterOptionalBoolean.allocationSize(value.requireCryptographicHolderBinding)
            + FfiConverterOptionalSequenceTypeClaimsQuery.allocationSize(value.claims)
            + FfiConverterOptionalSequenceSequenceString.allocationSize(value.claimSets)
        )
    }

    override fun write(value: CredentialQuery, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterString.write(value.format, buf)
        FfiConverterOptionalBoolean.write(value.multiple, buf)
        FfiConverterOptionalTypeMeta.write(value.meta, buf)
        FfiConverterOptionalSequenceTypeTrustedAuthority.write(value.trustedAuthorities, buf)
        FfiConverterOptionalBoolean.write(value.requireCryptographicHolderBinding, buf)
        FfiConverterOptionalSequenceTypeClaimsQuery.write(value.claims, buf)
        FfiConverterOptionalSequenceSequenceString.write(value.claimSets, buf)
    }
}
