package uniffi.heidi_dcql_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import uniffi.heidi_util_rust.Value
import uniffi.heidi_util_rust.ValuePolySerializer

/**
 * A set of alternative DCQL credential query combinations.
 *
 */
@Serializable
data class CredentialSetQuery (
     @SerialName("options")
     @JsonNames("options")
     val options: List<List<String>>
,
     @SerialName("required")
     @JsonNames("required")
     val required: Boolean = true,
     @SerialName("purpose")
     @JsonNames("purpose")
     @Serializable (with = ValuePolySerializer::class)
     val purpose: Value? = null
)
