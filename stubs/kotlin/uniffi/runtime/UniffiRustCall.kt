// Stand-in for the uniffi binding runtime: native calls with their status, handles and cleanup.
package uniffi.runtime

import com.sun.jna.Callback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Turns the error buffer of a call that ended with status 1 into the exception to throw.
 */
interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(errorBuf: RustBufferStruct.ByValue): E
}

/**
 * Calls [callback] with a fresh call status and returns its result when the status says success;
 * status 1 throws the error lifted by [errorHandler], status 2 a RuntimeException with the
 * native message.
 */
fun <U, E : Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatusStruct.ByReference) -> U,
): U {
    val status = UniffiRustCallStatusStruct.ByReference()
    val result = callback(status)
    when (status.code.toInt()) {
        0 -> return result
        1 -> throw errorHandler.lift(status.error_buf)
        // Unlike uniffi's generated code, which throws InternalException and gives an empty buffer
        // a fixed panic message, this stub always lifts the buffer into a RuntimeException.
        2 -> throw RuntimeException(FfiConverterString.lift(status.error_buf))
        else -> throw RuntimeException("Unknown rust call status: ${status.code}")
    }
}

private object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<RuntimeException> {
    override fun lift(errorBuf: RustBufferStruct.ByValue): RuntimeException {
        errorBuf.free()
        return RuntimeException("Unexpected error from a call that declares none")
    }
}

fun <U> uniffiRustCall(callback: (UniffiRustCallStatusStruct.ByReference) -> U): U =
    uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)

/**
 * Kotlin objects handed to native code as handles; handles start at 1, so none is a null pointer.
 */
class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(1)

    fun insert(obj: T): Long {
        val handle = counter.getAndAdd(1)
        map[handle] = obj
        return handle
    }

    fun get(handle: Long): T = map[handle] ?: throw RuntimeException("UniffiHandleMap.get: Invalid handle")

    fun remove(handle: Long): T = map.remove(handle) ?: throw RuntimeException("UniffiHandleMap: Invalid handle")
}

/**
 * The vtable slot native code calls when it drops a Kotlin object's handle.
 */
interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}

/**
 * Runs a cleanup task once its object is unreachable, or earlier through [Cleanable.clean].
 */
interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): Cleanable

    companion object
}

/**
 * The cleaner, on java.lang.ref.Cleaner.
 */
@Suppress("UNUSED_PARAMETER")
fun create(companion: UniffiCleaner.Companion): UniffiCleaner = object : UniffiCleaner {
    private val cleaner = java.lang.ref.Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable {
        val cleanable = cleaner.register(value, cleanUpTask)
        return object : UniffiCleaner.Cleanable {
            override fun clean() = cleanable.clean()
        }
    }
}
