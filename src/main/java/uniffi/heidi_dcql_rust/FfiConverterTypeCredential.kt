package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer

import uniffi.heidi_credentials_rust.FfiConverterTypeBbsRust
import uniffi.heidi_credentials_rust.FfiConverterTypeMdocRust
import uniffi.heidi_credentials_rust.FfiConverterTypeSdJwtRust
import uniffi.heidi_credentials_rust.FfiConverterTypeW3CSdJwt
import uniffi.heidi_credentials_rust.FfiConverterTypeW3CVerifiableCredential
import uniffi.runtime.FfiConverterRustBuffer

/**
 * Each variant is encoded as a 4-byte Int tag followed by the encoding of its single field v1.
 * read, write and allocationSize must agree on both the tag numbers and this layout.
 */
public object FfiConverterTypeCredential: FfiConverterRustBuffer<Credential> {
    override fun read(buf: ByteBuffer): Credential {
        // The tag is read first, which leaves buf at the start of the variant's payload. Only tags
        // 1 to 5 are valid. Any other value, such as 0 or 6, throws, and buf is left just past the
        // tag.
        return when(buf.getInt()) {
            1 -> Credential.SdJwtCredential(
                FfiConverterTypeSdJwtRust.read(buf)
                )
            2 -> Credential.MdocCredential(
                FfiConverterTypeMdocRust.read(buf)
                )
            3 -> Credential.BbsCredential(
                FfiConverterTypeBbsRust.read(buf)
                )
            4 -> Credential.W3cCredential(
                FfiConverterTypeW3CSdJwt.read(buf)
                )
            5 -> Credential.OpenBadge303Credential(
                FfiConverterTypeW3CVerifiableCredential.read(buf)
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The size is 4 bytes for the tag plus the field's own size. For example, an MdocCredential
     * whose payload needs 120 bytes reserves 124.
     */
    override fun allocationSize(value: Credential): ULong {
        return when(value) {
            is Credential.SdJwtCredential -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterTypeSdJwtRust.allocationSize(value.v1)
                )
            }
            is Credential.MdocCredential -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterTypeMdocRust.allocationSize(value.v1)
                )
            }
            is Credential.BbsCredential -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterTypeBbsRust.allocationSize(value.v1)
                )
            }
            is Credential.W3cCredential -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterTypeW3CSdJwt.allocationSize(value.v1)
                )
            }
            is Credential.OpenBadge303Credential -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterTypeW3CVerifiableCredential.allocationSize(value.v1)
                )
            }
        }
    }

    /**
     * These tag numbers must stay identical to those matched in read, or decoding silently picks
     * the wrong variant.
     */
    override fun write(value: Credential, buf: ByteBuffer) {
        when(value) {
            is Credential.SdJwtCredential -> {
                buf.putInt(1)
                FfiConverterTypeSdJwtRust.write(value.v1, buf)
                Unit
            }
            is Credential.MdocCredential -> {
                buf.putInt(2)
                FfiConverterTypeMdocRust.write(value.v1, buf)
                Unit
            }
            is Credential.BbsCredential -> {
                buf.putInt(3)
                FfiConverterTypeBbsRust.write(value.v1, buf)
                Unit
            }
            is Credential.W3cCredential -> {
                buf.putInt(4)
                FfiConverterTypeW3CSdJwt.write(value.v1, buf)
                Unit
            }
            is Credential.OpenBadge303Credential -> {
                buf.putInt(5)
                FfiConverterTypeW3CVerifiableCredential.write(value.v1, buf)
                Unit
            }
        }
    }
}
