/*
 * Builds app objects directly and pushes each one through a single mechanism of the foundation
 * library, then asserts on what comes out the other side. The injector test adds modules one after
 * another to the shared DependencyInjectorManager, so the order of the addModule calls decides
 * every result. The JSON tests go from a byte stream through a JSON parser and MappingModelFactory
 * with a proxy to a model, and back through ReverseMappingModelFactory with a reverse proxy to a
 * key map. The storage tests write through serialized managers and then build fresh managers over
 * the same storage to read it back. The shortlist and history reloads depend on
 * drainBackgroundWrites, which queues one more task behind the pending writes; the helpers at the
 * end set dates relative to the current clock.
 */
package com.valvanex.android.foundation;

import android.os.Bundle;
import android.os.Parcel;

import com.valvanex.android.application.dependencies.DependencyPhoneModule;
import com.valvanex.android.application.dependencies.DependencyTabletModule;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.hotel.details.HotelDetailsSupplierPriceHolder;
import com.valvanex.android.application.hotel.details.HotelDetailsSupplierPriceRoomHolder;
import com.valvanex.android.application.hotel.list.HotelListSortAndFiltersDataHolder;
import com.valvanex.android.application.menu.AbstractMenuFragment;
import com.valvanex.android.application.menu.MenuFragment;
import com.valvanex.android.application.menu.TabletMenuFragment;
import com.valvanex.android.application.topbar.LNavigationBarFragment;
import com.valvanex.android.application.topbar.LTabletNavigationBarFragment;
import com.valvanex.android.domains.classes.amenities.Amenity;
import com.valvanex.android.domains.classes.criteria.RoomOccupancyCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.data.ReferralEditPaymentDetailsData;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.classes.results.LoggedUserResult;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.domains.classes.results.ReferralAccountDetailsResult;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.valvanex.android.platforms.serialized.classes.hotels.HotelShortlistSerializableManager;
import com.valvanex.android.platforms.serialized.classes.search.SearchHotelsHistorySerializableManager;
import com.valvanex.android.platforms.serialized.classes.users.UserSerializableManager;
import com.valvanex.android.platforms.webservices.classes.proxies.referrals.ReferralAccountDetailsResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.users.LoggedUserResultProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals.ReferralEditPaymentDetailsDataReverseProxy;
import com.valvanex.android.platforms.webservices.parsers.ReferralJsonParser;
import com.valvanex.android.platforms.webservices.parsers.UserJsonParser;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorManager;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyModule;
import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseMappingModelFactory;
import com.zaltarix.libraries.foundation.classes.tasks.AsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the foundation the app rests on, through the app's own modules, parsers, proxies,
 * holders and serialized managers: dependency registration, JSON mapping both ways, parcels,
 * observers and storage.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundationRulesTest {

    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000. Because it is a long, daysAhead * DAY
     * in criteria is computed in long arithmetic.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void theLatestModuleRegistrationWins() throws Exception {
        RuntimeEnvironment.getApplication();
        // The injector is the shared instance, so each addModule below changes it for good, and
        // every later inject sees all the modules added before it.
        DependencyInjectorManager injector = DependencyInjectorManager.getSharedInstance();
        // The Application's own modules bind the user manager to its shared instance.
        assertSame(UserSerializableManager.getSharedInstance(), DependencyInjectorHelper.inject(IUserManager.class));

        // The tablet module binds the menu and the navigation bar to their tablet classes; both
        // assertions check the effect of this one call.
        injector.addModule(new DependencyTabletModule());
        assertTrue(DependencyInjectorHelper.inject(AbstractMenuFragment.class) instanceof TabletMenuFragment);
        assertTrue(DependencyInjectorHelper.inject(LNavigationBarFragment.class) instanceof LTabletNavigationBarFragment);

        // Added after the tablet module, the phone module rebinds the menu to MenuFragment. The
        // later registration of a type replaces the earlier one.
        injector.addModule(new DependencyPhoneModule());
        assertTrue(DependencyInjectorHelper.inject(AbstractMenuFragment.class) instanceof MenuFragment);
        // The phone module does not bind the bar, so the tablet's binding stands until replaced.
        assertTrue(DependencyInjectorHelper.inject(LNavigationBarFragment.class) instanceof LTabletNavigationBarFragment);
        // An anonymous module whose setUp binds the bar to its own class. register throws a
        // checked exception and this setUp declares none, so the exception is rethrown as
        // IllegalStateException.
        injector.addModule(new DependencyModule() {
            @Override
            public void setUp() {
                try {
                    this.register(LNavigationBarFragment.class, LNavigationBarFragment.class);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        // Compares exact classes rather than using instanceof, because an instance of a subclass
        // such as the tablet bar would also pass an instanceof check.
        assertEquals(LNavigationBarFragment.class, DependencyInjectorHelper.inject(LNavigationBarFragment.class).getClass());
    }

    @Test
    public void referralAccountJsonMapsToModelsAndBackThroughTheReverseProxy() throws Exception {
        // Two payment configurations with different provider types. The check on index 1 at the
        // end of this block shows that the list keeps the JSON order.
        String json = "{\"id\": 7, \"code\": \"K4X9\", \"amount\": 25.5, \"paymentProvider\": \"PP\","
                + " \"paymentConfigurationList\": [{\"id\": 3, \"email\": \"a@b.example\", \"paymentProviderType\": \"PP\"},"
                + " {\"id\": 4, \"email\": \"c@d.example\", \"paymentProviderType\": \"AM\"}], \"isReferralCodeSet\": true}";
        // The parser is built with a key that names the kind of request. parse returns an untyped
        // object, which cast treats as the string-keyed map of the top-level JSON object.
        Object parsed = new ReferralJsonParser("REFERRAL_GET_REFERRAL_ACCOUNT_KEY").parse(stream(json));
        // The proxy tells MappingModelFactory how map keys become model values. The JSON list
        // "paymentConfigurationList" comes back through getPaymentConfigurations as a list of
        // models.
        ReferralAccountDetailsResult account = (ReferralAccountDetailsResult)
                new MappingModelFactory(new ReferralAccountDetailsResultProxy()).newModel(cast(parsed));
        assertEquals("K4X9", account.getCode());
        assertEquals(Boolean.TRUE, account.getIsReferralCodeSet());
        assertEquals("AM", account.getPaymentConfigurations().get(1).getPaymentProviderType());

        // Edit data that reuses the configuration models parsed above, so the reverse mapping has
        // to turn nested models back into maps.
        ReferralEditPaymentDetailsData edit = new ReferralEditPaymentDetailsData();
        edit.setCustomerId(7);
        edit.setSecuredToken("token");
        edit.setPaymentProvider("AM");
        edit.setPaymentConfigurationLists(account.getPaymentConfigurations());
        // The reverse proxy decides the key names of the outgoing map, and its nested
        // configurations come out as maps as well.
        Map<String, Object> map = new ReverseMappingModelFactory(new ReferralEditPaymentDetailsDataReverseProxy()).newMap(edit);
        // The value is read through Number, so the check holds whatever boxed numeric type the map
        // uses for 7.
        assertEquals(7, ((Number) map.get("customerId")).intValue());
        assertEquals("AM", map.get("paymentProvider"));
        List<?> configurations = (List<?>) map.get("paymentConfigurationList");
        // Index 1 is the second configuration of the parsed JSON, so both the order and the nested
        // keys survive the round trip.
        assertEquals("c@d.example", cast(configurations.get(1)).get("email"));
        // The map carries the singular JSON key, never the plural name of the setter.
        assertFalse(map.containsKey("paymentConfigurationLists"));
    }

    @Test
    public void holdersSurviveABundleParcel() {
        // Only the maximum price, the 4-star flag and one amenity are set; the minimum price and
        // the distance are left untouched.
        HotelListSortAndFiltersDataHolder holder = new HotelListSortAndFiltersDataHolder();
        holder.setMaxPrice(200);
        holder.setStar4(true);
        Amenity wifi = new Amenity();
        wifi.setCode("WLAN");
        holder.setAmenities(new ArrayList<>(Arrays.asList(wifi)));
        Bundle bundle = new Bundle();
        bundle.putParcelable("FILTERS", holder);
        HotelDetailsSupplierPriceHolder offer = new HotelDetailsSupplierPriceHolder();
        Supplier supplier = new Supplier();
        supplier.setId(2);
        offer.setSupplier(supplier);
        offer.setPrice(180.0);
        HotelDetailsSupplierPriceRoomHolder room = new HotelDetailsSupplierPriceRoomHolder();
        room.setRoomName("Classic Double");
        room.setMultiplier(2);
        // The last constructor argument comes back through getInverseRate at the end of the test.
        room.setCurrency(new Currency("Euro", "\u20ac", "EUR", 1.1, 0.9));
        offer.addRoom(room);
        bundle.putParcelable("OFFER", offer);

        // The bundle is written into a raw Parcel and read back, which copies its Parcelable
        // contents through their parcel code.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        // Rewinds to the start of the parcel. Without this, readBundle would begin reading where
        // writeBundle stopped.
        parcel.setDataPosition(0);
        // The class loader lets the bundle find the app's Parcelable classes while it reads them
        // back.
        Bundle read = parcel.readBundle(this.getClass().getClassLoader());
        parcel.recycle();
        HotelListSortAndFiltersDataHolder copy = read.getParcelable("FILTERS");

        // The copy must be a different object, so the checks below test the parcel round trip and
        // not the original holder.
        assertNotSame(holder, copy);
        assertEquals(200, copy.getMaxPrice());
        // The minimum price was never set, and it comes back as -1, so the parcel keeps the
        // holder's value for an untouched price.
        assertEquals(-1, copy.getMinPrice());
        // A maximum price alone is enough for hasPriceFilter. Only the 4-star flag was set, so
        // star 1 stays false.
        assertTrue(copy.hasPriceFilter() && copy.hasRatingStars() && copy.isStar4() && !copy.isStar1());
        // The amenity in the copy went through the parcel, yet the check passes with the original
        // instance.
        assertTrue(copy.hasAmenityFilter(wifi));
        assertFalse(copy.hasDistanceFilter());
        HotelDetailsSupplierPriceHolder offerCopy = read.getParcelable("OFFER");
        // The supplier's name was never set, so this compares its default value with the one in
        // the copy.
        assertEquals(supplier.getName(), offerCopy.getSupplier().getName());
        assertEquals(Integer.valueOf(2), offerCopy.getSupplier().getId());
        assertEquals(180.0, offerCopy.getPrice(), 0.001);
        // The room is nested inside the offer, and its multiplier and currency still come through
        // the parcel.
        assertEquals(2, offerCopy.getRooms().get(0).getMultiplier());
        assertEquals("EUR", offerCopy.getRooms().get(0).getCurrency().getCode());
        assertEquals(0.9, offerCopy.getRooms().get(0).getCurrency().getInverseRate(), 0.001);
    }

    @Test
    public void loggedInUserIsStoredReloadedAndObserved() throws Exception {
        // The JSON has no "code" key and keeps the address fields flat at the top level.
        String json = "{\"userId\": 42, \"securedToken\": \"tok-42\", \"firstName\": \"Ada\", \"lastName\": \"Byron\","
                + " \"email\": \"ada@example.com\", \"phoneCode\": \"44\", \"streetAddress1\": \"1 Strand\","
                + " \"city\": \"London\", \"postalCode\": \"WC2N\", \"country\": \"GB\"}";
        Object parsed = new UserJsonParser("USER_CLASSIC_LOGIN_KEY").parse(stream(json));
        LoggedUserResult result = (LoggedUserResult) new MappingModelFactory(new LoggedUserResultProxy()).newModel(cast(parsed));
        // With no code in the JSON, the mapped result reports -1.
        assertEquals(-1, result.getCode().intValue());
        LoggedUser user = result.getUser();
        // The flat "country" value ends up nested under the user's address as a country object.
        assertEquals("GB", user.getAddress().getCountry().getCode());

        // A file used only by this test, so managers built over it below read exactly what this
        // one wrote.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "user-rules.archive");
        UserSerializableManager manager = new UserSerializableManager(file);
        List<String> calls = new ArrayList<>();
        // The observer implements no interface, so the manager can reach these methods only by
        // their names. Renaming them would stop the calls without any error.
        Object observer = new Object() {
            public void onUserConnected() {
                calls.add("connected");
            }

            public void onUserDisconnected() {
                calls.add("disconnected");
            }
        };
        manager.addObserver(observer);
        // Stores the user in the file and notifies the observer once, which adds "connected".
        manager.setConnectedUser(user);

        // A new manager over the same file, so the values must come from the file and not from
        // memory.
        LoggedUser reloaded = new UserSerializableManager(file).getConnectedUser();
        assertEquals(Integer.valueOf(42), reloaded.getId());
        assertEquals("tok-42", reloaded.getSecuredToken());
        assertEquals("ada@example.com", reloaded.getEmail());
        assertEquals("GB", reloaded.getAddress().getCountry().getCode());
        assertEquals("1 Strand", reloaded.getAddress().getStreetLine1());

        // Disconnecting adds "disconnected". The observer is removed before the user is set again,
        // so that call adds nothing and the list holds exactly two entries.
        manager.disconnectUser();
        manager.removeObserver(observer);
        manager.setConnectedUser(user);
        assertEquals(Arrays.asList("connected", "disconnected"), calls);
        // Setting null leaves no user stored, so a fresh manager over the file returns null.
        manager.setConnectedUser(null);
        assertNull(new UserSerializableManager(file).getConnectedUser());
    }

    @Test
    public void shortlistAndSearchHistoryAreStoredAndReloaded() {
        // Built with no file argument, so a later manager made the same way reads the same
        // storage. The remove call clears whatever earlier runs left there.
        HotelShortlistSerializableManager shortlist = new HotelShortlistSerializableManager();
        shortlist.removeHotelSearchRepoModels();
        // A one-element array, because the anonymous observer can change array contents but cannot
        // assign to a captured local variable.
        int[] changes = {0};
        shortlist.addObserver(new Object() {
            public void hotelShortlistHasChanged() {
                changes[0]++;
            }
        });
        // Three adds: id 5, id 5 again, and a model with no criteria and a hotel with no id. Only
        // two of them notify, and the reload below finds a single hotel, id 5.
        shortlist.addHotelSearchRepoModel(repoModel(5, "London"));
        shortlist.addHotelSearchRepoModel(repoModel(5, "London"));
        shortlist.addHotelSearchRepoModel(new HotelSearchRepoModel(null, new Hotel()));
        // Lets the queued writes finish before a new manager reads the storage back.
        drainBackgroundWrites();
        assertEquals(2, changes[0]);
        List<HotelSearchRepoModel> reloaded = new HotelShortlistSerializableManager().getHotelSearchRepoModels();
        assertEquals(1, reloaded.size());
        assertEquals(Integer.valueOf(5), reloaded.get(0).getHotel().getId());

        SearchHotelsHistorySerializableManager history = new SearchHotelsHistorySerializableManager();
        history.removeCriteria();
        // Arrivals are 3, 5 and 3 days ahead, then 2 days back for "Old".
        history.addCriterion(criteria("Paris", 3));
        history.addCriterion(criteria("Nice", 5));
        history.addCriterion(criteria("Paris", 3));
        history.addCriterion(criteria("Old", -2));
        drainBackgroundWrites();
        List<SearchHotelsCriteria> stored = new SearchHotelsHistorySerializableManager().getCriteria();
        // Most recent first, no duplicates, and a past arrival is dropped on reload.
        assertEquals(2, stored.size());
        // Traced: the adds are Paris, Nice, Paris, Old. Old is dropped, and the second Paris leads
        // ahead of Nice, which gives [Paris, Nice].
        assertEquals("Paris", stored.get(0).getCityName());
        assertEquals("Nice", stored.get(1).getCityName());
        // The occupancy is nested in each criterion and comes back with the 2 persons that
        // criteria sets.
        assertEquals(Integer.valueOf(2), stored.get(0).getRoomOccupancy().getNumberOfPersons());
    }

    /**
     * Waits until the shared background worker has run every write queued before this call.
     */
    private static void drainBackgroundWrites() {
        // The latch has a count of one, released by the empty background task below. await returns
        // true only if that happens within 10 seconds; otherwise the assertion fails the test.
        CountDownLatch done = new CountDownLatch(1);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                done.countDown();
                return null;
            }
        }.execute();
        try {
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            // Rethrown unchecked, so the helper needs no throws clause and an interrupted wait
            // still fails the test.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A hotel with the given id and the name "Hotel <id>", paired with criteria one day ahead for
     * the city.
     */
    private static HotelSearchRepoModel repoModel(int hotelId, String city) {
        Hotel hotel = new Hotel();
        hotel.setId(hotelId);
        hotel.setName("Hotel " + hotelId);
        return new HotelSearchRepoModel(criteria(city, 1), hotel);
    }

    /**
     * Arrival is now plus daysAhead days, and departure is two days after arrival. For example,
     * daysAhead 3 gives arrival in 3 days and departure in 5; daysAhead -2 gives arrival 2 days
     * ago and departure about now. Each criterion asks for 1 room with 2 adults and no children.
     */
    private static SearchHotelsCriteria criteria(String city, int daysAhead) {
        SearchHotelsCriteria criteria = new SearchHotelsCriteria();
        criteria.setCityName(city);
        // The int daysAhead is widened to long when multiplied by DAY, so large offsets do not
        // overflow int.
        criteria.setArrivalDate(new Date(System.currentTimeMillis() + daysAhead * DAY));
        criteria.setDepartureDate(new Date(System.currentTimeMillis() + (daysAhead + 2) * DAY));
        RoomOccupancyCriteria occupancy = new RoomOccupancyCriteria();
        occupancy.setNumberOfRooms(1);
        occupancy.setNumberOfPersons(2);
        occupancy.setNumberOfAdults(2);
        occupancy.setNumberOfChilds(0);
        criteria.setRoomOccupancy(occupancy);
        return criteria;
    }

    /**
     * The parsers read a stream, so the JSON text is handed over as its UTF-8 bytes.
     */
    private static ByteArrayInputStream stream(String json) {
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Only the Map type is checked at run time. Keys or values of the wrong type fail later, when
     * they are used.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object map) {
        return (Map<String, Object>) map;
    }
}
