/*
 * Serializes a TrustedAuthority record as its type string followed by its sequence of value
 * strings.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeTrustedAuthority: FfiConverterRustBuffer<TrustedAuthority> {
    override fun read(buf: ByteBuffer): TrustedAuthority {
        return TrustedAuthority(
            FfiConverterString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The size is the sum of the two field sizes, because the record adds no header of its own.
     * read, write and this sum must list the fields in the same order.
     */
    override fun allocationSize(value: TrustedAuthority) = (
            FfiConverterString.allocationSize(value.`type`) +
            FfiConverterSequenceString.allocationSize(value.`values`)
    )

    override fun write(value: TrustedAuthority, buf: ByteBuffer) {
        FfiConverterString.write(value.`type`, buf)
        FfiConverterSequenceString.write(value.`values`, buf)
    }
}
