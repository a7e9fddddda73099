/*
 * Serializable result holding two lists, set options and query mismatches, under snake_case JSON
 * keys. JSON input may also use "setOptions", and each mismatch goes through
 * DcqlQueryMismatchPolySerializer.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
public data class DcqlMatchResponse (
    @SerialName("set_options") @JsonNames("setOptions") val setOptions: List<CredentialSetOption>, 
    @SerialName("mismatches") @JsonNames("mismatches") val mismatches: List<@Serializable(with=DcqlQueryMismatchPolySerializer::class) DcqlQueryMismatch>
)
