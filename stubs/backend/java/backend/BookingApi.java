/*
 * Stand-in for the hotelapp backend server (not available): the booking endpoints of its
 * replacement. JDK only.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Start booking (a PENDING reservation, priced here, code 30 when a room is gone), finalize (pays
 * with a one-time transaction and confirms), the user's reservations, one reservation and
 * cancellation, and the bookings of the data file's known user. Confirmed, not cancelled rooms hold
 * the inventory. A booking's and each room line's price is the amount charged, tax included, and a
 * line's surcharge the tax of all its rooms.
 */
public final class BookingApi {
    private final Catalog catalog;
    private final Store store;
    private final HotelApi hotels;
    private final ReferralApi referrals;

    public BookingApi(Catalog catalog, Store store, HotelApi hotels, ReferralApi referrals) {
        this.catalog = catalog;
        this.store = store;
        this.hotels = hotels;
        this.referrals = referrals;
    }

    /** BOOKING_START_BOOKING (family L). */
    public Object start(Request r) {
        Store.User user = r.str("securedToken") != null || r.integer("userId") != null ? this.store.user(r) : null;
        Store.Reservation res = this.build(r, "startBookingRoomData", r.str("currency"), this.hotels.stay(r, 1, 1));
        res.id = this.store.next();
        res.userId = user == null ? null : user.id;
        res.booked = System.currentTimeMillis();
        this.guests(res, user);
        this.store.reservations.put(res.id, res);
        return this.wire(res);
    }

    /** One guest entry per room, the persons spread over the rooms, named after the user if any. */
    private void guests(Store.Reservation res, Store.User user) {
        for (Store.Line line : res.lines) {
            for (int i = 0; i < line.rooms; i++) {
                int persons = line.persons / line.rooms + (i < line.persons % line.rooms ? 1 : 0);
                line.roomsDetails.add(Json.obj("numberOfPersons", persons, "type", 1, "guest", Json.obj(
                        "title", user == null ? null : user.profile.get("title"),
                        "firstName", user == null ? null : user.profile.get("firstName"),
                        "lastName", user == null ? null : user.profile.get("lastName"))));
            }
        }
    }

    /**
     * A confirmed booking of a user the data file holds (hotelId, supplierId, roomId, plan, rooms,
     * guests; arrival, departure and booked in days from today), paid with the supplier's first
     * card type.
     */
    public void load(Store.User user, Map<String, Object> booking) {
        LocalDate today = Wire.today();
        Request r = new Request(Json.obj("hotelId", booking.get("hotelId"), "supplierId", booking.get("supplierId"),
                "numberOfGuests", booking.get("guests"), "excludeTax", false, "rooms", List.of(Json.obj("roomTypeCode", booking.get("roomId"),
                        "numberOfRooms", booking.get("rooms"), "rateCode", booking.get("plan")))));
        Catalog.Stay stay = new Catalog.Stay(today.plusDays(Request.asInt(booking.get("arrival"))),
                today.plusDays(Request.asInt(booking.get("departure"))), 1, 1, null, false);
        Store.Reservation res = this.build(r, "rooms", null, stay);
        Map<String, Object> supplier = this.catalog.supplier(res.supplierId);
        res.id = this.store.next();
        res.userId = user.id;
        this.guests(res, user);
        this.confirm(res, supplier, (Integer) Request.asList(supplier.get("paymentTypes")).get(0));
        res.booked = Wire.ts(today.plusDays(Request.asInt(booking.get("booked"))));
        this.store.reservations.put(res.id, res);
    }

