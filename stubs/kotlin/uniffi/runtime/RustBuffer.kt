// Stand-in for the uniffi binding runtime: the structs that cross the native boundary, over JNA.
package uniffi.runtime

import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteOrder

/**
 * Buffers are read and written big-endian, as java.nio does by default.
 */
typealias ByteBuffer = java.nio.ByteBuffer

/**
 * A byte buffer whose data the consuming side releases with C free.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBufferStruct(
    @JvmField var capacity: Long = 0,
    @JvmField var len: Long = 0,
    @JvmField var data: Pointer? = null,
) : Structure() {
    class ByValue(capacity: Long = 0, len: Long = 0, data: Pointer? = null) :
        RustBufferStruct(capacity, len, data), Structure.ByValue

    /**
     * The first [size] bytes as a big-endian ByteBuffer over native memory.
     */
    internal fun asByteBuffer(size: Long = len): ByteBuffer =
        (data?.getByteBuffer(0, size) ?: ByteBuffer.allocate(0)).order(ByteOrder.BIG_ENDIAN)

    internal fun free() {
        data?.let { Native.free(Pointer.nativeValue(it)) }
    }

    companion object {
        /**
         * A buffer of [size] bytes allocated with C malloc; len starts at zero.
         */
        internal fun allocate(size: Long): ByValue {
            // This stub allocates with C malloc and frees with C free, unlike uniffi's runtime,
            // which calls the library's rustbuffer_alloc and rustbuffer_free.
            val capacity = maxOf(size, 1)
            return ByValue(capacity, 0, Pointer(Native.malloc(capacity)))
        }
    }
}

/**
 * Copies another buffer's fields into this one, e.g. a callback's out-return.
 */
fun RustBufferStruct.setValue(other: RustBufferStruct) {
    capacity = other.capacity
    len = other.len
    data = other.data
}

@Structure.FieldOrder("len", "data")
open class ForeignBytesStruct(
    @JvmField var len: Int = 0,
    @JvmField var data: Pointer? = null,
) : Structure() {
    class ByValue : ForeignBytesStruct(), Structure.ByValue
}

/**
 * Code 0 is success, 1 an error whose error_buf holds the encoded error, 2 an unexpected error
 * whose error_buf holds a UTF-8 message.
 */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatusStruct(
    @JvmField var code: Byte = 0,
    @JvmField var error_buf: RustBufferStruct.ByValue = RustBufferStruct.ByValue(),
) : Structure() {
    class ByReference : UniffiRustCallStatusStruct(), Structure.ByReference
}

fun Long.toPointer(): Pointer = Pointer(this)

fun getPointerNativeValue(ptr: Pointer): Long = Pointer.nativeValue(ptr)
