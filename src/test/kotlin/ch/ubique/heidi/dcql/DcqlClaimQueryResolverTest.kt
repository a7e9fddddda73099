package ch.ubique.heidi.dcql

import uniffi.heidi_credentials_rust.PointerPart
import uniffi.heidi_dcql_rust.ClaimsQuery
import uniffi.heidi_dcql_rust.CredentialQuery
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class DcqlClaimQueryResolverTest {
    private val name = ClaimsQuery("name", listOf(PointerPart.String("name")))
    private val age = ClaimsQuery("age", listOf(PointerPart.String("age")))
    private val email = ClaimsQuery("email", listOf(PointerPart.String("email")))

    private fun query(claimSets: List<List<String>>?, claims: List<ClaimsQuery>? = listOf(name, age, email)) =
        CredentialQuery("pid", "dc+sd-jwt", claims = claims, claimSets = claimSets)

    private fun holding(vararg keys: String): (List<PointerPart>, Any?) -> Boolean =
        { path, _ -> (path[0] as PointerPart.String).v1 in keys }

    @Test
    fun allClaimsAreMandatoryWithoutClaimSets() {
        assertEquals(listOf(name, age, email), DcqlClaimQueryResolver.neededClaims(query(null), holding("name", "age", "email")))
        assertNull(DcqlClaimQueryResolver.neededClaims(query(null), holding("name", "age")))
    }

    @Test
    fun theFirstSatisfiableClaimSetWins() {
        val sets = listOf(listOf("name", "email"), listOf("age"), listOf("name"))
        assertEquals(listOf(age), DcqlClaimQueryResolver.neededClaims(query(sets), holding("name", "age")))
    }

    @Test
    fun noClaimsGiveAnEmptyList() {
        assertEquals(emptyList(), DcqlClaimQueryResolver.neededClaims(query(null, claims = null), holding()))
    }

    @Test
    fun nothingSatisfiableGivesNull() {
        assertNull(DcqlClaimQueryResolver.neededClaims(query(listOf(listOf("email"), listOf("age"))), holding("name")))
    }
}
