// Test code only: sets the backend replacement's state through its package-private fields.
package backend

/** Paid state, which neither the seed nor the billing stand-ins give: the newest order paid, VIP days, coins. */
object Paid {
    fun lastOrder(b: Backend) = synchronized(b) { b.orders.values.last().addProperty("status", 2) }

    fun vip(b: Backend, uid: Int, expiredAt: Long = Backend.secs() + 30 * 86400L) = synchronized(b) {
        b.users[uid]!!.run { addProperty("is_member_vip", 1); addProperty("expired_at", expiredAt) }
    }

    fun coins(b: Backend, uid: Int, coins: Int) = synchronized(b) { b.users[uid]!!.addProperty("coins", coins) }
}

/** [n] more users (no phone) with copies of user [id]'s card, under the next free ids; returns those ids. */
fun Backend.addUsersLike(id: Int, n: Int) = synchronized(this) {
    List(n) {
        val uid = users.keys.max() + 1
        val u = users[id]!!.deepCopy().apply { remove("phone"); addProperty("id", uid); addProperty("ug_no", "ug$uid"); addProperty("_card", uid + 10000) }
        users[uid] = u
        cards[uid + 10000] = cards[users[id]!!["_card"].asInt]!!.deepCopy().apply { addProperty("id", uid + 10000); addProperty("user_id", uid) }
        uid
    }
}

/** An access token for user [uid] (one without a phone too). */
fun Backend.tokenOf(uid: Int) = synchronized(this) { "t$uid".also { tokens[it] = uid } }

/** A message from user [from] to [to] put straight into the IM, of any element type (3: an image). */
fun Backend.imMessage(from: Int, to: Int, elemType: Int, customData: String? = null) =
    synchronized(this) { im.add("ug$from", "ug$to", elemType, null, customData, null, false) }
