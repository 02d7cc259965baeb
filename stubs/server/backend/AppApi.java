// Stand-in for the app backend's endpoints: the methods of com.app.xijiexiangqin.api.Api that the app calls (and the
// SMS-code login), answering the snake_case JSON of the app's entities (their @SerializedName) inside BaseResponse.
// Routes run under the Backend's lock.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static backend.Backend.*;

final class AppApi {
    private static final Set<String> DEVICE = Set.of("source", "device[name]", "device[platform]", "device[identifier]", "version", "step");
    private static final Set<String> ACCOUNT_KEYS = Set.of("avatar", "nickname", "nickname_type", "wechat_no", "relation_type", "reg_info_fill_status");
    private static final String[] LISTS = {"degree_type", "income_type", "house_type", "car_type", "marriage_type", "child_type"};
    private static final String[][] TXT = {{"degree_type", "degree_type"}, {"income_type", "income_type"}, {"house_type", "house_type"},
            {"live_region_id", "regions", "live_region_txt"}, {"home_region_id", "regions", "home_region_txt"}};
    /**
     * Checks only the layout of an 18-character ID number (area digits, a birth year from 18xx to
     * 20xx, month, day, sequence, then a digit or X); the check digit defined by the national
     * standard is never computed.
     */
    private static final String ID_NO = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$";

    private final Backend b;
    private final JsonObject cfg, limits;
    private final Map<Integer, LinkedHashMap<Integer, String>> collects = new HashMap<>(), blocks = new HashMap<>();
    private final List<long[]> visits = new ArrayList<>(); // viewer, owner, seconds
    private final Map<Integer, Integer> visitsSeen = new HashMap<>(), his = new HashMap<>(), contactReqs = new HashMap<>();
    private final LinkedHashSet<List<Integer>> intents = new LinkedHashSet<>(); // [from, to]
    private final Map<Integer, Set<Integer>> unlocked = new HashMap<>();
    private final Map<Integer, JsonObject> search = new HashMap<>();
    private final Map<Integer, Long> searchAt = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private int seq = 100;

    AppApi(Backend b) {
        this.b = b;
        cfg = b.seed.getAsJsonObject("config");
        limits = b.seed.getAsJsonObject("limits");
        for (JsonElement e : b.seed.getAsJsonArray("collects")) {
            JsonArray a = e.getAsJsonArray();
            map(collects, a.get(0).getAsInt()).put(a.get(1).getAsInt(), a.get(2).getAsString());
        }
        for (JsonElement e : b.seed.getAsJsonArray("visits")) {
            JsonArray a = e.getAsJsonArray();
            visits.add(new long[]{a.get(0).getAsInt(), a.get(1).getAsInt(), secs() - a.get(2).getAsLong()});
        }
        for (JsonElement e : b.seed.getAsJsonArray("intents"))
            intents.add(List.of(e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsInt()));
    }

    private void r(String key, Route route) { b.routes.put(key, route); }

