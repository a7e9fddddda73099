/*
 * Verification failure naming the id of an unfound query.
 */
package ch.ubique.heidi.dcql

class ClaimQueryNotFoundException(id:String) :
    DcqlVerificationException("Credential Query with id = $id not found!")
