/*
 * Decides which DcqlQueryMismatch case a JSON value decodes into by checking only which keys are
 * present. Each case's flag starts true and is cleared when one of its keys is missing under both
 * names; the first flagged case wins.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object DcqlQueryMismatchPolySerializer: JsonContentPolymorphicSerializer<DcqlQueryMismatch>(DcqlQueryMismatch::class) {
  override fun selectDeserializer(element: JsonElement): DeserializationStrategy<DcqlQueryMismatch> {
    var isCredentialQueryNotFound = true
    var isUnsatisfiedCredentialQuery = true
    var fieldName = "id"
    var alternativeFieldName = "id"
    // Clears the flag if the value is not an object, or is an object lacking the key under both
    // names; && binds tighter than ||.
    if ((element is JsonObject && !element.containsKey(fieldName)) && !element.containsKey(alternativeFieldName) || element !is JsonObject) isCredentialQueryNotFound = false
    fieldName = "queryId"
    alternativeFieldName = "query_id"
    // Accepts either queryId or query_id, the two names the property decodes from.
    if ((element is JsonObject && !element.containsKey(fieldName)) && !element.containsKey(alternativeFieldName) || element !is JsonObject) isUnsatisfiedCredentialQuery = false
    fieldName = "credential"
    alternativeFieldName = "credential"
    if ((element is JsonObject && !element.containsKey(fieldName)) && !element.containsKey(alternativeFieldName) || element !is JsonObject) isUnsatisfiedCredentialQuery = false
    fieldName = "reason"
    alternativeFieldName = "reason"
    if ((element is JsonObject && !element.containsKey(fieldName)) && !element.containsKey(alternativeFieldName) || element !is JsonObject) isUnsatisfiedCredentialQuery = false

    // Order decides ties: {id, query_id, credential, reason} yields CredentialQueryNotFound, since
    // id is checked first.
    return when {
      isCredentialQueryNotFound -> DcqlQueryMismatch.CredentialQueryNotFound.serializer()
      isUnsatisfiedCredentialQuery -> DcqlQueryMismatch.UnsatisfiedCredentialQuery.serializer()
      else -> throw IllegalArgumentException("Unsupported BaseType")
    }
  }
}
