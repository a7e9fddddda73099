/*
 * Sealed result with two cases, decoded from JSON by DcqlQueryMismatchPolySerializer, which
 * chooses the case from the keys the object carries rather than from a type tag.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable(with = DcqlQueryMismatchPolySerializer::class)
sealed class DcqlQueryMismatch {
  @Serializable
  data class CredentialQueryNotFound(
    @JsonNames("id") val id: kotlin.String
  ) : DcqlQueryMismatch()
  @Serializable
  data class UnsatisfiedCredentialQuery(
    @JsonNames("queryId") @SerialName("query_id") val queryId: kotlin.String,
    @JsonNames("credential") @Serializable(with = CredentialPolySerializer::class) val credential: Credential,
    @JsonNames("reason") @Serializable(with = DcqlCredentialQueryMismatchPolySerializer::class) val reason: DcqlCredentialQueryMismatch
  ) : DcqlQueryMismatch()
}
