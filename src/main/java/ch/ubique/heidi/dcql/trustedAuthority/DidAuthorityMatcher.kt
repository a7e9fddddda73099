/*
 * Matches SD-JWT credentials against a decentralized-identifier query and is registered the same
 * way through registerMatcher. The issuer comes from the iss claim, falling back to the DID part
 * of the JWT's key id, and must appear exactly among the authority's values.
 */
package ch.ubique.heidi.dcql.trustedAuthority

import ch.ubique.heidi.util.extensions.asString
import ch.ubique.heidi.util.extensions.get
import uniffi.heidi_crypto_rust.getKidFromJwt
import uniffi.heidi_dcql_rust.Credential
import uniffi.heidi_dcql_rust.TrustedAuthority
import uniffi.heidi_dcql_rust.TrustedAuthorityMatcher
import uniffi.heidi_dcql_rust.TrustedAuthorityQueryType
import uniffi.heidi_dcql_rust.registerMatcher

internal object DidAuthorityMatcher : TrustedAuthorityMatcher {

    fun register() {
        registerMatcher(this)
    }

    override fun id(): String {
        return "DidSdJwtAuthorityMatcher"
    }

    override fun matches(value: Credential, trustedAuthority: TrustedAuthority): Boolean? {
        return when (value) {
            is Credential.SdJwtCredential -> {
                val kid = getKidFromJwt(value.v1.originalJwt)
                // Drops the fragment: a kid of did:example:abc#key-1 gives did:example:abc, and a
                // kid without # is kept whole.
                val did = kid?.substringBefore("#")
                // With neither an iss claim nor a kid, the result is false, not null.
                val issuer = value.v1.claims.get("iss").asString()
                    ?: did ?: return false
                return trustedAuthority.values.contains(issuer)
            }

            else -> null
        }
    }

    override fun queryType(): TrustedAuthorityQueryType {
        return TrustedAuthorityQueryType.DECENTRALIZED_IDENTIFIER
    }
}
