/*
 * Describes the ways a DCQL credential query can fail to match, as a closed set of cases that a
 * when expression can check exhaustively. Every case except one wraps its detail in a single field
 * v1: a format-specific metadata mismatch, an expected format string, a list of claim-query
 * mismatches or a list of trusted authorities. The parent and each data case name their own
 * serializer class, so those serializers, not generated defaults, set the JSON shape.
 */
package uniffi.heidi_dcql_rust

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The parent type's polymorphic serializer must cover every case below, so adding a case means
 * checking it there.
 */
@Serializable(with = DcqlCredentialQueryMismatchPolySerializer::class)
sealed class DcqlCredentialQueryMismatch
{
	companion object {
    }
	
	@Serializable(with = DcqlCredentialQueryMismatchSdJwtMetaSerializer::class)
	data class SdJwtMeta(@JsonNames("v1") val v1: SdJwtMetaMismatch): DcqlCredentialQueryMismatch() 
			{         
	        companion object {
	        }
	    }
		
	@Serializable(with = DcqlCredentialQueryMismatchMdocMetaSerializer::class)
	data class MdocMeta(@JsonNames("v1") val v1: MdocMetaMismatch): DcqlCredentialQueryMismatch() 
			{         
	        companion object {
	        }
	    }
		
	@Serializable(with = DcqlCredentialQueryMismatchBbsMetaSerializer::class)
	data class BbsMeta(@JsonNames("v1") val v1: BbsMetaMismatch): DcqlCredentialQueryMismatch() 
			{         
	        companion object {
	        }
	    }
		
	@Serializable(with = DcqlCredentialQueryMismatchW3cMetaSerializer::class)
	data class W3cMeta(@JsonNames("v1") val v1: W3cMetaMismatch): DcqlCredentialQueryMismatch() 
			{         
	        companion object {
	        }
	    }
		
	@Serializable(with = DcqlCredentialQueryMismatchLdpMetaSerializer::class)
	data class LdpMeta(@JsonNames("v1") val v1: LdpMetaMismatch): DcqlCredentialQueryMismatch() 
			{         
	        companion object {
	        }
	    }
		
	@Serializable(with = DcqlCredentialQueryMismatchExpectedFormatSerializer::class)
	data class ExpectedFormat(@JsonNames("v1") val v1: String): DcqlCredentialQueryMismatch() 
			{         
	        companion object {
	        }
	    }
		
	// Only payload-free case: as an object it has one instance and uses the plugin-generated
	// serializer.
	@Serializable
	object SomeCredentialQueriesDoNotHaveAnId : DcqlCredentialQueryMismatch() 
	
	// Holds a list rather than one mismatch, so a single case can report several failing claim
	// queries.
	@Serializable(with = DcqlCredentialQueryMismatchUnsatisfiedClaimQueriesSerializer::class)
	data class UnsatisfiedClaimQueries(@JsonNames("v1") val v1: List<DcqlClaimQueryMismatch>): DcqlCredentialQueryMismatch() 
			{         
	        companion object {
	        }
	    }
		
	// The case name's spelling is repeated in its serializer's name, so renaming touches both.
	@Serializable(with = DcqlCredentialQueryMismatchUnstatisfiedTrustedAuthoritySerializer::class)
	data class UnstatisfiedTrustedAuthority(@JsonNames("v1") val v1: List<TrustedAuthority>): DcqlCredentialQueryMismatch() 
			{         
	        companion object {
	        }
	    }
		
}
