/*
 * Stand-in for the hotelapp backend server (not available): the location endpoints of its
 * replacement, plus the outside URLs the app fetches (currency rates CSV, Google geocoding and
 * static map, pictures). JDK only.
 */
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Keyword search over places and hotels, popular places, countries, cities, reverse geocoding,
 * the rates CSV and generated plain PNG pictures.
 */
public final class LocationApi {
    private static final List<String> TYPE_ORDER = Arrays.asList("CITY", "REGION", "HOTEL", "POINT_OF_INTEREST");

    private final Catalog catalog;

    public LocationApi(Catalog catalog) {
        this.catalog = catalog;
    }

    /** LOCATION_SEARCH_LOCATION_BY_KEYWORDS (family L): a bare array grouped by type. */
    public Object searchLocations(Request r) {
        String lang = this.catalog.language(r.str("languageId"));
        List<String> words = keywords(r.get("keywords"));
        List<Map<String, Object>> found = new ArrayList<>();
        if (words.isEmpty()) {
            return found;
        }
        for (Map<String, Object> city : this.catalog.list("cities")) {
            this.addIfMatch(found, words, "CITY", city, lang, this.catalog.name(this.catalog.countryOf(city), lang));
        }
        for (Map<String, Object> region : this.catalog.list("regions")) {
            this.addIfMatch(found, words, "REGION", region, lang, this.catalog.name(this.catalog.countryOf(region), lang));
        }
        if (!Boolean.FALSE.equals(r.bool("includeHotels"))) {
            for (Map<String, Object> hotel : this.catalog.list("hotels")) {
                this.addIfMatch(found, words, "HOTEL", hotel, lang, this.catalog.name(this.catalog.cityOf(hotel), lang));
            }
        }
        if (!Boolean.FALSE.equals(r.bool("includePOI"))) {
            for (Map<String, Object> poi : this.catalog.list("pois")) {
                this.addIfMatch(found, words, "POINT_OF_INTEREST", poi, lang, this.catalog.name(this.catalog.cityOf(poi), lang));
            }
        }
        return found;
    }

