package com.zm.gameproverb.data

/** The game server's answer: error_code 0 is success, with [data]; any other code has a message. */
class BaseApiResponse<T>(val error_code: Int, val error_message: String, val data: T)

/** A coin bubble of the game home: is_random 1 hides its amount, is_get 1 is taken. */
class RandomCoin(val coin: Int, val is_random: Int, val is_get: Int)

/** A task of the task list; receive_coin_status 0 has its coins unclaimed. */
class TaskEntity(val task_id: Int, val coin: Int, val receive_coin_status: Int)

/** The user's coin total. */
class CoinInfo(val coin: Int)

/** The coins added for the bubble at [position]; [isDouble] 1 for the doubled amount. */
class AddCoin(val position: Int, val coin: Int, val isDouble: Int)

/** A stage of the game: its number, the question where the lucky bag sits, tips left, bag coins, questions. */
class QuestInfo(val stage: Int, val site: Int, val help_num: Int, val coin: Int, val question_list: List<Question>?)

/** A stage as the game screen plays it. */
class Barrier(val stage: Int, val site: Int, val tipsRestTime: Int, val coin: Int, val questionList: List<Question>?)

/**
 * A question: type 1 an idiom whose blanks ('_' in [content]) are filled from the candidate
 * characters [options], [answer] the right ones in order; type 2 a question with one right option
 * of [options], [answer] its text. [userAnswer] is what the player gave.
 */
class Question(val id: Int, val questionType: Int, val content: String, val options: List<String>, val answer: String) {
    /**
     * Empty until the player answers.
     */
    var userAnswer: List<String> = emptyList()
}

/** The check of an answer: passStage 1 ends the stage with [coin] and [lucky_coin]. */
class CheckAnswer(val passStage: Int, val coin: Int, val lucky_coin: Int)

/**
 * help_num counts the tips left, as in QuestInfo.
 */
class HelpNumb(val help_num: Int)

class LuckyReward(val coin: Int)

/** An operate dialog: its image, shown full screen, and the route that a tap on it opens. */
class KingDialogEntity(val image: String, val link: String?)

/** A user's operate dialog configuration. */
class OperateConfig(val pop_id: Int)

/** When an operate dialog was shown, from [start] to [end] (ms). */
class OperateConfigPeriod(val start: Long, val end: Long)
