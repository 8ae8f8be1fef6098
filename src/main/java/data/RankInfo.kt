package data

/**
 * 会員ランク：ランクコードの数字とランク名
 */
data class RankInfo(
    @JvmField val rank: Int?,
    @JvmField val name: String?
)
