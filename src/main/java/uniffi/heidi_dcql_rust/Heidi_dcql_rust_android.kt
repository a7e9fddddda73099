/*
 * Binds Kotlin to the native heidi_dcql_rust library through JNA. It chooses the library name and
 * checks that the loaded library agrees with these bindings on contract version and on a checksum
 * for each exported function. It then exposes four top-level functions. Each one lowers its Kotlin
 * arguments with FfiConverter objects and calls the native symbol on UniffiLib.INSTANCE inside
 * uniffiRustCall, which supplies a status out-parameter. It then lifts the returned buffer back
 * into Kotlin types. Extension members on the matcher vtable struct copy its callback slots and
 * give them types.
 */
package uniffi.heidi_dcql_rust

import com.sun.jna.Library
import com.sun.jna.Native

import uniffi.heidi_util_rust.FfiConverterTypeValue
import uniffi.heidi_util_rust.Value
import uniffi.runtime.UniffiCallbackInterfaceFree
import uniffi.runtime.uniffiRustCall

/**
 * Slot index of the free callback in a callback vtable, followed by the status codes a Kotlin
 * callback reports to native code: 0 for success, 1 for a declared error, and 2 for any other
 * failure.
 */
internal const val IDX_CALLBACK_FREE = 0
internal const val UNIFFI_CALLBACK_SUCCESS = 0
internal const val UNIFFI_CALLBACK_ERROR = 1
internal const val UNIFFI_CALLBACK_UNEXPECTED_ERROR = 2

/**
 * Reading returns the struct's own field. Assigning casts the value to that slot's callback type,
 * so a value of another kind fails with ClassCastException.
 */
internal var UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct.`id`: Any?
    get() = this.`id`
    set(value) {
        this.`id` = value as UniffiCallbackInterfaceTrustedAuthorityMatcherMethod0?
    }

internal var UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct.`matches`: Any?
    get() = this.`matches`
    set(value) {
        this.`matches` = value as UniffiCallbackInterfaceTrustedAuthorityMatcherMethod1?
    }

internal var UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct.`queryType`: Any?
    get() = this.`queryType`
    set(value) {
        this.`queryType` = value as UniffiCallbackInterfaceTrustedAuthorityMatcherMethod2?
    }

internal var UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct.`uniffiFree`: Any?
    get() = this.`uniffiFree`
    set(value) {
        this.`uniffiFree` = value as UniffiCallbackInterfaceFree?
    }

/**
 * Copies all four callback slots from another struct, so the receiver ends up with the same id,
 * matches, queryType and free callbacks.
 */
internal fun UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct) {
    this.`id` = other.`id`
    this.`matches` = other.`matches`
    this.`queryType` = other.`queryType`
    this.`uniffiFree` = other.`uniffiFree`
}

/**
 * Does the same copy, with the by-value form of the struct as the source.
 */
internal fun UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct.uniffiSetValue(other: UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct.UniffiByValue) {
    this.`id` = other.`id`
    this.`matches` = other.`matches`
    this.`queryType` = other.`queryType`
    this.`uniffiFree` = other.`uniffiFree`
}

internal val UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct.UniffiByValue.`id` : Any?
    get() = this.`id`
internal val UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct.UniffiByValue.`matches` : Any?
    get() = this.`matches`
internal val UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct.UniffiByValue.`queryType` : Any?
    get() = this.`queryType`
internal val UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct.UniffiByValue.`uniffiFree` : Any?
    get() = this.`uniffiFree`

@Synchronized
internal fun findLibraryName(componentName: String): String {
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "heidi_dcql_rust"
}

/**
 * JNA looks up the name on its library search path and maps the Lib interface onto the library's
 * exports. If the library is missing, Native.load throws instead of returning.
 */
private inline fun <reified Lib : Library> loadIndirect(
    componentName: String
): Lib {
    return Native.load<Lib>(findLibraryName(componentName), Lib::class.java)
}

