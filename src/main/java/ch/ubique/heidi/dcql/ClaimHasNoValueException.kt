/*
 * Verification failure for a claim whose path yields no value.
 */
package ch.ubique.heidi.dcql

class ClaimHasNoValueException(path: String) :
    DcqlVerificationException("Claim with path = $path has no value!")
