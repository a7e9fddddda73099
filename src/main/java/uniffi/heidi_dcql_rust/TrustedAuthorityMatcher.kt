/*
 * Declares a matcher that reports an id and a TrustedAuthorityQueryType, and checks a Credential
 * against a TrustedAuthority.
 */
package uniffi.heidi_dcql_rust

public interface TrustedAuthorityMatcher {
    fun `id`(): kotlin.String
    /**
     * The result is nullable, and DcqlException may be thrown.
     */
    @Throws(DcqlException::class)
    fun `matches`(`value`: Credential, `trustedAuthority`: TrustedAuthority): kotlin.Boolean?
    fun `queryType`(): TrustedAuthorityQueryType
    companion object
}
