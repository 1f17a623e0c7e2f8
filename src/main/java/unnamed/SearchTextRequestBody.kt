package unnamed

import configs.HttpRequest

/** The request for the default search words; it blocks until the answer is there. */
internal object SearchTextRequestBody : (HttpRequest) -> Unit {
    override fun invoke(request: HttpRequest) {
        request.url = "search/default_words"
        request.synch = true
    }
}
