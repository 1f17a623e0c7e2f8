package com.ys.module.mine.bean

/**
 * The user as the account server describes them: [member] 0 is no membership, [need_bind_phone]
 * a tourist that hasn't bound a phone, [isDelete] a cancelled account.
 */
data class UserInfoEntity(
    val member: Int,
    val need_bind_phone: Boolean,
    val isDelete: Boolean,
    val head_img: String?,
    val user_name: String?
)
