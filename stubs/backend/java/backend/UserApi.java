/*
 * Stand-in for the hotelapp backend server (not available): the user (sign-in service) and card
 * (payment service) endpoints of its replacement. JDK only. As a billing stand-in it never
 * charges: it keeps the card details the app validated and issues transaction ids.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Register, login (classic and Facebook), edit profile, logout, forgot password, Facebook link and
 * unlink, contact-us and invite e-mails; save, list and remove cards (masked) and one-time
 * transactions for a card.
 */
public final class UserApi {
    private static final List<String> PROFILE_KEYS = Arrays.asList("title", "firstName", "lastName", "phoneCode", "phoneNumber",
            "twitterName", "streetNumber", "streetAddress1", "streetAddress2", "city", "postalCode", "country");
    private static final List<String> CARD_KEYS = Arrays.asList("cardName", "cardType", "cardHolder", "expiryDate", "issueDate",
            "issueNumber", "addressLine1", "addressLine2", "city", "postCode", "country", "stateCode");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final Catalog catalog;
    private final Store store;
    private final ReferralApi referrals;

    public UserApi(Catalog catalog, Store store, ReferralApi referrals) {
        this.catalog = catalog;
        this.store = store;
        this.referrals = referrals;
    }

    /** /hotelapp/saveUser: an edit carries a token or a user id, a registration neither. */
    public Object saveUser(Request r) {
        boolean edit = r.str("securedToken") != null || r.integer("userId") != null || Boolean.TRUE.equals(r.bool("isLoggedIn"));
        return edit ? this.editProfile(r) : this.register(r);
    }

    /** USER_REGISTER (family L). */
    private Object register(Request r) {
        String email = r.str("email") == null ? "" : r.str("email").trim();
        this.checkNames(r.str("firstName"), r.str("lastName"), email);
        if (r.str("password") == null || r.str("password").length() < 4) {
            throw Wire.fail(7, "Please choose a password of at least 4 characters.");
        }
        if (this.store.userByEmail(email) != null) {
            throw Wire.fail(9, "An account already exists for this e-mail address.");
        }
        Store.User user = new Store.User();
        user.id = this.store.next();
        user.email = email;
        user.password = r.str("password");
        this.updateProfile(user, r);
        this.store.users.put(user.id, user);
        this.referrals.createAccount(user);
        return this.wire(user, null);
    }

