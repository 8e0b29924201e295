// Stand-in for the app's backend (not the real service): the catalogue behind the catalogue,
// content-search, recommendation, EPG and V3 feed answers. It reads data.json and shapes each answer
// as the app's models (model/fda, model/v3api) decode it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.stream.Collectors;

final class Catalogue {
    static final String WEB = "https://www.broadcaster.example";
    static final String V3 = WEB + "/api/v3/";
    static final String IMAGES = "https://image.pr.media.example/";
    static final List<String> IMAGE_CATEGORIES = List.of("16:9|1920|1080|KEY_ART", "16:9|1920|1080|BANNER",
            "2:3|960|1440|KEY_ART", "2:3|960|1440|BANNER", "1:1|800|800|MASK");

    final JsonObject data;
    final int pageSize;
    final Instant dayStart = Instant.now().truncatedTo(ChronoUnit.DAYS);
    final Instant hourStart = Instant.now().truncatedTo(ChronoUnit.HOURS);
    /** Top-level items in data order; episodes hang off their series. */
    final List<JsonObject> items = new ArrayList<>();
    final List<JsonObject> episodes = new ArrayList<>();
    private final Map<String, JsonObject> index = new HashMap<>(), byMpx = new HashMap<>(), byRedback = new HashMap<>();
    private final Map<JsonObject, JsonObject> seriesOf = new IdentityHashMap<>(), seasonOf = new IdentityHashMap<>();
    final Map<String, JsonObject> collections = new LinkedHashMap<>(), pages = new LinkedHashMap<>(), channels = new LinkedHashMap<>();
    /** Image id to {title, category}, for the image host. */
    final Map<String, String[]> images = new HashMap<>();

