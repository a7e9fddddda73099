package uniffi.heidi_dcql_rust

import uniffi.runtime.FfiConverterString
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

/**
 * Turns the error buffer of a failed evaluation, its UTF-8 message, into an ExpressionException.
 */
internal object ExpressionExceptionErrorHandler: UniffiRustCallStatusErrorHandler<ExpressionException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): ExpressionException {
        return ExpressionException(FfiConverterString.lift(errorBuf))
    }
}
