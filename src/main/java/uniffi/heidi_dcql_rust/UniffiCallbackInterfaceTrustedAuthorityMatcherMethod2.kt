/*
 * JNA callback shape used for the vtable's queryType slot; it has the same parameters as the id
 * slot's type: a handle, an out-return buffer and a status struct.
 */
package uniffi.heidi_dcql_rust

import com.sun.jna.Callback
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

internal fun interface UniffiCallbackInterfaceTrustedAuthorityMatcherMethod2 : Callback {
    fun callback(
        `uniffiHandle`: Long,
        `uniffiOutReturn`: RustBufferStruct,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    )
}
