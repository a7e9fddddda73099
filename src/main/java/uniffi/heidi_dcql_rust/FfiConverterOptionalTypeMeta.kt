/*
 * Encodes a nullable Meta as one tag byte, with the FfiConverterTypeMeta bytes following only when
 * the value is non-null.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeMeta: FfiConverterRustBuffer<Meta?> {
    override fun read(buf: ByteBuffer): Meta? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeMeta.read(buf)
    }

    override fun allocationSize(value: Meta?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeMeta.allocationSize(value)
        }
    }

    override fun write(value: Meta?, buf: ByteBuffer) {
        if (value == null) {
            // A null value writes only this single zero byte and nothing else, matching the 1-byte
            // size from allocationSize.
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeMeta.write(value, buf)
        }
    }
}