internal fun uniffiCheckContractApiVersion(lib: UniffiLib) {
    // Get the bindings contract version
    val bindings_contract_version = 26
    // Get the scaffolding contract version by calling into the dylib
    val scaffolding_contract_version = lib.ffi_heidi_dcql_rust_uniffi_contract_version()
    // A mismatch means the two sides disagree on how calls and buffers are laid out. Loading stops
    // here so that later calls cannot misread their arguments.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

@Suppress("UNUSED_PARAMETER")
internal fun uniffiCheckApiChecksums(lib: UniffiLib) {
    // Each native checksum function returns a Short, so toShort() wraps literals above 32767 to
    // match. For example, 37065 becomes 37065 − 65536 = −28471. A differing checksum means one
    // function's signature changed on one side, and the first mismatch throws.
    if (lib.uniffi_heidi_dcql_rust_checksum_func_get_requested_attributes() != 37065.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_dcql_rust_checksum_func_register_matcher() != 17897.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_dcql_rust_checksum_func_select_credentials() != 44487.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_dcql_rust_checksum_func_select_credentials_with_info() != 43647.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_dcql_rust_checksum_method_kmppointer_as_selector() != 24100.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_dcql_rust_checksum_method_possumexpression_as_json() != 52970.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_dcql_rust_checksum_method_possumexpression_evaluate() != 62811.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_dcql_rust_checksum_method_possumexpression_is_null() != 27308.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_dcql_rust_checksum_method_possumexpression_is_truthy() != 53676.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_dcql_rust_checksum_method_trustedauthoritymatcher_id() != 20732.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_dcql_rust_checksum_method_trustedauthoritymatcher_matches() != 54376.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_dcql_rust_checksum_method_trustedauthoritymatcher_query_type() != 57882.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_dcql_rust_checksum_constructor_kmppointer_new() != 43298.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_heidi_dcql_rust_checksum_constructor_possumexpression_from_str() != 37789.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}

public fun `getRequestedAttributes`(`credentialQuery`: CredentialQuery, `credential`: Credential): Value {
    // Both arguments are lowered into native form. _status carries the call's outcome for
    // uniffiRustCall to check, and !! asserts that the returned buffer is non-null before it is
    // lifted into a Value.
    return FfiConverterTypeValue.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_func_get_requested_attributes(
                FfiConverterTypeCredentialQuery.lower(`credentialQuery`),
                FfiConverterTypeCredential.lower(`credential`),
                _status,
            )!!
        }
    )
}

public fun `registerMatcher`(`matcher`: TrustedAuthorityMatcher): Unit {
    // The matcher is lowered into a form that native code can hold and call back through; nothing
    // is returned.
    uniffiRustCall() { _status ->
        UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_func_register_matcher(
            FfiConverterTypeTrustedAuthorityMatcher.lower(`matcher`),
            _status,
        )
    }
}

public fun `selectCredentials`(`query`: DcqlQuery, `credentials`: List<String>): List<CredentialSetOption> {
    // Credentials are passed as plain strings and lowered as one sequence. The returned buffer is
    // lifted into a list of CredentialSetOption.
    return FfiConverterSequenceTypeCredentialSetOption.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_func_select_credentials(
                FfiConverterTypeDcqlQuery.lower(`query`),
                FfiConverterSequenceString.lower(`credentials`),
                _status,
            )!!
        }
    )
}

public fun `selectCredentialsWithInfo`(`query`: DcqlQuery, `credentials`: List<String>): DcqlMatchResponse {
    // Takes the same inputs as selectCredentials but lifts the result as a single
    // DcqlMatchResponse instead of a list.
    return FfiConverterTypeDcqlMatchResponse.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_func_select_credentials_with_info(
                FfiConverterTypeDcqlQuery.lower(`query`),
                FfiConverterSequenceString.lower(`credentials`),
                _status,
            )!!
        }
    )
}
