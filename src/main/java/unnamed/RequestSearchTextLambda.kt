/*
 * Posts SearchTextRequestBody over HTTP, reads the reply as DefaultSearchEntity and posts its
 * searchDefaultList to SearchTextLiveData, stopping quietly at any null step.
 */
package unnamed

import com.zm.common.Kue
import configs.get
import configs.getHttp
import data.DefaultSearchEntity

/**
 * 请求默认搜索词，并推送给 SearchTextLiveData
 */
internal val requestSearchTextLambda: suspend (Any?) -> Unit = {
    val resp = getHttp(Kue.kue).post(SearchTextRequestBody)
    val data = resp?.get(DefaultSearchEntity::class.java)
    data?.let { de ->
        de.searchDefaultList?.let {
            SearchTextLiveData.liveData.postValue(it)
        }
    }
}
