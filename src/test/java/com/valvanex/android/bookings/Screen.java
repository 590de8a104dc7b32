package com.valvanex.android.bookings;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.valvanex.android.AppHost;
import com.valvanex.android.BackendClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Json;

/**
 * What a user sees and touches across every window (the activity and the dialogs above it), and
 * the backend calls a test makes to set up its user and card.
 */
final class Screen {

    private Screen() {
    }

    /** The shown root views, the topmost last. */
    static List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** The visible texts of every window. */
    static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            texts.addAll(AppHost.visibleTexts(root));
        }
        return texts;
    }

    /** Whether some visible text contains the given words. */
    static boolean shows(String words) {
        for (String text : texts()) {
            if (text.contains(words)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until some visible text contains the words. */
    static boolean waitFor(String words, long millis) {
        return AppHost.waitFor(() -> shows(words), millis);
    }

    /** The topmost visible view with this id, or null. */
    static View byId(int id) {
        View found = null;
        for (View root : roots()) {
            List<View> all = new ArrayList<>();
            collect(root, all);
            for (View view : all) {
                if (view.getId() == id) {
                    found = view;
                }
            }
        }
        return found;
    }

    /** The topmost visible text view whose text equals the given one, or null. */
    static TextView byText(String text) {
        TextView found = null;
        for (View root : roots()) {
            List<View> all = new ArrayList<>();
            collect(root, all);
            for (View view : all) {
                if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
                    found = (TextView) view;
                }
            }
        }
        return found;
    }

    /** Taps the view showing this text (or its first clickable parent) and lets the app work. */
    static void tap(String text) {
        View view = byText(text);
        if (view == null) {
            view = scrollTo(text);
        }
        if (view == null) {
            throw new AssertionError("No '" + text + "' on screen: " + texts());
        }
        tap(view);
    }

    /** Scrolls the shown lists, as a user does, until a view with this text shows; returns it or null. */
    static TextView scrollTo(String text) {
        List<android.widget.AbsListView> lists = new ArrayList<>();
        for (View root : roots()) {
            List<View> all = new ArrayList<>();
            collect(root, all);
            for (View view : all) {
                if (view instanceof android.widget.AbsListView) {
                    lists.add((android.widget.AbsListView) view);
                }
            }
        }
        for (android.widget.AbsListView list : lists) {
            for (int position = 0; position < list.getCount(); position++) {
                list.setSelection(position);
                AppHost.settle(50);
                TextView found = byText(text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view (or its first clickable parent) and lets the app work. */
    static void tap(View view) {
        if (view == null) {
            throw new AssertionError("Nothing to tap on screen: " + texts());
        }
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View
                && !(target.getParent() instanceof android.widget.AdapterView)) {
            target = (View) target.getParent();
        }
        if (!target.hasOnClickListeners() && target.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
        AppHost.settle(300);
    }

    /** Taps the item at this position of the topmost visible list. */
    static void tapItem(int position) {
        android.widget.AdapterView<?> list = null;
        for (View root : roots()) {
            List<View> all = new ArrayList<>();
            collect(root, all);
            for (View view : all) {
                if (view instanceof android.widget.AdapterView) {
                    list = (android.widget.AdapterView<?>) view;
                }
            }
        }
        if (list == null) {
            throw new AssertionError("No list on screen: " + texts());
        }
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        AppHost.settle(300);
    }

    /** Opens the side menu from the top bar and taps one of its items. */
    static void menu(String item) {
        AppHost.waitFor(() -> byId(com.valvanex.android.R.id.top_bar_menu_button) != null, 10000);
        tap(byId(com.valvanex.android.R.id.top_bar_menu_button));
        AppHost.settle(700);
        // The menu drops a tap that follows its last one within 250 ms of real time.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        tap(item);
        AppHost.settle(700);
    }

    /** Starts the app and signs the user in from the side menu, as a returning user does. */
    static android.app.Activity signIn(String email) {
        return signIn(email, "secret1");
    }

    static android.app.Activity signIn(String email, String password) {
        android.app.Activity activity = AppHost.launch(null);
        AppHost.settle(7000);
        menu("Sign in or register");
        tap(byId(com.valvanex.android.R.id.fragment_connect_sign_in));
        type(com.valvanex.android.R.id.fragment_sign_in_email, email);
        type(com.valvanex.android.R.id.fragment_sign_in_password, password);
        tap(byId(com.valvanex.android.R.id.fragment_sign_in_submit));
        AppHost.waitFor(() -> !shows("Sign in"), 10000);
        return activity;
    }

    /** Lets the device answer dial intents, as a phone's dialer does. */
    static void installDialer() {
        android.content.ComponentName dialer = new android.content.ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_DIAL);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        org.robolectric.shadows.ShadowPackageManager packages = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(dialer);
        packages.addIntentFilterForActivity(dialer, filter);
    }

    /** The activity the app last asked the system to start, or null. */
    static android.content.Intent started() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Types into the topmost visible field with this id. */
    static void type(int id, String text) {
        TextView field = (TextView) byId(id);
        if (field == null) {
            throw new AssertionError("No field " + id + " on screen: " + texts());
        }
        field.setText(text);
    }

    private static void collect(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Posts a JSON object to the backend replacement and returns its answer. */
    static Map<String, Object> post(String path, Map<String, Object> body) {
        return request("POST", path, body);
    }

    /** Sends a request to the backend replacement (a body only when given) and returns its answer. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> request(String method, String path, Map<String, Object> body) {
        Object parsed = BackendClient.json(BackendClient.baseUrl(), method, path, body);
        return parsed instanceof Map ? (Map<String, Object>) parsed : Json.obj("list", parsed);
    }

    /** Registers a user through the backend and logs in; returns the login answer (userId, securedToken). */
    static Map<String, Object> user(String email) {
        post("/hotelapp/saveUser", Json.obj("email", email, "password", "secret1", "title", "Mr",
                "firstName", "Alan", "lastName", "Turing", "country", "GB"));
        return post("/hotelapp/login", Json.obj("email", email, "password", "secret1", "osTypeId", 2));
    }

    /** Saves a Visa card for the logged-in user through the backend. */
    static Map<String, Object> card(Map<String, Object> login) {
        return post("/hotelappcc/saveCreditCardDetails", Json.obj("userId", login.get("userId"), "securedToken", login.get("securedToken"),
                "cardType", 1, "cardNumber", "4111111111111111", "cardHolder", "Alan Turing", "cardName", "Visa",
                "expiryDate", System.currentTimeMillis() + 400L * 24 * 3600 * 1000, "default", true));
    }

    /** Books rooms through the backend's start, transaction and finalize endpoints; returns the finalize answer. */
    static Map<String, Object> book(Map<String, Object> login, Map<String, Object> card, int hotelId, int supplierId,
            int roomId, String plan, int rooms, java.time.LocalDate arrival, java.time.LocalDate departure) {
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy");
        Map<String, Object> stay = Json.obj("userId", login.get("userId"), "securedToken", login.get("securedToken"),
                "hotelId", hotelId, "supplierId", supplierId, "arrivalDate", arrival.format(format),
                "departureDate", departure.format(format));
        Map<String, Object> line = Json.obj("roomTypeCode", roomId, "numberOfRooms", rooms, "rateCode", plan);
        Map<String, Object> start = new java.util.LinkedHashMap<>(stay);
        start.put("startBookingRoomData", List.of(line));
        post("/hotelapp/startBooking", start);
        Map<String, Object> transaction = post("/hotelappcc/getTransactionIdForCreditCard", Json.obj("userId", login.get("userId"),
                "securedToken", login.get("securedToken"), "cardId", card.get("cardId"), "cvvCode", "123"));
        Map<String, Object> finish = new java.util.LinkedHashMap<>(stay);
        finish.put("transactionId", transaction.get("transactionId"));
        finish.put("bookingRoomData", List.of(line));
        return post("/hotelapp/finalizeBooking", finish);
    }
}