    /**
     * A reservation (no id yet) priced from the request's room lines, or an error: 7 unknown
     * hotel, supplier, room or rate; 26/27/28 bad rooms or dates; 33 over 8 rooms; 30 no room left.
     */
    private Store.Reservation build(Request r, String linesKey, String currency, Catalog.Stay stay) {
        Map<String, Object> hotel = this.catalog.hotel(r.integer("hotelId"));
        Map<String, Object> supplier = this.catalog.supplier(r.integer("supplierId"));
        if (hotel == null || supplier == null || !Request.asMap(hotel.get("suppliers")).containsKey(String.valueOf(supplier.get("id")))) {
            throw Wire.fail(7, "This hotel is not offered by this supplier.");
        }
        List<Object> lines = r.list(linesKey);
        if (lines == null || lines.isEmpty()) {
            throw Wire.fail(26, "Please choose at least one room.");
        }
        Store.Reservation res = new Store.Reservation();
        res.hotelId = (Integer) hotel.get("id");
        res.supplierId = (Integer) supplier.get("id");
        res.arrival = stay.arrival;
        res.departure = stay.departure;
        res.currency = this.catalog.currency(currency, hotel);
        res.excludeTax = r.excludeTax();
        Map<Integer, Integer> roomsByType = new LinkedHashMap<>();
        int capacity = 0;
        for (Object lineObject : lines) {
            Map<String, Object> data = Request.asMap(lineObject);
            Integer rooms = Request.asInt(data.get("numberOfRooms")) != null ? Request.asInt(data.get("numberOfRooms"))
                    : Request.asInt(data.get("preselectedRooms"));
            String rate = Request.asString(data.get("rateCode")) != null ? Request.asString(data.get("rateCode"))
                    : Request.asString(data.get("rateKey"));
            Integer roomId = Request.asInt(data.get("roomTypeCode"));
            if (rooms == null || rooms < 1) {
                throw Wire.fail(26, "Please choose at least one room.");
            }
            Store.Line line = new Store.Line();
            line.roomId = roomId == null ? -1 : roomId;
            line.planCode = rate == null ? "" : rate.substring(rate.lastIndexOf('-') + 1);
            line.rooms = rooms;
            if (Request.asList(data.get("extraInfo")) != null) {
                line.extraInfo = Request.asList(data.get("extraInfo"));
            }
            Catalog.Stay lineStay = new Catalog.Stay(res.arrival, res.departure, 1, 1, res.currency, res.excludeTax);
            for (Catalog.Offer offer : this.catalog.offers(hotel, lineStay, (h, s, room, night) -> 0)) {
                if (offer.supplierId() == res.supplierId && offer.roomId() == line.roomId && offer.plan.get("code").equals(line.planCode)) {
                    line.offer = offer;
                }
            }
            if (line.offer == null) {
                throw Wire.fail(7, "This room or rate is not offered.");
            }
            roomsByType.merge(line.roomId, rooms, Integer::sum);
            capacity += (Integer) line.offer.room.get("guests") * rooms;
            res.lines.add(line);
        }
        int totalRooms = roomsByType.values().stream().mapToInt(Integer::intValue).sum();
        if (totalRooms > 8) {
            throw Wire.fail(33, "No more than 8 rooms per booking are allowed.");
        }
        for (Map.Entry<Integer, Integer> entry : roomsByType.entrySet()) {
            Catalog.Stay need = new Catalog.Stay(res.arrival, res.departure, entry.getValue(), entry.getValue(), res.currency, res.excludeTax);
            boolean left = this.catalog.offers(hotel, need, this.store::booked).stream()
                    .anyMatch(o -> o.supplierId() == res.supplierId && o.roomId() == entry.getKey());
            if (!left) {
                throw Wire.fail(30, "Sorry, this room is no longer available for these dates.");
            }
        }
        res.guests = r.integer("numberOfGuests") == null ? totalRooms : r.integer("numberOfGuests");
        if (res.guests > capacity) {
            throw Wire.fail(26, "These rooms cannot hold " + res.guests + " guests.");
        }
        int left = res.guests;
        for (Store.Line line : res.lines) {
            line.persons = Math.max(line.rooms, Math.min(left, (Integer) line.offer.room.get("guests") * line.rooms));
            left = Math.max(0, left - line.persons);
        }
        return res;
    }

