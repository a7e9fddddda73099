/*
 * Converts the W3cMeta variant of DcqlCredentialQueryMismatch to and from its single
 * W3cMetaMismatch payload. It hands the payload straight to that type's own serializer, so no
 * wrapper or variant tag is written or expected.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DcqlCredentialQueryMismatchW3cMetaSerializer: KSerializer<DcqlCredentialQueryMismatch> {
    override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("DcqlCredentialQueryMismatchW3cMeta") {
        element<W3cMetaMismatch>("v1")
    }
    override fun serialize(encoder: Encoder, value: DcqlCredentialQueryMismatch) {
        // Any variant other than W3cMeta is rejected with a RuntimeException.
        if(value is DcqlCredentialQueryMismatch.W3cMeta) {
            encoder.encodeSerializableValue(W3cMetaMismatch.serializer(), value.v1)
        } else {
            throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }
    override fun deserialize(decoder: Decoder): DcqlCredentialQueryMismatch.W3cMeta {
        // The decoded value is wrapped back into the W3cMeta variant.
        var _v1 =  decoder.decodeSerializableValue(W3cMetaMismatch.serializer())
        return DcqlCredentialQueryMismatch.W3cMeta(_v1)
    }
}