    Catalogue(JsonObject data) {
        this.data = data;
        pageSize = data.has("pageSize") ? data.get("pageSize").getAsInt() : 6;
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            items.add(item);
            prepare(item);
            if (!isSeries(item)) continue;
            for (JsonElement s : item.getAsJsonArray("seasons")) {
                JsonObject season = s.getAsJsonObject();
                season.add("availability", availability(season.getAsJsonObject("availability")));
                for (JsonElement x : season.getAsJsonArray("episodes")) {
                    JsonObject ep = x.getAsJsonObject();
                    ep.addProperty("entityType", kind(item).replace("_SERIES", "_EPISODE"));
                    for (String k : List.of("genres", "languages", "classificationID", "releaseYear", "countries", "availability"))
                        if (!ep.has(k) && item.has(k)) ep.add(k, item.get(k).deepCopy());
                    if (!ep.has("slug"))
                        ep.addProperty("slug", str(item, "slug") + "-s" + num(season, "seasonNumber", 1) + "e" + num(ep, "episodeNumber", 1));
                    seriesOf.put(ep, item);
                    seasonOf.put(ep, season);
                    episodes.add(ep);
                    prepare(ep);
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("collections")) add(collections, "slug", e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("pages")) add(pages, "slug", e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("channels")) add(channels, "id", e.getAsJsonObject());
    }

    private void add(Map<String, JsonObject> map, String key, JsonObject o) {
        map.put(str(o, key), o);
        if (!o.has("images")) o.add("images", images(str(o, "id"), str(o, "title")));
    }

    private void prepare(JsonObject item) {
        item.add("availability", availability(item.getAsJsonObject("availability")));
        if (!item.has("images")) item.add("images", images(str(item, "id"), str(item, "title")));
        index.put(str(item, "id").toLowerCase(Locale.ROOT), item);
        index.put(str(item, "slug"), item);
        if (item.has("mpxMediaID")) byMpx.put(str(item, "mpxMediaID"), item);
        if (item.has("redbackSeriesID")) byRedback.put(str(item, "redbackSeriesID"), item);
    }

    /** One DisplayImage per category, with ids derived from the owner so they stay stable. */
    private JsonArray images(String owner, String title) {
        JsonArray list = new JsonArray();
        for (String category : IMAGE_CATEGORIES) {
            String id = UUID.nameUUIDFromBytes((owner + "|" + category).getBytes(StandardCharsets.UTF_8)).toString();
            images.put(id, new String[]{title, category});
            list.add(obj("id", id, "category", category));
        }
        return list;
    }

    /** Availability windows are kept relative (days or hours from load) so the data never expires. */
    private JsonObject availability(JsonObject rel) {
        if (rel != null && rel.has("start") && rel.has("end")) return rel;
        if (rel != null && rel.has("startHours"))
            return window(hourStart.plus(num(rel, "startHours", 0), ChronoUnit.HOURS), hourStart.plus(num(rel, "endHours", 24), ChronoUnit.HOURS));
        int start = rel == null ? -30 : num(rel, "startDays", -30), end = rel == null ? 365 : num(rel, "endDays", 365);
        return window(dayStart.plus(start, ChronoUnit.DAYS), dayStart.plus(end, ChronoUnit.DAYS));
    }

    static JsonObject window(Instant start, Instant end) {
        return obj("start", iso(start), "end", iso(end));
    }

    static String iso(Instant t) {
        return t.truncatedTo(ChronoUnit.SECONDS).toString();
    }

    // ---- look-ups ----

    static String kind(JsonObject item) { return str(item, "entityType"); }
    static boolean isSeries(JsonObject item) { return kind(item).endsWith("_SERIES"); }
    static boolean isEpisode(JsonObject item) { return kind(item).endsWith("_EPISODE"); }
    static boolean isProgram(JsonObject item) { return kind(item).endsWith("_PROGRAM"); }
    static boolean isPlayable(JsonObject item) { return item.has("mpxMediaID"); }
    static boolean isLive(JsonObject item) { return item.has("liveStream") && item.get("liveStream").getAsBoolean(); }

    /** By id, slug, mpx id or series (redback) id. */
    JsonObject find(String key) {
        if (key == null) return null;
        JsonObject item = index.get(key.toLowerCase(Locale.ROOT));
        if (item == null) item = index.get(key);
        if (item == null) item = byMpx.get(key);
        return item != null ? item : byRedback.get(key);
    }

    JsonObject find(String key, String kind) {
        JsonObject item = find(key);
        return item != null && (kind == null || kind.equals(kind(item))) ? item : null;
    }

    JsonObject byMpx(String mpx) { return byMpx.get(mpx); }
    JsonObject byRedback(String id) { return byRedback.get(id); }
    JsonObject seriesOf(JsonObject episode) { return seriesOf.get(episode); }

    JsonObject channelByMpx(String mpx) {
        return channels.values().stream().filter(c -> str(c, "mpxMediaID").equals(mpx)).findFirst().orElse(null);
    }

    boolean available(JsonObject item, Instant now) {
        JsonObject a = item.getAsJsonObject("availability");
        return !now.isBefore(Instant.parse(str(a, "start"))) && now.isBefore(Instant.parse(str(a, "end")));
    }

    static int seconds(JsonObject item) {
        return item.has("duration") ? (int) Duration.parse(str(item, "duration")).getSeconds() : 0;
    }

    String imageId(JsonObject item, String category) {
        for (JsonElement e : item.getAsJsonArray("images"))
            if (category.equals(str(e.getAsJsonObject(), "category"))) return str(e.getAsJsonObject(), "id");
        return str(item.getAsJsonArray("images").get(0).getAsJsonObject(), "id");
    }

    String thumbnail(JsonObject item) { return IMAGES + imageId(item, "16:9|1920|1080|KEY_ART") + "?width=640"; }

    /** The episode after this one: next in its season, else first of the next season. */
    JsonObject nextEpisode(JsonObject ep) {
        JsonObject series = seriesOf(ep);
        if (series == null) return null;
        List<JsonObject> all = episodesOf(series);
        int i = all.indexOf(ep);
        return i >= 0 && i + 1 < all.size() ? all.get(i + 1) : null;
    }

    List<JsonObject> episodesOf(JsonObject series) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement s : series.getAsJsonArray("seasons"))
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) all.add(e.getAsJsonObject());
        return all;
    }

    // ---- catalogue (FDA) shapes ----

    /** The Collection* shape (BaseItem subclass chosen by entityType). */
    JsonObject summary(JsonObject item) {
        JsonObject s = new JsonObject();
        for (String k : List.of("entityType", "id", "slug", "title", "description", "tagLine", "subtitle", "genres", "languages",
                "releaseYear", "classificationID", "images", "hasAudioDescription", "mpxMediaID", "duration", "liveStream",
                "availability", "redbackSeriesID"))
            if (item.has(k)) s.add(k, item.get(k).deepCopy());
        for (String k : List.of("genres", "languages")) if (!s.has(k)) s.add(k, new JsonArray());
        if (!s.has("description")) s.addProperty("description", "");
        if (!s.has("classificationID")) s.addProperty("classificationID", "");
        if (!s.has("releaseYear")) s.addProperty("releaseYear", 0);
        if (isEpisode(item)) {
            JsonObject series = seriesOf(item);
            s.addProperty("seriesID", str(series, "id"));
            s.addProperty("seriesTitle", str(series, "title"));
            s.addProperty("seriesSlug", str(series, "slug"));
            s.addProperty("seasonNumber", num(seasonOf.get(item), "seasonNumber", 1));
            s.addProperty("episodeNumber", num(item, "episodeNumber", 1));
        }
        if (isSeries(item)) {
            s.addProperty("seasonCount", item.getAsJsonArray("seasons").size());
            JsonObject featured = featured(item);
            if (featured != null) s.add("featuredVideo", featured);
        }
        return s;
    }

    /** The detail shape (TVSeries, TVEpisode, MovieItem, TVProgram, ...): the summary plus every field those models require. */
    JsonObject detail(JsonObject item) {
        JsonObject d = summary(item);
        d.addProperty("localeID", str(data, "locale", "en"));
        for (String k : List.of("countries", "consumerAdvices", "textTracks", "qualities", "casts", "crews", "channels"))
            d.add(k, item.has(k) ? item.get(k).deepCopy() : new JsonArray());
        d.add("trailers", extras(item, "trailers", "Trailer"));
        d.add("extras", extras(item, "extras", "Extra"));
        if (isPlayable(item)) d.addProperty("ibmsTitleID", item.get("mpxMediaID").getAsLong());
        if (isSeries(item)) {
            JsonArray seasons = new JsonArray();
            for (JsonElement e : item.getAsJsonArray("seasons")) {
                JsonObject season = e.getAsJsonObject();
                JsonArray eps = new JsonArray();
                for (JsonElement ep : season.getAsJsonArray("episodes")) eps.add(summary(ep.getAsJsonObject()));
                seasons.add(obj("id", str(season, "id"), "entityType", "SEASON", "title", str(season, "title"),
                        "seasonNumber", num(season, "seasonNumber", 1), "availability", season.get("availability"), "episodes", eps));
            }
            d.add("seasons", seasons);
            if (d.has("featuredVideo")) d.add("featured", d.get("featuredVideo"));
            d.add("episodes", new JsonArray());
        }
        return d;
    }

    private JsonObject featured(JsonObject series) {
        List<JsonObject> eps = episodesOf(series);
        if (eps.isEmpty()) return null;
        JsonObject ep = eps.get(0);
        return obj("id", str(ep, "id"), "entityType", kind(ep), "title", str(ep, "title"), "description", str(ep, "description", ""),
                "duration", str(ep, "duration"), "images", ep.get("images"), "mpxMediaID", ep.get("mpxMediaID"),
                "classificationID", str(ep, "classificationID", ""), "liveStream", false);
    }

    private JsonArray extras(JsonObject item, String key, String category) {
        JsonArray out = new JsonArray();
        if (item.has(key)) for (JsonElement ref : item.getAsJsonArray(key)) {
            JsonObject clip = find(ref.getAsString());
            if (clip != null) out.add(obj("id", str(clip, "id"), "entityType", kind(clip), "category", category,
                    "title", str(clip, "title"), "description", str(clip, "description", ""), "duration", str(clip, "duration"),
                    "images", clip.get("images"), "availability", clip.get("availability"), "mpxMediaID", clip.get("mpxMediaID")));
        }
        return out;
    }

    /** A page as a Page; it also carries images and availability so it decodes as a CollectionPageItem. */
    JsonObject page(JsonObject page) {
        JsonArray sections = new JsonArray();
        for (JsonElement slug : page.getAsJsonArray("sections")) {
            JsonObject col = collections.get(slug.getAsString());
            if (col != null) sections.add(collection(col, 0, pageSize));
        }
        JsonObject p = pageItem(page);
        p.addProperty("localeID", str(data, "locale", "en"));
        p.add("sections", sections);
        return p;
    }

    /** A page as an item in a collection (CollectionPage). */
    JsonObject pageItem(JsonObject page) {
        return obj("entityType", "PAGE", "id", str(page, "id"), "title", str(page, "title"), "slug", str(page, "slug"),
                "description", str(page, "description", ""), "images", page.get("images"), "availability", availability(null));
    }

    /** A collection as an item in another collection (CollectionCurated / CollectionDynamic). */
    JsonObject collectionItem(JsonObject col) {
        String type = "DYNAMIC_COLLECTION".equals(str(col, "entityType")) ? "DYNAMIC_COLLECTION" : "CURATED_COLLECTION";
        return obj("entityType", type, "id", str(col, "id"), "title", str(col, "title"), "slug", str(col, "slug"),
                "description", str(col, "description", ""), "images", col.get("images"), "collectionID", str(col, "id"),
                "availability", availability(null));
    }

    List<JsonObject> members(JsonObject col) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject filter = col.getAsJsonObject("filter");
        if (filter != null) {
            Set<String> kinds = strings(filter.getAsJsonArray("entityTypes")), genres = strings(filter.getAsJsonArray("genres"));
            for (JsonObject item : items) {
                boolean kindOk = kinds.isEmpty() ? !"CLIP".equals(kind(item)) : kinds.contains(kind(item));
                boolean genreOk = genres.isEmpty() || strings(item.getAsJsonArray("genres")).stream().anyMatch(genres::contains);
                if (kindOk && genreOk) out.add(summary(item));
            }
            return out;
        }
        if (col.has("items")) for (JsonElement ref : col.getAsJsonArray("items")) {
            String r = ref.getAsString();
            JsonObject item = r.startsWith("page:") ? Optional.ofNullable(pages.get(r.substring(5))).map(this::pageItem).orElse(null)
                    : r.startsWith("collection:") ? Optional.ofNullable(collections.get(r.substring(11))).map(this::collectionItem).orElse(null)
                    : Optional.ofNullable(find(r)).map(this::summary).orElse(null);
            if (item != null) out.add(item);
        }
        return out;
    }

    /** An ItemCollection holding one page of its members; meta carries the cursors. */
    JsonObject collection(JsonObject col, int offset, int limit) {
        List<JsonObject> all = members(col);
        int from = Math.min(offset, all.size()), to = Math.min(from + limit, all.size());
        JsonObject meta = obj("count", to - from, "total", all.size(),
                "nextCursor", to < all.size() ? cursor(to) : null, "previousCursor", from > 0 ? cursor(Math.max(0, from - limit)) : null);
        JsonObject c = obj("id", str(col, "id"), "title", str(col, "title"), "description", str(col, "description", ""),
                "slug", str(col, "slug"), "entityType", str(col, "entityType"), "displayType", str(col, "displayType", "16x9"),
                "layout", str(col, "layout", "CAROUSEL"), "images", col.get("images"), "localeID", str(data, "locale", "en"),
                "availability", availability(null), "meta", meta);
        c.add("items", arr(all.subList(from, to)));
        return c;
    }

    static String cursor(int offset) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(("offset:" + offset).getBytes(StandardCharsets.UTF_8));
    }

    /** The offset a cursor stands for; -1 if it is not one of ours. */
    static int offset(String cursor) {
        if (cursor == null || cursor.isEmpty()) return 0;
        try {
            String s = new String(Base64.getUrlDecoder().decode(cursor), StandardCharsets.UTF_8);
            return s.startsWith("offset:") ? Integer.parseInt(s.substring(7)) : -1;
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    // ---- search and recommendations ----

    /** Items (episodes too) matching every word of the query, best first: title, then series, genres, description. */
    List<JsonObject> search(String query, Set<String> kinds) {
        List<String> words = Arrays.stream(query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")).filter(w -> !w.isEmpty()).toList();
        if (words.isEmpty()) return List.of();
        Map<JsonObject, Double> scores = new HashMap<>();
        List<JsonObject> all = new ArrayList<>(items);
        all.addAll(episodes);
        for (JsonObject item : all) {
            if (!kinds.isEmpty() && !kinds.contains(kind(item))) continue;
            JsonObject series = seriesOf(item);
            String[] fields = {str(item, "title"), series == null ? "" : str(series, "title"),
                    String.join(" ", strings(item.getAsJsonArray("genres"))), str(item, "description", "")};
            double[] weight = {3, 2, 2, 1};
            double score = 0;
            for (String w : words) {
                double best = 0;
                for (int f = 0; f < fields.length; f++)
                    for (String token : fields[f].toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))
                        if (token.startsWith(w)) best = Math.max(best, weight[f]);
                if (best == 0) { score = 0; break; }
                score += best;
            }
            if (score == 0) continue;
            if (str(item, "title").equalsIgnoreCase(query.trim())) score += 5;
            if (isEpisode(item)) score -= 1.5;
            scores.put(item, score);
        }
        return scores.entrySet().stream().sorted(Map.Entry.<JsonObject, Double>comparingByValue().reversed()
                        .thenComparing(e -> all.indexOf(e.getKey())))
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /** Other series, movies and programs ranked by shared genres. */
    List<JsonObject> similar(JsonObject item) {
        JsonObject base = isEpisode(item) ? seriesOf(item) : item;
        Set<String> genres = strings(base.getAsJsonArray("genres"));
        Map<JsonObject, Double> scores = new HashMap<>();
        for (JsonObject other : items) {
            if (other == base || "CLIP".equals(kind(other)) || isLive(other)) continue;
            Set<String> g = strings(other.getAsJsonArray("genres")), union = new HashSet<>(g);
            union.addAll(genres);
            g.retainAll(genres);
            if (g.isEmpty()) continue;
            double score = (double) g.size() / union.size() + (isSeries(other) == isSeries(base) ? 0.25 : 0);
            scores.put(other, score);
        }
        return scores.entrySet().stream().sorted(Map.Entry.<JsonObject, Double>comparingByValue().reversed()
                .thenComparing(e -> items.indexOf(e.getKey()))).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    // ---- EPG ----

    JsonObject channel(JsonObject ch) {
        return obj("id", str(ch, "id"), "title", str(ch, "title"), "images", ch.get("images"), "mpxMediaID", ch.get("mpxMediaID"),
                "ibmsChannelCode", str(ch, "ibmsChannelCode"), "v3ChannelCode", str(ch, "v3ChannelCode"));
    }

    /** Today's and tomorrow's guide (UTC days): the channel's schedule repeated back to back. */
    JsonObject guide(JsonObject ch, Instant now) {
        JsonArray entries = new JsonArray();
        for (Object[] slot : slots(ch, now))
            entries.add(obj("program", epgProgram((JsonObject) slot[0]), "availableForStreaming",
                    isPlayable((JsonObject) slot[0]) && available((JsonObject) slot[0], now),
                    "availability", window((Instant) slot[1], (Instant) slot[2])));
        return obj("channel", channel(ch), "entries", entries);
    }

    /** {item, start, end} for each slot of the two days. */
    List<Object[]> slots(JsonObject ch, Instant now) {
        List<JsonObject> schedule = new ArrayList<>();
        for (JsonElement e : ch.getAsJsonArray("schedule")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject item = find(str(s, "item"));
            if (item != null && s.has("season")) item = episode(item, num(s, "season", 1), num(s, "episode", 1));
            if (item != null) schedule.add(item);
        }
        List<Object[]> out = new ArrayList<>();
        Instant start = now.truncatedTo(ChronoUnit.DAYS), end = start.plus(2, ChronoUnit.DAYS);
        for (int i = 0; !schedule.isEmpty() && start.isBefore(end); i++) {
            JsonObject item = schedule.get(i % schedule.size());
            long minutes = Math.max(5, (seconds(item) + 299) / 300 * 5);
            Instant stop = start.plus(minutes, ChronoUnit.MINUTES);
            out.add(new Object[]{item, start, stop});
            start = stop;
        }
        return out;
    }

    JsonObject episode(JsonObject series, int season, int number) {
        if (!isSeries(series)) return series;
        for (JsonObject ep : episodesOf(series))
            if (num(seasonOf.get(ep), "seasonNumber", 1) == season && num(ep, "episodeNumber", 1) == number) return ep;
        return null;
    }

    JsonObject onNow(JsonObject ch, Instant now) {
        for (Object[] slot : slots(ch, now))
            if (!now.isBefore((Instant) slot[1]) && now.isBefore((Instant) slot[2])) return (JsonObject) slot[0];
        return null;
    }

    /** The EPG program (EPGMovie, EPGTVEpisode, ...), typed by entityType like the catalogue items. */
    JsonObject epgProgram(JsonObject item) {
        String type = switch (kind(item)) {
            case "MOVIE", "TV_EPISODE", "NEWS_EPISODE", "SPORTS_EPISODE" -> kind(item);
            default -> "TV_PROGRAM";
        };
        JsonObject series = seriesOf(item);
        JsonObject p = obj("entityType", type, "id", str(item, "id"), "title", str(item, "title"),
                "description", str(item, "description", ""), "classificationID", str(item, "classificationID", ""),
                "genres", item.has("genres") ? item.get("genres") : new JsonArray(), "images", item.get("images"));
        if (series != null) {
            p.addProperty("seasonNumber", num(seasonOf.get(item), "seasonNumber", 1));
            p.addProperty("episodeNumber", num(item, "episodeNumber", 1));
            p.addProperty("seriesTitle", str(series, "title"));
        }
        return p;
    }

    // ---- V3 shapes ----

    static String v3Type(JsonObject item) {
        String k = kind(item);
        return k.equals("MOVIE") ? "Movie" : k.equals("CLIP") ? "Clip" : k.endsWith("_SERIES") ? "TVSeries"
                : k.endsWith("_EPISODE") ? "Episode" : "OneOff";
    }

    static String useType(JsonObject item) {
        if (isLive(item)) return "Live Stream";
        return switch (v3Type(item)) {
            case "Movie" -> "Movie";
            case "Clip" -> "Clip";
            case "Episode" -> "Full Episode";
            case "OneOff" -> "One Off";
            default -> null;
        };
    }

    JsonObject taxonomy(JsonObject item, String useType) {
        JsonArray genres = new JsonArray();
        for (String g : strings(item.getAsJsonArray("genres"))) genres.add(obj("name", g, "type", "genre"));
        return obj("useType", useType, "genre", genres);
    }

    /** An ItemListElementIDs entry: the app batches these from the catalogue by entity type and id. */
    JsonObject feedElement(JsonObject item) {
        String path = isSeries(item) ? "program/" + str(item, "slug") : "video/" + str(item, "mpxMediaID");
        return obj("id", V3 + path, "slug", str(item, "slug"),
                "externalRelations", obj("sbsondemand", obj("entity_type", kind(item), "id", str(item, "id")),
                        "sbsOnDemandUrl", WEB + "/ondemand/" + (isSeries(item) ? "program/" : "video/") + str(item, "slug")),
                "type", v3Type(item), "taxonomy", taxonomy(item, useType(item)));
    }

    JsonObject minimalFeed(List<JsonObject> list, int total) {
        JsonArray els = new JsonArray();
        for (JsonObject item : list) els.add(feedElement(item));
        return obj("itemListElement", els, "numberOfItems", list.size(), "totalNumberOfItems", total);
    }

    /** The V3 VideoItem of a playable item. */
    JsonObject videoItem(JsonObject item) {
        JsonObject series = seriesOf(item);
        String cls = str(item, "classificationID", "");
        JsonArray langs = new JsonArray();
        for (String l : strings(item.getAsJsonArray("languages"))) langs.add(obj("name", l, "type", "language"));
        int secs = seconds(item);
        JsonObject v = obj("id", V3 + "video/" + str(item, "mpxMediaID"), "duration", secs, "name", str(item, "title"),
                "description", str(item, "description", ""), "pilat", obj("id", V3 + "pilat/" + str(item, "mpxMediaID")),
                "title", str(item, "title"), "caption", str(item, "description", ""), "thumbnailUrl", thumbnail(item),
                "taxonomy", taxonomy(item, useType(item)), "inLanguage", langs, "keywords", item.get("genres"),
                "contentRating", cls.isEmpty() ? "NR" : cls, "type", v3Type(item),
                "country", obj("name", strings(item.getAsJsonArray("countries")).stream().findFirst().orElse("Australia")),
                "sbsSubCertification", obj("codes", cls.isEmpty() ? new JsonArray() : arr(List.of(cls)),
                        "consumerAdvice", item.has("consumerAdvices") ? item.get("consumerAdvices") : new JsonArray(), "consumerWarnings", new JsonArray()),
                "inStreamEvents", item.has("inStreamEvents") ? item.get("inStreamEvents")
                        : obj("chapters", new JsonArray(), "creditsBegin", secs > 60 ? (double) secs - 30 : null));
        if (series != null) {
            v.add("partOfSeries", obj("name", str(series, "title"), "type", "TVSeries"));
            v.add("partOfSeason", obj("seasonNumber", String.valueOf(num(seasonOf.get(item), "seasonNumber", 1))));
            v.addProperty("seasonNumber", num(seasonOf.get(item), "seasonNumber", 1));
            v.addProperty("episodeNumber", num(item, "episodeNumber", 1));
        }
        return v;
    }

    /**
     * video_recommendations/relatedvideos: the first item flat as model.v3api.RecommendedItem, and all of
     * them under itemListElement as the player's RecommendedItemDeserializer reads them.
     */
    JsonObject related(List<JsonObject> list) {
        JsonObject first = list.get(0);
        int secs = seconds(first);
        JsonArray langs = new JsonArray(), entries = new JsonArray();
        for (String l : strings(first.getAsJsonArray("languages"))) langs.add(obj("name", l, "type", "language"));
        for (JsonObject item : list) {
            JsonArray il = new JsonArray();
            for (String l : strings(item.getAsJsonArray("languages"))) il.add(obj("name", l, "type", "language"));
            entries.add(obj("id", V3 + "video/" + str(item, "mpxMediaID"), "name", str(item, "title"),
                    "description", str(item, "description", ""), "thumbnailUrl", thumbnail(item), "thumbnails", thumbnails(item),
                    "contentRating", str(item, "classificationID", "").isEmpty() ? "NR" : str(item, "classificationID"),
                    "taxonomy", taxonomy(item, useType(item)), "inLanguage", il, "visualAids", obj("subtitles", captions(item)),
                    "duration", seconds(item), "datePublished", num(item, "releaseYear", 2000) + "-01-01",
                    "type", v3Type(item), "slug", str(item, "slug")));
        }
        return obj("name", str(first, "title"), "description", str(first, "description", ""), "thumbnailUrl", thumbnail(first),
                "thumbnails", thumbnails(first), "displayGenre", strings(first.getAsJsonArray("genres")).stream().findFirst().orElse(""),
                "displayDuration", secs >= 3600 ? secs / 3600 + "h " + secs % 3600 / 60 + "m" : Math.max(1, secs / 60) + "m",
                "displayContentRating", str(first, "classificationID", ""), "releaseYear", String.valueOf(num(first, "releaseYear", 0)),
                "inLanguage", langs, "hasCC", captions(first).size() > 0, "uri", V3 + "video/" + str(first, "mpxMediaID"),
                "type", v3Type(first), "slug", str(first, "slug"), "duration", str(first, "duration"), "itemListElement", entries);
    }

    private JsonArray thumbnails(JsonObject item) {
        return arr(List.of(obj("name", "Thumbnail Large", "encodingFormat", "image/png", "contentUrl", thumbnail(item))));
    }

    private JsonArray captions(JsonObject item) {
        JsonArray out = new JsonArray();
        if (item.has("textTracks")) for (JsonElement t : item.getAsJsonArray("textTracks")) out.add(str(t.getAsJsonObject(), "language"));
        return out;
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String str(JsonObject o, String k, String dflt) {
        String s = str(o, k);
        return s == null ? dflt : s;
    }

    static int num(JsonObject o, String k, int dflt) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? dflt : e.getAsInt();
    }

    static Set<String> strings(JsonArray a) {
        Set<String> out = new LinkedHashSet<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    /** An object from key/value pairs; a null value leaves the key out, JsonNull.INSTANCE writes null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Collection<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(tree(v));
        return a;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e.deepCopy();
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) return arr(c);
        if (v instanceof Map<?, ?> m) {
            JsonObject o = new JsonObject();
            m.forEach((k, x) -> o.add(String.valueOf(k), tree(x)));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }
}