    /** BOOKING_FINALIZE_BOOKING (family L): pays and confirms the matching pending reservation. */
    public Object finalizeBooking(Request r) {
        Store.User user = this.store.user(r);
        Store.Transaction tx = r.str("transactionId") == null ? null : this.store.transactions.get(r.str("transactionId"));
        if (tx == null || tx.used || tx.userId != user.id) {
            throw Wire.fail(0, "The payment could not be authorised. Please call our support.");
        }
        Store.Card card = this.store.cards.get(tx.cardId);
        if (card == null) {
            throw Wire.fail(23, "This card was not found.");
        }
        Store.Reservation built = this.build(r, "bookingRoomData", r.str("hotelCurrencyCode") != null ? r.str("hotelCurrencyCode") : r.str("currency"),
                this.hotels.stay(r, 1, 1));
        Store.Reservation res = this.pending(built, user.id);
        Map<String, Object> supplier = this.catalog.supplier(res.supplierId);
        int cardType = (Integer) card.fields.get("cardType");
        if (!Request.asList(supplier.get("paymentTypes")).contains(cardType)) {
            throw Wire.fail(7, supplier.get("name") + " does not accept " + this.hotels.paymentTypeName(cardType) + " cards.");
        }
        if (res.id == 0) {
            res.id = this.store.next();
            this.store.reservations.put(res.id, res);
        }
        List<Object> lines = r.list("bookingRoomData");
        for (int i = 0; i < res.lines.size(); i++) {
            Store.Line line = res.lines.get(i);
            Map<String, Object> data = Request.asMap(lines.get(Math.min(i, lines.size() - 1)));
            List<Object> details = Request.asList(data.get("roomsDetails"));
            if (details != null && !details.isEmpty()) {
                line.roomsDetails.clear();
                for (Object detailObject : details) {
                    Map<String, Object> detail = Request.asMap(detailObject);
                    line.roomsDetails.add(Json.obj("numberOfPersons", Request.asInt(detail.get("numberOfPersons")),
                            "type", Request.asInt(detail.get("bedType")) != null ? Request.asInt(detail.get("bedType")) : Request.asInt(detail.get("type")),
                            "guest", detail.get("guest")));
                }
            }
        }
        res.userId = user.id;
        this.confirm(res, supplier, cardType);
        res.personalDetails = r.map("personalDetails");
        tx.used = true;
        return this.wire(res);
    }

    /** Confirms a paid reservation: its confirmation numbers, status, booking time and payment type. */
    private void confirm(Store.Reservation res, Map<String, Object> supplier, int cardType) {
        for (int i = 0; i < res.lines.size(); i++) {
            Store.Line line = res.lines.get(i);
            line.confirmationNumber = String.valueOf(supplier.get("type")).substring(0, 3) + "-" + res.id + "-" + (i + 1);
            line.itineraryNumber = "IT" + res.id + (i + 1);
        }
        res.status = "CONFIRMED";
        res.booked = System.currentTimeMillis();
        res.paymentCode = cardType;
        res.confirmationNumber = "VX" + res.id + "-" + res.arrival.getDayOfYear();
    }

    /** The most recent pending reservation booking the same rooms, else the one just built. */
    private Store.Reservation pending(Store.Reservation built, int userId) {
        Store.Reservation match = null;
        for (Store.Reservation res : this.store.reservations.values()) {
            if (!res.confirmed() && (res.userId == null || res.userId == userId) && res.hotelId == built.hotelId
                    && res.supplierId == built.supplierId && res.arrival.equals(built.arrival) && res.departure.equals(built.departure)
                    && this.sameRooms(res, built) && (match == null || res.id > match.id)) {
                match = res;
            }
        }
        return match == null ? built : match;
    }

    private boolean sameRooms(Store.Reservation a, Store.Reservation b) {
        List<String> left = new ArrayList<>();
        List<String> right = new ArrayList<>();
        a.lines.forEach(l -> left.add(l.roomId + "/" + l.planCode + "/" + l.rooms));
        b.lines.forEach(l -> right.add(l.roomId + "/" + l.planCode + "/" + l.rooms));
        left.sort(null);
        right.sort(null);
        return left.equals(right);
    }

    /** BOOKING_GET_RESERVATIONS (family L): the user's confirmed reservations, oldest first. */
    public Object reservations(Request r) {
        Store.User user = this.store.user(r);
        int which = r.integer("requestedReservations") == null ? 0 : r.integer("requestedReservations");
        List<Store.Reservation> found = new ArrayList<>();
        for (Store.Reservation res : this.store.reservations.values()) {
            boolean past = res.departure.isBefore(Wire.today());
            if (res.confirmed() && res.userId != null && res.userId == user.id && (which == 0 || (which < 0) == past)) {
                found.add(res);
            }
        }
        found.sort(Comparator.comparingLong(res -> res.booked));
        List<Object> list = new ArrayList<>();
        found.forEach(res -> list.add(this.wire(res)));
        return list;
    }

