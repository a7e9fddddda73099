/*
 * Lets Rust call a Kotlin TrustedAuthorityMatcher implementation through a table of callback
 * objects. Each method callback uses the handle Rust passes to look up the Kotlin object in the
 * converter's handleMap. It then runs the method through uniffiTraitInterfaceCall together with
 * the call status, and writes the lowered result into the out buffer. register must run first so
 * Rust holds the vtable, and uniffiFree drops the handle's entry when Rust releases it.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.FfiConverterString
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiCallbackInterfaceFree
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.setValue

internal object uniffiCallbackInterfaceTrustedAuthorityMatcher {
    @Suppress("UNUSED_PARAMETER")
    internal object id : UniffiCallbackInterfaceTrustedAuthorityMatcherMethod0 {
        override fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: RustBufferStruct,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ) {
            val uniffiObj = FfiConverterTypeTrustedAuthorityMatcher.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.id(
            ) }
            // The String is lowered into a RustBuffer and stored in uniffiOutReturn, where Rust
            // reads the result.
            val writeReturn = { value: String -> uniffiOutReturn.setValue(FfiConverterString.lower(value)) }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    internal object matches : UniffiCallbackInterfaceTrustedAuthorityMatcherMethod1 {
        override fun callback(`uniffiHandle`: Long,`value`: RustBufferStruct.ByValue,`trustedAuthority`: RustBufferStruct.ByValue,`uniffiOutReturn`: RustBufferStruct,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ) {
            val uniffiObj = FfiConverterTypeTrustedAuthorityMatcher.handleMap.get(uniffiHandle)
            // Both arguments arrive as serialized RustBuffers and are lifted into Kotlin
            // Credential and TrustedAuthority values before the method runs.
            val makeCall = { -> uniffiObj.matches(
                FfiConverterTypeCredential.lift(`value`),
                FfiConverterTypeTrustedAuthority.lift(`trustedAuthority`),
            ) }
            // A null result from matches is lowered as an empty optional rather than a Boolean.
            val writeReturn = { value: Boolean? -> uniffiOutReturn.setValue(FfiConverterOptionalBoolean.lower(value)) }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    internal object queryType : UniffiCallbackInterfaceTrustedAuthorityMatcherMethod2 {
        override fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: RustBufferStruct,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ) {
            val uniffiObj = FfiConverterTypeTrustedAuthorityMatcher.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.queryType(
            ) }
            val writeReturn = { value: TrustedAuthorityQueryType -> uniffiOutReturn.setValue(FfiConverterTypeTrustedAuthorityQueryType.lower(value)) }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After removal this handle no longer maps to the object, so it must not be used
            // again.
            FfiConverterTypeTrustedAuthorityMatcher.handleMap.remove(handle)
        }
    }

    /**
     * The constructor arguments are positional, so this order decides which callback fills each
     * slot of the struct.
     */
    internal val vtable = UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct(
        id,
        matches,
        queryType,
        uniffiFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // The vtable is a field of this object, so the structure passed here stays reachable after
        // the call.
        lib.uniffi_heidi_dcql_rust_fn_init_callback_vtable_trustedauthoritymatcher(this.vtable)
    }
}
