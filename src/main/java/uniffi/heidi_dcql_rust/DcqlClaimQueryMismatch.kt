@file:OptIn(ExperimentalSerializationApi::class)

package uniffi.heidi_dcql_rust

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import uniffi.heidi_credentials_rust.PointerPart
import uniffi.heidi_util_rust.Value

/**
 * Serialization goes through a custom polymorphic serializer rather than the default sealed-class
 * one, so the wire format of each mismatch variant is whatever that serializer decides.
 */
@Serializable(with = DcqlClaimQueryMismatchPolySerializer::class)
sealed class DcqlClaimQueryMismatch {
    companion object {
        /**
         * Returns the same custom serializer so explicit serializer() lookups agree with the class
         * annotation.
         */
        fun serializer(): KSerializer<DcqlClaimQueryMismatch> = DcqlClaimQueryMismatchPolySerializer
    }
    
    @Serializable
    data class ClaimQueryPath(
        @SerialName("id") @JsonNames("id") val id: String? = null,
        @SerialName("path") @JsonNames("path") val path: List<PointerPart>) : 
        DcqlClaimQueryMismatch()
    
    /**
     * Adds the claim's actual value next to the allowed values it failed to match.
     */
    @Serializable
    data class ClaimQueryValues(
        @SerialName("id") @JsonNames("id") val id: String? = null,
        @SerialName("path") @JsonNames("path") val path: List<PointerPart>,
        @SerialName("actual") @JsonNames("actual") val actual: Value,
        @SerialName("values") @JsonNames("values") val values: List<Value>) : 
        DcqlClaimQueryMismatch()
    
}
