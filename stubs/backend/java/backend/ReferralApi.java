/*
 * Stand-in for the hotelapp backend server (not available): the referral service endpoints of
 * its replacement (/referral/rest). JDK only.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Referral accounts (one per user, with its own code and an optional parent code set once),
 * credits for registrations and for bookings of referred users, booking discounts, invitations,
 * payment providers, dashboard and report. Answers are bare objects ({status, message} on
 * failure); money is in the campaign currency.
 */
public final class ReferralApi {
    private static final String PREFIXES = "NMFQGLSTW";

    private final Catalog catalog;
    private final Store store;

    public ReferralApi(Catalog catalog, Store store) {
        this.catalog = catalog;
        this.store = store;
    }

    private Map<String, Object> campaign() {
        return Request.asMap(this.catalog.get("referral"));
    }

    private double amount(String action) {
        return Request.asDouble(this.campaign().get(action));
    }

    private String currency() {
        return (String) this.campaign().get("currency");
    }

    /** Opens the account of a new user, with a unique code: up to 4 letters of the name and the id. */
    public void createAccount(Store.User user) {
        Store.Account account = new Store.Account();
        account.id = user.id;
        String letters = Catalog.fold((String) user.profile.get("firstName")).toUpperCase().replaceAll("[^A-Z]", "");
        account.code = (letters.isEmpty() ? "VX" : letters.substring(0, Math.min(4, letters.length()))) + user.id;
        this.store.accounts.put(account.id, account);
    }

    /** Records an invitation attempt of a user. */
    public void recordAttempt(int userId, String source, String target) {
        Store.Account account = this.store.accounts.get(userId);
        if (account != null) {
            account.attempts.add(Json.obj("invitationSource", source, "invitationTarget", target, "invitationAccepted", false,
                    "timestamp", System.currentTimeMillis()));
        }
    }

    /** The account of the path's customer; throws status false unless the token is that customer's. */
    private Store.Account account(Request r) {
        Integer customerId = Request.asInt(r.pathValue(3, "customerId"));
        Store.Account account = this.store.auth(customerId, r.str("securedToken")) == null ? null : this.store.accounts.get(customerId);
        if (account == null) {
            throw new Wire.Failure(Wire.status(false, "Please sign in again."));
        }
        return account;
    }

    private double earned(Store.Account account) {
        double sum = 0;
        for (Map<String, Object> credit : account.credits) {
            sum += (Double) credit.get("amount");
        }
        for (Map<String, Object> report : account.reports) {
            sum += Boolean.TRUE.equals(report.get("voided")) ? 0 : (Double) report.get("amount");
        }
        return Catalog.round(sum);
    }

    private double spent(Store.Account account) {
        return Catalog.round(account.spent.values().stream().mapToDouble(Double::doubleValue).sum());
    }

    private double available(Store.Account account) {
        return Math.max(0, Catalog.round(this.earned(account) - this.spent(account)));
    }

    private boolean canRedeem(Store.Account account) {
        return account.paymentProvider != null && this.available(account) >= this.amount("redeemMinimum");
    }

    /** The discount a booking worth value (campaign currency) gets from the available credits. */
    private double discount(Store.Account account, double value) {
        if (value < this.amount("MINIMUM_BOOKING_VALUE")) {
            return 0.0;
        }
        return Catalog.round(Math.min(this.available(account), value * this.amount("maxDiscountPercent") / 100));
    }

    /** REFERRAL_IS_USER_REGISTERED: status true when no other account has the e-mail. */
    public Object isUserRegistered(Request r) {
        String email = r.str("email");
        if (email == null || !email.contains("@")) {
            return Wire.status(false, "Please enter a valid e-mail address.");
        }
        Store.User owner = this.store.userByEmail(email);
        Store.User self = r.str("securedToken") == null ? null : this.store.auth(null, r.str("securedToken"));
        return owner == null || owner == self ? Wire.status(true, null) : Wire.status(false, "This e-mail address is already registered.");
    }

