/*
 * Keeps the app's currencies and their exchange rates as a singleton driven by application
 * lifecycle events. On becoming active it builds a base list from a bundled XML of names, codes
 * and symbol character codes, then fills rates from a bundled CSV. It then starts a network fetch
 * of rows in the same CSV shape, which repeats every ten minutes after success and retries after
 * failure. On resigning active it sets a cancel flag, drops pending delayed refreshes and cancels
 * the running request. Readers see only currencies that have a rate row, or a fixed GBP default
 * until any exist.
 */
package com.valvanex.android.application.currencies;

import android.os.Handler;

import com.zaltarix.libraries.foundation.classes.applications.SharedApplicationContext;
import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.parsers.XmlParser;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentType;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.network.classes.requests.HttpRequestFactory;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.platforms.webservices.classes.httpwebservices.LHttpWebService;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrencyManager implements ISingleton {

    private static final String CURRENCIES_URL_DEV = "https://liveenv.example/csv/rates.csv";
    private static final String CURRENCIES_URL_LIVE = "https://liveenv.example/csv/rates.csv";

    private static final String CODE_JSON = "code";
    private static final String RATE = "rate";
    private static final String INVERSE = "inverse";

    private static final String DISPLAY_NAME = "text";
    private static final String CODE_XML = "@code";
    private static final String SYMBOL = "@unicode-decimal";

    /**
     * Base currencies that matched a rate row, kept in base order; they are the same objects as in
     * baseCurrencies, so rate updates show in both lists. Null until the first activation.
     */
    private ArrayList<Currency> selectableCurrencies;
    private Currency defaultCurrency;
    /**
     * Created on the first refresh and reused after that; cancelled before each new request and on
     * resign.
     */
    private LHttpWebService<ArrayList<HashMap<String, Object>>> getCurrenciesService;

    /**
     * Every currency from the bundled XML, with EUR, USD and GBP moved to the front; rebuilt on
     * each activation.
     */
    private ArrayList<Currency> baseCurrencies;

    /**
     * Bound to the Looper of the thread that constructs the manager, so delayed refreshes run on
     * that thread.
     */
    private Handler handler;
    /**
     * Counts consecutive failed attempts; only the refresh scheduled after a success resets it.
     */
    private int retriesCount;
    /**
     * Set on resign and cleared on activation; delayed runnables check it so they stop when the
     * app is inactive.
     */
    private boolean cancel;

    public CurrencyManager() {
        handler = new Handler();
        retriesCount = 0;

        // Returned by getDefaultCurrency, and inside a one-item list by getAllCurrencies until any
        // currency has a rate.
        defaultCurrency = new Currency("United Kingdom Pound", "£", "GBP", 0.7695346373, 1.2994866658);
    }

    public static CurrencyManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(CurrencyManager.class);
    }

    @Override
    public void handleApplicationEvent(ApplicationEvent applicationEvent) {
        if(applicationEvent == ApplicationEvent.DID_BECOME_ACTIVE) {

            InputStream streamCsv = null;
            InputStream streamXml = null;
            try {
                // If opening or parsing throws, the exception is printed and the local load stops
                // where it failed, but the network refresh below still starts.
                streamCsv = SharedApplicationContext.getSharedApplicationContext().getAssets().open("rates_valvanex.csv");
                streamXml = SharedApplicationContext.getSharedApplicationContext().getAssets().open("currencies.xml");

                CsvParser csvParser = new CsvParser(",", true);
                XmlParser xmlParser = new XmlParser();

                // Each CSV row becomes a map from column name to string value; the columns read
                // are code, rate and inverse.
                ArrayList<HashMap<String, Object>> rates = (ArrayList<HashMap<String, Object>>) csvParser.parse(streamCsv);
                Map<String, Object> currencyXml = (Map<String, Object>) xmlParser.parse(streamXml);
                // The parsed XML is nested maps: the root holds currency-symbol, which holds an
                // entry list, and each entry keys its attributes with @ and its text under text.
                currencyXml = (Map<String, Object>) currencyXml.get("currency-symbol");
                List<Map<String, Object>> currencies = (List<Map<String, Object>>) currencyXml.get("entry");

                baseCurrencies = new ArrayList<>();
                for(Map<String, Object> curData : currencies) {
                    Currency currency = new Currency();
                    currency.setCode((String) curData.get(CODE_XML));
                    currency.setDisplayName((String) curData.get(DISPLAY_NAME));
                    // Rates start at 1.0 and are overwritten only for codes found in the rate
                    // rows.
                    currency.setRate(1.0);
                    currency.setInverseRate(1.0);

                    // The symbol is optional; currencies without a readable one keep none.
                    try {
                        // The attribute is a comma-separated list of decimal character codes, each
                        // turned into one char. A missing attribute or a non-numeric part throws
                        // and is swallowed, leaving the symbol unset, so the display falls back to
                        // the code.
                        String[] symbolArray = ((String) curData.get(SYMBOL)).split(",");
                        StringBuilder sb = new StringBuilder();
                        for(String car : symbolArray) {
                            sb.append((char)Integer.parseInt(car.trim()));
                        }
                        currency.setSymbol(sb.toString());
                    } catch(Exception e) {
                    }

                    baseCurrencies.add(currency);
                }

                Currency euro = null, gbp = null, dolls = null;

                for(Currency cur : baseCurrencies) {
                    if(cur.getCode().equals("EUR")) euro = cur;
                    else if(cur.getCode().equals("GBP")) gbp = cur;
                    else if(cur.getCode().equals("USD")) dolls = cur;
                }

                baseCurrencies.remove(euro);
                baseCurrencies.remove(gbp);
                baseCurrencies.remove(dolls);
                // Inserting each at index 0 in reverse order makes the list start EUR, USD, GBP
                // when all three codes are in the XML.
                baseCurrencies.add(0, gbp);
                baseCurrencies.add(0, dolls);
                baseCurrencies.add(0, euro);

                // The same list object is refilled, so a caller holding the list from
                // getAllCurrencies sees the update.
                if(selectableCurrencies == null) selectableCurrencies = new ArrayList<>();
                selectableCurrencies.clear();
                // The outer loop keeps base order. A code that appears in several rows ends with
                // the last row's rates but is added once.
                for(Currency curr : baseCurrencies) {
                    for(HashMap<String, Object> map : rates) {
                        if(curr.getCode().equals((String) map.get(CODE_JSON))) {
                            curr.setRate(Double.parseDouble((String) map.get(RATE)));
                            curr.setInverseRate(Double.parseDouble((String) map.get(INVERSE)));
                            if(!selectableCurrencies.contains(curr)) selectableCurrencies.add(curr);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if(streamCsv != null) streamCsv.close();
                } catch(Exception e) {
                }
                try {
                    if(streamXml != null) streamXml.close();
                } catch(Exception e) {
                }
            }

            // Cleared before the refresh so the delayed runnables it schedules are allowed to run.
            this.cancel = false;
            refreshCurrencies();
        } else if(applicationEvent == ApplicationEvent.WILL_RESIGN_ACTIVE) {
            this.cancel = true;
            // A null token removes every pending callback and message on this handler, so no
            // delayed refresh fires while inactive.
            handler.removeCallbacksAndMessages(null);
            if(this.getCurrenciesService != null) {
                this.getCurrenciesService.cancel();
            }
        }
    }

    /**
     * While it has entries, returns the manager's own list rather than a copy; otherwise returns a
     * new one-item list holding the default currency.
     */
    public ArrayList<Currency> getAllCurrencies() {
        ArrayList<Currency> currencies;
        if(selectableCurrencies != null && !selectableCurrencies.isEmpty()) {
            currencies = selectableCurrencies;
        } else {
            currencies = new ArrayList<>();
            currencies.add(this.defaultCurrency);
        }
        return currencies;

    }

    public Currency getDefaultCurrency() {
        return defaultCurrency;
    }

    /**
     * Searches only currencies that have a rate. An unknown code gets a new Currency that uses the
     * code as name, symbol and code with both rates 0, so converting between it and a currency it
     * does not equal gives 0.
     */
    public Currency getCurrency(String currencyCode) {
        if(selectableCurrencies != null) {
            for(Currency currency: selectableCurrencies) {
                if(currency.getCode().equals(currencyCode)) {
                    return currency;
                }
            }
        }
        return new Currency(currencyCode, currencyCode, currencyCode, 0, 0);
    }

    private void refreshCurrencies() {
        try {
            // The service parses responses with the same CSV parser as the bundled file, so
            // results arrive as the same row maps.
            if(getCurrenciesService == null) {
                getCurrenciesService = new LHttpWebService<>();
                getCurrenciesService.setParser(new CsvParser(",", true));
            }

            URL url;
            if(EnvironmentManager.getSharedInstance().getType() == EnvironmentType.PRODUCTION) {
                url = new URL(CURRENCIES_URL_LIVE);
            } else {
                url = new URL(CURRENCIES_URL_LIVE);
            }
            HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", url, null, "application/json");
            request.setTimeout(30000);

            // Any request still running on the shared service is cancelled before the new one is
            // set and started.
            getCurrenciesService.cancel();
            getCurrenciesService.setRequest(request);
            getCurrenciesService.start(new AbstractLTaskResultListener<ArrayList<HashMap<String, Object>>>() {
                @Override
                public void onResult(final TaskResponse<ArrayList<HashMap<String, Object>>> response) {
                    super.onResult(response);
                    // A null result is handled as a failure and the response's exception is
                    // logged.
                    if(response.getResult() != null) {
                        if(selectableCurrencies == null) selectableCurrencies = new ArrayList<>();
                        selectableCurrencies.clear();

                        // Matching works as in the local load: only base currencies with a row
                        // stay selectable, and their rate fields are updated in place.
                        for(Currency currency : baseCurrencies) {
                            for(HashMap<String, Object> map : response.getResult()) {
                                if(currency.getCode().equals((String) map.get(CODE_JSON))) {
                                    currency.setRate(Double.parseDouble((String) map.get(RATE)));
                                    currency.setInverseRate(Double.parseDouble((String) map.get(INVERSE)));
                                    if(!selectableCurrencies.contains(currency)) selectableCurrencies.add(currency);
                                }
                            }
                        }

                        // Next refresh after 600000 ms (ten minutes); the runnable resets retries
                        // and does nothing if the app resigned in the meantime.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!cancel) {
                                    retriesCount = 0;
                                    refreshCurrencies();
                                }
                            }
                        },(60 * 1000 * 10)); // Refresh after 10 minutes.
                    } else {
                        LogManager.e(response.getException());
                        // The counter rises only after the new request starts. Trace: failures at
                        // counts 0, 1, 2 and 3 each retry at once, so four immediate retries
                        // follow the first failure. After that each failure waits ten seconds, and
                        // the count stays at 4 until a success.
                        if(retriesCount <= 3) {
                            refreshCurrencies();
                            retriesCount++;
                        } else {
                            if(!cancel) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!cancel) {
                                            refreshCurrencies();
                                        }
                                    }
                                }, (1000 * 10)); // Then, refresh every 10 seconds if needed.
                            }
                        }
                    }
                }
            });

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
