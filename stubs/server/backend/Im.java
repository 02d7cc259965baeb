// Stand-in for Tencent IM's server side: messages, conversations, unread counts and the /im/* endpoints
// that the com.tencent.imsdk.v2 stand-in calls (poll, messages, conversation(s), insert, read, delete_conversation, users;
// form fields in, JSON out). Callers hold the Backend's lock.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static backend.Backend.*;

final class Im {
    private final Backend b;
    final List<JsonObject> msgs = new ArrayList<>();
    private final Map<String, Integer> unread = new HashMap<>(), hiddenUpTo = new HashMap<>();
    private long seq;
    private int created;

    Im(Backend b) {
        this.b = b;
        for (JsonElement e : b.seed.getAsJsonArray("messages")) {
            JsonArray m = e.getAsJsonArray();
            JsonObject added = add("ug" + m.get(0).getAsInt(), "ug" + m.get(1).getAsInt(), 1, m.get(2).getAsString(), null, null, false);
            if (m.size() > 3) added.addProperty("timestamp", secs() - m.get(3).getAsLong()); // optional age in seconds
        }
    }

    /** Stores a message; a delivered (not local) one counts as unread for its receiver. */
    JsonObject add(String sender, String receiver, int elemType, String text, String custom, String cloud, boolean local) {
        JsonObject u = b.users.get(uidOf(sender));
        JsonObject m = obj("msgID", "m" + (++created), "seq", ++seq, "sender", sender, "receiver", receiver, "elemType", elemType,
                "text", text, "customData", custom, "cloudCustomData", cloud, "timestamp", secs(), "nickName", gs(u, "nickname"),
                "faceUrl", gs(u, "avatar"), "modified", false, "local", local, "_n", created, "_first_seq", seq);
        msgs.add(m);
        if (!local) unread.merge(receiver + "|" + sender, 1, Integer::sum);
        return m;
    }

    /** Marks a message changed after creation: a new seq, so pollers that already got it get it again as modified. */
    void modified(JsonObject m) {
        m.addProperty("seq", ++seq);
        m.addProperty("modified", true);
    }

    static String peerOf(JsonObject m, String user) {
        return user.equals(gs(m, "sender")) ? gs(m, "receiver") : gs(m, "sender");
    }

    static boolean involves(JsonObject m, String user) {
        return user.equals(gs(m, "sender")) || user.equals(gs(m, "receiver"));
    }

    private boolean visible(JsonObject m, String user) {
        return involves(m, user) && gi(m, "_n", 0) > hiddenUpTo.getOrDefault(user + "|" + peerOf(m, user), 0);
    }

