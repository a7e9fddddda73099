/*
 * Serializable claims query made of a required path of pointer parts, plus an optional id and
 * values that default to null when absent.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import uniffi.heidi_credentials_rust.PointerPart
import uniffi.heidi_util_rust.Value

@Serializable
data class ClaimsQuery (
    @SerialName("id")
    @JsonNames("id")
    val `id`: String? = null,
    @SerialName("path")
    @JsonNames("path")
    val `path`: List<PointerPart>,
    @SerialName("values")
    @JsonNames("values")
    val `values`: List<Value>? = null
)
