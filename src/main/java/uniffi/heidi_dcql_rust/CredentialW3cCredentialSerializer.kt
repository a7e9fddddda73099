/*
 * Converts the W3cCredential variant of Credential to and from its bare W3cSdJwt payload, so the
 * JSON holds no variant tag or wrapper object.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import uniffi.heidi_credentials_rust.W3cSdJwt

/**
 * KSerializer for Tuple variant W3cCredential
 */
object CredentialW3cCredentialSerializer : KSerializer<Credential> {
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("CredentialW3cCredential") {
            element("v1", W3cSdJwt.serializer().descriptor)
        }
    

    override fun serialize(encoder: Encoder, value: Credential) {
        // Any other Credential variant throws a RuntimeException, so callers must already have
        // picked this serializer for a W3cCredential value.
        if (value is Credential.W3cCredential) {
            encoder.encodeSerializableValue(W3cSdJwt.serializer(),value.v1)
        } else {
            throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun deserialize(decoder: Decoder): Credential.W3cCredential {
        // The input is read as a plain W3cSdJwt, so nothing in it marks the variant; the result is
        // always wrapped as W3cCredential.
        val inner = decoder.decodeSerializableValue(W3cSdJwt.serializer())
        
        return Credential.W3cCredential(
    inner,
        )
    }
}