    /** REFERRAL_IS_PHONE_NUMBER_REGISTERED: status true when no other user has the number. */
    public Object isPhoneRegistered(Request r) {
        String value = r.pathValue(4, "phoneNumber");
        String number = value == null ? "" : value.substring(value.indexOf('|') + 1).replaceAll("\\D", "").replaceFirst("^0+", "");
        if (number.isEmpty()) {
            return Wire.status(false, "Please enter a phone number.");
        }
        Store.User self = r.str("securedToken") == null ? null : this.store.auth(null, r.str("securedToken"));
        for (Store.User user : this.store.users.values()) {
            String theirs = String.valueOf(user.profile.get("phoneNumber")).replaceAll("\\D", "").replaceFirst("^0+", "");
            if (user != self && theirs.equals(number)) {
                return Wire.status(false, "This phone number is already registered.");
            }
        }
        return Wire.status(true, null);
    }

    /** REFERRAL_GET_REFERRAL_ACCOUNT (GET) and REFERRAL_UPDATE_REFERRAL_ACCOUNT (PUT). */
    public Object referralAccount(Request r) {
        Store.Account account = this.account(r);
        if ("GET".equals(r.getMethod())) {
            return Json.obj("id", account.id, "code", account.code, "amount", this.available(account),
                    "paymentProvider", account.paymentProvider, "paymentConfigurationList", account.paymentConfigurations,
                    "isReferralCodeSet", account.parentId != null);
        }
        String provider = r.str("paymentProvider");
        if (provider != null && !provider.matches("PP|AM|IT")) {
            return Wire.status(false, "This payment provider is unknown.");
        }
        List<Object> configurations = new ArrayList<>();
        if (r.list("paymentConfigurationList") != null) {
            for (Object item : r.list("paymentConfigurationList")) {
                Map<String, Object> configuration = Json.obj();
                configuration.putAll(Request.asMap(item));
                if (Request.asInt(configuration.get("id")) == null) {
                    configuration.put("id", this.store.next());
                }
                configurations.add(configuration);
            }
        }
        account.paymentProvider = provider;
        account.paymentConfigurations = configurations;
        return Wire.status(true, null);
    }

    /** REFERRAL_CREATE_PENDING_ACTION_AFTER_BOOKING and REFERRAL_CREATE_PAYMENT_ORDER. */
    public Object bookingCompleted(Request r) {
        Store.Account account = this.account(r);
        Integer reservationId = r.integer("reservationId");
        Store.Reservation res = reservationId == null ? null : this.store.reservations.get(reservationId);
        if (res == null || !res.confirmed() || res.userId == null || res.userId != account.id || res.cancelStatus() == -1) {
            return Wire.status(false, "This reservation cannot be used.");
        }
        if (!account.orderedReservations.add(reservationId)) {
            return Wire.status(true, null);
        }
        double value = 0;
        for (Store.Line line : res.lines) {
            value += (line.offer.price + (res.excludeTax ? line.offer.tax : 0)) * line.rooms;
        }
        double discount = this.discount(account, this.catalog.convert(value, res.currency, this.currency()));
        if (discount > 0) {
            account.spent.put(reservationId, discount);
        }
        Store.Account parent = account.parentId == null ? null : this.store.accounts.get(account.parentId);
        if (parent != null) {
            parent.reports.add(Json.obj("bookingRef", reservationId, "checkOut", Wire.ts(res.departure),
                    "amount", this.amount("BOOKING_COMPLETED"), "voided", false));
        }
        return Wire.status(true, null);
    }

    /** Voids the booking credit and refunds the discount of a cancelled reservation. */
    public void bookingCancelled(Store.Reservation res) {
        for (Store.Account account : this.store.accounts.values()) {
            for (Map<String, Object> report : account.reports) {
                if (Integer.valueOf(res.id).equals(report.get("bookingRef"))) {
                    report.put("voided", true);
                }
            }
            if (res.userId != null && account.id == res.userId) {
                account.spent.remove(res.id);
            }
        }
    }

    /** REFERRAL_CREATE_PENDING_ACTION_AFTER_INVITATION. */
    public Object invite(Request r) {
        Store.Account account = this.account(r);
        String source = r.str("invitationSource");
        this.recordAttempt(account.id, source == null ? "N" : source, r.str("invitationTarget"));
        return Wire.status(true, null);
    }

