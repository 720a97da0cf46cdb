/*
 * Routes of the classifieds REST backend stand-in: the paths of the app's Retrofit interfaces (relative to the
 * service bases, see StubServer) and the JSON keys of the Gson models they return. Paths the interfaces do not
 * declare yet (methods the current code calls on a missing interface method) are chosen here.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.firebase.database.FirebaseDatabase;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stub.server.StubServer.Handler;
import stub.server.StubServer.Req;
import stub.server.StubServer.Resp;
import stub.server.Store.Ad;
import stub.server.Store.Cat;
import stub.server.Store.City;
import stub.server.Store.User;

import static stub.server.StubServer.json;

final class Api {

    private Api() {}

    // ---- JSON helpers ----

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Instant t) return new JsonPrimitive(t.truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        if (v instanceof Map<?, ?> m) {
            JsonObject o = new JsonObject();
            m.forEach((k, x) -> o.add(String.valueOf(k), j(x)));
            return o;
        }
        if (v instanceof Collection<?> c) {
            JsonArray a = new JsonArray();
            c.forEach(x -> a.add(j(x)));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonObject body(Req r) {
        try {
            JsonElement e = JsonParser.parseString(r.text());
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    static Resp ok() { return json(o("status", 0, "success", true, "errors", null)); }

    /** A refusal as the app's status answers (SMS, VoidResponse, ManagerPhoneResponse) read it: status 1, "errors" a list of messages. */
    static Resp refused(String message) { return json(o("status", 1, "errors", List.of(message))); }

    static Resp unauthorized() { return json(401, o("detail", "Authentication credentials were not provided.")); }

    static Resp notFound() { return json(404, o("detail", "Not found.")); }

    // ---- shapes ----

    static String pic(Req r, int id) { return r.base + "media/pic/" + id + ".png"; }

    static JsonObject user(Req r, Store s, User u) {
        return o("id", u.id, "phone", u.phone, "name", u.name, "email", u.email, "joined", u.joined,
                "has_email", u.email != null, "verified", u.id < 100, "account_type", u.accountType,
                "logo", u.logo, "company_name", u.companyName, "legal_name", u.companyName, "website", u.website,
                "contact_phone", u.phone, "whatsapp", null, "telegram", null, "custom_fields", new JsonArray(),
                "card_header_colour", null, "emongolia", emongolia(u) ? o("is_emongolia_verify", true, "verification_message", "Identity confirmed with e-Mongolia.") : null);
    }

    /** Whether the user linked the account with e-Mongolia (the stand-in's sign-in page sets it, unbinding clears it). */
    static boolean emongolia(User u) {
        return u.settings.has("is_emongolia_authorized") && u.settings.get("is_emongolia_authorized").getAsBoolean();
    }

    static JsonArray visible(Store s, Ad ad) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : ad.d.getAsJsonObject("attrs").entrySet()) {
            JsonObject def = s.attributes.get(e.getKey().replace("attrs__", ""));
            if (def == null) continue;
            out.add(o("icon_id", 0, "measure_unit", def.has("measure_unit") ? def.get("measure_unit") : "", "verbose_name", def.get("verbose_name"),
                    "value", attrText(def, e.getValue()), "splitter", " "));
        }
        return out;
    }

    static String attrText(JsonObject def, JsonElement v) {
        if (def.has("choices")) {
            for (JsonElement c : def.getAsJsonArray("choices")) {
                if (c.getAsJsonArray().get(0).getAsString().equals(v.getAsString())) return c.getAsJsonArray().get(1).getAsString();
            }
        }
        return v.getAsString();
    }

    static boolean job(Store s, Ad ad) {
        Cat c = s.cats.get(ad.d.get("rubric").getAsInt());
        return c != null && (c.id == 4 || Integer.valueOf(4).equals(c.parent));
    }

    /** The ad's row in a listing, from its rubric's default view type: a card is a grid row, a line a list row. */
    static String viewType(Store s, Ad ad) {
        Cat c = s.cats.get(ad.d.get("rubric").getAsInt());
        return (c != null && "card".equals(c.view) ? "grid_" : "list_") + (job(s, ad) ? "jobs" : "regular");
    }

    static JsonObject cityJson(City c, boolean withDistricts) {
        JsonArray ds = new JsonArray();
        if (withDistricts) {
            for (Object[] d : c.districts) {
                ds.add(o("id", d[0], "name", d[1], "slug", String.valueOf(d[1]).toLowerCase(Locale.ROOT).replace(' ', '-'),
                        "codes", new JsonArray(), "coordinates", o("latitude", c.lat, "longitude", c.lng), "city", c.id));
            }
        }
        return o("id", c.id, "name", c.name, "slug", c.slug, "coordinates", o("latitude", c.lat, "longitude", c.lng),
                "districts", ds, "city_districts", ds);
    }

    /** The listing form of an ad (LiteAdRemote keys). */
    static JsonObject lite(Req r, Store s, Ad ad) {
        JsonObject d = ad.d;
        List<String> urls = new ArrayList<>();
        for (int p : ad.pics) urls.add(pic(r, p));
        City c = s.cities.get(d.get("city").getAsInt());
        JsonObject out = o("id", ad.id, "rubric", d.get("rubric"), "title", d.get("title"), "price", d.get("price"),
                "currency_id", 1, "start_price", null, "price_description", "", "in_top", d.get("in_top"),
                "in_premium", d.get("in_premium"), "all_images", urls, "attrs_visible", visible(s, ad),
                "is_favorite", s.favs(r).contains(ad.id), "thumb_url", urls.isEmpty() ? null : urls.get(0),
                "img_count", urls.size(), "city", d.get("city"), "templated_title", d.get("title"),
                "free_stuff", d.has("free_stuff") && d.get("free_stuff").getAsBoolean(), "phone_hide", bool(d, "phone_hide"),
                "city_districts", d.get("city_districts"), "raise_dt", ad.raised, "created_dt", ad.created,
                "coordinates", d.get("coordinates"), "user", user(r, s, s.users.get(ad.user)), "credit_type", null,
                "credit_attrs", null, "credit_link", null, "cloudinary_video", null, "flatplan", false,
                "is_carcheck", d.has("carcheck_report"), "whatsapp", null, "disallow_chat", bool(d, "disallow_chat"), "virtual_tour_link", null,
                "price_from", false, "video_link", d.get("video_link"), "recomm_source", "default",
                "view_type", viewType(s, ad), "labels", new JsonArray(),
                "slug", "adv-" + ad.id, "status", ad.status);
        out.add("city_obj", c == null ? JsonNull.INSTANCE : cityJson(c, false));
        out.addProperty("priceShort", shortPrice(price(ad)));   // LiteAd.priceShort (the listing reads lite ads with plain Gson): the price on the map marker
        return out;
    }

    /** A price as a map marker shows it: 950, 2.5K, 456K, 1.2M. */
    static String shortPrice(BigDecimal p) {
        String[] units = {"", "K", "M"};
        int u = 0;
        while (u < 2 && p.abs().compareTo(BigDecimal.valueOf(1000)) >= 0) { p = p.divide(BigDecimal.valueOf(1000)); u++; }
        return p.setScale(1, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[u];
    }

    /** The detail form of an ad (AdModel, MyAdvertRemote and the Advertises parser keys). */
    static JsonObject full(Req r, Store s, Ad ad) {
        JsonObject out = lite(r, s, ad);
        for (Map.Entry<String, JsonElement> e : ad.d.entrySet()) if (!out.has(e.getKey())) out.add(e.getKey(), e.getValue());
        JsonArray images = new JsonArray();
        for (int p : ad.pics) {
            images.add(o("id", p, "url", pic(r, p), "orig", pic(r, p), "is_flatplan", s.pics.get(p).flatplan));
        }
        boolean mine = r.user != null && r.user == ad.user;
        Instant nextRaise = ad.raised.plusSeconds(24 * 3600);
        JsonObject extra = o("images", images, "status", ad.status, "currency", "TJS", "hit_count", num(ad.d, "hit_count"),
                "phone_hitcount", num(ad.d, "phone_hitcount"), "moderator_comment", "", "owner_advert_count",
                s.ads.values().stream().filter(a -> a.user == ad.user && a.status == 0).count(),
                "following_lifting", nextRaise.isAfter(Instant.now()) ? nextRaise : null, "negotiable_price", bool(ad.d, "negotiable_price"),
                "exchange", bool(ad.d, "exchange"), "is_editable", mine && ad.status != 4 && ad.status != 9,
                "in_paid", false, "not_paid", false, "in_paid_posting", false, "top_posting_before", null,
                "premium_posting_before", null, "add_posting_before", null, "paid_posting_before", null,
                "top_remains", null, "top_remains_dt", null, "deferred_remove", null,
                "deferred_remove_info", ad.status == 9 ? "Deleted" : "", "allow_deferred_remove", mine && ad.status != 9,
                "allow_cancel_remove", mine && ad.status == 9, "chosen_phone", s.users.get(ad.user).phone,
                "external_id", ad.d.has("external_id") ? ad.d.get("external_id") : null, "item_link", null,
                "closure_reason", ad.d.has("closure_reason") ? ad.d.get("closure_reason") : null,
                "closure_reason_description", ad.d.has("closure_reason_description") ? ad.d.get("closure_reason_description") : null,
                "controls", mine ? controls(ad) : new JsonArray(), "publish_block", mine ? publishBlocks(ad) : new JsonArray(), "user_id", ad.user,
                "status_description", List.of(STATUS_NAMES.getOrDefault(ad.status, "")));
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    /** A row of My ads' light list, keyed as the app's stored ad (AdItem) reads it: districts as "id,id", pictures by url. */
    static JsonObject mineLight(Req r, Store s, Ad ad) {
        JsonObject f = full(r, s, ad);
        List<String> districts = new ArrayList<>();
        for (JsonElement e : ad.d.getAsJsonArray("city_districts")) districts.add(e.getAsString());
        JsonArray images = new JsonArray();
        for (int p : ad.pics) images.add(o("image_id", p, "url", pic(r, p)));
        JsonObject out = o("category", f.get("rubric"), "city_districts", String.join(",", districts), "images", images,
                "created_date", ad.raised);
        for (String k : List.of("id", "title", "price", "price_description", "currency_id", "status", "city", "slug", "hit_count",
                "phone_hit_count", "is_editable", "in_top", "following_lifting", "deferred_remove_info", "allow_deferred_remove",
                "allow_cancel_remove", "status_description")) out.add(k, f.get(k));
        return out;
    }

    /** The paid services the publish screen offers for the owner's ad (PublishBlock): top and premium while it is shown. */
    static JsonArray publishBlocks(Ad ad) {
        JsonArray out = new JsonArray();
        if (ad.status == 1) out.add(o("type", "free", "display_type", 1, "remain", null));
        if (ad.status == 0 || ad.status == 1) for (String t : List.of("top", "premium")) out.add(o("type", t, "display_type", 1, "remain", null));
        return out;
    }

    static final Map<Integer, String> STATUS_NAMES = Map.of(0, "Active", 1, "On moderation", 2, "Hidden", 3, "Rejected", 4, "Blocked", 9, "Deleted");

    /** The owner's actions that the ad's status allows (ControlRemote): what the ad card offers as buttons. */
    static JsonArray controls(Ad ad) {
        List<String> actions = switch (ad.status) {
            case 0 -> List.of("edit", "deactivate", "top", "update");
            case 1, 3 -> List.of("edit");
            case 2 -> List.of("edit", "activate");
            case 9 -> List.of("cancel_remove");
            default -> List.of();
        };
        JsonArray out = new JsonArray();
        for (String a : actions) out.add(o("action", a, "name", a, "show", true, "show_discount_btn", false, "info", null, "popup", null));
        return out;
    }

    static int num(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0; }

    static boolean bool(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean(); }

    static BigDecimal price(Ad ad) {
        try { return new BigDecimal(ad.d.get("price").getAsString()); } catch (Exception e) { return BigDecimal.ZERO; }
    }

    /** A paid service's tariffs (TariffEntity): days and price per service; the shortest is the default. */
    static JsonArray tariffs(String slug) {
        int[][] plans = switch (slug) {
            case "update" -> new int[][]{{11, 1, 5}};
            case "top" -> new int[][]{{21, 3, 15}, {22, 7, 30}};
            case "premium_top" -> new int[][]{{31, 3, 30}, {32, 7, 60}};
            case "add" -> new int[][]{{41, 30, 10}};
            default -> new int[0][];
        };
        JsonArray out = new JsonArray();
        for (int i = 0; i < plans.length; i++) {
            int days = plans[i][1], price = plans[i][2];
            String money = price + " TJS";
            out.add(o("id", plans[i][0], "name", days + (days == 1 ? " day" : " days"), "days", days,
                    "days_str", days + (days == 1 ? " day" : " days"), "price", price + ".00", "base_price", price + ".00",
                    "tariff_base_price", price, "price_str", money, "to_pay", money, "to_pay_digit", price,
                    "price_per_day_str", String.format(Locale.ROOT, "%.2f TJS", (double) price / days), "discount", null,
                    "all_discounts", null, "is_default", i == 0));
        }
        return out;
    }

    static JsonObject feature(String name, JsonObject def) {
        JsonArray choices = new JsonArray();
        if (def.has("choices")) {
            for (JsonElement c : def.getAsJsonArray("choices")) {
                choices.add(o("id", c.getAsJsonArray().get(0), "choice", c.getAsJsonArray().get(1), "name", c.getAsJsonArray().get(1)));
            }
        }
        // An attribute without a filter type (the map point, value type geo) is asked for when posting, never filtered by.
        return o("name", "attrs__" + name, "verbose_name", def.get("verbose_name"), "value_type", def.get("value_type"),
                "filter_type", def.get("filter_type"), "measure_unit", def.has("measure_unit") ? def.get("measure_unit") : "",
                "required", false, "used_in_filter", def.has("filter_type"), "choices", choices, "filter_choices", choices);
    }

    static JsonObject category(Req r, Store s, Cat c, boolean full) {
        JsonArray children = new JsonArray();
        for (Cat ch : c.children) children.add(category(r, s, ch, full));
        String img = r.base + "media/rubric/" + c.id + ".png";
        JsonObject out = o("id", c.id, "name", c.name, "slug", c.slug, "path", s.path(c), "image", img, "image_url", img,
                "logo", img, "order", c.order, "server_order", c.order, "adverts_count", s.count(c), "parent", c.parent,
                "price_required", c.id < 30 && c.id != 5, "is_job_rubric", c.id == 4 || Integer.valueOf(4).equals(c.parent),
                "is_delivery_rubric", false, "is_shop_delivery_rubric", false, "is_virtual_tour_rubric", false,
                "children", children);
        if (full) {
            JsonArray features = new JsonArray();
            for (String f : c.features) features.add(feature(f, s.attributes.get(f)));
            out.add("features", features);
            out.add("view_types", o("default", c.view, "available", List.of("line", "card", "map")));
            for (Object[] kv : new Object[][]{{"auto_title", false}, {"allow_free_stuff", c.id >= 60}, {"free_stuff_rubric", false},
                    {"flatplan_enabled", s.subtree(1).contains(c.id)}, {"can_phone_hide", true}, {"cloudinary_video_enabled", false},
                    {"imei_check_enabled", false}, {"exchange_possible", true}, {"show_other_regions_adverts", true},
                    {"panorama_enabled", false}, {"collect_vins_enabled", c.id == 21}}) {
                out.add((String) kv[0], j(kv[1]));
            }
        }
        return out;
    }

    static JsonObject suggested(Req r, Store s, Cat c) {
        Cat root = c.parent == null ? c : s.cats.get(c.parent);
        return o("id", c.id, "name", c.name, "has_children", !c.children.isEmpty(), "img", r.base + "media/rubric/" + c.id + ".png",
                "rubric_type", root.id, "rubric_type_slug", root.type, "is_auto_rubric", root.id == 2,
                "is_job_rubric", root.id == 4, "is_adult_rubric", false, "breadcrumbs", c.parent == null ? List.of() : List.of(root.name));
    }

    static JsonObject rubric(Req r, Store s, Cat c) {
        return o("id", c.id, "name", c.name, "icon", r.base + "media/rubric/" + c.id + ".png", "count", s.count(c),
                "tree_id", c.parent == null ? c.id : c.parent, "slug", c.slug, "image_url", r.base + "media/rubric/" + c.id + ".png",
                "server_order", c.order);
    }

    // ---- listing ----

    static Set<Integer> ints(Req r, String name) {
        Set<Integer> out = new LinkedHashSet<>();
        List<String> vs = r.query.get(name);
        if (vs == null) return out;
        for (String v : vs) for (String p : v.split(",")) if (!p.isBlank()) out.add(Integer.parseInt(p.trim()));
        return out;
    }

    /** Google's encoded polyline: latitude and longitude deltas in 1e-5 degrees, each zigzagged into 5-bit groups (+63, 0x20 = more follow). */
    static List<double[]> polyline(String text) {
        List<double[]> out = new ArrayList<>();
        int i = 0;
        int[] at = new int[2];
        while (i < text.length()) {
            for (int k = 0; k < 2; k++) {
                int b, shift = 0, v = 0;
                do { b = text.charAt(i++) - 63; v |= (b & 0x1f) << shift; shift += 5; } while (b >= 0x20);
                at[k] += (v & 1) != 0 ? ~(v >> 1) : v >> 1;
            }
            out.add(new double[]{at[0] / 1e5, at[1] / 1e5});
        }
        return out;
    }

    static boolean matches(Req r, Store s, Ad ad) {
        JsonObject d = ad.d;
        Integer rub = r.q("rubric") == null || r.q("rubric").isEmpty() ? null : r.qi("rubric", -1);
        if (rub != null && rub != -1 && !s.subtree(rub).contains(d.get("rubric").getAsInt())) return false;
        Set<Integer> cities = ints(r, "cities"), districts = ints(r, "city_districts"), ids = ints(r, "ids");
        if (!ids.isEmpty() && !ids.contains(ad.id)) return false;
        cities.addAll(ints(r, "location")); districts.addAll(ints(r, "location"));
        boolean cityOk = cities.contains(d.get("city").getAsInt());
        boolean districtOk = false;
        for (JsonElement e : d.getAsJsonArray("city_districts")) districtOk |= districts.contains(e.getAsInt());
        if ((!cities.isEmpty() || !districts.isEmpty()) && !cityOk && !districtOk) return false;
        BigDecimal p = price(ad);
        if (r.q("price_min") != null && p.compareTo(new BigDecimal(r.q("price_min"))) < 0) return false;
        if (r.q("price_max") != null && p.compareTo(new BigDecimal(r.q("price_max"))) > 0) return false;
        String q = r.q("q");
        if (q != null && !q.isBlank()) {
            String text = (d.get("title").getAsString() + " " + Store.str(d, "description")).toLowerCase(Locale.ROOT);
            for (String w : q.toLowerCase(Locale.ROOT).split("\\s+")) if (!text.contains(w)) return false;
        }
        if ("1".equals(r.q("only_exchange")) && !bool(d, "exchange")) return false;
        Set<String> types = new HashSet<>();
        for (String v : r.query.getOrDefault("ad_type", List.of())) types.addAll(List.of(v.split(",")));
        if (!types.isEmpty() && !types.contains(bool(d, "in_top") ? "top" : bool(d, "in_premium") ? "premium" : "regular")) return false;
        String business = r.q("business");
        if (business != null && !business.isEmpty() && !business.equals("all")) {
            boolean biz = "business".equals(s.users.get(ad.user).accountType);
            if (biz != (business.startsWith("bus") || business.startsWith("comp") || business.equals("1"))) return false;
        }
        if (r.q("sw_lat") != null && r.q("ne_lat") != null && r.q("sw_lon") != null && r.q("ne_lon") != null) {
            JsonObject c = d.getAsJsonObject("coordinates");
            double lat = c.get("latitude").getAsDouble(), lng = c.get("longitude").getAsDouble();
            if (lat < Double.parseDouble(r.q("sw_lat")) || lat > Double.parseDouble(r.q("ne_lat"))
                    || lng < Double.parseDouble(r.q("sw_lon")) || lng > Double.parseDouble(r.q("ne_lon"))) return false;
        }
        if (r.q("lat") != null && r.q("lng") != null && r.q("radius") != null) {    // the place bar's circle (metres)
            JsonObject c = d.getAsJsonObject("coordinates");
            double lat1 = Math.toRadians(dbl(r, "lat", 0)), lat2 = Math.toRadians(c.get("latitude").getAsDouble());
            double dLng = Math.toRadians(c.get("longitude").getAsDouble() - dbl(r, "lng", 0)), dLat = lat2 - lat1;
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            boolean inside = 2 * 6371000 * Math.asin(Math.sqrt(h)) <= dbl(r, "radius", 0);
            if (inside == "1".equals(r.q("other_regions"))) return false;    // the other-region page: the ads outside it
        }
        if (r.q("polygon") != null) {    // the area drawn on the location screen (Google's encoded polyline)
            JsonObject c = d.getAsJsonObject("coordinates");
            double lat = c.get("latitude").getAsDouble(), lng = c.get("longitude").getAsDouble();
            List<double[]> area = polyline(r.q("polygon"));
            boolean inside = false;    // a ray from the ad eastwards crosses the area's edges an odd number of times
            for (int i = 0, j = area.size() - 1; i < area.size(); j = i++) {
                double[] a = area.get(i), b = area.get(j);
                if ((a[0] > lat) != (b[0] > lat) && lng < (b[1] - a[1]) * (lat - a[0]) / (b[0] - a[0]) + a[1]) inside = !inside;
            }
            if (inside == "1".equals(r.q("other_regions"))) return false;    // the other-region page: the ads outside it
        }
        JsonObject attrs = d.getAsJsonObject("attrs");
        for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
            String k = e.getKey();
            if (!k.startsWith("attrs__")) continue;
            if (k.endsWith("_min") || k.endsWith("_max")) {
                String name = k.substring(0, k.length() - 4);
                if (e.getValue().get(0).isEmpty()) continue;
                if (!attrs.has(name)) return false;
                double v = attrs.get(name).getAsDouble(), lim = Double.parseDouble(e.getValue().get(0));
                if (k.endsWith("_min") ? v < lim : v > lim) return false;
            } else {
                Set<String> want = new HashSet<>();
                for (String v : e.getValue()) for (String w : v.split(",")) if (!w.isBlank()) want.add(w.trim());
                if (!want.isEmpty() && (!attrs.has(k) || !want.contains(attrs.get(k).getAsString()))) return false;
            }
        }
        return true;
    }

    static List<Ad> select(Req r, Store s, java.util.function.Predicate<Ad> extra) {
        List<Ad> out = new ArrayList<>();
        for (Ad ad : s.ads.values()) if (ad.status == 0 && extra.test(ad) && matches(r, s, ad)) out.add(ad);
        String order = r.q("ordering") != null ? r.q("ordering") : "newest";
        Comparator<Ad> newest = Comparator.comparing((Ad a) -> a.raised).reversed();
        switch (order) {
            case "cheapest", "price" -> out.sort(Comparator.comparing(Api::price).thenComparing(newest));
            case "expensive", "-price" -> out.sort(Comparator.comparing(Api::price).reversed().thenComparing(newest));
            case "relevant" -> {
                String q = r.q("q") == null ? "" : r.q("q").toLowerCase(Locale.ROOT);
                out.sort(Comparator.comparing((Ad a) -> !a.d.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)).thenComparing(newest));
            }
            default -> out.sort(Comparator.comparing((Ad a) -> !bool(a.d, "in_premium")).thenComparing(newest));
        }
        return out;
    }

    /** count/next/previous/results over the given ads, paged by page (1-based) or c (items already loaded). */
    static JsonObject page(Req r, List<Ad> ads, java.util.function.Function<Ad, JsonObject> shape) {
        int size = Math.max(1, r.qi("page_size", 20));
        int page = Math.max(1, r.qi("page", 1));
        int from = r.q("page") == null && r.q("c") != null ? r.qi("c", 0) : (page - 1) * size;
        if (r.q("page") == null && r.q("c") != null) page = from / size + 1;
        JsonArray results = new JsonArray();
        for (int i = from; i < Math.min(ads.size(), from + size); i++) results.add(shape.apply(ads.get(i)));
        String next = from + size < ads.size() ? link(r, page + 1) : null;
        String prev = page > 1 ? link(r, page - 1) : null;
        return o("count", ads.size(), "total_count", ads.size(), "next", next, "previous", prev, "results", results);
    }

    static String link(Req r, int page) {
        StringBuilder sb = new StringBuilder(r.base).append(r.raw.startsWith("/") ? r.raw.substring(1) : r.raw).append("?page=").append(page);
        r.query.forEach((k, vs) -> {
            if (k.equals("page") || k.equals("c")) return;
            for (String v : vs) sb.append('&').append(enc(k)).append('=').append(enc(v));
        });
        return sb.toString();
    }

    static String enc(String s) { return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8); }

    static JsonObject listing(Req r, Store s) {
        String q = r.q("q");
        if (q != null && !q.isBlank() && (r.q("page") == null || "1".equals(r.q("page")))) {
            List<JsonObject> recent = s.recent.computeIfAbsent(Store.owner(r), k -> new ArrayList<>());
            recent.removeIf(x -> x.get("title").getAsString().equalsIgnoreCase(q.trim()));
            recent.add(0, o("title", q.trim(), "friendly_url", r.base + "items/?q=" + enc(q.trim())));
            while (recent.size() > 10) recent.remove(recent.size() - 1);
        }
        List<Ad> ads = select(r, s, a -> true);
        // By ids (favourites): plain ads. The filtered listing (AllTypeLiteAdsPage): each ad wrapped as a LiteAdWrap.
        JsonObject out = page(r, ads, a -> {
            JsonObject l = lite(r, s, a);
            return r.q("ids") != null ? l : o("type", bool(a.d, "in_top") ? "top" : bool(a.d, "in_premium") ? "premium" : "regular",
                    "view_type", l.get("view_type"), "liteAd", l);
        });
        Cat cat = s.cats.get(r.qi("rubric", -1));
        JsonArray children = new JsonArray(), rubrics = new JsonArray(), fast = new JsonArray();
        for (Cat c : cat == null ? s.roots : cat.children) {
            Set<Integer> sub = s.subtree(c.id);
            long n = ads.stream().filter(a -> sub.contains(a.d.get("rubric").getAsInt())).count();    // the listing's own ads in c
            children.add(o("id", c.id, "name", c.name, "slug", c.slug, "count", n, "adverts_count", n,
                    "image", r.base + "media/rubric/" + c.id + ".png"));
            rubrics.add(rubric(r, s, c));
        }
        fast.add(o("name", "Price", "slug", "price", "item_type", "range", "choices", new JsonObject(),
                "values", opt(r.q("price_min"), r.q("price_max")), "verbose_values", opt(r.q("price_min"), r.q("price_max")),
                "is_display_name_for_value", false, "measure_unit", "TJS", "currency_first", false));
        if (cat != null) {
            for (String f : cat.features) {
                JsonObject def = s.attributes.get(f);
                if (!def.has("filter_type")) continue;
                String slug = "attrs__" + f;
                JsonObject choices = new JsonObject();
                if (def.has("choices")) for (JsonElement c : def.getAsJsonArray("choices")) choices.add(c.getAsJsonArray().get(0).getAsString(), c.getAsJsonArray().get(1));
                List<String> values = def.has("choices") ? r.query.getOrDefault(slug, List.of()) : opt(r.q(slug + "_min"), r.q(slug + "_max"));
                fast.add(o("name", def.get("verbose_name"), "slug", slug, "item_type", def.get("filter_type"), "choices", choices,
                        "values", values, "verbose_values", values, "is_display_name_for_value", def.has("choices"),
                        "measure_unit", def.has("measure_unit") ? def.get("measure_unit") : "", "currency_first", false));
            }
        }
        out.add("child_rubrics", children);
        out.add("rubrics", rubrics);
        out.add("fast_filters", fast);
        out.add("galleries_position", new JsonArray());
        return out;
    }

    static List<String> opt(String a, String b) {
        return a == null && b == null ? List.of() : java.util.Arrays.asList(a == null ? "" : a, b == null ? "" : b);
    }

    // ---- routes ----

    static void register(StubServer srv) {
        Store s = srv.store;

        // start-up: device, settings, currency, push token, chat token, analytics
        srv.route("POST", "items/device_api_key", "deviceKey", r -> {
            JsonObject dev = r.device != null ? s.devices.get(r.device) : null;
            if (dev == null) {
                String id = UUID.randomUUID().toString();
                dev = o("id", id, "created", Instant.now(), "last_modified", Instant.now(), "platform", "android");
                s.devices.put(id, dev);
            }
            return json(dev);
        });
        srv.route("POST", "items/device_api_key/{s}", "updateDevice", r -> {
            JsonObject dev = s.devices.computeIfAbsent(r.args[0], k -> o("id", k, "created", Instant.now()));
            for (Map.Entry<String, JsonElement> e : body(r).entrySet()) if (!e.getKey().equals("id")) dev.add(e.getKey(), e.getValue());
            dev.addProperty("last_modified", Instant.now().toString());
            if (r.user != null) dev.addProperty("user", String.valueOf(r.user));
            return json(dev);
        });
        srv.route("GET", "items/device_api_key/{s}", "deviceInfo", r -> s.devices.containsKey(r.args[0]) ? json(s.devices.get(r.args[0])) : notFound());
        srv.route("GET", "items/api_settings", "apiSettings", r -> json(o(
                "premium_adverts_in_rotation", 2, "top_adverts_in_rotation", 2, "megafon", null, "free_up_period", 1,
                "timezone", "Asia/Dushanbe", "hide_phone", false, "paid_service_enabled", true, "days_to_delete", 30,
                "exclude_city_from_posting", List.of(), "phone_prefixes", List.of("+992"), "advert_title_max_length", 80,
                "sms_support_phone", "+992000000000", "auth_type", List.of("sms", "call"),
                "phone_format", Map.of("+992", "-- --- -- --"), "allow_pin_code", true, "countries", List.of(o("name", "Tajikistan",
                        "flag_url", null, "phone_prefix", "+992", "phone_format", "-- --- -- --")), "pin_code_lenght", 4,
                "emongolia", o("is_enabled", true, "repeat_auth_interval", 1), "is_send_recommendation_event", false,
                "translates", List.of(o("key", "en", "value", "English"), o("key", "ru", "value", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439")),
                "is_new_buildings_enable", !s.projects.isEmpty(),
                "location_settings", o("center", o("lat", s.cities.values().iterator().next().lat, "lng", s.cities.values().iterator().next().lng), "radii", List.of(o("size", 1000, "name", "1 km"), o("size", 3000, "name", "3 km"), o("size", 5000, "name", "5 km"), o("size", 10000, "name", "10 km")), "default_radius", o("size", 3000, "name", "3 km")),
                "server_time", Instant.now(), "languages", List.of(
                        o("name", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "prefix", "", "key", "ru", "icon", r.base + "media/lang/ru.png", "default", true),
                        o("name", "English", "prefix", "en", "key", "en", "icon", r.base + "media/lang/en.png", "default", false),
                        o("name", "\u0422\u043e\u04b7\u0438\u043a\u04e3", "prefix", "tg", "key", "tg", "icon", r.base + "media/lang/tg.png", "default", false)))));
        srv.route("GET", "items/currency", "currency", r -> json(s.currencies));
        srv.route("POST", "items/push_token", "pushToken", r -> {
            if (r.device != null && s.devices.containsKey(r.device)) s.devices.get(r.device).add("push_token", body(r).get("token"));
            return ok();
        });
        srv.route("POST", "items/push_token/delete", "deletePushToken", r -> {
            if (r.device != null && s.devices.containsKey(r.device)) s.devices.get(r.device).add("push_token", JsonNull.INSTANCE);
            return ok();
        });
        srv.route("GET", "messenger/access-token", "chatToken", r -> r.user == null ? unauthorized()
                : json(o("token", "chat-" + r.user + "-" + Long.toHexString(s.random.nextLong()))));
        srv.route("POST", "items/log_event", "logEvent", r -> {
            System.out.println("[event] " + r.text());
            return ok();
        });

        // user settings and profile
        srv.route("GET", "items/user_settings", "userSettings", r -> r.user == null ? unauthorized() : json(settings(r, s, s.users.get(r.user))));
        srv.route("POST", "items/user_settings", "saveUserSettings", r -> {
            if (r.user == null) return unauthorized();
            User u = s.users.get(r.user);
            Map<String, StubServer.Part> parts = StubServer.multipart(r);
            // The settings form sends a part per switched-off notification: none when all are on.
            if (parts.containsKey("show_price_changing") && !parts.containsKey("disabled_notifications")) u.settings.add("disabled_notifications", new JsonArray());
            for (StubServer.Part p : parts.values()) {
                switch (p.name) {
                    case "name" -> u.name = p.text();
                    case "email" -> u.email = p.text().isEmpty() ? null : p.text();
                    case "company_name" -> u.companyName = p.text();
                    case "website" -> u.website = p.text();
                    case "disabled_notifications" -> {
                        JsonArray a = new JsonArray();
                        a.add(Integer.parseInt(p.text().trim()));
                        p.more.forEach(m -> a.add(Integer.parseInt(m.trim())));
                        u.settings.add("disabled_notifications", a);
                    }
                    // the default place, kept by id: the settings answer's "city" is a place object the app reads
                    case "city", "district" -> u.settings.add(p.name + "_id", p.text().isBlank() ? JsonNull.INSTANCE : new JsonPrimitive(Integer.parseInt(p.text().trim())));
                    case "file", "logo", "image" -> {
                        Store.Pic pic = new Store.Pic();
                        pic.data = p.data;
                        pic.type = p.type != null ? p.type : "image/jpeg";
                        s.pics.put(s.nextPic, pic);
                        u.logo = pic(r, s.nextPic++);
                    }
                    default -> u.settings.addProperty(p.name.trim(), p.text());
                }
            }
            return json(settings(r, s, u));
        });
        srv.route("POST", "items/user_settings/logo", "updateLogo", r -> {
            if (r.user == null) return unauthorized();
            User u = s.users.get(r.user);
            for (StubServer.Part p : StubServer.multipart(r).values()) {
                Store.Pic pic = new Store.Pic();
                pic.data = p.data;
                pic.type = p.type != null ? p.type : "image/jpeg";
                s.pics.put(s.nextPic, pic);
                u.logo = pic(r, s.nextPic++);
            }
            return json(settings(r, s, u));
        });
        srv.route("DELETE", "items/user_settings/logo", "deleteLogo", r -> {
            if (r.user == null) return unauthorized();
            s.users.get(r.user).logo = null;
            return json(settings(r, s, s.users.get(r.user)));
        });
        srv.route("GET", "items/profile", "profile", r -> {
            if (r.user == null) return unauthorized();
            User u = s.users.get(r.user);
            return json(o("id", u.id, "email", u.email, "account_type", u.accountType, "balance", "0", "banned", false,
                    "company_name", u.companyName, "currency", "TJS", "currency_first", false, "facebook", null,
                    "instagram", null, "joined", u.joined, "legal_name", u.companyName, "logo", u.logo, "name", u.name,
                    "ok", null, "phone", u.phone, "telegram", null, "viber", null, "website", u.website, "whatsapp", null,
                    "contact_phone", u.phone, "all_phones", allPhones(u), "has_pin_code", u.pin != null, "ads_limit", u.adsLimit));
        });
        srv.route("GET", "items/phones/code", "phoneCode", r -> phoneCode(r, s));
        srv.route("GET", "items/phones/confirm", "phoneConfirmCode", r -> phoneCode(r, s));
        srv.route("POST", "items/phones/confirm", "phoneConfirm", r -> {
            if (r.user == null) return unauthorized();
            JsonObject b = body(r);
            String phone = Store.phone(Store.str(b, "phone")), code = Store.str(b, "code");
            if (phone == null || !s.checkCode(phone, code)) return refused("Wrong code.");
            User u = s.users.get(r.user);
            if (!u.phones.contains(phone) && !phone.equals(u.phone)) u.phones.add(phone);
            return json(o("status", 0, "errors", null, "phones", allPhones(u)));
        });
        srv.route("POST", "items/phones/delete", "phoneDelete", r -> {
            if (r.user == null) return unauthorized();
            User u = s.users.get(r.user);
            u.phones.remove(Store.phone(Store.str(body(r), "phone")));
            return json(o("status", 0, "errors", null, "phones", allPhones(u)));
        });
        srv.route("POST", "items/user_delete/code", "deleteAccountCode", r -> {
            if (r.user == null) return unauthorized();
            s.newCode("delete-" + r.user, "delete account of user " + r.user);
            return json(o("status", 0, "errors", null));
        });
        srv.route("DELETE", "items/user_delete", "deleteAccount", r -> {
            if (r.user == null) return unauthorized();
            String code = r.q("confirmation_code");
            if (code != null && !s.checkCode("delete-" + r.user, code)) {
                return json(o("status", 1, "errors", o("confirmation_code", List.of("Wrong code.")), "message", "Wrong code."));
            }
            int id = r.user;
            s.users.remove(id);
            s.tokens.values().removeIf(v -> v == id);
            s.ads.values().forEach(a -> { if (a.user == id) a.status = 9; });
            return json(o("status", 0, "success", true, "errors", null, "message", "Your account has been deleted."));
        });

        // login
        srv.route("GET", "items/phone_verify", "sendCode", r -> {
            String phone = r.q("phone");
            if (badPhone(phone)) return refused("Enter a valid phone number.");
            s.newCode(Store.phone(phone), r.q("check_type") == null ? "sms" : r.q("check_type"));
            return json(o("status", 0, "errors", null));
        });
        srv.route("POST", "items/phone_verify", "verifyCode", r -> {
            JsonObject b = body(r);
            String phone = Store.str(b, "phone"), code = Store.str(b, "code");
            if (phone == null || !s.checkCode(Store.phone(phone), code)) return json(verification(null, "Wrong code."));
            return json(verification(s.login(s.userByPhone(phone, true)), null));
        });
        srv.route("POST", "items/pincode/auth", "pinAuth", r -> {
            JsonObject b = body(r);
            User u = Store.str(b, "phone") == null ? null : s.userByPhone(Store.str(b, "phone"), false);
            if (u == null || u.pin == null || !u.pin.equals(Store.str(b, "code"))) return json(verification(null, "Wrong PIN code."));
            return json(verification(s.login(u), null));
        });
        srv.route("POST", "items/pincode/create", "pinCreate", r -> {
            if (r.user == null) return unauthorized();
            String code = Store.str(body(r), "code");
            if (code == null || !code.matches("\\d{4}")) return refused("PIN must be 4 digits.");
            s.users.get(r.user).pin = code;
            return json(o("status", 0, "errors", null));
        });
        srv.route("DELETE", "items/pincode/delete", "pinDelete", r -> {
            if (r.user == null) return unauthorized();
            s.users.get(r.user).pin = null;
            return json(o("status", 0, "errors", null));
        });
        srv.route("POST", "items/pincode/check", "pinCheck", r -> {
            String phone = Store.str(body(r), "phone");
            User u = phone == null ? null : s.userByPhone(phone, false);
            return u != null && u.pin != null ? json(o("status", 0, "errors", null)) : refused("No PIN code set.");
        });
        // Messenger sign-in is always refused with the verification error shape, whatever the body
        // holds. The state route below likewise always answers "failed", so this flow can never
        // end in a token here.
        srv.route("POST", "items/im_auth", "imAuth", r -> json(verification(null, "Messenger sign-in is not available.")));
        srv.route("POST", "items/im_auth/state", "imAuthState", r -> json(o("status", "failed", "token", null)));

        // categories
        srv.route("GET", "items/tree_v2", "fullTree", r -> {
            if (notModified(r, s)) return new Resp(304, new byte[0], "application/json");
            JsonArray a = new JsonArray();
            for (Cat c : s.roots) a.add(category(r, s, c, true));
            return json(a).header("Last-Modified", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(s.now.atZone(java.time.ZoneOffset.UTC)));
        });
        srv.route("GET", "items/tree_light", "liteTree", r -> {
            if (notModified(r, s)) return new Resp(304, new byte[0], "application/json");
            JsonArray a = new JsonArray();
            for (Cat c : s.roots) a.add(category(r, s, c, false));
            return json(a).header("Last-Modified", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(s.now.atZone(java.time.ZoneOffset.UTC)));
        });
        srv.route("GET", "items/count", "categoryCounts", r -> {
            JsonArray a = new JsonArray();
            Set<Integer> cities = ints(r, "cities"), districts = ints(r, "district");
            // every category, rubrics and their categories, as the app writes each count into its stored category
            for (Cat c : s.cats.values()) {
                Set<Integer> sub = s.subtree(c.id);
                long n = s.ads.values().stream().filter(ad -> ad.status == 0 && sub.contains(ad.d.get("rubric").getAsInt())
                        && (cities.isEmpty() || cities.contains(ad.d.get("city").getAsInt()))
                        && (districts.isEmpty() || ad.d.getAsJsonArray("city_districts").asList().stream().anyMatch(e -> districts.contains(e.getAsInt())))).count();
                a.add(o("id", c.id, "name", c.name, "count", n));
            }
            return json(a);
        });
        srv.route("GET", "items/rubric_types", "rubricTypes", r -> {
            JsonArray a = new JsonArray();
            for (Cat c : s.roots) a.add(o("id", c.id, "title", c.name, "slug", c.type, "name", c.name, "img", r.base + "media/rubric/" + c.id + ".png"));
            return json(a);
        });
        srv.route("GET", "items/rubric_form/{}", "rubricForm", r -> {
            Cat c = s.cats.get(r.arg(0));
            if (c == null) return notFound();
            Cat root = c.parent == null ? c : s.cats.get(c.parent);
            return json(o("rubric_type", root.id, "name", root.name, "rubric_type_slug", root.type, "title", root.name));
        });
        srv.route("GET", "items/simple_rubrics_form", "simpleRubrics", r -> {
            JsonArray a = new JsonArray();
            Cat root = s.cats.get(r.qi("rubric_type", -1));
            for (Cat c : root == null ? s.roots : root.children) a.add(suggested(r, s, c));
            return json(a);
        });
        srv.route("GET", "items/search-suggestions", "searchSuggestions", r -> json(suggestions(r, s, r.q("q"), r.qi("rubric_type", -1))));
        srv.route("GET", "items/suggestions", "querySuggestions", r -> json(suggestions(r, s, r.q("q"), -1)));
        srv.route("GET", "items/image-suggestions/{}", "imageSuggestions", r -> {
            JsonArray a = new JsonArray();
            Cat root = s.cats.get(r.qi("rubric_type", -1));
            for (Cat c : root == null ? s.roots : root.children) a.add(suggested(r, s, c));
            return json(a);
        });
        srv.route("POST", "items/rubric_by_url", "rubricByUrl", r -> {
            String url = Store.str(body(r), "url");
            Cat best = null;
            for (Cat c : s.cats.values()) if (url != null && url.contains(s.path(c)) && (best == null || s.path(c).length() > s.path(best).length())) best = c;
            return best == null ? notFound() : json(o("rubric_id", best.id));
        });
        srv.route("GET", "items/rubric_permissions/{}", "rubricPermissions", r -> {
            boolean in = r.user != null;
            return json(o("phone", true, "whatsapp", true, "email", true, "cv_form", r.arg(0) == 4 || s.subtree(4).contains(r.arg(0)),
                    "chat", in, "delivery", false, "user_chat", in, "post_ad", true, "edit", in, "activate", in, "update", in,
                    "top", false, "pay", false, "cancel_remove", in, "deferred_remove", in));
        });

        // cities
        srv.route("GET", "items/all_cities_districts", "citiesWithDistricts", r -> cities(s, true));
        srv.route("GET", "items/cities", "cities", r -> cities(s, false));
        srv.route("GET", "items/point_name", "pointName", r -> {
            double lat = Double.parseDouble(r.q("lat") != null ? r.q("lat") : r.q("latitude"));
            double lng = Double.parseDouble(r.q("lng") != null ? r.q("lng") : r.q("longitude"));
            City best = s.cities.values().stream().min(Comparator.comparingDouble(c -> Math.hypot(c.lat - lat, c.lng - lng))).orElseThrow();
            JsonArray a = new JsonArray();
            a.add(cityJson(best, true));
            return json(a);
        });
        srv.route("GET", "v2/locations", "locations", r -> {
            JsonArray a = new JsonArray();
            Integer parent = r.q("parent_id") == null ? null : r.qi("parent_id", -1);
            locations(s, parent, a);
            return json(a);
        });
        srv.route("GET", "v2/locations/post/{}", "locationsForRubric", r -> {
            JsonArray a = new JsonArray();
            locations(s, r.q("parent_id") == null ? null : r.qi("parent_id", -1), a);
            return json(a);
        });
        srv.route("GET", "v2/locations/suggests-for-filtering", "locationSuggests", r -> {
            JsonArray all = new JsonArray(), out = new JsonArray();
            locations(s, null, all);
            for (City c : s.cities.values()) locations(s, c.id, all);
            String q = r.q("q") == null ? "" : r.q("q").toLowerCase(Locale.ROOT);
            for (JsonElement e : all) if (e.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) out.add(e);
            return json(out);
        });
        srv.route("GET", "v2/locations/{}", "location", r -> {
            JsonArray all = new JsonArray();
            locations(s, null, all);
            for (City c : s.cities.values()) locations(s, c.id, all);
            for (JsonElement e : all) if (e.getAsJsonObject().get("id").getAsInt() == r.arg(0)) return json(e);
            return notFound();
        });

        // home feed
        srv.route("GET", "v2/apps/main-page", "mainPage", r -> {
            long total = s.ads.values().stream().filter(a -> a.status == 0).count();
            JsonArray items = new JsonArray(), rubrics = new JsonArray(), gallery = new JsonArray();
            for (Cat c : s.roots) rubrics.add(rubric(r, s, c));
            // the new-buildings tile (-111 is the id the app opens the projects' list for), while there are projects
            if (!s.projects.isEmpty()) rubrics.add(o("id", -111, "name", "New buildings", "image_url", pic(r, s.projectPics.values().iterator().next().get(0)), "server_order", s.roots.size() + 1));
            rubrics.add(o("id", -1, "name", "All categories", "icon", r.base + "media/rubric/all.png", "count", total, "image_url", r.base + "media/rubric/all.png", "server_order", s.roots.size() + 2));
            items.add(o("type", "rubrics", "rubrics", rubrics));
            for (Ad a : s.ads.values()) if (a.status == 0 && (bool(a.d, "in_top") || bool(a.d, "in_premium"))) gallery.add(lite(r, s, a));
            items.add(o("type", "gallery", "title", "Top ads", "content", o("gallery_url", r.base + "ru/api/v1.4/items/?ad_type=top,premium",
                    "title", "Top ads", "adverts", gallery)));
            // no recommendations block: the app asks their first page of v2/apps/recommendations after the main page
            return json(o("adverts_count", String.valueOf(total), "adverts_count_label", total + " ads", "items", items));
        });
        srv.route("GET", "v2/apps/recommendations", "recommendations", r -> json(recommendations(r, s, "Recommended for you")));
        srv.route("GET", "v2/apps/user-recommendations", "userRecommendations", r -> json(recommendations(r, s, "Recommended for you")));

        // adverts
        srv.route("GET", "items", "listing", r -> {
            JsonObject page = listing(r, s);
            return json(page).header("X-Count", page.get("count").getAsString()).header("Count", page.get("count").getAsString());
        });
        srv.route("GET", "items/alltop", "topAds", r -> json(page(r, select(r, s, a -> bool(a.d, "in_top")), a -> lite(r, s, a))));
        srv.route("GET", "items/allpremium", "premiumAds", r -> json(page(r, select(r, s, a -> bool(a.d, "in_premium")), a -> lite(r, s, a))));
        srv.route("GET", "items/user/{}", "userAds", r -> json(page(r, select(r, s, a -> a.user == r.arg(0)), a -> lite(r, s, a))));
        srv.route("GET", "items/similar/adverts/{}", "similarAds", r -> {
            Ad ad = s.ads.get(r.arg(0));
            if (ad == null) return notFound();
            int rubric = ad.d.get("rubric").getAsInt();
            JsonArray a = new JsonArray();
            s.ads.values().stream().filter(x -> x.status == 0 && x.id != ad.id)
                    .sorted(Comparator.comparing((Ad x) -> x.d.get("rubric").getAsInt() != rubric)
                            .thenComparing(x -> price(x).subtract(price(ad)).abs()))
                    .limit(10).forEach(x -> a.add(lite(r, s, x)));
            return json(a);
        });
        srv.route("GET", "items/check/{}", "checkAd", r -> {
            Ad ad = s.ads.get(r.arg(0));
            return ad == null ? notFound() : ad.status == 0 ? json(o("status", 0)) : json(302, o("status", ad.status));
        });
        srv.route("GET", "items/{}/phone", "adPhone", r -> phoneOf(s, r.arg(0)));
        srv.route("GET", "items/{}/whatsapp", "adWhatsapp", r -> phoneOf(s, r.arg(0)));
        srv.route("GET", "items/{}", "adDetail", r -> {
            Ad ad = s.ads.get(r.arg(0));
            if (ad == null || (ad.status != 0 && (r.user == null || r.user != ad.user))) return notFound();
            ad.d.addProperty("hit_count", num(ad.d, "hit_count") + 1);
            return json(full(r, s, ad));
        });
        srv.route("POST", "items/inc_counters", "incCounters", r -> {
            JsonObject b = body(r);
            for (String[] k : new String[][]{{"adverts", "hit_count"}, {"phones", "phone_hitcount"}}) {
                if (!b.has(k[0]) || !b.get(k[0]).isJsonArray()) continue;
                for (JsonElement e : b.getAsJsonArray(k[0])) {
                    Ad ad = s.ads.get(e.getAsInt());
                    if (ad != null) ad.d.addProperty(k[1], num(ad.d, k[1]) + 1);
                }
            }
            return json(o("success", true, "error", "", "code", 200, "errors", new JsonObject()));
        });
        srv.route("GET", "items/claims", "claimReasons", r -> json(j(List.of(o("slug", "sold", "reason", "Already sold"),
                o("slug", "wrong_price", "reason", "Wrong price"), o("slug", "fraud", "reason", "Fraud"), o("slug", "other", "reason", "Other")))));
        srv.route("POST", "items/claim/{}", "claim", r -> {
            if (!s.ads.containsKey(r.arg(0))) return notFound();
            System.out.println("[claim] ad " + r.arg(0) + ": " + r.text());
            return json(o("status", 0, "errors", new JsonArray()));
        });
        srv.route("POST", "items/send_cv/{}", "sendCv", r -> {
            if (!s.ads.containsKey(r.arg(0))) return notFound();
            Map<String, StubServer.Part> parts = StubServer.multipart(r);
            // A blank required field: 400 with its errors keyed by the field, as the CV form reads them.
            JsonObject errors = new JsonObject();
            for (String k : List.of("sender_email", "sender_phone")) {
                if (!parts.containsKey(k) || parts.get(k).text().isBlank()) errors.add(k, j(List.of("This field is required.")));
            }
            if (errors.size() > 0) return json(400, errors);
            System.out.println("[cv] ad " + r.arg(0) + ": parts " + parts.keySet());
            return ok();
        });
        srv.route("GET", "items/{}/translate", "translate", r -> {
            Ad ad = s.ads.get(r.arg(0));
            if (ad == null) return notFound();
            String text = Store.str(ad.d, "description"), lang = r.q("lang");
            return json(o("status", 0, "description", text == null || lang == null || lang.isEmpty() ? text : translate(text, lang)));
        });
        srv.route("GET", "items/recent_searches", "recentSearches", r -> json(j(s.recent.getOrDefault(Store.owner(r), new ArrayList<>()))));

        // favourites
        srv.route("GET", "items/favorite/items", "favorites", r -> {
            Set<Integer> favs = s.favs(r);
            if (r.q("ids") != null) return json(j(new ArrayList<>(favs)));
            List<Ad> ads = new ArrayList<>();
            for (int id : favs) if (s.ads.containsKey(id)) ads.add(s.ads.get(id));
            java.util.Collections.reverse(ads);
            return json(page(r, ads, a -> lite(r, s, a)));
        });
        srv.route("POST", "items/favorite/items", "addFavorites", r -> {
            for (JsonElement e : ids(body(r))) if (s.ads.containsKey(e.getAsInt())) s.favs(r).add(e.getAsInt());
            return json(o("ids", new ArrayList<>(s.favs(r))));
        });
        srv.route("PATCH", "items/favorite/items", "removeFavorites", r -> {
            for (JsonElement e : ids(body(r))) s.favs(r).remove(e.getAsInt());
            return json(o("ids", new ArrayList<>(s.favs(r))));
        });

        // saved searches
        srv.route("GET", "items/favorite/searches", "savedSearches", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : s.searches(r).values()) a.add(search(r, s, x));
            return json(o("count", a.size(), "next", null, "previous", null, "results", a));
        });
        srv.route("POST", "items/favorite/searches", "saveSearch", r -> {
            JsonObject b = body(r);
            String raw = Store.str(b, "raw_query");
            int id = s.nextSearch++;
            Req q = query(r, raw);
            Set<Integer> seen = new HashSet<>();
            for (Ad a : select(q, s, a -> true)) seen.add(a.id);
            s.searches(r).put(id, o("id", id, "raw_query", raw, "friendly_url", Store.str(b, "friendly_url"), "push_active", true,
                    "seen", j(seen)));
            return json(201, search(r, s, s.searches(r).get(id)));
        });
        srv.route("GET", "items/favorite/searches/{}", "savedSearch", r -> {
            JsonObject x = s.searches(r).get(r.arg(0));
            return x == null ? notFound() : json(search(r, s, x));
        });
        srv.route("PATCH", "items/favorite/searches/{}", "updateSearch", r -> {
            JsonObject x = s.searches(r).get(r.arg(0));
            if (x == null) return notFound();
            JsonObject b = body(r);
            if (b.has("push_active")) x.add("push_active", b.get("push_active"));
            else {
                JsonArray seen = new JsonArray();
                for (Ad a : select(query(r, Store.str(x, "raw_query")), s, a -> true)) seen.add(a.id);
                x.add("seen", seen);
            }
            return json(search(r, s, x));
        });
        srv.route("DELETE", "items/favorite/searches/{}", "deleteSearch", r ->
                s.searches(r).remove(r.arg(0)) == null ? notFound() : new Resp(204, new byte[0], "application/json"));

        // posting and editing
        srv.route("POST", "items/pics", "uploadImage", r -> {
            Map<String, StubServer.Part> parts = StubServer.multipart(r);
            StubServer.Part img = parts.get("img");
            if (img == null || img.data.length == 0) return json(400, o("errors", o("img", List.of("No image."))));
            Store.Pic p = new Store.Pic();
            p.data = img.data;
            p.type = img.type != null && img.type.startsWith("image/") ? img.type : sniff(img.data);
            p.flatplan = parts.containsKey("is_flatplan") && parts.get("is_flatplan").text().trim().equals("true");
            p.owner = r.user;
            int id = s.nextPic++;
            s.pics.put(id, p);
            return json(o("id", id, "image_id", id, "full_image_url", pic(r, id), "preview_image_url", pic(r, id), "url", pic(r, id),
                    "orig", pic(r, id), "is_flatplan", p.flatplan));
        });
        srv.route("POST", "validate_ad", "validateAd", r -> json(o("errors", validate(s, body(r)))));
        srv.route("POST", "items", "createAd", r -> {
            if (r.user == null) return unauthorized();
            JsonObject b = body(r);
            JsonObject errors = validate(s, b);
            if (errors.size() > 0) return json(400, o("errors", errors));
            Ad ad = new Ad();
            ad.id = s.nextAd++;
            ad.user = r.user;
            ad.created = ad.raised = Instant.now();
            ad.d = o("attrs", new JsonObject(), "city_districts", new JsonArray(), "in_top", false, "in_premium", false);
            apply(s, ad, b);
            s.ads.put(ad.id, ad);
            log(s, ad, "Created");
            return json(201, full(r, s, ad));
        });
        srv.route("POST", "items/{}", "editAd", r -> {
            Ad ad = s.ads.get(r.arg(0));
            if (ad == null) return notFound();
            if (r.user == null || r.user != ad.user) return json(403, o("detail", "Not your advert."));
            JsonObject b = body(r);
            JsonObject merged = ad.d.deepCopy();
            for (Map.Entry<String, JsonElement> e : b.entrySet()) merged.add(e.getKey(), e.getValue());
            JsonObject errors = validate(s, merged);
            // EditAdActivity reads the field errors at the top level
            if (errors.size() > 0) return json(400, errors);
            apply(s, ad, b);
            log(s, ad, "Edited");
            return json(full(r, s, ad));
        });

        // my adverts
        srv.route("GET", "items/my", "myAds", r -> {
            if (r.user == null) return unauthorized();
            int status = r.qi("status", -1);
            Integer rubric = r.q("rubric") == null ? null : r.qi("rubric", -1);
            Integer city = r.q("city") != null ? Integer.valueOf(r.qi("city", -1)) : r.q("region") != null ? Integer.valueOf(r.qi("region", -1)) : null;
            List<Ad> mine = new ArrayList<>();
            for (Ad a : s.ads.values()) {
                // All (no status) lists every status, deleted ones too: the app's All tab counts and keeps them.
                if (a.user != r.user || (status != -1 && a.status != status)) continue;
                if (rubric != null && !s.subtree(rubric).contains(a.d.get("rubric").getAsInt())) continue;
                if (city != null && a.d.get("city").getAsInt() != city) continue;
                mine.add(a);
            }
            mine.sort(Comparator.comparing((Ad a) -> a.raised).reversed());
            return json(page(r, mine, a -> "light".equals(r.q("mode")) ? mineLight(r, s, a) : full(r, s, a)));
        });
        srv.route("GET", "items/my/count", "myAdsCount", r -> {
            if (r.user == null) return unauthorized();
            // Numeric status keys only: the app sums them for All (the cabinet's tab, the menu's count).
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (int st : new int[]{0, 1, 2, 3, 4, 9}) counts.put(String.valueOf(st), 0);
            for (Ad a : s.ads.values()) if (a.user == r.user) counts.merge(String.valueOf(a.status), 1, Integer::sum);
            return json(j(counts));
        });
        srv.route("GET", "items/my/{}", "myAd", r -> {
            Ad ad = s.ads.get(r.arg(0));
            if (r.user == null) return unauthorized();
            return ad == null || ad.user != r.user ? notFound() : json(full(r, s, ad));
        });
        srv.route("POST", "items/to_remove/{}", "removeAd", r -> myStatus(r, s, 9, "Deleted"));
        srv.route("POST", "items/cancel_remove/{}", "restoreAd", r -> myStatus(r, s, 0, "Restored"));
        srv.route("POST", "items/toggle_active/{}", "toggleActive", r -> {
            Ad ad = s.ads.get(r.arg(0));
            return myStatus(r, s, ad != null && ad.status == 0 ? 2 : 0, ad != null && ad.status == 0 ? "Hidden" : "Activated");
        });
        srv.route("POST", "items/pickup/{}", "raiseAd", r -> {
            Ad ad = s.ads.get(r.arg(0));
            if (r.user == null) return unauthorized();
            if (ad == null || ad.user != r.user) return notFound();
            if (ad.raised.plusSeconds(24 * 3600).isAfter(Instant.now())) {
                return json(o("status", 1, "errors", o("detail", List.of("The advert can be raised once a day.")), "following_lifting", ad.raised.plusSeconds(24 * 3600)));
            }
            ad.raised = Instant.now();
            log(s, ad, "Raised");
            return json(o("status", 0, "errors", null, "following_lifting", ad.raised.plusSeconds(24 * 3600), "advert", full(r, s, ad)));
        });
        srv.route("GET", "items/item-log/{}", "adHistory", r -> {
            Ad ad = s.ads.get(r.arg(0));
            if (r.user == null) return unauthorized();
            return ad == null || ad.user != r.user ? notFound() : json(s.history.getOrDefault(ad.id, new JsonArray()));
        });
        srv.route("POST", "items/feedback", "feedback", r -> {
            // Feedback is printed and sent back unchanged. Nothing else is stored or sent on.
            System.out.println("[feedback] " + r.text());
            return json(body(r));
        });
        srv.route("GET", "v2/apps/users/sales-stats", "income", r -> r.user == null ? unauthorized()
                : json(o("title", "Sales", "profit", "0", "profit_description", "No sales yet", "info", new JsonArray())));

        // payments: nothing can be bought here
        Resp unpaid = json(402, o("status", 1, "success", false, "detail", "Payments are not available.", "errors", o("detail", List.of("Payments are not available."))));
        srv.route("GET", "transactions", "payments", r -> json(o("count", 0, "next", null, "previous", null, "results", new JsonArray())));
        srv.route("POST", "transactions/reject/{}", "rejectPayment", r -> notFound());
        srv.route("GET", "tariff/{s}/{}", "tariffs", r -> s.ads.containsKey(r.arg(1)) ? json(tariffs(r.args[0])) : notFound());
        // An order is refused while the balance (always 0 here) does not cover it: the app then opens its payment step.
        srv.route("POST", "tariff/{s}/{}", "orderTariff", r -> r.user == null ? unauthorized() : !s.ads.containsKey(r.arg(1)) ? notFound()
                : json(o("status", 1, "success", false, "error", "Not enough money on the balance.", "errors", o("balance", List.of("Not enough money on the balance.")))));
        srv.route("GET", "advert-discounts/{}", "discounts", r -> json(new JsonArray()));
        srv.route("GET", "service", "payServices", r -> json(j(List.of(o("id", 1, "name", "Raise", "slug", "update"), o("id", 2, "name", "Top", "slug", "top"),
                o("id", 3, "name", "Premium", "slug", "premium_top"), o("id", 4, "name", "Paid posting", "slug", "add")))));
        srv.route("GET", "wallet-fill-up/google", "skuList", r -> json(new JsonArray()));
        // The purchase token in the body is never read: every Google Play top-up gets the same
        // 402. The SKU list above is empty, so the app has no product to buy in the first place.
        srv.route("POST", "wallet-fill-up/google", "verifyPurchase", r -> unpaid);
        srv.route("GET", "fill-up-sum", "fillUpSums", r -> json(new JsonArray()));
        srv.route("POST", "wallet-fill-up/qpay", "qpay", r -> unpaid);
        // Only echoes the order_id it was asked about. There is no order behind it, so the answer
        // is unpaid for any id, even one never created.
        srv.route("GET", "wallet-fill-up/qpay", "qpayStatus", r -> json(o("status", "unpaid", "paid", false, "order_id", r.q("order_id"))));
        srv.route("POST", "phone/amount", "topUpAmount", r -> unpaid);
        srv.route("POST", "phone/verify", "topUpVerify", r -> unpaid);
        srv.route("GET", "payment-types", "paymentTypes", r -> json(j(List.of(o("slug", "in_app", "name", "Google Play"), o("slug", "viva", "name", "Bank card")))));

        more(srv, s);

        // images
        srv.route("GET", "media/pic/{}\\.png", "picture", r -> {
            byte[] b = s.picBytes(r.arg(0));
            return b == null ? notFound() : new Resp(200, b, s.pics.get(r.arg(0)).type);
        });
        srv.route("GET", "media/lang/{s}\\.png", "languageIcon", r ->
                new Resp(200, Store.png(String.format("%06x", r.args[0].hashCode() & 0xffffff), 48, 32), "image/png"));
        srv.route("GET", "media/rubric/{}\\.png", "rubricIcon", r -> {
            Cat c = s.cats.get(r.arg(0));
            // Category icons are drawn too: the category's colour, with "bb" appended for a child
            // category, at 96 by 96 pixels.
            return c == null ? notFound() : new Resp(200, Store.png(c.color + (c.parent == null ? "" : "bb"), 96, 96), "image/png");
        });
        // the main page's "All categories" tile: one grey placeholder, no category behind it
        srv.route("GET", "media/rubric/all\\.png", "rubricIcon", r -> new Resp(200, Store.png("9e9e9e", 96, 96), "image/png"));
    }

    /**
     * The stand-in's translation rule (no translation service behind it): into English, Cyrillic letters are written in
     * Latin ones; into any other language, Latin letters in Cyrillic ones. Everything else stays as it is.
     */
    static String translate(String text, String lang) {
        String cyr = "\u0430\u0431\u0432\u0433\u0434\u0435\u0451\u0436\u0437\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448\u0449\u044a\u044b\u044c\u044d\u044e\u044f";
        String[] lat = "a b v g d e yo zh z i y k l m n o p r s t u f kh ts ch sh shch  y  e yu ya".split(" ", -1);
        String abc = "\u0430\u0431\u0446\u0434\u0435\u0444\u0433\u0445\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u043a\u0440\u0441\u0442\u0443\u0432\u0432\u043a\u0439\u0437";
        StringBuilder out = new StringBuilder();
        for (char ch : text.toCharArray()) {
            char c = Character.toLowerCase(ch);
            String t = "en".equals(lang) ? (cyr.indexOf(c) < 0 ? null : lat[cyr.indexOf(c)])
                    : (c >= 'a' && c <= 'z' ? String.valueOf(abc.charAt(c - 'a')) : null);
            if (t == null) out.append(ch);
            else out.append(Character.isUpperCase(ch) && !t.isEmpty() ? Character.toUpperCase(t.charAt(0)) + t.substring(1) : t);
        }
        return out.toString();
    }

    /** Routes of the other services: payments' card flows, new buildings, statistics, chat, checks, uploads. */
    static void more(StubServer srv, Store s) {
        Resp unpaid = json(402, o("status", 1, "success", false, "detail", "Payments are not available.", "errors", List.of("Payments are not available.")));
        srv.route("GET", "tariff/{s}/{}/success", "tariffSuccess", r -> s.ads.containsKey(r.arg(1))
                ? json(o("tariffs", tariffs(r.args[0]), "waiting_transactions", new JsonArray())) : notFound());
        srv.route("POST", "tariff/{s}/{}/qpay", "qpayPending", r -> s.ads.containsKey(r.arg(1)) ? unpaid : notFound());
        // With an amount the answer names transaction 0, and without one it names -1, which card()
        // turns into "Amount is required." and clamps to 0. No card provider is contacted in
        // either case, and no redirect URL is given.
        srv.route("POST", "wallet-fill-up/viva", "vivaCreate", r -> card(r, body(r).has("amount") ? 0 : -1));
        srv.route("POST", "wallet-fill-up/viva/check", "vivaCheck", r -> card(r, num(body(r), "transaction_id")));
        srv.route("POST", "wallet-fill-up/jcc", "jccCreate", r -> r.user == null ? unauthorized() : unpaid);
        srv.route("GET", "wallet-fill-up/jcc", "jccCheck", r -> card(r, 0));
        srv.route("POST", "docs-verification", "docsVerification", r -> {
            if (r.user == null) return unauthorized();
            String id = UUID.randomUUID().toString(), token = Long.toHexString(s.random.nextLong() & Long.MAX_VALUE);
            s.sessions.put(id, o("user", r.user, "token", token, "created", Instant.now()));
            // The verification_url points back at this server's own session page, which only shows
            // the user and the time the session opened. No document is uploaded or checked.
            return json(o("success", true, "verification_url", r.base + "docs-verification/session/" + id, "session_id", id, "session_token", token));
        });
        srv.route("GET", "docs-verification/session/{s}", "docsSession", r -> {
            JsonObject x = s.sessions.get(r.args[0]);
            return x == null ? notFound() : new Resp(200, ("<html><body><h3>Document check for user " + x.get("user")
                    + "</h3><p>Session " + r.args[0] + " opened " + x.get("created").getAsString() + ".</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        // chat
        srv.route("GET", "messenger/suggestions", "chatSuggestions", r -> {
            int page = Math.max(1, r.qi("page", 1)), size = 10;
            List<JsonObject> all = new ArrayList<>();
            s.phrases.forEach(p -> all.add(o("phrase", p, "common", true)));
            if (r.user != null) for (Ad a : s.ads.values()) if (a.user == r.user && a.status == 0) all.add(o("phrase", "\"" + a.d.get("title").getAsString() + "\" is still available.", "common", false));
            // The phrases are the Store's fixed list, followed by one line per active ad of the
            // signed-in user. Paging is by ten: page 2 takes items 10 to 19, and a page past the
            // end gives an empty list rather than an error.
            return json(j(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
        });
        srv.route("POST", "messenger/scam", "chatScam", r -> {
            JsonObject b = body(r);
            if (!s.ads.containsKey(num(b, "advert_id"))) return json(o("status", 1, "errors", List.of("Advert not found.")));
            b.addProperty("reporter", r.user);
            s.complaints.add(b);
            // The complaint is only stored and printed. Nothing acts on it later in these routes,
            // and the reply is status 0 whenever the advert exists.
            System.out.println("[scam] " + b);
            return json(o("status", 0, "errors", null));
        });
        Handler translate = r -> json(o("status", 1, "description", null, "errors",
                List.of("Message " + Store.str(body(r), "id") + " is not stored on this server.")));
        srv.route("POST", "messenger/translate", "chatTranslate", r -> {
            // The backend reads the message from the Realtime Database at the place the request names: here the database
            // stand-in of the app's process (a stand-in started on its own has none, and answers as for a message not stored).
            JsonObject b = body(r);
            String text = null;
            try {
                // The message text is looked up in whatever Firebase Realtime Database the running
                // process has. Failures to reach it are printed and treated like a message not
                // found, so the answer falls back to the status-1 reply of the shared translate
                // handler.
                text = FirebaseDatabase.getInstance().getReference("messages").child(num(b, "advert_id") + "/" + num(b, "customer_id") + "/"
                        + num(b, "seller_id") + "/" + Store.str(b, "id") + "/text").get().getResult().getValue(String.class);
            } catch (RuntimeException | LinkageError e) {
                System.out.println("[translate] no message database: " + e);
            }
            return text == null ? translate.handle(r) : json(o("status", 0, "description", translate(text, r.q("lang"))));
        });
        srv.route("POST", "messenger/admin/translate", "adminChatTranslate", translate);

        // car check, credit, e-Mongolia, Cloudinary videos, VIN documents
        srv.route("POST", "items/carcheck", "carCheck", r -> {
            JsonObject b = body(r);
            String phone = Store.str(b, "phone");
            if (phone == null || phone.replaceAll("\\D", "").length() < 6) return json(400, o("phone", List.of("Enter a valid phone number.")));
            String id = "CC" + (1000 + s.carchecks.size());
            s.carchecks.put(id, b);
            return json(j(id));
        });
        srv.route("POST", "items/carcheck/buy", "carCheckBuy", r -> {
            JsonObject b = body(r), errors = new JsonObject();
            String id = Store.str(b, "report_id"), phone = Store.str(b, "phone"), name = Store.str(b, "name"), email = Store.str(b, "email");
            if (id == null || (!s.carchecks.containsKey(id) && s.ads.values().stream().noneMatch(a -> a.d.has("carcheck_report")
                    && id.equals(Store.str(a.d.getAsJsonObject("carcheck_report"), "report_id"))))) return notFound();
            if (phone == null || phone.replaceAll("\\D", "").length() < 6) errors.add("phone", j(List.of("Enter a valid phone number.")));
            if (name == null || name.isBlank()) errors.add("name", j(List.of("Enter your name.")));
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.add("email", j(List.of("Enter a valid email address.")));
            if (errors.size() > 0) return json(o("success", false, "redirect", null, "errors", errors));
            s.carchecks.put("buy-" + id, b);
            System.out.println("[carcheck] report " + id + " ordered by " + email + ": unpaid");
            // The order is only kept under "buy-" plus the report id and printed. The redirect
            // leads to this server's carcheck page, which states that the report is unpaid, so no
            // payment step ever completes.
            return json(o("success", true, "redirect", "payments/carcheck/" + id + "/", "errors", null));
        });
        srv.route("GET", "carcheck/{s}", "carCheckPayPage", r -> {
            JsonObject x = s.carchecks.get("buy-" + r.args[0]);
            return x == null ? notFound() : new Resp(200, ("<html><body><h3>Car history report " + r.args[0] + "</h3><p>Ordered by "
                    + Store.str(x, "name") + " (" + Store.str(x, "email") + "): unpaid. This server takes no payments.</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        // For an existing advert the answer always says credit is unavailable, with a null
        // redirect and transaction. No lender is asked.
        srv.route("POST", "items/credit_link", "creditLink", r -> s.ads.containsKey(num(body(r), "advert_id"))
                ? json(o("is_success", false, "redirect_url", null, "transaction_id", null, "detail", "Credit is not available for this advert.")) : notFound());
        srv.route("GET", "items/emongolia/auth", "emongoliaAuth", r -> r.user == null ? unauthorized()
                : new Resp(302, new byte[0], "text/plain").header("Location", r.base + "emongolia/login?user=" + r.user + "&code=" + s.newCode("emongolia-" + r.user, "e-Mongolia sign-in")));
        // The e-Mongolia sign-in page that the app's redirect opens in the browser: a valid visit links the account.
        srv.route("GET", "emongolia/login", "emongoliaPage", r -> {
            User u = s.users.get(r.qi("user", 0));
            // Linking needs nothing but a code that checkCode accepts for that user. No identity
            // data comes back. The flag set here is what emongolia() reads for the user shape and
            // for the statuses route.
            boolean linked = u != null && s.checkCode("emongolia-" + u.id, r.q("code"));
            if (linked) u.settings.addProperty("is_emongolia_authorized", true);
            String text = linked ? "Signed in with e-Mongolia: the account of " + u.name + " is verified." : "This e-Mongolia sign-in link is not valid.";
            return new Resp(linked ? 200 : 400, ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        srv.route("POST", "items/emongolia/unbind", "emongoliaUnbind", r -> {
            if (r.user == null) return unauthorized();
            s.users.get(r.user).settings.addProperty("is_emongolia_authorized", false);
            return ok();
        });
        srv.route("GET", "items/emongolia/statuses", "emongoliaStatuses", r -> {
            JsonArray a = new JsonArray();
            for (int id : ints(r, "ids")) if (s.users.containsKey(id)) a.add(o("user_id", id, "is_emongolia_verified", emongolia(s.users.get(id)), "verification_message", null));
            return json(o("detail", a));
        });
        srv.route("POST", "items/cloudinary/signature", "cloudinarySign", r -> {
            if (r.user == null) return unauthorized();
            JsonObject b = body(r);
            String text = "public_id=" + Store.str(b, "public_id") + "&timestamp=" + Store.str(b, "timestamp") + "stub-secret";
            // Cloudinary signs an upload as the SHA-1 hex of its parameters followed by the
            // account's API secret. This signs only public_id and timestamp with a fixed text in
            // place of a secret, so the result has the right 40-hex-digit form. The %040x pads it:
            // 160 bits always give 40 digits.
            return json(o("sign_string", String.format("%040x", new java.math.BigInteger(1,
                    java.security.MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))))));
        });
        srv.route("POST", "items/cloudinary/delete", "cloudinaryDelete", r -> {
            if (r.user == null) return unauthorized();
            // Only prints the public_id. Nothing is removed from any Cloudinary account, and the
            // reply is always the plain ok() status.
            System.out.println("[cloudinary] user " + r.user + " deleted " + Store.str(body(r), "public_id"));
            return ok();
        });
        srv.route("POST", "v2/motors/vins/new-vin", "vinUpload", r -> {
            if (r.user == null) return unauthorized();
            StubServer.Part part = StubServer.multipart(r).values().stream().filter(x -> x.data.length > 0).findFirst().orElse(null);
            if (part == null) return json(400, o("detail", "No document."));
            // The document is kept as an ordinary picture owned by the caller. Its type comes from
            // sniff(), so any bytes that are not JPEG, GIF or WebP are served back as PNG. No VIN
            // is read from the document.
            int id = s.addPic(null, r.user);
            s.pics.get(id).data = part.data;
            s.pics.get(id).type = sniff(part.data);
            return json(o("document_id", id, "large_image", pic(r, id), "preview_image", pic(r, id)));
        });
        srv.route("DELETE", "v2/motors/vins/delete_vin", "vinDelete", r -> {
            Store.Pic p = s.pics.get(r.qi("document_id", -1));
            if (r.user == null) return unauthorized();
            if (p == null || !r.user.equals(p.owner)) return notFound();
            s.pics.remove(r.qi("document_id", -1));
            return new Resp(204, new byte[0], "application/json");
        });

        // new buildings
        srv.route("GET", "v2/realestate/new_buildings/list", "newBuildings", r -> json(buildings(r, s)));
        srv.route("GET", "v2/realestate/new_buildings/apps/list/map", "newBuildingsMap", r -> json(buildings(r, s)));
        srv.route("POST", "v2/realestate/new_buildings/view-report/{s}", "newBuildingView", r -> {
            JsonArray p = bySlug(s, r.args[0]);
            if (p == null) return notFound();
            s.viewed.computeIfAbsent(Store.owner(r), k -> new HashSet<>()).add(p.get(0).getAsInt());
            return json(new JsonObject());
        });
        srv.route("GET", "v2/realestate/new_buildings/mobile/developer/{}", "developerCard", r -> {
            JsonArray d = s.developers.get(r.arg(0));
            return d == null ? notFound() : json(developerBlocks(r, s, d));
        });
        srv.route("GET", "v2/realestate/new_buildings/{s}", "newBuildingCard", r -> {
            JsonArray p = bySlug(s, r.args[0]);
            return p == null ? notFound() : json(card(r, s, p));
        });

        // real-estate statistics of an advert's category and city
        srv.route("GET", "v2/realestate/askwire/statistics/{}", "realEstateStatistics", r -> {
            List<Ad> peers = peers(s, r.arg(0));
            return peers == null ? notFound() : json(statistics(s, s.ads.get(r.arg(0)), peers));
        });
        srv.route("GET", "v2/realestate/askwire/similar-transactions/{}", "realEstateSimilar", r -> {
            List<Ad> peers = peers(s, r.arg(0));
            if (peers == null) return notFound();
            JsonArray items = new JsonArray();
            for (Ad a : peers) {
                if (a.id == r.arg(0)) continue;
                JsonObject attrs = a.d.getAsJsonObject("attrs");
                items.add(o("uuid", "adv-" + a.id, "location", a.d.get("coordinates"), "display_name", money(price(a)), "details",
                        o("Ad", a.d.get("title"), "Area, m\u00b2", attrs.get("attrs__area"), "Rooms", attrs.get("attrs__rooms"), "Date", a.created.toString().substring(0, 10))));
            }
            return json(o("title", "Similar deals", "items", items));
        });
    }

    /** A card purchase (Viva, JCC) that cannot go through: no payment provider here. */
    static Resp card(Req r, int transaction) {
        return r.user == null ? unauthorized() : json(o("success", false, "redirect_url", "", "transaction_id", Math.max(0, transaction),
                "detail", transaction < 0 ? "Amount is required." : "Payments are not available."));
    }

    static String money(Number n) { return String.format(Locale.ROOT, "%,d TJS", n.longValue()).replace(',', ' '); }

    static JsonArray bySlug(Store s, String slug) {
        for (JsonArray p : s.projects.values()) if (p.get(1).getAsString().equals(slug) || p.get(0).getAsString().equals(slug)) return p;
        return null;
    }

    static JsonObject developer(Req r, Store s, JsonArray d) {
        String slug = d.get(1).getAsString().toLowerCase(Locale.ROOT).replace(' ', '-');
        long n = s.projects.values().stream().filter(p -> p.get(3).getAsInt() == d.get(0).getAsInt()).count();
        return o("id", d.get(0), "name", d.get(1), "logo", pic(r, s.logos.get(d.get(0).getAsInt())), "color", "#" + d.get(2).getAsString(),
                "description", d.get(1).getAsString() + ": " + n + " residential projects.", "address", d.get(3),
                "address_link", "geo:0,0?q=" + enc(d.get(3).getAsString()), "preview", pic(r, s.logos.get(d.get(0).getAsInt())),
                "slug", slug);
    }

    static JsonObject contacts(JsonArray d) { return o("phones", List.of(d.get(4).getAsString()), "email", d.get(5), "whatsapp", d.get(4)); }

    static JsonArray offers(Req r, Store s, JsonArray p) {
        JsonArray out = new JsonArray();
        List<Integer> pics = s.projectPics.get(p.get(0).getAsInt());
        for (JsonElement e : p.get(10).getAsJsonArray()) {
            int rooms = e.getAsJsonArray().get(0).getAsInt(), area = e.getAsJsonArray().get(1).getAsInt();
            String img = pic(r, pics.get(rooms % pics.size()));
            out.add(o("id", p.get(0).getAsInt() * 100 + rooms, "title", rooms + "-room apartment", "description", area + " m²",
                    "price", money(area * p.get(5).getAsLong()), "square_meter_price", money(p.get(5).getAsLong()), "images", List.of(o("url", img, "preview", img)),
                    "features", List.of(o("slug", "rooms", "icon", null, "name", rooms + (rooms == 1 ? " room" : " rooms")), o("slug", "area", "icon", null, "name", area + " m²"))));
        }
        return out;
    }

    static JsonObject project(Req r, Store s, JsonArray p) {
        int id = p.get(0).getAsInt();
        JsonArray d = s.developers.get(p.get(3).getAsInt());
        City c = s.cities.get(p.get(4).getAsInt());
        long min = Long.MAX_VALUE;
        for (JsonElement e : p.get(10).getAsJsonArray()) min = Math.min(min, e.getAsJsonArray().get(1).getAsLong() * p.get(5).getAsLong());
        JsonArray offers = offers(r, s, p), shown = new JsonArray();
        for (int i = 0; i < Math.min(2, offers.size()); i++) shown.add(offers.get(i));
        List<String> imgs = s.projectPics.get(id).stream().map(x -> pic(r, x)).toList();
        return o("id", id, "slug", p.get(1), "title", p.get(2), "price", "from " + money(min), "price_per_square", money(p.get(5).getAsLong()) + "/m²",
                "description", p.get(2).getAsString() + " by " + d.get(1).getAsString() + " in " + c.name + ": " + p.get(9) + " floors, "
                        + offers.size() + " apartment types, completion in " + p.get(8) + ".",
                "images", imgs, "logo", pic(r, s.logos.get(d.get(0).getAsInt())), "location", c.name,
                "publish_date", s.now.minus(id * 20L, java.time.temporal.ChronoUnit.DAYS), "developer", developer(r, s, d), "offers", shown,
                "info", List.of(o("slug", "floors", "title", "Floors", "description", p.get(9).getAsString()),
                        o("slug", "completion", "title", "Completion", "description", p.get(8).getAsString())),
                "contacts", contacts(d), "files", new JsonArray(), "offers_extra_count", offers.size() - shown.size(), "labels", new JsonArray(),
                "coordinates", o("latitude", c.lat + id / 200.0, "longitude", c.lng - id / 200.0),
                "is_viewed", s.viewed.getOrDefault(Store.owner(r), Set.of()).contains(id));
    }

    /** The filtered, sorted, paged project list (query keys of RemoteNewBuildingRepositoryImpl). */
    static JsonObject buildings(Req r, Store s) {
        List<JsonObject> all = new ArrayList<>();
        Set<Integer> locs = new HashSet<>();
        if (r.q("location") != null) for (String x : r.q("location").split(",")) if (x.trim().matches("\\d+")) locs.add(Integer.parseInt(x.trim()));
        String q = r.q("q") == null ? "" : r.q("q").toLowerCase(Locale.ROOT);
        double swLat = dbl(r, "sw_lat", -90), swLon = dbl(r, "sw_lon", -180), neLat = dbl(r, "ne_lat", 90), neLon = dbl(r, "ne_lon", 180);
        for (JsonArray p : s.projects.values()) {
            JsonObject x = project(r, s, p);
            long ppm = p.get(5).getAsLong();
            double lat = x.getAsJsonObject("coordinates").get("latitude").getAsDouble(), lon = x.getAsJsonObject("coordinates").get("longitude").getAsDouble();
            if (!locs.isEmpty() && !locs.contains(p.get(4).getAsInt())) continue;
            if (r.q("developer") != null && r.qi("developer", -1) != p.get(3).getAsInt()) continue;
            if (!q.isEmpty() && !(p.get(2).getAsString() + " " + x.get("description").getAsString()).toLowerCase(Locale.ROOT).contains(q)) continue;
            if (ppm < r.qi("price_min", 0) || ppm > r.qi("price_max", Integer.MAX_VALUE)) continue;
            if (lat < swLat || lat > neLat || lon < swLon || lon > neLon) continue;
            x.addProperty("_ppm", ppm);
            all.add(x);
        }
        String sorting = r.q("sorting") == null ? "-publish_date" : r.q("sorting");
        Comparator<JsonObject> cmp = sorting.endsWith("price") ? Comparator.comparingLong(x -> x.get("_ppm").getAsLong())
                : Comparator.comparing(x -> x.get("publish_date").getAsString());
        all.sort(sorting.startsWith("-") ? cmp.reversed() : cmp);
        int size = Math.max(1, r.qi("page_size", 20)), page = Math.max(1, r.qi("page", 1));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) { all.get(i).remove("_ppm"); results.add(all.get(i)); }
        return o("count", all.size(), "next", page * size < all.size() ? link(r, page + 1) : null, "page_title", "New buildings: " + all.size(),
                "sorting", sorting, "sorting_choices", List.of(o("label", "Newest", "value", "-publish_date"), o("label", "Cheaper first", "value", "price"),
                        o("label", "More expensive first", "value", "-price")), "fast_filters", new JsonArray(), "results", results);
    }

    static double dbl(Req r, String k, double def) {
        try { return Double.parseDouble(r.q(k)); } catch (Exception e) { return def; }
    }

    static JsonObject card(Req r, Store s, JsonArray p) {
        JsonObject x = project(r, s, p);
        int year = java.time.LocalDate.now().getYear(), from = p.get(7).getAsInt(), to = p.get(8).getAsInt();
        JsonArray progress = new JsonArray(), gallery = new JsonArray();
        for (int y = from; y <= to; y++) progress.add(o("title", y == from ? "Start" : y == to ? "Completion" : "Stage " + (y - from),
                "date", String.valueOf(y), "status", y < year ? "done" : y == year ? "development" : "wait"));
        for (JsonArray other : s.projects.values()) {
            if (other == p || other.get(3).getAsInt() != p.get(3).getAsInt()) continue;
            JsonObject g = project(r, s, other);
            gallery.add(o("id", g.get("id"), "slug", g.get("slug"), "title", g.get("title"), "price", g.get("price"),
                    "image", g.getAsJsonArray("images").get(0), "location", g.get("location")));
        }
        City c = s.cities.get(p.get(4).getAsInt());
        JsonArray near = new JsonArray();
        for (Object[] d : c.districts) near.add(o("icon", null, "name", d[1], "distance", (1 + ((Integer) d[0] + p.get(0).getAsInt()) % 5) + " km"));
        List<JsonObject> items = new ArrayList<>(List.of(o("type", "construction_progress", "title", "Construction progress", "progress", progress),
                o("type", "features", "title", "Features", "features", List.of(o("slug", "floors", "icon", null, "name", p.get(9) + " floors"),
                        o("slug", "completion", "icon", null, "name", "Completion " + to))),
                o("type", "advertising_text", "title", "About", "description", x.get("description")),
                o("type", "image_gallery", "title", "Photos", "images", x.get("images")),
                o("type", "offers", "title", "Apartments", "offers", offers(r, s, p)),
                o("type", "location_features", "title", "Nearby", "location_features", near, "coordinates", x.get("coordinates"))));
        if (!gallery.isEmpty()) items.add(o("type", "projects_gallery", "title", "Other projects of the developer", "gallery", gallery));
        return o("project", x, "items", items);
    }

    static JsonArray developerBlocks(Req r, Store s, JsonArray d) {
        JsonObject dev = developer(r, s, d);
        Set<String> cities = new LinkedHashSet<>();
        int n = 0;
        for (JsonArray p : s.projects.values()) if (p.get(3).getAsInt() == d.get(0).getAsInt()) { n++; cities.add(s.cities.get(p.get(4).getAsInt()).name); }
        return (JsonArray) j(List.of(o("type", "preview", "title", d.get(1), "logo", dev.get("logo"), "preview", dev.get("preview"), "color", dev.get("color")),
                o("type", "description", "title", "About", "description", dev.get("description")),
                o("type", "info", "title", "In numbers", "infos", List.of(o("title", String.valueOf(n), "description", "projects"),
                        o("title", String.join(", ", cities), "description", "cities"))),
                o("type", "contacts", "title", "Contacts", "contacts", List.of(o("title", "Office", "description", d.get(3), "url", dev.get("address_link")),
                        o("title", "Email", "description", d.get(5), "url", "mailto:" + d.get(5).getAsString()))),
                o("type", "general_contacts", "title", "Sales office", "general_contact", contacts(d))));
    }

    /** Active ads of the advert's category in its city, for a real-estate advert; null when there is no such advert. */
    static List<Ad> peers(Store s, int id) {
        Ad ad = s.ads.get(id);
        if (ad == null || !"property".equals(s.cats.get(ad.d.get("rubric").getAsInt()).type)) return null;
        List<Ad> out = new ArrayList<>();
        for (Ad a : s.ads.values()) if (a.status == 0 && a.d.get("rubric").equals(ad.d.get("rubric")) && a.d.get("city").equals(ad.d.get("city"))) out.add(a);
        out.sort(Comparator.comparing((Ad a) -> a.created));
        return out;
    }

    static JsonObject statistics(Store s, Ad ad, List<Ad> peers) {
        JsonArray line = new JsonArray(), rows = new JsonArray();
        Map<String, long[]> byRooms = new java.util.TreeMap<>();
        long sum = 0, sqm = 0, area = 0;
        for (Ad a : peers) {
            JsonObject attrs = a.d.getAsJsonObject("attrs");
            long p = price(a).longValue(), m = attrs.has("attrs__area") ? attrs.get("attrs__area").getAsLong() : 0;
            sum += p;
            if (m > 0) { sqm += p; area += m; line.add(o("legend", a.created.toString().substring(0, 10), "value", String.valueOf(p / m))); }
            long[] acc = byRooms.computeIfAbsent((attrs.has("attrs__rooms") ? attrs.get("attrs__rooms").getAsString() : "?") + " rooms", k -> new long[2]);
            acc[0] += p;
            acc[1]++;
            rows.add(j(List.of(a.d.get("title").getAsString(), m > 0 ? m + " m²" : "-", money(p))));
        }
        JsonArray bars = new JsonArray();
        byRooms.forEach((k, v) -> bars.add(o("legend", k, "value", String.valueOf(v[0] / v[1]))));
        String cat = s.cats.get(ad.d.get("rubric").getAsInt()).name, city = s.cities.get(ad.d.get("city").getAsInt()).name;
        return o("title", cat + " in " + city, "items", List.of(
                o("type", "base_statistics", "title", "Market", "statistics", List.of(o("title", String.valueOf(peers.size()), "description", "adverts"),
                        o("title", money(sum / peers.size()), "description", "average price"),
                        o("title", area > 0 ? money(sqm / area) : "-", "description", "average price per m²"))),
                o("type", "line_chart", "title", "Price per m²", "description", "By publication date", "charts", line),
                o("type", "horizontal_chart", "title", "Average price by rooms", "charts", bars),
                o("type", "last_transactions", "title", "Latest adverts", "table", o("columns", List.of("Title", "Area", "Price"), "rows", rows))));
    }

    /** The category tree does not change while the stand-in runs: unchanged since the server started. */
    static boolean notModified(Req r, Store s) {
        try {
            Instant since = java.time.ZonedDateTime.parse(r.modifiedSince, java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME).toInstant();
            return !since.isBefore(s.now);
        } catch (Exception e) {
            return false;
        }
    }

    static List<JsonObject> allPhones(User u) {
        List<JsonObject> out = new ArrayList<>();
        out.add(o("phone", u.phone, "is_main", true));
        for (String p : u.phones) out.add(o("phone", p, "is_main", false));
        return out;
    }

    /** Too short, or no operator code after the country prefix (a national number never starts with 0). */
    static boolean badPhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        return digits.length() < 6 || digits.startsWith("9920");
    }

    static Resp phoneCode(Req r, Store s) {
        if (r.user == null) return unauthorized();
        String phone = r.q("phone");
        if (badPhone(phone)) return refused("Enter a valid phone number.");
        s.newCode(Store.phone(phone), "add phone for user " + r.user);
        return json(o("status", 0, "errors", null));
    }

    static Resp phoneOf(Store s, int id) {
        Ad ad = s.ads.get(id);
        return ad == null ? notFound() : json(o("phone", s.users.get(ad.user).phone));
    }

    static JsonObject verification(String token, String error) {
        return o("token", token, "success", token != null, "is_valid", token != null, "status", token != null ? 0 : 1,
                "errors", token != null ? null : o("code", List.of(error)));
    }

    static JsonObject settings(Req r, Store s, User u) {
        JsonArray push = new JsonArray(), mail = new JsonArray(), messenger = new JsonArray();
        JsonArray disabled = u.settings.has("disabled_notifications") ? u.settings.getAsJsonArray("disabled_notifications") : new JsonArray();
        String[][] kinds = {{"1", "New messages"}, {"2", "Saved searches"}, {"3", "Advert status"}};
        for (String[] k : kinds) {
            boolean off = disabled.contains(new JsonPrimitive(Integer.parseInt(k[0])));
            push.add(o("id", Integer.parseInt(k[0]), "title", k[1], "is_disabled", off));
            mail.add(o("id", Integer.parseInt(k[0]) + 10, "title", k[1], "is_disabled", disabled.contains(new JsonPrimitive(Integer.parseInt(k[0]) + 10))));
            messenger.add(o("id", Integer.parseInt(k[0]) + 20, "title", k[1], "is_disabled", disabled.contains(new JsonPrimitive(Integer.parseInt(k[0]) + 20))));
        }
        City c = u.settings.has("city_id") && !u.settings.get("city_id").isJsonNull() && s.cities.containsKey(u.settings.get("city_id").getAsInt())
                ? s.cities.get(u.settings.get("city_id").getAsInt()) : s.cities.values().iterator().next();
        JsonObject out = o("notification_settings", o("push", push, "mail", mail, "messenger", messenger),
                "default_district", o("id", c.id, "name", c.name), "name", u.name, "email", u.email, "city_id", c.id,
                "district_id", null, "disabled_notifications", disabled, "advert_images_count", 10,
                "show_price_changing", true, "credit_allowed", false, "logo", u.logo, "company_name", u.companyName,
                "legal_name", u.companyName, "website", u.website, "account_type", u.accountType, "contact_phone", u.phone,
                "is_emongolia_authorized", false, "is_emongolia_enable", true, "phone", u.phone);
        for (Map.Entry<String, JsonElement> e : u.settings.entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    static JsonObject suggestions(Req r, Store s, String q, int type) {
        String text = q == null ? "" : q.toLowerCase(Locale.ROOT).trim();
        JsonArray rubrics = new JsonArray();
        Set<String> titles = new LinkedHashSet<>();
        Map<Cat, Integer> hits = new LinkedHashMap<>();
        for (Ad a : s.ads.values()) {
            if (a.status != 0 || text.isEmpty() || !a.d.get("title").getAsString().toLowerCase(Locale.ROOT).contains(text)) continue;
            Cat c = s.cats.get(a.d.get("rubric").getAsInt());
            if (type != -1 && !s.subtree(type).contains(c.id)) continue;
            titles.add(a.d.get("title").getAsString());
            hits.merge(c, 1, Integer::sum);
        }
        for (Cat c : s.cats.values()) {
            if (!text.isEmpty() && c.name.toLowerCase(Locale.ROOT).contains(text) && (type == -1 || s.subtree(type).contains(c.id))) hits.putIfAbsent(c, 0);
        }
        hits.keySet().forEach(c -> rubrics.add(suggested(r, s, c)));
        return o("titles", titles.stream().limit(10).toList(), "shops", new JsonArray(), "rubrics", rubrics);
    }

    static JsonObject recommendations(Req r, Store s, String title) {
        List<Ad> ads = select(r, s, a -> true);
        ads.sort(Comparator.comparing((Ad a) -> a.raised).reversed());
        int size = Math.max(1, r.qi("page_size", 20)), page = Math.max(1, r.qi("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(ads.size(), page * size); i++) list.add(lite(r, s, ads.get(i)));
        String next = page * size < ads.size() ? "?page=" + (page + 1) + "&page_size=" + size : null;
        return o("type", "recommendations", "title", title, "count", ads.size(), "next_page", next, "adverts", list);
    }

    static Resp cities(Store s, boolean districts) {
        JsonArray a = new JsonArray();
        for (City c : s.cities.values()) a.add(cityJson(c, districts));
        return json(o("count", a.size(), "results", a, "cities", a));
    }

    static void locations(Store s, Integer parent, JsonArray out) {
        if (parent == null) {
            for (City c : s.cities.values()) out.add(o("id", c.id, "name", c.name, "slug", c.slug, "parent_id", null,
                    "has_children", !c.districts.isEmpty(), "coordinates", o("latitude", c.lat, "longitude", c.lng)));
        } else if (s.cities.containsKey(parent)) {
            City c = s.cities.get(parent);
            for (Object[] d : c.districts) out.add(o("id", d[0], "name", d[1], "slug", String.valueOf(d[1]).toLowerCase(Locale.ROOT),
                    "parent_id", c.id, "has_children", false, "coordinates", o("latitude", c.lat, "longitude", c.lng)));
        }
    }

    static JsonArray ids(JsonObject b) {
        return b.has("ids") && b.get("ids").isJsonArray() ? b.getAsJsonArray("ids") : new JsonArray();
    }

    /** A request whose query is the saved search's raw query, for re-running the search. */
    static Req query(Req r, String raw) {
        Req q = new Req();
        q.base = r.base;
        q.raw = "items/";
        q.user = r.user;
        q.device = r.device;
        if (raw != null) {
            String qs = raw.contains("?") ? raw.substring(raw.indexOf('?') + 1) : raw;
            for (String kv : qs.split("&")) {
                if (kv.isEmpty() || !kv.contains("=")) continue;
                String k = java.net.URLDecoder.decode(kv.substring(0, kv.indexOf('=')), StandardCharsets.UTF_8);
                q.query.computeIfAbsent(k, x -> new ArrayList<>()).add(java.net.URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static JsonObject search(Req r, Store s, JsonObject x) {
        Req q = query(r, Store.str(x, "raw_query"));
        List<Ad> found = select(q, s, a -> true);
        JsonArray fresh = new JsonArray();
        for (Ad a : found) if (!x.getAsJsonArray("seen").contains(new JsonPrimitive(a.id))) fresh.add(a.id);
        JsonObject titles = new JsonObject();
        q.query.forEach((k, v) -> {
            if (k.equals("page") || k.equals("page_size") || k.equals("mode")) return;
            String name = k;
            if (k.equals("rubric") && s.cats.containsKey(q.qi("rubric", -1))) { name = "Category"; v = List.of(s.cats.get(q.qi("rubric", -1)).name); }
            else if (k.equals("q")) name = "Search";
            titles.add(k, o("name", name, "value", v));
        });
        return o("id", x.get("id"), "adverts_cnt", found.size(), "verbose_title", titles, "raw_query", x.get("raw_query"),
                "friendly_url", x.get("friendly_url"), "new_adverts", fresh, "push_active", x.get("push_active"));
    }

    static JsonObject validate(Store s, JsonObject b) {
        JsonObject errors = new JsonObject();
        String title = Store.str(b, "title");
        if (title == null || title.isBlank()) errors.add("title", j(List.of("This field is required.")));
        else if (title.length() > 80) errors.add("title", j(List.of("Ensure this field has no more than 80 characters.")));
        Cat c = b.has("rubric") && !b.get("rubric").isJsonNull() ? s.cats.get(b.get("rubric").getAsInt()) : null;
        if (c == null) errors.add("rubric", j(List.of("Choose a category.")));
        else if (!c.children.isEmpty()) errors.add("rubric", j(List.of("Choose a subcategory.")));
        if (!b.has("city") || b.get("city").isJsonNull() || !s.cities.containsKey(b.get("city").getAsInt())) errors.add("city", j(List.of("Choose a city.")));
        boolean free = bool(b, "free_stuff");
        BigDecimal price;
        try { price = new BigDecimal(Store.str(b, "price") == null ? "0" : Store.str(b, "price")); } catch (Exception e) { price = BigDecimal.valueOf(-1); }
        if (price.signum() < 0) errors.add("price", j(List.of("Enter a valid price.")));
        else if (price.signum() == 0 && !free && c != null && c.id < 30 && c.id != 5 && c.parent != null) errors.add("price", j(List.of("Price is required in this category.")));
        return errors;
    }

    static void apply(Store s, Ad ad, JsonObject b) {
        for (String k : new String[]{"title", "description", "rubric", "city", "city_districts", "price", "coordinates", "negotiable_price",
                "free_stuff", "exchange", "phone_hide", "disallow_chat", "video_link", "external_id", "chosen_phone"}) {
            if (b.has(k) && !b.get(k).isJsonNull()) ad.d.add(k, b.get(k));
        }
        if (b.has("attrs") && b.get("attrs").isJsonObject()) {
            JsonObject attrs = new JsonObject();
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("attrs").entrySet()) {
                attrs.add(e.getKey().startsWith("attrs__") ? e.getKey() : "attrs__" + e.getKey(), e.getValue());
            }
            ad.d.add("attrs", attrs);
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) if (e.getKey().startsWith("attrs__")) ad.d.getAsJsonObject("attrs").add(e.getKey(), e.getValue());
        if (!ad.d.has("coordinates")) {
            City c = s.cities.get(ad.d.get("city").getAsInt());
            ad.d.add("coordinates", o("latitude", c.lat, "longitude", c.lng));
        }
        if (b.has("images") && b.get("images").isJsonArray()) {
            ad.pics.clear();
            for (JsonElement e : b.getAsJsonArray("images")) {
                int id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsInt() : Integer.parseInt(e.getAsString().trim());
                Store.Pic p = s.pics.get(id);
                if (p != null && (p.owner == null || p.owner == ad.user)) ad.pics.add(id);
            }
        }
    }

    static void log(Store s, Ad ad, String what) {
        s.history.computeIfAbsent(ad.id, k -> new JsonArray()).add(o("date", Instant.now(), "created_dt", Instant.now(),
                "title", what, "action", what, "status", ad.status, "description", what + ": " + ad.d.get("title").getAsString(),
                "created", java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withZone(java.time.ZoneOffset.UTC).format(Instant.now()),
                "text", what + ": " + ad.d.get("title").getAsString(), "own_event", true, "moderator", null));
    }

    static Resp myStatus(Req r, Store s, int status, String what) {
        if (r.user == null) return unauthorized();
        Ad ad = s.ads.get(r.arg(0));
        if (ad == null || ad.user != r.user) return notFound();
        JsonObject b = body(r);
        if (b.has("closure_reason")) ad.d.add("closure_reason", b.get("closure_reason"));
        if (b.has("closure_reason_description")) ad.d.add("closure_reason_description", b.get("closure_reason_description"));
        ad.status = status;
        log(s, ad, what);
        if (status == 0 || status == 9) {
            return json(o("status", 0, "success", true, "errors", null, "deferred_remove_info", status == 9 ? "Deleted" : "",
                    "advert", full(r, s, ad)));
        }
        return json(full(r, s, ad));
    }

    static String sniff(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I') return "image/gif";
        if (b.length > 11 && b[8] == 'W' && b[9] == 'E') return "image/webp";
        return "image/png";
    }
}