    void install() {
        // login and account
        r("GET v2/sms/code/login", q -> {
            if (byPhone(q.s("phone")) == null) throw fail(400, "该手机号未注册");
            return null;
        });
        r("POST v2/auth/smsCode", q -> {
            JsonObject u = byPhone(q.s("phone"));
            if (u == null || !b.seed.get("sms_code").getAsString().equals(q.s("sms_code"))) throw fail(400, "验证码错误");
            return userBean(u);
        });
        r("GET v2/app/config", q -> cfg);
        r("GET v2/account", q -> account(q.uid));
        r("POST v2/account/info", this::update);
        r("POST v2/guide/step", q -> {
            if (q.s("step") != null) q.me.addProperty("guide_step", q.i("step", 0));
            return update(q);
        });
        r("POST v2/account/verify", q -> {
            String no = Objects.toString(q.s("card_no"), "").trim(), name = Objects.toString(q.s("name"), "").trim();
            // Passing the pattern is enough: the account is marked verified on the spot with no
            // outside identity check, so any non-empty name goes with any well-formed number.
            if (name.isEmpty() || !no.matches(ID_NO)) throw fail(400, "实名信息有误：身份证号与姓名不符");
            JsonObject vi = obj("name", name.charAt(0) + "*".repeat(name.length() - 1), "card_no", no.substring(0, 3) + "*".repeat(11) + no.substring(14));
            q.me.addProperty("is_verified", 1);
            q.me.add("verify_info", vi);
            return vi;
        });
        // cards
        r("GET v2/card/home", this::home);
        r("POST v2/card/details", q -> {
            JsonObject c = q.s("id") != null ? b.cards.get(q.i("id", -1)) : cardOf(uidOf(q.s("ug_no")));
            if (c == null) throw fail(404, "相亲卡不存在");
            if (q.i("is_browse", 1) == 1) visit(q.uid, gi(c, "user_id", 0));
            return card(q.uid, c);
        });
        r("POST v2/card/look", q -> {
            visit(q.uid, gi(card404(q.i("id", -1)), "user_id", 0));
            return null;
        });
        r("POST v2/card/intent-report", q -> {
            int to = gi(card404(q.i("other_love_card_id", -1)), "user_id", 0);
            if (to != q.uid) intents.add(List.of(q.uid, to));
            return null;
        });
        r("POST v2/card/collect/operate", q -> {
            int id = gi(card404(q.i("id", -1)), "id", 0);
            Map<Integer, String> m = map(collects, q.uid);
            if (m.remove(id) == null) m.put(id, now());
            return obj("is_collect", m.containsKey(id));
        });
        r("GET v2/card/collect/list", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (int id : map(collects, q.uid).keySet()) l.add(0, card(q.uid, b.cards.get(id)));
            return page(l, q);
        });
        r("GET v2/card/intent/list", q -> {
            List<JsonObject> l = new ArrayList<>();
            Set<Integer> seen = new HashSet<>();
            List<List<Integer>> all = new ArrayList<>(intents);
            for (int i = all.size() - 1; i >= 0; i--) {
                int from = all.get(i).get(0);
                if (all.get(i).get(1) == q.uid && seen.add(from) && cardOf(from) != null && !blocked(q.uid, from)) l.add(card(q.uid, cardOf(from)));
            }
            return obj("fill_percent", gi(cardOf(q.uid), "fill_percent", 0), "intent_num", l.size(), "list", page(l, q));
        });
        r("GET v2/card/visit-history", q -> {
            int by = q.i("type", 1) == 1 ? 1 : 0, from = visitsSeen.getOrDefault(q.uid, 0); // type 1: who viewed me; else: whom I viewed
            List<JsonObject> l = new ArrayList<>();
            Set<Integer> seen = new HashSet<>(), fresh = new HashSet<>(); // distinct viewers; those who came after the last look
            for (int i = visits.size() - 1; i >= 0; i--) {
                long[] v = visits.get(i);
                int who = (int) v[1 - by];
                if (v[by] != q.uid || cardOf(who) == null || blocked(q.uid, who)) continue;
                if (i >= from) fresh.add(who);
                if (seen.add(who)) l.add(card(q.uid, cardOf(who)));
            }
            JsonObject o = obj("visited_by_num", l.size(), "visited_by_new_num", fresh.size(), "data", page(l, q));
            if (q.i("page", 1) == 1) visitsSeen.put(q.uid, visits.size());
            return o;
        });
        r("POST v2/card/refresh", q -> {
            pay(q.me, "free_key_refresh_times", "card_refresh_cost_coins");
            q.me.addProperty("card_refresh_status", 1);
            return null;
        });
        // exact search
        r("GET v2/card/exact-search", q -> search.getOrDefault(q.uid, new JsonObject()));
        r("POST v2/card/exact-search/info", q -> {
            JsonObject s = new JsonObject();
            for (String k : LISTS) {
                JsonArray a = new JsonArray();
                for (String x : Objects.toString(q.s(k), "").split(",")) if (num(x) != null) a.add(num(x));
                s.add(k, a);
            }
            for (String k : new String[]{"start_height", "end_height", "start_birth", "end_birth"}) s.addProperty(k, q.s(k));
            search.put(q.uid, s);
            searchAt.put(q.uid, secs());
            q.me.addProperty("exact_config", true);
            return null;
        });
        r("GET v2/card/exact-search/list", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : others(q.uid)) if (matches(search.getOrDefault(q.uid, new JsonObject()), c)) l.add(card(q.uid, c));
            return obj("data", page(l, q), "last_at", searchAt.getOrDefault(q.uid, secs()));
        });
        r("POST v2/card/exact/{id}/look", q -> {
            JsonObject c = card404(q.i("id", -1));
            if (locked(q.uid, c)) {
                pay(q.me, "free_exact_unlock_times", "exact_unlock_cost_coins");
                unlocked.computeIfAbsent(q.uid, k -> new HashSet<>()).add(gi(c, "id", 0));
            }
            return card(q.uid, c);
        });
        // chat
        r("GET v2/chat/contact-history", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (String p : b.im.peers("ug" + q.uid)) {
                if (cardOf(uidOf(p)) == null) continue;
                List<JsonObject> ms = b.im.between("ug" + q.uid, p, true);
                JsonObject o = card(q.uid, cardOf(uidOf(p)));
                o.addProperty("msg_send_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(ms.get(ms.size() - 1).get("timestamp").getAsLong() * 1000)));
                o.addProperty("relation_nickname", gs(b.users.get(uidOf(p)), "nickname"));
                l.add(o);
            }
            return page(l, q);
        });
        r("POST v2/card/agree-check", q -> {
            int other = uidOf(q.s("ug_no")), type = q.i("type", 2);
            JsonObject u = user404(other);
            if (type == 3 && u.has("not_disturb")) throw new Fail(1220, "对方处于免打扰时间", u.get("not_disturb"));
            if (gi(b.im.relation(q.uid, other), type == 3 ? "phone_chat_status" : "wx_chat_status", 0) == 0) throw fail(90004, "对方还未同意");
            return obj("wechat_no", gs(u, "wechat_no"), "phone", gs(u, "phone"), "data", gs(u, type == 3 ? "phone" : "wechat_no"));
        });
        r("POST v2/chat/msg-status", q -> obj("msg_status", gi(b.im.relation(q.uid, q.i("user_id", -1)), "msg_status", 0)));
        r("POST v2/chat/send-msg", q -> {
            int to = q.i("to_user_id", -1), pre = limits.get("pre_send_times").getAsInt();
            user404(to);
            String msg = Objects.toString(q.s("msg"), "");
            if (blocked(q.uid, to)) throw fail(90005, "对方已将你拉黑");
            for (JsonElement w : b.seed.getAsJsonArray("banned_words"))
                if (msg.contains(w.getAsString())) throw fail(6000, "您发送的消息可能包含违规内容");
            JsonObject rel = b.im.relation(q.uid, to);
            if (gi(rel, "msg_status", 0) == 0 && gi(rel, "promote_status", 0) != 2 && gi(rel, "_my_texts", 0) >= pre)
                throw fail(90005, "对方回复前，最多可发送" + pre + "条消息");
            b.im.add("ug" + q.uid, "ug" + to, 1, msg, null, obj("payload", q.s("payload")).toString(), false);
            return chatResp(null, q.uid, to);
        });
        r("POST v2/chat/interactive-msg", q -> {
            int t = q.i("interactive_type", 9001), to = q.i("to_user_id", -1), contact = limits.get("contact").getAsInt();
            JsonObject peer = user404(to);
            boolean vip = gi(q.me, "is_member_vip", 0) == 1;
            String wx = gs(q.me, "wechat_no");
            if (blocked(q.uid, to)) throw fail(90004, "对方已将你拉黑");
            if (wx == null || wx.isBlank()) throw fail(110, "请先填写微信号");
            if (t != 9001 && !vip) throw gi(q.me, "expired_at", 0) > 0 ? fail(90003, "会员已过期") : fail(90001, "开通会员后可用");
            if (t == 9003 && peer.has("not_disturb")) throw new Fail(1220, "对方处于免打扰时间", peer.get("not_disturb"));
            if (t == 9001 && !vip && his.getOrDefault(q.uid, 0) >= limits.get("free_hi").getAsInt()) throw fail(10007, "免费打招呼次数已用完");
            // contactReqs, like the greeting counter his, is never reset, so this limit holds for
            // the whole run of the backend rather than per day as the error text says.
            if (t != 9001 && contactReqs.getOrDefault(q.uid, 0) >= contact) throw new Fail(90002, "今日申请次数已达上限", obj("limit", contact));
            (t == 9001 ? his : contactReqs).merge(q.uid, 1, Integer::sum);
            String text = Objects.toString(q.s("msg"), "").isBlank()
                    ? (t == 9002 ? "我想和你交换微信" : t == 9003 ? "我想和你电话联系" : "你好，很高兴认识你") : q.s("msg");
            JsonObject cm = obj("type", 1000, "msg", text, "sub_type", t, "status", 0, "timestamp", secs());
            b.im.add("ug" + q.uid, "ug" + to, 2, null, cm.toString(), obj("payload", q.s("payload")).toString(), false);
            return chatResp(t == 9001 ? "招呼已发送" : "申请已发送，等待对方同意", q.uid, to);
        });
        r("POST v2/chat/operate", q -> { // sets status on the pending request msg_key (or all) from user_id; 1 agrees
            String from = "ug" + uidOf(q.s("user_id")), me = "ug" + q.uid, key = q.s("msg_key");
            int status = q.i("status", 0);
            if (status == 0) throw fail(400, "status required");
            for (JsonObject m : b.im.msgs) {
                JsonObject cm = Im.custom(m);
                if (cm != null && from.equals(gs(m, "sender")) && me.equals(gs(m, "receiver")) && gi(cm, "type", 0) == 1000 && gi(cm, "status", 0) == 0
                        && (key == null || key.equals(gs(m, "msgID")))) {
                    cm.addProperty("status", status);
                    cm.addProperty("chat_status", status);
                    m.addProperty("customData", cm.toString());
                    b.im.modified(m);
                }
            }
            return chatResp(null, q.uid, uidOf(q.s("user_id")));
        });
        r("POST v2/reports", q -> {
            JsonObject o = obj("user_id", q.uid);
            for (String[] nv : q.form) if (!DEVICE.contains(nv[0])) o.addProperty(nv[0], nv[1]);
            reports.add(o);
            return null;
        });
        r("POST v2/account/block-visit/do", q -> {
            int other = user404(q.i("user_id", -1)).get("id").getAsInt();
            if (q.i("type", 1) == 1) map(blocks, q.uid).put(other, now());
            else map(blocks, q.uid).remove(other);
            return null;
        });
        // audit and images
        r("POST v2/audit/info", q -> {
            // The value is stored at once with no review: reason stays null, and the intro or
            // image is shown exactly as submitted.
            JsonObject card = cardOf(q.uid), a = obj("id", q.s("id") != null ? q.i("id", 0) : seq++, "value", q.s("value"), "reason", null, "url", q.s("value"));
            if ("intro".equals(q.s("field"))) {
                card.add("st_intro", a);
                card.addProperty("intro_fill_status", 1);
            } else {
                JsonArray l = card.has("st_other_images") ? card.getAsJsonArray("st_other_images") : new JsonArray();
                for (int i = l.size() - 1; i >= 0; i--) if (gi(l.get(i).getAsJsonObject(), "id", -1) == gi(a, "id", 0)) l.remove(i);
                l.add(a);
                card.add("st_other_images", l);
            }
            return a;
        });
        r("POST v2/files/image", q -> {
            if (parts(q).isEmpty()) throw fail(400, "没有收到图片");
            return upload(parts(q).get(0));
        });
        // VIP, coins, orders (orders stay unpaid, status 1)
        r("GET v2/account/vip", q -> b.seed.get("vip"));
        r("GET v2/coin/packages/all", q -> b.seed.get("coin_packages"));
        r("POST v2/orders/buy", q -> buy(q, b.seed.getAsJsonObject("vip").getAsJsonArray("vip_list"), "package_id"));
        r("POST v2/coin/packages/buy", q -> buy(q, b.seed.getAsJsonArray("coin_packages"), "id"));
        r("GET v2/orders/query", q -> {
            if (!b.orders.containsKey(q.s("order_sn"))) throw fail(404, "订单不存在");
            return b.orders.get(q.s("order_sn"));
        });
    }

    // ---------------------------------------------------------------- views

    private JsonObject userBean(JsonObject u) {
        int id = u.get("id").getAsInt();
        String token = "tk" + id + "-" + UUID.randomUUID().toString().substring(0, 8);
        b.tokens.put(token, id);
        return obj("access_token", token, "token", token, "account", account(id));
    }

    private JsonObject account(int uid) {
        JsonObject a = b.users.get(uid).deepCopy();
        a.keySet().removeIf(k -> k.startsWith("_"));
        a.addProperty("relation_type_text", name("relation_type", gi(a, "relation_type", -1)));
        a.add("love_card", cardOf(uid) == null ? null : card(uid, cardOf(uid)));
        a.addProperty("chatted_num", b.im.peers("ug" + uid).size());
        a.addProperty("collect_num", map(collects, uid).size());
        a.addProperty("see_other_num", visits.stream().filter(v -> v[0] == uid).map(v -> v[1]).distinct().count());
        a.addProperty("waiting_num", intents.stream().filter(i -> i.get(1) == uid).count());
        return a;
    }

    private JsonObject owner(int uid) {
        JsonObject u = b.users.get(uid), o = obj("relation_type_text", name("relation_type", gi(u, "relation_type", -1)));
        for (String k : new String[]{"id", "nickname", "avatar", "ug_no", "is_verified", "is_member_vip", "relation_type"}) o.add(k, u.get(k));
        return o;
    }

    /** A card as viewer sees it: owner, texts, collect, lock status and chat relation. */
    private JsonObject card(int viewer, JsonObject c) {
        JsonObject o = c.deepCopy(), rel = b.im.relation(viewer, gi(c, "user_id", 0));
        String at = map(collects, viewer).get(gi(c, "id", 0));
        o.remove("lock");
        rel.remove("_my_texts");
        for (String[] t : TXT) if (name(t[1], gi(c, t[0], -1)) != null) o.addProperty(t.length > 2 ? t[2] : t[0] + "_txt", name(t[1], gi(c, t[0], -1)));
        for (Map.Entry<String, JsonElement> e : obj("user", owner(gi(c, "user_id", 0)), "is_collect", at != null, "collect_at", at,
                "lock_status", locked(viewer, c) ? 1 : 0, "chat_relation", rel, "is_communicated", gi(rel, "promote_status", 0) > 0).entrySet())
            o.add(e.getKey(), e.getValue());
        return o;
    }

    private JsonObject home(Req q) {
        List<JsonObject> list = new ArrayList<>(), vip = new ArrayList<>();
        for (JsonObject c : others(q.uid)) (c.has("is_vip_recommend") && c.get("is_vip_recommend").getAsBoolean() ? vip : list).add(card(q.uid, c));
        return obj("list", list, "vip_list", vip);
    }

    // ---------------------------------------------------------------- state helpers

    private static LinkedHashMap<Integer, String> map(Map<Integer, LinkedHashMap<Integer, String>> m, int uid) {
        return m.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private String name(String list, int value) {
        JsonArray a = cfg.getAsJsonArray(list);
        if (a != null) for (JsonElement e : a) if (gi(e.getAsJsonObject(), "value", -99) == value) return gs(e.getAsJsonObject(), "name");
        return null;
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : b.users.values()) if (phone != null && phone.equals(gs(u, "phone"))) return u;
        return null;
    }

    private JsonObject cardOf(int uid) {
        JsonObject u = b.users.get(uid);
        return u == null || !u.has("_card") ? null : b.cards.get(u.get("_card").getAsInt());
    }

    private JsonObject card404(int id) {
        if (!b.cards.containsKey(id)) throw fail(404, "相亲卡不存在");
        return b.cards.get(id);
    }

    private JsonObject user404(int uid) {
        if (!b.users.containsKey(uid)) throw fail(90004, "用户不存在");
        return b.users.get(uid);
    }

    private boolean blocked(int a, int c) { return map(blocks, a).containsKey(c) || map(blocks, c).containsKey(a); }

    private boolean locked(int viewer, JsonObject c) {
        return gi(c, "lock", 0) == 1 && !unlocked.getOrDefault(viewer, Set.of()).contains(gi(c, "id", 0));
    }

    /** Other users' cards a user may see: not own, not blocked either way, the other gender when own gender is known. */
    private List<JsonObject> others(int uid) {
        int g = gi(cardOf(uid), "gender", -1);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : b.cards.values()) {
            int o = gi(c, "user_id", 0);
            if (o != uid && !blocked(uid, o) && (g < 0 || gi(c, "gender", -1) != g)) l.add(c);
        }
        return l;
    }

    private void visit(int viewer, int owner) {
        if (viewer != owner) visits.add(new long[]{viewer, owner, secs()});
    }

    /** Free count first, then coins; COIN_NOT_ENOUGH (10008) when short. */
    private void pay(JsonObject me, String freeKey, String costKey) {
        int free = gi(me, freeKey, 0), cost = gi(cfg, costKey, 0), coins = gi(me, "coins", 0);
        if (free > 0) me.addProperty(freeKey, free - 1);
        else if (coins < cost) throw fail(10008, "喜币不足，请先充值");
        else me.addProperty("coins", coins - cost);
    }

    private boolean matches(JsonObject s, JsonObject c) {
        for (String k : LISTS) {
            JsonArray a = s.getAsJsonArray(k);
            if (a != null && a.size() > 0 && (c.get(k) == null || !a.contains(c.get(k)))) return false;
        }
        String bd = gs(c, "birthday");
        return range(s, "start_height", "end_height", gs(c, "height")) && range(s, "start_birth", "end_birth", bd == null ? null : bd.split("-")[0]);
    }

    private static boolean range(JsonObject s, String from, String to, String value) {
        Integer lo = num(gs(s, from)), hi = num(gs(s, to)), v = num(value);
        if (lo == null && hi == null) return true;
        if (v == null) return false;
        if (lo != null && hi != null && lo > hi) return v >= hi && v <= lo;
        return (lo == null || v >= lo) && (hi == null || v <= hi);
    }

    private static Integer num(String s) {
        try { return Integer.valueOf(s.trim()); } catch (Exception e) { return null; }
    }

    /** Stores a form value: ids, types and statuses as numbers, demand_degree_types as a list, "null" as null. */
    private static void put(JsonObject o, String k, String v) {
        boolean isInt = k.endsWith("_type") || k.endsWith("_id") || k.endsWith("_status") || k.equals("gender") || k.equals("hope_married_at");
        if (k.equals("demand_degree_types")) {
            JsonArray a = new JsonArray();
            for (String x : v.split(",")) a.add(x);
            o.add(k, a);
        } else if (v.equals("null") || isInt && num(v) == null) o.add(k, JsonNull.INSTANCE);
        else if (isInt) o.addProperty(k, num(v));
        else o.addProperty(k, v);
    }

    /** Account fields go to the account, the rest to the own love card ("gander" is the card's gender). */
    private Object update(Req q) {
        JsonObject card = cardOf(q.uid);
        for (String[] nv : q.form) {
            if (DEVICE.contains(nv[0])) continue;
            String k = nv[0].equals("gander") ? "gender" : nv[0];
            if (ACCOUNT_KEYS.contains(k)) put(q.me, k, nv[1]);
            if (card != null && (!ACCOUNT_KEYS.contains(k) || k.equals("relation_type"))) put(card, k, nv[1]);
            if (card != null && k.startsWith("demand_")) card.addProperty("demand_fill_status", 1);
        }
        return null;
    }

    private JsonObject chatResp(String data, int me, int other) {
        return obj("data", data, "master_pre_send_times", gi(b.im.relation(me, other), "master_pre_send_times", 0));
    }

    private JsonObject buy(Req q, JsonArray products, String idKey) {
        JsonObject pkg = null;
        for (JsonElement e : products) if (gi(e.getAsJsonObject(), idKey, -2) == q.i("package_id", -1)) pkg = e.getAsJsonObject();
        if (pkg == null) throw fail(400, "套餐不存在");
        String sn = "SN" + System.currentTimeMillis() + (seq++);
        JsonObject order = obj("status", 1, "order_sn", sn);
        b.orders.put(sn, order);
        // The WeChat Pay fields and the Alipay string are fixed dummy values with no real prepay
        // order behind them, so no payment can complete, and the order keeps status 1 because
        // nothing here marks it paid.
        return obj("pay", obj("appid", "wx-stand-in", "partnerid", "0", "prepayid", sn, "package", "Sign=WXPay", "noncestr", sn,
                "timestamp", String.valueOf(secs()), "sign", "stand-in"), "pays", "stand-in-alipay&out_trade_no=" + sn, "order", order);
    }

    /** The file parts of a multipart body (a part named "file" or any part with a filename). */
    private static List<byte[]> parts(Req q) {
        List<byte[]> l = new ArrayList<>();
        int i = q.type.indexOf("boundary=");
        if (i < 0) return l;
        String boundary = "--" + q.type.substring(i + 9).split(";")[0].replace("\"", "").trim();
        for (String part : new String(q.body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !(part.substring(0, h).contains("filename=") || part.substring(0, h).contains("name=\"file\""))) continue;
            String data = part.substring(h + 4);
            l.add((data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data).getBytes(StandardCharsets.ISO_8859_1));
        }
        return l;
    }

    private JsonObject upload(byte[] data) {
        String name = "files/u" + (seq++) + ".png";
        b.files.put(name, data);
        return obj("url", b.url + "/" + name);
    }
}
