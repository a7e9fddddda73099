package uniffi.heidi_dcql_rust

import kotlinx.serialization.Serializable

@Serializable
enum class MdocMetaMismatch {
    WRONG_DOC_TYPE,
    INVALID_META;
}
