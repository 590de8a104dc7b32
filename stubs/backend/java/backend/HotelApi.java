/*
 * Stand-in for the hotelapp backend server (not available): the hotel, review and supplier
 * endpoints of its replacement. JDK only.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hotel searches by destination and by coordinates (quick: each hotel's first supplier only;
 * long: a first pass without the "slow" suppliers, which says "missingOTAs" when it left offers
 * out, then a missing-OTAs pass with every supplier), similar hotels, hotel details,
 * availabilities with preselected rooms, supplier info and saving reviews.
 */
public final class HotelApi {
    private final Catalog catalog;
    private final Store store;

    public HotelApi(Catalog catalog, Store store) {
        this.catalog = catalog;
        this.store = store;
    }

    /** The stay of a search, availability or booking request; throws 26/27/28/33. */
    Catalog.Stay stay(Request r, Integer rooms, Integer persons) {
        LocalDate arrival = Wire.date(r.get("arrivalDate"));
        LocalDate departure = Wire.date(r.get("departureDate"));
        if (arrival == null || arrival.isBefore(Wire.today().minusDays(1))) {
            throw Wire.fail(27, "The arrival date is not valid.");
        }
        if (departure == null || !departure.isAfter(arrival)) {
            throw Wire.fail(28, "The departure date must be after the arrival date.");
        }
        if (rooms == null || rooms < 1) {
            throw Wire.fail(26, "Please choose at least one room.");
        }
        if (rooms > 8) {
            throw Wire.fail(33, "No more than 8 rooms per booking are allowed.");
        }
        return new Catalog.Stay(arrival, departure, rooms, persons == null ? rooms : persons, r.str("currency"), r.excludeTax());
    }

    /** The stay of a hotel search, from roomOccupancy. */
    private Catalog.Stay searchStay(Request r) {
        Map<String, Object> occupancy = r.map("roomOccupancy");
        Integer rooms = occupancy == null ? null : Request.asInt(occupancy.get("numberOfRooms"));
        Integer persons = occupancy == null ? null : Request.asInt(occupancy.get("numberOfPersons"));
        if (occupancy != null && persons == null) {
            Integer adults = Request.asInt(occupancy.get("numberOfAdults"));
            Integer children = Request.asInt(occupancy.get("numberOfChilds"));
            persons = adults == null ? null : adults + (children == null ? 0 : children);
        }
        return this.stay(r, rooms, persons);
    }

    /**
     * HOTEL_{QUICK,LONG}_SEARCH_HOTELS_BY_{DESTINATION,LOCATION}: the available hotels of a city,
     * a region or an id list (recommended first, then by price), else around the given centre
     * (nearest first).
     */
    public Object search(Request r) {
        return this.search(r, false);
    }

    /**
     * HOTEL_*_SEARCH_SIMILAR_HOTELS_*: the other available hotels of the destination's cities and
     * around the unavailable hotel, nearest first, those inside [minPrice, maxPrice] before.
     */
    public Object similar(Request r) {
        return this.search(r, true);
    }

    private Object search(Request r, boolean similar) {
        try {
            return this.find(r, similar);
        } catch (Wire.Failure failure) {
            failure.answer.put("hotels", new ArrayList<>());
            throw failure;
        }
    }

    private Map<String, Object> find(Request r, boolean similar) {
        Catalog.Stay stay = this.searchStay(r);
        Map<String, Object> dest = r.map("destinationInputData");
        List<Map<String, Object>> hotels = this.destinationHotels(dest);
        double[] origin = hotels != null ? this.origin(dest, hotels) : center(r.map("geographicalCoordinates"));
        Map<String, Object> excluded = similar ? this.catalog.hotel(r.integer("hotelId")) : null;
        if (origin == null && excluded == null) {
            throw Wire.fail(18, "Please choose a destination.");
        }
        Set<Map<String, Object>> candidates = new LinkedHashSet<>(hotels != null ? hotels : this.around(origin));
        if (similar) {
            for (Map<String, Object> hotel : new ArrayList<>(candidates)) {
                candidates.addAll(this.catalog.hotelsIn("cityId", (Integer) hotel.get("cityId")));
            }
            if (excluded != null) {
                origin = new double[] {(Double) excluded.get("latitude"), (Double) excluded.get("longitude")};
                candidates.addAll(this.around(origin));
                candidates.remove(excluded);
            }
        }
        Map<String, Object> answer = this.results(r, stay, candidates, origin, hotels == null || similar);
        Double min = r.dbl("minPrice");
        Double max = r.dbl("maxPrice");
        if (similar && min != null && max != null) {
            Request.asList(answer.get("hotels")).sort(Comparator.comparing(item -> {
                double price = (Double) Request.asMap(item).get("minPrice");
                return price >= min && price <= max ? 0 : 1;
            }));
        }
        return answer;
    }

