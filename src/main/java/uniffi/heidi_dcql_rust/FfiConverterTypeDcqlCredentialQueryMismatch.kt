package uniffi.heidi_dcql_rust

import kotlin.Unit

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

/**
 * Encodes DcqlCredentialQueryMismatch as a 4-byte tag from 1 to 9 followed by at most one payload.
 * Each tag must be the same in read and write for the same variant.
 */
public object FfiConverterTypeDcqlCredentialQueryMismatch: FfiConverterRustBuffer<DcqlCredentialQueryMismatch> {
    override fun read(buf: ByteBuffer): DcqlCredentialQueryMismatch {
        // Renumbering a branch would make values written with the old numbers decode as the wrong
        // variant. A tag outside 1..9 reaches the else branch and throws rather than being read as
        // some other variant.
        return when(buf.getInt()) {
            1 -> DcqlCredentialQueryMismatch.SdJwtMeta(
                FfiConverterTypeSdJwtMetaMismatch.read(buf),
                )
            2 -> DcqlCredentialQueryMismatch.MdocMeta(
                FfiConverterTypeMdocMetaMismatch.read(buf),
                )
            3 -> DcqlCredentialQueryMismatch.BbsMeta(
                FfiConverterTypeBbsMetaMismatch.read(buf),
                )
            4 -> DcqlCredentialQueryMismatch.W3cMeta(
                FfiConverterTypeW3CMetaMismatch.read(buf),
                )
            5 -> DcqlCredentialQueryMismatch.LdpMeta(
                FfiConverterTypeLdpMetaMismatch.read(buf),
                )
            6 -> DcqlCredentialQueryMismatch.ExpectedFormat(
                FfiConverterString.read(buf),
                )
            // This variant has no payload, so the next bytes in the buffer belong to whatever
            // follows it.
            7 -> DcqlCredentialQueryMismatch.SomeCredentialQueriesDoNotHaveAnId
            // The payload is a sequence whose elements each carry their own claim-level tag, read
            // by FfiConverterTypeDcqlClaimQueryMismatch.
            8 -> DcqlCredentialQueryMismatch.UnsatisfiedClaimQueries(
                FfiConverterSequenceTypeDcqlClaimQueryMismatch.read(buf),
                )
            9 -> DcqlCredentialQueryMismatch.UnstatisfiedTrustedAuthority(
                FfiConverterSequenceTypeTrustedAuthority.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each case is 4 bytes for the tag plus its payload's size. For example,
     * SomeCredentialQueriesDoNotHaveAnId costs exactly 4 bytes because it has no payload.
     */
    override fun allocationSize(value: DcqlCredentialQueryMismatch): ULong = when(value) {
        is DcqlCredentialQueryMismatch.SdJwtMeta -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeSdJwtMetaMismatch.allocationSize(value.v1)
        )
        is DcqlCredentialQueryMismatch.MdocMeta -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeMdocMetaMismatch.allocationSize(value.v1)
        )
        is DcqlCredentialQueryMismatch.BbsMeta -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeBbsMetaMismatch.allocationSize(value.v1)
        )
        is DcqlCredentialQueryMismatch.W3cMeta -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeW3CMetaMismatch.allocationSize(value.v1)
        )
        is DcqlCredentialQueryMismatch.LdpMeta -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeLdpMetaMismatch.allocationSize(value.v1)
        )
        is DcqlCredentialQueryMismatch.ExpectedFormat -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        is DcqlCredentialQueryMismatch.SomeCredentialQueriesDoNotHaveAnId -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is DcqlCredentialQueryMismatch.UnsatisfiedClaimQueries -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterSequenceTypeDcqlClaimQueryMismatch.allocationSize(value.v1)
        )
        is DcqlCredentialQueryMismatch.UnstatisfiedTrustedAuthority -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterSequenceTypeTrustedAuthority.allocationSize(value.v1)
        )
    }

    /**
     * Writes the tag before the payload, the same order read expects. A buffer sized by
     * allocationSize is then filled exactly.
     */
    override fun write(value: DcqlCredentialQueryMismatch, buf: ByteBuffer) {
        when(value) {
            is DcqlCredentialQueryMismatch.SdJwtMeta -> {
                buf.putInt(1)
                Unit
                FfiConverterTypeSdJwtMetaMismatch.write(value.v1, buf)
                Unit
            }
            is DcqlCredentialQueryMismatch.MdocMeta -> {
                buf.putInt(2)
                Unit
                FfiConverterTypeMdocMetaMismatch.write(value.v1, buf)
                Unit
            }
            is DcqlCredentialQueryMismatch.BbsMeta -> {
                buf.putInt(3)
                Unit
                FfiConverterTypeBbsMetaMismatch.write(value.v1, buf)
                Unit
            }
            is DcqlCredentialQueryMismatch.W3cMeta -> {
                buf.putInt(4)
                Unit
                FfiConverterTypeW3CMetaMismatch.write(value.v1, buf)
                Unit
            }
            is DcqlCredentialQueryMismatch.LdpMeta -> {
                buf.putInt(5)
                Unit
                FfiConverterTypeLdpMetaMismatch.write(value.v1, buf)
                Unit
            }
            is DcqlCredentialQueryMismatch.ExpectedFormat -> {
                buf.putInt(6)
                Unit
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is DcqlCredentialQueryMismatch.SomeCredentialQueriesDoNotHaveAnId -> {
                // Only the tag is written here, which matches the 4 bytes counted for this case in
                // allocationSize.
                buf.putInt(7)
                Unit
            }
            is DcqlCredentialQueryMismatch.UnsatisfiedClaimQueries -> {
                buf.putInt(8)
                Unit
                FfiConverterSequenceTypeDcqlClaimQueryMismatch.write(value.v1, buf)
                Unit
            }
            is DcqlCredentialQueryMismatch.UnstatisfiedTrustedAuthority -> {
                buf.putInt(9)
                Unit
                FfiConverterSequenceTypeTrustedAuthority.write(value.v1, buf)
                Unit
            }
        }
    }



}
