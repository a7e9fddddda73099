package uniffi.heidi_dcql_rust

import com.sun.jna.Pointer
import uniffi.runtime.uniffiRustCall

/**
 * An expression over JSON data that lives in native code.
 */
open class PossumExpression(protected val pointer: Pointer) {
    fun uniffiClonePointer(): Pointer = uniffiRustCall() { _status ->
        UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_clone_possumexpression(pointer, _status)
    }!!
}
