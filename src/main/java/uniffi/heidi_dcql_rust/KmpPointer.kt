package uniffi.heidi_dcql_rust

import com.sun.jna.Pointer
import uniffi.runtime.uniffiRustCall

/**
 * A claims pointer that lives in native code.
 */
class KmpPointer(private val pointer: Pointer) {
    fun uniffiClonePointer(): Pointer = uniffiRustCall() { _status ->
        UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_clone_kmppointer(pointer, _status)
    }!!
}
