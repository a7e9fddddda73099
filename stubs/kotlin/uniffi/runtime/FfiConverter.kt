// Stand-in for the uniffi binding runtime: the converters between Kotlin values and native buffers.
package uniffi.runtime

/**
 * Converts a Kotlin type to the type passed across the native boundary and back; values inside a
 * buffer are read and written in the big-endian layout both sides agree on.
 */
interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType
    fun lower(value: KotlinType): FfiType
    fun read(buf: ByteBuffer): KotlinType
    fun allocationSize(value: KotlinType): ULong
    fun write(value: KotlinType, buf: ByteBuffer)

    fun lowerIntoRustBuffer(value: KotlinType): RustBufferStruct.ByValue {
        val rbuf = RustBufferStruct.allocate(allocationSize(value).toLong())
        val buf = rbuf.asByteBuffer(rbuf.capacity)
        write(value, buf)
        rbuf.len = buf.position().toLong()
        return rbuf
    }

    /**
     * Reads the whole buffer and frees it; bytes left over mean both sides disagree on the layout.
     */
    fun liftFromRustBuffer(rbuf: RustBufferStruct.ByValue): KotlinType {
        try {
            val buf = rbuf.asByteBuffer()
            val item = read(buf)
            if (buf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            rbuf.free()
        }
    }
}

interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBufferStruct.ByValue> {
    override fun lift(value: RustBufferStruct.ByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}

/**
 * Lifted and lowered as the bare UTF-8 bytes; inside a buffer, an Int byte count comes first.
 */
object FfiConverterString : FfiConverter<String, RustBufferStruct.ByValue> {
    override fun lift(value: RustBufferStruct.ByValue): String {
        try {
            val bytes = ByteArray(value.len.toInt())
            value.asByteBuffer().get(bytes)
            return bytes.toString(Charsets.UTF_8)
        } finally {
            value.free()
        }
    }

    override fun read(buf: ByteBuffer): String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes.toString(Charsets.UTF_8)
    }

    override fun lower(value: String): RustBufferStruct.ByValue {
        val bytes = value.toByteArray(Charsets.UTF_8)
        val rbuf = RustBufferStruct.allocate(bytes.size.toLong())
        rbuf.asByteBuffer(rbuf.capacity).put(bytes)
        rbuf.len = bytes.size.toLong()
        return rbuf
    }

    override fun allocationSize(value: String): ULong = 4UL + value.toByteArray(Charsets.UTF_8).size.toULong()

    override fun write(value: String, buf: ByteBuffer) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        buf.putInt(bytes.size)
        buf.put(bytes)
    }
}

object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    override fun lift(value: Byte): Boolean = value.toInt() != 0
    override fun read(buf: ByteBuffer): Boolean = lift(buf.get())
    override fun lower(value: Boolean): Byte = if (value) 1.toByte() else 0.toByte()
    override fun allocationSize(value: Boolean) = 1UL
    override fun write(value: Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
}
