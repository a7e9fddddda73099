package uniffi.heidi_dcql_rust

import com.sun.jna.Pointer
import uniffi.runtime.FfiConverterBoolean
import uniffi.runtime.FfiConverterString
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.uniffiRustCall
import uniffi.runtime.uniffiRustCallWithError

/**
 * An expression over JSON data that lives in native code: parsed from text, then evaluated into a
 * new expression holding the value. Each call borrows the pointer; [destroy], or the cleaner once
 * this object is unreachable, frees it.
 */
open class PossumExpression(protected val pointer: Pointer) : Disposable, AutoCloseable, PossumExpressionInterface {
    /**
     * Parses [str]; text that does not parse throws ParseException.Invalid.
     */
    @Throws(ParseException::class)
    constructor(`str`: String) : this(
        uniffiRustCallWithError(ParseExceptionErrorHandler) { _status ->
            UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_constructor_possumexpression_from_str(FfiConverterString.lower(`str`), _status)
        }!!
    )

    private val cleanable: UniffiCleaner.Cleanable = UniffiLib.CLEANER.register(
        this, UniffiCleanAction(pointer, UniffiLib.INSTANCE::uniffi_heidi_dcql_rust_fn_free_possumexpression)
    )

    override fun destroy() = cleanable.clean()

    override fun close() = destroy()

    fun uniffiClonePointer(): Pointer = uniffiRustCall() { _status ->
        UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_clone_possumexpression(pointer, _status)
    }!!

    override fun `asJson`(): String? = FfiConverterOptionalString.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_method_possumexpression_as_json(pointer, _status)
        }
    )

    @Throws(ExpressionException::class)
    override fun `evaluate`(`data`: String): PossumExpression = FfiConverterTypePossumExpression.lift(
        uniffiRustCallWithError(ExpressionExceptionErrorHandler) { _status ->
            UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_method_possumexpression_evaluate(pointer, FfiConverterString.lower(`data`), _status)
        }!!
    )

    override fun `isNull`(): Boolean = FfiConverterBoolean.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_method_possumexpression_is_null(pointer, _status)
        }
    )

    override fun `isTruthy`(): Boolean = FfiConverterBoolean.lift(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_heidi_dcql_rust_fn_method_possumexpression_is_truthy(pointer, _status)
        }
    )
}
