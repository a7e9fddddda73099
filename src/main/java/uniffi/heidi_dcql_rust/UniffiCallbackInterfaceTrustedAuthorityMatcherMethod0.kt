/*
 * JNA callback shape for a matcher call with no inputs: the native side passes a handle, and the
 * result is written into uniffiOutReturn while the outcome goes into the status struct.
 */
package uniffi.heidi_dcql_rust

import com.sun.jna.Callback
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

internal fun interface UniffiCallbackInterfaceTrustedAuthorityMatcherMethod0 : Callback {
    fun callback(
        `uniffiHandle`: Long,
        `uniffiOutReturn`: RustBufferStruct,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    )
}