    private static double[] center(Map<String, Object> coordinates) {
        Double lat = coordinates == null ? null : Request.asDouble(coordinates.get("centerLatitude"));
        Double lon = coordinates == null ? null : Request.asDouble(coordinates.get("centerLongitude"));
        return lat == null || lon == null ? null : new double[] {lat, lon};
    }

    private List<Map<String, Object>> around(double[] origin) {
        List<Map<String, Object>> hotels = new ArrayList<>();
        double radius = Request.asDouble(this.catalog.get("searchRadiusKm")) * 1000;
        for (Map<String, Object> hotel : this.catalog.list("hotels")) {
            if (Catalog.distance(hotel, origin[0], origin[1]) <= radius) {
                hotels.add(hotel);
            }
        }
        return hotels;
    }

    /** The hotels a destinationInputData names, or null when it names none. */
    private List<Map<String, Object>> destinationHotels(Map<String, Object> dest) {
        if (dest == null) {
            return null;
        }
        List<Object> ids = Request.asList(dest.get("hotelIds"));
        if (ids != null && !ids.isEmpty()) {
            List<Map<String, Object>> hotels = new ArrayList<>();
            for (Object id : ids) {
                if (this.catalog.hotel(Request.asInt(id)) != null) {
                    hotels.add(this.catalog.hotel(Request.asInt(id)));
                }
            }
            return hotels;
        }
        if (Request.asInt(dest.get("cityId")) != null) {
            return this.catalog.hotelsIn("cityId", Request.asInt(dest.get("cityId")));
        }
        if (Request.asInt(dest.get("regionId")) != null) {
            return this.catalog.hotelsIn("regionId", Request.asInt(dest.get("regionId")));
        }
        return null;
    }

    /** The point distances are measured from: the city, the region or the first hotel's city. */
    private double[] origin(Map<String, Object> dest, List<Map<String, Object>> hotels) {
        Map<String, Object> place = this.catalog.byId("cities", Request.asInt(dest.get("cityId")));
        if (place == null) {
            place = this.catalog.byId("regions", Request.asInt(dest.get("regionId")));
        }
        if (place == null && !hotels.isEmpty()) {
            place = this.catalog.cityOf(hotels.get(0));
        }
        return place == null ? null : new double[] {(Double) place.get("latitude"), (Double) place.get("longitude")};
    }

