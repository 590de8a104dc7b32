/*
 * Stand-in for the hotelapp backend server (not available): the read-only inventory of its
 * replacement (countries, regions, cities, points of interest, hotels, suppliers, rates), loaded
 * from the data file it ships, with the price and availability rules. JDK only.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The data file as maps, with lookups, names by language, currency conversion, distances,
 * destination objects and the offers a hotel has for a stay. Nightly prices come from the room
 * price, the hotel's factor for the supplier, the rate plan's factor and the weekend factor
 * (Friday and Saturday nights); tax is the supplier's percentage.
 */
public final class Catalog {

    /** Rooms booked for one night of a room type at a supplier, supplied by the store. */
    public interface Booked {
        int rooms(int hotelId, int supplierId, int roomId, LocalDate night);
    }

    /** A stay as the requests describe it. */
    public static final class Stay {
        public final LocalDate arrival;
        public final LocalDate departure;
        public final int rooms;
        public final int persons;
        public final String currency;
        public final boolean excludeTax;

        public Stay(LocalDate arrival, LocalDate departure, int rooms, int persons, String currency, boolean excludeTax) {
            this.arrival = arrival;
            this.departure = departure;
            this.rooms = Math.max(1, rooms);
            this.persons = Math.max(this.rooms, persons);
            this.currency = currency;
            this.excludeTax = excludeTax;
        }

        public int nights() {
            return (int) (this.departure.toEpochDay() - this.arrival.toEpochDay());
        }
    }

    /** One room type under one rate plan of one supplier, priced for a stay. */
    public static final class Offer {
        public Map<String, Object> supplier;
        public Map<String, Object> room;
        public Map<String, Object> plan;
        public int available;
        /** Per room for the whole stay, with or without tax as the stay asks. */
        public double price;
        /** Tax per room for the whole stay. */
        public double tax;
        public double maxNightly;
        public final List<Map<String, Object>> nightly = new ArrayList<>();

        public int supplierId() {
            return Request.asInt(this.supplier.get("id"));
        }

        public int roomId() {
            return Request.asInt(this.room.get("id"));
        }

        public boolean prepaid() {
            return Boolean.TRUE.equals(this.plan.get("prepaid"));
        }
    }

    private final Map<String, Object> data;

    private Catalog(Map<String, Object> data) {
        this.data = data;
    }

