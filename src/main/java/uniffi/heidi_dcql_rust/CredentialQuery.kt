/*
 * Defines a kotlinx.serialization model of one credential query, where snake_case fields are
 * written under their SerialName and also read from their camelCase JsonNames alias, and meta goes
 * through MetaPolySerializer.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Only id and format are required, and every other field defaults to null when its key is absent.
 * The camelCase aliases work only while the Json instance keeps useAlternativeNames on, which is
 * its default.
 */
@Serializable
data class CredentialQuery(
    @JsonNames("id") val id: String,
    @JsonNames("format") val format: String,
    @JsonNames("multiple") val multiple: Boolean? = null,
    @JsonNames("meta") @Serializable(with = MetaPolySerializer::class) val meta: Meta? = null,
    @JsonNames("trustedAuthorities") @SerialName("trusted_authorities") val trustedAuthorities: List<TrustedAuthority>? = null,
    @JsonNames("requireCryptographicHolderBinding") @SerialName("require_cryptographic_holder_binding") val requireCryptographicHolderBinding: Boolean? = null,
    @JsonNames("claims") val claims: List<ClaimsQuery>? = null,
    @JsonNames("claimSets") @SerialName("claim_sets") val claimSets: List<List<String>>? = null
)
