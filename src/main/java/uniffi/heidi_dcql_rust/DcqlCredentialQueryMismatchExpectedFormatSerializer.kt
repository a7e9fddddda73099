/*
 * Converts the ExpectedFormat variant of DcqlCredentialQueryMismatch to and from a bare string,
 * its only payload. The suppression lets the code use the library's internal StringSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package uniffi.heidi_dcql_rust

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.StringSerializer

object DcqlCredentialQueryMismatchExpectedFormatSerializer: KSerializer<DcqlCredentialQueryMismatch> {
	/**
	 * The descriptor declares a class with one element named v1, but serialize and deserialize
	 * write and read the plain string directly, with no v1 key.
	 */
	override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("DcqlCredentialQueryMismatchExpectedFormat") {
		element("v1", StringSerializer.descriptor)
	}

	override fun serialize(encoder: Encoder, value: DcqlCredentialQueryMismatch) {
		// Other variants are rejected by throwing, never encoded.
		if (value is DcqlCredentialQueryMismatch.ExpectedFormat) {
			encoder.encodeSerializableValue(StringSerializer, value.v1)
		} else {
			throw RuntimeException("invalid enum value, something is very wrong!!")
		}
	}

	override fun deserialize(decoder: Decoder): DcqlCredentialQueryMismatch.ExpectedFormat {
		val v1 = decoder.decodeSerializableValue(StringSerializer)
		return DcqlCredentialQueryMismatch.ExpectedFormat(v1)
	}
}
