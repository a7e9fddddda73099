/*
 * Exercises DCQL credential selection through the bindings. Query texts are decoded into DcqlQuery
 * with kotlinx.serialization, and SD-JWTs come from SdJwtBuilder. selectCredentials and
 * selectCredentialsWithInfo return set options, which chosen flattens into comparable purpose,
 * query id and original JWT tuples. The cases cover one match per query, required and optional
 * credential_sets, the mismatch reason reported per failing query, getRequestedAttributes over
 * nested and array disclosures, and a raw native call with malformed input.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import uniffi.heidi_credentials_rust.PointerPart
import uniffi.heidi_credentials_rust.SdJwtRust
import uniffi.heidi_dcql_rust.SdJwtBuilder.Companion.sdJwt
import uniffi.heidi_util_rust.Value
import kotlin.test.Test
import uniffi.runtime.FfiConverterString
import uniffi.runtime.uniffiRustCall
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class SelectCredentialsTest {
    /**
     * pid and other both disclose given_name but differ in vct, so only the vct filter keeps other
     * out of the pid query.
     */
    private val pid = sdJwt("pid", mapOf("given_name" to "Ada"))
    private val mail = sdJwt("mail", mapOf("email" to "ada@example.org"))
    private val other = sdJwt("other", mapOf("given_name" to "Grace"))

    /** Ada's PID with a nested disclosure under `address` and one element of `nationalities` disclosed. */
    private val nestedPid = SdJwtBuilder().run {
        build(buildJsonObject {
            put("vct", "pid")
            putJsonArray("_sd") { add(disclose("given_name", JsonPrimitive("Ada"))) }
            // street's digest sits in address's own _sd, so the path address.street resolves only
            // through a nested disclosure.
            putJsonObject("address") { putJsonArray("_sd") { add(disclose("street", JsonPrimitive("Main"))) } }
            putJsonArray("nationalities") {
                // The {"...": digest} entry stands for the disclosed element CH, while DE stays in
                // clear; nationalities therefore resolves to [CH, DE].
                addJsonObject { put("...", disclose(null, JsonPrimitive("CH"))) }
                add("DE")
            }
        })
    }

    private fun query(json: String) = Json.decodeFromString<DcqlQuery>(json)

    /**
     * No credential in these tests has vct diploma, so diplomaQuery never matches.
     */
    private val pidQuery = """{"id": "pid", "format": "dc+sd-jwt", "meta": {"vct_values": ["pid"]}, "claims": [{"path": ["given_name"]}]}"""
    private val mailQuery = """{"id": "mail", "format": "dc+sd-jwt", "meta": {"vct_values": ["mail"]}}"""
    private val diplomaQuery = """{"id": "diploma", "format": "dc+sd-jwt", "meta": {"vct_values": ["diploma"]}}"""
    /**
     * A comma-joined fragment, meant to be spliced into a "credentials" array.
     */
    private val threeQueries = "$pidQuery, $mailQuery, $diplomaQuery"

    /**
     * Each set becomes (purpose, alternative combinations), each combination a list of (query id,
     * original JWTs). The cast assumes every matched credential is an SD-JWT and throws otherwise.
     */
    private fun chosen(options: List<CredentialSetOption>) = options.map { set ->
        set.purpose to set.setOptions.map { option ->
            option.map { it.id to it.options.map { disclosure -> (disclosure.credential as Credential.SdJwtCredential).v1.originalJwt } }
        }
    }

    @Test
    fun selectsOneCredentialPerQuery() {
        // Without credential_sets all queries form one combination with a null purpose. Results
        // follow query order, not the input order other, mail, pid, and other is excluded.
        val options = selectCredentials(query("""{"credentials": [$pidQuery, $mailQuery]}"""), listOf(other, mail, pid))
        assertEquals(listOf(null to listOf(listOf("pid" to listOf(pid), "mail" to listOf(mail)))), chosen(options))
        // Every query is required when there are no credential_sets, so the unmatched diploma
        // query empties the whole result.
        assertEquals(emptyList(), selectCredentials(query("""{"credentials": [$threeQueries]}"""), listOf(other, mail, pid)))
    }

    @Test
    fun credentialSetsTakeTheirSatisfiableOptions() {
        val sets = """[
            {"options": [["pid", "diploma"], ["pid", "mail"]], "purpose": "Sign up"},
            {"options": [["diploma"]], "required": false}
        ]"""
        // The option [pid, diploma] cannot be met and is dropped, while [pid, mail] is kept under
        // its purpose. The optional diploma-only set is omitted rather than failing the request.
        val options = selectCredentials(query("""{"credentials": [$threeQueries], "credential_sets": $sets}"""), listOf(other, mail, pid))
        assertEquals(listOf("Sign up" to listOf(listOf("pid" to listOf(pid), "mail" to listOf(mail)))), chosen(options))
        val required = """[{"options": [["diploma"]]}, {"options": [["pid"]]}]"""
        // The first set has no required flag and cannot be met, so nothing is returned even though
        // the pid set alone could be satisfied.
        assertEquals(emptyList(), selectCredentials(query("""{"credentials": [$threeQueries], "credential_sets": $required}"""), listOf(pid)))
    }

    @Test
    fun reportsWhyCredentialsDoNotMatch() {
        val response = selectCredentialsWithInfo(
            query(
                """{
                "credentials": [
                    {"id": "mdl", "format": "mso_mdoc"},
                    {"id": "wrongVct", "format": "dc+sd-jwt", "meta": {"vct_values": ["other"]}},
                    {"id": "claims", "format": "dc+sd-jwt", "claims": [
                        {"id": "a", "path": ["birthdate"]},
                        {"id": "b", "path": ["given_name"], "values": ["Grace"]}
                    ]},
                    {"id": "noIds", "format": "dc+sd-jwt", "claims": [{"path": ["given_name"]}], "claim_sets": [["x"]]},
                    {"id": "pid", "format": "dc+sd-jwt", "claims": [
                        {"path": ["address", "street"]},
                        {"path": ["nationalities", null], "values": ["CH", "DE"]}
                    ]}
                ],
                "credential_sets": [{"options": [["ghost"], ["pid"]]}]
            }"""
            ),
            listOf("not a credential", nestedPid),
        )
        // The "ghost" option is dropped and [pid] remains. The unparseable "not a credential"
        // produces no mismatch entry below.
        assertEquals(listOf(null to listOf(listOf("pid" to listOf(nestedPid)))), chosen(response.setOptions))
        // One reason per failing query, in query order, followed by query-level problems. A wrong
        // format and a wrong vct are reported directly. For claims, "a" finds no path, and "b"
        // reports the actual Ada against the expected Grace. claim_sets needs claim ids, and ghost
        // is an unknown id in credential_sets. pid matches and is absent.
        assertEquals(
            listOf(
                "mdl" to DcqlCredentialQueryMismatch.ExpectedFormat("mso_mdoc"),
                "wrongVct" to DcqlCredentialQueryMismatch.SdJwtMeta(SdJwtMetaMismatch.WRONG_VCT_VALUE),
                "claims" to DcqlCredentialQueryMismatch.UnsatisfiedClaimQueries(
                    listOf(
                        DcqlClaimQueryMismatch.ClaimQueryPath("a", listOf(PointerPart.String("birthdate"))),
                        DcqlClaimQueryMismatch.ClaimQueryValues(
                            "b", listOf(PointerPart.String("given_name")), Value.String("Ada"), listOf(Value.String("Grace"))
                        ),
                    )
                ),
                "noIds" to DcqlCredentialQueryMismatch.SomeCredentialQueriesDoNotHaveAnId,
                null to DcqlQueryMismatch.CredentialQueryNotFound("ghost"),
            ),
            response.mismatches.map {
                // Credential-query mismatches are keyed by their query id; any other mismatch is
                // paired with null.
                when (it) {
                    is DcqlQueryMismatch.UnsatisfiedCredentialQuery -> it.queryId to it.reason
                    else -> null to it
                }
            },
        )
    }

    @Test
    fun requestedAttributesAreTheMatchingClaims() {
        val query = query(
            """{"credentials": [{"id": "pid", "format": "dc+sd-jwt", "meta": {"vct_values": ["pid"]}, "claims": [
                {"path": ["address", "street"]}, {"path": ["nationalities", null]}
            ]}]}"""
        ).credentials!!.single()
        // Taking the credential from selection means its disclosures are already resolved into
        // claims.
        val credential = selectCredentialsWithInfo(DcqlQuery(listOf(query)), listOf(nestedPid)).setOptions.single().setOptions[0][0].options[0].credential
        // Only the requested paths come back: address.street and every nationalities element. The
        // disclosed given_name is left out.
        assertEquals(
            Value.Object(
                mapOf(
                    "address" to Value.Object(mapOf("street" to Value.String("Main"))),
                    "nationalities" to Value.Array(listOf(Value.String("CH"), Value.String("DE"))),
                )
            ),
            getRequestedAttributes(query, credential),
        )
        // Built by hand with no address or nationalities claims. The result is Value.Null, not an
        // empty object.
        val otherCredential = Credential.SdJwtCredential(SdJwtRust(other, Value.Object(mapOf("vct" to Value.String("other")))))
        assertEquals(Value.Null, getRequestedAttributes(query, otherCredential))
    }

    @Test
    fun badInputComesBackAsAnError() {
        val error = assertFailsWith<RuntimeException> {
            // Bypasses the generated wrapper: the query is lowered as bare UTF-8 text through
            // FfiConverterString. The native error must surface through the call status as a
            // RuntimeException carrying exactly this message.
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_func_select_credentials(
                    FfiConverterString.lower("not a query"), FfiConverterSequenceString.lower(listOf(pid)), status,
                )
            }
        }
        assertEquals("buffer too short", error.message)
    }
}
