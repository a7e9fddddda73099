package uniffi.heidi_dcql_rust

import kotlinx.serialization.json.Json
import uniffi.heidi_credentials_rust.MdocRust
import uniffi.heidi_credentials_rust.PointerPart
import uniffi.heidi_credentials_rust.SdJwtRust
import uniffi.heidi_util_rust.Value
import kotlin.test.Test
import kotlin.test.assertEquals

class DcqlMatchResponseJsonTest {
    @Test
    fun encodesAndDecodesBack() {
        val sdJwt = Credential.SdJwtCredential(
            SdJwtRust("eyJhbGciOiJub25lIn0.e30.~", Value.Object(mapOf("vct" to Value.String("pid"), "age" to Value.Number(42L))))
        )
        val mdoc = Credential.MdocCredential(
            MdocRust("o2dkb2NUeXBl", "org.iso.18013.5.1.mDL", Value.Object(mapOf("org.iso.18013.5.1" to Value.Object(emptyMap()))))
        )
        val name = ClaimsQuery("name", listOf(PointerPart.String("name")))
        val path = listOf(PointerPart.String("nationalities"), PointerPart.Null)
        val authorities = listOf(TrustedAuthority("aki", listOf("s9tIpPmhxdiuNkHMEWNpYim8S8Y")))
        val response = DcqlMatchResponse(
            listOf(
                CredentialSetOption(
                    "Identification",
                    listOf(listOf(SetOption("pid", listOf(Disclosure(sdJwt, listOf(name)))), SetOption("mdl", listOf(Disclosure(mdoc, emptyList()))))),
                )
            ),
            listOf(
                DcqlQueryMismatch.UnsatisfiedCredentialQuery("pid", mdoc, DcqlCredentialQueryMismatch.ExpectedFormat("dc+sd-jwt")),
                DcqlQueryMismatch.UnsatisfiedCredentialQuery("pid", sdJwt, DcqlCredentialQueryMismatch.SdJwtMeta(SdJwtMetaMismatch.WRONG_VCT_VALUE)),
                DcqlQueryMismatch.UnsatisfiedCredentialQuery(
                    "pid", sdJwt,
                    DcqlCredentialQueryMismatch.UnsatisfiedClaimQueries(
                        listOf(
                            DcqlClaimQueryMismatch.ClaimQueryPath("name", listOf(PointerPart.String("name"))),
                            DcqlClaimQueryMismatch.ClaimQueryValues("nat", path, Value.String("DE"), listOf(Value.String("CH"))),
                        )
                    ),
                ),
                DcqlQueryMismatch.UnsatisfiedCredentialQuery("pid", sdJwt, DcqlCredentialQueryMismatch.UnstatisfiedTrustedAuthority(authorities)),
                DcqlQueryMismatch.CredentialQueryNotFound("missing"),
            ),
        )
        val json = Json.encodeToString(response)
        assertEquals(response, Json.decodeFromString<DcqlMatchResponse>(json))
    }
}
