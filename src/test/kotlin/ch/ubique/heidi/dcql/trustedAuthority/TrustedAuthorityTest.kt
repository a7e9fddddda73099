package ch.ubique.heidi.dcql.trustedAuthority

import ch.ubique.heidi.util.extensions.asString
import ch.ubique.heidi.util.extensions.get
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import uniffi.heidi_dcql_rust.Credential
import uniffi.heidi_dcql_rust.DcqlCredentialQueryMismatch
import uniffi.heidi_dcql_rust.DcqlException
import uniffi.heidi_dcql_rust.DcqlMatchResponse
import uniffi.heidi_dcql_rust.DcqlQueryMismatch
import uniffi.heidi_dcql_rust.SdJwtBuilder
import uniffi.heidi_dcql_rust.TrustedAuthority
import uniffi.heidi_dcql_rust.TrustedAuthorityMatcher
import uniffi.heidi_dcql_rust.TrustedAuthorityQueryType
import uniffi.heidi_dcql_rust.registerMatcher
import uniffi.heidi_dcql_rust.selectCredentialsWithInfo
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.Date
import kotlin.test.Test
import kotlin.test.assertEquals

class TrustedAuthorityTest {
    private fun credential(header: JsonObject, iss: String?) = SdJwtBuilder().build(
        buildJsonObject {
            put("vct", "pid")
            iss?.let { put("iss", it) }
        },
        header,
    )

    private fun select(authorities: Map<String, String>, credentials: List<String>) = selectCredentialsWithInfo(
        Json.decodeFromString(
            """{"credentials": [${authorities.entries.joinToString { (id, authority) ->
                """{"id": "$id", "format": "dc+sd-jwt", "trusted_authorities": [$authority]}"""
            }}]}"""
        ),
        credentials,
    )

    /** Per credential query, the credentials chosen, and the credentials refused for their authorities. */
    private fun outcome(response: DcqlMatchResponse) = response.setOptions.flatMap { it.setOptions.flatten() }
        .associate { option -> option.id to option.options.map { (it.credential as Credential.SdJwtCredential).v1.originalJwt } } to
        response.mismatches.map {
            it as DcqlQueryMismatch.UnsatisfiedCredentialQuery
            assert(it.reason is DcqlCredentialQueryMismatch.UnstatisfiedTrustedAuthority)
            it.queryId to (it.credential as Credential.SdJwtCredential).v1.originalJwt
        }

    /** Accepts credentials of one issuer and throws for any other. */
    private class IssuerMatcher(private val issuer: String) : TrustedAuthorityMatcher {
        override fun id() = "issuer"
        override fun queryType() = TrustedAuthorityQueryType.OPEN_ID_FEDERATION
        override fun matches(value: Credential, trustedAuthority: TrustedAuthority): Boolean? {
            val iss = (value as Credential.SdJwtCredential).v1.claims.get("iss").asString()
            if (iss != issuer) throw DcqlException("unknown issuer $iss")
            return iss in trustedAuthority.values
        }
    }

    @Test
    fun registeredMatchersDecideAndALaterOneWithTheSameIdReplacesAnEarlier() {
        val header = buildJsonObject { put("alg", "ES256") }
        val a = credential(header, "https://a.example")
        val b = credential(header, "https://b.example")
        val authorities = mapOf("pid" to """{"type": "openid_federation", "values": ["https://a.example", "https://b.example"]}""")
        registerMatcher(IssuerMatcher("https://a.example"))
        assertEquals(mapOf("pid" to listOf(a)) to listOf("pid" to b), outcome(select(authorities, listOf(a, b))))
        registerMatcher(IssuerMatcher("https://b.example"))
        assertEquals(mapOf("pid" to listOf(b)) to listOf("pid" to a), outcome(select(authorities, listOf(a, b))))
    }

    @Test
    fun akiMatcherReadsTheAuthorityKeyIdentifierOfTheX5cChain() {
        val generator = KeyPairGenerator.getInstance("EC").apply { initialize(256) }
        val (caKeys, issuerKeys) = generator.generateKeyPair() to generator.generateKeyPair()
        val aki = JcaX509ExtensionUtils().createAuthorityKeyIdentifier(caKeys.public)
        val certificate = JcaX509v3CertificateBuilder(
            X500Name("CN=CA"), BigInteger.ONE, Date(), Date(System.currentTimeMillis() + 86_400_000), X500Name("CN=Issuer"), issuerKeys.public,
        ).addExtension(Extension.authorityKeyIdentifier, false, aki).build(JcaContentSignerBuilder("SHA256withECDSA").build(caKeys.private))
        val header = buildJsonObject {
            put("alg", "ES256")
            putJsonArray("x5c") { add(Base64.getEncoder().encodeToString(certificate.encoded)) }
        }
        val pid = credential(header, null)
        val akiText = Base64.getUrlEncoder().withoutPadding().encodeToString(aki.keyIdentifierOctets)
        registerTrustedAuthorityMatchers()
        val response = select(
            mapOf(
                "listed" to """{"type": "aki", "values": ["$akiText"]}""",
                "unlisted" to """{"type": "aki", "values": ["b3RoZXI"]}""",
            ),
            listOf(pid),
        )
        assertEquals(emptyMap<String, List<String>>() to listOf("unlisted" to pid), outcome(response))
    }

    @Test
    fun didMatcherTakesTheIssuerBeforeTheDidOfTheKeyId() {
        val header = buildJsonObject {
            put("alg", "ES256")
            put("kid", "did:example:kid#key-1")
        }
        val withIssuer = credential(header, "did:example:iss")
        val withoutIssuer = credential(header, null)
        registerTrustedAuthorityMatchers()
        val response = select(
            mapOf(
                "byKid" to """{"type": "did", "values": ["did:example:kid"]}""",
                "byIss" to """{"type": "did", "values": ["did:example:iss"]}""",
            ),
            listOf(withIssuer, withoutIssuer),
        )
        assertEquals(
            mapOf("byKid" to listOf(withoutIssuer), "byIss" to listOf(withIssuer)) to listOf("byKid" to withIssuer, "byIss" to withoutIssuer),
            outcome(response),
        )
    }
}
