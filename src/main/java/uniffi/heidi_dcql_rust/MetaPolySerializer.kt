package uniffi.heidi_dcql_rust

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Picks the Meta variant by the key it holds, snake_case or camelCase.
 */
object MetaPolySerializer : JsonContentPolymorphicSerializer<Meta>(Meta::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Meta> {
        fun has(fieldName: String, alternativeFieldName: String) =
            element is JsonObject && (element.containsKey(fieldName) || element.containsKey(alternativeFieldName))
        return when {
            has("doctype_value", "doctypeValue") -> Meta.IsoMdoc.serializer()
            has("vct_values", "vctValues") -> Meta.SdjwtVc.serializer()
            has("credential_types", "credentialTypes") -> Meta.W3c.serializer()
            has("type_values", "typeValues") -> Meta.LdpVc.serializer()
            else -> throw IllegalArgumentException("Unsupported BaseType")
        }
    }
}
