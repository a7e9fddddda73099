/*
 * Converts the LdpMeta variant of DcqlCredentialQueryMismatch to and from its LdpMetaMismatch
 * payload, writing only that payload. The encoded form carries no marker of the variant, so
 * decoding relies on the polymorphic serializer choosing this serializer from the payload's shape.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DcqlCredentialQueryMismatchLdpMetaSerializer: KSerializer<DcqlCredentialQueryMismatch> {
	override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("DcqlCredentialQueryMismatchLdpMeta") {
		element("v1", LdpMetaMismatch.serializer().descriptor)
	}

	override fun serialize(encoder: Encoder, value: DcqlCredentialQueryMismatch) {
		if (value is DcqlCredentialQueryMismatch.LdpMeta) {
			encoder.encodeSerializableValue(LdpMetaMismatch.serializer(), value.v1)
		} else {
			throw RuntimeException("invalid enum value, something is very wrong!!")
		}
	}

	/**
	 * The return type narrows to LdpMeta, which the override allows because it is a subtype of
	 * DcqlCredentialQueryMismatch.
	 */
	override fun deserialize(decoder: Decoder): DcqlCredentialQueryMismatch.LdpMeta {
		val v1 = decoder.decodeSerializableValue(LdpMetaMismatch.serializer())
		return DcqlCredentialQueryMismatch.LdpMeta(v1)
	}
}
