package uniffi.heidi_dcql_rust

import com.sun.jna.Pointer
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.uniffiRustCall

/**
 * Frees a native object's pointer through [free]; it holds the pointer alone, never the Kotlin
 * object, so the cleaner can run it once that object is unreachable.
 */
internal class UniffiCleanAction(
    private val pointer: Pointer,
    private val free: (Pointer?, UniffiRustCallStatusStruct.ByReference) -> Unit,
) : Runnable {
    override fun run() {
        uniffiRustCall() { _status -> free(pointer, _status) }
    }
}
