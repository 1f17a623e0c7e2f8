package utils

import kotlin.random.Random

object RateUtil {

    /** True with a chance of [rate] in a hundred. */
    fun calculation(rate: Int) = Random.nextInt(100) < rate
}
