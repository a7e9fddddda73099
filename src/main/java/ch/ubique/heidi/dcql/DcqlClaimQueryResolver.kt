package ch.ubique.heidi.dcql

import uniffi.heidi_credentials_rust.PointerPart
import uniffi.heidi_dcql_rust.ClaimsQuery
import uniffi.heidi_dcql_rust.CredentialQuery
import uniffi.heidi_util_rust.Value

object DcqlClaimQueryResolver {

    /**
     * Based on the CredentialQuery determine which claims are needed.
     * [hasClaim] tells whether the underlying credential has the claim at the given path
     * with one of the given values.
     * Returns null if no claim set can be satisfied.
     */
    fun neededClaims(
        credentialQuery: CredentialQuery,
        hasClaim: (List<PointerPart>, List<Value>?) -> Boolean
    ): List<ClaimsQuery>? {
        // A query without claims returns an empty list, not null, so it counts as satisfied.
        val credentialClaims = credentialQuery.claims ?: return listOf()
        val neededClaimSet = credentialQuery.claimSets
        return if (neededClaimSet == null) { /* no alternative claims sets - all claims are mandatory */
            if (credentialClaims.all{ hasClaim(it.path, it.values) }) credentialClaims else null
        } else {
            /* neededClaimSet contains alternatives. Claim sets appearing earlier are preferred */
            neededClaimSet.firstNotNullOfOrNull {
                // Set ids that match no claim are dropped, so a set matching none gives an empty
                // list, which all() accepts.
                val claimsForSet = it.mapNotNull{ x -> credentialClaims.find { y -> y.id == x} }
                // For sets [["a","b"],["c"]] with "b" missing and "c" present, this returns [c].
                // It yields null if every set fails or claimSets is empty.
                if (claimsForSet.all{ hasClaim(it.path, it.values) }) claimsForSet else null
            }
        }
    }
}
