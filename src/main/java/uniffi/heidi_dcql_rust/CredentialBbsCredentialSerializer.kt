/*
 * Encodes a Credential.BbsCredential as its bare BbsRust value, with no wrapping object or type
 * tag, and decodes by reading a BbsRust and wrapping it again. Since the encoded form is identical
 * to a plain BbsRust, the output does not record that it came from a Credential.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import uniffi.heidi_credentials_rust.BbsRust

object CredentialBbsCredentialSerializer: KSerializer<Credential> {
    override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("CredentialBbsCredential") {
        element("v1", BbsRust.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: Credential) {
        // The parameter is typed as any Credential to fit KSerializer<Credential>, but only
        // BbsCredential is encoded; every other variant throws RuntimeException.
        when (value) {
            is Credential.BbsCredential -> {
                encoder.encodeSerializableValue(BbsRust.serializer(), value.`v1`)
            }
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun deserialize(decoder: Decoder): Credential.BbsCredential {
        val inner = decoder.decodeSerializableValue(BbsRust.serializer())
        return Credential.BbsCredential(inner)
    }
}
