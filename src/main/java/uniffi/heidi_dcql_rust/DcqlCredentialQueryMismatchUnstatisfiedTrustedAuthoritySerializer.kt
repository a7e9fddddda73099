/*
 * Converts the UnstatisfiedTrustedAuthority variant of DcqlCredentialQueryMismatch to and from its
 * payload alone. Its v1 list of TrustedAuthority is written and read as a bare list, with no
 * wrapper object and no variant tag. The suppression lets the file use ArrayListSerializer from
 * the library's internal package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package uniffi.heidi_dcql_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer

object DcqlCredentialQueryMismatchUnstatisfiedTrustedAuthoritySerializer: KSerializer<DcqlCredentialQueryMismatch> {
    override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("DcqlCredentialQueryMismatchUnstatisfiedTrustedAuthority") {
        element<ArrayList<TrustedAuthority>>("v1")
    }
    override fun serialize(encoder: Encoder, value: DcqlCredentialQueryMismatch) {
        // Only this variant carries the trusted-authority list, so any other variant passed in
        // ends in a RuntimeException.
        if(value is DcqlCredentialQueryMismatch.UnstatisfiedTrustedAuthority) {
            encoder.encodeSerializableValue(ArrayListSerializer(TrustedAuthority.serializer()), value.v1)
        } else {
            throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }
    override fun deserialize(decoder: Decoder): DcqlCredentialQueryMismatch.UnstatisfiedTrustedAuthority {
        // The input must hold a plain list of TrustedAuthority values, and the result is always
        // this variant.
        val v1 = decoder.decodeSerializableValue(ArrayListSerializer(TrustedAuthority.serializer()))
        return DcqlCredentialQueryMismatch.UnstatisfiedTrustedAuthority(v1)
    }
}
