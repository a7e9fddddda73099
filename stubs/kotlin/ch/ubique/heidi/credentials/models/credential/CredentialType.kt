// Stand-in for the credentials component's kinds of credential, one per Credential variant.
package ch.ubique.heidi.credentials.models.credential

enum class CredentialType {
    SD_JWT,
    MDOC,
    BBS,
    W3C,
    OPEN_BADGE_303,
}
