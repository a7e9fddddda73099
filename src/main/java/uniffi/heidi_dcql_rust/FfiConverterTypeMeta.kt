/*
 * Serializes the Meta sealed type into a ByteBuffer as a 4-byte Int tag followed by that variant's
 * payload. Tags 1 to 4 select IsoMdoc, SdjwtVc, W3c and LdpVc. read, write and allocationSize must
 * agree on this numbering and on each payload's converter, because the buffer carries no other
 * type information. allocationSize has to report the exact byte count that write produces, since
 * the buffer is sized from it.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeMeta: FfiConverterRustBuffer<Meta> {
    override fun read(buf: ByteBuffer): Meta {
        // The tag is read first, so the buffer position must sit at the start of an encoded Meta.
        // A tag outside 1 to 4 means the bytes are out of step, and reading stops with a
        // RuntimeException.
        return when(buf.getInt()) {
            1 -> Meta.IsoMdoc(
                FfiConverterString.read(buf),
                )
            2 -> Meta.SdjwtVc(
                FfiConverterSequenceString.read(buf),
                )
            3 -> Meta.W3c(
                FfiConverterSequenceString.read(buf),
                )
            4 -> Meta.LdpVc(
                FfiConverterSequenceSequenceString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, an IsoMdoc needs 4 bytes for its tag plus whatever FfiConverterString reports
     * for its doctype string. An LdpVc adds the size of its nested sequence of string lists
     * instead.
     */
    override fun allocationSize(value: Meta): ULong {
        return when(value) {
            is Meta.IsoMdoc -> (
                // Size of the Int value (4 bytes)
                4UL
                + FfiConverterString.allocationSize(value.`doctypeValue`)
            )
            is Meta.SdjwtVc -> (
                // Size of the Int value (4 bytes)
                4UL
                + FfiConverterSequenceString.allocationSize(value.`vctValues`)
            )
            is Meta.W3c -> (
                // Size of the Int value (4 bytes)
                4UL
                + FfiConverterSequenceString.allocationSize(value.`credentialTypes`)
            )
            is Meta.LdpVc -> (
                // Size of the Int value (4 bytes)
                4UL
                + FfiConverterSequenceSequenceString.allocationSize(value.`typeValues`)
            )
        }
    }

    /**
     * Each branch writes the same tag that read maps back to that variant, then hands the payload
     * to the converter that read uses.
     */
    override fun write(value: Meta, buf: ByteBuffer) {
        when(value) {
            is Meta.IsoMdoc -> {
                buf.putInt(1)
                FfiConverterString.write(value.`doctypeValue`, buf)
                Unit
            }
            is Meta.SdjwtVc -> {
                buf.putInt(2)
                FfiConverterSequenceString.write(value.`vctValues`, buf)
                Unit
            }
            is Meta.W3c -> {
                buf.putInt(3)
                FfiConverterSequenceString.write(value.`credentialTypes`, buf)
                Unit
            }
            is Meta.LdpVc -> {
                buf.putInt(4)
                FfiConverterSequenceSequenceString.write(value.`typeValues`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
