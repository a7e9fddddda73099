/*
 * Moves a DcqlClaimQueryMismatch between Kotlin and a byte buffer. A leading 4-byte Int tag names
 * the variant: 1 for ClaimQueryPath and 2 for ClaimQueryValues. Each field then follows in a fixed
 * order, through its own converter. read, write and allocationSize have to agree on those tags and
 * that order, and allocationSize must equal the bytes write emits.
 */
package uniffi.heidi_dcql_rust

import kotlin.Unit

import uniffi.heidi_util_rust.FfiConverterTypeValue
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeDcqlClaimQueryMismatch: FfiConverterRustBuffer<DcqlClaimQueryMismatch> {
    override fun read(buf: ByteBuffer): DcqlClaimQueryMismatch {
        // Any tag other than 1 or 2 throws, because the bytes after it cannot be laid out as a
        // known variant.
        return when(buf.getInt()) {
            // Fields are passed by position, so id must be read before path, matching write.
            1 -> DcqlClaimQueryMismatch.ClaimQueryPath(
                FfiConverterOptionalString.read(buf),
                FfiConverterSequenceTypePointerPart.read(buf),
                )
            // The actual Value comes before the sequence of accepted values, which is the order
            // write uses.
            2 -> DcqlClaimQueryMismatch.ClaimQueryValues(
                FfiConverterOptionalString.read(buf),
                FfiConverterSequenceTypePointerPart.read(buf),
                FfiConverterTypeValue.read(buf),
                FfiConverterSequenceTypeValue.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: DcqlClaimQueryMismatch): ULong = when(value) {
        is DcqlClaimQueryMismatch.ClaimQueryPath -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterOptionalString.allocationSize(value.id)
            + FfiConverterSequenceTypePointerPart.allocationSize(value.path)
        )
        is DcqlClaimQueryMismatch.ClaimQueryValues -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterOptionalString.allocationSize(value.id)
            + FfiConverterSequenceTypePointerPart.allocationSize(value.path)
            + FfiConverterTypeValue.allocationSize(value.actual)
            + FfiConverterSequenceTypeValue.allocationSize(value.values)
        )
    }

    /**
     * Reordering any write call here without changing read to match would make read misparse every
     * later field.
     */
    override fun write(value: DcqlClaimQueryMismatch, buf: ByteBuffer) {
        when(value) {
            is DcqlClaimQueryMismatch.ClaimQueryPath -> {
                buf.putInt(1)
                Unit
                FfiConverterOptionalString.write(value.id, buf)
                FfiConverterSequenceTypePointerPart.write(value.path, buf)
                Unit
            }
            is DcqlClaimQueryMismatch.ClaimQueryValues -> {
                buf.putInt(2)
                Unit
                FfiConverterOptionalString.write(value.id, buf)
                FfiConverterSequenceTypePointerPart.write(value.path, buf)
                FfiConverterTypeValue.write(value.actual, buf)
                FfiConverterSequenceTypeValue.write(value.values, buf)
                Unit
            }
        }
    }



}
