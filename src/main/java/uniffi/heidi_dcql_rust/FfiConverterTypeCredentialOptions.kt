/*
 * Converts a CredentialOptions to and from a byte buffer by handing its single options field to
 * the disclosure-sequence converter. The record adds no bytes of its own, so its encoding is just
 * that sequence.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeCredentialOptions: FfiConverterRustBuffer<CredentialOptions> {
    override fun read(buf: ByteBuffer): CredentialOptions {
        return CredentialOptions(
            FfiConverterSequenceTypeDisclosure.read(buf),
        )
    }

    override fun allocationSize(value: CredentialOptions): ULong {
        return (
            FfiConverterSequenceTypeDisclosure.allocationSize(value.options)
        )
    }

    override fun write(value: CredentialOptions, buf: ByteBuffer) {
        FfiConverterSequenceTypeDisclosure.write(value.options, buf)
    }
}
