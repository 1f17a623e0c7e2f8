package unnamed

import androidx.lifecycle.MutableLiveData

/** The default search words, as the server last gave them. */
object SearchTextLiveData {
    val liveData = MutableLiveData<List<String>>()
}
