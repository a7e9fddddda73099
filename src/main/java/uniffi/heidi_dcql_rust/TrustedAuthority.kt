/*
 * Holds a trusted authority as a type string and its list of values, which kotlinx.serialization
 * maps to the JSON keys "type" and "values".
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
public data class TrustedAuthority (
    @SerialName("type")
    @JsonNames("type")
    public val `type`: kotlin.String, 
    @SerialName("values")
    @JsonNames("values")
    public val `values`: List<kotlin.String>
)
{
    companion object
}
