/*
 * Converts the SdJwtMeta variant of DcqlCredentialQueryMismatch to and from its SdJwtMetaMismatch
 * payload alone. The polymorphic serializer checks this shape first, so any JSON that
 * SdJwtMetaMismatch accepts is decoded here, even if it would also fit another variant.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DcqlCredentialQueryMismatchSdJwtMetaSerializer: KSerializer<DcqlCredentialQueryMismatch> {
	override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("DcqlCredentialQueryMismatchSdJwtMeta") {
		element("v1", SdJwtMetaMismatch.serializer().descriptor)
	}

	override fun serialize(encoder: Encoder, value: DcqlCredentialQueryMismatch) {
		// Other variants throw, since this serializer only knows the SdJwtMeta payload.
		if (value is DcqlCredentialQueryMismatch.SdJwtMeta) {
			encoder.encodeSerializableValue(SdJwtMetaMismatch.serializer(), value.v1)
		} else {
			throw RuntimeException("invalid enum value, something is very wrong!!")
		}
	}

	override fun deserialize(decoder: Decoder): DcqlCredentialQueryMismatch.SdJwtMeta {
		val v1 = decoder.decodeSerializableValue(SdJwtMetaMismatch.serializer())
		return DcqlCredentialQueryMismatch.SdJwtMeta(v1)
	}
}
