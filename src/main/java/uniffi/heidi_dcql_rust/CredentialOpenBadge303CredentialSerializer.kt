/*
 * Encodes a Credential.OpenBadge303Credential as its bare W3cVerifiableCredential value and
 * decodes by reading one and wrapping it again. The output carries no variant tag and is identical
 * to a plain W3cVerifiableCredential.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import uniffi.heidi_credentials_rust.W3cVerifiableCredential

object CredentialOpenBadge303CredentialSerializer: KSerializer<Credential> {
    override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("CredentialOpenBadge303Credential") {
        element("v1", W3cVerifiableCredential.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: Credential) {
        // Only OpenBadge303Credential is accepted here; passing W3cCredential or any other variant
        // ends in the RuntimeException below.
        when (value) {
            is Credential.OpenBadge303Credential -> {
                encoder.encodeSerializableValue(W3cVerifiableCredential.serializer(), value.`v1`)
            }
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The return type is narrowed to the concrete variant, which still satisfies the
     * KSerializer<Credential> contract.
     */
    override fun deserialize(decoder: Decoder): Credential.OpenBadge303Credential {
        val inner = decoder.decodeSerializableValue(W3cVerifiableCredential.serializer())
        return Credential.OpenBadge303Credential(inner)
    }
}
