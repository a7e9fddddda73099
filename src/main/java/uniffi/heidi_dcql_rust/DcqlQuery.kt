/*
 * Holds a query's optional credential and credential-set lists for JSON mapping with
 * kotlinx.serialization.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Missing keys decode to null; credential_sets also accepts credentialSets.
 */
@Serializable
data class DcqlQuery(
    @JsonNames("credentials") @SerialName("credentials") val credentials: List<CredentialQuery>? = null,
    @JsonNames("credentialSets") @SerialName("credential_sets") val credentialSets: List<CredentialSetQuery>? = null
)
