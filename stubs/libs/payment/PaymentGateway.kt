// Stand-in for the payment gateway, which is billing and can't be reached here. Nothing is charged:
// every payment answers pending (unpaid); only a test's own call may set another answer.
package payment

object PaymentGateway {
    /** The answer to every payment. */
    var status = "pending"

    /** Takes an order (its fields by name) and answers with its payment status. */
    fun pay(order: Map<String, Any?>): String = status
}
