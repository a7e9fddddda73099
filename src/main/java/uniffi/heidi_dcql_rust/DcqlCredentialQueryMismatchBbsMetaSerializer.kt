/*
 * Converts the BbsMeta variant of DcqlCredentialQueryMismatch to and from its BbsMetaMismatch
 * payload alone, with no variant tag around it. Because only the payload is written, the
 * polymorphic serializer must recognise this variant from the payload's shape.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DcqlCredentialQueryMismatchBbsMetaSerializer: KSerializer<DcqlCredentialQueryMismatch> {
	override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("DcqlCredentialQueryMismatchBbsMeta") {
		element("v1", BbsMetaMismatch.serializer().descriptor)
	}

	override fun serialize(encoder: Encoder, value: DcqlCredentialQueryMismatch) {
		// Any other variant throws a RuntimeException, so callers must choose this serializer only
		// for BbsMeta values.
		if (value is DcqlCredentialQueryMismatch.BbsMeta) {
			encoder.encodeSerializableValue(BbsMetaMismatch.serializer(), value.v1)
		} else {
			throw RuntimeException("invalid enum value, something is very wrong!!")
		}
	}

	override fun deserialize(decoder: Decoder): DcqlCredentialQueryMismatch.BbsMeta {
		val v1 = decoder.decodeSerializableValue(BbsMetaMismatch.serializer())
		return DcqlCredentialQueryMismatch.BbsMeta(v1)
	}
}
