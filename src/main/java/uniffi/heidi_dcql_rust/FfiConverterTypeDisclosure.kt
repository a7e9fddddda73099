/*
 * Serializes a Disclosure as its credential followed by its sequence of claims queries. read
 * consumes them in that same order, and allocationSize sums the two field sizes.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

internal object FfiConverterTypeDisclosure: FfiConverterRustBuffer<Disclosure> {
    override fun read(buf: ByteBuffer): Disclosure {
        return Disclosure(
            FfiConverterTypeCredential.read(buf),
            FfiConverterSequenceTypeClaimsQuery.read(buf),
        )
    }

    override fun allocationSize(value: Disclosure) = (
            FfiConverterTypeCredential.allocationSize(value.credential) +
            FfiConverterSequenceTypeClaimsQuery.allocationSize(value.claimsQueries)
    )

    override fun write(value: Disclosure, buf: ByteBuffer) {
        FfiConverterTypeCredential.write(value.credential, buf)
        // Swapping these two writes would make read misparse the buffer.
        FfiConverterSequenceTypeClaimsQuery.write(value.claimsQueries, buf)
    }
}
