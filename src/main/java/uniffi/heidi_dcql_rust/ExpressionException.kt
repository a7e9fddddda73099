package uniffi.heidi_dcql_rust

/**
 * Raised when an expression cannot be evaluated on the given data.
 */
class ExpressionException(message: String) : kotlin.Exception(message)
