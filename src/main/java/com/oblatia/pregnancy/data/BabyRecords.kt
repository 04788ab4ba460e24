package com.oblatia.pregnancy.data

/** One baby record as the baby endpoints name its fields. */
data class BabyInfo(
    var baby_id: Long? = null,
    var common_baby_id: Long? = null,
    var gestation_id: Long? = null,
    var birthday: String? = null,
    var nickname: String? = null,
)

/** The answer of v3/baby/pregnancy: the most recently added baby, if any. */
data class LastBabyInfoResult(var baby_info: BabyInfo? = null)

/** The answer of baby/add: the ids of the new record. */
data class BabyAddResult(
    var baby_id: Long? = null,
    var common_baby_id: Long? = null,
    var gestation_id: Long? = null,
)

/** The body of baby/add, sent as JSON; unset (null) fields are left out. */
data class PregnancyBabyAddModel(
    var nickname: String? = null,
    var birthday: String? = null,
    var due: String? = null,
    var sex: Int? = null,
    var baby_type: Int? = null,
    var relation: Int? = null,
    var is_birth: Boolean? = null,
    var header: String? = null,
)