    /** Loads the class-path resource /backend/data.json. */
    @SuppressWarnings("unchecked")
    public static Catalog load() throws IOException {
        try (InputStream in = Catalog.class.getResourceAsStream("/backend/data.json")) {
            if (in == null) {
                throw new IOException("Resource /backend/data.json not found");
            }
            return new Catalog((Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    public Object get(String key) {
        return this.data.get(key);
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) this.data.get(key);
    }

    /** The first item of a list whose field equals the value, or null. */
    public Map<String, Object> find(String list, String field, Object value) {
        return this.list(list).stream().filter(item -> value != null && value.equals(item.get(field))).findFirst().orElse(null);
    }

    public Map<String, Object> byId(String list, Integer id) {
        return this.find(list, "id", id);
    }

    public Map<String, Object> hotel(Integer id) {
        return this.byId("hotels", id);
    }

    public Map<String, Object> supplier(Integer id) {
        return this.byId("suppliers", id);
    }

    public Map<String, Object> cityOf(Map<String, Object> hotelOrPoi) {
        return this.byId("cities", Request.asInt(hotelOrPoi.get("cityId")));
    }

    public Map<String, Object> countryOf(Map<String, Object> item) {
        return this.byId("countries", Request.asInt(item.get("countryId")));
    }

    /** The country whose code or name in any language is the given text, or null. */
    public Map<String, Object> country(String codeOrName) {
        return this.list("countries").stream().filter(country -> country.get("code").equals(codeOrName)
                || Request.asMap(country.get("names")).containsValue(codeOrName)).findFirst().orElse(null);
    }

    /** A two-letter language from a language ("en") or an ISO3 country ("FRA"); default "en". */
    public String language(String languageId) {
        if (languageId != null && languageId.length() == 3) {
            Map<String, Object> country = this.find("countries", "iso3", languageId.toUpperCase());
            return country == null ? "en" : (String) country.get("language");
        }
        return languageId != null && languageId.length() >= 2 ? languageId.substring(0, 2).toLowerCase() : "en";
    }

    /** The item's name in the language, else in English; hotels have one name. */
    public String name(Map<String, Object> item, String lang) {
        Map<String, Object> names = Request.asMap(item.get("names"));
        return (String) (names == null ? item.get("name") : names.containsKey(lang) ? names.get(lang) : names.get("en"));
    }

    /** Lower case without accents, for keyword matching. */
    public static String fold(String s) {
        return Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    /** The requested currency when the rates know it, else the hotel's own. */
    public String currency(String requested, Map<String, Object> hotel) {
        return this.find("rates", "code", requested) != null ? requested : (String) hotel.get("currency");
    }

    /** Converts through the base currency, as the app does: amount x inverse(from) x rate(to). */
    public double convert(double amount, String from, String to) {
        Map<String, Object> rateFrom = this.find("rates", "code", from);
        Map<String, Object> rateTo = this.find("rates", "code", to);
        if (rateFrom == null || rateTo == null || from.equals(to)) {
            return amount;
        }
        return amount * Request.asDouble(rateFrom.get("inverse")) * Request.asDouble(rateTo.get("rate"));
    }

    /** The rates table as the CSV the app downloads: code,rate,inverse with a header line. */
    public String ratesCsv() {
        StringBuilder csv = new StringBuilder("code,rate,inverse\n");
        for (Map<String, Object> rate : this.list("rates")) {
            csv.append(rate.get("code")).append(',').append(rate.get("rate")).append(',').append(rate.get("inverse")).append('\n');
        }
        return csv.toString();
    }

    /** Every image path the data names (hotel and room pictures, supplier logos). */
    public Set<String> imagePaths() {
        List<Object> urls = new ArrayList<>();
        this.list("suppliers").forEach(supplier -> urls.add(supplier.get("logo")));
        for (Map<String, Object> hotel : this.list("hotels")) {
            urls.addAll(Request.asList(hotel.get("pictures")));
            Request.asList(hotel.get("rooms")).forEach(room -> urls.add(Request.asMap(room).get("picture")));
        }
        Set<String> paths = new LinkedHashSet<>();
        urls.forEach(url -> paths.add(URI.create((String) url).getPath()));
        return paths;
    }

    /** Great-circle distance in metres from an item with latitude and longitude. */
    public static double distance(Map<String, Object> item, double lat, double lon) {
        double lat1 = Request.asDouble(item.get("latitude"));
        double dLat = Math.toRadians(lat - lat1);
        double dLon = Math.toRadians(lon - Request.asDouble(item.get("longitude")));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The hotels of a city (by cityId) or of the cities of a region (by regionId). */
    public List<Map<String, Object>> hotelsIn(String field, int id) {
        List<Map<String, Object>> hotels = new ArrayList<>();
        for (Map<String, Object> hotel : this.list("hotels")) {
            Object value = "cityId".equals(field) ? hotel.get("cityId") : this.cityOf(hotel).get("regionId");
            if (Integer.valueOf(id).equals(value)) {
                hotels.add(hotel);
            }
        }
        return hotels;
    }

    /** A W-Destination: HOTEL, CITY, REGION or POINT_OF_INTEREST. */
    public Map<String, Object> destination(String type, Map<String, Object> item, String lang) {
        Map<String, Object> city = "CITY".equals(type) ? item : this.cityOf(item);
        Map<String, Object> d = Json.obj("destinationId", item.get("id"), "destinationName", this.name(item, lang), "destinationType", type);
        if ("CITY".equals(type)) {
            d.put("numberOfHotels", this.hotelsIn("cityId", (Integer) item.get("id")).size());
        } else if ("REGION".equals(type)) {
            List<Map<String, Object>> hotels = this.hotelsIn("regionId", (Integer) item.get("id"));
            city = hotels.isEmpty() ? null : this.cityOf(hotels.get(0));
            d.put("subDestinationType", item.get("subType"));
            d.put("numberOfHotels", hotels.size());
        }
        d.put("latitude", item.get("latitude"));
        d.put("longitude", item.get("longitude"));
        if (city != null) {
            ZoneId zone = ZoneId.of((String) city.get("zone"));
            d.put("timezone", zone.getRules().getOffset(Instant.now()).getTotalSeconds() / 3600.0);
            d.put("zoneTimestamp", LocalDateTime.now(zone).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        }
        return d;
    }

    /**
     * The offers of a hotel that fit the stay: room types whose guests per room hold the persons
     * and that have at least the requested number of rooms free on every night, under each rate
     * plan of each supplier selling the hotel. Sorted by price.
     */
    public List<Offer> offers(Map<String, Object> hotel, Stay stay, Booked booked) {
        List<Offer> offers = new ArrayList<>();
        int hotelId = (Integer) hotel.get("id");
        int personsPerRoom = (stay.persons + stay.rooms - 1) / stay.rooms;
        double weekend = Request.asDouble(this.data.get("weekendFactor"));
        String hotelCurrency = (String) hotel.get("currency");
        String currency = this.currency(stay.currency, hotel);
        for (Map.Entry<String, Object> supplierEntry : Request.asMap(hotel.get("suppliers")).entrySet()) {
            Map<String, Object> supplier = this.supplier(Integer.valueOf(supplierEntry.getKey()));
            double supplierFactor = Request.asDouble(supplierEntry.getValue());
            double taxRate = Request.asDouble(supplier.get("taxPercent")) / 100.0;
            for (Object roomObject : Request.asList(hotel.get("rooms"))) {
                Map<String, Object> room = Request.asMap(roomObject);
                int roomId = (Integer) room.get("id");
                int available = (Integer) room.get("count");
                for (LocalDate night = stay.arrival; night.isBefore(stay.departure); night = night.plusDays(1)) {
                    available = Math.min(available, (Integer) room.get("count")
                            - booked.rooms(hotelId, (Integer) supplier.get("id"), roomId, night));
                }
                if ((Integer) room.get("guests") < personsPerRoom || available < stay.rooms) {
                    continue;
                }
                for (Object planObject : Request.asList(supplier.get("plans"))) {
                    Map<String, Object> plan = Request.asMap(planObject);
                    Offer offer = new Offer();
                    offer.supplier = supplier;
                    offer.room = room;
                    offer.plan = plan;
                    offer.available = available;
                    double preTax = 0;
                    for (LocalDate night = stay.arrival; night.isBefore(stay.departure); night = night.plusDays(1)) {
                        boolean isWeekend = night.getDayOfWeek() == DayOfWeek.FRIDAY || night.getDayOfWeek() == DayOfWeek.SATURDAY;
                        double nightly = this.convert(Request.asDouble(room.get("price")) * supplierFactor
                                * Request.asDouble(plan.get("factor")) * (isWeekend ? weekend : 1.0), hotelCurrency, currency);
                        double shown = round(stay.excludeTax ? nightly : nightly * (1 + taxRate));
                        offer.nightly.add(Json.obj("date", Wire.ts(night), "rate", shown));
                        offer.maxNightly = Math.max(offer.maxNightly, shown);
                        preTax += nightly;
                    }
                    offer.tax = round(preTax * taxRate);
                    offer.price = round(stay.excludeTax ? preTax : preTax + preTax * taxRate);
                    offers.add(offer);
                }
            }
        }
        offers.sort(Comparator.comparingDouble(o -> o.price));
        return offers;
    }

    /** Rounds money to cents. */
    public static double round(double amount) {
        return Math.round(amount * 100.0) / 100.0;
    }
}
