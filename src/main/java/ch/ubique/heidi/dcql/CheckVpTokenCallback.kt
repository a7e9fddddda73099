package ch.ubique.heidi.dcql

import ch.ubique.heidi.credentials.models.credential.CredentialType
import uniffi.heidi_util_rust.Value

/**
 * Being a fun interface, this can be supplied as a lambda.
 */
fun interface CheckVpTokenCallback {

    /**
     * Check a vp token for the credential query with [queryId] and return its claims.
     */
    @Throws(Exception::class)
    fun check(
        credentialType: CredentialType,
        vpToken: String,
        queryId: String
    ): Map<String, Value>

}
