/*
 * Converts a CredentialSetOption to and from a byte buffer as its optional purpose followed by its
 * nested sequence of set options. read, write and allocationSize all keep that order.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer

import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeCredentialSetOption: FfiConverterRustBuffer<CredentialSetOption> {
    override fun read(buf: ByteBuffer): CredentialSetOption {
        return CredentialSetOption(
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceSequenceTypeSetOption.read(buf),
        )
    }

    override fun allocationSize(value: CredentialSetOption): ULong {
        return (
            FfiConverterOptionalString.allocationSize(value.purpose)
            + FfiConverterSequenceSequenceTypeSetOption.allocationSize(value.setOptions)
        )
    }

    /**
     * purpose goes first, so a reader must consume it before the nested sequence.
     */
    override fun write(value: CredentialSetOption, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.purpose, buf)
        FfiConverterSequenceSequenceTypeSetOption.write(value.setOptions, buf)
    }
}