    /** Messages between user and peer that user still sees, oldest first. */
    List<JsonObject> between(String user, String peer, boolean withLocal) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : msgs)
            if (visible(m, user) && peer.equals(peerOf(m, user)) && (withLocal || !m.get("local").getAsBoolean())) l.add(m);
        return l;
    }

    /** Peers of a user, newest conversation first. */
    List<String> peers(String user) {
        LinkedHashSet<String> s = new LinkedHashSet<>();
        for (int i = msgs.size() - 1; i >= 0; i--) if (visible(msgs.get(i), user)) s.add(peerOf(msgs.get(i), user));
        return new ArrayList<>(s);
    }

    /** The chat_relation between me and other, derived from the delivered messages (_my_texts: my texts, internal). */
    JsonObject relation(int me, int other) {
        String a = "ug" + me;
        int mine = 0, theirs = 0, myTexts = 0, hi = 0, wx = 0, phone = 0;
        Boolean iStarted = null;
        long last = 0;
        for (JsonObject m : msgs) {
            if (m.get("local").getAsBoolean() || !involves(m, a) || !("ug" + other).equals(peerOf(m, a))) continue;
            boolean own = a.equals(gs(m, "sender"));
            if (iStarted == null) iStarted = own;
            last = Math.max(last, m.get("timestamp").getAsLong());
            if (own) mine++; else theirs++;
            if (own && gi(m, "elemType", 0) == 1) myTexts++;
            int sub = gi(custom(m), "sub_type", 0);
            hi |= sub == 9001 ? 1 : 0;
            wx |= sub == 9002 ? 1 : 0;
            phone |= sub == 9003 ? 1 : 0;
        }
        int pre = b.seed.getAsJsonObject("limits").get("pre_send_times").getAsInt();
        boolean both = mine > 0 && theirs > 0;
        // A chat with no message for chat_expire_hours has timed out (msg_status 3).
        boolean expired = last > 0 && secs() - last > b.seed.getAsJsonObject("limits").get("chat_expire_hours").getAsLong() * 3600;
        return obj("chat_status", both ? 1 : iStarted == null ? 0 : iStarted ? 4 : 5, "hi_chat_status", hi, "phone_chat_status", phone,
                "wx_chat_status", wx, "msg_status", expired ? 3 : both ? 1 : 0, "promote_status", iStarted == null ? 0 : iStarted ? 1 : 2,
                "master_pre_send_times", both ? pre : Math.max(0, pre - myTexts), "_my_texts", myTexts);
    }

    /** The custom data as a JSON object, or null (none, or not an object). */
    static JsonObject custom(JsonObject m) {
        String c = gs(m, "customData");
        try {
            JsonElement e = c == null ? null : JsonParser.parseString(c);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private JsonObject conv(String user, String peer) {
        JsonObject u = b.users.get(uidOf(peer));
        List<JsonObject> l = between(user, peer, true);
        return obj("conversationID", "c2c_" + peer, "userID", peer, "showName", u == null ? peer : gs(u, "nickname"),
                "faceUrl", gs(u, "avatar"), "unreadCount", unread.getOrDefault(user + "|" + peer, 0),
                "lastMessage", l.isEmpty() ? null : l.get(l.size() - 1));
    }

    Object handle(Req r) {
        JsonObject body = r.method.equals("POST") && r.body.length > 0
                ? JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        String user = r.s("user") != null ? r.s("user") : gs(body, "user"), peer = r.s("peer") != null ? r.s("peer") : gs(body, "peer");
        List<JsonObject> l = new ArrayList<>();
        switch (r.path) {
            case "im/poll":
                if (r.s("after") != null)
                    for (JsonObject m : msgs)
                        if (!m.get("local").getAsBoolean() && involves(m, user) && m.get("seq").getAsLong() > Long.parseLong(r.s("after"))) {
                            // one the poller has not got yet (created after its last seq) comes as new, as it is now
                            JsonObject c = m.deepCopy();
                            c.addProperty("modified", m.get("_first_seq").getAsLong() <= Long.parseLong(r.s("after")));
                            l.add(c);
                        }
                l.sort(Comparator.comparingLong(m -> m.get("seq").getAsLong()));
                return obj("seq", seq, "messages", l);
            case "im/messages":
                l = between(user, peer, true);
                Collections.reverse(l);
                if (r.s("before") != null) {
                    int n = msgs.stream().filter(m -> r.s("before").equals(gs(m, "msgID"))).mapToInt(m -> gi(m, "_n", 0)).findFirst().orElse(Integer.MAX_VALUE);
                    l.removeIf(m -> gi(m, "_n", 0) >= n);
                }
                return obj("messages", l.subList(0, Math.min(l.size(), r.i("count", 20))));
            case "im/conversations":
                for (String p : peers(user)) l.add(conv(user, p));
                return obj("conversations", l);
            case "im/conversation":
                return obj("conversation", conv(user, peer));
            case "im/insert":
                return add(gs(body, "sender"), gs(body, "receiver"), gi(body, "elemType", 1), gs(body, "text"),
                        gs(body, "customData"), gs(body, "cloudCustomData"), true);
            case "im/read":
                unread.keySet().removeIf(k -> peer == null ? k.startsWith(user + "|") : k.equals(user + "|" + peer));
                return obj("ok", true);
            case "im/delete_conversation":
                hiddenUpTo.put(user + "|" + peer, created);
                unread.remove(user + "|" + peer);
                return obj("ok", true);
            case "im/users":
                for (String id : Objects.toString(r.s("ids"), "").split(",")) {
                    JsonObject u = b.users.get(uidOf(id));
                    if (u != null) l.add(obj("userID", id, "nickName", gs(u, "nickname"), "faceUrl", gs(u, "avatar")));
                }
                return obj("users", l);
            default:
                throw fail(404, "no such endpoint: " + r.path);
        }
    }
}
