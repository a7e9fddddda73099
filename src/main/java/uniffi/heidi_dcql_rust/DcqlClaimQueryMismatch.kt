/*
 * Describes two ways a claim query can mismatch, each as a serializable record keyed by an
 * optional id and a claim path; opting in is needed for the experimental JsonNames annotation.
 */
@file:OptIn(ExperimentalSerializationApi::class)

package uniffi.heidi_dcql_rust

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import uniffi.heidi_credentials_rust.PointerPart
import uniffi.heidi_util_rust.Value

/**
 * Encoding and decoding of the sealed type as a whole go through the serializer named here.
 */
@Serializable(with = DcqlClaimQueryMismatchPolySerializer::class)
sealed class DcqlClaimQueryMismatch {
    // The plugin gives the companion serializer(), returning the serializer named in the class
    // annotation.
    companion object
    
    /**
     * Carries only the path, and id becomes null when absent.
     */
    @Serializable
    data class ClaimQueryPath(
        @SerialName("id") @JsonNames("id") val id: String? = null,
        @SerialName("path") @JsonNames("path") val path: List<PointerPart>) : 
        DcqlClaimQueryMismatch()
    
    /**
     * Carries the actual value found at the path alongside the listed values it was checked
     * against.
     */
    @Serializable
    data class ClaimQueryValues(
        @SerialName("id") @JsonNames("id") val id: String? = null,
        @SerialName("path") @JsonNames("path") val path: List<PointerPart>,
        @SerialName("actual") @JsonNames("actual") val actual: Value,
        @SerialName("values") @JsonNames("values") val values: List<Value>) : 
        DcqlClaimQueryMismatch()
    
}