    private Map<String, Object> results(Request r, Catalog.Stay stay, Set<Map<String, Object>> hotels, double[] origin,
                                        boolean byDistance) {
        boolean quick = Boolean.TRUE.equals(r.bool("quickSearch"));
        boolean missing = false;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> hotel : hotels) {
            List<Catalog.Offer> offers = this.catalog.offers(hotel, stay, this.store::booked);
            if (quick) {
                String first = Request.asMap(hotel.get("suppliers")).keySet().iterator().next();
                offers.removeIf(o -> !first.equals(String.valueOf(o.supplierId())));
            } else if (!Boolean.TRUE.equals(r.bool("missingOTAs"))) {
                missing |= offers.removeIf(o -> Boolean.TRUE.equals(o.supplier.get("slow")));
            }
            if (!offers.isEmpty()) {
                items.add(this.listItem(hotel, stay, offers, origin));
            }
        }
        items.sort(byDistance ? Comparator.comparing(i -> (Double) i.get("distance"))
                : Comparator.comparing((Map<String, Object> i) -> Boolean.TRUE.equals(i.get("isRecommended")) ? 0 : 1)
                        .thenComparing(i -> (Double) i.get("minPrice")));
        return Json.obj("hotels", items, "numberOfHotels", items.size(), "quickSearch", quick, "missingOTAs", quick || missing);
    }

    /** A W-HotelListItem: prices are totals for the stay and all rooms. */
    private Map<String, Object> listItem(Map<String, Object> hotel, Catalog.Stay stay, List<Catalog.Offer> offers, double[] origin) {
        Map<Integer, List<Catalog.Offer>> bySupplier = new LinkedHashMap<>();
        for (Catalog.Offer offer : offers) {
            bySupplier.computeIfAbsent(offer.supplierId(), k -> new ArrayList<>()).add(offer);
        }
        Catalog.Offer best = offers.get(0);
        List<Object> rates = new ArrayList<>();
        List<Object> pictures = new ArrayList<>();
        double usual = 0;
        for (Map.Entry<Integer, List<Catalog.Offer>> entry : bySupplier.entrySet()) {
            List<Catalog.Offer> list = entry.getValue();
            double min = Catalog.round(list.get(0).price * stay.rooms);
            usual = Math.max(usual, min);
            rates.add(Json.obj("supplierId", entry.getKey(), "minPrice", min,
                    "maxPrice", Catalog.round(list.get(list.size() - 1).price * stay.rooms),
                    "rateType", list.get(0).prepaid() ? "PAY_NOW" : "PAY_LATER", "mobileExclusive", false));
            pictures.add(Json.obj("supplierId", entry.getKey(), "pictures", hotel.get("pictures")));
        }
        double[] rating = this.rating(hotel);
        Map<String, Object> city = this.catalog.cityOf(hotel);
        return Json.obj("hotelId", hotel.get("id"), "hotelName", hotel.get("name"), "address", hotel.get("address"),
                "cityName", this.catalog.name(city, "en"), "latitude", hotel.get("latitude"), "longitude", hotel.get("longitude"),
                "chosenSupplier", best.supplierId(), "supplierRates", rates, "supplierReviews", this.supplierReviews(hotel, false),
                "supplierHotels", pictures, "minPrice", Catalog.round(best.price * stay.rooms), "usualPrice", usual,
                "currency", this.catalog.currency(stay.currency, hotel), "hotelStars", hotel.get("stars"),
                "imageURL", Request.asList(hotel.get("pictures")).get(0), "totalReviewsRating", rating[0],
                "numberOfReviews", (int) rating[1], "hotelAmenities", hotel.get("amenities"), "hasBrand", hotel.get("brand"),
                "distance", origin == null ? 0.0 : (double) Math.round(Catalog.distance(hotel, origin[0], origin[1])),
                "rateType", best.prepaid() ? "PAY_NOW" : "PAY_LATER", "mobileExclusive", false,
                "isRecommended", hotel.get("recommended"));
    }

    /** {average 0-5, count} of the data's reviews plus the users' reviews. */
    double[] rating(Map<String, Object> hotel) {
        double count = (Integer) hotel.get("reviews");
        double sum = (Double) hotel.get("rating") * count;
        for (Store.Review review : this.store.reviewsOf((Integer) hotel.get("id"))) {
            sum += (Double) review.fields.get("rating");
            count++;
        }
        return new double[] {count == 0 ? 0.0 : Catalog.round(sum / count), count};
    }

    /** Per supplier: reviews (list form) or ratings (details form). */
    private List<Object> supplierReviews(Map<String, Object> hotel, boolean details) {
        List<Object> list = new ArrayList<>();
        for (String id : Request.asMap(hotel.get("suppliers")).keySet()) {
            Map<String, Object> supplier = this.catalog.supplier(Integer.valueOf(id));
            double score = Catalog.round(Math.max(0, Math.min(5, (Double) hotel.get("rating") + (Double) supplier.get("ratingOffset"))));
            list.add(details ? Json.obj("supplierId", supplier.get("id"), "supplierRating", score)
                    : Json.obj("supplierId", supplier.get("id"), "numberOfReviews",
                            (int) Math.round((Integer) hotel.get("reviews") * (Double) supplier.get("reviewShare")), "reviewScore", score));
        }
        return list;
    }

    /** HOTEL_GET_HOTEL (family L): W-HotelDetails. */
    public Object details(Request r) {
        Map<String, Object> hotel = this.catalog.hotel(r.integer("hotelId"));
        if (hotel == null) {
            throw Wire.fail(7, "This hotel is unknown.");
        }
        Map<String, Object> city = this.catalog.cityOf(hotel);
        double[] rating = this.rating(hotel);
        List<Object> userReviews = new ArrayList<>();
        for (Store.Review review : this.store.reviewsOf((Integer) hotel.get("id"))) {
            userReviews.add(new LinkedHashMap<>(review.fields));
        }
        List<Object> supplierDetails = new ArrayList<>();
        for (Object entry : this.supplierReviews(hotel, false)) {
            Map<String, Object> supplier = this.catalog.supplier((Integer) Request.asMap(entry).get("supplierId"));
            supplierDetails.add(Json.obj("supplierId", supplier.get("id"), "hotelDescription", hotel.get("description"),
                    "hotelPolicy", hotel.get("policy"), "photosDisclaimer", "Photos are supplied by the hotel.",
                    "supplierOccupancyChargesDisclaimer", supplier.get("occupancyDisclaimer"), "hotelStars", hotel.get("stars"),
                    "termsAndConditions", supplier.get("termsUrl"), "checkInInstructions", supplier.get("checkInInstructions"),
                    "roomRateDisclaimer", supplier.get("rateDisclaimer"), "nightlyRateDisclaimer", supplier.get("nightlyDisclaimer"),
                    "nearbyAttractions", this.attractions(hotel),
                    "pictures", hotel.get("pictures"), "mobileExclusive", false,
                    "review", Json.obj("numberOfReviews", Request.asMap(entry).get("numberOfReviews"),
                            "rating", Request.asMap(entry).get("reviewScore"))));
        }
        return Json.obj("hotelId", hotel.get("id"), "hotelName", hotel.get("name"), "hotelPhone", hotel.get("phone"),
                "hotelStars", hotel.get("stars"), "hotelStyle", hotel.get("style"), "detailedDescription", hotel.get("description"),
                "locationInfo", hotel.get("locationInfo"), "totalNumberOfRooms", hotel.get("totalRooms"),
                "checkInTime", (Integer) hotel.get("checkIn") * 3600000L, "checkOutTime", (Integer) hotel.get("checkOut") * 3600000L,
                "hotelAmenities", hotel.get("amenities"), "pictureURLs", hotel.get("pictures"),
                "photosDisclaimer", "Photos are supplied by the hotel.", "hotelCurrencyCode", hotel.get("currency"),
                "address", hotel.get("address"), "city", this.catalog.name(city, this.catalog.language(r.str("languageId"))),
                "postalCode", hotel.get("postalCode"), "country", this.catalog.name(this.catalog.countryOf(city), "en"),
                "geographicalCoordinates", Json.obj("latitude", hotel.get("latitude"), "longitude", hotel.get("longitude")),
                "reviewInfo", Json.obj("totalReviewsRating", rating[0], "numberOfReviews", (int) rating[1],
                        "userReviews", userReviews, "supplierRatings", this.supplierReviews(hotel, true)),
                "supplierDetails", supplierDetails);
    }

    private String attractions(Map<String, Object> hotel) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> poi : this.catalog.list("pois")) {
            double metres = Catalog.distance(poi, (Double) hotel.get("latitude"), (Double) hotel.get("longitude"));
            if (metres <= 5000) {
                names.add(String.format(java.util.Locale.ENGLISH, "%s (%.1f km)", this.catalog.name(poi, "en"), metres / 1000));
            }
        }
        return names.isEmpty() ? null : String.join(", ", names);
    }

    /** HOTEL_GET_HOTEL_AVAILABILITIES (family L): offers per supplier, cheapest one preselected. */
    public Object availabilities(Request r) {
        Map<String, Object> hotel = this.catalog.hotel(r.integer("hotelId"));
        if (hotel == null) {
            throw Wire.fail(7, "This hotel is unknown.");
        }
        Catalog.Stay stay = this.stay(r, r.integer("numberOfRooms"), r.integer("numberOfPersons"));
        int views = this.store.views.merge((Integer) hotel.get("id"), 1, Integer::sum);
        List<Catalog.Offer> offers = this.catalog.offers(hotel, stay, this.store::booked);
        Map<Integer, Map<Integer, List<Catalog.Offer>>> bySupplier = new LinkedHashMap<>();
        for (Catalog.Offer offer : offers) {
            bySupplier.computeIfAbsent(offer.supplierId(), k -> new LinkedHashMap<>())
                    .computeIfAbsent(offer.roomId(), k -> new ArrayList<>()).add(offer);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, List<Catalog.Offer>>> entry : bySupplier.entrySet()) {
            Map<String, Object> supplier = this.catalog.supplier(entry.getKey());
            List<Object> rooms = new ArrayList<>();
            boolean first = true;
            for (List<Catalog.Offer> roomOffers : entry.getValue().values()) {
                Map<String, Object> room = roomOffers.get(0).room;
                List<Object> wireOffers = new ArrayList<>();
                for (Catalog.Offer offer : roomOffers) {
                    wireOffers.add(Json.obj("preselectedRooms", first ? stay.rooms : 0, "price", offer.price,
                            "mealPlan", offer.plan.get("mealPlan"), "offerOccupancy", room.get("guests"),
                            "rateCode", offer.plan.get("code"), "rateDescription", offer.plan.get("description"),
                            "surcharges", List.of(this.taxSurcharge(offer, this.catalog.currency(stay.currency, hotel), stay.excludeTax, 1)),
                            "isPrepaid", offer.prepaid(), "roomTypePolicy", "Up to " + room.get("guests") + " guests per room.",
                            "cancellationPolicy", offer.plan.get("policy"), "extraInfo", new ArrayList<>(), "mobileExclusive", false));
                    first = false;
                }
                rooms.add(Json.obj("roomName", room.get("name"), "roomTypeId", room.get("id"), "roomSize", room.get("size"),
                        "roomDescription", room.get("description"), "paymentTermsAndConditions", this.paymentTerms(supplier),
                        "numberOfGuests", room.get("guests"), "amenities", room.get("amenities"),
                        "pictures", List.of(room.get("picture")), "availableRooms", roomOffers.get(0).available, "offers", wireOffers));
            }
            list.add(Json.obj("supplierId", supplier.get("id"), "supplierType", supplier.get("type"), "availableRooms", rooms,
                    "hotelPolicy", hotel.get("policy"), "checkInInstructions", supplier.get("checkInInstructions"),
                    "photosDisclaimer", "Photos are supplied by the hotel.", "nightlyRateDisclaimer", supplier.get("nightlyDisclaimer"),
                    "roomRateDisclaimer", supplier.get("rateDisclaimer")));
        }
        Map<String, Object> answer = Json.obj("hotelId", hotel.get("id"), "currency", this.catalog.currency(stay.currency, hotel),
                "numberOfViews", views, "availableRoomList", list);
        if (list.isEmpty()) {
            answer.put("exceptionCode", 30);
            answer.put("exceptionMessage", "No room is left for these dates.");
        }
        return answer;
    }

    /** The tax of an offer for some rooms as a W-Surcharge. */
    Map<String, Object> taxSurcharge(Catalog.Offer offer, String currency, boolean excludeTax, int rooms) {
        return Json.obj("surchargeType", 1, "amount", Catalog.round(offer.tax * rooms), "currency", currency,
                "surchargeDescription", "Taxes and fees (" + offer.supplier.get("taxPercent") + "%), "
                        + (excludeTax ? "not included in the price" : "included in the price"));
    }

    /** The cards a supplier accepts, as text. */
    String paymentTerms(Map<String, Object> supplier) {
        List<String> names = new ArrayList<>();
        for (Object code : Request.asList(supplier.get("paymentTypes"))) {
            names.add(this.paymentTypeName((Integer) code));
        }
        return "Cards accepted: " + String.join(", ", names) + ".";
    }

    String paymentTypeName(int code) {
        for (Map<String, Object> type : this.catalog.list("paymentTypes")) {
            if (type.get("code").equals(code)) {
                return (String) type.get("name");
            }
        }
        return "Card";
    }

    /** SUPPLIER_GET_SUPPLIER (family E). */
    public Object supplierInfo(Request r) {
        Map<String, Object> supplier = this.catalog.supplier(r.integer("supplierId"));
        if (supplier == null) {
            throw Wire.fail(7, "This supplier is unknown.");
        }
        return Json.obj("result", Json.obj("supplierId", supplier.get("id"), "supplierType", supplier.get("type"),
                "supplierPhone", supplier.get("phone"), "supplierTermsAndConditions", supplier.get("termsUrl")));
    }

    /** REVIEW_SAVE_REVIEW (family N): stores or replaces the user's review of the hotel. */
    public Object saveReview(Request r) {
        Store.User user = this.store.user(r);
        if (this.catalog.hotel(r.integer("hotelId")) == null) {
            throw Wire.fail(7, "This hotel is unknown.");
        }
        LocalDate date = r.get("reviewDate") == null ? Wire.today() : Wire.date(r.get("reviewDate"));
        if (date == null) {
            throw Wire.fail(29, "The review date is not valid.");
        }
        this.store.reviews.removeIf(old -> old.userId == user.id && old.hotelId == r.integer("hotelId"));
        Store.Review review = new Store.Review();
        review.userId = user.id;
        review.hotelId = r.integer("hotelId");
        review.fields.put("id", this.store.next());
        review.fields.put("reviewDate", Wire.ts(date));
        review.fields.put("reviewText", r.str("reviewText"));
        review.fields.put("reasonForStay", r.str("reasonForStay"));
        review.fields.put("recommendedHotel", Boolean.TRUE.equals(r.bool("recommendedHotel")));
        double sum = 0;
        for (String key : new String[] {"cleanRating", "friendlyRating", "goodRating", "foodRating", "serviceRating"}) {
            double value = Math.max(0, Math.min(5, r.dbl(key) == null ? 3.0 : r.dbl(key)));
            review.fields.put(key, value);
            sum += value;
        }
        review.fields.put("rating", Catalog.round(sum / 5));
        this.store.reviews.add(review);
        return Json.obj();
    }
}
