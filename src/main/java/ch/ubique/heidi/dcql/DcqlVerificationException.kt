package ch.ubique.heidi.dcql

/**
 * Base of the failures found when a presentation is checked against a DCQL query.
 */
open class DcqlVerificationException(message: String) : Exception(message)
