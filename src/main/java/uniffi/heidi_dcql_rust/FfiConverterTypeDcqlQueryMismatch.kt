/*
 * Converts each DcqlQueryMismatch variant to and from a byte buffer as a 4-byte variant tag
 * followed by that variant's fields in declaration order. For this to work, read, write and
 * allocationSize must agree on both the tag numbers and the field order.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

internal object FfiConverterTypeDcqlQueryMismatch : FfiConverterRustBuffer<DcqlQueryMismatch> {
    override fun read(buf: ByteBuffer): DcqlQueryMismatch {
        // Tag 1 is CredentialQueryNotFound and tag 2 is UnsatisfiedCredentialQuery. Any other tag,
        // such as 0 or 3, means the bytes are not in this format and raises a RuntimeException.
        return when(buf.getInt()) {
            1 -> DcqlQueryMismatch.CredentialQueryNotFound(
                FfiConverterString.read(buf),
            )
            2 -> DcqlQueryMismatch.UnsatisfiedCredentialQuery(
                FfiConverterString.read(buf),
                FfiConverterTypeCredential.read(buf),
                FfiConverterTypeDcqlCredentialQueryMismatch.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, a CredentialQueryNotFound needs 4 bytes for the tag plus whatever the string
     * converter reports for its id.
     */
    override fun allocationSize(value: DcqlQueryMismatch) = when(value) {
        is DcqlQueryMismatch.CredentialQueryNotFound -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.id)
            )
        }
        is DcqlQueryMismatch.UnsatisfiedCredentialQuery -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.queryId)
                + FfiConverterTypeCredential.allocationSize(value.credential)
                + FfiConverterTypeDcqlCredentialQueryMismatch.allocationSize(value.reason)
            )
        }
    }

    override fun write(value: DcqlQueryMismatch, buf: ByteBuffer) {
        when(value) {
            is DcqlQueryMismatch.CredentialQueryNotFound -> {
                buf.putInt(1)
                FfiConverterString.write(value.id, buf)
            }
            is DcqlQueryMismatch.UnsatisfiedCredentialQuery -> {
                buf.putInt(2)
                // The fields go out as query id, credential, then reason, which is the order read
                // consumes them in.
                FfiConverterString.write(value.queryId, buf)
                FfiConverterTypeCredential.write(value.credential, buf)
                FfiConverterTypeDcqlCredentialQueryMismatch.write(value.reason, buf)
            }
        }.let { /* makes the when exhaustive */ }
    }

}
