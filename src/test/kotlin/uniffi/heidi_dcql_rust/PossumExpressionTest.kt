/*
 * Checks the PossumExpression binding. Text is parsed once into an expression, and evaluate
 * applies it to a JSON document string, giving a result that answers isTruthy, isNull and asJson.
 * Malformed text throws when the expression is built. Bad data, or a type clash, throws only at
 * evaluate.
 */
package uniffi.heidi_dcql_rust

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class PossumExpressionTest {
    @Test
    fun conditionIsTruthyForMatchingData() {
        // use closes the expression when the block ends. The parsed expression on its own is
        // neither truthy nor representable as JSON; only evaluate against data yields a value.
        PossumExpression("""payload.age >= 18 && payload.country == "CH"""").use { expression ->
            assertFalse(expression.isTruthy())
            assertNull(expression.asJson())
            assertTrue(expression.evaluate("""{"payload": {"age": 42, "country": "CH"}}""").isTruthy())
            assertFalse(expression.evaluate("""{"payload": {"age": 17, "country": "CH"}}""").isTruthy())
        }
    }

    @Test
    fun arithmeticFollowsPrecedenceAndMissingPathsGiveNull() {
        val data = """{"a": {"prices": [10, 5.5]}}"""
        // Path segments "0" and "1" index the array: (10 + 5.5) * 2 = 31. The decimal 5.5 makes
        // the result print as "31.0" rather than "31".
        assertEquals("31.0", PossumExpression("(a.prices.0 + a.prices.1) * 2").evaluate(data).asJson())
        // Unary minus and multiplication bind tighter than addition: 2 + ((-2) * 5) = 2 - 10 = -8.
        // Integer-only arithmetic stays an integer, so there is no ".0".
        assertEquals("-8", PossumExpression("2 + -2 * 5").evaluate(data).asJson())
        // A path into absent members evaluates to null instead of throwing.
        assertTrue(PossumExpression("missing.value").evaluate(data).isNull())
    }

    @Test
    fun badTextAndDataAreErrors() {
        // An incomplete expression fails at construction, before any data is seen.
        assertFailsWith<ParseException.Invalid> { PossumExpression("1 +") }
        assertFailsWith<ExpressionException> { PossumExpression("a").evaluate("not json") }
        // Subtracting from a string is an evaluation error, unlike a missing path, which gives
        // null.
        assertFailsWith<ExpressionException> { PossumExpression("a - 1").evaluate("""{"a": "text"}""") }
    }
}
