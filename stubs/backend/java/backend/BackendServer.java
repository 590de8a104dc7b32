/*
 * Stand-in for the hotelapp backend server (dev.hotelapp.example:8080 /hotelapp and /hotelappcc,
 * :8081 /referral/rest), whose code is not available, and for the outside URLs the app fetches
 * (currency rates CSV, Google geocoding and static maps, pictures). JDK only
 * (com.sun.net.httpserver); serves the endpoints of shared/backend-api.md from the data file it
 * ships (/backend/data.json) and keeps users, bookings, cards, referrals and reviews in memory,
 * starting with the data file's known user and bookings.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend replacement: an HTTP server on 127.0.0.1 that routes each path to its handler,
 * one request at a time against the shared state, and answers HTTP 200 with JSON (or CSV, PNG).
 */
public final class BackendServer {

    /** A handler of one route. */
    private interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A non-JSON answer. */
    public static final class Raw {
        private final String contentType;
        private final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> images;
    private final LocationApi locations;
    private final Object lock = new Object();

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Catalog catalog = Catalog.load();
        Store store = new Store();
        ReferralApi referrals = new ReferralApi(catalog, store);
        UserApi users = new UserApi(catalog, store, referrals);
        HotelApi hotels = new HotelApi(catalog, store);
        BookingApi bookings = new BookingApi(catalog, store, hotels, referrals);
        this.locations = new LocationApi(catalog);
        this.images = catalog.imagePaths();
        for (Map<String, Object> known : catalog.list("users")) {
            Map<String, Object> user = Request.asMap(users.saveUser(new Request(known)));
            Request.asList(known.get("bookings")).forEach(booking -> bookings.load(store.users.get(user.get("userId")), Request.asMap(booking)));
        }

        this.route("/hotelapp/saveUser", users::saveUser);
        this.route("/hotelapp/login", users::login);
        this.route("/hotelapp/logout", users::logout);
        this.route("/hotelapp/forgotPassword", users::forgotPassword);
        this.route("/hotelapp/linkFBAccount", r -> users.linkFacebook(r, true));
        this.route("/hotelapp/unlinkFBAccount", r -> users.linkFacebook(r, false));
        this.route("/hotelapp/sendContactUsEmail", users::contactUs);
        this.route("/hotelapp/sendReferHotelappToAFriendEmail", users::shareInvite);
        this.route("/hotelapp/retrieveSupplierInfo", hotels::supplierInfo);
        this.route("/hotelapp/saveUserReview", hotels::saveReview);
        this.route("/hotelapp/searchLocationByKeyWords", this.locations::searchLocations);
        this.route("/hotelapp/searchHotelByKeyWords", this.locations::searchHotels);
        this.route("/hotelapp/getCountryCallingCodes", this.locations::countries);
        this.route("/hotelapp/getCities", this.locations::cities);
        this.route("/hotelapp/popularLocations", this.locations::popular);
        this.route("/hotelapp/hotelListSearch", hotels::search);
        this.route("/hotelapp/searchByLocation", hotels::search);
        this.route("/hotelapp/getDetailsForSpecifiedProperty", hotels::details);
        this.route("/hotelapp/getAvailabilityForSpecifiedProperty", hotels::availabilities);
        this.route("/hotelapp/similarOffers", hotels::similar);
        this.route("/hotelapp/startBooking", bookings::start);
        this.route("/hotelapp/finalizeBooking", bookings::finalizeBooking);
        this.route("/hotelapp/retrieveReservations", bookings::reservations);
        this.route("/hotelapp/retrieveSingleReservation", bookings::reservation);
        this.route("/hotelapp/cancelBooking", bookings::cancel);
        this.route("/hotelappcc/saveCreditCardDetails", users::saveCard);
        this.route("/hotelappcc/retrieveCreditCardDetails", users::cards);
        this.route("/hotelappcc/getTransactionIdForCreditCard", users::transaction);
        this.route("/hotelappcc/removeCreditCardDetails", users::removeCards);
        this.route("/referral/rest/customer", referrals::isUserRegistered);
        this.route("/referral/rest/customer/*/referralAccount", referrals::referralAccount);
        this.route("/referral/rest/customer/*/pendingActions", referrals::bookingCompleted);
        this.route("/referral/rest/customer/*/invite", referrals::invite);
        this.route("/referral/rest/customer/*/paymentOrder", referrals::bookingCompleted);
        this.route("/referral/rest/customer/*/referralAccount/code", referrals::parentCode);
        this.route("/referral/rest/customer/*/referralDashboardInformation", referrals::dashboard);
        this.route("/referral/rest/customer/*/booking", referrals::bookingDiscount);
        this.route("/referral/rest/customer/*/paymentHistory", referrals::paymentHistory);
        this.route("/referral/rest/customer/*/country/countryRate/campaign/campaignAction", referrals::campaignActions);
        this.route("/referral/rest/customer/phoneNumber/*", referrals::isPhoneRegistered);
        this.route("/referral/rest/customer/*/referralReport", referrals::report);
        this.route("/csv/rates.csv", this.locations::ratesCsv);
        this.route("/maps/api/geocode/json", this.locations::geocode);
        this.route("/maps/api/staticmap", this.locations::staticMap);

        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        this.executor = Executors.newFixedThreadPool(8);
        this.server.setExecutor(this.executor);
        this.server.createContext("/", this::serve);
        this.server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int getPort() {
        return this.server.getAddress().getPort();
    }

    public void stop() {
        this.server.stop(0);
        this.executor.shutdownNow();
    }

    /** Runs the server on the port given as the first argument (default 8080) and prints its URL. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + backend.getPort());
    }

    private void route(String path, Handler handler) {
        this.routes.put(path, handler);
    }

    /** The route key of a path: the customer segment of referral paths becomes "*". */
    private static String routeKey(List<String> segments) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < segments.size(); i++) {
            boolean customer = segments.size() > 3 && "referral".equals(segments.get(0)) && "customer".equals(segments.get(2));
            boolean wildcard = customer && (i == 3 && !"phoneNumber".equals(segments.get(3)) || i == 4 && "phoneNumber".equals(segments.get(3)));
            key.append('/').append(wildcard ? "*" : segments.get(i));
        }
        return key.toString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String path = exchange.getRequestURI().getPath();
            Handler handler = this.routes.get(routeKey(request.getSegments()));
            if (handler == null && this.images.contains(path)) {
                handler = r -> this.locations.picture(path);
            }
            if (handler == null) {
                this.send(exchange, 404, "text/plain; charset=UTF-8", ("No route for " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (this.lock) {
                try {
                    answer = handler.handle(request);
                } catch (Wire.Failure failure) {
                    answer = failure.answer;
                }
            }
            if (answer instanceof Raw) {
                this.send(exchange, 200, ((Raw) answer).contentType, ((Raw) answer).body);
            } else {
                this.send(exchange, 200, "application/json; charset=UTF-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, int status, String contentType, byte[] body) {
        try {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (IOException e) {
            // The app cancels a request when it sends the same operation again; nothing to answer.
        }
    }
}
