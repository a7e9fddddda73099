/*
 * Converts CredentialSetQuery lists to and from a buffer as an Int count followed by each element
 * in list order, delegating every element to FfiConverterTypeCredentialSetQuery, so read consumes
 * exactly what write produces.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeCredentialSetQuery: FfiConverterRustBuffer<List<CredentialSetQuery>> {
    override fun read(buf: ByteBuffer): List<CredentialSetQuery> {
        val len = buf.getInt()
        return List<CredentialSetQuery>(len) {
            FfiConverterTypeCredentialSetQuery.read(buf)
        }
    }

    override fun allocationSize(value: List<CredentialSetQuery>): ULong {
        val sizeForLength = 4UL
        // Element sizes can differ, so items of 12 and 8 bytes give 4 + 12 + 8 = 24, and an empty
        // list needs only the 4 bytes for its count.
        val sizeForItems = value.map { FfiConverterTypeCredentialSetQuery.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<CredentialSetQuery>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeCredentialSetQuery.write(it, buf)
        }
    }
}
