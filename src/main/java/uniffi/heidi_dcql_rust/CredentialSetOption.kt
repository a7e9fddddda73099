/*
 * Carries an optional purpose and required groups of SetOption lists for kotlinx serialization.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Only setOptions lacks a default, so decoding fails when set_options (or setOptions in JSON) is
 * absent.
 */
@Serializable
data class CredentialSetOption (
    @SerialName("purpose")
    @JsonNames("purpose")
    val purpose: String? = null, 
    @SerialName("set_options")
    @JsonNames("setOptions")
    val setOptions: List<List<SetOption>>
)
