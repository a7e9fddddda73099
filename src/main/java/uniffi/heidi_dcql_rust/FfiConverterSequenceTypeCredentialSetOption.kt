/*
 * Converts a list of CredentialSetOption to and from a buffer as a 4-byte count followed by each
 * option, encoded by FfiConverterTypeCredentialSetOption.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterSequenceTypeCredentialSetOption: FfiConverterRustBuffer<List<CredentialSetOption>> {
    override fun read(buf: ByteBuffer): List<CredentialSetOption> {
        val len = buf.getInt()
        // The list has exactly the number of entries the count says, and each entry is read in
        // turn from the same buffer position.
        return List<CredentialSetOption>(len) {
            FfiConverterTypeCredentialSetOption.read(buf)
        }
    }

    override fun allocationSize(value: List<CredentialSetOption>): ULong {
        val sizeForLength = 4UL
        // Each element is sized on its own and the sizes are added, so the elements may differ in
        // length.
        val sizeForItems = value.map { FfiConverterTypeCredentialSetOption.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<CredentialSetOption>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeCredentialSetOption.write(it, buf)
        }
    }
}
