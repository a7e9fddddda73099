/*
 * JNA callback shape for the matcher's matches slot: it receives the handle plus the value and
 * trustedAuthority buffers by value, writes its result into uniffiOutReturn, and reports its
 * outcome through the status struct.
 */
package uniffi.heidi_dcql_rust

import com.sun.jna.Callback
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct

internal fun interface UniffiCallbackInterfaceTrustedAuthorityMatcherMethod1 : Callback {
    fun callback(
        `uniffiHandle`: Long,
        `value`: RustBufferStruct.ByValue,
        `trustedAuthority`: RustBufferStruct.ByValue,
        `uniffiOutReturn`: RustBufferStruct,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    )
}