    private void checkNames(String firstName, String lastName, String email) {
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw Wire.fail(14, "Please enter a valid e-mail address.");
        }
        if (firstName == null || firstName.isBlank()) {
            throw Wire.fail(16, "Please enter your first name.");
        }
        if (lastName == null || lastName.isBlank()) {
            throw Wire.fail(17, "Please enter your last name.");
        }
    }

    /** Copies the non-null profile fields; a country name becomes its code. */
    private void updateProfile(Store.User user, Request r) {
        for (String key : PROFILE_KEYS) {
            String value = r.str(key);
            if (value != null) {
                Map<String, Object> country = "country".equals(key) ? this.catalog.country(value) : null;
                user.profile.put(key, country != null ? country.get("code") : value);
            }
        }
    }

    /** USER_EDIT_PROFILE (family L): null fields keep their values; answers the user with its token. */
    private Object editProfile(Request r) {
        Store.User user = this.store.user(r);
        String email = r.str("email") == null ? user.email : r.str("email").trim();
        this.checkNames(r.str("firstName") == null ? (String) user.profile.get("firstName") : r.str("firstName"),
                r.str("lastName") == null ? (String) user.profile.get("lastName") : r.str("lastName"), email);
        if (!email.equalsIgnoreCase(user.email) && this.store.userByEmail(email) != null) {
            throw Wire.fail(9, "An account already exists for this e-mail address.");
        }
        if (r.str("streetAddress1") != null && r.str("streetAddress1").length() > 100) {
            throw Wire.fail(36, "The address is too long.");
        }
        if (r.str("newPassword") != null) {
            if (!user.password.equals(r.str("currentPassword"))) {
                throw Wire.fail(11, "The current password is not correct.");
            }
            if (r.str("confirmPassword") != null && !r.str("confirmPassword").equals(r.str("newPassword"))) {
                throw Wire.fail(7, "The new passwords do not match.");
            }
            user.password = r.str("newPassword");
        }
        user.email = email;
        this.updateProfile(user, r);
        return this.wire(user, r.str("securedToken"));
    }

    /** /hotelapp/login: Facebook when fbAccessToken is given, else e-mail and password. */
    public Object login(Request r) {
        Store.User user;
        if (r.str("fbAccessToken") != null) {
            user = null;
            for (Store.User candidate : this.store.users.values()) {
                if (r.str("fbAccessToken").equals(candidate.facebookId)) {
                    user = candidate;
                }
            }
            if (user == null) {
                throw Wire.fail(10, "No account is linked to this Facebook profile.");
            }
        } else {
            user = this.store.userByEmail(r.str("email"));
            if (user == null) {
                throw Wire.fail(15, "No account exists for this e-mail address.");
            }
            if (!user.password.equals(r.str("password"))) {
                throw Wire.fail(11, "The password is not correct.");
            }
        }
        user.pushNotifToken = r.str("pushNotifToken");
        user.osTypeId = r.integer("osTypeId");
        String token = UUID.randomUUID().toString();
        this.store.tokens.put(token, user.id);
        return this.wire(user, token);
    }

    /** A W-User; phoneCode falls back to the country's calling code. */
    private Map<String, Object> wire(Store.User user, String token) {
        Map<String, Object> w = Json.obj("userId", user.id);
        if (token != null) {
            w.put("securedToken", token);
        }
        w.put("email", user.email);
        for (String key : PROFILE_KEYS) {
            w.put(key, user.profile.get(key));
        }
        Map<String, Object> country = this.catalog.country((String) user.profile.get("country"));
        if (w.get("phoneCode") == null && country != null) {
            w.put("phoneCode", country.get("callingCode"));
        }
        return w;
    }

    /** USER_LOGOUT (family E): ends the token. */
    public Object logout(Request r) {
        this.store.user(r);
        this.store.tokens.remove(r.str("securedToken"));
        return Json.obj();
    }

    /** USER_FORGOT_PASSWORD (family E): a null result on success, as the app expects. */
    public Object forgotPassword(Request r) {
        Store.User user = this.store.userByEmail(r.str("email"));
        if (user == null) {
            throw Wire.fail(15, "No account exists for this e-mail address.");
        }
        this.store.messages.add(Json.obj("type", "passwordReset", "to", user.email, "at", System.currentTimeMillis()));
        return null;
    }

    /** USER_LINK_FACEBOOK_ACCOUNT and USER_UNLINK_FACEBOOK_ACCOUNT (family E). */
    public Object linkFacebook(Request r, boolean link) {
        if (r.integer("userId") == null) {
            throw Wire.fail(19, "A user id is required.");
        }
        Store.User user = this.store.users.get(r.integer("userId"));
        if (user == null) {
            throw Wire.fail(15, "This account is unknown.");
        }
        if (link && r.str("facebookId") == null) {
            throw Wire.fail(10, "No Facebook profile was given.");
        }
        user.facebookId = link ? r.str("facebookId") : null;
        return Json.obj();
    }

    /** USER_SEND_CONTACT_US_EMAIL (family E). */
    public Object contactUs(Request r) {
        if (r.str("senderEmail") == null || !EMAIL.matcher(r.str("senderEmail").trim()).matches()) {
            throw Wire.fail(14, "Please enter a valid e-mail address.");
        }
        if (r.str("messageText") == null || r.str("messageText").isBlank()) {
            throw Wire.fail(7, "Please write a message.");
        }
        this.store.messages.add(Json.obj("type", "contactUs", "from", r.str("senderEmail"), "name", r.str("senderName"),
                "text", r.str("messageText"), "at", System.currentTimeMillis()));
        return Json.obj();
    }

    /** USER_SHARE_INVITE_CODE_BY_EMAIL (family E): records an invitation by mail. */
    public Object shareInvite(Request r) {
        Store.User user = this.store.user(r);
        if (r.str("receiverEmail") == null || !EMAIL.matcher(r.str("receiverEmail").trim()).matches()) {
            throw Wire.fail(14, "Please enter a valid e-mail address.");
        }
        this.referrals.recordAttempt(user.id, "M", r.str("receiverEmail").trim());
        this.store.messages.add(Json.obj("type", "invite", "from", r.str("fromUser"), "to", r.str("receiverEmail"),
                "code", r.str("code"), "at", System.currentTimeMillis()));
        return Json.obj();
    }

    /** PAYMENT_SAVE_CREDIT_CARD (family L): create, update, set default or remove. */
    public Object saveCard(Request r) {
        Store.User user = this.store.user(r);
        Store.Card card = r.str("cardId") == null ? null : this.store.cards.get(r.str("cardId"));
        if (r.str("cardId") != null && (card == null || card.userId != user.id)) {
            throw Wire.fail(23, "This card was not found.");
        }
        if (Boolean.TRUE.equals(r.bool("remove"))) {
            if (card == null) {
                throw Wire.fail(20, "A card id is required.");
            }
            this.store.cards.remove(card.id);
            List<Store.Card> rest = this.cardsOf(user.id);
            if (card.isDefault && !rest.isEmpty()) {
                rest.get(0).isDefault = true;
            }
            return this.wire(card);
        }
        String number = r.str("cardNumber") == null ? null : r.str("cardNumber").replaceAll("\\D", "");
        if (card == null && (number == null || number.length() < 12)) {
            throw Wire.fail(7, "Please enter a valid card number.");
        }
        if (number != null) {
            for (Store.Card other : this.cardsOf(user.id)) {
                if (other != card && other.numberHash.equals(hash(number))) {
                    throw Wire.fail(24, "This card is already saved.");
                }
            }
        }
        if (card == null) {
            card = new Store.Card();
            card.id = "C" + this.store.next();
            card.userId = user.id;
            card.isDefault = this.cardsOf(user.id).isEmpty();
            this.store.cards.put(card.id, card);
        }
        for (String key : CARD_KEYS) {
            Object value = r.get(key);
            if (Request.asString(value) == null) {
                continue;
            }
            if (key.endsWith("Date")) {
                value = Request.asDouble(value) != null ? (Object) (long) (double) Request.asDouble(value) : Wire.ts(Wire.date(value));
            } else if ("cardType".equals(key)) {
                value = Request.asInt(value);
            } else if ("country".equals(key) && this.catalog.country((String) value) != null) {
                value = this.catalog.country((String) value).get("code");
            }
            card.fields.put(key, value);
        }
        if (number != null) {
            card.numberHash = hash(number);
            card.fields.put("lastFour", number.substring(number.length() - 4));
            Integer type = Request.asInt(card.fields.get("cardType"));
            if (type == null || type <= 0 || type > 23) {
                card.fields.put("cardType", detectType(number));
            }
        }
        if (Boolean.TRUE.equals(r.bool("default"))) {
            this.cardsOf(user.id).forEach(other -> other.isDefault = false);
            card.isDefault = true;
        }
        return this.wire(card);
    }

    /** PAYMENT_GET_CREDIT_CARDS (family L): the user's cards, or the one asked for. */
    public Object cards(Request r) {
        Store.User user = this.store.user(r);
        List<Object> list = new ArrayList<>();
        for (Store.Card card : this.cardsOf(user.id)) {
            if (r.str("cardId") == null || card.id.equals(r.str("cardId"))) {
                list.add(this.wire(card));
            }
        }
        return list;
    }

    /** PAYMENT_GET_TRANSACTION_FOR_CREDIT_CARD (family L): a one-time transaction id. */
    public Object transaction(Request r) {
        Store.User user = this.store.user(r);
        if (r.str("cardId") == null) {
            throw Wire.fail(20, "A card id is required.");
        }
        if (r.str("cvvCode") == null) {
            throw Wire.fail(21, "The security code is required.");
        }
        Store.Card card = this.store.cards.get(r.str("cardId"));
        if (card == null || card.userId != user.id) {
            throw Wire.fail(23, "This card was not found.");
        }
        int digits = Integer.valueOf(3).equals(card.fields.get("cardType")) ? 4 : 3;
        if (!r.str("cvvCode").matches("\\d{" + digits + "}")) {
            throw Wire.fail(22, "The security code is not valid.");
        }
        Store.Transaction tx = new Store.Transaction();
        tx.id = "TX" + this.store.next() + "-" + UUID.randomUUID().toString().substring(0, 8);
        tx.userId = user.id;
        tx.cardId = card.id;
        this.store.transactions.put(tx.id, tx);
        return Json.obj("transactionId", tx.id);
    }

    /** PAYMENT_REMOVE_CREDIT_CARDS (family E): removes all the user's cards. */
    public Object removeCards(Request r) {
        if (r.integer("userId") == null || !this.store.users.containsKey(r.integer("userId"))) {
            throw Wire.fail(19, "A user id is required.");
        }
        List<Store.Card> cards = this.cardsOf(r.integer("userId"));
        cards.forEach(card -> this.store.cards.remove(card.id));
        return Json.obj("result", cards.size());
    }

    private List<Store.Card> cardsOf(int userId) {
        List<Store.Card> list = new ArrayList<>();
        for (Store.Card card : this.store.cards.values()) {
            if (card.userId == userId) {
                list.add(card);
            }
        }
        return list;
    }

    /** A W-CreditCard: masked, never the number or the security code. */
    private Map<String, Object> wire(Store.Card card) {
        Map<String, Object> w = Json.obj("cardId", card.id, "lastFour", card.fields.get("lastFour"), "default", card.isDefault);
        for (String key : CARD_KEYS) {
            w.put(key, card.fields.get(key));
        }
        return w;
    }

    /** The CreditCardType ordinal of a card number: Visa 1, MasterCard 2, Amex 3, else 0. */
    private static int detectType(String number) {
        if (number.startsWith("4")) {
            return 1;
        }
        if (number.matches("5[1-5].*|2[2-7].*")) {
            return 2;
        }
        return number.matches("3[47].*") ? 3 : 0;
    }

    private static String hash(String number) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(number.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
