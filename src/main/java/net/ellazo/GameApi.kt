/*
 * Declares the game's HTTP endpoints for Retrofit, which builds the implementation; each path is
 * resolved against the base URL given to the Retrofit instance. Every method is a suspend
 * function, so it must be called from a coroutine, and each wraps its payload in BaseApiResponse.
 * Methods that take a RequestBody leave its encoding to the caller: question info, answer check,
 * the random coin list, adding coins and claiming task coins.
 */
package net.ellazo

import com.zm.gameproverb.data.BaseApiResponse
import com.zm.gameproverb.data.CheckAnswer
import com.zm.gameproverb.data.CoinInfo
import com.zm.gameproverb.data.HelpNumb
import com.zm.gameproverb.data.LuckyReward
import com.zm.gameproverb.data.QuestInfo
import com.zm.gameproverb.data.RandomCoin
import com.zm.gameproverb.data.TaskEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every call is a POST; methods without a body send none, and callers must handle an API error
 * inside BaseApiResponse.
 */
interface GameApi {

    /**
     * 获取题目信息
     */
    @POST("question/info")
    suspend fun getQuestInfo(
        @Body requestBody: RequestBody
    ): BaseApiResponse<QuestInfo>

    /**
     * 校验成语答案
     */
    @POST("question/check")
    suspend fun checkAnswer(
        @Body requestBody: RequestBody
    ): BaseApiResponse<CheckAnswer>

    /**
     *  领取幸运福袋奖励
     *  无入参
     */
    @POST("question/receive_lucky_bag")
    suspend fun receiveLuckyBag(): BaseApiResponse<LuckyReward>

    /**
     * 领取通关后的幸运奖励
     * 无入参
     */
    @POST("question/receive_pass_stage_lucky_reward")
    suspend fun receivePassStageLuckyReward(): BaseApiResponse<LuckyReward>

    /**
     * get  help_num
     *
     */
    @POST("question/get_help_num")
    suspend fun getHelpNum(): BaseApiResponse<HelpNumb>

    /**
     * add help_num
     *
     */
    @POST("question/add_help_num")
    suspend fun addHelpNum(): BaseApiResponse<HelpNumb>




    /** 获取随机金币列表 */
    @POST("walk/getRandomCi/getCiList")
    suspend fun getCiList(@Body body: RequestBody): BaseApiResponse<List<RandomCoin>>

    /** 获取任务列表 */
    @POST("ciCommon/task/bddTask/getTasks")
    suspend fun getTasks(): BaseApiResponse<List<TaskEntity>>

    /**
     * Posts the caller's body to the add-coins path; the payload type is Any, so no structured
     * result is parsed for the caller.
     */
    @POST("walk/getRandomCi/addCi")
    suspend fun addCi(@Body body: RequestBody): BaseApiResponse<Any>

    /** 领取任务金币 */
    @POST("ciCommon/task/bddTask/receiveCoin")
    suspend fun receiveTaskCoin(@Body body: RequestBody): BaseApiResponse<Any>

    /** 用户金币总数 */
    @POST("user/coinInfo")
    suspend fun getCoinInfo(): BaseApiResponse<CoinInfo>
}
