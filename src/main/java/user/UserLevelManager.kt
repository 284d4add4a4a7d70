package user

/**
 * The signed-in user's membership level, which VipStatusHelper reads (levels 1 and 3 are
 * premium). No server answer in the project carries a level, so none is held and no user counts
 * as premium.
 */
object UserLevelManager {

    class UserLevel(val level: Int)

    @Volatile
    private var userLevel: UserLevel? = null

    @JvmStatic
    fun getUserLevel(): UserLevel? = userLevel
}
