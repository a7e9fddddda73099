package uniffi.heidi_dcql_rust

/**
 * Raised by a trusted authority matcher that cannot decide.
 */
open class DcqlException(message: String) : kotlin.Exception(message)
