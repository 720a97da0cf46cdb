/*
 * Stand-in backend state (part of the classifieds REST backend stand-in): categories with attributes, cities and
 * districts, users, ads, pictures, favourites, saved searches, devices, tokens and login codes, new-building
 * developers and projects, chat phrases, complaints, car-check requests and verification sessions, all in memory,
 * seeded from data.json (system property stub.data, else stubs/server/data.json, else next to the classes).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import javax.imageio.ImageIO;

final class Store {

    static final class Cat {
        int id, order;
        Integer parent;
        String name, slug, color, type, view;   // view: the listing's default view type (line or card)
        List<String> features = new ArrayList<>();
        List<Cat> children = new ArrayList<>();
    }

    static final class City {
        int id;
        String name, slug;
        double lat, lng;
        List<Object[]> districts = new ArrayList<>(); // {id, name}
    }

    static final class User {
        int id, adsLimit;
        String name, phone, accountType, email, companyName, website, pin, logo;
        Instant joined;
        JsonObject settings = new JsonObject();
        final List<String> phones = new ArrayList<>();
    }

    static final class Ad {
        int id, user, status;
        JsonObject d;          // stored fields, keyed as the app reads them
        List<Integer> pics = new ArrayList<>();
        Instant created, raised;
    }

    static final class Pic {
        byte[] data;
        String type = "image/png";
        String color;
        boolean flatplan;
        Integer owner;
    }

    final Map<String, JsonObject> attributes = new LinkedHashMap<>();
    final Map<Integer, Cat> cats = new LinkedHashMap<>();
    final List<Cat> roots = new ArrayList<>();
    final Map<Integer, City> cities = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Ad> ads = new LinkedHashMap<>();
    final Map<Integer, Pic> pics = new HashMap<>();
    final JsonArray currencies = new JsonArray();
    final Map<String, Set<Integer>> favorites = new HashMap<>();
    final Map<String, Map<Integer, JsonObject>> searches = new HashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<Integer, JsonArray> history = new HashMap<>();
    final Map<String, List<JsonObject>> recent = new HashMap<>();
    final Map<Integer, JsonArray> developers = new LinkedHashMap<>();   // {id, name, color, address, phone, email}
    final Map<Integer, JsonArray> projects = new LinkedHashMap<>();     // {id, slug, title, developer, city, price/m², color, start, end, floors, [[rooms, m²]]}
    final Map<Integer, Integer> logos = new HashMap<>();
    final Map<Integer, List<Integer>> projectPics = new HashMap<>();
    final Map<String, Set<Integer>> viewed = new HashMap<>();
    final List<String> phrases = new ArrayList<>();
    final List<JsonObject> complaints = new ArrayList<>();
    final Map<String, JsonObject> carchecks = new LinkedHashMap<>();
    final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    final Random random = new Random();
    int nextAd = 5000, nextPic = 1, nextUser = 100, nextSearch = 1;
    final Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);

    static Store load() throws IOException {
        File f = locate();
        JsonObject root = JsonParser.parseString(Files.readString(f.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        Store s = new Store();
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("attributes").entrySet()) {
            s.attributes.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        int order = 0;
        for (JsonElement e : root.getAsJsonArray("categories")) {
            JsonArray a = e.getAsJsonArray();
            Cat c = s.cat(a, null, ++order);
            c.color = a.get(3).getAsString();
            c.type = a.get(5).getAsString();
            c.view = a.size() > 6 ? a.get(6).getAsString() : "line";
            s.roots.add(c);
            int sub = 0;
            for (JsonElement ce : a.get(4).getAsJsonArray()) {
                JsonArray ca = ce.getAsJsonArray();
                Cat child = s.cat(ca, c.id, ++sub);
                child.color = c.color;
                child.type = c.type;
                child.view = c.view;
                for (JsonElement fe : ca.get(3).getAsJsonArray()) child.features.add(fe.getAsString());
                c.children.add(child);
            }
        }
        for (JsonElement e : root.getAsJsonArray("cities")) {
            JsonArray a = e.getAsJsonArray();
            City c = new City();
            c.id = a.get(0).getAsInt();
            c.name = a.get(1).getAsString();
            c.slug = a.get(2).getAsString();
            c.lat = a.get(3).getAsDouble();
            c.lng = a.get(4).getAsDouble();
            for (JsonElement d : a.get(5).getAsJsonArray()) {
                c.districts.add(new Object[]{d.getAsJsonArray().get(0).getAsInt(), d.getAsJsonArray().get(1).getAsString()});
            }
            s.cities.put(c.id, c);
        }
        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.name = str(o, "name");
            u.phone = phone(str(o, "phone"));
            u.accountType = str(o, "account_type");
            u.email = str(o, "email");
            u.companyName = str(o, "company_name");
            u.website = str(o, "website");
            u.pin = str(o, "pin");
            u.adsLimit = o.has("ads_limit") ? o.get("ads_limit").getAsInt() : 0;
            if (o.has("is_emongolia_authorized")) u.settings.add("is_emongolia_authorized", o.get("is_emongolia_authorized"));
            u.joined = s.now.minus(400L + u.id * 30L, ChronoUnit.DAYS);
            s.users.put(u.id, u);
        }
        for (JsonElement e : root.getAsJsonArray("ads")) {
            JsonObject o = e.getAsJsonObject();
            Ad ad = new Ad();
            ad.id = o.get("id").getAsInt();
            ad.user = o.get("user").getAsInt();
            ad.created = s.now.minus(o.get("age_h").getAsLong() + 1, ChronoUnit.HOURS);
            ad.raised = ad.created;
            JsonObject d = new JsonObject();
            d.addProperty("title", str(o, "title"));
            d.addProperty("description", str(o, "desc"));
            d.addProperty("rubric", o.get("rubric").getAsInt());
            d.addProperty("city", o.get("city").getAsInt());
            d.add("city_districts", o.get("districts"));
            d.addProperty("price", o.get("price").getAsString());
            d.addProperty("exchange", o.has("exchange"));
            d.addProperty("in_top", o.has("top"));
            d.addProperty("in_premium", o.has("premium"));
            if (o.has("flags")) d.add("flags", o.get("flags"));   // e.g. askwire_statistics: the ad detail offers the real-estate statistics
            JsonObject attrs = new JsonObject();
            for (Map.Entry<String, JsonElement> a : o.getAsJsonObject("attrs").entrySet()) attrs.add("attrs__" + a.getKey(), a.getValue());
            d.add("attrs", attrs);
            City city = s.cities.get(o.get("city").getAsInt());
            JsonObject coords = new JsonObject();
            coords.addProperty("latitude", city.lat + (s.random.nextDouble() - 0.5) / 50);
            coords.addProperty("longitude", city.lng + (s.random.nextDouble() - 0.5) / 50);
            d.add("coordinates", coords);
            if (o.has("video")) d.addProperty("video_link", str(o, "video"));
            if (o.has("carcheck")) d.add("carcheck_report", o.get("carcheck"));
            ad.d = d;
            String[] shades = {"", "cc", "99"};
            for (int i = 0; i < o.get("images").getAsInt(); i++) {
                Pic p = new Pic();
                p.color = o.get("color").getAsString() + shades[i % 3];
                p.owner = ad.user;
                s.pics.put(s.nextPic, p);
                ad.pics.add(s.nextPic++);
            }
            s.ads.put(ad.id, ad);
        }
        for (JsonElement e : root.getAsJsonArray("currencies")) {
            JsonArray a = e.getAsJsonArray();
            // The first currency is the default; each is offered in the ad's currency choice.
            s.currencies.add(Api.o("id", a.get(0), "full_name", a.get(1), "short_name", a.get(2), "exchange", a.get(3), "code", a.get(4),
                    "is_default", s.currencies.size() == 0, "use_in_multi_currency", true));
        }
        JsonObject nb = root.getAsJsonObject("new_buildings");
        for (JsonElement e : nb.getAsJsonArray("developers")) {
            JsonArray a = e.getAsJsonArray();
            s.developers.put(a.get(0).getAsInt(), a);
            s.logos.put(a.get(0).getAsInt(), s.addPic(a.get(2).getAsString(), null));
        }
        for (JsonElement e : nb.getAsJsonArray("projects")) {
            JsonArray a = e.getAsJsonArray();
            s.projects.put(a.get(0).getAsInt(), a);
            List<Integer> ps = new ArrayList<>();
            for (String shade : new String[]{"", "cc", "99"}) ps.add(s.addPic(a.get(6).getAsString() + shade, null));
            s.projectPics.put(a.get(0).getAsInt(), ps);
        }
        for (JsonElement e : root.getAsJsonArray("chat_phrases")) s.phrases.add(e.getAsString());
        return s;
    }

    int addPic(String color, Integer owner) {
        Pic p = new Pic();
        p.color = color;
        p.owner = owner;
        pics.put(nextPic, p);
        return nextPic++;
    }

    private Cat cat(JsonArray a, Integer parent, int order) {
        Cat c = new Cat();
        c.id = a.get(0).getAsInt();
        c.name = a.get(1).getAsString();
        c.slug = a.get(2).getAsString();
        c.parent = parent;
        c.order = order;
        cats.put(c.id, c);
        return c;
    }

    private static File locate() {
        String prop = System.getProperty("stub.data");
        if (prop != null) return new File(prop);
        File f = new File("stubs/server/data.json");
        if (f.isFile()) return f;
        try {
            File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File d = dir; d != null; d = d.getParentFile()) {
                for (File c : new File[]{new File(d, "data.json"), new File(d, "stubs/server/data.json")}) {
                    if (c.isFile()) return c;
                }
            }
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("data.json not found: set -Dstub.data=<path>");
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Phone numbers are compared by their digits only. */
    static String phone(String p) { return p == null ? null : "+" + p.replaceAll("\\D", ""); }

    Integer userByToken(String token) { return token == null ? null : tokens.get(token); }

    User userByPhone(String phone, boolean create) {
        String p = phone(phone);
        for (User u : users.values()) if (p.equals(u.phone)) return u;
        if (!create) return null;
        User u = new User();
        u.id = nextUser++;
        u.phone = p;
        u.name = "";
        u.accountType = "private";
        // a new user's limit is the seeded private users'
        u.adsLimit = users.values().stream().filter(x -> "private".equals(x.accountType)).mapToInt(x -> x.adsLimit).max().orElse(0);
        u.joined = Instant.now();
        users.put(u.id, u);
        return u;
    }

    String login(User u) {
        String t = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        tokens.put(t, u.id);
        System.out.println("[auth] user " + u.id + " " + u.phone + " signed in, token " + t);
        return t;
    }

    /** A new code for the key (a phone, or "delete-<user>"), printed on stdout. */
    String newCode(String key, String via) {
        // An SMS login code has 5 digits (the app's SMS code field waits for 5), every other code 4.
        String c = via.equals("sms") ? String.format("%05d", random.nextInt(100000)) : String.format("%04d", random.nextInt(10000));
        codes.put(key, c);
        System.out.println("[auth] code for " + key + " (" + via + "): " + c);
        return c;
    }

    /** Codes sent as JSON numbers lose leading zeros, so digits are compared as numbers. */
    boolean checkCode(String key, String code) {
        String want = codes.get(key);
        if (want == null || code == null) return false;
        boolean ok = want.equals(code.trim()) || code.trim().matches("\\d{1,9}") && Integer.parseInt(code.trim()) == Integer.parseInt(want);
        if (ok) codes.remove(key);
        return ok;
    }

    /** Favourites and saved searches belong to the user when signed in, else to the device key. */
    static String owner(StubServer.Req r) {
        return r.user != null ? "u" + r.user : "d" + (r.device != null ? r.device : "-");
    }

    Set<Integer> favs(StubServer.Req r) { return favorites.computeIfAbsent(owner(r), k -> new LinkedHashSet<>()); }

    Map<Integer, JsonObject> searches(StubServer.Req r) { return searches.computeIfAbsent(owner(r), k -> new LinkedHashMap<>()); }

    /** The category and all its descendants. */
    Set<Integer> subtree(int id) {
        Set<Integer> out = new LinkedHashSet<>();
        Cat c = cats.get(id);
        if (c == null) return out;
        out.add(id);
        for (Cat ch : c.children) out.addAll(subtree(ch.id));
        return out;
    }

    String path(Cat c) { return c.parent == null ? c.slug : cats.get(c.parent).slug + "/" + c.slug; }

    int count(Cat c) {
        Set<Integer> ids = subtree(c.id);
        int n = 0;
        for (Ad a : ads.values()) if (a.status == 0 && ids.contains(a.d.get("rubric").getAsInt())) n++;
        return n;
    }

    /** A solid-colour PNG with a lighter band, w x h. */
    static byte[] png(String hex, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c;
        try { c = new Color(Integer.parseInt(hex.substring(0, 6), 16)); } catch (Exception e) { c = Color.GRAY; }
        if (hex.length() > 6) c = new Color(c.getRed() * Integer.parseInt(hex.substring(6), 16) / 255,
                c.getGreen() * Integer.parseInt(hex.substring(6), 16) / 255, c.getBlue() * Integer.parseInt(hex.substring(6), 16) / 255);
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.brighter());
        g.fillRect(0, h * 2 / 5, w, h / 5);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    byte[] picBytes(int id) {
        Pic p = pics.get(id);
        if (p == null) return null;
        if (p.data == null) p.data = png(p.color, 480, 360);
        return p.data;
    }
}
