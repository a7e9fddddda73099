package uniffi.heidi_dcql_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * A credential that answers a credential query, with the claims queries it is asked to disclose.
 */
@Serializable
data class Disclosure (
    @SerialName("credential")
    @JsonNames("credential")
    val credential: Credential,
    @SerialName("claims_queries")
    @JsonNames("claimsQueries")
    val claimsQueries: List<ClaimsQuery>
)
