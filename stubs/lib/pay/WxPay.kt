// Stand-in for WeChat Pay, which is not rebuilt here: no order is ever paid.
package pay

object WxPay {

    /** Pays the page's [order]; true once it is paid. */
    fun pay(order: String): Boolean = false
}
