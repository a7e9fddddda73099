/*
 * Encodes a Credential.MdocCredential as its bare MdocRust value and decodes by reading an
 * MdocRust and wrapping it in MdocCredential. Nothing in the output marks the variant, so its
 * encoded form is the same as a plain MdocRust.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer
import uniffi.heidi_credentials_rust.MdocRust

object CredentialMdocCredentialSerializer: KSerializer<Credential> {
    override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("CredentialMdocCredential") {
        // serializer<MdocRust>() resolves the serializer by reified type at runtime, so MdocRust
        // must be serializable or this lookup throws.
        element("v1", serializer<MdocRust>().descriptor)
    }

    override fun serialize(encoder: Encoder, value: Credential) {
        when (value) {
            is Credential.MdocCredential -> {
                encoder.encodeSerializableValue(serializer<MdocRust>(), value.`v1`)
            }
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun deserialize(decoder: Decoder): Credential.MdocCredential {
        val inner = decoder.decodeSerializableValue(serializer<MdocRust>())
        return Credential.MdocCredential(inner)
    }
}
