/*
 * Verification failure for a claim value outside the allowed list, reporting both.
 */
package ch.ubique.heidi.dcql

import uniffi.heidi_util_rust.Value

class ClaimValueNotAllowed(allowed:List<Value>, actual: Value, path: String) :
    DcqlVerificationException("Claim with path = $path has value = $actual, but one of $allowed was expected!")