    /** BOOKING_GET_RESERVATION (family L): one reservation by id. */
    public Object reservation(Request r) {
        Store.Reservation res = r.integer("reservationId") == null ? null : this.store.reservations.get(r.integer("reservationId"));
        if (res == null) {
            throw Wire.fail(34, "This reservation is unknown.");
        }
        return this.wire(res);
    }

    /** BOOKING_CANCEL_BOOKING (family L): one element per cancelled room line, or code 0. */
    public Object cancel(Request r) {
        Store.User user = this.store.user(r);
        Store.Reservation res = r.integer("reservationId") == null ? null : this.store.reservations.get(r.integer("reservationId"));
        if (res == null || !res.confirmed() || res.userId == null || res.userId != user.id) {
            throw Wire.fail(34, "This reservation is unknown.");
        }
        Map<String, Object> supplier = this.catalog.supplier(res.supplierId);
        if (res.cancelStatus() == -1) {
            throw Wire.fail(7, "This booking is already cancelled.");
        }
        if (!Boolean.TRUE.equals(supplier.get("cancellable"))) {
            throw Wire.fail(0, "Bookings with " + supplier.get("name") + " can only be cancelled by phoning " + supplier.get("phone") + ".");
        }
        if (res.arrival.isBefore(Wire.today())) {
            throw Wire.fail(7, "A stay that has started cannot be cancelled.");
        }
        List<Integer> types = new ArrayList<>();
        if (r.list("roomReservations") != null) {
            r.list("roomReservations").forEach(item -> types.add(Request.asInt(Request.asMap(item).get("roomTypeCode"))));
        }
        List<Object> answer = new ArrayList<>();
        for (int i = 0; i < res.lines.size(); i++) {
            Store.Line line = res.lines.get(i);
            if (line.cancellationNumber == null && (types.isEmpty() || types.contains(line.roomId))) {
                line.cancellationNumber = "CX-" + res.id + "-" + (i + 1);
                Map<String, Object> item = this.wire(res);
                item.remove("rooms");
                Map<String, Object> guest = line.roomsDetails.isEmpty() ? Json.obj()
                        : Request.asMap(Request.asMap(line.roomsDetails.get(0)).getOrDefault("guest", Json.obj()));
                item.putAll(Json.obj("roomDescription", line.offer.room.get("description"), "numberOfGuests", line.persons,
                        "firstName", guest.get("firstName"), "lastName", guest.get("lastName"),
                        "cancellationPolicy", line.offer.plan.get("policy"), "itineraryNumber", line.itineraryNumber,
                        "confirmationNumber", line.confirmationNumber, "cancellationConfirmationNumber", line.cancellationNumber,
                        "isCancelled", true));
                answer.add(item);
            }
        }
        if (res.cancelStatus() == -1) {
            this.referrals.bookingCancelled(res);
        }
        return answer;
    }

