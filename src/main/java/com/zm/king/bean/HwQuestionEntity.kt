package com.zm.king.bean

/**
 * One quiz question; [answer] is the right option's letter, A to D.
 */
data class HwQuestionEntity(
    val id: Int,
    val question: String?,
    val a: String?,
    val b: String?,
    val c: String?,
    val d: String?,
    val answer: String?,
    val desc: String?
)
