/*
 * Converts a ClaimsQuery to and from a byte buffer by encoding its id, path and values fields one
 * after another, each through its own converter. read, allocationSize and write must visit the
 * fields in the same order, because the buffer holds no field tags or separators.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

object FfiConverterTypeClaimsQuery: FfiConverterRustBuffer<ClaimsQuery> {
    override fun read(buf: ByteBuffer): ClaimsQuery {
        // The constructor arguments are positional, so the read order here decides which decoded
        // value becomes id, path and values.
        return ClaimsQuery(
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceTypePointerPart.read(buf),
            FfiConverterOptionalSequenceTypeValue.read(buf),
        )
    }

    /**
     * The total is the sum of the three fields' encoded sizes.
     */
    override fun allocationSize(value: ClaimsQuery): ULong = (
            FfiConverterOptionalString.allocationSize(value.`id`) +
            FfiConverterSequenceTypePointerPart.allocationSize(value.`path`) +
            FfiConverterOptionalSequenceTypeValue.allocationSize(value.`values`)
    )

    override fun write(value: ClaimsQuery, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.`id`, buf)
            FfiConverterSequenceTypePointerPart.write(value.`path`, buf)
            FfiConverterOptionalSequenceTypeValue.write(value.`values`, buf)
    }
}
