package uniffi.heidi_dcql_rust

import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiRustCallStatusStruct

/**
 * Runs a Kotlin callback for native code: the result goes through [writeReturn]; an exception sets
 * the unexpected-error status with its message.
 */
internal inline fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatusStruct,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        callStatus.code = UNIFFI_CALLBACK_UNEXPECTED_ERROR.toByte()
        callStatus.error_buf = FfiConverterString.lower(e.toString())
    }
}
