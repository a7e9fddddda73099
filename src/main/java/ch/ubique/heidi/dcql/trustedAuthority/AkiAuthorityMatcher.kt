/*
 * Matches SD-JWT credentials against a trusted-authority query by authority key identifier. After
 * register() hands this object to registerMatcher, matches() reads the X.509 chain from the
 * credential's original JWT. It succeeds if any certificate's authority key identifier is listed
 * in the authority's values.
 */
package ch.ubique.heidi.dcql.trustedAuthority

import uniffi.heidi_crypto_rust.getX509FromJwt
import uniffi.heidi_dcql_rust.Credential
import uniffi.heidi_dcql_rust.TrustedAuthority
import uniffi.heidi_dcql_rust.TrustedAuthorityMatcher
import uniffi.heidi_dcql_rust.TrustedAuthorityQueryType
import uniffi.heidi_dcql_rust.registerMatcher

internal object AkiAuthorityMatcher : TrustedAuthorityMatcher {

    fun register() {
        registerMatcher(this)
    }

    override fun id(): String {
        return "AkiSdJwtAuthorityMatcher"
    }

    override fun matches(
        value: Credential,
        trustedAuthority: TrustedAuthority
    ): Boolean? {
        return when (value) {
            is Credential.SdJwtCredential -> {
                // Returns null rather than false when the JWT yields no certificate chain.
                // Credentials that are not SD-JWT also get null.
                val chain = getX509FromJwt(value.v1.originalJwt) ?: return null
                for (cert in chain) {
                    if (trustedAuthority.values.contains(cert.authorityKeyIdentifier)) {
                        return true
                    }
                }
                return false
            }

            else -> null
        }
    }

    override fun queryType(): TrustedAuthorityQueryType {
        return TrustedAuthorityQueryType.AUTHORITY_KEY_IDENTIFIER
    }
}
