package lib.game.core.mapper.convert

import com.zm.gameproverb.data.Barrier
import com.zm.gameproverb.data.QuestInfo

object QuestionMapper {

    /**
     * The QuestInfo fields are passed in Barrier's constructor order; question_list goes in as is.
     */
    fun toBarrier(info: QuestInfo) = Barrier(info.stage, info.site, info.help_num, info.coin, info.question_list)
}
