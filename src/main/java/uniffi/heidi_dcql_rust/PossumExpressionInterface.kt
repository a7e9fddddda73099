/*
 * Declares what a PossumExpression offers: a JSON form, evaluation against a data string, and null
 * and truthiness checks.
 */
package uniffi.heidi_dcql_rust

public interface PossumExpressionInterface {

    
    fun `asJson`(): kotlin.String?
@Throws(ExpressionException::class)
    
    fun `evaluate`(`data`: kotlin.String): PossumExpression
    
    fun `isNull`(): kotlin.Boolean
    
    fun `isTruthy`(): kotlin.Boolean
    
    companion object
}
