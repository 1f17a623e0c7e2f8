// Stand-in for WeChat sign-in, which is not rebuilt here: the user agrees at once, and the answer
// carries a made-up authorization code.
package wxapi

object WxSignIn {

    /** Asks the user to sign in with WeChat; [onCode] gets the authorization code, null on refusal. */
    fun authorize(onCode: (String?) -> Unit) = onCode("stand-in-code")
}