    /** REFERRAL_SET_REFERRAL_PARENT_CODE: once only, so a repeat answers status false. */
    public Object parentCode(Request r) {
        Store.Account account = this.account(r);
        String code = r.str("code") == null ? "" : r.str("code").trim().toUpperCase();
        if (account.parentId != null) {
            return Wire.status(false, "A referral code is already set.");
        }
        if (code.isEmpty()) {
            return Wire.status(false, "No referral code was given.");
        }
        Store.Account parent = this.store.accountByCode(code);
        String source = "N";
        if (parent == null && code.length() > 1 && PREFIXES.indexOf(code.charAt(0)) >= 0) {
            parent = this.store.accountByCode(code.substring(1));
            source = code.substring(0, 1);
        }
        if (parent == null) {
            return Wire.status(false, "This referral code is unknown.");
        }
        if (parent == account) {
            return Wire.status(false, "You cannot use your own referral code.");
        }
        long now = System.currentTimeMillis();
        account.parentId = parent.id;
        account.credits.add(Json.obj("action", "REGISTERED_REFERRED", "amount", this.amount("REGISTERED_REFERRED"), "timestamp", now));
        parent.credits.add(Json.obj("action", "REGISTERED", "amount", this.amount("REGISTERED"), "timestamp", now));
        parent.accepted.add(Json.obj("invitationSource", source, "invitationTarget", this.store.users.get(account.id).email,
                "invitationAccepted", true, "timestamp", now));
        return Wire.status(true, null);
    }

    private List<Object> reports(Store.Account account) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> report : account.reports) {
            boolean past = (Long) report.get("checkOut") < Wire.ts(Wire.today());
            list.add(Json.obj("bookingRef", report.get("bookingRef"), "checkOut", report.get("checkOut"),
                    "amount", report.get("amount"), "currency", this.currency(),
                    "status", Boolean.TRUE.equals(report.get("voided")) ? 4 : past ? 1 : 0));
        }
        return list;
    }

    /** REFERRAL_GET_REFERRAL_DASHBOARD_INFO. */
    public Object dashboard(Request r) {
        Store.Account account = this.account(r);
        List<Object> reports = this.reports(account);
        return Json.obj("creditsEarned", this.earned(account), "creditsEarnedCurrency", this.currency(),
                "canRedeem", this.canRedeem(account), "paymentReportList", reports);
    }

    /** REFERRAL_GET_BOOKING_DISCOUNT: bookingValue is in the base currency. */
    public Object bookingDiscount(Request r) {
        Store.Account account = this.account(r);
        double value = r.dbl("bookingValue") == null ? 0 : r.dbl("bookingValue");
        double discount = this.discount(account, this.catalog.convert(value, (String) this.catalog.get("baseCurrency"), this.currency()));
        return Json.obj("amount", discount, "currency", this.currency());
    }

    /** REFERRAL_GET_PAYMENT_HISTORY: the latest booking credit. */
    public Object paymentHistory(Request r) {
        Store.Account account = this.account(r);
        for (int i = account.reports.size() - 1; i >= 0; i--) {
            Map<String, Object> report = account.reports.get(i);
            if (!Boolean.TRUE.equals(report.get("voided"))) {
                return Json.obj("amount", report.get("amount"), "currency", this.currency(), "reservationId", report.get("bookingRef"),
                        "additionnalInfo", "Credit for a booking of a friend", "paymentDate", report.get("checkOut"));
            }
        }
        return Json.obj("amount", 0.0, "currency", this.currency());
    }

    /** REFERRAL_GET_CAMPAIGN_ACTION_CONFIG: all four actions, each with an amount. */
    public Object campaignActions(Request r) {
        Map<String, Object> config = Json.obj();
        for (String action : new String[] {"REGISTERED", "REGISTERED_REFERRED", "BOOKING_COMPLETED", "MINIMUM_BOOKING_VALUE"}) {
            config.put(action, Json.obj("amount", this.amount(action), "currency", this.currency()));
        }
        return config;
    }

    /** REFERRAL_GET_REPORT. */
    public Object report(Request r) {
        Store.Account account = this.account(r);
        return Json.obj("moneySpent", this.spent(account), "moneyAvailable", this.available(account), "currency", this.currency(),
                "canRedeem", this.canRedeem(account), "invitationAttemps", account.attempts, "invitationsAccepted", account.accepted);
    }
}
