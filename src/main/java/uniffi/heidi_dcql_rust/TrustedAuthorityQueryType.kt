/*
 * Serializable enum listing five kinds of trusted-authority query, with OTHER as its fifth value.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.Serializable

@Serializable
enum class TrustedAuthorityQueryType {
    AUTHORITY_KEY_IDENTIFIER,
    ETSI_TRUSTED_LIST,
    OPEN_ID_FEDERATION,
    DECENTRALIZED_IDENTIFIER, OTHER
}
