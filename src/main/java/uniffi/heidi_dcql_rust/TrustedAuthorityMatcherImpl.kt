package uniffi.heidi_dcql_rust

import com.sun.jna.Pointer
import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.uniffiRustCall

/**
 * A TrustedAuthorityMatcher that lives in native code. Each call borrows the pointer; [destroy],
 * or the cleaner once this object is unreachable, frees it.
 */
open class TrustedAuthorityMatcherImpl(protected val pointer: Pointer) : TrustedAuthorityMatcher, Disposable, AutoCloseable {
    private val cleanable: UniffiCleaner.Cleanable = UniffiLib.CLEANER.register(
        this, UniffiCleanAction(pointer, UniffiLib.INSTANCE::uniffi_heidi_dcql_rust_fn_free_trustedauthoritymatcher)
    )

    override fun destroy() = cleanable.clean()

    override fun close() = destroy()

    fun uniffiClonePointer(): Pointer = uniffiRustCall() { _status ->
        UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_clone_trustedauthoritymatcher(pointer, _status)
    }!!

    override fun `id`(): String = FfiConverterString.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_method_trustedauthoritymatcher_id(pointer, _status)
        }
    )

    override fun `matches`(`value`: Credential, `trustedAuthority`: TrustedAuthority): Boolean? = FfiConverterOptionalBoolean.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_method_trustedauthoritymatcher_matches(
                pointer,
                FfiConverterTypeCredential.lower(`value`),
                FfiConverterTypeTrustedAuthority.lower(`trustedAuthority`),
                _status,
            )
        }
    )

    override fun `queryType`(): TrustedAuthorityQueryType = FfiConverterTypeTrustedAuthorityQueryType.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_method_trustedauthoritymatcher_query_type(pointer, _status)
        }
    )
}
