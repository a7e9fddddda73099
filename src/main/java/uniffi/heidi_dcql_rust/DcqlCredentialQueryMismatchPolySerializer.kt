/*
 * Decodes a DcqlCredentialQueryMismatch from JSON that carries no variant tag by testing which
 * payload shape the element fits. selectDeserializer trial-decodes the element with eight payload
 * serializers, using the default Json instance and not the caller's, and records which attempts
 * succeed. It then returns the per-variant serializer for the first success in a fixed priority
 * order, and that serializer decodes the same element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package uniffi.heidi_dcql_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

object DcqlCredentialQueryMismatchPolySerializer: JsonContentPolymorphicSerializer<DcqlCredentialQueryMismatch>(DcqlCredentialQueryMismatch::class) {

   /**
    * Every trial runs even after an earlier one succeeds, so each element costs eight decodes, and
    * only the if-chain order settles ties. For example, an empty JSON array decodes under both
    * list serializers, and the claim-query branch, tested first, wins over the trusted-authority
    * one.
    */
   override fun selectDeserializer(element: JsonElement): DeserializationStrategy<DcqlCredentialQueryMismatch> {
       var isSdJwtMeta = true
       var isMdocMeta = true
       var isBbsMeta = true
       var isW3cMeta = true
       var isLdpMeta = true
       var isExpectedFormat = true
       var isUnsatisfiedClaimQueries = true
       var isUnstatisfiedTrustedAuthority = true
       // Any exception, not only a serialization error, counts as a failed match, and the decoded
       // value is thrown away.
       try {
           Json.decodeFromJsonElement(SdJwtMetaMismatch.serializer(), element)
       } catch (e: Exception) {
           isSdJwtMeta = false
       }
       try {
           Json.decodeFromJsonElement(MdocMetaMismatch.serializer(), element)
       } catch (e: Exception) {
           isMdocMeta = false
       }
       try {
           Json.decodeFromJsonElement(BbsMetaMismatch.serializer(), element)
       } catch (e: Exception) {
           isBbsMeta = false
       }
       try {
           Json.decodeFromJsonElement(W3cMetaMismatch.serializer(), element)
       } catch (e: Exception) {
           isW3cMeta = false
       }
       try {
           Json.decodeFromJsonElement(LdpMetaMismatch.serializer(), element)
       } catch (e: Exception) {
           isLdpMeta = false
       }
       try {
           Json.decodeFromJsonElement(StringSerializer, element)
       } catch (e: Exception) {
           isExpectedFormat = false
       }
       try {
           Json.decodeFromJsonElement(ArrayListSerializer(DcqlClaimQueryMismatch.serializer()), element)
       } catch (e: Exception) {
           isUnsatisfiedClaimQueries = false
       }
       try {
           Json.decodeFromJsonElement(ArrayListSerializer(TrustedAuthority.serializer()), element)
       } catch (e: Exception) {
           isUnstatisfiedTrustedAuthority = false
       }
       // A shape that several trials accept resolves to the earliest branch here, so reordering
       // these branches changes which variant is produced.
       return if (isSdJwtMeta) {
           DcqlCredentialQueryMismatchSdJwtMetaSerializer
       } else if (isMdocMeta) {
           DcqlCredentialQueryMismatchMdocMetaSerializer
       } else if (isBbsMeta) {
           DcqlCredentialQueryMismatchBbsMetaSerializer
       } else if (isW3cMeta) {
           DcqlCredentialQueryMismatchW3cMetaSerializer
       } else if (isLdpMeta) {
           DcqlCredentialQueryMismatchLdpMetaSerializer
       } else if (isExpectedFormat) {
           DcqlCredentialQueryMismatchExpectedFormatSerializer
       } else if (isUnsatisfiedClaimQueries) {
           DcqlCredentialQueryMismatchUnsatisfiedClaimQueriesSerializer
       } else if (isUnstatisfiedTrustedAuthority) {
           DcqlCredentialQueryMismatchUnstatisfiedTrustedAuthoritySerializer
       }  else {
           // Anything matching none of the tested shapes, such as the empty object, falls back to
           // SomeCredentialQueriesDoNotHaveAnId.
           DcqlCredentialQueryMismatch.SomeCredentialQueriesDoNotHaveAnId.serializer()
       }
   }
}
