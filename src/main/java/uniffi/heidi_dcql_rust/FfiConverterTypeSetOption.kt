/*
 * Serializes a SetOption record as its id string followed by its sequence of disclosures, with no
 * tag between the two.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer
import uniffi.runtime.FfiConverterString

public object FfiConverterTypeSetOption: FfiConverterRustBuffer<SetOption> {
    override fun read(buf: ByteBuffer): SetOption {
        // Fields must be read in the same order that write puts them, with id first, because the
        // buffer holds no field names.
        return SetOption(
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeDisclosure.read(buf),
        )
    }

    override fun allocationSize(value: SetOption) = (
            FfiConverterString.allocationSize(value.`id`) +
            FfiConverterSequenceTypeDisclosure.allocationSize(value.`options`)
    )

    override fun write(value: SetOption, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterSequenceTypeDisclosure.write(value.`options`, buf)
    }
}
