/*
 * Converts the MdocMeta variant of DcqlCredentialQueryMismatch to and from its MdocMetaMismatch
 * payload, with nothing wrapped around it. A payload that also fits SdJwtMetaMismatch is decoded
 * as SdJwtMeta, because the polymorphic serializer tries that shape first.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DcqlCredentialQueryMismatchMdocMetaSerializer: KSerializer<DcqlCredentialQueryMismatch> {
	override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("DcqlCredentialQueryMismatchMdocMeta") {
		element("v1", MdocMetaMismatch.serializer().descriptor)
	}

	override fun serialize(encoder: Encoder, value: DcqlCredentialQueryMismatch) {
		// Passing any other variant throws a RuntimeException instead of encoding it.
		if (value is DcqlCredentialQueryMismatch.MdocMeta) {
			encoder.encodeSerializableValue(MdocMetaMismatch.serializer(), value.v1)
		} else {
			throw RuntimeException("invalid enum value, something is very wrong!!")
		}
	}

	override fun deserialize(decoder: Decoder): DcqlCredentialQueryMismatch.MdocMeta {
		val v1 = decoder.decodeSerializableValue(MdocMetaMismatch.serializer())
		return DcqlCredentialQueryMismatch.MdocMeta(v1)
	}
}
