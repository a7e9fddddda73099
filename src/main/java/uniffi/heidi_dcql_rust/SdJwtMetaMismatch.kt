/*
 * Enumerates two SdJwtMetaMismatch cases, a wrong vct value or invalid metadata, serializable
 * through kotlinx.serialization.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.Serializable

@Serializable
public enum class SdJwtMetaMismatch {
    
    WRONG_VCT_VALUE,
    INVALID_META;
    companion object
}