    /** LOCATION_SEARCH_HOTEL_BY_KEYWORDS (family E): hotels, coordinates nested. */
    public Object searchHotels(Request r) {
        String lang = this.catalog.language(r.str("languageId"));
        List<String> words = keywords(r.get("keywords"));
        Integer cityId = r.integer("cityId");
        Integer regionId = r.integer("regionId");
        Double lat = r.dbl("latitude");
        Double lon = r.dbl("longitude");
        Double radiusKm = r.dbl("radius") != null ? r.dbl("radius") : Request.asDouble(this.catalog.get("searchRadiusKm"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> hotel : this.catalog.list("hotels")) {
            Map<String, Object> city = this.catalog.cityOf(hotel);
            boolean inPlace = (cityId == null || cityId.equals(hotel.get("cityId")))
                    && (regionId == null || regionId.equals(city.get("regionId")))
                    && (lat == null || lon == null || Catalog.distance(hotel, lat, lon) <= radiusKm * 1000);
            String text = Catalog.fold(hotel.get("name") + " " + this.catalog.name(city, lang));
            if (inPlace && words.stream().allMatch(text::contains)) {
                Map<String, Object> d = this.catalog.destination("HOTEL", hotel, lang);
                d.put("coordinates", Json.obj("latitude", d.remove("latitude"), "longitude", d.remove("longitude")));
                found.add(d);
            }
        }
        return Json.obj("result", found);
    }

    /** LOCATION_GET_COUNTRIES_BY_LANGUAGE (family L): a bare array sorted by name. */
    public Object countries(Request r) {
        String lang = this.catalog.language(r.str("languageId"));
        List<Map<String, Object>> countries = new ArrayList<>();
        for (Map<String, Object> country : this.catalog.list("countries")) {
            countries.add(Json.obj("countryId", country.get("id"), "countryName", this.catalog.name(country, lang),
                    "countryCode", country.get("code"), "countryCallingCode", country.get("callingCode")));
        }
        countries.sort(Comparator.comparing(c -> Catalog.fold((String) c.get("countryName"))));
        return countries;
    }

    /** LOCATION_GET_CITIES_BY_COUNTRY (family E). */
    public Object cities(Request r) {
        String lang = this.catalog.language(r.str("languageId"));
        List<Map<String, Object>> cities = new ArrayList<>();
        for (Map<String, Object> city : this.catalog.list("cities")) {
            if (r.integer("countryId") != null && r.integer("countryId").equals(city.get("countryId"))) {
                cities.add(Json.obj("cityId", city.get("id"), "city", this.catalog.name(city, lang), "postalCode", city.get("postalCode")));
            }
        }
        return Json.obj("result", cities);
    }

    /** LOCATION_GET_POPULAR_LOCATIONS (family L): the popular cities, then points of interest. */
    public Object popular(Request r) {
        String lang = this.catalog.language(r.str("languageId"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> city : this.catalog.list("cities")) {
            if (Boolean.TRUE.equals(city.get("popular"))) {
                found.add(this.catalog.destination("CITY", city, lang));
            }
        }
        for (Map<String, Object> poi : this.catalog.list("pois")) {
            if (Boolean.TRUE.equals(poi.get("popular"))) {
                found.add(this.catalog.destination("POINT_OF_INTEREST", poi, lang));
            }
        }
        return found;
    }

    /** Google geocoding, reverse: the nearest city within 50 km of latlng. */
    public Object geocode(Request r) {
        String[] latLng = String.valueOf(r.str("latlng")).split(",");
        String lang = this.catalog.language(r.str("language"));
        Map<String, Object> nearest = null;
        try {
            double lat = Double.parseDouble(latLng[0].trim());
            double lon = Double.parseDouble(latLng[1].trim());
            for (Map<String, Object> city : this.catalog.list("cities")) {
                if (Catalog.distance(city, lat, lon) <= 50000
                        && (nearest == null || Catalog.distance(city, lat, lon) < Catalog.distance(nearest, lat, lon))) {
                    nearest = city;
                }
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return Json.obj("results", new ArrayList<>(), "status", "INVALID_REQUEST");
        }
        if (nearest == null) {
            return Json.obj("results", new ArrayList<>(), "status", "ZERO_RESULTS");
        }
        Map<String, Object> country = this.catalog.countryOf(nearest);
        Map<String, Object> region = this.catalog.byId("regions", Request.asInt(nearest.get("regionId")));
        String cityName = this.catalog.name(nearest, lang);
        List<Object> components = new ArrayList<>();
        components.add(component(cityName, cityName, "locality", "political"));
        components.add(component(this.catalog.name(region, lang), this.catalog.name(region, lang), "administrative_area_level_1", "political"));
        components.add(component(this.catalog.name(country, lang), (String) country.get("code"), "country", "political"));
        components.add(component((String) nearest.get("postalCode"), (String) nearest.get("postalCode"), "postal_code"));
        Map<String, Object> result = Json.obj("address_components", components,
                "formatted_address", nearest.get("postalCode") + " " + cityName + ", " + this.catalog.name(country, lang),
                "geometry", Json.obj("location", Json.obj("lat", nearest.get("latitude"), "lng", nearest.get("longitude"))),
                "types", Arrays.asList("locality", "political"));
        return Json.obj("results", List.of(result), "status", "OK");
    }

    /** The currency rates CSV. */
    public Object ratesCsv(Request r) {
        return new BackendServer.Raw("text/csv; charset=UTF-8", this.catalog.ratesCsv().getBytes(StandardCharsets.UTF_8));
    }

    /** Google static map: a plain map-coloured PNG of the requested size (at most 640x640). */
    public Object staticMap(Request r) throws IOException {
        int width = 320;
        int height = 160;
        String size = r.str("size");
        if (size != null && size.matches("\\d+x\\d+")) {
            width = Math.max(1, Math.min(640, Integer.parseInt(size.split("x")[0])));
            height = Math.max(1, Math.min(640, Integer.parseInt(size.split("x")[1])));
        }
        return new BackendServer.Raw("image/png", png(width, height, new Color(0xE8E4D8)));
    }

    /** A picture the data names: a plain PNG whose colour comes from its path. */
    public Object picture(String path) throws IOException {
        boolean logo = path.contains("/suppliers/");
        Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.35f, 0.85f);
        return new BackendServer.Raw("image/png", png(logo ? 120 : 320, logo ? 60 : 240, color));
    }

    private static byte[] png(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void addIfMatch(List<Map<String, Object>> found, List<String> words, String type, Map<String, Object> item,
                            String lang, String parentName) {
        String text = Catalog.fold(this.catalog.name(item, lang) + " " + this.catalog.name(item, "en") + " " + parentName);
        if (words.stream().allMatch(text::contains)) {
            found.add(this.catalog.destination(type, item, lang));
            found.sort(Comparator.comparing(d -> TYPE_ORDER.indexOf(d.get("destinationType"))));
        }
    }

    private static Map<String, Object> component(String longName, String shortName, String... types) {
        return Json.obj("long_name", longName, "short_name", shortName, "types", Arrays.asList(types));
    }

    /** The keywords as folded words: a list, or one string split on whitespace. */
    private static List<String> keywords(Object value) {
        List<String> words = new ArrayList<>();
        List<Object> list = Request.asList(value);
        String joined = list != null ? String.join(" ", list.stream().map(String::valueOf).toArray(String[]::new))
                : String.valueOf(Request.asString(value) == null ? "" : value);
        for (String word : Catalog.fold(joined).split("[\\s,]+")) {
            if (!word.isEmpty() && !"null".equals(word)) {
                words.add(word);
            }
        }
        return words;
    }
}
