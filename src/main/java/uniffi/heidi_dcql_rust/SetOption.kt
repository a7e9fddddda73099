/*
 * Pairs an id with a list of Disclosure options; kotlinx.serialization maps them to the JSON keys
 * "id" and "options".
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
public data class SetOption (
    @SerialName("id")
    @JsonNames("id")
    public val `id`: kotlin.String, 
    @SerialName("options")
    @JsonNames("options")
    public val `options`: List<Disclosure>
)
{
    companion object
}
