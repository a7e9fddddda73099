/*
 * Models a credential as one of five variants, each wrapping a single credential value in a
 * property named v1. The whole hierarchy is serialized through CredentialPolySerializer. Each
 * variant also names its own serializer for its single wrapped value.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.Serializable
import uniffi.heidi_credentials_rust.BbsRust
import uniffi.heidi_credentials_rust.MdocRust
import uniffi.heidi_credentials_rust.SdJwtRust
import uniffi.heidi_credentials_rust.W3cSdJwt
import uniffi.heidi_credentials_rust.W3cVerifiableCredential

@Serializable(with = CredentialPolySerializer::class)
sealed class Credential {
    @Serializable(with = CredentialSdJwtCredentialSerializer::class)
    data class SdJwtCredential(val `v1`: SdJwtRust) : Credential()
    
    @Serializable(with = CredentialMdocCredentialSerializer::class)
    data class MdocCredential(val `v1`: MdocRust) : Credential()
    
    @Serializable(with = CredentialBbsCredentialSerializer::class)
    data class BbsCredential(val `v1`: BbsRust) : Credential()
    
    @Serializable(with = CredentialW3cCredentialSerializer::class)
    data class W3cCredential(val `v1`: W3cSdJwt) : Credential()
    
    /**
     * Wraps a W3cVerifiableCredential rather than the W3cSdJwt held by W3cCredential, so the two
     * W3C variants differ only by the type they carry.
     */
    @Serializable(with = CredentialOpenBadge303CredentialSerializer::class)
    data class OpenBadge303Credential(val `v1`: W3cVerifiableCredential) : Credential()
    
}
