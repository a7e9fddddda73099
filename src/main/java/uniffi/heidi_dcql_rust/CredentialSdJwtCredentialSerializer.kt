/*
 * Writes a Credential as only the SdJwtRust payload of its SdJwtCredential case, with no variant
 * tag. Reading decodes an SdJwtRust and wraps it back into that case.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer
import uniffi.heidi_credentials_rust.SdJwtRust

// Handles only the SdJwtCredential variant, encoded as its inner SdJwtRust value.
object CredentialSdJwtCredentialSerializer : KSerializer<Credential> {
    /**
     * The descriptor declares one element, v1, typed by SdJwtRust's own descriptor.
     */
    override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("CredentialSdJwtCredential") {
        element("v1", serializer<SdJwtRust>().descriptor)
    }
    override fun serialize(encoder: Encoder, value: Credential) {
        // Any other Credential case has no encoding here and ends in a RuntimeException.
        if (value is Credential.SdJwtCredential) {
            encoder.encodeSerializableValue(serializer<SdJwtRust>(), value.v1)
        } else {
            throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }
    /**
     * No tag is read, so decoding always yields this one variant.
     */
    override fun deserialize(decoder: Decoder): Credential.SdJwtCredential {
        val v1: SdJwtRust = decoder.decodeSerializableValue(serializer<SdJwtRust>())
        return Credential.SdJwtCredential(v1)
    }
}
