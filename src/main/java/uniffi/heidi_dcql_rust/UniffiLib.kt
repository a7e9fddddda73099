/*
 * Binds the native heidi_dcql_rust library through JNA: each function declared here maps by name
 * to a native symbol, and INSTANCE loads that library once, on first use. Calls go through
 * INSTANCE into native code. Objects travel as opaque Pointers, composite data as RustBufferStruct
 * values, and a call-status struct lets the native side report how each call went. Before INSTANCE
 * is handed out, the contract version and the checksums are checked and the trusted-authority
 * matcher callback table is registered, so native code can call back into Kotlin. Asynchronous
 * results are reached through future handles, with one set of entries per result type.
 */
package uniffi.heidi_dcql_rust

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer
import uniffi.runtime.ForeignBytesStruct
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.create

/**
 * Extending JNA's Library lets Native.load build a proxy in which each abstract function becomes a
 * native call to the symbol of the same name, so renaming a function here breaks its lookup when
 * it is called.
 */
internal interface UniffiLib : Library {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first callers wait on a single
         * load; if any step throws, the value stays uninitialized and the next access runs the
         * whole sequence again.
         */
        internal val INSTANCE: UniffiLib by lazy {
            // Run the uniffi initialization checks immediately after loading the native library.
            val componentName = "heidi_dcql_rust"
            // findLibraryName turns the component name into the library name passed to JNA, which
            // then creates the proxy for this interface.
            val lib = Native.load<UniffiLib>(findLibraryName(componentName), UniffiLib::class.java)
            // Both checks run on the raw proxy before INSTANCE is returned, so no caller reaches a
            // bound function until they have run.
            uniffiCheckContractApiVersion(lib)
            uniffiCheckApiChecksums(lib)
            // Registration needs the loaded proxy and comes last, so the matcher callback table is
            // in place before INSTANCE becomes available to code that might trigger a matcher.
            uniffiCallbackInterfaceTrustedAuthorityMatcher.register(lib)
            lib
        }
        /**
         * Kept separate from INSTANCE: reading CLEANER does not load the native library, and its
         * construction is left to create with UniffiCleaner's companion.
         */
        internal val CLEANER: UniffiCleaner by lazy {
            create(UniffiCleaner.Companion)
        }

    }

    /**
     * Each pointer-backed type has a clone entry and a free entry that take the object's native
     * pointer plus a status struct; clone hands back a Pointer and free returns nothing.
     */
    fun uniffi_heidi_dcql_rust_fn_clone_kmppointer(`ptr`: Pointer?, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    fun uniffi_heidi_dcql_rust_fn_free_kmppointer(`ptr`: Pointer?, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Constructors take their input serialized in a RustBufferStruct passed by value and return a
     * Pointer to the native object; besides that return value, the status struct is the only way
     * the outcome comes back.
     */
    fun uniffi_heidi_dcql_rust_fn_constructor_kmppointer_new(`pointer`: RustBufferStruct.ByValue, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    fun uniffi_heidi_dcql_rust_fn_method_kmppointer_as_selector(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    fun uniffi_heidi_dcql_rust_fn_clone_possumexpression(`ptr`: Pointer?, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    fun uniffi_heidi_dcql_rust_fn_free_possumexpression(`ptr`: Pointer?, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The expression text arrives as a serialized buffer, not a Kotlin String, so callers must
     * lower it into a RustBufferStruct first.
     */
    fun uniffi_heidi_dcql_rust_fn_constructor_possumexpression_from_str(`str`: RustBufferStruct.ByValue, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    fun uniffi_heidi_dcql_rust_fn_method_possumexpression_as_json(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * evaluate returns a Pointer rather than a buffer, so its result stays a native object reached
     * through the same clone and free entries as other expressions.
     */
    fun uniffi_heidi_dcql_rust_fn_method_possumexpression_evaluate(`ptr`: Pointer?,`data`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    fun uniffi_heidi_dcql_rust_fn_method_possumexpression_is_null(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Like is_null, this answer comes back as a Byte, so the caller has to turn it into a Boolean.
     */
    fun uniffi_heidi_dcql_rust_fn_method_possumexpression_is_truthy(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Matcher objects follow the same clone and free pattern as the other pointer-backed types.
     */
    fun uniffi_heidi_dcql_rust_fn_clone_trustedauthoritymatcher(`ptr`: Pointer?, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    fun uniffi_heidi_dcql_rust_fn_free_trustedauthoritymatcher(`ptr`: Pointer?, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * This entry hands the native side the table of Kotlin matcher callbacks. Unlike the calls
     * around it, it has no status parameter, and because it is declared with the base Structure
     * type, JNA passes it by reference.
     */
    fun uniffi_heidi_dcql_rust_fn_init_callback_vtable_trustedauthoritymatcher(`vtable`: UniffiVTableCallbackInterfaceTrustedAuthorityMatcherStruct,
    ): Unit
    /**
     * id, matches and query_type take the same inputs as the vtable callback types Method0,
     * Method1 and Method2. Here the result buffer is the return value, whereas the callbacks write
     * theirs into uniffiOutReturn.
     */
    fun uniffi_heidi_dcql_rust_fn_method_trustedauthoritymatcher_id(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    fun uniffi_heidi_dcql_rust_fn_method_trustedauthoritymatcher_matches(`ptr`: Pointer?,`value`: RustBufferStruct.ByValue,`trustedAuthority`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    fun uniffi_heidi_dcql_rust_fn_method_trustedauthoritymatcher_query_type(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Both the credential query and the credential go in as serialized buffers, and the answer
     * comes back as a buffer that the caller must decode.
     */
    fun uniffi_heidi_dcql_rust_fn_func_get_requested_attributes(`credentialQuery`: RustBufferStruct.ByValue,`credential`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Takes the matcher's native Pointer, so a Kotlin matcher has to be turned into a pointer
     * before it can be registered.
     */
    fun uniffi_heidi_dcql_rust_fn_func_register_matcher(`matcher`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * select_credentials and select_credentials_with_info have identical parameters and return
     * types and differ only in the native symbol they reach.
     */
    fun uniffi_heidi_dcql_rust_fn_func_select_credentials(`query`: RustBufferStruct.ByValue,`credentials`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    fun uniffi_heidi_dcql_rust_fn_func_select_credentials_with_info(`query`: RustBufferStruct.ByValue,`credentials`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Buffer management: alloc takes a Long size and returns a new buffer by value.
     */
    fun ffi_heidi_dcql_rust_rustbuffer_alloc(`size`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Builds a RustBuffer from a ForeignBytesStruct that is passed by value.
     */
    fun ffi_heidi_dcql_rust_rustbuffer_from_bytes(`bytes`: ForeignBytesStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * free takes the buffer by value, so the caller's copy of the struct is left unchanged and
     * must not be used as live memory afterwards.
     */
    fun ffi_heidi_dcql_rust_rustbuffer_free(`buf`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Because buf goes in by value, the native side cannot update the caller's struct; the
     * returned struct carries the buffer's new state.
     */
    fun ffi_heidi_dcql_rust_rustbuffer_reserve(`buf`: RustBufferStruct.ByValue,`additional`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Each result type has poll, cancel, free and complete entries keyed by the same Long handle.
     * callback is typed Any, so the compiler does not check it and a wrong type fails only when
     * JNA makes the call.
     */
    fun ffi_heidi_dcql_rust_rust_future_poll_u8(`handle`: Long,`callback`: Any,`callbackData`: Long,
    ): Unit
    /**
     * cancel and free take only the handle and have no status parameter, so they cannot report an
     * outcome.
     */
    fun ffi_heidi_dcql_rust_rust_future_cancel_u8(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_free_u8(`handle`: Long,
    ): Unit
    /**
     * An unsigned 8-bit result arrives as a signed Byte: 200 reads back as -56 until it is
     * converted with toUByte or masked with 0xFF.
     */
    fun ffi_heidi_dcql_rust_rust_future_complete_u8(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    fun ffi_heidi_dcql_rust_rust_future_poll_i8(`handle`: Long,`callback`: Any,`callbackData`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_cancel_i8(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_free_i8(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_complete_i8(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    fun ffi_heidi_dcql_rust_rust_future_poll_u16(`handle`: Long,`callback`: Any,`callbackData`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_cancel_u16(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_free_u16(`handle`: Long,
    ): Unit
    /**
     * A u16 result is carried in a Short, so 40000 reads back as -25536 until it is converted to
     * an unsigned type.
     */
    fun ffi_heidi_dcql_rust_rust_future_complete_u16(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Short
    fun ffi_heidi_dcql_rust_rust_future_poll_i16(`handle`: Long,`callback`: Any,`callbackData`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_cancel_i16(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_free_i16(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_complete_i16(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Short
    fun ffi_heidi_dcql_rust_rust_future_poll_u32(`handle`: Long,`callback`: Any,`callbackData`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_cancel_u32(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_free_u32(`handle`: Long,
    ): Unit
    /**
     * A u32 result is carried in an Int, so values above Int.MAX_VALUE read back as negative
     * numbers.
     */
    fun ffi_heidi_dcql_rust_rust_future_complete_u32(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    fun ffi_heidi_dcql_rust_rust_future_poll_i32(`handle`: Long,`callback`: Any,`callbackData`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_cancel_i32(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_free_i32(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_complete_i32(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    fun ffi_heidi_dcql_rust_rust_future_poll_u64(`handle`: Long,`callback`: Any,`callbackData`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_cancel_u64(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_free_u64(`handle`: Long,
    ): Unit
    /**
     * A u64 result is carried in a Long and wraps negative above Long.MAX_VALUE in the same way.
     */
    fun ffi_heidi_dcql_rust_rust_future_complete_u64(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    fun ffi_heidi_dcql_rust_rust_future_poll_i64(`handle`: Long,`callback`: Any,`callbackData`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_cancel_i64(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_free_i64(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_complete_i64(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    fun ffi_heidi_dcql_rust_rust_future_poll_f32(`handle`: Long,`callback`: Any,`callbackData`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_cancel_f32(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_free_f32(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_complete_f32(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Float
    fun ffi_heidi_dcql_rust_rust_future_poll_f64(`handle`: Long,`callback`: Any,`callbackData`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_cancel_f64(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_free_f64(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_complete_f64(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Double
    fun ffi_heidi_dcql_rust_rust_future_poll_pointer(`handle`: Long,`callback`: Any,`callbackData`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_cancel_pointer(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_free_pointer(`handle`: Long,
    ): Unit
    /**
     * The pointer variant yields a nullable Pointer, so the caller must handle null before
     * wrapping the result.
     */
    fun ffi_heidi_dcql_rust_rust_future_complete_pointer(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    fun ffi_heidi_dcql_rust_rust_future_poll_rust_buffer(`handle`: Long,`callback`: Any,`callbackData`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_cancel_rust_buffer(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_free_rust_buffer(`handle`: Long,
    ): Unit
    /**
     * The buffer variant returns the RustBufferStruct by value, and that buffer then has to be
     * decoded by the caller.
     */
    fun ffi_heidi_dcql_rust_rust_future_complete_rust_buffer(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    fun ffi_heidi_dcql_rust_rust_future_poll_void(`handle`: Long,`callback`: Any,`callbackData`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_cancel_void(`handle`: Long,
    ): Unit
    fun ffi_heidi_dcql_rust_rust_future_free_void(`handle`: Long,
    ): Unit
    /**
     * The void variant returns Unit, so the status struct is the only place where a failure shows
     * up.
     */
    fun ffi_heidi_dcql_rust_rust_future_complete_void(`handle`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Each checksum entry takes no arguments and returns a Short. There is exactly one for each
     * func, method and constructor entry above, and none for clone, free, the vtable, buffers or
     * futures.
     */
    fun uniffi_heidi_dcql_rust_checksum_func_get_requested_attributes(
    ): Short
    fun uniffi_heidi_dcql_rust_checksum_func_register_matcher(
    ): Short
    fun uniffi_heidi_dcql_rust_checksum_func_select_credentials(
    ): Short
    fun uniffi_heidi_dcql_rust_checksum_func_select_credentials_with_info(
    ): Short
    fun uniffi_heidi_dcql_rust_checksum_method_kmppointer_as_selector(
    ): Short
    fun uniffi_heidi_dcql_rust_checksum_method_possumexpression_as_json(
    ): Short
    fun uniffi_heidi_dcql_rust_checksum_method_possumexpression_evaluate(
    ): Short
    fun uniffi_heidi_dcql_rust_checksum_method_possumexpression_is_null(
    ): Short
    fun uniffi_heidi_dcql_rust_checksum_method_possumexpression_is_truthy(
    ): Short
    fun uniffi_heidi_dcql_rust_checksum_method_trustedauthoritymatcher_id(
    ): Short
    fun uniffi_heidi_dcql_rust_checksum_method_trustedauthoritymatcher_matches(
    ): Short
    fun uniffi_heidi_dcql_rust_checksum_method_trustedauthoritymatcher_query_type(
    ): Short
    fun uniffi_heidi_dcql_rust_checksum_constructor_kmppointer_new(
    ): Short
    fun uniffi_heidi_dcql_rust_checksum_constructor_possumexpression_from_str(
    ): Short
    /**
     * Returns the native contract version as an Int, the kind of value the version check at load
     * time can compare.
     */
    fun ffi_heidi_dcql_rust_uniffi_contract_version(
    ): Int

}
