/*
 * Turns the error buffer from a failed Rust call into a ParseException by handing its decoding to
 * FfiConverterTypeParseError.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusErrorHandler

internal object ParseExceptionErrorHandler: UniffiRustCallStatusErrorHandler<ParseException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): ParseException {
        return FfiConverterTypeParseError.lift(errorBuf)
    }
}
