package com.valvanex.android.invite;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valvanex.android.AppHost;
import com.valvanex.android.BackendClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the screens as a user does for the invite and settings tests: reads the texts of every
 * window (activity and dialogs), clicks a text's view or list cell, and talks to the backend
 * replacement for what a test sets up or checks.
 */
public final class Ui {

    private Ui() {
    }

    /**
     * The root views of all windows, the top one last.
     */
    public static List<View> roots() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            roots.add(global.getRootView(name));
        }
        return roots;
    }

    /**
     * The visible texts of all windows.
     */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            texts.addAll(AppHost.visibleTexts(root));
        }
        return texts;
    }

    /**
     * Whether some visible text contains the given part.
     */
    public static boolean shows(String part) {
        for (String text : texts()) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits until some visible text contains the given part.
     */
    public static boolean waitShows(String part) {
        return AppHost.waitFor(() -> shows(part), 10000);
    }

    /**
     * Waits until some visible text contains the given part, failing with the texts shown.
     */
    public static void expect(String part) {
        if (!waitShows(part)) {
            throw new AssertionError("\"" + part + "\" is not shown in " + texts());
        }
    }

    /**
     * The visible text view whose text equals the given one, the topmost window first.
     */
    public static TextView find(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = find(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("No view shows \"" + text + "\" in " + texts());
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the view showing the text: the list cell holding it, else the nearest clickable view.
     */
    public static void click(String text) {
        if (clickItem(text)) {
            return;
        }
        View view = find(text);
        View cell = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            cell = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(cell);
            list.performItemClick(cell, position, list.getItemIdAtPosition(position));
        } else {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
        }
        AppHost.settle(300);
    }

    /**
     * The shown view with the given id, the topmost window first.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(int id) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                return (T) found;
            }
        }
        throw new AssertionError("No shown view with id " + Integer.toHexString(id) + " in " + texts());
    }

    /**
     * Whether a view with the given id is shown.
     */
    public static boolean shown(int id) {
        for (View root : roots()) {
            View found = root.findViewById(id);
            if (found != null && found.isShown()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Types the text into the field with the given id.
     */
    public static void type(int id, String text) {
        Ui.<TextView>view(id).setText(text);
    }

    /**
     * Taps the given menu item, opening the side menu first with the top bar's menu button where
     * the menu is hidden (phone).
     */
    public static void menu(String item) {
        // The menu drops a tap that comes within 250 ms (wall clock) of the one before, as a
        // double tap; a user's next menu tap comes later than that.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!clickItem(item)) {
            view(com.valvanex.android.R.id.top_bar_menu_button).performClick();
            AppHost.settle(1000);
            click(item);
        }
        AppHost.settle(1000);
    }

    /**
     * Signs in through the shown sign-in screen.
     */
    public static void signIn(String email, String password) {
        type(com.valvanex.android.R.id.fragment_sign_in_email, email);
        type(com.valvanex.android.R.id.fragment_sign_in_password, password);
        view(com.valvanex.android.R.id.fragment_sign_in_submit).performClick();
        AppHost.settle(300);
    }

    /**
     * Taps the cell of a shown list (scrolled into view or not) whose view shows the text.
     */
    private static boolean clickItem(String text) {
        View cell = cell(text);
        if (cell == null) {
            return false;
        }
        AdapterView<?> list = (AdapterView<?>) cell.getTag(CELL_LIST);
        int position = (Integer) cell.getTag(CELL_POSITION);
        list.performItemClick(cell, position, list.getItemIdAtPosition(position));
        AppHost.settle(300);
        return true;
    }

    /**
     * The texts of the shown list's cell (scrolled into view or not) that shows the text.
     */
    public static List<String> cellTexts(String text) {
        View cell = cell(text);
        if (cell == null) {
            throw new AssertionError("No list cell shows \"" + text + "\" in " + texts());
        }
        return AppHostTexts.all(cell);
    }

    private static final int CELL_LIST = 0x7e000001;
    private static final int CELL_POSITION = 0x7e000002;

    private static View cell(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<AdapterView<?>> lists = new ArrayList<>();
            lists(roots.get(i), lists);
            for (AdapterView<?> list : lists) {
                for (int position = 0; position < list.getCount(); position++) {
                    View cell = list.getAdapter().getView(position, null, list);
                    if (AppHostTexts.all(cell).contains(text)) {
                        cell.setTag(CELL_LIST, list);
                        cell.setTag(CELL_POSITION, position);
                        return cell;
                    }
                }
            }
        }
        return null;
    }

    private static void lists(View view, List<AdapterView<?>> lists) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof AdapterView) {
            lists.add((AdapterView<?>) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                lists(group.getChildAt(i), lists);
            }
        }
    }

    /**
     * The texts of the text views under a view, shown or not (a detached cell is not shown).
     */
    private static final class AppHostTexts {
        static List<String> all(View view) {
            List<String> texts = new ArrayList<>();
            collect(view, texts);
            return texts;
        }

        private static void collect(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                texts.add(String.valueOf(((TextView) view).getText()).trim());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), texts);
                }
            }
        }
    }

    /**
     * Sends a JSON body to the backend replacement and answers its JSON text.
     */
    public static String backend(String method, String path, String json) {
        return BackendClient.text(BackendClient.baseUrl(), method, path, json);
    }

    /**
     * Signs a user in at the backend replacement and answers its token.
     */
    public static String token(String email, String password) {
        String answer = backend("POST", "/hotelapp/login", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}");
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\"securedToken\"\\s*:\\s*\"([^\"]+)\"").matcher(answer);
        if (!matcher.find()) {
            throw new IllegalStateException(answer);
        }
        return matcher.group(1);
    }

    /**
     * Registers a user in the backend replacement and answers its id.
     */
    public static int register(String firstName, String email, String password) {
        String answer = backend("POST", "/hotelapp/saveUser", "{\"firstName\":\"" + firstName + "\",\"lastName\":\"Tester\",\"email\":\""
                + email + "\",\"password\":\"" + password + "\"}");
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\"userId\"\\s*:\\s*(\\d+)").matcher(answer);
        if (!matcher.find()) {
            throw new IllegalStateException(answer);
        }
        return Integer.parseInt(matcher.group(1));
    }
}
