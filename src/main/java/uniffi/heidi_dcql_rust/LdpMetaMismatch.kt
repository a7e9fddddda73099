package uniffi.heidi_dcql_rust

import kotlinx.serialization.Serializable

@Serializable
enum class LdpMetaMismatch {
    INVALID_META,
    WRONG_CREDENTIAL_TYPE;
}
