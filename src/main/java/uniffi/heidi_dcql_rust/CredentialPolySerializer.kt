/*
 * Chooses the Credential deserializer for a JSON element by trial-decoding it against each
 * supported credential shape. Each of the five trial decodes clears its flag when it throws. The
 * first flag still set, in a fixed priority order, picks the returned serializer. An element that
 * fits several shapes gets the earliest one, and an element that fits none raises
 * IllegalArgumentException.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import uniffi.heidi_credentials_rust.BbsRust
import uniffi.heidi_credentials_rust.MdocRust
import uniffi.heidi_credentials_rust.SdJwtRust
import uniffi.heidi_credentials_rust.W3cSdJwt
import uniffi.heidi_credentials_rust.W3cVerifiableCredential

object CredentialPolySerializer : JsonContentPolymorphicSerializer<Credential>(Credential::class) {
    // Decide which BaseType we are dealing with here.
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Credential> {
        // All flags start true and only a thrown exception clears them; decoded values are
        // discarded, since only success matters.
        var isSdJwtCredential = true
        var isMdocCredential = true
        var isBbsCredential = true
        var isW3cCredential = true
        var isOpenBadge303Credential = true

        try {
            // Default Json settings are strict, so an element with keys unknown to the type fails
            // here; any Exception counts as a non-match.
            Json.decodeFromJsonElement(serializer<SdJwtRust>(), element)
        } catch (e: Exception) {
            isSdJwtCredential = false
        }

        try {
            Json.decodeFromJsonElement(serializer<MdocRust>(), element)
        } catch (e: Exception) {
            isMdocCredential = false
        }

        try {
            Json.decodeFromJsonElement(BbsRust.serializer(), element)
        } catch (e: Exception) {
            isBbsCredential = false
        }

        try {
            Json.decodeFromJsonElement(W3cSdJwt.serializer(), element)
        } catch (e: Exception) {
            isW3cCredential = false
        }

        try {
            Json.decodeFromJsonElement(W3cVerifiableCredential.serializer(), element)
        } catch (e: Exception) {
            isOpenBadge303Credential = false
        }

        // For example, an element that decodes as both SdJwtRust and W3cSdJwt resolves to the
        // SdJwt serializer.
        return when {
            // The order of these matters.
            isSdJwtCredential -> {
                CredentialSdJwtCredentialSerializer
            }

            isMdocCredential -> {
                CredentialMdocCredentialSerializer
            }

            isBbsCredential -> {
                CredentialBbsCredentialSerializer
            }

            isW3cCredential -> {
                CredentialW3cCredentialSerializer
            }

            isOpenBadge303Credential -> {
                CredentialOpenBadge303CredentialSerializer
            }

            else -> {
                // Reached only when all five trial decodes threw.
                throw IllegalArgumentException("Unsupported BaseType")
            }
        }
    }
}
