package ch.ubique.heidi.dcql.trustedAuthority

/**
 * Registers the library's own matchers, for `aki` and `did` trusted authorities, with the native
 * library. Call it once before selecting credentials.
 */
fun registerTrustedAuthorityMatchers() {
    AkiAuthorityMatcher.register()
    DidAuthorityMatcher.register()
}
