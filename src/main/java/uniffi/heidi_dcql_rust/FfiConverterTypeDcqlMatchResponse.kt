/*
 * Converts a DcqlMatchResponse, which has no variant tag, as two sequences written back to back:
 * set options first, then mismatches. read, write and allocationSize must keep that order.
 */
package uniffi.heidi_dcql_rust

import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverterRustBuffer

public object FfiConverterTypeDcqlMatchResponse: FfiConverterRustBuffer<DcqlMatchResponse> {
    override fun read(buf: ByteBuffer): DcqlMatchResponse {
        return DcqlMatchResponse(
            FfiConverterSequenceTypeCredentialSetOption.read(buf),
            FfiConverterSequenceTypeDcqlQueryMismatch.read(buf),
        )
    }

    override fun allocationSize(value: DcqlMatchResponse): ULong = (
        FfiConverterSequenceTypeCredentialSetOption.allocationSize(value.setOptions)
        + FfiConverterSequenceTypeDcqlQueryMismatch.allocationSize(value.mismatches)
    )

    override fun write(value: DcqlMatchResponse, buf: ByteBuffer) {
        // Set options must stay ahead of mismatches, since read takes the first sequence as
        // setOptions.
        FfiConverterSequenceTypeCredentialSetOption.write(value.setOptions, buf)
        FfiConverterSequenceTypeDcqlQueryMismatch.write(value.mismatches, buf)
    }
}
