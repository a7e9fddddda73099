/*
 * Serializable enum with a single value, INVALID_META.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.Serializable

@Serializable
enum class W3cMetaMismatch {
    INVALID_META
}
