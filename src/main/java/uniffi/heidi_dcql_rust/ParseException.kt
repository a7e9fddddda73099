package uniffi.heidi_dcql_rust

/**
 * Raised when an expression text does not parse.
 */
sealed class ParseException : kotlin.Exception() {
    class Invalid : ParseException()
}
