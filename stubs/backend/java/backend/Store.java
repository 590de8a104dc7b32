/*
 * Stand-in for the hotelapp backend server (not available): the in-memory state of its
 * replacement (users, tokens, cards, transactions, reservations, reviews, referral accounts).
 * JDK only.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Everything the requests change. Not thread-safe: the server runs one request at a time
 * against it.
 */
public final class Store {

    /** A registered user; profile holds the W-User keys (title ... country). */
    public static final class User {
        public int id;
        public String email;
        public String password;
        public String facebookId;
        public String pushNotifToken;
        public Integer osTypeId;
        public final Map<String, Object> profile = new LinkedHashMap<>();
    }

    /** A saved card; fields holds the W-CreditCard keys other than cardId and default. */
    public static final class Card {
        public String id;
        public int userId;
        public String numberHash;
        public boolean isDefault;
        public final Map<String, Object> fields = new LinkedHashMap<>();
    }

    /** A one-time payment transaction for a card. */
    public static final class Transaction {
        public String id;
        public int userId;
        public String cardId;
        public boolean used;
    }

    /** One booked room line: a room type under a rate plan, for some rooms. */
    public static final class Line {
        public int roomId;
        public String planCode;
        public int rooms;
        public int persons;
        public Catalog.Offer offer;
        public List<Map<String, Object>> roomsDetails = new ArrayList<>();
        public List<Object> extraInfo = new ArrayList<>();
        public String confirmationNumber;
        public String itineraryNumber;
        public String cancellationNumber;
    }

    /** A reservation: PENDING after start booking, CONFIRMED after finalize. */
    public static final class Reservation {
        public int id;
        public Integer userId;
        public int hotelId;
        public int supplierId;
        public LocalDate arrival;
        public LocalDate departure;
        public int guests;
        public String currency;
        public boolean excludeTax;
        public String status = "PENDING";
        public long booked;
        public Integer paymentCode;
        public String confirmationNumber;
        public Map<String, Object> personalDetails;
        public final List<Line> lines = new ArrayList<>();

        public boolean confirmed() {
            return "CONFIRMED".equals(this.status);
        }

        /** -1 all lines cancelled, 0 some, 1 none. */
        public int cancelStatus() {
            int cancelled = 0;
            for (Line line : this.lines) {
                cancelled += line.cancellationNumber != null ? 1 : 0;
            }
            return cancelled == 0 ? 1 : cancelled == this.lines.size() ? -1 : 0;
        }
    }

    /** A user review of a hotel; fields holds the W-UserReview keys. */
    public static final class Review {
        public int userId;
        public int hotelId;
        public final Map<String, Object> fields = new LinkedHashMap<>();
    }

    /** A referral account, one per user. */
    public static final class Account {
        public int id;
        public String code;
        public Integer parentId;
        public String paymentProvider;
        public List<Object> paymentConfigurations = new ArrayList<>();
        /** Registration credits: {action, amount, timestamp}. */
        public final List<Map<String, Object>> credits = new ArrayList<>();
        /** Booking credits earned from referred users: {bookingRef, checkOut, amount, voided}. */
        public final List<Map<String, Object>> reports = new ArrayList<>();
        /** Discounts used, by reservation id. */
        public final Map<Integer, Double> spent = new LinkedHashMap<>();
        public final Set<Integer> orderedReservations = new TreeSet<>();
        public final List<Map<String, Object>> attempts = new ArrayList<>();
        public final List<Map<String, Object>> accepted = new ArrayList<>();
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new LinkedHashMap<>();
    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final Map<String, Transaction> transactions = new LinkedHashMap<>();
    public final Map<Integer, Reservation> reservations = new LinkedHashMap<>();
    public final List<Review> reviews = new ArrayList<>();
    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    public final List<Map<String, Object>> messages = new ArrayList<>();
    public final Map<Integer, Integer> views = new LinkedHashMap<>();
    private int sequence = 1000;

    /** A fresh number for ids. */
    public int next() {
        return ++this.sequence;
    }

    public User userByEmail(String email) {
        for (User user : this.users.values()) {
            if (user.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return user;
            }
        }
        return null;
    }

    /** The user the token belongs to, if the id (when given) is that user's. */
    public User auth(Integer userId, String token) {
        Integer owner = token == null ? null : this.tokens.get(token);
        if (owner == null || (userId != null && !userId.equals(owner))) {
            return null;
        }
        return this.users.get(owner);
    }

    /** The user of the request's userId and securedToken; throws 25 without a token, 12 for a bad one. */
    public User user(Request r) {
        if (r.str("securedToken") == null) {
            throw Wire.fail(25, "Please sign in first.");
        }
        User user = this.auth(r.integer("userId"), r.str("securedToken"));
        if (user == null) {
            throw Wire.fail(12, "Your session is no longer valid. Please sign in again.");
        }
        return user;
    }

    /** Rooms of a room type held by confirmed, not cancelled lines on a night. */
    public int booked(int hotelId, int supplierId, int roomId, LocalDate night) {
        int rooms = 0;
        for (Reservation r : this.reservations.values()) {
            if (r.confirmed() && r.hotelId == hotelId && r.supplierId == supplierId
                    && !night.isBefore(r.arrival) && night.isBefore(r.departure)) {
                for (Line line : r.lines) {
                    if (line.roomId == roomId && line.cancellationNumber == null) {
                        rooms += line.rooms;
                    }
                }
            }
        }
        return rooms;
    }

    public List<Review> reviewsOf(int hotelId) {
        List<Review> list = new ArrayList<>();
        for (Review review : this.reviews) {
            if (review.hotelId == hotelId) {
                list.add(review);
            }
        }
        return list;
    }

    public boolean reviewed(Integer userId, int hotelId) {
        for (Review review : this.reviews) {
            if (userId != null && review.userId == userId && review.hotelId == hotelId) {
                return true;
            }
        }
        return false;
    }

    public Account accountByCode(String code) {
        for (Account account : this.accounts.values()) {
            if (account.code.equalsIgnoreCase(code)) {
                return account;
            }
        }
        return null;
    }
}
