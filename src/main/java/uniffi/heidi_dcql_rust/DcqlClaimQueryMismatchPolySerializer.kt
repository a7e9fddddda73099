/*
 * Chooses which DcqlClaimQueryMismatch subtype to decode from the keys present in a JSON object,
 * then lets that subtype's own serializer read the content.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object DcqlClaimQueryMismatchPolySerializer : JsonContentPolymorphicSerializer<DcqlClaimQueryMismatch>(DcqlClaimQueryMismatch::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<DcqlClaimQueryMismatch> {
        // Both flags require a JSON object, so arrays, primitives and JSON null reach the
        // exception branch.
        val isClaimQueryPath = element is JsonObject && element.containsKey("path")
        val isClaimQueryValues = element is JsonObject && element.containsKey("path") &&
            element.containsKey("actual") && element.containsKey("values")
        // The values test comes first, since an object with "actual" and "values" also has
        // "path".
        return if (isClaimQueryValues) {
            DcqlClaimQueryMismatch.ClaimQueryValues.serializer()
        } else if (isClaimQueryPath) {
            DcqlClaimQueryMismatch.ClaimQueryPath.serializer()
        } else {
            // For example, an object with only "path", or with "path" and "actual" but no
            // "values", decodes as ClaimQueryPath; an object without "path" lands here.
            throw IllegalArgumentException("Unsupported BaseType")
        }
    }
}
