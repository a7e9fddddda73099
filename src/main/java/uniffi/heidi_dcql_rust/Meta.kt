/*
 * Models credential metadata as four variants, each with one field written under its snake_case
 * name and also read from its camelCase one.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

// Credential meta; the variant is picked by MetaPolySerializer.
@Serializable(with = MetaPolySerializer::class)
sealed class Meta {
    /**
     * The only variant holding a single string rather than a list.
     */
    @Serializable data class IsoMdoc  (@SerialName("doctype_value") @JsonNames("doctypeValue") val doctypeValue: String): Meta()
    @Serializable data class SdjwtVc  (@SerialName("vct_values")    @JsonNames("vctValues")    val vctValues: List<String>): Meta()
    @Serializable data class W3c      (@SerialName("credential_types") @JsonNames("credentialTypes") val credentialTypes: List<String>): Meta()
    /**
     * Inner lists stay separate groups, so [["A","B"],["C"]] is two entries.
     */
    @Serializable data class LdpVc    (@SerialName("type_values")    @JsonNames("typeValues")   val typeValues: List<List<String>>): Meta()
}