    /** A W-Reservation. */
    Map<String, Object> wire(Store.Reservation res) {
        Map<String, Object> hotel = this.catalog.hotel(res.hotelId);
        Map<String, Object> city = this.catalog.cityOf(hotel);
        Map<String, Object> supplier = this.catalog.supplier(res.supplierId);
        double total = 0;
        double tax = 0;
        double deposit = 0;
        List<Object> rooms = new ArrayList<>();
        for (Store.Line line : res.lines) {
            Catalog.Offer offer = line.offer;
            // What is charged includes the tax, whether or not the request shows prices without it.
            double charged = Catalog.round((offer.price + (res.excludeTax ? offer.tax : 0)) * line.rooms);
            total += charged;
            tax += offer.tax * line.rooms;
            deposit += offer.prepaid() ? charged : 0;
            Map<String, Object> room = new LinkedHashMap<>();
            room.putAll(Json.obj("roomName", offer.room.get("name"), "roomDescription", offer.room.get("description"),
                    "roomTypeCode", line.roomId, "roomTypeId", line.roomId, "numberOfRooms", line.rooms,
                    "numberOfGuests", offer.room.get("guests"), "preselectedRooms", line.rooms,
                    "offerOccupancy", offer.room.get("guests"), "maxOccupancy", offer.room.get("guests"),
                    "price", charged, "currencyCode", res.currency, "priceInRequestedCurrency", charged,
                    "chargeableRate", charged, "maxNightlyRate", offer.maxNightly, "isPrepaid", offer.prepaid(),
                    "cancelAllowed", Boolean.TRUE.equals(offer.plan.get("refundable")) && line.cancellationNumber == null,
                    "cancellationPolicy", offer.plan.get("policy"), "mealPlan", offer.plan.get("mealPlan"),
                    "breakfastIncluded", offer.plan.get("breakfast"), "mobileExclusive", false, "supplierType", supplier.get("type"),
                    "rateKey", res.hotelId + "-" + res.supplierId + "-" + line.roomId + "-" + line.planCode,
                    "rateCode", line.planCode, "rateDescription", offer.plan.get("description")));
            room.putAll(Json.obj("roomsDetails", line.roomsDetails, "itineraryNumber", line.itineraryNumber,
                    "confirmationNumber", line.confirmationNumber, "cancellationConfirmationNumber", line.cancellationNumber,
                    "isCancelled", line.cancellationNumber != null, "refundable", offer.plan.get("refundable"),
                    "minutesBeforeCheckInForCancelling", (Integer) offer.plan.get("freeCancelHours") * 60.0,
                    "numberOfAdults", line.persons, "surcharges", List.of(this.hotels.taxSurcharge(offer, res.currency, false, line.rooms)),
                    "nightlyRates", offer.nightly, "extraInfo", line.extraInfo));
            rooms.add(room);
        }
        int code = res.paymentCode != null ? res.paymentCode : (Integer) Request.asList(supplier.get("paymentTypes")).get(0);
        List<Object> accepted = new ArrayList<>();
        for (Object type : Request.asList(supplier.get("paymentTypes"))) {
            accepted.add(this.paymentType((Integer) type, deposit, total));
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.putAll(Json.obj("reservationId", res.id, "userId", res.userId, "hotelId", res.hotelId, "hotelName", hotel.get("name"),
                "hotelPhone", hotel.get("phone"), "hotelStars", hotel.get("stars"), "imageURL", Request.asList(hotel.get("pictures")).get(0),
                "reviewAlreadyPosted", this.store.reviewed(res.userId, res.hotelId), "hotelCurrencyCode", res.currency,
                "hotelAddress", hotel.get("address"), "hotelLatitude", hotel.get("latitude"), "hotelLongitude", hotel.get("longitude"),
                "city", this.catalog.name(city, "en"), "postalCode", hotel.get("postalCode"),
                "country", this.catalog.name(this.catalog.countryOf(city), "en")));
        w.putAll(Json.obj("supplierId", res.supplierId, "supplierType", supplier.get("type"), "supplierPhone", supplier.get("phone"),
                "supplierTermsAndConditions", supplier.get("termsUrl"),
                "supplierOccupancyChargesDisclaimer", supplier.get("occupancyDisclaimer"), "rooms", rooms,
                "price", Catalog.round(total), "currencyCode", res.currency, "priceInRequestedCurrency", Catalog.round(total),
                "currencyAtReservation", res.currency, "arrivalDate", Wire.ts(res.arrival), "departureDate", Wire.ts(res.departure),
                "bookedDate", res.booked, "numberOfNights", (int) (res.departure.toEpochDay() - res.arrival.toEpochDay()),
                "numberOfGuests", res.guests));
        w.putAll(Json.obj("cancelAllowed", res.confirmed() && res.cancelStatus() != -1 && !res.arrival.isBefore(Wire.today()),
                "reservationLevelCancel", res.cancelStatus(), "apiCancellable", true, "isPaid", false,
                "paymentType", this.paymentType(code, deposit, total), "acceptedPaymentTypes", accepted,
                "valvanexConfirmationNumber", res.confirmationNumber, "termsAndConditions", hotel.get("policy"),
                "depositAmount", Catalog.round(deposit), "depositCurrency", res.currency,
                "depositPercentage", total == 0 ? 0.0 : (double) Math.round(deposit * 100 / total), "surcharge", Catalog.round(tax)));
        return w;
    }

    private Map<String, Object> paymentType(int code, double deposit, double grand) {
        return Json.obj("id", code, "paymentTypeName", this.hotels.paymentTypeName(code), "paymentTypeCode", code,
                "prePayment", deposit > 0, "depositRequired", deposit > 0, "amount", Catalog.round(deposit > 0 ? deposit : grand));
    }
}
