@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package uniffi.heidi_dcql_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

/**
 * Variants carry no type tag, so the variant is inferred from the JSON shape by trial decoding
 * against each payload type.
 */
object DcqlCredentialQueryMismatchPolySerializer: JsonContentPolymorphicSerializer<DcqlCredentialQueryMismatch>(DcqlCredentialQueryMismatch::class) {

   /**
    * Every candidate is tried; a flag stays true only if decoding the whole element with the
    * default Json settings succeeded.
    */
   override fun selectDeserializer(element: JsonElement): DeserializationStrategy<DcqlCredentialQueryMismatch> {
       var isSdJwtMeta = true
       var isMdocMeta = true
       var isBbsMeta = true
       var isW3cMeta = true
       var isLdpMeta = true
       var isExpectedFormat = true
       var isSomeCredentialQueriesDoNotHaveAnId = true
       var isUnsatisfiedClaimQueries = true
       var isUnstatisfiedTrustedAuthority = true
       var fieldName = ""
       var alternativeFieldName = ""
       fieldName = "v1"
       alternativeFieldName = ""
       try {
           val objectSerializer = SdJwtMetaMismatch.serializer()
           // The decoded value is discarded; only success or failure matters.
           val mismatch = Json.decodeFromJsonElement(objectSerializer, element)
       } catch (e: Exception) {
           isSdJwtMeta = false
       }
       fieldName = "v1"
       alternativeFieldName = ""
       try {
           val objectSerializer = MdocMetaMismatch.serializer()
           val mismatch = Json.decodeFromJsonElement(objectSerializer, element)
       } catch (e: Exception) {
           isMdocMeta = false
       }
       fieldName = "v1"
       alternativeFieldName = ""
       try {
           val objectSerializer = BbsMetaMismatch.serializer()
           val mismatch = Json.decodeFromJsonElement(objectSerializer, element)
       } catch (e: Exception) {
           isBbsMeta = false
       }
       fieldName = "v1"
       alternativeFieldName = ""
       try {
           val objectSerializer = W3cMetaMismatch.serializer()
           val mismatch = Json.decodeFromJsonElement(objectSerializer, element)
       } catch (e: Exception) {
           isW3cMeta = false
       }
       fieldName = "v1"
       alternativeFieldName = ""
       try {
           val objectSerializer = LdpMetaMismatch.serializer()
           val mismatch = Json.decodeFromJsonElement(objectSerializer, element)
       } catch (e: Exception) {
           isLdpMeta = false
       }
       fieldName = "v1"
       alternativeFieldName = ""
       try {
           val objectSerializer = StringSerializer
           // Succeeds only when the element is a JSON string, e.g. "mso_mdoc".
           val `data` = Json.decodeFromJsonElement(objectSerializer, element)
       } catch (e: Exception) {
           isExpectedFormat = false
       }
       fieldName = "v1"
       alternativeFieldName = ""
       try {
           val objectSerializer = ArrayListSerializer(DcqlClaimQueryMismatch.serializer())
           val `data` = Json.decodeFromJsonElement(objectSerializer, element)
       } catch (e: Exception) {
           isUnsatisfiedClaimQueries = false
       }
       fieldName = "v1"
       alternativeFieldName = ""
       try {
           val objectSerializer = ArrayListSerializer(TrustedAuthority.serializer())
           val `data` = Json.decodeFromJsonElement(objectSerializer, element)
       } catch (e: Exception) {
           isUnstatisfiedTrustedAuthority = false
       }
       // Order sets priority: if an element fits several payload shapes, e.g. two object types
       // with compatible fields, the earliest listed variant wins.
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
