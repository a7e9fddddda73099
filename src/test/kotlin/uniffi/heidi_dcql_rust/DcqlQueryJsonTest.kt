package uniffi.heidi_dcql_rust

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import uniffi.heidi_credentials_rust.PointerPart
import uniffi.heidi_util_rust.Value
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class DcqlQueryJsonTest {
    @Test
    fun decodesAnOpenId4VpQuery() {
        val query = Json.decodeFromString<DcqlQuery>(
            """
            {
              "credentials": [
                {
                  "id": "pid",
                  "format": "dc+sd-jwt",
                  "meta": {"vct_values": ["urn:eu.europa.ec.eudi:pid:1"]},
                  "trusted_authorities": [{"type": "aki", "values": ["s9tIpPmhxdiuNkHMEWNpYim8S8Y"]}],
                  "claims": [
                    {"id": "nationality", "path": ["nationalities", 0], "values": ["CH", 756]},
                    {"id": "degrees", "path": ["degrees", null, "type"]}
                  ],
                  "claim_sets": [["nationality", "degrees"], ["nationality"]]
                },
                {"id": "mdl", "format": "mso_mdoc", "meta": {"doctype_value": "org.iso.18013.5.1.mDL"}}
              ],
              "credential_sets": [
                {"options": [["pid"], ["mdl"]], "purpose": "Identification"},
                {"options": [["mdl"]], "required": false}
              ]
            }
            """
        )
        val pid = query.credentials!![0]
        assertEquals(Meta.SdjwtVc(listOf("urn:eu.europa.ec.eudi:pid:1")), pid.meta)
        assertEquals(listOf(TrustedAuthority("aki", listOf("s9tIpPmhxdiuNkHMEWNpYim8S8Y"))), pid.trustedAuthorities)
        assertEquals(
            ClaimsQuery("nationality", listOf(PointerPart.String("nationalities"), PointerPart.Index(0UL)),
                listOf(Value.String("CH"), Value.Number(756L))),
            pid.claims!![0],
        )
        assertEquals(listOf(PointerPart.String("degrees"), PointerPart.Null, PointerPart.String("type")), pid.claims!![1].path)
        assertEquals(listOf(listOf("nationality", "degrees"), listOf("nationality")), pid.claimSets)
        assertEquals(Meta.IsoMdoc("org.iso.18013.5.1.mDL"), query.credentials!![1].meta)
        assertEquals(
            listOf(
                CredentialSetQuery(listOf(listOf("pid"), listOf("mdl")), true, Value.String("Identification")),
                CredentialSetQuery(listOf(listOf("mdl")), false, null),
            ),
            query.credentialSets,
        )
    }

    @Test
    fun rejectsAClaimsQueryWithoutPath() {
        assertFailsWith<SerializationException> {
            Json.decodeFromString<DcqlQuery>("""{"credentials": [{"id": "pid", "format": "dc+sd-jwt", "claims": [{"id": "x"}]}]}""")
        }
    }
}
