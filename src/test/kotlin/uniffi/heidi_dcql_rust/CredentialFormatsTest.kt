package uniffi.heidi_dcql_rust

import com.fasterxml.jackson.dataformat.cbor.CBORFactory
import com.fasterxml.jackson.dataformat.cbor.CBORGenerator
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray
import uniffi.heidi_util_rust.Value
import java.io.ByteArrayOutputStream
import kotlin.test.Test
import kotlin.test.assertEquals

class CredentialFormatsTest {
    private fun cbor(write: CBORGenerator.() -> Unit): ByteArray {
        val out = ByteArrayOutputStream()
        CBORFactory().createGenerator(out).use { it.write() }
        return out.toByteArray()
    }

    /** An mdoc document whose name spaces map to their element identifiers and text values. */
    private fun mdoc(docType: String, nameSpaces: Map<String, Map<String, String>>): String = SdJwtBuilder.base64url(cbor {
        writeStartObject()
        writeStringField("docType", docType)
        writeFieldName("issuerSigned")
        writeStartObject()
        writeFieldName("nameSpaces")
        writeStartObject()
        for ((nameSpace, elements) in nameSpaces) {
            writeFieldName(nameSpace)
            writeStartArray()
            for ((identifier, value) in elements) {
                writeTag(24)
                writeBinary(cbor {
                    writeStartObject()
                    writeStringField("elementIdentifier", identifier)
                    writeStringField("elementValue", value)
                    writeEndObject()
                })
            }
            writeEndArray()
        }
        writeEndObject()
        writeEndObject()
        writeEndObject()
    })

    private fun select(queries: String, credentials: List<String>) =
        selectCredentialsWithInfo(Json.decodeFromString("""{"credentials": [$queries]}"""), credentials)

    /** Per credential query, the reason of each mismatch; a query chosen has none. */
    private fun reasons(response: DcqlMatchResponse) =
        response.mismatches.map { (it as DcqlQueryMismatch.UnsatisfiedCredentialQuery).queryId to it.reason }

    @Test
    fun mdocIsChosenByDocTypeAndNameSpacedClaims() {
        val mdl = mdoc(
            "org.iso.18013.5.1.mDL",
            mapOf("org.iso.18013.5.1" to mapOf("family_name" to "Lovelace"), "org.iso.18013.5.1.aamva" to mapOf("DHS_compliance" to "F")),
        )
        val mdlQuery = """{"id": "mdl", "format": "mso_mdoc", "meta": {"doctype_value": "org.iso.18013.5.1.mDL"}, "claims": [
            {"path": ["org.iso.18013.5.1", "family_name"], "values": ["Lovelace"]}, {"path": ["org.iso.18013.5.1.aamva", "DHS_compliance"]}
        ]}"""
        val otherQueries = """
            {"id": "pid", "format": "mso_mdoc", "meta": {"doctype_value": "eu.europa.ec.eudi.pid.1"}},
            {"id": "vct", "format": "mso_mdoc", "meta": {"vct_values": ["pid"]}}
        """
        assertEquals(
            listOf(
                "pid" to DcqlCredentialQueryMismatch.MdocMeta(MdocMetaMismatch.WRONG_DOC_TYPE),
                "vct" to DcqlCredentialQueryMismatch.MdocMeta(MdocMetaMismatch.INVALID_META),
            ),
            reasons(select("$mdlQuery, $otherQueries", listOf(mdl))),
        )
        val credential = select(mdlQuery, listOf(mdl)).setOptions.single().setOptions[0][0].options[0].credential
        assertEquals("org.iso.18013.5.1.mDL", (credential as Credential.MdocCredential).v1.docType)
        assertEquals(
            Value.Object(
                mapOf(
                    "org.iso.18013.5.1" to Value.Object(mapOf("family_name" to Value.String("Lovelace"))),
                    "org.iso.18013.5.1.aamva" to Value.Object(mapOf("DHS_compliance" to Value.String("F"))),
                )
            ),
            getRequestedAttributes(Json.decodeFromString<CredentialQuery>(mdlQuery), credential),
        )
    }

    @Test
    fun ldpVcIsChosenByTypeValues() {
        val badge = """{"@context": ["https://www.w3.org/ns/credentials/v2"], "type": ["VerifiableCredential", "OpenBadgeCredential"], "credentialSubject": {"id": "did:example:ada"}}"""
        val response = select(
            """
            {"id": "badge", "format": "ldp_vc", "meta": {"type_values": [["UniversityDegreeCredential"], ["VerifiableCredential", "OpenBadgeCredential"]]}},
            {"id": "degree", "format": "ldp_vc", "meta": {"type_values": [["VerifiableCredential", "UniversityDegreeCredential"]]}}
            """,
            listOf(badge),
        )
        assertEquals(listOf("degree" to DcqlCredentialQueryMismatch.LdpMeta(LdpMetaMismatch.WRONG_CREDENTIAL_TYPE)), reasons(response))
    }

    @Test
    fun vcSdJwtIsChosenByCredentialTypes() {
        val builder = SdJwtBuilder()
        val employee = builder.build(buildJsonObject {
            putJsonArray("@context") { add("https://www.w3.org/ns/credentials/v2") }
            putJsonArray("type") { add("VerifiableCredential"); add("EmployeeCredential") }
            putJsonArray("_sd") { add(builder.disclose("employer", JsonPrimitive("ACME"))) }
        })
        val response = select(
            """
            {"id": "employee", "format": "vc+sd-jwt", "meta": {"credential_types": ["EmployeeCredential"]}, "claims": [{"path": ["employer"]}]},
            {"id": "student", "format": "vc+sd-jwt", "meta": {"credential_types": ["StudentCredential"]}}
            """,
            listOf(employee),
        )
        assertEquals(listOf("student" to DcqlCredentialQueryMismatch.W3cMeta(W3cMetaMismatch.INVALID_META)), reasons(response))
    }
}
