/*
 * Models the set of disclosure options as a serializable list read from the "options" key.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class CredentialOptions (
    @SerialName("options")
    @JsonNames("options")
    val options: List<Disclosure>
)
