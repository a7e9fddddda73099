/*
 * Verification failure naming a credential query id that wasn't found.
 */
package ch.ubique.heidi.dcql

class CredentialQueryNotFoundException(id:String) :
    DcqlVerificationException("Credential Query with id = $id not found!")
